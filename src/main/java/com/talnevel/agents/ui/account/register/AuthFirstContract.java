/*
 * Declares the first-step view, which receives the OCR name, ID number and picture URL (any of
 * them may be null) or an error message.
 */
package com.talnevel.agents.ui.account.register;

import com.talnevel.agents.core.base.LoadingView;

public interface AuthFirstContract {
    interface AuthFirstView extends LoadingView {
        void showOcrResult(String idName, String idNo, String picUrl);

        void showError(String message);
    }
}
