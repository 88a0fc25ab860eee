/*
 * Maps two sensor readings to 0, 90, 180 or 270 using the larger axis and a threshold of 7; for
 * example, x=8 and y=2 gives 270.
 */
package cn.selbelia.wedo.gd.tools;

public class AngleUtil {
    public static int getSensorAngle(float x, float y) {
        if(Math.abs(x) > Math.abs(y)) {
            if(x > 7) {
                return 270;
            }else if (x < -7) {
                return 90;
            }else {
                return 0;
            }
        }else {
            if (y > 7) {

                return 0;
            }else if (y < -7){
                return 180;
            }else {
                return 0;
            }
        }
    }
}
