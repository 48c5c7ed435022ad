/*
 * View contract for the shop authentication screen: besides LoadingView's loading calls, it
 * receives a name, an ID number and two picture URLs, or an error message.
 */
package com.talnevel.agents.ui.main.home.register;

import com.talnevel.agents.core.base.LoadingView;

public abstract interface ShopAuthContract {

    public static abstract interface ShopAuthView extends LoadingView {

        public abstract void showAuthInfo(java.lang.String idName,
        java.lang.String idNo,
        java.lang.String picUrl,
        java.lang.String otherPicUrl);

        public abstract void showError(java.lang.String error);
    }
}
