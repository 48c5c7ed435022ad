/*
 * Sends real service-model requests (a version check and a user-info lookup) through the app's
 * HTTP stack and checks what reaches the caller's listeners and the event bus. In setUp each test
 * starts an AgentServer and points the app at it. Tests that need a different reply repoint the
 * app: answerWith uses a local HttpServer that returns one fixed status and body, and one test
 * uses a closed port. The listen callback stores the subscribe flag, the success answer and the
 * error in fields, and await polls those fields while letting the app's scheduled work run. The
 * instance is registered on the default EventBus, so any ServerErrorEvent posted during a request
 * lands in events.
 */
package com.talnevel.agents.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.constant.AppConfig;
import com.talnevel.agents.constant.EventCode;
import com.talnevel.agents.core.error.ApiBusinessError;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.eventbus.ServerErrorEvent;
import com.talnevel.agents.entity.response.VersionInfo;
import com.talnevel.agents.service.finance.AccountModel;
import com.talnevel.agents.service.finance.VersionModel;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.AgentServer;

/**
 * The HTTP layer as the service classes use it: RequestMetaFactory, ApiServiceHolder, RxTransformers (ResponseValidator,
 * ErrorMapper), HttpManager, AuthErrorSubscriber and the caller's CallbackHolder, against the stand-in or a server of
 * the test's own that gives one fixed answer.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    private AgentServer server;
    private HttpServer own;
    /**
     * answer and error are written by the listener callbacks and read by await as its stop
     * condition. JUnit makes a new instance per test, so both start null in every test.
     */
    private Object answer;
    private ApiError error;
    /**
     * Set only by the onSubscribe listener, so it shows the request was subscribed even when no
     * answer came.
     */
    private boolean subscribed;
    /**
     * Filled by onServerError, and only while this instance is registered on the default EventBus.
     */
    private final List<ServerErrorEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer();
        AppRunner.useServer(server.getBaseUrl());
        // Needed for the @Subscribe method to get events; the default bus outlives the test, so
        // tearDown must unregister.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The token lives in a singleton, so it is overwritten here to keep the expired token of
        // one test out of the next.
        AppConfig.INSTANCE.setAccessToken("");
        server.stop();
        // own exists only in tests that called answerWith.
        if (own != null) {
            own.stop(0);
        }
    }

    @Subscribe
    public void onServerError(ServerErrorEvent event) {
        events.add(event);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void versionCheckReachesTheStandInAndItsAnswerTheSuccessListener() throws Exception {
        new VersionModel(null).requestVersionInfo(listen());
        await();
        assertNull(error);
        assertTrue(subscribed);
        CommonResponse<VersionInfo> response = (CommonResponse<VersionInfo>) answer;
        assertEquals(200, response.getMeta().getStatusCode());
        assertEquals(AppConfig.getAppKey(), response.getMeta().getAppKey());
        assertEquals("1.0", response.getResult().getPhoneVersion());
        assertEquals(server.getBaseUrl() + "download/agents-1.0.apk", response.getResult().getDownLoadUrl());
    }

    @Test
    public void httpErrorReachesTheErrorListenerWithItsStatus() throws Exception {
        answerWith(503, "busy");
        new VersionModel(null).requestVersionInfo(listen());
        await();
        assertNull(answer);
        // The HTTP status itself becomes the ApiError code, and the message is a fixed
        // network-error text rather than the body.
        assertEquals(503, error.getCode());
        assertEquals("网络错误", error.getMsg());
    }

    @Test
    public void answerWithANonceNotGivenOutIsRejected() throws Exception {
        // The body is well formed and carries the right app key, but its transNonce was never
        // issued. Validation rejects it as business code 99, wrapped in error code 1005, and no
        // ServerErrorEvent is posted.
        answerWith(200, "{\"meta\":{\"appKey\":\"" + AppConfig.getAppKey() + "\",\"transNonce\":\"replayed\",\"statusCode\":200},"
                + "\"result\":{\"state\":\"2\",\"phoneVersion\":\"1.0\"}}");
        new VersionModel(null).requestVersionInfo(listen());
        await();
        assertNull(answer);
        assertEquals(1005, error.getCode());
        assertEquals("99", ((ApiBusinessError) error.getCause()).getCode());
        assertTrue(events.isEmpty());
    }

    @Test
    public void refusedConnectionGivesCode1003() throws Exception {
        int port;
        // Port 0 lets the system pick a free port. Closing the socket at the end of the try leaves
        // that port with no listener, so the request is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        AppRunner.useServer("http://127.0.0.1:" + port + "/csps-api/");
        new VersionModel(null).requestVersionInfo(listen());
        await();
        assertNull(answer);
        assertEquals(1003, error.getCode());
    }

    @Test
    public void unknownTokenPostsTokenInvalidAndReachesTheErrorListener() throws Exception {
        // The server does not know this token and answers err.1000. That becomes error 1005 for
        // the listener and is also posted once on the bus as CODE_TOKEN_INVALID.
        AppConfig.INSTANCE.setAccessToken("expired");
        new AccountModel(null).getUserInfo("13800000001", listen());
        await();
        assertNull(answer);
        assertEquals(1005, error.getCode());
        assertEquals("err.1000", ((ApiBusinessError) error.getCause()).getCode());
        assertEquals(1, events.size());
        assertEquals(EventCode.CODE_TOKEN_INVALID, events.get(0).getCode());
    }

    /** The caller's side: what each listener of the request's CallbackHolder receives. */
    private <T> Function1<CallbackHolder<T>, Unit> listen() {
        // Each setter takes a Kotlin function, so every Java lambda here must return
        // Unit.INSTANCE.
        return holder -> {
            holder.setOnSubscribe(d -> {
                subscribed = true;
                return Unit.INSTANCE;
            });
            holder.setOnSuccess(r -> {
                answer = r;
                return Unit.INSTANCE;
            });
            holder.setOnError(e -> {
                error = e;
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        };
    }

    /**
     * Polls at most 100 times, each a 100 ms settle, so it waits about 10 seconds at most. It
     * stops as soon as either listener has fired; on timeout both fields stay null for the asserts
     * to report.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 100 && answer == null && error == null; i++) {
            AppRunner.settle(100);
        }
    }

    /** Points the app at a server of the test's own that gives every request this status and body. */
    private void answerWith(int status, String body) throws Exception {
        // Port 0 on the loopback address picks a free port; a backlog of 0 leaves the system
        // default.
        own = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        own.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The exact byte length is sent as the content length, so the client reads the whole
            // body and closing the stream ends the exchange.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        own.start();
        // The port is read only after start, once the server is bound.
        AppRunner.useServer("http://127.0.0.1:" + own.getAddress().getPort() + "/csps-api/");
    }
}
