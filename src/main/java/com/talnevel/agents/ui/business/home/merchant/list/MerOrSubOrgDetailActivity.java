/*
 * Shows the detail screen for either a merchant or a sub-organization, chosen by the integer type
 * from the launching intent: 11 takes the merchant path and any other value takes the sub-org
 * path. initViews relies on the fields that parseIntent fills in. It builds the header, links a
 * pager to the tab bar and starts the detail request. That request's success handler sets the
 * audit status label, stores the phone number and posts the result on the default EventBus. The
 * phone and SMS rows use the stored number, and recommit-success events reset the label to the
 * in-review text.
 */
package com.talnevel.agents.ui.business.home.merchant.list;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.R;
import com.talnevel.agents.adapter.MerOrSubOrgDetailAdapter;
import com.talnevel.agents.constant.EventCode;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.bean.MerOrSubOrgBean;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.eventbus.CommonEvent;
import com.talnevel.agents.entity.response.MerchantDetailResponse;
import com.talnevel.agents.entity.response.SubOrgCommonInfoResponse;
import com.talnevel.agents.service.model.IMerchantModel;
import com.talnevel.agents.service.model.IPartnerModel;
import com.talnevel.agents.service.finance.MerchantHttpService;
import com.talnevel.agents.service.finance.PartnerOrgServiceImpl;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.common.ReflectUtil;
import com.talnevel.agents.widget.UenViewPager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.IntentsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import permissions.dispatcher.PermissionRequest;

/**
 * 商户或者二级机构详情
 */
public final class MerOrSubOrgDetailActivity extends UenBaseActivity {

    public static final Companion Companion = new Companion(null);

    /**
     * Stays 11 when the intent has no "type" extra. 11 selects the merchant request and merchant
     * name, and any other value selects the sub-organization request and org name.
     */
    private int type = 11; //类型  11 商户详情集合

    /**
     * Item passed in by the caller. When it is null, every id and name read from it becomes null.
     */
    private MerOrSubOrgBean merOrSubOrgBean;

