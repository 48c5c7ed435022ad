package com.talnevel.agents.core.base;

/**
 * Holds a screen's view contract and its host (an activity or fragment that callers pass on as
 * the requests' lifecycle provider).
 */
public class BasePresenter<V, A> {

    private final V view;
    private final A activity;

    /**
     * Both are held strongly for as long as the presenter lives.
     */
    public BasePresenter(V view, A activity) {
        this.view = view;
        this.activity = activity;
    }

    public V getView() {
        return view;
    }

    public A getActivity() {
        return activity;
    }
}
