/*
 * Two-method callback pairing a cancel action with a confirm action.
 */
package cn.selbelia.wedo.gd.selfview.listener;

public interface TypeLisenter {
    //取消
    void cancel();
    //确认
    void confirm();
}
