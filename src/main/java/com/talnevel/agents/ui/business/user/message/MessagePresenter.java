/*
 * Loads the latest message time for the message list screen. applyTitle checks odSign, registers
 * subscribe, success and error hooks on the CallbackHolder the service passes in, and starts
 * getLatestMessageTime. The MessageService it uses is created lazily from the activity. The hooks
 * show loading when the request is subscribed, then close it and either hand the result to
 * showLatestMessageTime or show the error text as a toast. Each step is skipped while getView
 * returns null.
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
import com.talnevel.agents.entity.response.LatestMessageTimeResponse;
import com.talnevel.agents.service.finance.MessageService;

public final class MessagePresenter extends BasePresenter<MessageContract.MessageListView,
        MessageActivity> implements MessageContract.MessageListPresenter {

    /**
     * Lazy service, built by MessageModelFactory on the first read in getMessageService and reused
     * for every later applyTitle call.
     */
    private final Lazy messageModel$delegate;

    public MessagePresenter(MessageContract.MessageListView view, MessageActivity activity) {
        super(view, activity);
        this.messageModel$delegate =
                LazyKt.lazy(new MessageModelFactory(activity));
    }

    @Override
    public void applyTitle(String odSign) {
        // A null odSign throws here, before the service exists or any request is sent.
        Intrinsics.checkParameterIsNotNull(odSign, "odSign");

        final Function1<CallbackHolder<CommonResponse<LatestMessageTimeResponse>>, Unit> callback = new Function1<CallbackHolder<CommonResponse<LatestMessageTimeResponse>>, Unit>() {
            @Override
            public Unit invoke(CallbackHolder<CommonResponse<LatestMessageTimeResponse>> holder) {
                holder.setOnSubscribe(new Function1<Disposable, Unit>() {
                    @Override
                    public Unit invoke(Disposable disposable) {
                        MessageContract.MessageListView view = MessagePresenter.this.getView();
                        // Loading appears only once the request is subscribed, and both the
                        // success and error hooks close it first.
                        if (view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                holder.setOnSuccess(new Function1<CommonResponse<LatestMessageTimeResponse>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<LatestMessageTimeResponse> it) {
                        MessageContract.MessageListView view = MessagePresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        MessageContract.MessageListView view1 = MessagePresenter.this.getView();
                        if (view1 != null) {
                            // The result is passed as returned, without a null check.
                            view1.showLatestMessageTime(it.getResult());
                        }
                        return Unit.INSTANCE;
                    }
                });
                holder.setOnError(new Function1<ApiError, Unit>() {
                    @Override
                    public Unit invoke(ApiError error) {
                        MessageContract.MessageListView view = MessagePresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        MessageContract.MessageListView view1 = MessagePresenter.this.getView();
                        if (view1 != null) {
                            // A null error yields a null message, not the text null.
                            view1.showToast(error != null ? error.toString() : null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        };
        // This call begins the request; the first applyTitle also creates the service.
        getMessageService().getLatestMessageTime(odSign, callback);
    }

    /**
     * The first call runs MessageModelFactory; later calls return the cached service.
     */
    private final MessageService getMessageService() {
        Lazy lazy = this.messageModel$delegate;
        KProperty property = delegatedProperties[0];
        return (MessageService) lazy.getValue();
    }

    /**
     * Single KProperty describing the delegated property; getMessageService reads index 0.
     */
    static final KProperty[] delegatedProperties =
            new KProperty[]{
                Reflection.property1(
                        new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(
                                MessagePresenter.class), "iMessageModel",
                                "getIMessageModel()Lcom/talnevel/agents/service/model/IMessageModel;")
                ),};
}