    /**
     * Passed to both detail requests and carried in each refresh event that is posted. A value of
     * "01" also picks the mpos logo in bindHeader.
     */
    private String relationType;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_mer_or_sub_org_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Status bar tinting is switched off only on API 23 and above, and before the base
        // onCreate runs.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarTinted(false);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void parseIntent() {
        // If there is no intent, the defaults stay in place: type 11, a null bean and a null
        // relation type.
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 11);
            merOrSubOrgBean = intent.getParcelableExtra("mer_or_sub_org");
            relationType = intent.getStringExtra("relation_type");
        }
    }

    @Override
    public void initViews() {
        setStatusBarMode(false);
        // Reads type, the bean and relationType, so the intent must already have been parsed.
        bindHeader();
        ((UenViewPager) findViewById(R.id.viewPager)).scrollable = false;

        ((TabLayout) findViewById(R.id.tabLayout)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@Nullable TabLayout.Tab tab) {
                UenViewPager viewPager = (UenViewPager) findViewById(R.id.viewPager);
                // A null tab falls back to page 0. The pager's scrolling was switched off just
                // above.
                viewPager.setCurrentItem(tab != null ? tab.getPosition() : 0);
            }

            @Override
            public void onTabReselected(@Nullable TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(@Nullable TabLayout.Tab tab) {

            }
        });

        UenViewPager viewPager = (UenViewPager) findViewById(R.id.viewPager);
        // The adapter gets the same type and bean as the header, so its pages follow the same
        // merchant or sub-org choice.
        viewPager.setAdapter(new MerOrSubOrgDetailAdapter(getSupportFragmentManager(), type, merOrSubOrgBean));

        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager((UenViewPager) findViewById(R.id.viewPager));
        // Both margins are 60dp, converted to pixels for this screen's density through Anko's dip.
        ReflectUtil.setTabMargins((TabLayout) findViewById(R.id.tabLayout), DimensionsKt.dip(this, 60), DimensionsKt.dip(this, 60));

        //加载详情
        loadDetail();
    }

    /**
     * Built on the first getMerchantModel call, with this activity passed in as the
     * LifecycleProvider.
     */
    private final Lazy merchantModel$delegate = LazyKt.lazy((Function0) (new Function0() {
        public final MerchantHttpService invoke() {
            return new MerchantHttpService((LifecycleProvider) MerOrSubOrgDetailActivity.this);
        }
    }));

    private final IMerchantModel getMerchantModel() {
        Lazy lazy = this.merchantModel$delegate;
        KProperty property = delegatedProperties[0];
        return (IMerchantModel) lazy.getValue();
    }

    /**
     * Built on the first getPartnerModel call. It is only reached when type is not 11.
     */
    private final Lazy partnerModel$delegate = LazyKt.lazy((Function0) (new Function0() {
        public final PartnerOrgServiceImpl invoke() {
            return new PartnerOrgServiceImpl((LifecycleProvider) MerOrSubOrgDetailActivity.this);
        }
    }));

    private final IPartnerModel getPartnerModel() {
        Lazy lazy = this.partnerModel$delegate;
        KProperty property = delegatedProperties[1];
        return (IPartnerModel) lazy.getValue();
    }

    private final void loadDetail() {
        if (type == 11) {
            // The shop id is passed as both the first and the third argument, and both are null
            // when the bean is null.
            getMerchantModel().getMerchantDetail(merOrSubOrgBean != null ? merOrSubOrgBean.getShopId() : null, relationType, merOrSubOrgBean != null ? merOrSubOrgBean.getShopId() : null, (Function1) (new Function1() {
                public Object invoke(Object holder) {
                    this.invoke((CallbackHolder) holder);
                    return Unit.INSTANCE;
                }

                public final void invoke(CallbackHolder callbackHolder) {
                    // Nothing is done when the request subscribes.
                    callbackHolder.setOnSubscribe((Function1) NoOpMerchantDetailCallback.INSTANCE);
                    callbackHolder.setOnSuccess((Function1) (new Function1() {
                        public Object invoke(Object response) {
                            this.invoke((CommonResponse) response);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(CommonResponse it) {
                            MerchantDetailResponse result = (MerchantDetailResponse) it.getResult();
                            // A null result leaves the label, phoneNumber and subscribers
                            // untouched.
                            if (result != null) {
                                // A merStatus of "02" shows the failure text followed by the audit
                                // reason, and "01" shows the in-review text. Any other value
                                // leaves the label as it was.
                                if (Intrinsics.areEqual(result.getMerStatus(), "02")) {
                                    TextView tvAuthStatus = (TextView) findViewById(R.id.tvAuthStatus);
                                    tvAuthStatus.setText((CharSequence) ("审核失败:" + result.getAuditReason()));
                                } else if (Intrinsics.areEqual(result.getMerStatus(), "01")) {
                                    TextView tvAuthStatus = (TextView) findViewById(R.id.tvAuthStatus);
                                    tvAuthStatus.setText("审核中");
                                }

                                // Stored for the call and SMS handlers, which do nothing until
                                // this has run.
                                phoneNumber = result.getPhoneNumber();
                                // Posts the whole response, with relationType, under the merchant
                                // refresh code.
                                EventBus.getDefault().post(new CommonEvent(EventCode.CODE_REFRESH_MERCHANT_INFO, relationType, result));
                            }

                        }
                    }));
                    callbackHolder.setOnError((Function1) (new Function1() {
                        public Object invoke(Object error) {
                            this.invoke((ApiError) error);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(ApiError it) {
                            // An error is shown as its toString in a short toast, and a null error
                            // is ignored.
                            if (it != null) {
                                Toast toast = Toast.makeText(MerOrSubOrgDetailActivity.this, (CharSequence) it.toString(), Toast.LENGTH_SHORT);
                                toast.show();
                            }

                        }
                    }));
                }
            }));
        } else {
            IPartnerModel partnerModel = this.getPartnerModel();
            // This path keys the request by org id instead of shop id.
            String orgId = merOrSubOrgBean != null ? merOrSubOrgBean.getOrgId() : null;
            partnerModel.getSubOrgCommonInfo(orgId, relationType, (Function1) (new Function1() {
                public Object invoke(Object holder) {
                    this.invoke((CallbackHolder) holder);
                    return Unit.INSTANCE;
                }

                public final void invoke(CallbackHolder callbackHolder) {
                    callbackHolder.setOnSubscribe((Function1) NoOpSubOrgDetailCallback.INSTANCE);
                    callbackHolder.setOnSuccess((Function1) (new Function1() {
                        public Object invoke(Object response) {
                            this.invoke((CommonResponse) response);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(CommonResponse it) {
                            SubOrgCommonInfoResponse result = (SubOrgCommonInfoResponse) it.getResult();
                            if (result != null) {
                                // The codes here differ from the merchant path: "1" shows the
                                // failure text with the check remark, and "2" shows the in-review
                                // text.
                                if (Intrinsics.areEqual(result.getCheckStatus(), "1")) {
                                    TextView tvAuthStatus = (TextView) findViewById(R.id.tvAuthStatus);
                                    tvAuthStatus.setText((CharSequence) ("审核失败:" + result.getCheckRemark()));
                                } else if (Intrinsics.areEqual(result.getCheckStatus(), "2")) {
                                    TextView tvAuthStatus = (TextView) findViewById(R.id.tvAuthStatus);
                                    tvAuthStatus.setText("审核中");
                                }

                                // On this path the registered user number serves as the phone
                                // number.
                                phoneNumber = result.getRegUserNo();
                                EventBus.getDefault().post(new CommonEvent(EventCode.CODE_REFRESH_SUB_ORG_INFO, relationType, result));
                            }

                        }
                    }));
                    callbackHolder.setOnError((Function1) (new Function1() {
                        public Object invoke(Object error) {
                            this.invoke((ApiError) error);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(ApiError it) {
                            if (it != null) {
                                Toast toast = Toast.makeText(MerOrSubOrgDetailActivity.this, (CharSequence) it.toString(), Toast.LENGTH_SHORT);
                                toast.show();
                            }

                        }
                    }));
                }
            }));
        }

    }

    /**
     * Stays null until a detail load succeeds with a non-null result.
     */
    private String phoneNumber;

    private void bindHeader() {
        // Any relationType other than "01", including null, gets the big POS logo.
        if (Intrinsics.areEqual(relationType, "01")) {
            ((ImageView) findViewById(R.id.ivLogo)).setImageResource(R.drawable.ic_mpos);
        } else {
            ((ImageView) findViewById(R.id.ivLogo)).setImageResource(R.drawable.ic_big_pos);
        }

        // Mirrors the type check in loadDetail, so the name shown matches the request that was
        // made.
        if (type == 11) {
            TextView tvName = (TextView) findViewById(R.id.tvName);
            tvName.setText((CharSequence) (merOrSubOrgBean != null ? merOrSubOrgBean.getMerName() : null));
        } else {
            TextView tvName = (TextView) findViewById(R.id.tvName);
            tvName.setText((CharSequence) (merOrSubOrgBean != null ? merOrSubOrgBean.getOrgName() : null));
        }
    }

    @Override
    public void initData() {
        ((LinearLayout) findViewById(R.id.llPhone)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(@Nullable View it) {
                // Goes through the permission helper instead of calling dialPhoneNumber directly.
                CallPhonePermissionKt.callPhoneWithPermissionCheck(MerOrSubOrgDetailActivity.this);
            }
        }));

        ((LinearLayout) findViewById(R.id.llSms)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(@Nullable View it) {
                // Read into a local so the check and the send use the same value. A tap before any
                // number has loaded does nothing.
                String phone = phoneNumber;
                if (phone != null) {
                    // Anko's sendSMS with the message text at its default (empty); javac cannot call the synthetic $default bridge.
                    IntentsKt.sendSMS(MerOrSubOrgDetailActivity.this, phone, "");
                }
            }
        }));
    }

    /**
     * Does nothing before a detail load has stored a number.
     */
    public final void dialPhoneNumber() {
        String phone = phoneNumber;
        if (phone != null) {
            IntentsKt.makeCall(this, phone);
        }
    }

    public final void showCallPermissionRationale(@NotNull final PermissionRequest request) {
        // The dialog's only button continues the pending permission request.
        AlertDialog dialog = (AlertDialog) AndroidDialogsKt.alert(this, "请确认提供通话权限以便进行拨号", "提示", (Function1) (new Function1() {
            public Object invoke(Object builder) {
                this.invoke((AlertBuilder) builder);
                return Unit.INSTANCE;
            }

            public final void invoke(AlertBuilder $receiver) {
                AlertBuilder builder = $receiver;
                String buttonText = "我知道了";
                Function1 onClick = (Function1) (new Function1() {
                    public Object invoke(Object dialogInterface) {
                        this.invoke((DialogInterface) dialogInterface);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(@NotNull DialogInterface it) {
                        request.proceed();
                    }
                });
                builder.positiveButton(buttonText, onClick);
            }
        })).build();
        // The dialog can't be cancelled, so it can only be dismissed through the button, which
        // calls proceed.
        dialog.setCancelable(false);
        dialog.show();
    }

    public final void showCallPermissionDenied() {
        Toast toast = Toast.makeText(this, "拒绝通话权限将无法进行拨号", Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results go to the permission helper after the base class has
        // handled them.
        CallPhonePermissionKt.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(@NotNull CommonEvent event) {
        // Only the two recommit-success codes are handled, and any other code is ignored.
        switch (event.getCode()) {
            case CODE_RECOMMIT_ORG_AUTH_SUCCESS: {
                TextView tvAuthStatus = (TextView) findViewById(R.id.tvAuthStatus);
                tvAuthStatus.setText("审核中");
                // After the label is reset, a follow-up event with no relation type and no payload
                // is posted.
                EventBus.getDefault().post(new CommonEvent(EventCode.CODE_RECOMMIT_ORG_AUTH_AFTER, null, null));
                break;
            }
            case CODE_RECOMMIT_MERCHANT_AUTH_SUCCESS: {
                TextView tvAuthStatus = (TextView) findViewById(R.id.tvAuthStatus);
                tvAuthStatus.setText("审核中");

                // Same reset and follow-up as the org case, but using the merchant codes.
                EventBus.getDefault().post(new CommonEvent(EventCode.CODE_RECOMMIT_MERCHANT_AUTH_AFTER, null, null));
                break;
            }
        }
    }

    /**
     * Metadata read by the lazy getters: index 0 is merchantModel and index 1 is partnerModel.
     */
    private static final KProperty[] delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MerOrSubOrgDetailActivity.class), "merchantModel", "getMerchantModel()Lcom/talnevel/agents/service/model/IMerchantModel;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MerOrSubOrgDetailActivity.class), "partnerModel", "getPartnerModel()Lcom/talnevel/agents/service/model/IPartnerModel;"))};

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
