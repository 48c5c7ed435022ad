/*
 * Screen where the user picks one of three shop types; the activity itself serves as the click
 * listener for the three rows. initData attaches the listener to each row that exists in the
 * layout. onClick compares the clicked view with each row and opens ShopRegisterActivity with a
 * shopType extra of "0", "1" or "2". initViews fills the title and the organization fields with
 * fixed text and adds an arrow icon to the organization name.
 */
package com.talnevel.agents.ui.main.home.register;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.talnevel.agents.R;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.ui.ViewExtKt;

public final class ShopTypeChooseActivity extends UenBaseActivity implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // Rows are matched with equals against a fresh findViewById on each click; a view that
        // matches no row does nothing.
        if (Intrinsics.areEqual(view, (RelativeLayout) findViewById(R.id.rlShopTypePerson))) {
            // The pair becomes the "shopType" Intent extra that ShopRegisterActivity.parseIntent
            // reads.
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, ShopRegisterActivity.class, new kotlin.Pair[]{kotlin.TuplesKt.to("shopType", "0")});
        } else if (Intrinsics.areEqual(view, (RelativeLayout) findViewById(R.id.rlShopTypeShop))) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, ShopRegisterActivity.class, new kotlin.Pair[]{kotlin.TuplesKt.to("shopType", "1")});
        } else if (Intrinsics.areEqual(view, (RelativeLayout) findViewById(R.id.rlShopTypeConpany))) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, ShopRegisterActivity.class, new kotlin.Pair[]{kotlin.TuplesKt.to("shopType", "2")});
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_shop_type_choose;
    }

    @Override
    public void initViews() {
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        if (tvCenter != null) {
            tvCenter.setText("商户类型选择");
        }

        TextView tvOrgName = (TextView) findViewById(R.id.tvOrgName);
        if (tvOrgName != null) {
            tvOrgName.setText("示例机构");
        }

        // This looks up the same view as tvOrgName again, only to add the right arrow icon.
        TextView textView3 = (TextView) findViewById(R.id.tvOrgName);
        if (textView3 != null) {
            ViewExtKt.setRightIcon(textView3, R.drawable.ic_arrow_light_gray);
        }

        TextView tvOrgNumber = (TextView) findViewById(R.id.tvOrgNumber);
        if (tvOrgNumber != null) {
            tvOrgNumber.setText("ORG1234");
        }

    }

    @Override
    public void initData() {
        // A row missing from the layout gets no listener, so it can never reach onClick.
        RelativeLayout rlShopTypePerson = (RelativeLayout) findViewById(R.id.rlShopTypePerson);
        if (rlShopTypePerson != null) {
            rlShopTypePerson.setOnClickListener(((View.OnClickListener)(Object)this));
        }

        RelativeLayout rlShopTypeShop = (RelativeLayout) findViewById(R.id.rlShopTypeShop);
        if (rlShopTypeShop != null) {
            rlShopTypeShop.setOnClickListener(((View.OnClickListener)(Object)this));
        }

        RelativeLayout rlShopTypeConpany = (RelativeLayout) findViewById(R.id.rlShopTypeConpany);
        if (rlShopTypeConpany != null) {
            rlShopTypeConpany.setOnClickListener(((View.OnClickListener)(Object)this));
        }

    }

    /**
     * Reads nothing, because this screen takes no Intent extras.
     */
    @Override
    public void parseIntent() {
    }
}
