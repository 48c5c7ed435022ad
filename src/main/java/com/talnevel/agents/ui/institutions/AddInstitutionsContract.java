/*
 * Pairs the add-institution presenter, which binds an institution from login details and an SMS
 * code or unbinds one, with a view that receives the bind result and the unbind success signal.
 */
package com.talnevel.agents.ui.institutions;

import com.talnevel.agents.core.base.LoadingView;

/**
 * 添加机构
 */
public interface AddInstitutionsContract {

    interface AddInstitutionsPresenterContract {

        void addInstitution(String relationType, String orgCode, String orgUserNo, String orgUserPassword, String smsCode);

        void unbindInstitution(String orgUserNo, String relationType);
    }

    interface AddInstitutionsView extends LoadingView {
        void showResult(boolean result, String msg);

        void onUnbindSuccess();
    }
}
