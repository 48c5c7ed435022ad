/*
 * Loads one page of official messages. loadOfficialMessages checks odName and userId, asks a
 * lazily created MessageService for the page, and registers hooks on the CallbackHolder it
 * receives. The subscribe hook is the shared no-op, so no loading indicator is shown or closed. On
 * success the response and the requested page go to showOfficialMessages. On error a toast is
 * shown first, then onOfficialLoadFailed gets the same page.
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
import com.talnevel.agents.entity.response.OfficialMessageResponse;
import com.talnevel.agents.service.finance.MessageService;

import java.util.List;

public final class OfficialMessageListPresenter extends BasePresenter<OfficialMessageContract.OfficialMessageView, OfficialMessageActivity> implements OfficialMessageContract.OfficialMessagePresenter {
    /**
     * One KProperty for the delegated service, filled by the static block; getMessageService reads
     * index 0.
     */
    static final KProperty[] $$delegatedProperties;

    /**
     * Lazy service built from the activity by OfficialMessageModelFactory on the first load and
     * reused for every later page.
     */
    private final Lazy messageModel$delegate;

    public OfficialMessageListPresenter(OfficialMessageContract.OfficialMessageView officialMessageView, OfficialMessageActivity officialMessageActivity) {
        super(officialMessageView, officialMessageActivity);
        this.messageModel$delegate = LazyKt.lazy(new OfficialMessageModelFactory(officialMessageActivity));
    }

    /**
     * page is final so the hooks can echo it: loadOfficialMessages(name, id, 3, 20) ends in
     * showOfficialMessages(response, 3) or onOfficialLoadFailed(3). pageSize goes straight to the
     * service and is neither checked nor passed back.
     */
    @Override
    public void loadOfficialMessages(String odName, String userId, final int page, int pageSize) {
        Intrinsics.checkParameterIsNotNull(odName, "odName");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        getMessageService().getOfficialMessages(odName, userId, page, pageSize, new Function1<CallbackHolder<CommonResponse<List<OfficialMessageResponse>>>, Unit>() {
            @Override
            public Unit invoke(CallbackHolder<CommonResponse<List<OfficialMessageResponse>>> holder) {
                holder.setOnSubscribe(OfficialListNoopCallback.INSTANCE);
                holder.setOnSuccess(new Function1<CommonResponse<? extends List<OfficialMessageResponse>>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<? extends List<OfficialMessageResponse>> it) {
                        OfficialMessageContract.OfficialMessageView view = OfficialMessageListPresenter.this.getView();
                        if (view != null) {
                            // The raw cast lets the List response fit the view's ArrayList
                            // signature. No check happens here, so the view gets whatever list the
                            // service delivered.
                            view.showOfficialMessages((CommonResponse) it, page);
                        }
                        return Unit.INSTANCE;
                    }
                });
                holder.setOnError(new Function1<ApiError, Unit>() {
                    @Override
                    public Unit invoke(ApiError error) {
                        OfficialMessageContract.OfficialMessageView view = OfficialMessageListPresenter.this.getView();
                        if (view != null) {
                            // A null error yields a null message. The failure callback always
                            // follows the toast while a view is attached.
                            view.showToast(error != null ? error.toString() : null);
                        }
                        OfficialMessageContract.OfficialMessageView view1 = OfficialMessageListPresenter.this.getView();
                        if (view1 != null) {
                            view1.onOfficialLoadFailed(page);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * The first call runs OfficialMessageModelFactory; later calls reuse the cached service.
     */
    private final MessageService getMessageService() {
        Lazy lazy = this.messageModel$delegate;
        KProperty kProperty = $$delegatedProperties[0];
        return (MessageService) lazy.getValue();
    }

    static {
        $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OfficialMessageListPresenter.class), "iMessageModel", "getIMessageModel()Lcom/talnevel/agents/service/model/IMessageModel;"))};
    }
}
