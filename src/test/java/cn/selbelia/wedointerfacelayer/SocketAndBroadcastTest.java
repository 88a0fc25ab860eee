/*
 * Tests MyBroadCast's numbered extras under Robolectric, and SocketService's TCP link against a
 * local ServerSocket. HashFrames supplies the framing: SocketService hands it the buffered bytes,
 * and it cuts complete frames ending in '#' and queues each command. Outcome records the connect
 * result. The tests reach into SocketService in two ways: they read its private reviceData buffer
 * by reflection, and they count the threads whose stacks are inside its first anonymous class, to
 * check that the receive loop starts once and ends when the service is destroyed.
 */
package cn.selbelia.wedointerfacelayer;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.selbelia.wedo.gd.App;
import cn.selbelia.wedointerfacelayer.socket.appmessagesocket.ConnectListener;
import cn.selbelia.wedointerfacelayer.socket.appmessagesocket.SocketService;
import cn.selbelia.wedointerfacelayer.socket.appmessagesocket.bean.MessageBean;
import cn.selbelia.wedointerfacelayer.tools.broadcast.MyBroadCast;

/** MyBroadCast's extras and SocketService's TCP link. */
@RunWith(RobolectricTestRunner.class)
public class SocketAndBroadcastTest {

    @Test
    public void broadcastDeliversNumberedExtras() {
        Context context = RuntimeEnvironment.getApplication();
        List<Intent> got = new ArrayList<>();
        MyBroadCast.registerInMain(context, (c, intent) -> got.add(intent), "test.action");
        // Any delivery to this second action fails the test, proving that send reaches only
        // receivers of the action it names.
        MyBroadCast.registerInMain(context, (c, intent) -> fail("other action"), "test.other");
        MyBroadCast.send(context, "test.action", "open", 5, null);
        App.idle();
        assertEquals(1, got.size());
        // Three values give len 3 and extras d0 to d2; each value is sent as its string form, so 5
        // becomes "5" and null becomes the text "null".
        assertEquals(3, got.get(0).getIntExtra("len", 0));
        assertEquals("open", got.get(0).getStringExtra("d0"));
        assertEquals("5", got.get(0).getStringExtra("d1"));
        assertEquals("null", got.get(0).getStringExtra("d2"));
    }

    /** Frames end with '#'. */
    static class HashFrames extends MessageBean {
        final BlockingQueue<String> commands = new LinkedBlockingQueue<>();

        @Override
        public byte[] cutData(List<Byte> data) {
            int end = data.indexOf((byte) '#');
            if (end < 0) {
                return null;
            }
            // end + 1 so the '#' itself is part of the frame, as the "ok#" assertion below
            // expects.
            byte[] frame = new byte[end + 1];
            for (int i = 0; i <= end; i++) {
                frame[i] = data.get(i);
            }
            return frame;
        }

        @Override
        public void dealCommand(byte[] command) {
            commands.add(new String(command, StandardCharsets.UTF_8));
        }
    }

    /**
     * Queues connect events in arrival order; a failure is queued as its exception so tests can
     * check the type.
     */
    static class Outcome implements ConnectListener {
        final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

        public void ConnectSuccess() {
            events.add("success");
        }

        public void ConnectTimeOut() {
            events.add("timeout");
        }

        public void ConnectFailed(Exception e) {
            events.add(e);
        }
    }

    /** Threads running SocketService's receive loop. */
    static int receiveLoops() {
        // Counts threads, not frames: the break stops a thread with several matching frames from
        // being counted twice. "$1" relies on the receive loop being SocketService's first
        // anonymous class.
        int loops = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(SocketService.class.getName() + "$1")) {
                    loops++;
                    break;
                }
            }
        }
        return loops;
    }

    @Test
    public void socketServiceSendsFramesAndCutsReplies() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            // started twice, it still runs one receive loop
            ServiceController<SocketService> controller = Robolectric.buildService(SocketService.class).create()
                    .startCommand(0, 1).startCommand(0, 2);
            SocketService service = controller.get();
            // The field name is used exactly as declared in SocketService; reflection is needed
            // because it is private.
            Field field = SocketService.class.getDeclaredField("reviceData");
            field.setAccessible(true);
            List<?> received = (List<?>) field.get(service);
            HashFrames bean = new HashFrames();
            Outcome outcome = new Outcome();
            service.tryConnect("localhost", server.getLocalPort(), outcome, bean);
            try (Socket peer = server.accept()) {
                assertEquals("success", outcome.events.poll(5, TimeUnit.SECONDS));
                // Sent as "=" + "light" + "," + "on" + "#", which is 10 bytes, the size read
                // below.
                service.send("light", "on");
                InputStream in = peer.getInputStream();
                byte[] frame = new byte[10];
                int n = 0;
                // A single read may return fewer bytes than asked, so reading repeats until all 10
                // have come.
                while (n < frame.length) {
                    n += in.read(frame, n, frame.length - n);
                }
                assertEquals("=light,on#", new String(frame, StandardCharsets.UTF_8));

                OutputStream out = peer.getOutputStream();
                // "val" has no '#', so it stays buffered until the next write completes it as
                // "val=3#".
                out.write("ok#val".getBytes(StandardCharsets.UTF_8));
                out.flush();
                assertEquals("ok#", bean.commands.poll(5, TimeUnit.SECONDS));
                out.write("=3#".getBytes(StandardCharsets.UTF_8));
                out.flush();
                assertEquals("val=3#", bean.commands.poll(5, TimeUnit.SECONDS));
                // the bytes of cut commands are let go
                assertEquals(List.of(), received);
                assertEquals(1, receiveLoops());

                // destroyed, the service closes the link and ends its loop
                controller.destroy();
                // The timeout keeps read from hanging if the service never closes the socket; -1
                // means the peer closed it.
                peer.setSoTimeout(5000);
                assertEquals(-1, in.read());
                // The loop thread ends after the socket closes, not at once, so the count is
                // polled for up to five seconds.
                long end = System.currentTimeMillis() + 5000;
                while (receiveLoops() > 0 && System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                }
                assertEquals(0, receiveLoops());
            }
        }
    }

    @Test
    public void socketServiceReportsRefusedConnection() throws Exception {
        int port;
        // The socket is closed right away, so the port is most likely unused and the connect
        // should be refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        SocketService service = Robolectric.buildService(SocketService.class).create().get();
        Outcome outcome = new Outcome();
        service.tryConnect("localhost", port, outcome, new HashFrames());
        Object event = outcome.events.poll(5, TimeUnit.SECONDS);
        // The event is used as the assertion message, so a failure shows what arrived instead, or
        // null on timeout.
        assertTrue(String.valueOf(event), event instanceof java.net.ConnectException);
    }
}
