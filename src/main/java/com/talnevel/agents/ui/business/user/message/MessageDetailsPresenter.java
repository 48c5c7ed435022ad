/*
 * Drives the message details screen. Each public method checks its arguments and builds a callback
 * that fills in the subscribe, success and error hooks of a CallbackHolder. It then hands that
 * callback, with the request, to a MessageService that is created lazily from the activity and
 * shared by all three requests. Subscribe shows the loading indicator. Success and error both
 * close it, then either pass the response's result to the view or show the error text as a toast.
 * Every hook looks up the view afresh and skips its step while getView returns null.
 */
package com.talnevel.agents.ui.business.user.message;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.InsertReadLogResponse;
import com.talnevel.agents.entity.response.OfficialMessageDetailsResponse;
import com.talnevel.agents.entity.response.TimelyMessageDetailsResponse;
import com.talnevel.agents.service.finance.MessageService;

public final class MessageDetailsPresenter extends
        BasePresenter<MessageDetailsContract.MessageDetailsView, MessageDetailsActivity> implements
        MessageDetailsContract.MessageDetailsPresenter {

    /**
     * Holds the Lazy that builds the MessageServiceImpl from the activity. It is read only through
     * getMessageService, so the service is not created until the first request.
     */
    private final Lazy messageModel$delegate;

    public MessageDetailsPresenter(MessageDetailsContract.MessageDetailsView view,
            MessageDetailsActivity activity) {
        super(view, activity);
        // The factory keeps the activity, which becomes the service's LifecycleProvider when the
        // Lazy is first read.
        this.messageModel$delegate = LazyKt.lazy(
                new MessageDetailsModelFactory(activity));
    }

    @Override
    public void loadTimelyMessageDetails(String pushMessageLogId) {
        // Throws before any request is made if pushMessageLogId is null; an empty string still
        // goes through to the service.
        Intrinsics.checkParameterIsNotNull(pushMessageLogId, "pushMessageLogId");

        // The callback does not send anything itself. It only registers the three hooks on the
        // holder the service passes in, and the service decides when each hook fires.
        final Function1<CallbackHolder<CommonResponse<TimelyMessageDetailsResponse>>, Unit> callback = new Function1<CallbackHolder<CommonResponse<TimelyMessageDetailsResponse>>, Unit>() {
            @Override
            public Unit invoke(CallbackHolder<CommonResponse<TimelyMessageDetailsResponse>> holder) {
                holder.setOnSubscribe(new Function1<Disposable, Unit>() {
                    @Override
                    public Unit invoke(Disposable disposable) {
                        // getView is read when the hook runs, not captured earlier, so a view that
                        // is gone by the time the request is subscribed is skipped.
                        MessageDetailsContract.MessageDetailsView view = MessageDetailsPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                holder.setOnSuccess(new Function1<CommonResponse<TimelyMessageDetailsResponse>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<TimelyMessageDetailsResponse> it) {
                        MessageDetailsContract.MessageDetailsView view = MessageDetailsPresenter.this.getView();
                        if (view != null) {
                            // Loading is closed before the details are shown, on the success and
                            // error paths alike, so the indicator opened in onSubscribe is taken
                            // down whichever way the reply ends.
                            view.closeLoading();
                        }
                        // The view is fetched again rather than reused, and each of the two steps
                        // checks for null on its own.
                        MessageDetailsContract.MessageDetailsView view1 = MessageDetailsPresenter.this.getView();
                        if (view1 != null) {
                            // The result of the CommonResponse is passed on as is, with no null
                            // check here.
                            view1.showTimelyMessageDetails(it.getResult());
                        }
                        return Unit.INSTANCE;
                    }
                });
                holder.setOnError(new Function1<ApiError, Unit>() {
                    @Override
                    public Unit invoke(ApiError error) {
                        MessageDetailsContract.MessageDetailsView view = MessageDetailsPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        MessageDetailsContract.MessageDetailsView view1 = MessageDetailsPresenter.this.getView();
                        if (view1 != null) {
                            // A null error is passed on as a null message rather than the text
                            // null; otherwise the toast shows the error's toString().
                            view1.showToast(error != null ? error.toString() : null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        };
        // The request starts only here, after all hooks are ready to be registered; the first call
        // of any method also creates the service through the Lazy.
        getMessageService().getTimelyMessageDetails(pushMessageLogId, callback);
    }

    /**
     * Same flow as loadTimelyMessageDetails, keyed by msgId and ending in
     * showOfficialMessageDetails.
     */
    @Override
    public void loadOfficialMessageDetails(String msgId) {
        Intrinsics.checkParameterIsNotNull(msgId, "msgId");

        final Function1<CallbackHolder<CommonResponse<OfficialMessageDetailsResponse>>, Unit> callback = new Function1<CallbackHolder<CommonResponse<OfficialMessageDetailsResponse>>, Unit>() {
            @Override
            public Unit invoke(CallbackHolder<CommonResponse<OfficialMessageDetailsResponse>> holder) {
                holder.setOnSubscribe(new Function1<Disposable, Unit>() {
                    @Override
                    public Unit invoke(Disposable disposable) {
                        MessageDetailsContract.MessageDetailsView view = MessageDetailsPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                holder.setOnSuccess(new Function1<CommonResponse<OfficialMessageDetailsResponse>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<OfficialMessageDetailsResponse> it) {
                        MessageDetailsContract.MessageDetailsView view = MessageDetailsPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        MessageDetailsContract.MessageDetailsView view1 = MessageDetailsPresenter.this.getView();
                        if (view1 != null) {
                            view1.showOfficialMessageDetails(it.getResult());
                        }
                        return Unit.INSTANCE;
                    }
                });
                holder.setOnError(new Function1<ApiError, Unit>() {
                    @Override
                    public Unit invoke(ApiError error) {
                        MessageDetailsContract.MessageDetailsView view = MessageDetailsPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        MessageDetailsContract.MessageDetailsView view1 = MessageDetailsPresenter.this.getView();
                        if (view1 != null) {
                            view1.showToast(error != null ? error.toString() : null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        };
        getMessageService().getOfficialMessageDetails(msgId, callback);
    }

    /**
     * Records a read of msgId by userId. Both arguments are checked for null before the request.
     * Like the loaders, it shows loading while the log is inserted, and it reports success through
     * onReadLogInserted.
     */
    @Override
    public void markAsRead(String msgId, String userId) {
        Intrinsics.checkParameterIsNotNull(msgId, "msgId");
        Intrinsics.checkParameterIsNotNull(userId, "userId");

        final Function1<CallbackHolder<CommonResponse<InsertReadLogResponse>>, Unit> callback = new Function1<CallbackHolder<CommonResponse<InsertReadLogResponse>>, Unit>() {
            @Override
            public Unit invoke(CallbackHolder<CommonResponse<InsertReadLogResponse>> holder) {
                holder.setOnSubscribe(new Function1<Disposable, Unit>() {
                    @Override
                    public Unit invoke(Disposable disposable) {
                        MessageDetailsContract.MessageDetailsView view = MessageDetailsPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                holder.setOnSuccess(new Function1<CommonResponse<InsertReadLogResponse>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<InsertReadLogResponse> it) {
                        MessageDetailsContract.MessageDetailsView view = MessageDetailsPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        MessageDetailsContract.MessageDetailsView view1 = MessageDetailsPresenter.this.getView();
                        if (view1 != null) {
                            view1.onReadLogInserted(it.getResult());
                        }
                        return Unit.INSTANCE;
                    }
                });
                holder.setOnError(new Function1<ApiError, Unit>() {
                    @Override
                    public Unit invoke(ApiError error) {
                        MessageDetailsContract.MessageDetailsView view = MessageDetailsPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        MessageDetailsContract.MessageDetailsView view1 = MessageDetailsPresenter.this.getView();
                        if (view1 != null) {
                            view1.showToast(error != null ? error.toString() : null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        };
        // Arguments reach insertReadLog in the same order as this method's parameters, msgId then
        // userId.
        getMessageService().insertReadLog(msgId, userId, callback);
    }

    /**
     * The first call runs MessageDetailsModelFactory, and later calls return the same cached
     * instance. The cast relies on the factory's MessageServiceImpl being a MessageService.
     */
    private final MessageService getMessageService() {
        Lazy lazy = this.messageModel$delegate;
        // Reads the single entry of delegatedProperties; the service returned comes from
        // lazy.getValue() alone.
        KProperty property = delegatedProperties[0];
        return (MessageService) lazy.getValue();
    }

    /**
     * One-entry array describing the delegated property, named iMessageModel in its reference;
     * getMessageService reads index 0.
     */
    static final KProperty[] delegatedProperties =
            new KProperty[]{
                Reflection.property1(
                        new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(
                                MessageDetailsPresenter.class), "iMessageModel",
                                "getIMessageModel()Lcom/talnevel/agents/service/model/IMessageModel;")
                ),};
}
