/*
 * Sends bank card and bank lookup requests to the remote API, one request per method, and hands
 * the results back through a callback the caller supplies. Every method takes the same path. It
 * rejects null arguments and builds a request body. It wraps the body with a RequestMeta and an
 * optional RequestPage in a CommonRequest. It then gets the matching Observable from the shared
 * API service, binds it to the stored lifecycle provider, lets the caller fill a fresh
 * CallbackHolder, and passes an AuthErrorSubscriber and the Observable to HttpManager. The
 * lifecycle provider is the only state, and every call shares it.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.service.model.IBankModel;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.http.request.RequestWrapper;
import com.talnevel.agents.core.http.request.rx.RxTransformers;
import com.talnevel.agents.core.net.AuthErrorSubscriber;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonRequest;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.common.RequestMeta;
import com.talnevel.agents.entity.common.RequestPage;
import com.talnevel.agents.entity.request.AuthBankRequest;
import com.talnevel.agents.entity.request.BankBindingRequest;
import com.talnevel.agents.entity.request.BankBranchRequest;
import com.talnevel.agents.entity.request.BankInfoRequest;
import com.talnevel.agents.entity.request.BankNameRequest;
import com.talnevel.agents.entity.request.BindCardRequest;
import com.talnevel.agents.entity.request.CheckBankRequest;
import com.talnevel.agents.entity.request.OcrBankCardNewRequest;
import com.talnevel.agents.entity.request.OcrBankCardRequest;
import com.talnevel.agents.entity.request.ParentBankInfo;
import com.talnevel.agents.entity.request.ParentBankRequest;
import com.talnevel.agents.entity.response.AuthBankResponse;
import com.talnevel.agents.entity.response.BankBranchResponse;
import com.talnevel.agents.entity.response.BankInfoResponse;
import com.talnevel.agents.entity.response.GetBankNameResponse;
import com.talnevel.agents.entity.response.OcrBankCardInfo;
import com.talnevel.agents.entity.response.OcrBankCardNewResponse;
import com.talnevel.agents.network.ApiServiceHolder;
import com.talnevel.agents.http.HttpManager;
import com.talnevel.agents.util.RequestMetaFactory;

import io.reactivex.Observable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Holds no per-request state, so one instance can issue any number of calls; each call builds its
 * own request, holder and subscriber.
 */
