/*
 * Shows an address book menu with two entries. Tapping either one opens PartnerSortListActivity,
 * with partner_type 1 for the partner entry and 2 for the merchant entry.
 */
package com.talnevel.agents.ui.business.service.partner;

import android.view.View;
import android.widget.TextView;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

import com.talnevel.agents.R;
import com.talnevel.agents.ui.base.UenBaseActivity;

public final class AddressBookActivity extends UenBaseActivity implements View.OnClickListener {

    @Override
    public void initViews() {
        // Each lookup is null-checked, so a layout without the view skips the step instead of
        // failing.
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        if (tvCenter != null) {
            tvCenter.setText("通讯录");
        }
    }

    @Override
    public void initData() {
        // Both entries share this activity as their click listener, and onClick tells them apart.
        TextView tvPartnerCommunication = (TextView) findViewById(R.id.tvPartnerCommunication);
        if (tvPartnerCommunication != null) {
            tvPartnerCommunication.setOnClickListener(this);
        }
        TextView tvMerchantsCommunication = (TextView) findViewById(R.id.tvMerchantsCommunication);
        if (tvMerchantsCommunication != null) {
            tvMerchantsCommunication.setOnClickListener(this);
        }
    }



    @Override
    public void onClick(View view) {
        // The clicked view is matched by looking up each id again. A click from any other view
        // starts nothing.
        if (Intrinsics.areEqual(view, (TextView) findViewById(R.id.tvPartnerCommunication))) {
            AnkoInternals.internalStartActivity(this, PartnerSortListActivity.class, new Pair[]{TuplesKt.to("partner_type", 1)});
        } else if (Intrinsics.areEqual(view, (TextView) findViewById(R.id.tvMerchantsCommunication))) {
            AnkoInternals.internalStartActivity(this, PartnerSortListActivity.class, new Pair[]{TuplesKt.to("partner_type", 2)});
        }
    }

    @Override
    public void parseIntent() {


    }

    @Override
    protected int getLayoutId() {
        return R.layout.service_activity_address_book;
    }
}
