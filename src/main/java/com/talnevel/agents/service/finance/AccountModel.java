/*
 * Wraps account-related API endpoints in methods that all follow the same sequence: build a
 * RequestMeta through RequestMetaFactory, wrap the endpoint's body in a CommonRequest, pass the
 * API service's observable through RxTransformers.applyWithLifecycle with the stored lifecycle
 * provider, let the caller set up a fresh CallbackHolder, then give an AuthErrorSubscriber and the
 * observable to HttpManager inside a RequestWrapper. The lifecycle provider set at construction is
 * the only field any request method reads, and each call creates its own holder and subscriber, so
 * calls do not share per-request state. Every method returns void, so results reach the caller
 * only through the holder. The methods differ in the endpoint, the body class, the argument given
 * to createMeta, and whether a page is sent.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.service.model.IAccountModel;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.http.request.RequestWrapper;
import com.talnevel.agents.core.http.request.rx.RxTransformers;
import com.talnevel.agents.core.http.request.rx.TagSubscriber;
import com.talnevel.agents.core.net.AuthErrorSubscriber;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonBlankRequest;
import com.talnevel.agents.entity.common.CommonRequest;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.common.RequestMeta;
import com.talnevel.agents.entity.common.RequestPage;
import com.talnevel.agents.entity.request.AuthRequest;
import com.talnevel.agents.entity.request.BalanceDetailRequest;
import com.talnevel.agents.entity.request.ForgetPwdRequest;
import com.talnevel.agents.entity.request.ForgetWithdrawalPasswordRequest;
import com.talnevel.agents.entity.request.IdentityRequest;
import com.talnevel.agents.entity.request.LoginRequest;
import com.talnevel.agents.entity.request.MerchantRegisterRequest;
import com.talnevel.agents.entity.request.ModifyLogonPwdRequest;
import com.talnevel.agents.entity.request.MyRecommendRequest;
import com.talnevel.agents.entity.request.MyRecommendResponse;
import com.talnevel.agents.entity.request.PerfectShopInfoRequest;
import com.talnevel.agents.entity.request.RegisterNewRequest;
import com.talnevel.agents.entity.request.RegisterRequest;
import com.talnevel.agents.entity.request.SelectUserInfoRequest;
import com.talnevel.agents.entity.request.SetWithdrawalPasswordRequest;
import com.talnevel.agents.entity.request.ShopNameRuleRequest;
import com.talnevel.agents.entity.request.UpdateWithdrawalPasswordRequest;
import com.talnevel.agents.entity.request.UserInfo;
import com.talnevel.agents.entity.request.UserInfoRequest;
import com.talnevel.agents.entity.request.ValidatorReqAndResp;
import com.talnevel.agents.entity.response.BalanceResponse;
import com.talnevel.agents.entity.response.LoginResponse;
import com.talnevel.agents.entity.response.MerchantRegisterResponse;
import com.talnevel.agents.entity.response.ShopNameResponse;
import com.talnevel.agents.http.HttpManager;
import com.talnevel.agents.network.ApiServiceHolder;
import com.talnevel.agents.util.RequestMetaFactory;

import io.reactivex.Observable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Account requests: each call builds the request body, binds the API call to the
 * lifecycle provider, lets the caller fill in its callbacks and hands the request to the HTTP manager.
 */
public final class AccountModel implements IAccountModel {
  /**
   * Read by every request method, which passes it to applyWithLifecycle together with that call's
   * observable, so all requests made through one instance are tied to the same provider.
   */
  private final LifecycleProvider<?> lifecycleProvider;

  private final String tag;

  /**
   * Stores the provider as given, with no check. The tag is a fixed string and does not depend on
   * the argument.
   */
  public AccountModel(LifecycleProvider<?> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.tag = "AccountModel";
  }

