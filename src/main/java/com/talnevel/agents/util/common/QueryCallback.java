package com.talnevel.agents.util.common;

/**
 * Receives the query that DebounceHandler lets through.
 */
public interface QueryCallback {

    /**
     * Called on the handler's looper thread, at most once per 500 ms pause.
     */
    void onQuery(String query);
}
