/*
 * Builds a fragment's view in two steps. The final framework onCreateView stores the inflater and
 * container, then calls the onCreateView(Bundle) hook, where a subclass calls setContentView.
 * Whatever view was set is then returned. The references are dropped when the view is destroyed.
 */
package com.talnevel.agents.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment that is a lifecycle provider and builds its view in onCreateView(Bundle) through
 * setContentView.
 */
public class BaseFragment extends RxFragment {

    protected LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        onCreateView(savedInstanceState);
        return contentView;
    }

    protected void onCreateView(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutResID) {
        // The layout is inflated against container for its layout parameters but not attached,
        // because the fragment manager adds the returned view itself.
        setContentView(inflater.inflate(layoutResID, container, false));
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * This returns null before a view is set and after onDestroyView, instead of throwing.
     */
    public View findViewById(int id) {
        return contentView != null ? contentView.findViewById(id) : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these fields lets the destroyed view hierarchy be freed while the fragment
        // instance stays alive.
        contentView = null;
        container = null;
    }
}
