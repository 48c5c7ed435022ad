/*
 * Runs the second authentication step: it recognizes a bank card from a base64 image, submits the
 * merchant's identity and settlement details, and verifies real-name data. Bank-card recognition
 * goes to a bank model, and the two submissions go to an auth model. Each model sits in its own
 * lazy holder and is built the first time its accessor is called. Each request registers
 * subscribe, success and error handlers on a CallbackHolder: subscribe shows loading, success
 * passes the outcome to the view and closes loading, and error closes loading and shows the error
 * as a toast. Every handler rereads getView() and skips the call when it is null.
 */
package com.talnevel.agents.ui.business.money.register.register;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.OcrBankCardInfo;
import com.talnevel.agents.entity.response.RealNameAuth;
import com.talnevel.agents.service.model.IAuthModel;
import com.talnevel.agents.service.model.IBankModel;
import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AuthSecondPresenter extends BasePresenter<AuthSecondContract.AuthSecondView, AuthSecondFragment> implements
        AuthSecondContract.AuthSecondPresenter {

    /**
     * Reflection handles for the two lazily delegated properties: index 0 describes authModel and
     * index 1 describes bankModel, matching the indexes read in authModel() and bankModel().
     */
    static final KProperty[] delegatedProperties =
            {Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(AuthSecondPresenter.class), "authModel",
                    "getAuthModel()Lcom/talnevel/agents/service/model/IAuthModel;")),
                    Reflection.property1(new PropertyReference1Impl(
                            Reflection.getOrCreateKotlinClass(AuthSecondPresenter.class),
                            "bankModel", "getBankModel()Lcom/talnevel/agents/service/model/IBankModel;"))};

    /**
     * Lazy holder built from AuthModelFactory; nothing but authModel() reads it.
     */
    private final Lazy authModel;

    /**
     * Lazy holder built from BankModelFactory; nothing but bankModel() reads it.
     */
    private final Lazy bankModel;

    private static final String TAG = "AuthSecondPresenter";
    /**
     * Single shared instance, created with a null marker.
     */
    public static final Companion2 Companion = new Companion2((DefaultConstructorMarker)null);

    @Override
    public void recognizeBankCard(@NotNull String base64Str){
        Intrinsics.checkParameterIsNotNull(base64Str, "base64Str");
        bankModel().getOcrBankCardInfo(base64Str, (Function1)(new Function1() {
            @Override
            public Object invoke(Object arg) {
                this.invoke((CallbackHolder)arg);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull CallbackHolder  recognizeCardInformation) {
                Intrinsics.checkParameterIsNotNull(recognizeCardInformation, "$receiver");
                recognizeCardInformation.setOnSubscribe((Function1)(new Function1() {
                    @Override
                    public Object invoke(Object arg) {
                        this.invoke((Disposable)arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Disposable disposable) {
                        AuthSecondContract.AuthSecondView view = (AuthSecondContract.AuthSecondView) getView();
                        if (view != null){
                            view.showLoading();
                        }

                    }
                }));
                recognizeCardInformation.setOnSuccess((Function1)(new Function1() {
                    @Override
                    public Object invoke(Object it) {
                        this.invoke((CommonResponse)it);
                        return Unit.INSTANCE;
                    }

                    // The result is read twice; when it is null, both the card type and the card
                    // number sent to the view are null. Card details are shown before the loading
                    // indicator is closed.
                    public final void invoke(CommonResponse<OcrBankCardInfo>  it) {
                        AuthSecondContract.AuthSecondView view;
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        view = getView();
                        if (view != null) {
                            String bankType ;
                            String bankNum ;
                            OcrBankCardInfo ocrBankInfo = it.getResult();
                            bankType = ocrBankInfo != null ? ocrBankInfo.getType():null;
                            OcrBankCardInfo ocrBankNum = it.getResult();
                            bankNum = ocrBankNum != null ? ocrBankNum.getCardNumber():null;
                            view.showBankCardInfo(bankType,bankNum);
                        }
                        view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                    }
                }));
                recognizeCardInformation.setOnError((Function1)(new Function1() {
                    @Override
                    public Object invoke(Object it) {
                        this.invoke((ApiError)it);
                        return Unit.INSTANCE;
                    }

                    // A null error produces a toast with a null message; nothing is logged on this
                    // path.
                    public final void invoke(@Nullable ApiError it) {
                        AuthSecondContract.AuthSecondView view = getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = getView();
                        if (view != null) {
                            String msg;
                            if (it != null) {
                                msg = it.toString();
                            } else {
                                msg = null;
                            }

                            view.showToast(msg);
                        }

                    }
                }));
            }
        }));
    }

    /**
     * This method does not null-check its arguments; each null field is replaced by an empty
     * string before the call, so the model never receives null.
     */
    @Override
    public void submitAuthInfo(String direZhimaScore, String customerName, String idCard, String idCardFrontPhotoUrl, String idCardBackPhotoUrl, String
            bankCardNo, String bankCardType, String bankCode, String bankName, String bankCardPhotoUrl, String settleCycle, String settlePeriod, String
            settleMode, String bankCardPhone, String merchantGroupId, String merchantId) {
        // The model's parameter order differs from this signature: name, id number, id front
        // photo, score, card number, id back photo, merchant id, group id, card phone, settle
        // mode, period, cycle, bank name, card type, then bank code. For example, direZhimaScore
        // comes first here but is the fourth argument passed.
        authModel().submitAuthInfo(customerName != null ?customerName : "",idCard != null ?idCard : "",idCardFrontPhotoUrl != null ? idCardFrontPhotoUrl : "",
                direZhimaScore != null?direZhimaScore : "",bankCardNo != null ?bankCardNo : "",idCardBackPhotoUrl != null ? idCardBackPhotoUrl : "",merchantId != null ? merchantId : "",
                merchantGroupId != null ? merchantGroupId : "",bankCardPhone != null ?bankCardPhone : "",settleMode != null ? settleMode : "",settlePeriod != null ? settlePeriod : "",settleCycle != null ? settleCycle : "",
                bankName != null ?bankName : "",bankCardType != null ?bankCardType : "",bankCode != null ?bankCode : "",
                new Function1(){
                    @Override
                    public Object invoke(Object arg) {
                        this.invoke((CallbackHolder)arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(@NotNull CallbackHolder submitAuth) {
                        Intrinsics.checkParameterIsNotNull(submitAuth, "$receiver");
                        submitAuth.setOnSubscribe((Function1) (new Function1() {
                            @Override
                            public Object invoke(Object arg) {
                                this.invoke((Disposable) arg);
                                return Unit.INSTANCE;
                            }

                            public final void invoke(Disposable disposable) {
                                AuthSecondContract.AuthSecondView view = AuthSecondPresenter.this.getView();
                                if (view != null) {
                                    view.showLoading();
                                }

                            }
                        }));
                        submitAuth.setOnSuccess((Function1) (new Function1() {
                            @Override
                            public Object invoke(Object it) {
                                this.invoke((CommonResponse) it);
                                return Unit.INSTANCE;
                            }

                            // On success, loading closes first and then the view is told the
                            // submission finished; the response body is not read.
                            public final void invoke(@NotNull CommonResponse it) {
                                Intrinsics.checkParameterIsNotNull(it, "it");
                                AuthSecondContract.AuthSecondView view = AuthSecondPresenter.this.getView();
                                if (view != null) {
                                    view.closeLoading();
                                }

                                view = AuthSecondPresenter.this.getView();
                                if (view != null) {
                                    view.onAuthInfoSubmitted();
                                }

                            }
                        }));
                        submitAuth.setOnError((Function1) (new Function1() {
                            @Override
                            public Object invoke(Object it) {
                                this.invoke((ApiError) it);
                                return Unit.INSTANCE;
                            }

                            // This error path shows the toast before closing the loading
                            // indicator, the reverse of the order in the other error handlers.
                            public final void invoke(@Nullable ApiError it) {
                                AuthSecondContract.AuthSecondView view = AuthSecondPresenter.this.getView();
                                if (view != null) {
                                    String msg;
                                    if (it != null) {
                                        msg = it.toString();
                                    } else {
                                        msg = null;
                                    }

                                    view.showToast(msg);
                                }

                                view = AuthSecondPresenter.this.getView();
                                if (view != null) {
                                    view.closeLoading();
                                }

                            }
                        }));
                    }
                });
    }

    /**
     * Returns the bank model, running BankModelFactory on the first call and returning the same
     * instance afterwards.
     */
    private final IBankModel bankModel() {
        Lazy lazy = this.bankModel;
        KProperty property = delegatedProperties[1];
        return (IBankModel)lazy.getValue();
    }

    /**
     * Returns the auth model, built by AuthModelFactory on the first call and reused afterwards.
     */
    private final IAuthModel authModel() {
        Lazy lazy = this.authModel;
        KProperty property = delegatedProperties[0];
        return (IAuthModel)lazy.getValue();
    }

    /**
     * Carries no state or methods; the public constructor ignores its marker and delegates to the
     * private one.
     */
    public static final class Companion2 {
        private Companion2() {
        }

        public Companion2(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    @Override
    public final void submitRealNameAuth(@NotNull String phoneNum, @NotNull String userName, @NotNull String idNum, @NotNull String bankCardPhone, @NotNull String bankCardNo, @NotNull String flag) {
        Intrinsics.checkParameterIsNotNull(phoneNum, "phoneNum");
        Intrinsics.checkParameterIsNotNull(userName, "userName");
        Intrinsics.checkParameterIsNotNull(idNum, "idNum");
        Intrinsics.checkParameterIsNotNull(bankCardPhone, "bankCardPhone");
        Intrinsics.checkParameterIsNotNull(bankCardNo, "bankCardNo");
        Intrinsics.checkParameterIsNotNull(flag, "flag");
        authModel().realNameAuth(phoneNum, userName, idNum, bankCardPhone, bankCardNo,flag,
                new Function1() {
                    @Override
                    public Object invoke(Object arg) {
                        this.invoke((CallbackHolder)arg);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(@NotNull CallbackHolder realNameAuth) {
                        Intrinsics.checkParameterIsNotNull(realNameAuth, "$receiver");
                        realNameAuth.setOnSubscribe((Function1)(new Function1() {
                            @Override
                            public Object invoke(Object arg) {
                                this.invoke((Disposable)arg);
                                return Unit.INSTANCE;
                            }

                            public final void invoke(Disposable disposable) {
                                AuthSecondContract.AuthSecondView view = (AuthSecondContract.AuthSecondView) getView();
                                if (view != null) {
                                    view.showLoading();
                                }

                            }
                        }));
                        realNameAuth.setOnSuccess((Function1)(new Function1() {
                            @Override
                            public Object invoke(Object arg) {
                                this.invoke((CommonResponse)arg);
                                return Unit.INSTANCE;
                            }

                            public final void invoke(@NotNull CommonResponse it) {
                                Intrinsics.checkParameterIsNotNull(it, "it");
                                AuthSecondContract.AuthSecondView view = (AuthSecondContract.AuthSecondView) getView();
                                if (view != null) {
                                    // The result must be a RealNameAuth or the cast throws; the
                                    // view gets its card type, or null when the result is missing,
                                    // before loading is closed.
                                    RealNameAuth realName = (RealNameAuth) it.getResult();
                                    view.onRealNameAuthSuccess(realName != null ? realName.getCardType() : null);
                                }
                                view = (AuthSecondContract.AuthSecondView) getView();
                                if (view != null) {
                                    view.closeLoading();
                                }

                            }
                        }));
                        realNameAuth.setOnError((Function1)(new Function1() {
                            @Override
                            public Object invoke(Object arg) {
                                this.invoke((ApiError)arg);
                                return Unit.INSTANCE;
                            }

                            public final void invoke(@Nullable ApiError it) {
                                AuthSecondContract.AuthSecondView view = (AuthSecondContract.AuthSecondView) getView();
                                if (view != null) {
                                    view.closeLoading();
                                }

                                view = (AuthSecondContract.AuthSecondView) getView();
                                if (view != null) {
                                    String msg;
                                    if (it != null) {
                                        msg = it.toString();
                                    } else {
                                        msg = null;
                                    }

                                    view.showToast(msg);
                                }

                            }


                        }));
                    }
                });
    }

    /**
     * Both arguments are null-checked only after super has received them; creating the presenter
     * builds neither model.
     */
    public AuthSecondPresenter(AuthSecondContract.AuthSecondView view, AuthSecondFragment activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.authModel = LazyKt.lazy(new AuthModelFactory(activity));
        this.bankModel = LazyKt.lazy(new BankModelFactory(activity));
    }
}
