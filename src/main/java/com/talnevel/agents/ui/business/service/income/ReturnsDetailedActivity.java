/*
 * Shows the earnings breakdown for one period. parseIntent copies seven string extras into fields,
 * defaulting each to an empty string, and fills the date label and the formatted total right away.
 * initViews sets the title and requests the returns detail through a lazily built IncomeModel,
 * using four of those fields as query parameters. A loading dialog opens on subscribe and closes
 * on success or error. Success fills five payment-channel amounts from the response and two more
 * from the extras, while an error shows a toast.
 */
package com.talnevel.agents.ui.business.service.income;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.R;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.ReturnsDetailedResponse;
import com.talnevel.agents.service.finance.IncomeModel;
import com.talnevel.agents.service.finance.MerchantEarningsService;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.MoneyFormatter;

public final class ReturnsDetailedActivity extends UenBaseActivity {

    /**
     * Kotlin delegate metadata for incomeModel; only getIncomeModel touches it.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ReturnsDetailedActivity.class), "incomeModel", "getIncomeModel()Lcom/talnevel/agents/service/model/IIncomeModel;"))};
    public static final ReturnsDetailedCompanion companion = new ReturnsDetailedCompanion(null);
    /**
     * Set up together with the instance, but IncomeModelProvider is not invoked until the first
     * getIncomeModel call in initViews.
     */
    private final kotlin.Lazy incomeModelLazy = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) new IncomeModelProvider());
    /**
     * Every field starts as an empty string, and parseIntent only ever replaces it with a non-null
     * value.
     */
    private String orgId = "";
    private String relationType = "";
    private String timeType = "";
    private String timeSel = "";
    private String totalAmount = "";
    private String cashBackEarningsText = "";
    private String depositProfitText = "";

    @Override
    protected int getLayoutId() {
        return R.layout.service_activity_returns_detailed;
    }

    @Override
    public void parseIntent() {
        Intent intent = getIntent();
        // With no intent, all seven fields keep their empty defaults and the request is sent with
        // empty parameters.
        if (intent != null) {
            // The keys are literal strings, so the starting activity has to use exactly these
            // names.
            String orgIdExtra = intent.getStringExtra("orgId");
            this.orgId = orgIdExtra != null ? orgIdExtra : "";
            String relationTypeExtra = intent.getStringExtra("relationType");
            this.relationType = relationTypeExtra != null ? relationTypeExtra : "";
            String timeTypeExtra = intent.getStringExtra("timeType");
            this.timeType = timeTypeExtra != null ? timeTypeExtra : "";
            String timeSelExtra = intent.getStringExtra("timeSel");
            this.timeSel = timeSelExtra != null ? timeSelExtra : "";
            String totalAmountExtra = intent.getStringExtra("totalAmount");
            this.totalAmount = totalAmountExtra != null ? totalAmountExtra : "";
            String cashBackExtra = intent.getStringExtra("cashBackEarnings");
            this.cashBackEarningsText = cashBackExtra != null ? cashBackExtra : "";
            String depositProfitExtra = intent.getStringExtra("depositProfit");
            this.depositProfitText = depositProfitExtra != null ? depositProfitExtra : "";
        }
        // Views are looked up here, so this step needs the layout to be in place already. Each
        // lookup is null-checked, and a view that is not found is skipped.
        TextView dateView = (TextView) findViewById(R.id.tvDate);
        if (dateView != null) {
            // The label is the raw timeSel text plus a fixed suffix; an empty timeSel leaves only
            // the space and the suffix.
            dateView.setText(this.timeSel + " 收益");
        }
        // For example, a totalAmount of "88.6" reaches formatAmount as 88.6, while "" or "abc"
        // reaches it as null; what is shown in that case depends on MoneyFormatter.
        TextView totalIncomeView = (TextView) findViewById(R.id.tvTotalIncome);
        if (totalIncomeView != null) {
            MoneyFormatter moneyFormatter = MoneyFormatter.INSTANCE;
            String amountText = this.totalAmount;
            // The total is converted with toDoubleOrNull before formatting; the field is never null here, so
            // the null branch is not taken.
            totalIncomeView.setText(moneyFormatter.formatAmount(amountText != null ? StringsKt.toDoubleOrNull(amountText) : null));
        }
    }

    @Override
    public void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tvCenter);
        if (titleView != null) {
            titleView.setText("收益明细");
        }
        // The query uses orgId, relationType, timeType and timeSel; the total and the two extra
        // amounts are not sent.
        getIncomeModel().getReturnsDetail(this.orgId, this.relationType, this.timeType, this.timeSel, new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object obj) {
                invoke((CallbackHolder) obj);
                return kotlin.Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder<CommonResponse<ReturnsDetailedResponse>> callbackHolder) {
                Intrinsics.checkParameterIsNotNull(callbackHolder, "$receiver");
                callbackHolder.setOnSubscribe(new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((io.reactivex.disposables.Disposable) obj);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(io.reactivex.disposables.Disposable disposable) {
                        // Mask 1 lets the dialog's first parameter take its Kotlin default value.
                        UenBaseActivity.showLoadingDialog$default(ReturnsDetailedActivity.this, null, 1, null);
                    }

                });
                callbackHolder.setOnSuccess(new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((CommonResponse) obj);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<ReturnsDetailedResponse> commonResponse) {
                        Intrinsics.checkParameterIsNotNull(commonResponse, "it");
                        // The dialog is dismissed before the views are filled, and both steps
                        // happen even when the result is null.
                        ReturnsDetailedActivity.this.dismissLoadingDialog();
                        // getResult may return null, in which case showReturnsDetail leaves every
                        // amount view unchanged.
                        ReturnsDetailedActivity.this.showReturnsDetail(commonResponse.getResult());
                    }

                });
                callbackHolder.setOnError(new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        invoke((ApiError) obj);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(ApiError apiError) {
                        ReturnsDetailedActivity.this.dismissLoadingDialog();
                        String message;
                        // A null error, or a null toString, falls back to an empty message, so a
                        // toast is still shown, just with no text.
                        if (apiError == null || (message = apiError.toString()) == null) {
                            message = "";
                        }
                        Toast toast = Toast.makeText(ReturnsDetailedActivity.this, (CharSequence) message, Toast.LENGTH_SHORT);
                        toast.show();
                    }

                });
            }

        });
    }

    @Override
    public void initData() {
    }

    private final void showReturnsDetail(ReturnsDetailedResponse returnsDetailedResponse) {
        // Without a response nothing is written, including the two amounts that come from the
        // intent; those appear only after a successful request that returns a result.
        if (returnsDetailedResponse != null) {
            TextView swipingCardView = (TextView) findViewById(R.id.tvSwipingCard);
            if (swipingCardView != null) {
                // These five amounts come straight from the response fields, with no parsing in
                // this class.
                swipingCardView.setText(MoneyFormatter.INSTANCE.formatAmount(returnsDetailedResponse.getPosAmount()));
            }
            TextView flashPayView = (TextView) findViewById(R.id.tvFlashPay);
            if (flashPayView != null) {
                flashPayView.setText(MoneyFormatter.INSTANCE.formatAmount(returnsDetailedResponse.getQuickPassAmount()));
            }
            TextView weChatView = (TextView) findViewById(R.id.tvWeChat);
            if (weChatView != null) {
                weChatView.setText(MoneyFormatter.INSTANCE.formatAmount(returnsDetailedResponse.getWeChatPayAmount()));
            }
            TextView aliPayView = (TextView) findViewById(R.id.tvAliPay);
            if (aliPayView != null) {
                aliPayView.setText(MoneyFormatter.INSTANCE.formatAmount(returnsDetailedResponse.getAliPayAmount()));
            }
            TextView unionPayView = (TextView) findViewById(R.id.tvUnionPayAmount);
            if (unionPayView != null) {
                unionPayView.setText(MoneyFormatter.INSTANCE.formatAmount(returnsDetailedResponse.getUnionPayAmount()));
            }
            TextView cashBackView = (TextView) findViewById(R.id.tvCashBackEarnings);
            if (cashBackView != null) {
                MoneyFormatter moneyFormatter = MoneyFormatter.INSTANCE;
                String cashBackText = this.cashBackEarningsText;
                // The string extra is converted with toDoubleOrNull before formatting, the same way as the
                // total amount.
                cashBackView.setText(moneyFormatter.formatAmount(cashBackText != null ? StringsKt.toDoubleOrNull(cashBackText) : null));
            }
            TextView depositProfitView = (TextView) findViewById(R.id.tvDepositProfit);
            if (depositProfitView != null) {
                MoneyFormatter moneyFormatter2 = MoneyFormatter.INSTANCE;
                // This uses the same parsing as the cash-back value: an empty or non-numeric extra
                // becomes null before formatting.
                String depositText = this.depositProfitText;
                depositProfitView.setText(moneyFormatter2.formatAmount(depositText != null ? StringsKt.toDoubleOrNull(depositText) : null));
            }
        }
    }

    private final MerchantEarningsService getIncomeModel() {
        kotlin.Lazy lazy = this.incomeModelLazy;
        KProperty property = $$delegatedProperties[0];
        // Returns the same IncomeModel on every call, cast to MerchantEarningsService.
        return (MerchantEarningsService) lazy.getValue();
    }

    // Lazily creates the income model bound to this activity's lifecycle
    private final class IncomeModelProvider extends Lambda implements kotlin.jvm.functions.Function0 {
        @Override
        public Object invoke() {
            return createModel();
        }

        public final IncomeModel createModel() {
            // As an inner class, it reaches the enclosing activity and passes it as the
            // LifecycleProvider.
            return new IncomeModel((LifecycleProvider) ReturnsDetailedActivity.this);
        }

        IncomeModelProvider() {
            // Arity 0 marks this as a Kotlin function that takes no arguments.
            super(0);
        }
    }

    /**
     * Has no members of its own; the constructor taking DefaultConstructorMarker only forwards to the private one.
     */
    public static final class ReturnsDetailedCompanion {
        private ReturnsDetailedCompanion() {
        }

        public ReturnsDetailedCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
