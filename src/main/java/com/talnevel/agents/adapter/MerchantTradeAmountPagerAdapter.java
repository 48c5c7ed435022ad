/*
 * Pager adapter for two tabs, titled by day and by month, each backed by a
 * MerchantTradeAmountFragment; getCount fixes the page count at two, so a ViewPager only asks for
 * positions 0 and 1.
 */
package com.talnevel.agents.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.agents.ui.business.money.merchants.MerchantTradeAmountFragment;

public final class MerchantTradeAmountPagerAdapter extends FragmentPagerAdapter {
    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        return 2;
    }

    public MerchantTradeAmountPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override // android.support.v4.view.PagerAdapter
    public CharSequence getPageTitle(int i) {
        String str;
        if (i == 0) {
            str = "按日";
        } else {
            str = i != 1 ? "" : "按月";
        }
        return str;
    }

    @Override // android.support.v4.app.FragmentPagerAdapter
    public Fragment getItem(int i) {
        // Both positions receive a fragment built from the same arguments, so within this adapter
        // the tabs differ only in their titles.
        return MerchantTradeAmountFragment.Companion.newInstance(false, "", "");
    }
}
