/*
 * Presenter that passes bank-card and region requests from the view to two services, each created
 * lazily, and maps each reply back onto the view. Each public method rejects null arguments, then
 * calls one service method with a callback object. That callback fills the service's
 * CallbackHolder with three handlers: subscribe shows loading, success closes loading and updates
 * the view, and error closes loading and shows a toast. Every handler fetches the view again
 * through getView() and skips that step when it returns null. Both services receive the fragment
 * as their LifecycleProvider.
 */
package com.talnevel.agents.ui.business.money.register.register;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.Bank;
import com.talnevel.agents.entity.response.GetBankNameResponse;
import com.talnevel.agents.entity.response.OcrBankCardInfo;
import com.talnevel.agents.entity.response.RegionInfo;
import com.talnevel.agents.service.finance.BankCardService;
import com.talnevel.agents.service.finance.BankService;
import com.talnevel.agents.service.finance.RegionService;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.List;

public final class BankCardPresenter extends BasePresenter<ShopInfoFirstContract.View2, ShopInfoSecondFragment>
        implements ShopInfoFirstContract.Presenter {

    /**
     * Property descriptors built in the static block; slot 0 belongs to the bank service getter
     * and slot 1 to the region service getter.
     */
    static final KProperty[] $$delegatedProperties;

    /**
     * Holds the bank service; the anonymous Function0 in the constructor builds it on first
     * access, and every later request reuses it.
     */
    private final Lazy bankModel$delegate;
    /**
     * Holds the region service; RegionModelCreator builds it on first access from the fragment
     * given to the constructor.
     */
    private final Lazy regionModel$delegate;

    /**
     * The first call runs the lazy factory, and later calls return the same instance from
     * lazy.getValue().
     */
    private final BankCardService getBankModel() {
        Lazy lazy = this.bankModel$delegate;
        KProperty kProperty = $$delegatedProperties[0];
        return (BankCardService) lazy.getValue();
    }

    /**
     * Works like getBankModel, but reads descriptor slot 1 and the region delegate.
     */
    private final RegionService getRegionModel() {
        Lazy lazy = this.regionModel$delegate;
        KProperty kProperty = $$delegatedProperties[1];
        return (RegionService) lazy.getValue();
    }

    /**
     * Sends the full account details to updateBankCard; on success the view closes loading and
     * gets showBankOptions(), and on error it shows a toast with the error text.
     */
    @Override
    public void submitShopInfoFull(
            String shopId, String bankAccountName, String bankCardNo,
            String cardType, String bankName, String bankCode,
            String bankAddress, String bankBranch, String parentBankNo) {
        // Each checkParameterIsNotNull throws at once on a null argument, so no request goes out
        // with a missing field.
        Intrinsics.checkParameterIsNotNull(shopId, "shopId");
        Intrinsics.checkParameterIsNotNull(bankAccountName, "bankAccountName");
        Intrinsics.checkParameterIsNotNull(bankCardNo, "bankCardNo");
        Intrinsics.checkParameterIsNotNull(cardType, "cardType");
        Intrinsics.checkParameterIsNotNull(bankName, "bankName");
        Intrinsics.checkParameterIsNotNull(bankCode, "bankCode");
        Intrinsics.checkParameterIsNotNull(bankAddress, "bankAddress");
        Intrinsics.checkParameterIsNotNull(bankBranch, "bankBranch");
        Intrinsics.checkParameterIsNotNull(parentBankNo, "parentBankNo");
        getBankModel().updateBankCard(shopId, bankAccountName, bankCardNo, cardType, bankName,
                bankCode, bankAddress, bankBranch, parentBankNo, new SubmitBankAccountCallback());
    }

    /**
     * Sends a base64 string to the card recognition call; on success the view receives the
     * recognized type and card number through showRegionNames.
     */
    @Override
    public void loadShopInfo(String base64Str) {
        Intrinsics.checkParameterIsNotNull(base64Str, "base64Str");
        getBankModel().getOcrBankCardInfo(base64Str, new RecognizeBankCardCallback());
    }

    /**
     * Saves the bank card through saveBankCard; on success the view closes loading and is told
     * onBankSelectionCleared().
     */
    @Override
    public void submitShopInfo(
            String phoneNum, String shopId, String bankAccountName,
            String bankCardNo, String changeFlag, String bankCardPhone, String ncAuthFlag) {
        Intrinsics.checkParameterIsNotNull(phoneNum, "phoneNum");
        Intrinsics.checkParameterIsNotNull(shopId, "shopId");
        Intrinsics.checkParameterIsNotNull(bankAccountName, "bankAccountName");
        Intrinsics.checkParameterIsNotNull(bankCardNo, "bankCardNo");
        Intrinsics.checkParameterIsNotNull(changeFlag, "changeFlag");
        Intrinsics.checkParameterIsNotNull(bankCardPhone, "bankCardPhone");
        Intrinsics.checkParameterIsNotNull(ncAuthFlag, "ncAuthFlag");
        // Arguments follow the service's order, not this method's: phoneNum, bankAccountName,
        // bankCardPhone, bankCardNo, ncAuthFlag, changeFlag, shopId, so a change to either
        // signature must keep the two in step.
        getBankModel().saveBankCard(phoneNum, bankAccountName, bankCardPhone, bankCardNo, ncAuthFlag, changeFlag, shopId, new ChangeBankCardCallback());
    }

    /**
     * Looks up the bank for a card number; QueryBankNameSuccessCallback then shows the first
     * matching bank or a toast.
     */
    @Override
    public void checkShopName(String cardNum) {
        Intrinsics.checkParameterIsNotNull(cardNum, "cardNum");
        getBankModel().getBankName(cardNum, new QueryBankNameCallback());
    }

    /**
     * Requests the child regions of parentCode; type is not sent to the service but is kept in
     * LoadRegionCallback and returned to showRegions with the result.
     */
    @Override
    public void queryRegions(String parentCode, final int type) {
        Intrinsics.checkParameterIsNotNull(parentCode, "parentCode");
        getRegionModel().getRegionInfo(parentCode, new LoadRegionCallback(type));
    }

    /**
     * BasePresenter keeps the view and the fragment, which the handlers later read through
     * getView() and getActivity().
     */
    public BankCardPresenter(ShopInfoFirstContract.View2 view, ShopInfoSecondFragment activity) {
        // Java requires super to come first, so the null checks below run only after the base
        // constructor already has the arguments.
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // The factory casts getActivity() to LifecycleProvider, so the fragment must implement
        // that interface or the first bank request throws ClassCastException.
        this.bankModel$delegate = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return createBankModel();
            }

            public final BankService createBankModel() {
                return new BankService((LifecycleProvider) BankCardPresenter.this.getActivity());
            }
        });
        // The region factory takes the fragment straight from the constructor argument rather than
        // through getActivity().
        this.regionModel$delegate = LazyKt.lazy(new RegionModelCreator(activity));
    }

    static {
        // Entries are filled in the order the getters index them, bank at 0 and region at 1.
        KProperty[] kPropertyArr = new KProperty[2];
        KProperty property1 = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BankCardPresenter.class), "bankModel", "getBankModel()Lcom/talnevel/agents/service/model/IBankModel;"));
        kPropertyArr[0] = property1;
        property1 = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BankCardPresenter.class), "regionModel", "getRegionModel()Lcom/talnevel/agents/service/model/IRegionModel;"));
        kPropertyArr[1] = property1;
        $$delegatedProperties = kPropertyArr;
    }

    /**
     * Fills the CallbackHolder for saveBankCard with a loading handler, a success handler and an
     * error handler.
     */
    private final class ChangeBankCardCallback extends Lambda implements Function1 {
        public final void invoke(CallbackHolder<CommonResponse<Object>> receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            receiver.setOnSubscribe(new ChangeLoadingStartCallback());
            receiver.setOnSuccess(new ChangeSuccessCallback());
            receiver.setOnError(new ChangeErrorCallback());
        }

        /**
         * Function1 bridge: casts the untyped argument to the typed overload and returns Unit; an
         * argument of any other type throws ClassCastException.
         */
        @Override
        public Object invoke(Object givenParam) {
            invoke((CallbackHolder)givenParam);
            return Unit.INSTANCE;
        }

        /**
         * Runs when the request is subscribed and only shows loading; the Disposable is not kept.
         */
        private final class ChangeLoadingStartCallback extends Lambda implements Function1 {
            public final void invoke(io.reactivex.disposables.Disposable it) {
                ShopInfoFirstContract.View2 view = getView();
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public Object invoke(Object givenParam) {
                invoke((io.reactivex.disposables.Disposable)givenParam);
                return Unit.INSTANCE;
            }

            ChangeLoadingStartCallback() {
                super(1);
            }
        }

        /**
         * Closes loading before onBankSelectionCleared; each view call reads getView() again and
         * is skipped when it returns null.
         */
        private final class ChangeSuccessCallback extends Lambda implements Function1 {
            public final void invoke(CommonResponse it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                ShopInfoFirstContract.View2 view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                ShopInfoFirstContract.View2 view2 = getView();
                if (view2 != null) {
                    view2.onBankSelectionCleared();
                }
            }

            @Override
            public Object invoke(Object givenParam) {
                invoke((CommonResponse)givenParam);
                return Unit.INSTANCE;
            }

            ChangeSuccessCallback() {
                super(1);
            }
        }

        /**
         * Closes loading, then shows the error's toString() as a toast, or passes null when no
         * error object arrived.
         */
        private final class ChangeErrorCallback extends Lambda implements Function1 {
            public final void invoke(ApiError apiError) {

                ShopInfoFirstContract.View2 view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                ShopInfoFirstContract.View2 view2 = getView();
                if (view2 != null) {
                    view2.showToast(apiError != null ? apiError.toString() : null);
                }
            }

            @Override
            public Object invoke(Object givenParam) {
                invoke((ApiError)givenParam);
                return Unit.INSTANCE;
            }

            ChangeErrorCallback() {
                super(1);
            }
        }

        /**
         * Lambda arity 1, matching the single CallbackHolder argument.
         */
        ChangeBankCardCallback() {
            super(1);
        }
    }

    /**
     * Fills the CallbackHolder for the bank name lookup started by checkShopName.
     */
    private final class QueryBankNameCallback extends Lambda implements Function1 {
        public final void invoke(CallbackHolder<CommonResponse<GetBankNameResponse>> receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            receiver.setOnSubscribe(new QueryLoadingStartCallback());
            receiver.setOnSuccess(new QueryBankNameSuccessCallback());
            receiver.setOnError(new QueryBankNameErrorCallback());
        }

        @Override
        public Object invoke(Object givenParam) {
            invoke((CallbackHolder)givenParam);
            return Unit.INSTANCE;
        }

        private final class QueryLoadingStartCallback extends Lambda implements Function1 {
            public final void invoke(io.reactivex.disposables.Disposable it) {
                ShopInfoFirstContract.View2 view = getView();
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public Object invoke(Object givenParam) {
                invoke((io.reactivex.disposables.Disposable) givenParam);
                return Unit.INSTANCE;
            }

            QueryLoadingStartCallback() {
                super(1);
            }
        }

        /**
         * Shows at most one bank, the first in the result list, and closes loading in every case.
         */
        private final class QueryBankNameSuccessCallback extends Lambda implements Function1 {
            public final void invoke(CommonResponse it) {
                Intrinsics.checkParameterIsNotNull(it, "it");

                // Set only once a bank has been shown, so the toast fires for a null result, a
                // null or empty list, or a missing view. Example: a list of three banks shows the
                // first bank and no toast, while an empty list skips showBank and shows the toast.
                boolean loaded = false;
                List bankList;
                GetBankNameResponse result = (GetBankNameResponse) it.getResult();
                if (result != null && (bankList = result.getBankList()) != null && (true ^ bankList.isEmpty())) {
                    ShopInfoFirstContract.View2 view = getView();
                    if (view != null) {
                        loaded = true;
                        view.showBank((Bank) bankList.get(0));
                    }
                }
                if (!loaded) {
                    ShopInfoFirstContract.View2 view2 = getView();
                    if (view2 != null) {
                        // Fixed message shown whenever no bank could be displayed.
                        view2.showToast("暂不支持此卡");
                    }
                }
                // Loading closes last, after either the bank or the toast.
                ShopInfoFirstContract.View2 view3 = getView();
                if (view3 != null) {
                    view3.closeLoading();
                }
            }

            @Override
            public Object invoke(Object givenParam) {
                invoke((CommonResponse)givenParam);
                return Unit.INSTANCE;
            }

            QueryBankNameSuccessCallback() {
                super(1);
            }
        }


        /**
         * Same as the other error handlers: closes loading, then shows the error text or null as a
         * toast.
         */
        private final class QueryBankNameErrorCallback extends Lambda implements Function1 {
            public final void invoke(ApiError apiError) {

                ShopInfoFirstContract.View2 view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                ShopInfoFirstContract.View2 view2 = getView();
                if (view2 != null) {
                    view2.showToast(apiError != null ? apiError.toString() : null);
                }
            }

            @Override
            public Object invoke(Object givenParam) {
                invoke((ApiError)givenParam);
                return Unit.INSTANCE;
            }

            QueryBankNameErrorCallback() {
                super(1);
            }
        }

        QueryBankNameCallback() {
            super(1);
        }
    }

    /**
     * Fills the CallbackHolder for the card recognition request from loadShopInfo.
     */
    private final class RecognizeBankCardCallback extends Lambda implements Function1 {
        public final void invoke(CallbackHolder<CommonResponse<OcrBankCardInfo>> receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            receiver.setOnSubscribe(new RecognizeLoadingStartCallback());
            receiver.setOnSuccess(new RecognizeSuccessCallback());
            receiver.setOnError(new RecognizeErrorCallback());

        }

        @Override
        public Object invoke(Object givenParam) {
            invoke((CallbackHolder)givenParam);
            return Unit.INSTANCE;
        }

        private final class RecognizeLoadingStartCallback extends Lambda implements Function1 {
            public final void invoke(io.reactivex.disposables.Disposable it) {

                ShopInfoFirstContract.View2 view = getView();
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public Object invoke(Object givenParam) {
                invoke((io.reactivex.disposables.Disposable)givenParam);
                return Unit.INSTANCE;
            }

            RecognizeLoadingStartCallback() {
                super(1);
            }
        }


        private final class RecognizeSuccessCallback extends Lambda implements Function1 {
            public final void invoke(CommonResponse it) {
                Intrinsics.checkParameterIsNotNull(it, "it");

                ShopInfoFirstContract.View2 view = getView();
                if (view != null) {
                    // A null result yields null for both the type and the card number, and
                    // showRegionNames still runs.
                    OcrBankCardInfo ocrBankCardInfo = (OcrBankCardInfo) it.getResult();
                    String type = ocrBankCardInfo != null ? ocrBankCardInfo.getType() : null;
                    ocrBankCardInfo = (OcrBankCardInfo) it.getResult();
                    view.showRegionNames(type, ocrBankCardInfo != null ? ocrBankCardInfo.getCardNumber() : null);
                }
                // Loading closes only after the view has received the recognized values.
                ShopInfoFirstContract.View2 view2 = getView();
                if (view2 != null) {
                    view2.closeLoading();
                }
            }

            @Override
            public Object invoke(Object givenParam) {
                invoke((CommonResponse)givenParam);
                return Unit.INSTANCE;
            }

            RecognizeSuccessCallback() {
                super(1);
            }
        }

        private final class RecognizeErrorCallback extends Lambda implements Function1 {
            public final void invoke(ApiError apiError) {

                ShopInfoFirstContract.View2 view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                ShopInfoFirstContract.View2 view2 = getView();
                if (view2 != null) {
                    view2.showToast(apiError != null ? apiError.toString() : null);
                }
            }

            @Override
            public Object invoke(Object givenParam) {
                invoke((ApiError)givenParam);
                return Unit.INSTANCE;
            }

            RecognizeErrorCallback() {
                super(1);
            }
        }

        RecognizeBankCardCallback() {
            super(1);
        }
    }

    /**
     * Fills the CallbackHolder for a region query and carries that query's type through to the
     * success handler.
     */
    private final class LoadRegionCallback extends Lambda implements Function1 {
        public final void invoke(CallbackHolder<CommonResponse<RegionInfo>> receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            receiver.setOnSubscribe(new LoadRegionLoadingStartCallback());
            receiver.setOnSuccess(new LoadRegionSuccessCallback());
            receiver.setOnError(new LoadRegionErrorCallback());

        }

        @Override
        public Object invoke(Object givenParam) {
            invoke((CallbackHolder)givenParam);
            return Unit.INSTANCE;
        }

        private final class LoadRegionLoadingStartCallback extends Lambda implements Function1 {
            public final void invoke(io.reactivex.disposables.Disposable it) {
                ShopInfoFirstContract.View2 view = getView();
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public Object invoke(Object givenParam) {
                invoke((io.reactivex.disposables.Disposable)givenParam);
                return Unit.INSTANCE;
            }

            LoadRegionLoadingStartCallback() {
                super(1);
            }
        }

        private final class LoadRegionSuccessCallback extends Lambda implements Function1 {
            public final void invoke(CommonResponse it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                ShopInfoFirstContract.View2 view = getView();
                if (view != null) {
                    // regionType is the value passed to queryRegions, so the view can tell which
                    // query this result answers; the result itself may be null.
                    view.showRegions(regionType, (RegionInfo) it.getResult());
                }
                ShopInfoFirstContract.View2 view2 = getView();
                if (view2 != null) {
                    view2.closeLoading();
                }
            }

            @Override
            public Object invoke(Object givenParam) {
                invoke((CommonResponse)givenParam);
                return Unit.INSTANCE;
            }

            LoadRegionSuccessCallback() {
                super(1);
            }
        }

        private final class LoadRegionErrorCallback extends Lambda implements Function1 {
            public final void invoke(ApiError apiError) {

                ShopInfoFirstContract.View2 view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                ShopInfoFirstContract.View2 view2 = getView();
                if (view2 != null) {
                    view2.showToast(apiError != null ? apiError.toString() : null);
                }
            }

            @Override
            public Object invoke(Object givenParam) {
                invoke((ApiError)givenParam);
                return Unit.INSTANCE;
            }

            LoadRegionErrorCallback() {
                super(1);
            }
        }

        /**
         * Fixed for each request; each queryRegions call creates its own callback, so overlapping
         * queries keep separate types.
         */
        private final int regionType;

        LoadRegionCallback(int regionType) {
            super(1);
            this.regionType = regionType;
        }
    }

    /**
     * Fills the CallbackHolder for updateBankCard, started by submitShopInfoFull.
     */
    private final class SubmitBankAccountCallback extends Lambda implements Function1 {

        public final void invoke(CallbackHolder<CommonResponse<Object>> receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            receiver.setOnSubscribe(new SubmitLoadingStartCallback());
            receiver.setOnSuccess(new SubmitSuccessCallback());
            receiver.setOnError(new SubmitErrorCallback());
        }

        @Override
        public Object invoke(Object givenParam) {
            invoke((CallbackHolder)givenParam);
            return Unit.INSTANCE;
        }

        private final class SubmitLoadingStartCallback extends Lambda implements Function1 {
            public final void invoke(io.reactivex.disposables.Disposable it) {
                ShopInfoFirstContract.View2 view = getView();
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public Object invoke(Object givenParam) {
                invoke((io.reactivex.disposables.Disposable)givenParam);
                return Unit.INSTANCE;
            }

            SubmitLoadingStartCallback() {
                super(1);
            }
        }

        /**
         * Closes loading, then tells the view to showBankOptions().
         */
        private final class SubmitSuccessCallback extends Lambda implements Function1 {
            public final void invoke(CommonResponse it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                ShopInfoFirstContract.View2 view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                ShopInfoFirstContract.View2 view2 = getView();
                if (view2 != null) {
                    view2.showBankOptions();
                }
            }

            @Override
            public Object invoke(Object givenParam) {
                invoke((CommonResponse)givenParam);
                return Unit.INSTANCE;
            }

            SubmitSuccessCallback() {
                super(1);
            }
        }

        private final class SubmitErrorCallback extends Lambda implements Function1 {
            public final void invoke(ApiError apiError) {

                ShopInfoFirstContract.View2 view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                ShopInfoFirstContract.View2 view2 = getView();
                if (view2 != null) {
                    // String.valueOf turns a null error into the text "null", while the other
                    // error handlers pass null itself to showToast.
                    view2.showToast(String.valueOf(apiError));
                }
            }

            @Override
            public Object invoke(Object givenParam) {
                invoke((ApiError)givenParam);
                return Unit.INSTANCE;
            }

            SubmitErrorCallback() {
                super(1);
            }
        }

        SubmitBankAccountCallback() {
            super(1);
        }
    }
}
