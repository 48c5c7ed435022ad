/*
 * A pager with one RateModifyRecordFragment per title, where the page count follows the titles
 * list. The status array supplies each page's status value by the same index, so it must be at
 * least as long as titles. Every page except the first passes true as the second argument to
 * newInstance.
 */
package com.talnevel.agents.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.talnevel.agents.ui.business.home.rate.RateModifyRecordFragment;

import java.util.ArrayList;

public final class RateModifyRecordVpAdapter extends FragmentPagerAdapter {

    private final int[] status;
    private final ArrayList<String> titles;

    public RateModifyRecordVpAdapter(FragmentManager fm, int[] status, ArrayList<String> titles) {
        super(fm);
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(titles, "titleList");
        this.status = status;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        // Positions past the end of titles fall back to status 0. A status array shorter than
        // titles makes the lookup throw ArrayIndexOutOfBoundsException.
        int status = 0;
        if (this.titles.size() > i) {
            status = this.status[i];
        }
        // Only page 0 passes false. For example, i = 2 passes status[2] and true.
        return RateModifyRecordFragment.Companion.newInstance(status,i != 0);
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An out-of-range position gives an empty title instead of throwing.
        return this.titles.size() > position ? this.titles.get(position) : "";
    }
}
