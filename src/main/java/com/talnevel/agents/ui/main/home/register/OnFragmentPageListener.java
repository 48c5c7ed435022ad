/*
 * Declares two host callbacks: one receives a Bundle for a numbered page, and one selects a page
 * by number.
 */
package com.talnevel.agents.ui.main.home.register;

import android.os.Bundle;

public abstract interface OnFragmentPageListener {

    public abstract void passPageData(int pageNum,
    Bundle bundle);

    public abstract void selectPage(int pageNum);
}
