/*
 * Stand-in for the monitoring platform's server, which can't be had here: only what the app
 * calls. HTTP on the port of apipath: the push link (/sys/config!getWebConfig.do), the newest
 * APK of a folder (/wos/resources!getNowVesion.do, then the file itself under /apk/) and logout
 * (/login.do?method=logout). A WebSocket on the next port takes the app's registrations; its
 * announcements are raised through announce and alarm.
 */
package standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The HTTP handler reads each request body to the end before routing. Paths outside its routes get
 * a plain-text 404. The APK listing picks the folder file with three "_vs_" parts, an .apk ending
 * and the highest numeric middle part, keeping the first listed on a tie. Push links are kept per
 * user, and a user may have several. A closed link leaves every user's set. start waits at most
 * ten seconds for the WebSocket server's onStart and goes on even if it never comes, so announce
 * and alarm reach only links registered by then.
 */
public class PlatformStandIn {
    /** Announcement commands of BackService's Func_Announce (Func 2). */
    public static final int EVENT = 0, WORK_ORDER = 2;

    private final HttpServer http;
    private final Push push;
    private final File apkFolder;
    /** Cookies of the sessions ended by logout, in order. */
    public final List<String> loggedOut = new CopyOnWriteArrayList<>();
    private final Map<String, Set<WebSocket>> users = new ConcurrentHashMap<>();
    private final CountDownLatch pushStarted = new CountDownLatch(1);

    public PlatformStandIn(int port, File apkFolder) throws IOException {
        this.apkFolder = apkFolder;
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        push = new Push(port + 1);
        push.setReuseAddr(true);
    }

    public void start() throws InterruptedException {
        http.start();
        push.start();
        pushStarted.await(10, TimeUnit.SECONDS);
    }

    public void stop() throws InterruptedException {
        http.stop(0);
        push.stop(1000);
    }

    /** Whether user has registered on the push link. */
    public boolean registered(String user) {
        return !users.getOrDefault(user, Set.of()).isEmpty();
    }

    /** Sends an announcement (EVENT or WORK_ORDER) to each link of user. */
    public void announce(String user, int cmd, String title, String content) {
        JSONObject data = new JSONObject();
        data.put("Title", title);
        data.put("Content", content);
        JSONObject message = new JSONObject();
        message.put("Func", 2);
        message.put("Cmd", cmd);
        message.put("Data", data.toJSONString());
        send(user, message.toJSONString());
    }

    /** Sends an old-style alarm, "event;text", to each link of user. */
    public void alarm(String user, String text) {
        send(user, "event;" + text);
    }

    private void send(String user, String text) {
        for (WebSocket link : users.getOrDefault(user, Set.of())) {
            link.send(text);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            in.readAllBytes();
        }
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        JSONObject reply = new JSONObject();
        if (path.equals("/sys/config!getWebConfig.do")) {
            JSONObject data = new JSONObject();
            data.put("SocketIP", "localhost");
            data.put("SocketPort", push.getPort());
            reply.put("success", true);
            reply.put("data", data);
        } else if (path.equals("/wos/resources!getNowVesion.do")) {
            File newest = newestApk();
            reply.put("success", newest != null);
            reply.put("data", newest == null ? "" : "/apk/" + newest.getName());
        } else if (path.equals("/login.do") && "method=logout".equals(query)) {
            loggedOut.add(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            reply.put("success", true);
        } else if (path.startsWith("/apk/") && new File(apkFolder, path.substring(5)).isFile()) {
            byte[] apk = Files.readAllBytes(new File(apkFolder, path.substring(5)).toPath());
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            respond(exchange, 200, apk);
            return;
        } else {
            respond(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "text/json;charset=UTF-8");
        respond(exchange, 200, reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void respond(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The APK of the highest version code, by UpDateAPK's naming: tag_vs_code_vs_name.apk. */
    private File newestApk() {
        File newest = null;
        int best = Integer.MIN_VALUE;
        File[] files = apkFolder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            String[] parts = file.getName().split("_vs_");
            if (parts.length == 3 && file.getName().endsWith(".apk") && parts[1].matches("\\d+")
                    && Integer.parseInt(parts[1]) > best) {
                best = Integer.parseInt(parts[1]);
                newest = file;
            }
        }
        return newest;
    }

    private class Push extends WebSocketServer {
        Push(int port) {
            super(new InetSocketAddress("localhost", port));
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            for (Set<WebSocket> links : users.values()) {
                links.remove(conn);
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            String user = null;
            if (message.startsWith("registEventListener;")) {
                user = message.substring("registEventListener;".length());
            } else if (message.startsWith("{")) {
                JSONObject command = JSONObject.parseObject(message);
                if (command.getIntValue("Func") == 0 && command.getIntValue("Cmd") == 1) {
                    user = command.getString("Data");
                }
            }
            if (user != null) {
                users.computeIfAbsent(user, u -> ConcurrentHashMap.newKeySet()).add(conn);
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
        }

        @Override
        public void onStart() {
            pushStarted.countDown();
        }
    }
}
