/*
 * Supplies the two pages of the account screen's pager. Position 0 is a new LoginFragment and
 * position 1 a new RegisterAccountNewFragment, and getPageTitle gives matching login and register
 * tab titles. getCount returns 2, which bounds the positions the other two methods must handle.
 */
package com.talnevel.agents.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnevel.agents.ui.account.login.LoginFragment;
import com.talnevel.agents.ui.account.register.RegisterAccountNewFragment;

public final class LoginPageAdapter extends FragmentPagerAdapter {
    @Override
    public Fragment getItem(final int position) {
        // Each call creates a fresh fragment instance; positions past 1 throw.
        switch (position) {
            case 0:
                return LoginFragment.Companion.create();
            case 1:
                return RegisterAccountNewFragment.Companion.newInstance();
            default:
                throw new RuntimeException("fragment position error!");
        }
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        switch (position) {
            case 0:
                return "登录";
            case 1:
                return "注册";
            default:
                return "";
        }
    }

    @Override
    public int getCount() {
        return 2;
    }


    public LoginPageAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
