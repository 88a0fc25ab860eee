/*
 * Returns the display size in pixels as a Rect anchored at 0,0, taken from the activity's resource
 * display metrics.
 */
package cn.selbelia.wedointerfacelayer.tools;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class ViewData {

    /**
     * 屏幕区域，width()、height() 为屏幕的宽高（像素）
     */
    public static Rect getScreenRect(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
    }
}
