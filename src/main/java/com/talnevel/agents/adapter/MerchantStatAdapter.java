/*
 * Supplies the merchant statistics pager: three MerchantListFragment pages for incomplete,
 * complete and frozen authentication, titled from the caller's titles list. getCount is the list
 * size, while getItem and getPageTitle handle only positions 0 to 2. The titles list therefore
 * needs three entries for every page to have both a fragment and a title.
 */
package com.talnevel.agents.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.talnevel.agents.entity.enums.MerchantAuthStatus;
import com.talnevel.agents.ui.business.home.merchant.MerchantListFragment;

import java.util.ArrayList;

public final class MerchantStatAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles;

    @Override
    public Fragment getItem(final int i) {
        Fragment fragment = null;
        switch (i) {
            case 0:
                fragment = MerchantListFragment.Factory.newInstance(MerchantAuthStatus.INCOMPLETE);
                break;
            case 1:
                fragment = MerchantListFragment.Factory.newInstance(MerchantAuthStatus.COMPLETE);
                break;
            case 2:
                fragment = MerchantListFragment.Factory.newInstance(MerchantAuthStatus.FREEZE);
                break;
        }
        // Any position past 2 leaves fragment null, and throwNpe then throws a
        // NullPointerException.
        if (fragment == null) {
            Intrinsics.throwNpe();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(final int i) {
        CharSequence charSequence = "";
        // Positions past 2 get an empty title. Positions 0 to 2 read the titles list directly and
        // throw if it is shorter.
        switch (i) {
            case 0:
                charSequence = titles.get(0);
                break;
            case 1:
                charSequence = titles.get(1);
                break;
            case 2:
                charSequence = titles.get(2);
                break;
        }
        return charSequence;
    }

    public MerchantStatAdapter(final FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
    }
}
