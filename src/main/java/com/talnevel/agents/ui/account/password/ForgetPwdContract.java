/*
 * Pairs the forgot-password presenter's two requests, an SMS code and a registration with code and
 * passwords, with view callbacks for each success; loading and toast methods come from
 * LoadingView.
 */
package com.talnevel.agents.ui.account.password;

import com.talnevel.agents.core.base.LoadingView;

public interface ForgetPwdContract {

    interface Presenter {

        /**
         * 发送验证码
         * @param type : 发送验证码的类型
         */
        void sendSmsCode(String type, String phoneNumber);

        /**
         * 注册
         */
         void register(String smsCode, String password, String confirmPassword, String phoneNumber);
    }

    interface View2 extends LoadingView {

        /**
         * 发送验证码成功
         */
        void onSendCodeSuccess();

        /**
         * 注册成功
         */
        void onRegisterSuccess();
    }
}
