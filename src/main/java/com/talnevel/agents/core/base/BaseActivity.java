package com.talnevel.agents.core.base;

import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * AppCompat activity that is a lifecycle provider for requests and shows the layout its subclass
 * names.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId must return a layout resource. Subclasses can find views once super.onCreate
        // has returned.
        setContentView(getLayoutId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
