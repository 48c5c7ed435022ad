/*
 * Pages through a fragment list supplied by the caller. getCount is the list size and getItem
 * returns the fragment stored at that index, so the caller decides both the order and the number
 * of pages.
 */
package com.talnevel.agents.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class LogisticsPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(final int position) {
        return fragments.get(position);
    }

    public LogisticsPagerAdapter(final FragmentManager fm, final List<? extends Fragment> list) {
        super(fm);
        fragments = (List<Fragment>) list;
    }
}
