// Stand-in for the agents' backend behind network/AgentApi (not available): a loopback HTTP server
// that answers AgentApi's POST paths with the CommonResponse envelope, each answer computed from the
// request and the in-memory Store. A path gets its handler with route(path, handler).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AgentServer {

    /** Computes the result of one call; throws Failure for an error answer. */
    public interface Handler {
        JsonElement handle(Call call);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Handler> routes = new HashMap<>();
    private final Store store;
    private final String basePath;
    private final int port;
    private HttpServer http;

    /** Ephemeral port, base path /csps-api/, seed from Store.defaultSeed(). */
    public AgentServer() throws IOException {
        this(0, "/csps-api/", Store.load(Store.defaultSeed(), Store.defaultKey()));
    }

    public AgentServer(int port, String basePath, Store store) {
        this.port = port;
        this.basePath = basePath.endsWith("/") ? basePath : basePath + "/";
        this.store = store;
        AccountRoutes.register(this);
        MainRoutes.register(this);
        WalletRoutes.register(this);
        UserRoutes.register(this);
        PartnerRoutes.register(this);
        StatisticsRoutes.register(this);
        MessageRoutes.register(this);
        TerminalRoutes.register(this);
        RateRoutes.register(this);
        MerchantRoutes.register(this);
        IncomeRoutes.register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The handler routed for the path so far, or null (for a route that adds to another's answer). */
    Handler handler(String path) {
        return routes.get(path);
    }

    public Store getStore() {
        return store;
    }

    /** Starts listening on 127.0.0.1 and returns the base URL, e.g. http://127.0.0.1:40123/csps-api/. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(basePath, this::serve);
        http.createContext("/", exchange -> WebRoutes.serve(store, exchange));
        http.start();
        return getBaseUrl();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + basePath;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(basePath.length());
            String method = exchange.getRequestMethod();
            byte[] file = "GET".equals(method) && path.startsWith("download/") ? store.download(path.substring(9)) : null;
            Handler handler = routes.get(path);
            if (file != null) {
                reply(exchange, 200, "application/vnd.android.package-archive", file);
            } else if (handler == null || !"POST".equals(method)) {
                reply(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject request;
                try {
                    request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (RuntimeException e) {
                    reply(exchange, 400, "text/plain", ("bad JSON: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonObject answer = new Call(this, request).answer(handler);
                reply(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An error answer: meta.statusCode is the status, message carries code and content. */
    public static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;

        public Failure(int status, String content) {
            this(status, "err." + status, content);
        }

        public Failure(int status, String code, String content) {
            super(content);
            this.status = status;
            this.code = code;
        }
    }

    /** One request: its meta, data and page, and the meta fields of the answer. */
    public static final class Call {
        private final AgentServer server;
        private final JsonObject meta;
        private final JsonObject data;
        private final JsonObject requestPage;
        private JsonObject page;
        String accessToken;
        String username;

        Call(AgentServer server, JsonObject request) {
            this.server = server;
            this.meta = object(request, "meta");
            this.data = object(request, "data");
            this.requestPage = object(request, "page");
            this.accessToken = meta("accessToken");
            this.username = meta("username");
        }

        private static JsonObject object(JsonObject parent, String name) {
            JsonElement e = parent.get(name);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        }

        JsonObject answer(Handler handler) {
            JsonObject answer = new JsonObject();
            int status = 200;
            try {
                if (meta == null || meta("transNonce").isEmpty()) {
                    throw new Failure(400, "缺少请求头");
                }
                answer.add("result", handler.handle(this));
            } catch (Failure f) {
                status = f.status;
                JsonObject message = new JsonObject();
                message.addProperty("code", f.code);
                message.addProperty("content", f.getMessage());
                answer.add("message", message);
            }
            JsonObject responseMeta = new JsonObject();
            responseMeta.addProperty("appKey", meta("appKey"));
            responseMeta.addProperty("accessToken", accessToken);
            responseMeta.addProperty("username", username);
            responseMeta.addProperty("transNonce", meta("transNonce"));
            responseMeta.addProperty("statusCode", status);
            answer.add("meta", responseMeta);
            if (page != null) {
                answer.add("page", page);
            }
            return answer;
        }

        public Store store() {
            return server.store;
        }

        public String baseUrl() {
            return server.getBaseUrl();
        }

        /** A meta field, "" when absent. */
        public String meta(String name) {
            return meta != null ? Store.text(meta, name) : "";
        }

        /** A data field, "" when absent. */
        public String data(String name) {
            return data != null ? Store.text(data, name) : "";
        }

        /** A data field as sent (an array, say), or null when absent. */
        public JsonElement element(String name) {
            return data != null ? data.get(name) : null;
        }

        /** A data field that must be present and not blank. */
        public String require(String name) {
            String value = data(name).trim();
            if (value.isEmpty()) {
                throw new Failure(400, "缺少参数 " + name);
            }
            return value;
        }

        /** The agent whose token the request carries; an unknown token is answered with err.1000. */
        public JsonObject user() {
            JsonObject agent = store().tokenUser(meta("accessToken"));
            if (agent == null) {
                throw new Failure(401, "err.1000", "登录已失效，请重新登录");
            }
            username = Store.text(agent, "phoneNumber");
            return agent;
        }

        /** Opens a session for the agent: the answer's meta carries its new token and username. */
        public void signIn(JsonObject agent) {
            username = Store.text(agent, "phoneNumber");
            accessToken = store().issueToken(username);
        }

        /** The request's page of the items (pageNumber counts from 0), or all of them when no page is sent. */
        public JsonArray page(List<JsonObject> items) {
            JsonArray out = new JsonArray();
            int from = 0;
            int to = items.size();
            if (requestPage != null) {
                int number = requestPage.has("pageNumber") ? requestPage.get("pageNumber").getAsInt() : 0;
                int size = requestPage.has("pageSize") ? requestPage.get("pageSize").getAsInt() : 0;
                if (number < 0 || size <= 0) {
                    throw new Failure(400, "分页参数错误");
                }
                from = (int) Math.min((long) number * size, items.size());
                to = Math.min(from + size, items.size());
                page = new JsonObject();
                page.addProperty("pageNumber", number);
                page.addProperty("pageSize", size);
                page.addProperty("totalPages", (items.size() + size - 1) / size);
                page.addProperty("totalElements", items.size());
            }
            for (JsonObject item : items.subList(from, to)) {
                out.add(item);
            }
            return out;
        }
    }

    /** Standalone start: optional arguments port and seed file; runs until the process ends. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        java.nio.file.Path seed = args.length > 1 ? java.nio.file.Paths.get(args[1]) : Store.defaultSeed();
        AgentServer server = new AgentServer(port, "/csps-api/", Store.load(seed, Store.defaultKey()));
        System.out.println(server.start());
    }
}
