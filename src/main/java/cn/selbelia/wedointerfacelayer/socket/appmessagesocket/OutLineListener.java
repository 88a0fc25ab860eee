/*
 * Callback SocketService fires when reading or writing its connection fails.
 */
package cn.selbelia.wedointerfacelayer.socket.appmessagesocket;

public interface OutLineListener {
    public void OutLine();
}
