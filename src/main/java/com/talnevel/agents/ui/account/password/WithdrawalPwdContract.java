/*
 * Declares the withdrawal-password presenter's requests: SMS code, modify, reset and first-time
 * set. All but the code request take phone and user id. Also declares the view callbacks the
 * activity implements for their outcomes.
 */
package com.talnevel.agents.ui.account.password;

import com.talnevel.agents.core.base.LoadingView;

public interface WithdrawalPwdContract {

    interface Presenter {

        void sendSmsCode(String type, String phone);

        void modifyWithdrawPwd(String phone, String userId, String oldPass, String newPass, String confirmPass);

        void resetPassword(String phone, String userId, String smsCode, String newPass, String confirmPass);

        void setWithdrawPwd(String phone, String userId, String password, String confirmPass);
    }

    interface View2 extends LoadingView {

        void onSendCodeSuccess();

        void onSetPwdSuccess();

        void onModifyPwdSuccess();

        void onRetry();
    }
}
