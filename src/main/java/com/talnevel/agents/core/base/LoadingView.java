/*
 * Contract for a view that can show and hide a progress indicator and display a short message.
 */
package com.talnevel.agents.core.base;

public interface LoadingView {

    /**
     * 弹出进度条
     */
    void showLoading();

    /**
     * 隐藏进度条
     */
    void closeLoading();

    void showToast(String msg);
}
