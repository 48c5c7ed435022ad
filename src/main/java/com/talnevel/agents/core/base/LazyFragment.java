/*
 * Defers a fragment's real view until it first becomes visible. In lazy mode onCreateView installs
 * an empty FrameLayout as the content view. A later setUserVisibleHint(true) runs
 * onCreateViewLazy, and the subclass's setContentView calls are redirected into that frame. The
 * init and started flags keep each lazy hook running once per view or per start.
 */
package com.talnevel.agents.core.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Fragment whose view is built on first show when its arguments carry "intent_boolean_lazyLoad"
 * true; until then it shows an empty frame.
 */
public class LazyFragment extends BaseFragment {

    public static final String INTENT_BOOLEAN_LAZYLOAD = "intent_boolean_lazyLoad";

    private boolean lazyLoad;
    private boolean init;
    private boolean started;
    private Bundle savedState;
    private FrameLayout frame;

    @Override
    protected final void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // Without arguments, or without the flag, the fragment loads immediately like a normal
        // one.
        lazyLoad = getArguments() != null && getArguments().getBoolean(INTENT_BOOLEAN_LAZYLOAD, false);
        // The placeholder is used only when the fragment is hidden at creation, such as an
        // off-screen ViewPager page. A page that is already visible loads at once.
        if (lazyLoad && !getUserVisibleHint()) {
            // The saved state is kept so that the delayed onCreateViewLazy still receives it.
            savedState = savedInstanceState;
            frame = new FrameLayout(getContext());
            // The frame is installed through super so that it becomes the content view itself and
            // is not added into itself.
            super.setContentView(frame);
        } else {
            init = true;
            onCreateViewLazy(savedInstanceState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before any view exists is ignored. onCreateView then sees the
        // visible hint and loads directly.
        if (!isVisibleToUser || getContentView() == null) {
            return;
        }
        if (!init) {
            init = true;
            // By the time the page is swiped in, onResume has usually passed without calling
            // onResumeLazy because init was false, so it is called here.
            onCreateViewLazy(savedState);
            onResumeLazy();
        }
        if (!started) {
            started = true;
            onFragmentStartLazy();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with the frame as its parent for layout parameters, and then
        // added to the frame by setContentView(View).
        if (frame != null) {
            setContentView(inflater.inflate(layoutResID, frame, false));
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        // The frame itself goes to super so it becomes contentView. Any other view replaces the
        // frame's children.
        if (frame != null && view != frame) {
            frame.removeAllViews();
            frame.addView(view);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a loaded, visible page reports a start. A hidden page gets its start from
        // setUserVisibleHint instead.
        if (init && !started && getUserVisibleHint()) {
            started = true;
            onFragmentStartLazy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // After a stop, the next start or becoming visible again calls onFragmentStartLazy once
        // more.
        started = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (init) {
            onResumeLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (init) {
            // onDestroyViewLazy runs only if onCreateViewLazy did, so the two hooks stay paired.
            onDestroyViewLazy();
        }
        // The flags and frame are reset, so a recreated view goes through the lazy path again from
        // the start.
        init = false;
        started = false;
        frame = null;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onResumeLazy() {
    }

    protected void onFragmentStartLazy() {
    }

    protected void onDestroyViewLazy() {
    }
}