  /**
   * Sends the phone number and password as a LoginRequest to the login endpoint. The caller's
   * function receives the holder through which a CommonResponse wrapping LoginResponse is
   * delivered.
   */
  @Override
  public void login(String phoneNumber, String password, Function1<? super CallbackHolder<CommonResponse<LoginResponse>>, Unit> response) {
    // Login and the other credential and registration calls build their meta from this same code
    // string. The shop, user-info, recommend, logout and withdrawal-password calls pass an empty
    // argument instead. Each method has its choice fixed in code, not chosen at runtime.
    RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("100100401");
    // The two strings go into the body positionally and without checks, so blank or null input is
    // sent as given.
    LoginRequest commonRequestBody = new LoginRequest(phoneNumber, password);
    // 4 is the default-argument mask: the page argument keeps its default value
    CommonRequest<LoginRequest> req = new CommonRequest<>(requestMeta, commonRequestBody, null);
    // The observable is built from the API service singleton and bound to the stored provider
    // before any callback is attached.
    Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().login(req), lifecycleProvider);
    // The holder starts empty and is given to the caller's function on the next line, so the
    // caller's handlers are set before HttpManager receives the request. Moving that call after
    // execute would hand HttpManager a holder the caller has not yet set up.
    CallbackHolder callbackHolder = new CallbackHolder<>();
    ((Function1) response).invoke(callbackHolder);
    // The name passed to the subscriber is the name of the service method called above. Every
    // method in this class follows that pattern, which keeps a subscriber's name matched to its
    // endpoint when methods are copied or changed.
    RequestWrapper requestWrapper = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("login", callbackHolder), observable);
    // The method returns right after handing the wrapper to the shared HttpManager. Any outcome
    // reaches the caller through the holder, not through a return value.
    HttpManager.INSTANCE.execute(requestWrapper);
  }

  /**
   * Sends a type and a phone number to the sendMsgValidator endpoint. The same ValidatorReqAndResp
   * class is used both as the request body and as the payload type of the response.
   */
  @Override
  public void validateRequest(String type, String phoneNumber, Function1<? super CallbackHolder<CommonResponse<ValidatorReqAndResp>>, Unit> response) {
    RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("100100401");
    ValidatorReqAndResp validatorReqAndResp = new ValidatorReqAndResp(type, phoneNumber);
    CommonRequest<ValidatorReqAndResp> commonRequest = new CommonRequest<>(requestMeta, validatorReqAndResp, null);
    Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().sendMsgValidator(commonRequest), lifecycleProvider);
    CallbackHolder callbackHolder = new CallbackHolder<>();
    ((Function1) response).invoke(callbackHolder);
    // Named after the sendMsgValidator endpoint, matching the service call on the observable
    // above.
    RequestWrapper requestWrapper = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("sendMsgValidator", callbackHolder), observable);
    HttpManager.INSTANCE.execute(requestWrapper);
  }

  /**
   * Sends six strings as a RegisterRequest to the register endpoint and receives a CommonResponse
   * of Object. The fields are smsCode, password, confirmPassword, phoneNumber, recommendCode and
   * userEmail, in that order.
   */
  @Override
  public void updateShopInfo(String smsCode, String password, String confirmPassword, String phoneNumber, String recommendCode, String userEmail, Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response) {
    RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("100100401");
    // RegisterRequest takes its strings positionally. Swapping two String parameters would still
    // compile but would send values under the wrong fields.
    RegisterRequest commonRequestBody = new RegisterRequest(smsCode, password, confirmPassword, phoneNumber, recommendCode, userEmail);
    CommonRequest<RegisterRequest> req = new CommonRequest<>(requestMeta, commonRequestBody, null);
    Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().register(req), lifecycleProvider);
    CallbackHolder callbackHolder = new CallbackHolder<>();
    ((Function1) response).invoke(callbackHolder);
    RequestWrapper requestWrapper = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("register", callbackHolder), observable);
    HttpManager.INSTANCE.execute(requestWrapper);
  }

  /**
   * Sends the sign-up fields plus orgId to the merchantRegister endpoint and receives a
   * MerchantRegisterResponse. Java picks this overload over the four-string register below by
   * argument count, so a call that drops orgId reaches a different endpoint.
   */
  @Override
  public void register(String smsCode, String password, String confirmPassword, String phoneNumber, String orgId, Function1<? super CallbackHolder<CommonResponse<MerchantRegisterResponse>>, Unit> response) {
    RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("100100401");
    // orgId is the fifth constructor argument, after the phone number, which follows the method's
    // own parameter order.
    MerchantRegisterRequest merchantRegisterRequest = new MerchantRegisterRequest(smsCode, password, confirmPassword, phoneNumber, orgId);
    CommonRequest<MerchantRegisterRequest> commonRequest = new CommonRequest<>(requestMeta, merchantRegisterRequest, null);
    Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().merchantRegister(commonRequest), lifecycleProvider);
    CallbackHolder callbackHolder = new CallbackHolder<>();
    ((Function1) response).invoke(callbackHolder);
    RequestWrapper requestWrapper = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("merchantRegister", callbackHolder), observable);
    HttpManager.INSTANCE.execute(requestWrapper);
  }

  /**
   * Sends the current password with the new one and its confirmation to modifyLoginPwd. The new
   * and confirmed values are not compared here; all three are forwarded as received.
   */
  @Override
  public void submitVerification(String password, String newPassword, String confirmPassword, Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response) {
    RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("100100401");
    ModifyLogonPwdRequest modifyLogonPwdRequest = new ModifyLogonPwdRequest(password, newPassword, confirmPassword);
    CommonRequest<ModifyLogonPwdRequest> commonRequest = new CommonRequest<>(requestMeta, modifyLogonPwdRequest, null);
    Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().modifyLoginPwd(commonRequest), lifecycleProvider);
    CallbackHolder callbackHolder = new CallbackHolder<>();
    ((Function1) response).invoke(callbackHolder);
    RequestWrapper requestWrapper = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("modifyLoginPwd", callbackHolder), observable);
    HttpManager.INSTANCE.execute(requestWrapper);
  }

  /**
   * This four-string register overload builds a ForgetPwdRequest and posts it to the userForgetPwd
   * endpoint. It differs from the merchant overload only by the missing orgId and by the Object
   * payload type.
   */
  @Override
  public void register(String smsCode, String password, String confirmPassword, String phoneNumber, Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response) {
    RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("100100401");
    ForgetPwdRequest forgetPwdRequest = new ForgetPwdRequest(smsCode, password, confirmPassword, phoneNumber);
    CommonRequest<ForgetPwdRequest> commonRequest = new CommonRequest<>(requestMeta, forgetPwdRequest, null);
    // The userForgetPwd observable goes through the same lifecycle binding as every other call, so
    // this request follows the provider's lifecycle in the same way.
    Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().userForgetPwd(commonRequest), lifecycleProvider);
    CallbackHolder callbackHolder = new CallbackHolder<>();
    ((Function1) response).invoke(callbackHolder);
    RequestWrapper requestWrapper = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("userForgetPwd", callbackHolder), observable);
    HttpManager.INSTANCE.execute(requestWrapper);
  }

  /**
   * Sends a phone number, a shop name and four codes to perfectShopInfo. The codes go in the order
   * proCode, cityCode, countyCode, townCode, matching the PerfectShopInfoRequest constructor
   * position by position.
   */
  @Override
  public void submitShopInfo(String phoneNum, String shopName, String proCode, String cityCode, String countyCode, String townCode, Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response) {
    RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
    PerfectShopInfoRequest perfectShopInfoRequest = new PerfectShopInfoRequest(phoneNum, shopName, proCode, cityCode, countyCode, townCode);
    CommonRequest<PerfectShopInfoRequest> commonRequest = new CommonRequest<>(requestMeta, perfectShopInfoRequest, null);
    Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().perfectShopInfo(commonRequest), lifecycleProvider);
    CallbackHolder callbackHolder = new CallbackHolder<>();
    ((Function1) response).invoke(callbackHolder);
    RequestWrapper requestWrapper = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("perfectShopInfo", callbackHolder), observable);
    HttpManager.INSTANCE.execute(requestWrapper);
  }

  /**
   * Sends only the two selectors, ruleType and phoneType, to getShopNameRule and receives a
   * ShopNameResponse. No shop name is part of this body.
   */
  @Override
  public void checkShopName(String ruleType, String phoneType, Function1<? super CallbackHolder<CommonResponse<ShopNameResponse>>, Unit> response) {
    RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
    ShopNameRuleRequest shopNameRuleRequest = new ShopNameRuleRequest(ruleType, phoneType);
    CommonRequest<ShopNameRuleRequest> commonRequest = new CommonRequest<>(requestMeta, shopNameRuleRequest, null);
    Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getShopNameRule(commonRequest), lifecycleProvider);
    CallbackHolder callbackHolder = new CallbackHolder<>();
    ((Function1) response).invoke(callbackHolder);
    RequestWrapper requestWrapper = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("getShopNameRule", callbackHolder), observable);
    HttpManager.INSTANCE.execute(requestWrapper);
  }

  /**
   * Sends a name and an id number as an IdentityRequest to checkRealName. No password field is
   * built or sent here.
   */
  @Override
  public void resetPassword(String idName, String idNo, Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response) {
    RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("100100401");
    IdentityRequest identityRequest = new IdentityRequest(idName, idNo);
    CommonRequest<IdentityRequest> commonRequest = new CommonRequest<>(requestMeta, identityRequest, null);
    Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().checkRealName(commonRequest), lifecycleProvider);
    CallbackHolder callbackHolder = new CallbackHolder<>();
    ((Function1) response).invoke(callbackHolder);
    RequestWrapper requestWrapper = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("checkRealName", callbackHolder), observable);
    HttpManager.INSTANCE.execute(requestWrapper);
  }

  /**
   * Bundles eleven strings into a RegisterNewRequest for the registerNew endpoint. The three photo
   * arguments are forwarded as strings exactly as received, with no conversion in this method.
   */
  @Override
  public void submitMerchantApplication(String recommendCode, String phoneNumber, String userPwd, String confirmPwd, String userRealName, String identityNo, String frontPhoto, String reversePhoto, String handsetPhoto, String shareType, String userEmail, Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response) {
    RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("100100401");
    // The arguments follow the method's parameter order exactly. With eleven String slots, any
    // reordering of the signature must be mirrored here, or the values shift into the wrong fields
    // without a compile error.
    RegisterNewRequest registerNewRequest = new RegisterNewRequest(recommendCode, phoneNumber, userPwd, confirmPwd, userRealName, identityNo,
      frontPhoto, reversePhoto, handsetPhoto, shareType, userEmail);
    CommonRequest<RegisterNewRequest> commonRequest = new CommonRequest<>(requestMeta, registerNewRequest, null);
    Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().registerNew(commonRequest), lifecycleProvider);
    CallbackHolder callbackHolder = new CallbackHolder<>();
    ((Function1) response).invoke(callbackHolder);
    RequestWrapper requestWrapper = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("registerNew", callbackHolder), observable);
    HttpManager.INSTANCE.execute(requestWrapper);
  }

  /**
   * Looks up a user by phone number through getUserInfo. The response payload is a UserInfo.
   */
  @Override
  public void getUserInfo(String phoneNumber, Function1<? super CallbackHolder<CommonResponse<UserInfo>>, Unit> response) {
    RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
    UserInfoRequest userInfoRequest = new UserInfoRequest(phoneNumber);
    CommonRequest<UserInfoRequest> commonRequest = new CommonRequest<>(requestMeta, userInfoRequest, null);
    Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getUserInfo(commonRequest), lifecycleProvider);
    CallbackHolder callbackHolder = new CallbackHolder<>();
    ((Function1) response).invoke(callbackHolder);
    RequestWrapper requestWrapper = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("getUserInfo", callbackHolder), observable);
    HttpManager.INSTANCE.execute(requestWrapper);
  }

  /**
   * Sends the real-name and identity fields, three photo strings and a user id as an AuthRequest
   * to insertRnInfo. The payload type is Object.
   */
  @Override
  public void updateShopItem(String userRealName, String identityNo, String frontPhoto, String reversePhoto, String handsetPhoto, String userId, Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response) {
    RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("100100401");
    AuthRequest authRequest = new AuthRequest(userRealName, identityNo, frontPhoto, reversePhoto, handsetPhoto, userId);
    CommonRequest<AuthRequest> commonRequest = new CommonRequest<>(requestMeta, authRequest, null);
    Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().insertRnInfo(commonRequest), lifecycleProvider);
    CallbackHolder callbackHolder = new CallbackHolder<>();
    ((Function1) response).invoke(callbackHolder);
    RequestWrapper requestWrapper = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("insertRnInfo", callbackHolder), observable);
    HttpManager.INSTANCE.execute(requestWrapper);
  }

  /**
   * Fetches account detail rows from getOrgAccountDetail. The four filter strings go in the body,
   * the paging values in a RequestPage, and the result is delivered as a list of BalanceResponse.
   */
  @Override
  public void getBalanceList(String orgId, String direction, String startTime, String endTime, int pageIndex, int pageSize, Function1<? super CallbackHolder<CommonResponse<List<BalanceResponse>>>, Unit> response) {
    RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("100100401");
    BalanceDetailRequest balanceDetailRequest = new BalanceDetailRequest(orgId, direction, startTime, endTime);
    // This is the only method here that sends a page; every other one passes null as the third
    // CommonRequest argument. For example, pageIndex 2 and pageSize 20 become RequestPage(2, 20).
    // The values are not range-checked, so zero or negative numbers are sent as given.
    RequestPage requestPage = new RequestPage(pageIndex, pageSize);
    CommonRequest req = new CommonRequest<>(requestMeta, balanceDetailRequest, requestPage);
    // A raw CommonRequest is accepted here because it is declared without a type argument, unlike
    // the typed requests in the other methods.
    Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getOrgAccountDetail(req), lifecycleProvider);
    CallbackHolder callbackHolder = new CallbackHolder<>();
    ((Function1) response).invoke(callbackHolder);
    RequestWrapper requestWrapper = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("getOrgAccountDetail", callbackHolder), observable);
    HttpManager.INSTANCE.execute(requestWrapper);
  }

  /**
   * Sends a user id to getRecommendPeople and receives a MyRecommendResponse.
   */
  @Override
  public void getMyRecommend(String userId, Function1<? super CallbackHolder<CommonResponse<MyRecommendResponse>>, Unit> response) {
    RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
    MyRecommendRequest myRecommendRequest = new MyRecommendRequest(userId);
    CommonRequest<MyRecommendRequest> commonRequest = new CommonRequest<>(requestMeta, myRecommendRequest, null);
    Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getRecommendPeople(commonRequest), lifecycleProvider);
    CallbackHolder callbackHolder = new CallbackHolder<>();
    ((Function1) response).invoke(callbackHolder);
    RequestWrapper requestWrapper = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("getRecommendPeople", callbackHolder), observable);
    HttpManager.INSTANCE.execute(requestWrapper);
  }

  /**
   * Posts a CommonBlankRequest, built with no arguments, to the beingPushed endpoint. The caller
   * supplies no data besides the callback.
   */
  @Override
  public void logout(Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response) {
    RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
    CommonBlankRequest commonBlankRequest = new CommonBlankRequest();
    CommonRequest<CommonBlankRequest> commonRequest = new CommonRequest<>(requestMeta, commonBlankRequest, null);
    Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().beingPushed(commonRequest), lifecycleProvider);
    CallbackHolder callbackHolder = new CallbackHolder<>();
    ((Function1) response).invoke(callbackHolder);
    RequestWrapper requestWrapper = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("beingPushed", callbackHolder), observable);
    HttpManager.INSTANCE.execute(requestWrapper);
  }

  /**
   * Sends the phone number, user id, new withdrawal password and its confirmation to
   * setNewWithdrawPwd. Unlike removeShopItem, no old withdrawal password is part of this body.
   */
  @Override
  public void bindShop(String phoneNumber, String userId, String newWithdrawPwd, String confirmWithdrawPwd, Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response) {
    RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
    SetWithdrawalPasswordRequest setWithdrawalPasswordRequest = new SetWithdrawalPasswordRequest(phoneNumber, userId, newWithdrawPwd, confirmWithdrawPwd);
    CommonRequest<SetWithdrawalPasswordRequest> commonRequest = new CommonRequest<>(requestMeta, setWithdrawalPasswordRequest, null);
    Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().setNewWithdrawPwd(commonRequest), lifecycleProvider);
    CallbackHolder callbackHolder = new CallbackHolder<>();
    ((Function1) response).invoke(callbackHolder);
    RequestWrapper requestWrapper = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("setNewWithdrawPwd", callbackHolder), observable);
    HttpManager.INSTANCE.execute(requestWrapper);
  }

  /**
   * Sends the phone number, user id, and the old, new and confirmed withdrawal passwords to
   * updateWithdrawPwd. All five values are forwarded in the method's parameter order.
   */
  @Override
  public void removeShopItem(String phoneNumber, String userId, String oldWithdrawPwd, String newWithdrawPwd, String confirmWithdrawPwd, Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response) {
    RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
    UpdateWithdrawalPasswordRequest updateWithdrawalPasswordRequest = new UpdateWithdrawalPasswordRequest(phoneNumber, userId, oldWithdrawPwd,
      newWithdrawPwd, confirmWithdrawPwd);
    CommonRequest<UpdateWithdrawalPasswordRequest> commonRequest = new CommonRequest<>(requestMeta, updateWithdrawalPasswordRequest, null);
    Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().updateWithdrawPwd(commonRequest), lifecycleProvider);
    CallbackHolder callbackHolder = new CallbackHolder<>();
    ((Function1) response).invoke(callbackHolder);
    RequestWrapper requestWrapper = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("updateWithdrawPwd", callbackHolder), observable);
    HttpManager.INSTANCE.execute(requestWrapper);
  }

  /**
   * Sends an SMS code in place of an old withdrawal password, along with the phone number, user
   * id, new password and confirmation, to forgetWithdrawPwd.
   */
  @Override
  public void bindShopWithDetails(String phoneNumber, String userId, String smsCode, String newWithdrawPwd, String confirmWithdrawPwd, Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response) {
    RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
    ForgetWithdrawalPasswordRequest forgetWithdrawalPasswordRequest = new ForgetWithdrawalPasswordRequest(phoneNumber, userId, smsCode, newWithdrawPwd, confirmWithdrawPwd);
    CommonRequest<ForgetWithdrawalPasswordRequest> commonRequest = new CommonRequest<>(requestMeta, forgetWithdrawalPasswordRequest, null);
    Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().forgetWithdrawPwd(commonRequest), lifecycleProvider);
    CallbackHolder callbackHolder = new CallbackHolder<>();
    ((Function1) response).invoke(callbackHolder);
    RequestWrapper requestWrapper = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("forgetWithdrawPwd", callbackHolder), observable);
    HttpManager.INSTANCE.execute(requestWrapper);
  }

  /**
   * Sends a phone number and user id to selectUserInfo. The result is a CommonResponse of
   * LoginResponse, the same payload type login delivers, so one callback shape can handle both
   * calls.
   */
  @Override
  public void loginByCode(String phoneNumber, String userId, Function1<? super CallbackHolder<CommonResponse<LoginResponse>>, Unit> response) {
    RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
    SelectUserInfoRequest selectUserInfoRequest = new SelectUserInfoRequest(phoneNumber, userId);
    CommonRequest<SelectUserInfoRequest> commonRequest = new CommonRequest<>(requestMeta, selectUserInfoRequest, null);
    Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().selectUserInfo(commonRequest), lifecycleProvider);
    CallbackHolder callbackHolder = new CallbackHolder<>();
    ((Function1) response).invoke(callbackHolder);
    // The subscriber name follows the service method selectUserInfo, not the name of this Java
    // method.
    RequestWrapper requestWrapper = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("selectUserInfo", callbackHolder), observable);
    HttpManager.INSTANCE.execute(requestWrapper);
  }

}
