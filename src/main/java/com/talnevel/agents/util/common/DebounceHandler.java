/*
 * Holds each query for 500 ms and cancels the pending one when a newer query arrives, so only the
 * last query of a burst reaches the QueryCallback. The callback runs on the thread of the looper
 * given to the constructor.
 */
package com.talnevel.agents.util.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Passes a query on only after no newer one arrived for a short while.
 */
public class DebounceHandler extends Handler {

    private static final int MSG_QUERY = 1;
    private static final long DELAY_MS = 500;

    private QueryCallback callback;

    public DebounceHandler(Looper looper) {
        super(looper);
    }

    public void setCallback(QueryCallback callback) {
        this.callback = callback;
    }

    public void postQuery(String query) {
        // Queries posted at 0, 200 and 400 ms produce one callback, carrying the 400 ms text, at
        // 900 ms.
        removeMessages(MSG_QUERY);
        sendMessageDelayed(obtainMessage(MSG_QUERY, query), DELAY_MS);
    }

    @Override
    public void handleMessage(Message msg) {
        // If no callback is set when the message fires, the query is dropped.
        if (msg.what == MSG_QUERY && callback != null) {
            callback.onQuery((String) msg.obj);
        }
    }
}
