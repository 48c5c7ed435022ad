/*
 * Empty interface that adds nothing to LoadingView's loading callbacks.
 */
package com.talnevel.agents.ui.main.home.register;

import com.talnevel.agents.core.base.LoadingView;

public abstract interface ShopRegisterView extends LoadingView {
}
