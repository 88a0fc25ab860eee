package cn.selbelia.wedo.gd.selfview.listener;

/**拍摄监听器
 *
 */
public interface CaptureLisenter {
    void takePictures();//拍摄
    void recordShort(long time);//时间太短
    void recordStart();//开始录像
    void recordEnd(long time);//录像结束
    void recordZoom(float zoom);//录像缩放
    void recordError();//录像错误
}
