/*
 * Sends two user-profile requests through the shared API service: avatar and nickname to
 * saveUserInfo, and an org id and name to alterUserName. Both build a RequestMeta and an unpaged
 * CommonRequest and combine the endpoint's Observable with the stored lifecycle provider. Each
 * then gives the caller a CallbackHolder and executes an AuthErrorSubscriber-backed RequestWrapper
 * through HttpManager.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.service.model.IPersonalInfoModel;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.net.AuthErrorSubscriber;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.core.http.request.RequestWrapper;
import com.talnevel.agents.core.http.request.rx.TagSubscriber;
import com.talnevel.agents.core.http.request.rx.RxTransformers;
import com.talnevel.agents.entity.common.CommonRequest;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.common.RequestMeta;
import com.talnevel.agents.entity.request.AlterUserNameRequest;
import com.talnevel.agents.entity.request.PersonalInfoRequest;
import com.talnevel.agents.entity.response.PersonalInfo;
import com.talnevel.agents.http.HttpManager;
import com.talnevel.agents.network.ApiServiceHolder;
import com.talnevel.agents.util.RequestMetaFactory;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UserInfoServiceImpl implements IPersonalInfoModel {
   private final LifecycleProvider<?> lifecycleProvider;

   public UserInfoServiceImpl(LifecycleProvider<?> lifecycleProvider) {
      this.lifecycleProvider = lifecycleProvider;
   }

   /**
    * Posts avatarAddress and nickname, in that order, to saveUserInfo and yields the PersonalInfo
    * in the response.
    */
   @Override
   public void getPersonalInfo(String avatarAddress, String nickname, Function1<? super CallbackHolder<CommonResponse<PersonalInfo>>, Unit> response) {
      // Unlike every other call shown, which passes an empty string, this meta is created with
      // "1001"; keep the two arguments distinct when editing either method.
      RequestMeta meta = RequestMetaFactory.Companion.createMeta("1001");
      CommonRequest commonRequest = new CommonRequest(meta, new PersonalInfoRequest(avatarAddress, nickname), null);
      Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().saveUserInfo(commonRequest), this.lifecycleProvider);
      CallbackHolder<CommonResponse<PersonalInfo>> callback = new CallbackHolder<>();
      response.invoke(callback);
      RequestWrapper task = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("saveUserInfo", callback), observable);
      HttpManager.INSTANCE.execute(task);
   }

   /**
    * Sends orgId and orgName to alterUserName; the response is an untyped CommonResponse<Object>,
    * so the outcome is read from the envelope alone.
    */
   @Override
   public void updatePersonalInfo(String orgId, String orgName, Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response) {
      RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
      CommonRequest commonRequest = new CommonRequest(meta, new AlterUserNameRequest(orgId, orgName), null);
      Observable observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().alterUserName(commonRequest), this.lifecycleProvider);
      CallbackHolder<CommonResponse<Object>> callback = new CallbackHolder<>();
      response.invoke(callback);
      // The tag alterUserName follows the endpoint name rather than the method name.
      RequestWrapper task = new RequestWrapper<>((TagSubscriber) new AuthErrorSubscriber<>("alterUserName", callback), observable);
      HttpManager.INSTANCE.execute(task);
   }
}
