/*
 * Builds one MerOrSubOrgListFragment per title in titleList. Each gets the fixed type, a status
 * code from the parallel status array, and whether the page is not the first.
 */
package com.talnevel.agents.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.agents.ui.business.home.merchant.list.MerOrSubOrgListFragment;

import java.util.ArrayList;

public final class MerOrSubOrgAdapter extends FragmentPagerAdapter {

    private final int type;
    private final int[] status;
    private final ArrayList<String> titleList;

    @Override
    public Fragment getItem(final int position) {
        // The status guard checks titleList, not the status array, so status needs at least as
        // many entries as titleList. Position 0 passes false as the last argument and every later
        // page passes true.
        return MerOrSubOrgListFragment.Companion.newInstance(type, titleList.size() > position ? status[position] : 0, position != 0);
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return titleList.size() > position ? titleList.get(position) : "";
    }

    public MerOrSubOrgAdapter(final FragmentManager fm, int type, final int[] status, final ArrayList<String> titleList) {
        super(fm);
        this.type = type;
        this.status = status;
        this.titleList = titleList;
    }
}
