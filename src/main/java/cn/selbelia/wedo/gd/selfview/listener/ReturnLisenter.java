/*
 * Single-method callback run when a return button is pressed.
 */
package cn.selbelia.wedo.gd.selfview.listener;

public interface ReturnLisenter {
    //返回按钮监听
    void onReturn();
}
