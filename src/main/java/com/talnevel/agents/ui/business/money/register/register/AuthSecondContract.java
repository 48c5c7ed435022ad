package com.talnevel.agents.ui.business.money.register.register;

import com.talnevel.agents.core.base.LoadingView;

/**
 * Identity step of merchant registration: bank card recognition, the real-name check and the
 * submission of the collected auth data.
 */
public interface AuthSecondContract {

    interface AuthSecondView extends LoadingView {

        /**
         * Either value may be null when the recognition result is empty.
         */
        void showBankCardInfo(String bankType, String bankNum);

        void onAuthInfoSubmitted();

        void onRealNameAuthSuccess(String cardType);
    }

    interface AuthSecondPresenter {

        /**
         * The card photo arrives as a Base64 string. The result comes back through
         * showBankCardInfo.
         */
        void recognizeBankCard(String base64Str);

        /**
         * Sixteen Strings matched by position. Success is reported through onAuthInfoSubmitted.
         */
        void submitAuthInfo(String direZhimaScore, String customerName, String idCard, String idCardFrontPhotoUrl,
                String idCardBackPhotoUrl, String bankCardNo, String bankCardType, String bankCode, String bankName,
                String bankCardPhotoUrl, String settleCycle, String settlePeriod, String settleMode,
                String bankCardPhone, String merchantGroupId, String merchantId);

        /**
         * On success the view receives onRealNameAuthSuccess with the card type, which the
         * fragment then uses for submitAuthInfo.
         */
        void submitRealNameAuth(String phoneNum, String userName, String idNum, String bankCardPhone,
                String bankCardNo, String flag);
    }
}
