/*
 * Declares the bank picker contract: the presenter selects a bank by name and parent id, and the
 * view shows a list of SortModel entries along with the loading state.
 */
package com.talnevel.agents.ui.business.money.register.register;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.widget.sortList.SortModel;
import java.util.ArrayList;

public interface BankListContract {

    public interface BankListPresenter {

        void selectBank(String bankName, String parentId);

    }

    public interface BankListView extends LoadingView {

        void showBankList(ArrayList<SortModel> bankList);

    }

}
