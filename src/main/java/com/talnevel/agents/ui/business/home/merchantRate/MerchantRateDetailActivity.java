/*
 * Shows one merchant's rates and lets the user open an editor for the T0 or T1 rates. Intent
 * extras supply the merchant and the org id. initViews shows the name and shop id, then fetches
 * the rate detail through a lazily built MerchantHttpService. bindRateViews fills the rate views
 * and keeps the response in childRate, which the rate-type dialog later searches for the entry to
 * pass to RateEditAllMerchantsActivity. Only the T0 editor is started for a result, and an OK
 * result from it triggers a fresh fetch.
 */
package com.talnevel.agents.ui.business.home.merchantRate;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.R;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.bean.MerOrSubOrgBean;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.ChildMerchantRate;
import com.talnevel.agents.entity.response.ChildMerchantResponse;
import com.talnevel.agents.entity.response.MerchantScanRate;
import com.talnevel.agents.service.model.IMerchantModel;
import com.talnevel.agents.service.finance.MerchantHttpService;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.DecimalFormatter;
import com.talnevel.agents.util.ui.ActivityExtKt;
import com.talnevel.agents.widget.MerchantRateTypeDialog;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.anko.internals.AnkoInternals;

public final class MerchantRateDetailActivity extends UenBaseActivity {
    /**
     * Holds the last successful response. It stays null until a fetch succeeds, and until then the
     * editors receive a null rate.
     */
    private ChildMerchantRate childRate;
    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MerchantRateDetailActivity.class), "merchantModel", "getMerchantModel()Lcom/talnevel/agents/service/model/IMerchantModel;"))};
    public static final Companion Companion = new Companion(null);
    /**
     * Filled from the merchant_info extra; it may be null, and every use below checks for that.
     */
    private MerOrSubOrgBean merchantInfo;
    private final Lazy merchantModelDelegate;
    /**
     * Filled from the org_id extra and passed unchecked to the model and to the editors; it may be
     * null.
     */
    private String orgId;
    /**
     * Built on the first tap of the edit button and reused afterwards, so its listener is attached
     * only once.
     */
    private MerchantRateTypeDialog rateTypeDialog;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The factory captures this activity, but the model itself is built only on the first
     * getMerchantModel call, which comes from loadRateDetail.
     */
    public MerchantRateDetailActivity() {
        final class MerchantModelFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return createMerchantModel();
            }

            public final MerchantHttpService createMerchantModel() {
                return new MerchantHttpService((LifecycleProvider) MerchantRateDetailActivity.this);
            }

            MerchantModelFactory() {
                super(0);
            }
        }
        this.merchantModelDelegate = LazyKt.lazy(new MerchantModelFactory());
    }

    /**
     * initViews and the dialog listener read the fields set here, so this must run before them. A
     * missing intent or extra leaves the field null rather than failing.
     */
    @Override
    public void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            this.merchantInfo = (MerOrSubOrgBean) intent.getParcelableExtra("merchant_info");
            this.orgId = intent.getStringExtra("org_id");
        }
    }

    @Override
    public void initViews() {
        MerOrSubOrgBean merOrSubOrgBean = this.merchantInfo;
        if (merOrSubOrgBean != null) {
            TextView textView = (TextView) findViewById(R.id.tvOrgName);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvOrgName");
            textView.setText(merOrSubOrgBean.getMerName());
            TextView textView2 = (TextView) findViewById(R.id.tvOrgNumber);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "tvOrgNumber");
            textView2.setText(merOrSubOrgBean.getShopId());
        }
        loadRateDetail();
    }

    /**
     * Called from initViews and after an OK result from the T0 editor. No loading indicator
     * appears because the subscribe handler does nothing; results and errors arrive through the
     * handlers below.
     */
    private final void loadRateDetail() {
        IMerchantModel merchantModel = getMerchantModel();
        String orgId2 = this.orgId;
        MerOrSubOrgBean merOrSubOrgBean = this.merchantInfo;
        final class MerchantRateCallback extends Lambda implements Function1 {

            final class ErrorHandler extends Lambda implements Function1 {
                ErrorHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    invoke((ApiError) o);
                    return Unit.INSTANCE;
                }

                /**
                 * A null error shows nothing; otherwise its toString text is shown as a short
                 * toast.
                 */
                public final void invoke(ApiError apiError) {
                    if (apiError != null) {
                        MerchantRateDetailActivity merchantRateDetailActivity = MerchantRateDetailActivity.this;
                        String apiError2 = apiError.toString();
                        Intrinsics.checkExpressionValueIsNotNull(apiError2, "it.toString()");
                        Toast makeText = Toast.makeText(merchantRateDetailActivity, (CharSequence) apiError2, Toast.LENGTH_SHORT);
                        makeText.show();
                        Intrinsics.checkExpressionValueIsNotNull(makeText, "Toast\n        .makeText(\u2026         show()\n        }");
                    }
                }
            }

            final class SuccessHandler extends Lambda implements Function1 {
                SuccessHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    invoke((CommonResponse) o);
                    return Unit.INSTANCE;
                }

                /**
                 * A null result leaves both the views and childRate as they were.
                 */
                public final void invoke(CommonResponse<ChildMerchantRate> commonResponse) {
                    Intrinsics.checkParameterIsNotNull(commonResponse, "it");
                    ChildMerchantRate result = commonResponse.getResult();
                    if (result != null) {
                        MerchantRateDetailActivity.this.bindRateViews(result);
                    }
                }
            }

            MerchantRateCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder<CommonResponse<ChildMerchantRate>> callbackHolder) {
                Intrinsics.checkParameterIsNotNull(callbackHolder, "$receiver");
                callbackHolder.setOnSubscribe(NoOpLoadingSubscriber.INSTANCE);
                callbackHolder.setOnSuccess(new SuccessHandler());
                callbackHolder.setOnError(new ErrorHandler());
            }
        }
        // The shop id becomes null when merchantInfo is missing; the model receives both ids
        // without checks.
        merchantModel.getChildMerchantRate(orgId2, merOrSubOrgBean != null ? merOrSubOrgBean.getShopId() : null, new MerchantRateCallback());
    }

    /**
     * Stores the response first so the rate-type dialog can search it, then fills one view group
     * per pay type. Rates pass through formatDecimal with 2 places, and caps are shown as given,
     * with null shown as empty text. Entries with other pay types are ignored. A later entry of
     * the same type overwrites an earlier one, and views for a type that is absent keep their
     * current text.
     */
    private final void bindRateViews(ChildMerchantRate childMerchantRate) {
        this.childRate = childMerchantRate;
        List<ChildMerchantResponse> agentRateList = childMerchantRate.getAgentRateList();
        if (agentRateList != null) {
            for (ChildMerchantResponse childMerchantResponse : agentRateList) {
                // Example: an entry with payType 00 sets the three T0 views from its debit rate,
                // credit rate and debit cap; the T1 and QuickPass views are untouched by it.
                if (Intrinsics.areEqual(childMerchantResponse.getPayType(), "00")) {
                    TextView textView = (TextView) findViewById(R.id.tvMerchantsDebitCardRateT0);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "tvMerchantsDebitCardRateT0");
                    textView.setText(DecimalFormatter.INSTANCE.formatDecimal(childMerchantResponse.getMercDebitCardRate(), 2));
                    TextView textView2 = (TextView) findViewById(R.id.tvMerchantsCreditCardRateT0);
                    Intrinsics.checkExpressionValueIsNotNull(textView2, "tvMerchantsCreditCardRateT0");
                    textView2.setText(DecimalFormatter.INSTANCE.formatDecimal(childMerchantResponse.getMercCreditCardRate(), 2));
                    TextView textView3 = (TextView) findViewById(R.id.tvMerchantsDebitCardTopT0);
                    Intrinsics.checkExpressionValueIsNotNull(textView3, "tvMerchantsDebitCardTopT0");
                    String mercDebitCardTop = childMerchantResponse.getMercDebitCardTop();
                    if (mercDebitCardTop == null) {
                        mercDebitCardTop = "";
                    }
                    textView3.setText(mercDebitCardTop);
                }
                if (Intrinsics.areEqual(childMerchantResponse.getPayType(), "01")) {
                    TextView textView4 = (TextView) findViewById(R.id.tvMerchantsDebitCardRateT1);
                    Intrinsics.checkExpressionValueIsNotNull(textView4, "tvMerchantsDebitCardRateT1");
                    textView4.setText(DecimalFormatter.INSTANCE.formatDecimal(childMerchantResponse.getMercDebitCardRate(), 2));
                    TextView textView5 = (TextView) findViewById(R.id.tvMerchantsCreditCardRateT1);
                    Intrinsics.checkExpressionValueIsNotNull(textView5, "tvMerchantsCreditCardRateT1");
                    textView5.setText(DecimalFormatter.INSTANCE.formatDecimal(childMerchantResponse.getMercCreditCardRate(), 2));
                    TextView textView6 = (TextView) findViewById(R.id.tvMerchantsDebitCardTopT1);
                    Intrinsics.checkExpressionValueIsNotNull(textView6, "tvMerchantsDebitCardTopT1");
                    String mercDebitCardTop2 = childMerchantResponse.getMercDebitCardTop();
                    if (mercDebitCardTop2 == null) {
                        mercDebitCardTop2 = "";
                    }
                    textView6.setText(mercDebitCardTop2);
                }
                // The 02 group has no cap view, so the debit cap is not read for this pay type.
                if (Intrinsics.areEqual(childMerchantResponse.getPayType(), "02")) {
                    TextView textView7 = (TextView) findViewById(R.id.tvMerchantsDebitCardRateQuickPass);
                    Intrinsics.checkExpressionValueIsNotNull(textView7, "tvMerchantsDebitCardRateQuickPass");
                    textView7.setText(DecimalFormatter.INSTANCE.formatDecimal(childMerchantResponse.getMercDebitCardRate(), 2));
                    TextView textView8 = (TextView) findViewById(R.id.tvMerchantsCreditCardRateQuickPass);
                    Intrinsics.checkExpressionValueIsNotNull(textView8, "tvMerchantsCreditCardRateQuickPass");
                    textView8.setText(DecimalFormatter.INSTANCE.formatDecimal(childMerchantResponse.getMercCreditCardRate(), 2));
                }
            }
        }
        // The scan rate is filled from mercWeixinFee only when agentScanVo is present and the
        // layout contains the view.
        MerchantScanRate agentScanVo = childMerchantRate.getAgentScanVo();
        if (agentScanVo != null) {
            TextView tvMerchantsScanQrRate = (TextView) findViewById(R.id.tvMerchantsScanQrRate);
            if (tvMerchantsScanQrRate != null) {
                tvMerchantsScanQrRate.setText(DecimalFormatter.INSTANCE.formatDecimal(agentScanVo.getMercWeixinFee(), 2));
            }
        }
    }

    @Override
    public void initData() {
        TextView textView = (TextView) findViewById(R.id.tvRight);
        if (textView != null) {
            textView.setText("修改费率");
        }
        TextView textView2 = (TextView) findViewById(R.id.tvRight);
        if (textView2 != null) {
            textView2.setTextColor(ActivityExtKt.takeColor(this, R.color.colorAccent));
        }
        TextView textView3 = (TextView) findViewById(R.id.tvRight);
        if (textView3 != null) {
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    showRateTypeDialog();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 100 is the request code used only for the T0 editor. A cancelled
        // edit or the T1 editor does not trigger a reload.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            loadRateDetail();
        }
    }

    /**
     * Creates the dialog and attaches its listener on first use; later taps reuse the same dialog
     * and show it again under the tag rateTypeDialog.
     */
    private final void showRateTypeDialog() {
        if (this.rateTypeDialog == null) {
            this.rateTypeDialog = MerchantRateTypeDialog.Factory.create();
            MerchantRateTypeDialog merchantRateTypeDialog = this.rateTypeDialog;
            if (merchantRateTypeDialog != null) {
                final class RateTypeSelectedListener extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        onRateTypeSelected((String) o);
                        return Unit.INSTANCE;
                    }

                    /**
                     * rate_t0 searches childRate for the pay type 00 entry, and rate_t1 searches
                     * for 01. The loop has no break, so among duplicates the last match wins. If
                     * no rates have loaded yet, the editor receives null. Any other type does
                     * nothing.
                     */
                    public final void onRateTypeSelected(String type) {
                        Intrinsics.checkParameterIsNotNull(type, "type");
                        if (Intrinsics.areEqual(type, "rate_t0")) {
                            ChildMerchantResponse selectedRate = null;
                            ChildMerchantRate rate = childRate;
                            if (rate != null) {
                                List<ChildMerchantResponse> agentRateList = rate.getAgentRateList();
                                if (agentRateList != null) {
                                    for (ChildMerchantResponse response : agentRateList) {
                                        if (Intrinsics.areEqual(response.getPayType(), "00")) {
                                            selectedRate = response;
                                        }
                                    }
                                }
                            }
                            // Starts the T0 editor for a result with request code 100, which
                            // onActivityResult checks. The extras carry rate_type 101, the shop id
                            // and name from merchantInfo, the found entry, and the org id under
                            // the key orgId rather than the org_id key this screen reads.
                            AnkoInternals.internalStartActivityForResult(MerchantRateDetailActivity.this, RateEditAllMerchantsActivity.class, 100, new Pair[]{
                                    TuplesKt.to("rate_type", 101),
                                    TuplesKt.to("shop_id", merchantInfo != null ? merchantInfo.getShopId() : null),
                                    TuplesKt.to("orgId", orgId),
                                    TuplesKt.to("shop_name", merchantInfo != null ? merchantInfo.getMerName() : null),
                                    TuplesKt.to("rate", selectedRate)});
                        } else if (Intrinsics.areEqual(type, "rate_t1")) {
                            ChildMerchantResponse selectedRate = null;
                            ChildMerchantRate rate = childRate;
                            if (rate != null) {
                                List<ChildMerchantResponse> agentRateList = rate.getAgentRateList();
                                if (agentRateList != null) {
                                    for (ChildMerchantResponse response : agentRateList) {
                                        if (Intrinsics.areEqual(response.getPayType(), "01")) {
                                            selectedRate = response;
                                        }
                                    }
                                }
                            }
                            // Starts the T1 editor without a result and with rate_type 102, so
                            // returning from it does not refresh this screen.
                            AnkoInternals.internalStartActivity(MerchantRateDetailActivity.this, RateEditAllMerchantsActivity.class, new Pair[]{
                                    TuplesKt.to("rate_type", 102),
                                    TuplesKt.to("shop_id", merchantInfo != null ? merchantInfo.getShopId() : null),
                                    TuplesKt.to("orgId", orgId),
                                    TuplesKt.to("shop_name", merchantInfo != null ? merchantInfo.getMerName() : null),
                                    TuplesKt.to("rate", selectedRate)});
                        }
                    }

                    RateTypeSelectedListener() {
                        super(1);
                    }
                }
                merchantRateTypeDialog.setConClickListener(new RateTypeSelectedListener());
            }
        }
        MerchantRateTypeDialog merchantRateTypeDialog2 = this.rateTypeDialog;
        if (merchantRateTypeDialog2 != null) {
            merchantRateTypeDialog2.show(getSupportFragmentManager(), "rateTypeDialog");
        }
    }

    /**
     * Returns the lazily built model; the first call constructs the MerchantHttpService bound to
     * this activity.
     */
    private final IMerchantModel getMerchantModel() {
        Lazy lazy = this.merchantModelDelegate;
        KProperty property = $$delegatedProperties[0];
        return (IMerchantModel) lazy.getValue();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rate_edit_merchant_rate_detail;
    }
}
