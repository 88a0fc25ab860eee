/*
 * Opens a WebSocket to a URI given as text and forwards every library callback to one
 * I_MessageListener: open, text message, binary message, close and error. setListener must be
 * called before any callback arrives, because the callbacks call the listener without a null
 * check.
 */
package cn.selbelia.wedointerfacelayer.socket;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * WebSocket 客户端，所有回调转发给设置的 I_MessageListener
 */
public class SocketClient extends WebSocketClient{

    public interface I_MessageListener{
        void onMessage(String message);
        void onMessage(ByteBuffer message);

        void onOpen(ServerHandshake handshake);
        void onClose(int code, String reason, boolean remote);
        void onError(Exception e);
    }

    private I_MessageListener listener;

    /**
     * new URI throws URISyntaxException when the link cannot be parsed.
     */
    public SocketClient(String link) throws URISyntaxException, UnknownHostException {
        super(new URI(link));
    }

    public I_MessageListener getListener() {
        return listener;
    }

    public void setListener(final I_MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        listener.onOpen(handshake);
    }

    @Override
    public void onMessage(String message) {
        listener.onMessage(message);
    }

    @Override
    public void onMessage(ByteBuffer message) {
        listener.onMessage(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        listener.onClose(code, reason, remote);
    }

    @Override
    public void onError(Exception ex) {
        listener.onError(ex);
    }
}
