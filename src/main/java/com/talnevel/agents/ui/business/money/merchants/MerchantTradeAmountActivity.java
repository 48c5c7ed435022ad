/*
 * Shows the merchant trade-amount screen: a title bar plus tabs over a ViewPager whose pages come
 * from MerchantTradeAmountPagerAdapter. The tab strip and the pager are wired together in
 * initViews, and the other setup hooks do nothing.
 */
package com.talnevel.agents.ui.business.money.merchants;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.talnevel.agents.R;
import com.talnevel.agents.adapter.MerchantTradeAmountPagerAdapter;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.ui.ViewUtilsKt;

/**
 * The listener interface is implemented because MerchantTradeAmountFragment.onAttach throws if its
 * host activity does not implement it.
 */
public final class MerchantTradeAmountActivity extends UenBaseActivity implements MerchantTradeAmountFragment.OnFragmentInteractionListener {
    public MerchantTradeAmountActivity() {
    }

    @Override
    public void initViews() {
        TextView tvCenter = (TextView) this.findViewById(R.id.tvCenter);
        tvCenter.setText(ViewUtilsKt.getContextString(this, R.string.title_merchant_trade_amount));
        ViewPager viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        // The adapter is set before the TabLayout is linked below, so the tabs can be built from
        // the pager's existing pages.
        viewPager.setAdapter(new MerchantTradeAmountPagerAdapter(supportFragmentManager));
        ((TabLayout) this.findViewById(R.id.tabLayout))
                .setupWithViewPager((ViewPager) this.findViewById(R.id.viewPager));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.money_activity_merchant_trade_amount;
    }

    @Override
    public void parseIntent() {
    }

    @Override
    public void initData() {
    }
}
