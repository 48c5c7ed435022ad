/*
 * Shows the income overview screen. It sets the title from a string resource, reads the cached
 * user info, and makes two rows clickable so that each opens IncomeDetailActivity.
 */
package com.talnevel.agents.ui.business.service.income;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import com.talnevel.agents.R;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.UserInfo;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.ui.ViewUtilsKt;

public final class IncomeInfoActivity extends UenBaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.service_activity_income_info;
    }

    @Override
    public void parseIntent() {
    }

    @Override
    public void initViews() {
        TextView tvCenter = findViewById(R.id.tvCenter);
        Intrinsics.checkExpressionValueIsNotNull(tvCenter, "tvCenter");
        tvCenter.setText(ViewUtilsKt.getContextString(this, R.string.title_income_info));
        // getUserInfo may return null, so the result is only read inside the check.
        CommonResponse<UserInfo> userInfo = UserSessionCache.instance.getUserInfo();
        if (userInfo != null) {
            UserInfo result = userInfo.getResult();
        }
    }

    @Override
    public void initData() {
        // The activity itself listens on both rows, so onClick has to tell them apart by view.
        findViewById(R.id.rlFeeSplittingIncome).setOnClickListener(this);
        findViewById(R.id.rlAllowanceIncome).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each click finds the rows again by id and compares them with areEqual, which is a
        // null-safe equals; a click on any other view does nothing.
        if (Intrinsics.areEqual(v, findViewById(R.id.rlFeeSplittingIncome))) {
            // The empty Pair array means the started activity gets no extras. The second branch
            // starts the same activity in the same way.
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, IncomeDetailActivity.class, new Pair[0]);
        } else if (Intrinsics.areEqual(v, findViewById(R.id.rlAllowanceIncome))) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, IncomeDetailActivity.class, new Pair[0]);
        }
    }
}
