/*
 * Drives the message-setting screen by fetching pages of push messages and updating a push
 * message's status through a lazily built message service, then turning each outcome into calls on
 * the view. Each request passes the service a configuration function that, when handed a
 * CallbackHolder, registers three callbacks: on subscribe, on success and on error. Loading is
 * shown on subscribe and closed on success or error, for the page load only when showProgress is
 * true. Every view call re-reads getView() and skips a null view, so a response that arrives after
 * the view is gone changes nothing. No request state is kept between calls; pageNo is carried
 * through to the view instead.
 */
package com.talnevel.agents.ui.business.user.message.setting;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.PushQueryResponse;
import com.talnevel.agents.service.finance.MessageService;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.List;

public final class MessageSettingPresenter extends BasePresenter<MessageSettingContract.MessageSettingView, UenBaseActivity> {
    /**
     * Property metadata for the delegated service; getIMessageModel reads its single entry, but
     * the service itself always comes from the Lazy field below.
     */
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MessageSettingPresenter.class), "iMessageModel",
            "getIMessageModel()Lcom/talnevel/agents/service/model/IMessageModel;"))};

    /**
     * Holds the message service until first use; the factory runs on the first getValue() and
     * later calls get the same instance.
     */
    private final Lazy iMessageModel$delegate;

    public MessageSettingPresenter(MessageSettingContract.MessageSettingView mView, UenBaseActivity mActivity) {
        super(mView, mActivity);
        // These checks run after super, so a null view or activity has already reached
        // BasePresenter before the exception is thrown.
        Intrinsics.checkParameterIsNotNull(mView, "view");
        Intrinsics.checkParameterIsNotNull(mActivity, "activity");
        // No service is built here: LazyKt.lazy defers MessageModelFactory until the first request
        // reaches getIMessageModel, and the default lazy mode runs the factory at most once even
        // across threads.
        iMessageModel$delegate = LazyKt.lazy((kotlin.jvm.functions.Function0) new MessageModelFactory(mActivity));
    }

    /**
     * Requests page pageNo of pageSize push messages for the given user; showProgress decides
     * whether the loading indicator is shown and closed. The same pageNo is reported back through
     * onPushListLoaded or onLoadPushFailed, so the view can tell which page succeeded or failed.
     */
    public void loadPushMessages(String agentRegisterUserId, int pageNo, int pageSize, boolean showProgress){
        Intrinsics.checkParameterIsNotNull((Object) agentRegisterUserId, "agentRegisterUserId");
        // Configuration block handed to getPushMessages; it captures showProgress and pageNo from
        // the enclosing call, so each request keeps its own values.
        final class PushListCallbacks extends Lambda implements kotlin.jvm.functions.Function1 {
            PushListCallbacks() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return kotlin.Unit.INSTANCE;
            }

            /**
             * Registers the subscribe, success and error callbacks on the holder; each reads the
             * captured arguments and the presenter's current view at the moment it fires.
             */
            public final void invoke(CallbackHolder<CommonResponse<List<PushQueryResponse>>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                final class LoadSubscribeAction extends Lambda implements kotlin.jvm.functions.Function1 {
                    LoadSubscribeAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((io.reactivex.disposables.Disposable) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    /**
                     * Runs when the request is subscribed and ignores the Disposable; loading is
                     * shown only when showProgress is true, matching the conditional closeLoading
                     * calls on success and error.
                     */
                    public final void invoke(io.reactivex.disposables.Disposable disposable) {
                        if (showProgress) {
                            MessageSettingContract.MessageSettingView view = MessageSettingPresenter.this.getView();
                            if (view != null) {
                                view.showLoading();
                            }
                        }
                    }
                }
                receiver.setOnSubscribe((kotlin.jvm.functions.Function1) new LoadSubscribeAction());

                final class LoadSuccessAction extends Lambda implements kotlin.jvm.functions.Function1 {
                    LoadSuccessAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<? extends List<PushQueryResponse>> it) {
                        // A null response fails this parameter check before anything reaches the
                        // view.
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        if (showProgress) {
                            final MessageSettingContract.MessageSettingView view = MessageSettingPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        // Loading is closed before the list is delivered; the view is looked up
                        // again because each call fetches and null-checks it separately.
                        MessageSettingContract.MessageSettingView view2 = MessageSettingPresenter.this.getView();
                        if (view2 != null) {
                            view2.onPushListLoaded((CommonResponse) it, pageNo);
                        }
                    }
                }
                receiver.setOnSuccess((kotlin.jvm.functions.Function1) new LoadSuccessAction());

                final class LoadErrorAction extends Lambda implements kotlin.jvm.functions.Function1 {
                    LoadErrorAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    /**
                     * Error order: close loading if it was shown, toast the error text, then
                     * report the failed page number.
                     */
                    public final void invoke(ApiError it) {
                        if (showProgress) {
                            MessageSettingContract.MessageSettingView view = MessageSettingPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        MessageSettingContract.MessageSettingView view2 = MessageSettingPresenter.this.getView();
                        if (view2 != null) {
                            // The toast text is ApiError.toString(); a null error gives a null
                            // message instead of throwing.
                            view2.showToast(it != null ? it.toString() : null);
                        }
                        MessageSettingContract.MessageSettingView view3 = MessageSettingPresenter.this.getView();
                        if (view3 != null) {
                            view3.onLoadPushFailed(pageNo);
                        }
                    }
                }
                receiver.setOnError((kotlin.jvm.functions.Function1) new LoadErrorAction());
            }
        }
        // Passing the block here triggers getIMessageModel, which builds the service on this
        // presenter's first request.
        getIMessageModel().getPushMessages(agentRegisterUserId, pageNo, pageSize, (kotlin.jvm.functions.Function1) new PushListCallbacks());
    }

    /**
     * Sends a status for one push-message record through markMessageRead. Unlike the page load,
     * loading is always shown, and the outcome reaches the view only as onUpdateStatus(true) or
     * onUpdateStatus(false).
     */
    public void updatePushStatus(String pushMessageManagerId, String pushStatus){
        Intrinsics.checkParameterIsNotNull(pushMessageManagerId, "pushMessageManagerId");
        Intrinsics.checkParameterIsNotNull(pushStatus, "pushStatus");
        final class PushStatusCallbacks extends Lambda implements kotlin.jvm.functions.Function1 {
            PushStatusCallbacks() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return kotlin.Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder<CommonResponse<Object>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                final class UpdateSubscribeAction extends Lambda implements kotlin.jvm.functions.Function1 {
                    UpdateSubscribeAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((io.reactivex.disposables.Disposable) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    /**
                     * Shows loading unconditionally on subscribe; the success and error callbacks
                     * both close it.
                     */
                    public final void invoke(io.reactivex.disposables.Disposable it) {
                        MessageSettingContract.MessageSettingView view = MessageSettingPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }
                }
                receiver.setOnSubscribe((kotlin.jvm.functions.Function1) new UpdateSubscribeAction());

                final class UpdateSuccessAction extends Lambda implements kotlin.jvm.functions.Function1 {
                    UpdateSuccessAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    /**
                     * The response body is not inspected: reaching onSuccess alone counts as a
                     * successful update.
                     */
                    public final void invoke(CommonResponse<? extends Object> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        MessageSettingContract.MessageSettingView view = MessageSettingPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        MessageSettingContract.MessageSettingView view2 = MessageSettingPresenter.this.getView();
                        if (view2 != null) {
                            view2.onUpdateStatus(true);
                        }
                    }
                }
                receiver.setOnSuccess((kotlin.jvm.functions.Function1) new UpdateSuccessAction());

                final class UpdateErrorAction extends Lambda implements kotlin.jvm.functions.Function1 {
                    UpdateErrorAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    /**
                     * On failure the view gets closeLoading, then a toast of the error text (null
                     * when the error is null), then onUpdateStatus(false).
                     */
                    public final void invoke(ApiError it) {
                        MessageSettingContract.MessageSettingView view = MessageSettingPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        MessageSettingContract.MessageSettingView view2 = MessageSettingPresenter.this.getView();
                        if (view2 != null) {
                            view2.showToast(it != null ? it.toString() : null);
                        }
                        MessageSettingContract.MessageSettingView view3 = MessageSettingPresenter.this.getView();
                        if (view3 != null) {
                            view3.onUpdateStatus(false);
                        }
                    }
                }
                receiver.setOnError((kotlin.jvm.functions.Function1) new UpdateErrorAction());
            }
        }
        getIMessageModel().markMessageRead(pushMessageManagerId, pushStatus, (kotlin.jvm.functions.Function1) new PushStatusCallbacks());
    }

    /**
     * Returns the lazily built service; the first call runs MessageModelFactory, and the property
     * entry read here does not affect the result.
     */
    private final MessageService getIMessageModel() {
        Lazy delegate = this.iMessageModel$delegate;
        KProperty property = $$delegatedProperties[0];
        // The factory's MessageServiceImpl must be a MessageService, or this cast throws
        // ClassCastException.
        return (MessageService) delegate.getValue();
    }
}
