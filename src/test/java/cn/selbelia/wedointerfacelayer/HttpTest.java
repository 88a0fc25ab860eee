/*
 * Runs WedoAPI calls against an in-process HttpServer on a free localhost port, which @Before
 * starts and points WedoAPI at. For each request, the server handler queues a map holding the
 * request's path, Cookie header and URL-decoded form fields, then answers with whatever reply
 * holds at that moment. The Replies callback queues every response it is handed, so each test can
 * check which callback ran and what it carried. The static path set by setPATH is overwritten at
 * the start of every test, so tests don't depend on each other's servers.
 */
package cn.selbelia.wedointerfacelayer;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import cn.selbelia.wedointerfacelayer.api.WedoAPI;
import cn.selbelia.wedointerfacelayer.http.bean.ApiCallBack;
import cn.selbelia.wedointerfacelayer.http.bean.WedoHttp;
import cn.selbelia.wedointerfacelayer.http.bean.WedoRequest;
import cn.selbelia.wedointerfacelayer.http.bean.WedoRespon;

/** WedoAPI's requests over WedoHttp, against a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    private HttpServer server;
    /**
     * Written by the server's handler threads and read by the test thread, so a blocking queue is
     * used and tests wait on it with poll timeouts.
     */
    private final BlockingQueue<Map<String, String>> requests = new LinkedBlockingQueue<>();
    /**
     * Volatile because the test thread sets it and the server thread reads it when sending each
     * response.
     */
    private volatile String reply = "{}";
    /**
     * Counts every request, including ones whose body holds no form pairs and so adds no form
     * entries.
     */
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 0 leaves the queue length to the
        // system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            Map<String, String> request = new HashMap<>();
            request.put("path", exchange.getRequestURI().toString());
            request.put("cookie", exchange.getRequestHeaders().getFirst("Cookie"));
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // An empty body splits into one empty piece, which has no '=' and is skipped by the
            // length check below.
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length < 2) {
                    continue;
                }
                // The "form." prefix keeps field names from colliding with the path and cookie
                // keys.
                request.put("form." + kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            requests.add(request);
            // The reply is read when the request arrives, so a test must set it before making the
            // call.
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        WedoAPI.setPATH("http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Records which callback got which reply. */
    static class Replies extends ApiCallBack {
        final BlockingQueue<Object> got = new LinkedBlockingQueue<>();

        @Override
        public void jsCallback(WedoRespon<JSONObject> respon) {
            got.add(respon);
        }

        @Override
        public void jaCallback(WedoRespon<JSONArray> respon) {
            got.add(respon);
        }

        @Override
        public void stCallback(WedoRespon<String> respon) {
            got.add(respon);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void requestCarriesFormAndCookieAndReplyGoesByFirstCharacter() throws Exception {
        Replies replies = new Replies();
        // A reply starting with '{' is expected to reach jsCallback as a JSONObject.
        reply = "{\"success\":true,\"data\":{\"count\":3}}";
        WedoAPI.getEventsByBgAndLen(0, 20, "一号站", "JSESSIONID=abc", replies);
        Map<String, String> request = requests.poll(10, TimeUnit.SECONDS);
        assertEquals("/app/event!getEventsByBgAndLen.do", request.get("path"));
        assertEquals("JSESSIONID=abc", request.get("cookie"));
        // Numeric arguments arrive as their decimal text, so bg 0 and len 20 come through as "0"
        // and "20".
        assertEquals("0", request.get("form.bg"));
        assertEquals("20", request.get("form.len"));
        assertEquals("一号站", request.get("form.unitid"));
        WedoRespon<JSONObject> object = (WedoRespon<JSONObject>) replies.got.poll(10, TimeUnit.SECONDS);
        assertEquals(3, object.getJSData().getIntValue("count"));
        // The cookie given to the call comes back on the response object, not from the server's
        // headers.
        assertEquals("JSESSIONID=abc", object.getCookies());

        // A reply starting with '[' is expected to reach jaCallback as a JSONArray.
        reply = "[{\"id\":1}]";
        WedoAPI.getMenu("JSESSIONID=abc", replies);
        WedoRespon<JSONArray> array = (WedoRespon<JSONArray>) replies.got.poll(10, TimeUnit.SECONDS);
        assertEquals(1, array.getData().getJSONObject(0).getIntValue("id"));
        // the reply text itself tells jaCallback from the others
        reply = "saved";
        WedoAPI.checkVersion(null, replies);
        WedoRespon<?> text = (WedoRespon<?>) replies.got.poll(10, TimeUnit.SECONDS);
        assertEquals("saved", text.getData());
        // With a null cookie argument, the response carries this fixed text instead of null.
        assertEquals("没有cookies", text.getCookies());
    }

    @Test
    public void failingRequestIsResentCountTimes() throws Exception {
        reply = "{\"success\":true}";
        BlockingQueue<Exception> failures = new LinkedBlockingQueue<>();
        ApiCallBack failing = new ApiCallBack() {
            @Override
            public void jsCallback(WedoRespon<JSONObject> respon) {
                throw new IllegalStateException("callback failed");
            }

            @Override
            public void failCallback(Exception e) {
                failures.add(e);
            }
        };
        JSONObject data = new JSONObject();
        data.put("no", "7");
        // A count of 2 means one first attempt plus two resends, three requests in all, when each
        // attempt's callback throws.
        WedoHttp.doPost_HttpClient(new WedoRequest<>(data, null, WedoAPI.getPATH() + "/retry.do", 2), failing);
        for (int i = 0; i < 3; i++) {
            assertEquals("7", requests.poll(10, TimeUnit.SECONDS).get("form.no"));
        }
        // A fourth request within a second would mean the resend count was overrun.
        assertNull(requests.poll(1, TimeUnit.SECONDS));
        assertEquals(3, hits.get());
        // the caller hears of the failure once, after the last attempt
        assertEquals("callback failed", failures.poll(10, TimeUnit.SECONDS).getMessage());
        assertNull(failures.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void successNeedsAnObjectWithSuccessTrue() {
        assertTrue(new WedoRespon<>(JSONObject.parseObject("{\"success\":true}"), null).getSuccess());
        assertFalse(new WedoRespon<>(JSONObject.parseObject("{\"success\":false}"), null).getSuccess());
        assertFalse(new WedoRespon<>(JSONObject.parseObject("{\"data\":1}"), null).getSuccess());
        // A success flag inside an array element doesn't count; only a top-level JSONObject is
        // checked.
        assertFalse(new WedoRespon<>(JSONArray.parseArray("[{\"success\":true}]"), null).getSuccess());
        // A String reply is not parsed, even when its text is JSON with success true.
        assertFalse(new WedoRespon<>("{\"success\":true}", null).getSuccess());
    }
}
