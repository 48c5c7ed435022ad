/*
 * Hosts the newer message screen: a view pager filled by MessagePagerAdapter and bound to a tab
 * layout, plus a settings icon in the title bar that opens MessageSettingActivity. Views are
 * configured in initViews and the click listener is attached in initData. No intent extras are
 * read.
 */
package com.talnevel.agents.ui.business.user.message;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.agents.R;
import com.talnevel.agents.adapter.MessagePagerAdapter;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.business.user.message.setting.MessageSettingActivity;
import com.talnevel.agents.widget.UenViewPager;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class MessageNewActivity extends UenBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Same status bar order as the details screen: on API 23 and later the tint is turned off
        // before super.onCreate, and the mode is set after it.
        if (Build.VERSION.SDK_INT >= 23)
            setStatusBarTinted(false);
        super.onCreate(savedInstanceState);
        setStatusBarMode(false);
    }

    @Override
    public void initViews() {
        TextView tvCenter = findViewById(R.id.tvCenter);
        if (tvCenter != null) {
            tvCenter.setText("");
        }

        ImageView ivRight = findViewById(R.id.ivRight);
        if (ivRight != null) {
            ivRight.setImageResource(R.drawable.icon_message_setting);
        }

        setupViewPager();
    }

    /**
     * The adapter is set before setupWithViewPager so the tab layout can build its tabs from the
     * adapter's pages. The offscreen limit of 2 keeps up to two pages on each side of the current
     * one alive instead of recreating them.
     */
    private void setupViewPager() {
        UenViewPager uenViewPager = findViewById(R.id.messageViewPager);
        if (uenViewPager != null) uenViewPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager()));

        UenViewPager uenViewPager1 = findViewById(R.id.messageViewPager);
        if (uenViewPager1 != null) uenViewPager1.setOffscreenPageLimit(2);

        TabLayout tabLayout = findViewById(R.id.messageTabLayout);
        if (tabLayout != null) tabLayout.setupWithViewPager((UenViewPager) findViewById(R.id.messageViewPager));
    }

    @Override
    public void initData() {
        ImageView ivRight = findViewById(R.id.ivRight);
        // The settings screen is opened without waiting for a result, so returning from it changes
        // nothing here.
        if (ivRight != null) ivRight.setOnClickListener((view) -> AnkoInternals.internalStartActivity(this, MessageSettingActivity.class, new Pair[0]));
    }

    @Override
    public void parseIntent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_message_new;
    }
}
