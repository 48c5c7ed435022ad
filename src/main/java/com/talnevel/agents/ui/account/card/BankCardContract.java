/*
 * Pairs a presenter that looks up bank info by card number, or reads a card number from a base64
 * image, with a loading view that shows each result.
 */
package com.talnevel.agents.ui.account.card;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.BankInfoResponse;

public interface BankCardContract {

    public interface Presenter {

        void queryBankInfo(String cardNum);

        void recognizeCardNumber(int type, String base64Str);
    }

    public interface View2 extends LoadingView {

        void showBankInfo(BankInfoResponse bankInfo);

        void showCardNumber(String cardNumber);
    }
}