public final class BankService implements IBankModel {
    /**
     * Passed to RxTransformers.applyWithLifecycle for every request, so each endpoint Observable
     * is bound to this provider; it is stored as given and never null-checked here.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    public BankService(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Sends the card details to the checkBank endpoint. All seven strings and the callback must be
     * non-null, because each check throws before anything is built; a null shopId therefore means
     * no request and no callback invocation, while empty strings pass unchanged.
     */
    @Override
    public void saveBankCard(String phoneNumber, String bankAccountName, String bankCardPhoneNo, String bankCardNo, String ncAuthFlag, String changeFlag, String shopId, Function1<? super CallbackHolder<CommonResponse<Object>>, kotlin.Unit> response) {
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        Intrinsics.checkParameterIsNotNull(bankAccountName, "bankAccountName");
        Intrinsics.checkParameterIsNotNull(bankCardPhoneNo, "bankCardPhoneNo");
        Intrinsics.checkParameterIsNotNull(bankCardNo, "bankCardNo");
        Intrinsics.checkParameterIsNotNull(ncAuthFlag, "ncAuthFlag");
        Intrinsics.checkParameterIsNotNull(changeFlag, "changeFlag");
        Intrinsics.checkParameterIsNotNull(shopId, "shopId");
        Intrinsics.checkParameterIsNotNull(response, "response");
        // The meta is built from an empty string, the same argument every method in this class
        // uses; what it contains is decided by RequestMetaFactory.
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        // The arguments follow the parameter order one to one; since all seven are strings,
        // swapping two still compiles but sends the wrong fields.
        CheckBankRequest request = new CheckBankRequest(phoneNumber, bankAccountName, bankCardPhoneNo, bankCardNo, ncAuthFlag, changeFlag, shopId);
        // The third slot is the page, left null because this call is not paged, unlike
        // getBankBranchListNew and getParentBankList.
        CommonRequest req = new CommonRequest(meta, request, null);
        // Picks the endpoint method on the shared API service and wraps its Observable with this
        // instance's lifecycle provider; the subscriber below is attached to this wrapped
        // Observable.
        Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().checkBank(req), this.lifecycleProvider);
        // Throws if the transformer returned null, so a null Observable never reaches
        // RequestWrapper; the message text is only a label for that failure.
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse…(req), lifecycleProvider)");
        // A fresh holder per call, so the caller's lambda configures the holder for this request
        // alone.
        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        // The caller's lambda has already run on the holder at this point, so the subscriber
        // receives a holder with the caller's handlers set before HttpManager gets the request;
        // the tag string matches the endpoint called above.
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("checkBank", callbackHolder), observable);
        // Returns nothing; any result reaches the caller only through the callback holder.
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * Sends full card and bank details (account name, card number, type, bank name and code,
     * address, branch, parent bank number) for a shop to bankBinding. Every string must be
     * non-null, but empty strings pass the checks unchanged.
     */
    @Override
    public void updateBankCard(String shopId, String bankAccountName, String bankCardNo, String cardType, String bankName, String bankCode, String bankAddress, String bankBranch, String parentBankNo, Function1<? super CallbackHolder<CommonResponse<Object>>, kotlin.Unit> response) {
        Intrinsics.checkParameterIsNotNull(shopId, "shopId");
        Intrinsics.checkParameterIsNotNull(bankAccountName, "bankAccountName");
        Intrinsics.checkParameterIsNotNull(bankCardNo, "bankCardNo");
        Intrinsics.checkParameterIsNotNull(cardType, "cardType");
        Intrinsics.checkParameterIsNotNull(bankName, "bankName");
        Intrinsics.checkParameterIsNotNull(bankCode, "bankCode");
        Intrinsics.checkParameterIsNotNull(bankAddress, "bankAddress");
        Intrinsics.checkParameterIsNotNull(bankBranch, "bankBranch");
        Intrinsics.checkParameterIsNotNull(parentBankNo, "parentBankNo");
        Intrinsics.checkParameterIsNotNull(response, "response");
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        // Argument order must match BankBindingRequest's constructor; with nine strings of one
        // type, a misplaced field is not caught at compile time.
        BankBindingRequest request = new BankBindingRequest(shopId, bankAccountName, bankCardNo, cardType, bankName, bankCode, bankAddress, bankBranch, parentBankNo);
        CommonRequest req = new CommonRequest(meta, request, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().bankBinding(req), this.lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse…(req), lifecycleProvider)");
        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("bankBinding", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * Posts an image given as a Base64 string to ocrBankCard and expects OcrBankCardInfo; the
     * string is sent as given, with no size or format check here.
     */
    @Override
    public void getOcrBankCardInfo(String base64Str, Function1<? super CallbackHolder<CommonResponse<OcrBankCardInfo>>, kotlin.Unit> response) {
        Intrinsics.checkParameterIsNotNull(base64Str, "base64Str");
        Intrinsics.checkParameterIsNotNull(response, "response");
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        OcrBankCardRequest request = new OcrBankCardRequest(base64Str);
        CommonRequest req = new CommonRequest(meta, request, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().ocrBankCard(req), this.lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse…(req), lifecycleProvider)");
        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("ocrBankCard", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * Card recognition through ocrBankCardNew. type is a primitive int, so it gets no null check,
     * and any value, including 0 or a negative one, goes straight into OcrBankCardNewRequest.
     */
    @Override
    public void recognizeBankCard(int type, String file, Function1<? super CallbackHolder<CommonResponse<OcrBankCardNewResponse>>, kotlin.Unit> response) {
        Intrinsics.checkParameterIsNotNull(file, "file");
        Intrinsics.checkParameterIsNotNull(response, "response");
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        OcrBankCardNewRequest request = new OcrBankCardNewRequest(type, file);
        CommonRequest req = new CommonRequest(meta, request, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().ocrBankCardNew(req), this.lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse…(req), lifecycleProvider)");
        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("ocrBankCardNew", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * Looks up a bank name from a card number through the getBankName endpoint; the number is sent
     * as given, with no length or digit check.
     */
    @Override
    public void getBankName(String cardNum, Function1<? super CallbackHolder<CommonResponse<GetBankNameResponse>>, kotlin.Unit> response) {
        Intrinsics.checkParameterIsNotNull(cardNum, "cardNum");
        Intrinsics.checkParameterIsNotNull(response, "response");
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        BankNameRequest request = new BankNameRequest(cardNum);
        CommonRequest req = new CommonRequest(meta, request, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getBankName(req), this.lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse…(req), lifecycleProvider)");
        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("getBankName", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * Calls the getBankNameNew endpoint, not getBankName, and its subscriber tag names that
     * endpoint; the result is typed as BankInfoResponse.
     */
    @Override
    public void getBankInfo(String bankCardCode, Function1<? super CallbackHolder<CommonResponse<BankInfoResponse>>, kotlin.Unit> response) {
        Intrinsics.checkParameterIsNotNull(bankCardCode, "bankCardCode");
        Intrinsics.checkParameterIsNotNull(response, "response");
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        BankInfoRequest request = new BankInfoRequest(bankCardCode);
        CommonRequest req = new CommonRequest(meta, request, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getBankNameNew(req), this.lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse…(req), lifecycleProvider)");
        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("getBankNameNew", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * Branch lookup by parent bank number and city with no page sent; both strings and the
     * callback are null-checked.
     */
    public void getBankBranchList(String parentBankNo, String cityName, Function1<? super CallbackHolder<CommonResponse<GetBankNameResponse>>, kotlin.Unit> response) {
        Intrinsics.checkParameterIsNotNull(parentBankNo, "parentBankNo");
        Intrinsics.checkParameterIsNotNull(cityName, "cityName");
        Intrinsics.checkParameterIsNotNull(response, "response");
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        BankBranchRequest request = new BankBranchRequest(parentBankNo, cityName);
        CommonRequest req = new CommonRequest(meta, request, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getBankBranchList(req), this.lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse…(req), lifecycleProvider)");
        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("getBankBranchList", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * Paged variant of the branch lookup, using the same BankBranchRequest body. pageNum and
     * pageSize are ints, so they are neither null-checked nor range-checked; for example, pageNum
     * 1 with pageSize 20 is sent as RequestPage(1, 20).
     */
    public void getBankBranchListNew(String parentBankNo, String cityName, int pageNum, int pageSize, Function1<? super CallbackHolder<CommonResponse<List<BankBranchResponse>>>, kotlin.Unit> response) {
        Intrinsics.checkParameterIsNotNull(parentBankNo, "parentBankNo");
        Intrinsics.checkParameterIsNotNull(cityName, "cityName");
        Intrinsics.checkParameterIsNotNull(response, "response");
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        BankBranchRequest request = new BankBranchRequest(parentBankNo, cityName);
        RequestPage page = new RequestPage(pageNum, pageSize);
        // Unlike the unpaged lookup, the page fills CommonRequest's third slot.
        CommonRequest req = new CommonRequest(meta, request, page);
        Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getBankBranchListNew(req), this.lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse…(req), lifecycleProvider)");
        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("getBankBranchListNew", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * Sends a ready-built BindCardRequest unchanged as the body to serviceProviderBindingCard, so
     * checking its fields is the caller's job; only null data is rejected.
     */
    @Override
    public void bindCard(BindCardRequest data, Function1<? super CallbackHolder<CommonResponse<Object>>, kotlin.Unit> response) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(response, "response");
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        CommonRequest req = new CommonRequest(meta, data, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().serviceProviderBindingCard(req), this.lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse…(req), lifecycleProvider)");
        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("serviceProviderBindingCard", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * Same shape as bindCard, but posts the AuthBankRequest to serviceProviderCheckBank and
     * expects an AuthBankResponse.
     */
    @Override
    public void authBank(AuthBankRequest data, Function1<? super CallbackHolder<CommonResponse<AuthBankResponse>>, kotlin.Unit> response) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(response, "response");
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        CommonRequest req = new CommonRequest(meta, data, null);
        Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().serviceProviderCheckBank(req), this.lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse…(req), lifecycleProvider)");
        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("serviceProviderCheckBank", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * Searches parent banks by name one page at a time. Only bankName and the callback are
     * null-checked, and the page numbers pass through as given, so the caller owns paging; for
     * example, it sends pageNum 2 with pageSize 10 after a first page of 10.
     */
    @Override
    public void getParentBankList(String bankName, int pageNum, int pageSize, Function1<? super CallbackHolder<CommonResponse<List<ParentBankInfo>>>, kotlin.Unit> response) {
        Intrinsics.checkParameterIsNotNull(bankName, "bankName");
        Intrinsics.checkParameterIsNotNull(response, "response");
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        ParentBankRequest request = new ParentBankRequest(bankName);
        RequestPage page = new RequestPage(pageNum, pageSize);
        CommonRequest req = new CommonRequest(meta, request, page);
        Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getParentBankList(req), this.lifecycleProvider);
        Intrinsics.checkExpressionValueIsNotNull(observable, "HttpRxObservable.getObse…(req), lifecycleProvider)");
        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("getParentBankList", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);
    }
}
