/*
 * Pairs a presenter that uploads a typed, encoded photo with a view that shows and hides loading
 * and receives the returned name, ID number and image URL, or an error text.
 */
package com.talnevel.agents.ui.business.money.register.register;

import com.talnevel.agents.core.base.LoadingView;

import org.jetbrains.annotations.NotNull;

public interface AuthFirstContract {

    interface Presenter {
        void uploadImage(@NotNull String type, @NotNull String data);
    }

    interface View2 extends LoadingView {
        void showOcrResult(String name, String idno, String imageUrl);

        void showError(String error);
    }

}
