package cn.selbelia.wedo.gd.selfview.listener;

import android.graphics.Bitmap;

/**相机监听器(相机往外传递的一些事情)
 *
 */
public interface JCameraLisenter {
    //获取按键返回的图片bitmap
    void captureSuccess(Bitmap bitmap);
    //获取视频路径
    void recordSuccess(String url);
    //退出
    void quit();
}
