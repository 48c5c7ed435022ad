/*
 * Two-tab pager for a partner detail screen: tab 0 is the performance detail and tab 1 the basic
 * information. Both are built from the role and PartnerDetailInfo fixed at construction, and id
 * and userId go only to the performance tab.
 */
package com.talnevel.agents.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.agents.entity.response.PartnerDetailInfo;
import com.talnevel.agents.ui.business.service.partner.PartnerPerformanceDetailFragment;
import com.talnevel.agents.ui.business.service.partner.PartnerPersonalInfoFragment;

public final class PartnerDetailAdapter extends FragmentPagerAdapter {
    private final int role;
    private final String id;
    private final PartnerDetailInfo partnerDetail;
    private final String userId;

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        return 2;
    }

    public PartnerDetailAdapter(FragmentManager fragmentManager, int role, PartnerDetailInfo partnerDetail, String id, String userId) {
        super(fragmentManager);
        this.role = role;
        this.partnerDetail = partnerDetail;
        this.id = id;
        this.userId = userId;
    }

    @Override // android.support.v4.view.PagerAdapter
    public CharSequence getPageTitle(int i) {
        String str;
        if (i == 0) {
            str = "业绩详情";
        } else {
            str = i != 1 ? "" : "基本信息";
        }
        return str;
    }

    @Override // android.support.v4.app.FragmentPagerAdapter
    public Fragment getItem(int i) {
        if (i == 0) {
            return PartnerPerformanceDetailFragment.factory.newInstance(this.role, this.partnerDetail, this.id, this.userId);
        } else if (i == 1) {
            return PartnerPersonalInfoFragment.Companion.newInstance(this.role, this.partnerDetail);
        } else {
            // A ViewPager never reaches this branch, since getCount limits positions to 0 and 1.
            throw new RuntimeException("fragment position error!");
        }
    }
}
