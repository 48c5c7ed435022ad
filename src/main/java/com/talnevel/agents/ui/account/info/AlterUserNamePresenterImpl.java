/*
 * Presenter that sends a user-name change to IPersonalInfoModel.updatePersonalInfo and turns the
 * request's callbacks into view calls. updateUserName registers three handlers on the
 * CallbackHolder. The subscribe handler shows loading; the success handler closes loading, then
 * calls onUserNameUpdated; the error handler closes loading, then shows the error text. The model
 * comes from AlterUserNameModelFactory through a Kotlin lazy, so building the presenter does not
 * build the service.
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
import com.talnevel.agents.service.model.IPersonalInfoModel;

public final class AlterUserNamePresenterImpl extends BasePresenter<AlterUserNameContract.AlterUserNameView, AlterUserNameActivity> implements AlterUserNameContract.AlterUserNamePresenter {
      /**
       * Kotlin Lazy around AlterUserNameModelFactory; the first getValue runs the factory, and
       * later calls return the same service instance.
       */
      private final Lazy modelDelegate;

      /**
       * Describes the delegated iPersonalInfoModel property that modelDelegate backs; getModel
       * reads entry 0.
       */
      static final KProperty[] delegatedProperties = {(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AlterUserNamePresenterImpl.class), "iPersonalInfoModel", "getIPersonalInfoModel()Lcom/talnevel/agents/service/model/IPersonalInfoModel;"))};

      @Override
      public void updateUserName(final String orgId, final String orgName) {
            // String.valueOf turns a null orgId into the text "null" instead of passing null,
            // while orgName is passed through unchanged.
            this.getModel().updatePersonalInfo(String.valueOf(orgId), orgName, (Function1)(new Function1<CallbackHolder<CommonResponse<Object>>, Unit>() {
                  @Override
                  public Unit invoke(CallbackHolder<CommonResponse<Object>> holder) {
                        holder.setOnSubscribe((Function1)(new Function1<Disposable, Unit>() {
                              @Override
                              public Unit invoke(Disposable disposable) {
                                    // getView may return null, so every view call is guarded, and
                                    // the view is fetched again before each call instead of being
                                    // reused.
                                    AlterUserNameContract.AlterUserNameView view = AlterUserNamePresenterImpl.this.getView();
                                    if (view != null) {
                                          view.showLoading();
                                    }

                                    return Unit.INSTANCE;
                              }
                        }));
                        holder.setOnSuccess((Function1)(new Function1<CommonResponse<?>, Unit>() {
                              @Override
                              public Unit invoke(CommonResponse<?> response) {
                                    AlterUserNameContract.AlterUserNameView view = AlterUserNamePresenterImpl.this.getView();
                                    if (view != null) {
                                          // Loading is closed first, so the dialog is dismissed
                                          // before onUserNameUpdated runs.
                                          view.closeLoading();
                                    }

                                    view = AlterUserNamePresenterImpl.this.getView();
                                    if (view != null) {
                                          view.onUserNameUpdated();
                                    }

                                    return Unit.INSTANCE;
                              }
                        }));
                        holder.setOnError((Function1)(new Function1<ApiError, Unit>() {
                              @Override
                              public Unit invoke(ApiError error) {
                                    AlterUserNameContract.AlterUserNameView view = AlterUserNamePresenterImpl.this.getView();
                                    if (view != null) {
                                          view.closeLoading();
                                    }

                                    view = AlterUserNamePresenterImpl.this.getView();
                                    if (view != null) {
                                          // A null error produces a null message, which the
                                          // activity's showToast ignores, so only the dialog
                                          // dismissal is visible.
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

      public AlterUserNamePresenterImpl(AlterUserNameContract.AlterUserNameView view, AlterUserNameActivity activity) {
            super(view, activity);
            // The factory keeps the activity so that, when the lazy value is first read, the
            // service can bind to it as its LifecycleProvider.
            this.modelDelegate = LazyKt.lazy((Function0)(new AlterUserNameModelFactory(activity)));
      }
}
