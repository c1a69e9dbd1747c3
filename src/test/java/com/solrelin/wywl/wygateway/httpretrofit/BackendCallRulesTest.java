/*
 * Points RetrofitManager at a small HttpServer on a free localhost port and drives one userInfo
 * call per case through a MyCallback subclass. The handler records each request's Authorization
 * header and replies with the status and body the test last set. A case sets those two fields,
 * enqueues the call, then idles the main looper until onComplete runs. The single test checks, in
 * order, a success, an HTTP 200 reply carrying code 400, and a 401 reply. The 401 case runs with
 * an EventBus subscriber registered to catch the RLogin event.
 */
package com.solrelin.wywl.wygateway.httpretrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solrelin.wywl.wygateway.AppTest;
import com.solrelin.wywl.wygateway.bean.RLogin;
import com.solrelin.wywl.wygateway.bean.UserInfoBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What every backend call rests on, through RetrofitManager and MyCallback against a tiny local server: the saved
 * login token goes with each request, a business refusal (HTTP 200, code 400) reaches onFailure with the server's
 * code and msg, and a refused token (HTTP 401) reaches onFailure and tells the app to log in again.
 */
public class BackendCallRulesTest extends AppTest {

    private HttpServer server;
    /**
     * Written on the server's threads and read by the test, so the list is synchronized; index 0
     * is the first request of the test.
     */
    private final List<String> tokensSeen = Collections.synchronizedList(new ArrayList<>());
    /**
     * Set by userInfo before each enqueue and read on the server's handler thread, so volatile
     * makes the new reply visible there.
     */
    private volatile int status;
    private volatile String body;

    /** Records the RLogin events the app's screens subscribe to. */
    public static class LoginEvents {
        final List<RLogin> seen = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void on(RLogin event) {
            seen.add(event);
        }
    }

    /** Collects what MyCallback hands to the caller. */
    static class Outcome extends MyCallback<UserInfoBean> {
        /**
         * code stays null unless onFailure runs, which the success case asserts.
         */
        volatile UserInfoBean bean;
        volatile Integer code;
        volatile String msg;
        volatile boolean complete;

        @Override
        public void onFailure(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        @Override
        public void onSuccess(UserInfoBean bean) {
            this.bean = bean;
        }

        @Override
        public void onComplete() {
            complete = true;
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back below to build BASE_URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            tokensSeen.add(exchange.getRequestHeaders().getFirst("Authorization"));
            // The length sent is the UTF-8 byte count, not the character count, since some bodies
            // hold Chinese text.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        RetrofitManager.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once.
        server.stop(0);
    }

    private Outcome userInfo(int status, String body) throws Exception {
        this.status = status;
        this.body = body;
        Outcome outcome = new Outcome();
        RetrofitManager.getInstance().userInfo().enqueue(outcome);
        // waitFor idles the main looper between checks, so callbacks posted to it get to run.
        waitFor("the call to end", () -> outcome.complete);
        return outcome;
    }

    @Test
    public void callsCarryTheTokenAndFailuresReachOnFailureWithTheServersCodeAndMsg() throws Exception {
        // The token saved here must come back on the wire as "Bearer tok-123".
        SPutils.put("token", "tok-123");

        Outcome ok = userInfo(200, "{\"code\":200,\"msg\":\"成功\",\"data\":{\"id\":\"7\",\"nickname\":\"小王\",\"phone\":\"13800000001\"}}");
        assertEquals("Bearer tok-123", tokensSeen.get(0));
        assertEquals("小王", ok.bean.getData().getNickname());
        assertNull(ok.code);

        // HTTP 200 with business code 400: onFailure gets the server's code and msg, and bean
        // stays null.
        Outcome refused = userInfo(200, "{\"code\":400,\"msg\":\"设备不在线\"}");
        assertNull(refused.bean);
        assertEquals(Integer.valueOf(400), refused.code);
        assertEquals("设备不在线", refused.msg);

        LoginEvents events = new LoginEvents();
        // Registered only around the 401 case, so the earlier calls add no events.
        EventBus.getDefault().register(events);
        try {
            Outcome expired = userInfo(401, "{\"code\":401,\"msg\":\"token expired\"}");
            assertEquals(Integer.valueOf(401), expired.code);
            // For 401 the msg is the app's own text, not the server's "token expired".
            assertEquals("登录信息失效", expired.msg);
            assertTrue(events.seen.size() == 1 && events.seen.get(0) != null);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
