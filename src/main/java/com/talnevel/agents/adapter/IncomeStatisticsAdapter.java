/*
 * Backs a four-page pager of income statistics. Each page is an IncomeStatisticsProgressFragment
 * built with its own position as the index, and getPageTitle supplies the matching tab label.
 * getCount fixes the count at 4, so getItem and getPageTitle must cover positions 0 to 3.
 */
package com.talnevel.agents.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.agents.ui.main.income.IncomeStatisticsProgressFragment;

public final class IncomeStatisticsAdapter extends FragmentPagerAdapter {

    @Override
    public Fragment getItem(final int position) {
        // Positions 0 to 3 pass that same number to newInstance. Any other position throws, and
        // the pager never asks for one past getCount.
        switch (position) {
            case 0:
                return IncomeStatisticsProgressFragment.Companion.newInstance(0);
            case 1:
                return IncomeStatisticsProgressFragment.Companion.newInstance(1);
            case 2:
                return IncomeStatisticsProgressFragment.Companion.newInstance(2);
            case 3:
                return IncomeStatisticsProgressFragment.Companion.newInstance(3);
            default:
                throw new RuntimeException("fragment position error!");
        }
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        switch (position) {
            case 0:
                return "交易额";
            case 1:
                return "伙伴统计";
            case 2:
                return "终端统计";
            case 3:
                return "商户统计";
            default:
                return "";
        }
    }

    @Override
    public int getCount() {
        return 4;
    }


    public IncomeStatisticsAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);
    }
}
