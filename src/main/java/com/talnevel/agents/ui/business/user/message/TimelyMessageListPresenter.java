/*
 * Loads one page of timely messages. loadTimelyMessages checks odSign, asks a lazily created
 * MessageService for the page, and registers hooks on the CallbackHolder it receives. The
 * subscribe hook is the shared no-op, so no loading indicator is involved. On success the response
 * and the requested page go to showTimelyMessages. On error a toast is shown, then
 * onTimelyLoadFailed gets the same page.
 */
package com.talnevel.agents.ui.business.user.message;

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
import com.talnevel.agents.entity.response.TimelyMessageResponse;
import com.talnevel.agents.service.finance.MessageService;

import java.util.List;

public final class TimelyMessageListPresenter extends BasePresenter<TimelyMessageContract.TimelyMessageView, TimelyMessageActivity> implements TimelyMessageContract.TimelyMessagePresenter {
    /**
     * One KProperty for the delegated service, set in the static block; getMessageService reads
     * index 0.
     */
    static final KProperty[] $$delegatedProperties;

    /**
     * Lazy service built from the activity by TimelyMessageModelFactory on the first load and
     * reused for later pages.
     */
    private final Lazy messageModel$delegate;

    public TimelyMessageListPresenter(TimelyMessageContract.TimelyMessageView timelyMessageView, TimelyMessageActivity timelyMessageActivity) {
        super(timelyMessageView, timelyMessageActivity);
        this.messageModel$delegate = LazyKt.lazy(new TimelyMessageModelFactory(timelyMessageActivity));
    }

    /**
     * page is final so the hooks can echo it: loadTimelyMessages(sign, 2, 20) ends in
     * showTimelyMessages(response, 2) or onTimelyLoadFailed(2). pageSize is passed through
     * unchecked.
     */
    @Override
    public void loadTimelyMessages(String odSign, final int page, int pageSize) {
        Intrinsics.checkParameterIsNotNull(odSign, "odSign");
        getMessageService().getTimelyMessages(odSign, page, pageSize, new Function1<CallbackHolder<CommonResponse<List<TimelyMessageResponse>>>, Unit>() {
            @Override
            public Unit invoke(CallbackHolder<CommonResponse<List<TimelyMessageResponse>>> holder) {
                holder.setOnSubscribe(TimelyListNoopCallback.INSTANCE);
                holder.setOnSuccess(new Function1<CommonResponse<? extends List<TimelyMessageResponse>>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<? extends List<TimelyMessageResponse>> it) {
                        TimelyMessageContract.TimelyMessageView view = TimelyMessageListPresenter.this.getView();
                        if (view != null) {
                            // The raw cast fits the List response to the view's ArrayList
                            // signature, and nothing is checked here.
                            view.showTimelyMessages((CommonResponse) it, page);
                        }
                        return Unit.INSTANCE;
                    }
                });
                holder.setOnError(new Function1<ApiError, Unit>() {
                    @Override
                    public Unit invoke(ApiError error) {
                        TimelyMessageContract.TimelyMessageView view = TimelyMessageListPresenter.this.getView();
                        if (view != null) {
                            // A null error yields a null message, and the failure callback follows
                            // the toast.
                            view.showToast(error != null ? error.toString() : null);
                        }
                        TimelyMessageContract.TimelyMessageView view1 = TimelyMessageListPresenter.this.getView();
                        if (view1 != null) {
                            view1.onTimelyLoadFailed(page);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * The first call runs TimelyMessageModelFactory; later calls reuse the cached service.
     */
    private final MessageService getMessageService() {
        Lazy lazy = this.messageModel$delegate;
        KProperty kProperty = $$delegatedProperties[0];
        return (MessageService) lazy.getValue();
    }

    static {
        $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TimelyMessageListPresenter.class), "iMessageModel", "getIMessageModel()Lcom/talnevel/agents/service/model/IMessageModel;"))};
    }
}
