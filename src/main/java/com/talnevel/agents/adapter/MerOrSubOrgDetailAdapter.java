/*
 * Provides a fixed two-page pager for one merchant or sub-organisation record. Both pages are
 * InfoListFragment instances sharing the same type and bean; they differ only in the first
 * argument, 1 or 2.
 */
package com.talnevel.agents.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.agents.entity.bean.MerOrSubOrgBean;
import com.talnevel.agents.ui.business.home.merchant.list.InfoListFragment;

public final class MerOrSubOrgDetailAdapter extends FragmentPagerAdapter {

    private final int type;
    private final MerOrSubOrgBean bean;

    @Override
    public Fragment getItem(final int position) {
        // Positions other than 0 and 1 throw, and getCount keeps the pager inside that range.
        switch (position) {
            case 0:
                return InfoListFragment.Companion.newInstance((int) 1, type, false, bean);
            case 1:

                return InfoListFragment.Companion.newInstance((int) 2, type, false, bean);
            default:
                throw new RuntimeException("fragment position error!");
        }
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        switch (position) {
            case 0:
                // Type 11 gets merchant titles (basic info, merchant trades). Any other type gets
                // organisation titles (organisation info, organisation performance).
                return type == 11 ? "基本信息" : "机构信息";
            case 1:
                return type == 11 ? "商户交易" : "机构业绩";
            default:
                return "";
        }
    }

    @Override
    public int getCount() {
        return 2;
    }


    public MerOrSubOrgDetailAdapter(FragmentManager fm, int type, MerOrSubOrgBean bean) {
        super(fm);
        this.type = type;
        this.bean = bean;
    }
}
