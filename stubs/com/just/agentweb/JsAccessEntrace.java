// Stand-in for AgentWeb (not served): calls JavaScript functions of the loaded page.
package com.just.agentweb;

import android.os.Build;
import android.webkit.WebView;

public class JsAccessEntrace {

    private final WebView webView;

    JsAccessEntrace(WebView webView) {
        this.webView = webView;
    }

    /** Runs {@code method(params...)} in the page, each parameter passed as a JavaScript string. */
    public void quickCallJs(String method, String... params) {
        StringBuilder js = new StringBuilder(method).append('(');
        for (int i = 0; params != null && i < params.length; i++) {
            if (i > 0) {
                js.append(',');
            }
            // Every parameter becomes a quoted string literal here, JSON included, whereas the
            // AgentWeb library passes a parameter that is valid JSON unquoted, so the page
            // receives an object.
            js.append(quote(params[i]));
        }
        final String script = js.append(')').toString();
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= 19) {
                    webView.evaluateJavascript(script, null);
                } else {
                    webView.loadUrl("javascript:" + script);
                }
            }
        });
    }

    private static String quote(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder out = new StringBuilder("'");
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\'': out.append("\\'"); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\u2028': out.append("\\u2028"); break;
                case '\u2029': out.append("\\u2029"); break;
                default: out.append(c);
            }
        }
        return out.append('\'').toString();
    }
}
