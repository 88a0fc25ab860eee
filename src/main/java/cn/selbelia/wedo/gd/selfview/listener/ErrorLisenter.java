/*
 * Callback contract for a general error and for missing audio-recording permission.
 */
package cn.selbelia.wedo.gd.selfview.listener;

/**错误监听器
 *
 */
public interface ErrorLisenter {
    //开启错误监听
    void onError();
    void AudioPermissionError(); //没有录音权限
}
