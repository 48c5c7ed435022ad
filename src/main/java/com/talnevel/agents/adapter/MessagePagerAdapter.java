/*
 * Supplies the two tabs of a message screen: position 0 builds a TimelyMessageFragment and
 * position 1 an OfficialMessageFragment, each with a matching title from getPageTitle.
 */
package com.talnevel.agents.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.agents.ui.business.user.message.tab.OfficialMessageFragment;
import com.talnevel.agents.ui.business.user.message.tab.TimelyMessageFragment;

public final class MessagePagerAdapter extends FragmentPagerAdapter {
    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        return 2;
    }

    public MessagePagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    @Override // android.support.v4.view.PagerAdapter
    public CharSequence getPageTitle(int i) {
        String str;
        if (i == 0) {
            str = "即时消息";
        } else {
            // Positions beyond 1 get an empty title rather than an error, unlike getItem.
            str = i != 1 ? "" : "官方公告";
        }
        return str;
    }

    @Override // android.support.v4.app.FragmentPagerAdapter
    public Fragment getItem(int i) {
        if (i == 0) {
            return TimelyMessageFragment.Companion.newInstance(false);
        }
        if (i == 1) {
            return OfficialMessageFragment.Companion.newInstance(true);
        }
        // getCount returns 2, so a ViewPager driving this adapter never asks for another position;
        // the exception fires only on a direct call with a bad index.
        throw new RuntimeException("fragment position error!");
    }
}
