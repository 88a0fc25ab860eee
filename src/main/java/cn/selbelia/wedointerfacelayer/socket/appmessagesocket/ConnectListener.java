/*
 * Callbacks reporting the outcome of one tryConnect attempt.
 */
package cn.selbelia.wedointerfacelayer.socket.appmessagesocket;

public interface ConnectListener {
    public void ConnectSuccess();
    public void ConnectTimeOut();
    public void ConnectFailed(Exception e);
}
