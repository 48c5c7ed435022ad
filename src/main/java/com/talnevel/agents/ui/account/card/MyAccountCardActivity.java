/*
 * Shows the organisation's current settlement card and lets the user start replacing it. When the
 * views are set up, the screen queries account info through a lazily created WithdrawalApi. The
 * loading dialog opens on subscribe and closes on success or error. A successful response fills
 * the bank name, card number and logo, stores the account holder name, and may reveal the change
 * button. The change button opens AddBankCardFirstActivity for a result, and a RESULT_OK reply
 * closes this screen.
 */
package com.talnevel.agents.ui.account.card;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.R;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.WithdrawalResponse;
import com.talnevel.agents.service.model.IWithdrawalModel;
import com.talnevel.agents.service.finance.WithdrawalApi;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.ui.ViewExtKt;
import com.talnevel.agents.util.ui.ViewUtilsKt;
import com.talnevel.agents.widget.CircleImageView;
import io.reactivex.disposables.Disposable;
import org.jetbrains.anko.internals.AnkoInternals;

public final class MyAccountCardActivity extends UenBaseActivity {

    public static final Companion companion = new Companion(null);

    private String orgId = "";
    private String relationType = "";

    private String acctName = "";

    /**
     * Created on the first getWithdrawalModel call, which happens in loadAccountCard, with this
     * activity as its lifecycle provider.
     */
    private final Lazy withdrawalModel$delegate = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            return createWithdrawalModel();
        }

        final WithdrawalApi createWithdrawalModel() {
            return new WithdrawalApi((LifecycleProvider) MyAccountCardActivity.this);
        }
    });

    private IWithdrawalModel getWithdrawalModel() {
        return (IWithdrawalModel) withdrawalModel$delegate.getValue();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_act_my_account_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarTinted(false);
        }
        super.onCreate(savedInstanceState);
        setStatusBarMode(false);
    }

    @Override
    public void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String orgIdExtra = intent.getStringExtra("orgId");
            orgId = orgIdExtra == null ? "" : orgIdExtra;
            String relationTypeExtra = intent.getStringExtra("relationType");
            relationType = relationTypeExtra == null ? "" : relationTypeExtra;
        }
    }

    @Override
    public void initViews() {
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        if (tvCenter != null) {
            // Clears the title text when the layout provides a title view.
            tvCenter.setText("");
        }
        loadAccountCard();
    }

    @Override
    public void initData() {
        Button btnChangeAccountCard = (Button) findViewById(R.id.btnChangeAccountCard);
        btnChangeAccountCard.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // acctName is read at click time, so the latest response value is passed on.
                // Before any response arrives it is still empty text.
                AnkoInternals.internalStartActivityForResult(MyAccountCardActivity.this, AddBankCardFirstActivity.class, 100, new Pair[]{TuplesKt.to("orgId", orgId), TuplesKt.to("relationType", relationType), TuplesKt.to("acctName", acctName)});
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen once the card change reports success, so the old card details are not
        // left on screen.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void loadAccountCard() {
        // The request is configured by setting subscribe, success and error handlers on the
        // callback holder.
        getWithdrawalModel().queryOrgAccountInfo(orgId, relationType, new Function1() {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder<CommonResponse<WithdrawalResponse>> callbackHolder) {
                Intrinsics.checkParameterIsNotNull(callbackHolder, "$receiver");
                callbackHolder.setOnSubscribe(new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((Disposable) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Disposable disposable) {
                        UenBaseActivity.showLoadingDialog$default(MyAccountCardActivity.this, null, 1, null);
                    }
                });
                callbackHolder.setOnSuccess(new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<WithdrawalResponse> commonResponse) {
                        Intrinsics.checkParameterIsNotNull(commonResponse, "");
                        MyAccountCardActivity.this.dismissLoadingDialog();
                        // A null result still closes the loading dialog, and bindCardInfo then
                        // leaves the views unchanged.
                        bindCardInfo((WithdrawalResponse) commonResponse.getResult());
                    }
                });
                callbackHolder.setOnError(new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(ApiError apiError) {
                        MyAccountCardActivity.this.dismissLoadingDialog();
                        if (apiError != null) {
                            Toast toast;
                            MyAccountCardActivity myAccountCardActivity = MyAccountCardActivity.this;
                            // The toast text is whatever the error's toString produces.
                            String errorMessage = apiError.toString();
                            toast = Toast.makeText(myAccountCardActivity, (CharSequence) errorMessage, Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                });
            }
        });
    }

    private void bindCardInfo(WithdrawalResponse withdrawalResponse) {
        if (withdrawalResponse != null) {
            // Keeps the holder name for the change-card extras.
            acctName = String.valueOf(withdrawalResponse.getBankAcctName());
            TextView tvBankName = (TextView) findViewById(R.id.tvBankName);
            if (tvBankName != null) {
                tvBankName.setText((CharSequence) withdrawalResponse.getBankName());
            }
            TextView tvCardNum = (TextView) findViewById(R.id.tvCardNum);
            if (tvCardNum != null) {
                tvCardNum.setText((CharSequence) withdrawalResponse.getBankCardNo());
            }
            CircleImageView ivBankLogo = (CircleImageView) findViewById(R.id.ivBankLogo);
            if (ivBankLogo != null) {
                ViewUtilsKt.showNewBankCardImg$default((ImageView) ivBankLogo, "MyAccountCardActivity", withdrawalResponse.getBankImage(), 0, 4, null);
            }
            // The comparison is null-safe. Only accountType "1" reveals the button, and any other
            // value, including null, leaves its visibility as the layout defines it.
            if (Intrinsics.areEqual((Object) withdrawalResponse.getAccountType(), (Object) "1")) {
                Button btnChangeAccountCard = (Button) findViewById(R.id.btnChangeAccountCard);
                if (btnChangeAccountCard != null) {
                    ViewExtKt.show((View) btnChangeAccountCard);
                }
            }
        }
    }

    /**
     * Holds no members, so the static companion instance provides nothing.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
