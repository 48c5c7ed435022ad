/*
 * Shows one month's allowance breakdown for an organisation. parseIntent reads the month and org
 * id extras. initViews then shows the month and asks an AllowanceDetailPresenter for details, and
 * that presenter is given this activity as its view so it can report back through
 * showAllowanceDetails and the loading and toast methods. Each allowance entry's type decides
 * which of four text views receives its prize amount. Nothing is queried when the month extra is
 * missing.
 */
package com.talnevel.agents.ui.business.service.income;

import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.AllowanceDetailInfo;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class AllowanceIncomeDetailActivity extends UenBaseActivity implements AllowanceIncomeContract.AllowanceIncomeView {

    public static final AllowanceIncomeCompanion companion = new AllowanceIncomeCompanion((DefaultConstructorMarker) null);
    /**
     * Intent extra keys read in parseIntent; whoever starts this activity has to put the extras
     * under these same strings.
     */
    private static String MONTH_KEY = "month";
    private static String ORG_ID_KEY = "org_id";
    /**
     * Both stay null when the activity has no intent or the extra is absent, and initViews checks
     * them before querying.
     */
    private String tradeMonth;
    private String orgId;
    /**
     * Assigned in initViews, so it is null until that method has run.
     */
    private AllowanceIncomeContract.AllowanceIncomePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.service_activity_income_allowance_detail;
    }

    @Override
    public void parseIntent() {
        if (getIntent() != null) {
            this.tradeMonth = getIntent().getStringExtra(MONTH_KEY);
            this.orgId = getIntent().getStringExtra(ORG_ID_KEY);
        }
    }

    @Override
    public void initViews() {
        TextView tvCenter = findViewById(R.id.tvCenter);
        Intrinsics.checkExpressionValueIsNotNull(tvCenter, "tvCenter");
        // The title is a fixed literal, not a string resource.
        tvCenter.setText("津贴明细");
        // The same activity fills both constructor arguments.
        presenter = new AllowanceDetailPresenter(this, this);
        // Without a month, neither the date label nor the request is set up, so the screen keeps
        // its layout defaults.
        if (tradeMonth != null) {
            TextView tvDate = findViewById(R.id.tvDate);
            Intrinsics.checkExpressionValueIsNotNull(tvDate, "tvDate");
            tvDate.setText(tradeMonth);
            AllowanceIncomeContract.AllowanceIncomePresenter currentPresenter = presenter;
            // presenter was assigned just above, so this check always passes here.
            if (currentPresenter != null) {
                String currentOrgId = orgId;
                // A missing org id is not defaulted; Intrinsics.throwNpe() is reached instead of passing null to
                // the presenter.
                if (currentOrgId == null) {
                    Intrinsics.throwNpe();
                }
                String currentMonth = tradeMonth;
                // tradeMonth was already checked non-null at the top of this block, so this branch
                // is not taken.
                if (currentMonth == null) {
                    Intrinsics.throwNpe();
                }
                currentPresenter.queryAllowanceDetail(currentOrgId, currentMonth);
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void showAllowanceDetails(ArrayList<AllowanceDetailInfo> list) {
        // A null list changes nothing. Entries are applied in list order, so when two entries
        // share a type, the later amount replaces the earlier one in the same view.
        if (list != null) {
            Iterator<AllowanceDetailInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                AllowanceDetailInfo next = iterator.next();
                // Only types 2 to 5 have a view. For example, an entry of type 4 fills
                // tvAllowanceSale, while an entry of type 1 or 6 is skipped.
                int allowanceType = next.getAllowanceType();
                if (allowanceType == 2) {
                    TextView tvAllowancePromotion = findViewById(R.id.tvAllowancePromotion);
                    Intrinsics.checkExpressionValueIsNotNull(tvAllowancePromotion, "tvAllowancePromotion");
                    tvAllowancePromotion.setText(next.getPrizeAmount());
                } else if (allowanceType == 3) {
                    TextView tvAllowanceManage = findViewById(R.id.tvAllowanceManage);
                    Intrinsics.checkExpressionValueIsNotNull(tvAllowanceManage, "tvAllowanceManage");
                    tvAllowanceManage.setText(next.getPrizeAmount());
                } else if (allowanceType == 4) {
                    TextView tvAllowanceSale = findViewById(R.id.tvAllowanceSale);
                    Intrinsics.checkExpressionValueIsNotNull(tvAllowanceSale, "tvAllowanceSale");
                    tvAllowanceSale.setText(next.getPrizeAmount());
                } else if (allowanceType == 5) {
                    TextView tvAllowanceService = findViewById(R.id.tvAllowanceService);
                    Intrinsics.checkExpressionValueIsNotNull(tvAllowanceService, "tvAllowanceService");
                    tvAllowanceService.setText(next.getPrizeAmount());
                }
            }
        }
    }

    @Override
    public void showLoading() {
        // Passing mask 1 to the $default helper lets the dialog's first parameter take its Kotlin
        // default value.
        UenBaseActivity.showLoadingDialog$default(this, null, 1, null);
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String message) {
        // A null message shows no toast at all.
        if (message != null) {
            Toast toast = Toast.makeText(this, (CharSequence) message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * An empty holder instance; its public constructor exists only to reach the private one
     * through the marker argument.
     */
    public static final class AllowanceIncomeCompanion {
        private AllowanceIncomeCompanion() {
        }

        public AllowanceIncomeCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
