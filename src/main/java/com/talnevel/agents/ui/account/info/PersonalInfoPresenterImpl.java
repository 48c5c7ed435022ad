/*
 * Presenter that sends an avatar address and a nickname through IPersonalInfoModel.getPersonalInfo
 * and turns the request's callbacks into view calls. updatePersonalInfo registers subscribe,
 * success and error handlers on the CallbackHolder. Loading is shown on subscribe and closed on
 * success or error; then the result goes to onPersonalInfoLoaded, or the error text goes to
 * showToast. The model comes from PersonalInfoModelFactory through a Kotlin lazy, so
 * UserInfoServiceImpl is built on the first request and reused afterwards.
 */
package com.talnevel.agents.ui.account.info;

import io.reactivex.disposables.Disposable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.PersonalInfo;
import com.talnevel.agents.service.model.IPersonalInfoModel;

public final class PersonalInfoPresenterImpl extends BasePresenter<PersonalInfoContract.PersonalInfoView, PersonalInfoActivity> implements PersonalInfoContract.PersonalInfoPresenter {
      /**
       * Kotlin Lazy around PersonalInfoModelFactory; the first getValue runs the factory, and
       * later calls return the same service instance.
       */
      private final Lazy modelDelegate;

      /**
       * Describes the delegated iPersonalInfoModel property that modelDelegate backs; getModel
       * reads entry 0.
       */
      static final KProperty[] delegatedProperties = {(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PersonalInfoPresenterImpl.class), "iPersonalInfoModel", "getIPersonalInfoModel()Lcom/talnevel/agents/service/model/IPersonalInfoModel;"))};

      @Override
      public void updatePersonalInfo(final String avatarAddress, final String nickname) {
            // Both arguments reach getPersonalInfo unchanged, including an empty avatarAddress.
            this.getModel().getPersonalInfo(avatarAddress, nickname, (Function1)(new Function1<CallbackHolder<CommonResponse<PersonalInfo>>, Unit>() {
                  @Override
                  public Unit invoke(CallbackHolder<CommonResponse<PersonalInfo>> holder) {
                        holder.setOnSubscribe((Function1)(new Function1<Disposable, Unit>() {
                              @Override
                              public Unit invoke(Disposable disposable) {
                                    // getView may return null, so every view call is guarded, and
                                    // the view is fetched again before each call instead of being
                                    // reused.
                                    PersonalInfoContract.PersonalInfoView view = PersonalInfoPresenterImpl.this.getView();
                                    if (view != null) {
                                          view.showLoading();
                                    }

                                    return Unit.INSTANCE;
                              }
                        }));
                        holder.setOnSuccess((Function1)(new Function1<CommonResponse<PersonalInfo>, Unit>() {
                              @Override
                              public Unit invoke(CommonResponse<PersonalInfo> response) {
                                    PersonalInfoContract.PersonalInfoView view = PersonalInfoPresenterImpl.this.getView();
                                    if (view != null) {
                                          view.closeLoading();
                                    }

                                    view = PersonalInfoPresenterImpl.this.getView();
                                    if (view != null) {
                                          // response is dereferenced without a null check, so this
                                          // handler depends on receiving a non-null response.
                                          view.onPersonalInfoLoaded(response.getResult());
                                    }

                                    return Unit.INSTANCE;
                              }
                        }));
                        holder.setOnError((Function1)(new Function1<ApiError, Unit>() {
                              @Override
                              public Unit invoke(ApiError error) {
                                    PersonalInfoContract.PersonalInfoView view = PersonalInfoPresenterImpl.this.getView();
                                    if (view != null) {
                                          view.closeLoading();
                                    }

                                    view = PersonalInfoPresenterImpl.this.getView();
                                    if (view != null) {
                                          // A null error produces a null message, which
                                          // PersonalInfoActivity.showToast drops, leaving only the
                                          // dialog dismissal.
                                          view.showToast(error != null ? error.toString() : null);
                                    }

                                    return Unit.INSTANCE;
                              }
                        }));
                        return Unit.INSTANCE;
                  }
            }));
      }

      private final IPersonalInfoModel getModel() {
            Lazy delegate = this.modelDelegate;
            KProperty property = delegatedProperties[0];
            // The first call builds UserInfoServiceImpl for the activity given to the constructor,
            // and later calls reuse it.
            return (IPersonalInfoModel)delegate.getValue();
      }

      public PersonalInfoPresenterImpl(PersonalInfoContract.PersonalInfoView view, PersonalInfoActivity activity) {
            super(view, activity);
            // The factory keeps the activity so that, when the lazy value is first read, the
            // service can bind to it as its LifecycleProvider.
            this.modelDelegate = LazyKt.lazy((Function0)(new PersonalInfoModelFactory(activity)));
      }
}
