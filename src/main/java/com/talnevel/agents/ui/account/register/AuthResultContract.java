/*
 * Declares one view callback, onAuthSuccess, on top of LoadingView.
 */
package com.talnevel.agents.ui.account.register;

import com.talnevel.agents.core.base.LoadingView;

public interface AuthResultContract {
    interface AuthResultView extends LoadingView {
        void onAuthSuccess();
    }
}
