// Stand-in for the agents' web pages (not available): the H5 pages ui/webview/H5UrlProvider and the
// screens open on the app's page host, each answered with a plain page naming the page and the query
// it was opened with, and the agent a userId in it names. The page routes of the single-page apps
// (after "#") stay in the browser, so those apps are served as their index.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

final class WebRoutes {

    /** The page paths the app opens below its page host. */
    private static final List<String> PAGES = Arrays.asList("csps/yesterdayEarn.html", "yesterdayDeal.html",
            "lastAgent.html", "lastShop.html", "lastTerminal.html", "csps/newAgent.html", "csps/newShop.html",
            "csps/newTerminal.html", "csps/earnTotal.html", "csps/dealTotal.html", "wfbs/dist/", "csps/dist/",
            "ams/about/helpLoan", "ams/about/registerAgreement", "h5/card-platform/index.html");

    private WebRoutes() {
    }

    /** Answers a GET of one of the pages; anything else is 404. */
    static void serve(Store store, HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            String query = exchange.getRequestURI().getRawQuery();
            boolean known = "GET".equals(exchange.getRequestMethod()) && PAGES.contains(path);
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(escape(path)).append("</title></head><body><h1>").append(escape(path)).append("</h1><dl>");
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                String name = URLDecoder.decode(kv[0], "UTF-8");
                String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
                html.append("<dt>").append(escape(name)).append("</dt><dd>").append(escape(value)).append("</dd>");
                JsonObject agent = name.equalsIgnoreCase("userId") || name.equals("agentRegisterUserId") ? store.agentById(value) : null;
                if (agent != null) {
                    html.append("<dd>").append(escape(Store.text(agent, "nickName"))).append("</dd>");
                }
            }
            byte[] body = (known ? html.append("</dl></body></html>").toString() : "no such page: " + path)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", known ? "text/html; charset=utf-8" : "text/plain");
            exchange.sendResponseHeaders(known ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
