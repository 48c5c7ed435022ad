/*
 * Shows the current user's referrer (name and phone) and lets the user call that number. During
 * view setup it reads the user id from UserSessionCache and asks the lazily built account model
 * for the referrer. Callbacks on that request show and hide a loading dialog, store the results in
 * the name and phone fields and fill the text views. Tapping the phone row goes through
 * CallPhonePermissionKt, which calls back into callPhone, showRationaleDialog or
 * showPermissionDeniedToast; the permission answer is routed back to it from
 * onRequestPermissionsResult.
 */
package com.talnevel.agents.ui.account.recommend;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.R;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.MyRecommendResponse;
import com.talnevel.agents.entity.request.UserInfo;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.service.finance.AccountModel;
import com.talnevel.agents.service.finance.MerchantAccountService;
import com.talnevel.agents.ui.base.UenBaseActivity;

import org.jetbrains.anko.IntentsKt;

public final class MyRecommendPeopleActivity extends UenBaseActivity {
    /**
     * Holds the property metadata for the accountModel delegate and is filled once in the static
     * initializer.
     */
    static final KProperty[] $$delegatedProperties;
    /**
     * The referrer fields are written only by the success callback. Both stay null until a
     * successful response arrives and are set to null when the response has no result.
     */
    private String name;
    private String phone;
    /**
     * The delegate is created in the constructor, but the model itself is built only on the first
     * getAccountModel call.
     */
    private final Lazy accountModel$delegate;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_recommend_people;
    }

    @Override
    public void parseIntent() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // On API 23 and above the status bar tint is switched off before the base onCreate runs;
        // on lower levels it is left as it is.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarTinted(false);
        }
        super.onCreate(bundle);
        setStatusBarMode(false);
    }

    @Override
    public void initViews() {
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        Intrinsics.checkExpressionValueIsNotNull(tvCenter, "tvCenter");
        tvCenter.setText("推荐人信息");
        // If the user info, its result or the user id is missing, the method ends without a
        // request and the screen shows only its title.
        CommonResponse<UserInfo> userInfo = UserSessionCache.instance.getUserInfo();
        String userId;
        if (userInfo != null) {
            UserInfo result = userInfo.getResult();
            if (result != null) {
                userId = result.getUserId();
                if (userId != null) {
                    // The lambda configures the CallbackHolder before the request runs:
                    // subscribing shows the loading dialog, and both success and error dismiss it.
                    getAccountModel().getMyRecommend(userId, (kotlin.jvm.functions.Function1) new kotlin.jvm.functions.Function1() {
                        @Override
                        public Object invoke(Object o) {
                            CallbackHolder<CommonResponse<MyRecommendResponse>> $receiver = (CallbackHolder<CommonResponse<MyRecommendResponse>>) o;
                            Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
                            $receiver.setOnSubscribe((kotlin.jvm.functions.Function1) new kotlin.jvm.functions.Function1() {
                                @Override
                                public Object invoke(Object disposable) {
                                    // Calls the base loading dialog with its default argument.
                                    UenBaseActivity.showLoadingDialog$default(MyRecommendPeopleActivity.this, null, 1, null);
                                    return kotlin.Unit.INSTANCE;
                                }
                            });
                            $receiver.setOnSuccess((kotlin.jvm.functions.Function1) new kotlin.jvm.functions.Function1() {
                                @Override
                                public Object invoke(Object o) {
                                    CommonResponse<MyRecommendResponse> it = (CommonResponse<MyRecommendResponse>) o;
                                    Intrinsics.checkParameterIsNotNull(it, "it");
                                    access$hideLoadingDialog(MyRecommendPeopleActivity.this);
                                    MyRecommendResponse result = it.getResult();
                                    // A null result sets both fields to null, so the text views
                                    // below show empty text.
                                    access$setName(MyRecommendPeopleActivity.this, (result != null) ? result.getParentName() : null);
                                    MyRecommendResponse result2 = it.getResult();
                                    access$setPhone(MyRecommendPeopleActivity.this, (result2 != null) ? result2.getParentTel() : null);
                                    TextView tvName = (TextView) findViewById(R.id.tvName);
                                    Intrinsics.checkExpressionValueIsNotNull(tvName, "tvName");
                                    tvName.setText(access$getName(MyRecommendPeopleActivity.this));
                                    TextView tvPhone = (TextView) findViewById(R.id.tvPhone);
                                    Intrinsics.checkExpressionValueIsNotNull(tvPhone, "tvPhone");
                                    tvPhone.setText(access$getPhone(MyRecommendPeopleActivity.this));
                                    // No referrer at all: neither a name nor a phone number was returned
                                    CharSequence parentName = access$getName(MyRecommendPeopleActivity.this);
                                    // The toast appears only when both name and phone are null or
                                    // empty; a referrer with just one of them shows no message.
                                    if (parentName == null || parentName.length() == 0) {
                                        CharSequence parentTel = access$getPhone(MyRecommendPeopleActivity.this);
                                        if (parentTel == null || parentTel.length() == 0) {
                                            Toast makeText = Toast.makeText(MyRecommendPeopleActivity.this, "您已是最高级别，无推荐人", Toast.LENGTH_SHORT);
                                            makeText.show();
                                            Intrinsics.checkExpressionValueIsNotNull(makeText, "Toast\n        .makeText(…         show()\n        }");
                                        }
                                    }
                                    return kotlin.Unit.INSTANCE;
                                }
                            });
                            $receiver.setOnError((kotlin.jvm.functions.Function1) new kotlin.jvm.functions.Function1() {
                                @Override
                                public Object invoke(Object o) {
                                    ApiError error = (ApiError) o;
                                    access$hideLoadingDialog(MyRecommendPeopleActivity.this);
                                    // A null error still dismisses the dialog but shows nothing.
                                    if (error != null) {
                                        Toast makeText = Toast.makeText(MyRecommendPeopleActivity.this, (CharSequence) error.toString(), Toast.LENGTH_SHORT);
                                        makeText.show();
                                        Intrinsics.checkExpressionValueIsNotNull(makeText, "Toast\n        .makeText(…         show()\n        }");
                                    }
                                    return kotlin.Unit.INSTANCE;
                                }
                            });
                            return kotlin.Unit.INSTANCE;
                        }
                    });
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void initData() {
        ((RelativeLayout) findViewById(R.id.rlPhone)).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Dialing is attempted only after a phone value has been stored; a tap before the
                // response, or after a response with no phone, does nothing.
                if (access$getPhone(MyRecommendPeopleActivity.this) != null) {
                    CallPhonePermissionKt.callWithPermissionCheck(MyRecommendPeopleActivity.this);
                }
            }
        });
    }

    /**
     * Reached once the permission is known to be granted, either directly or from the permission
     * result.
     */
    public final void callPhone() {
        String phone = this.phone;
        if (phone == null) {
            // A null phone throws here; the click handler starts the permission flow only when
            // this field is non-null.
            Intrinsics.throwNpe();
        }
        IntentsKt.makeCall(this, phone);
    }

    public final void showRationaleDialog(permissions.dispatcher.PermissionRequest request) {
        Intrinsics.checkParameterIsNotNull(request, "request");
        // The only button, added by RationaleDialogHandler, calls request.proceed, and the dialog
        // cannot be cancelled, so the user leaves it only through that button, which goes on to
        // request the permission.
        AlertDialog dialog = (AlertDialog) org.jetbrains.anko.AndroidDialogsKt.alert(this, "请确认提供电话权限以便拨号", "提示", (kotlin.jvm.functions.Function1) new RationaleDialogHandler(request)).build();
        dialog.setCancelable(false);
        dialog.show();
    }

    public final void showPermissionDeniedToast() {
        // Shown when the permission result reports a denial or an empty answer.
        Toast makeText = Toast.makeText(this, "拒绝电话权限将无法进行拨号", Toast.LENGTH_SHORT);
        makeText.show();
        Intrinsics.checkExpressionValueIsNotNull(makeText, "Toast\n        .makeText(…         show()\n        }");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        // The base class sees the result first; the permission helper then dials or shows the
        // denial toast, but only for its own request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CallPhonePermissionKt.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Reading the lazy value creates the AccountModel on first access and returns the same
     * instance afterwards.
     */
    private final MerchantAccountService getAccountModel() {
        Lazy delegate = accountModel$delegate;
        KProperty property = $$delegatedProperties[0];
        return (MerchantAccountService) delegate.getValue();
    }

    /**
     * These static accessors let the anonymous callbacks and the click listener read and write the
     * private fields and dismiss the loading dialog.
     */
    public static final String access$getName(MyRecommendPeopleActivity myRecommendPeopleActivity) {
        return myRecommendPeopleActivity.name;
    }

    public static final void access$hideLoadingDialog(MyRecommendPeopleActivity myRecommendPeopleActivity) {
        myRecommendPeopleActivity.dismissLoadingDialog();
    }

    public static final void access$setName(MyRecommendPeopleActivity myRecommendPeopleActivity, String str) {
        myRecommendPeopleActivity.name = str;
    }

    public static final String access$getPhone(MyRecommendPeopleActivity myRecommendPeopleActivity) {
        return myRecommendPeopleActivity.phone;
    }

    public static final void access$setPhone(MyRecommendPeopleActivity myRecommendPeopleActivity, String str) {
        myRecommendPeopleActivity.phone = str;
    }

    public MyRecommendPeopleActivity() {
        this.accountModel$delegate = LazyKt.lazy((kotlin.jvm.functions.Function0) new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                // The activity is passed as the LifecycleProvider that the model is bound to.
                return new AccountModel((LifecycleProvider) MyRecommendPeopleActivity.this);
            }
        });
    }

    static {
        // Registers, at index 0, the accountModel property reference read by getAccountModel.
        KProperty[] properties = new KProperty[1];
        KProperty property = (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MyRecommendPeopleActivity.class), "accountModel", "getAccountModel()Lcom/talnevel/agents/service/model/IAccountModel;"));
        properties[0] = property;
        $$delegatedProperties = properties;
    }
}
