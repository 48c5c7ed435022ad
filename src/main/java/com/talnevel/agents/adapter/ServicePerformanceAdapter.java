/*
 * A fixed four-page pager where each page is a StatisticalTradingFragment built with its own
 * index. The titles, in order, are trading volume, partner statistics, terminal statistics and
 * merchant statistics. getItem, getPageTitle and getCount must agree on the four positions 0 to 3.
 */
package com.talnevel.agents.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.agents.ui.main.service.StatisticalTradingFragment;

public final class ServicePerformanceAdapter extends FragmentPagerAdapter {

    @Override
    public Fragment getItem(int i) {
        Fragment fragment;

        // Only page 0 passes false as the second argument. Pages 1 to 3 pass true.
        switch (i) {
            case 0:
                fragment = StatisticalTradingFragment.Factory.newInstance(0, false);
                break;
            case 1:
                fragment = StatisticalTradingFragment.Factory.newInstance(1, true);
                break;
            case 2:
                fragment = StatisticalTradingFragment.Factory.newInstance(2, true);
                break;
            case 3:
                fragment = StatisticalTradingFragment.Factory.newInstance(3, true);
                break;
            default:
                // Any position outside 0 to 3 throws. getCount keeps the pager from asking for
                // one.
                throw new RuntimeException("fragment position error!");
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the number of cases in getItem and getPageTitle.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions without a case fall back to an empty title.
        String title = "";
        switch (position) {
            case 0:
                title = "交易额";
                break;
            case 1:
                title = "伙伴统计";
                break;
            case 2:
                title = "终端统计";
                break;
            case 3:
                title = "商户统计";
                break;
        }
        return title;
    }

    public ServicePerformanceAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);
    }
}
