package com.talnevel.agents.ui.business.user.message.setting;

import b.c.b.j;
import b.c.b.k;
import b.c.b.n;
import b.c.b.p;
import b.c_2;
import b.d_2;
import b.e.e;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.PushQueryResponse;
import com.talnevel.agents.service.finance.MessageService;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.List;

/**
 * Presenter for push-message settings. Each request registers subscribe, success and error
 * callbacks on a CallbackHolder, and each callback checks for a null view because the view may be
 * gone when it fires.
 */
public final class MessageSettingPresenter extends BasePresenter<MessageSettingContract.MessageSettingView, UenBaseActivity> {
    /**
     * Metadata for the lazily created message service; index 0 is the only entry and is read in
     * getIMessageModel.
     */
    static final e[] $$delegatedProperties = {(e) p.a(new n(p.D(MessageSettingPresenter.class), "iMessageModel",
            "getIMessageModel()Lcom/talnevel/agents/service/model/IMessageModel;"))};

    private final c_2 iMessageModel$delegate;

    public MessageSettingPresenter(MessageSettingContract.MessageSettingView mView, UenBaseActivity mActivity) {
        super(mView, mActivity);
        j.c(mView, "view");
        j.c(mActivity, "activity");
        // The service is built lazily by MessageModelFactory on first access, not when the
        // presenter is constructed.
        iMessageModel$delegate = d_2.a((b.c.a.a_2) new MessageModelFactory(mActivity));
    }

    /**
     * Loads one page of push-message settings. showProgress gates both showLoading and
     * closeLoading, so the loading indicator is always opened and closed as a pair.
     */
    public void loadPushMessages(String agentRegisterUserId, int pageNo, int pageSize, boolean showProgress){
        j.c((Object) agentRegisterUserId, "agentRegisterUserId");
        final class PushListCallbacks extends k implements b.c.a.b_2 {
            PushListCallbacks() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return b.n.aCZ;
            }

            public final void invoke(CallbackHolder<CommonResponse<List<PushQueryResponse>>> receiver) {
                j.c(receiver, "$receiver");
                final class LoadSubscribeAction extends k implements b.c.a.b_2 {
                    LoadSubscribeAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((a.a.b.b_2) o);
                        return b.n.aCZ;
                    }

                    public final void invoke(a.a.b.b_2 disposable) {
                        if (showProgress) {
                            MessageSettingContract.MessageSettingView view = MessageSettingPresenter.this.getView();
                            if (view != null) {
                                view.showLoading();
                            }
                        }
                    }
                }
                // The loading indicator appears on subscription, before any response arrives.
                receiver.setOnSubscribe((b.c.a.b_2) new LoadSubscribeAction());

                final class LoadSuccessAction extends k implements b.c.a.b_2 {
                    LoadSuccessAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return b.n.aCZ;
                    }

                    public final void invoke(CommonResponse<? extends List<PushQueryResponse>> it) {
                        j.c(it, "it");
                        // closeLoading runs before the list is handed to the view, so the view
                        // never receives data while still showing progress.
                        if (showProgress) {
                            final MessageSettingContract.MessageSettingView view = MessageSettingPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        MessageSettingContract.MessageSettingView view2 = MessageSettingPresenter.this.getView();
                        if (view2 != null) {
                            view2.onPushListLoaded((CommonResponse) it, pageNo);
                        }
                    }
                }
                // The success handler is registered through onSubscribe, not through a dedicated
                // success setter.
                receiver.onSubscribe((b.c.a.b_2) new LoadSuccessAction());

                final class LoadErrorAction extends k implements b.c.a.b_2 {
                    LoadErrorAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return b.n.aCZ;
                    }

                    public final void invoke(ApiError it) {
                        if (showProgress) {
                            MessageSettingContract.MessageSettingView view = MessageSettingPresenter.this.getView();
                            if (view != null) {
                                view.closeLoading();
                            }
                        }
                        MessageSettingContract.MessageSettingView view2 = MessageSettingPresenter.this.getView();
                        if (view2 != null) {
                            // A null error produces a null toast text rather than an exception.
                            view2.showToast(it != null ? it.toString() : null);
                        }
                        MessageSettingContract.MessageSettingView view3 = MessageSettingPresenter.this.getView();
                        if (view3 != null) {
                            // pageNo is passed back so the view can roll back or retry that page.
                            view3.onLoadPushFailed(pageNo);
                        }
                    }
                }
                receiver.setOnError((b.c.a.b_2) new LoadErrorAction());
            }
        }
        getIMessageModel().getPushMessages(agentRegisterUserId, pageNo, pageSize, (b.c.a.b_2) new PushListCallbacks());
    }

    /**
     * Sends a new push status for a single setting. Unlike the list load, the loading indicator is
     * always shown.
     */
    public void updatePushStatus(String pushMessageManagerId, String pushStatus){
        j.c(pushMessageManagerId, "pushMessageManagerId");
        j.c(pushStatus, "pushStatus");
        final class PushStatusCallbacks extends k implements b.c.a.b_2 {
            PushStatusCallbacks() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return b.n.aCZ;
            }

            public final void invoke(CallbackHolder<CommonResponse<Object>> receiver) {
                j.c(receiver, "$receiver");
                final class UpdateSubscribeAction extends k implements b.c.a.b_2 {
                    UpdateSubscribeAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((a.a.b.b_2) o);
                        return b.n.aCZ;
                    }

                    public final void invoke(a.a.b.b_2 it) {
                        MessageSettingContract.MessageSettingView view = MessageSettingPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }
                }
                receiver.setOnSubscribe((b.c.a.b_2) new UpdateSubscribeAction());

                final class UpdateSuccessAction extends k implements b.c.a.b_2 {
                    UpdateSuccessAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return b.n.aCZ;
                    }

                    public final void invoke(CommonResponse<? extends Object> it) {
                        j.c(it, "it");
                        MessageSettingContract.MessageSettingView view = MessageSettingPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        MessageSettingContract.MessageSettingView view2 = MessageSettingPresenter.this.getView();
                        if (view2 != null) {
                            // The view gets true on success and false on error, so it can keep or
                            // revert the toggle it changed.
                            view2.onUpdateStatus(true);
                        }
                    }
                }
                // The success handler is registered through onSubscribe, as in loadPushMessages.
                receiver.onSubscribe((b.c.a.b_2) new UpdateSuccessAction());

                final class UpdateErrorAction extends k implements b.c.a.b_2 {
                    UpdateErrorAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return b.n.aCZ;
                    }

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
                receiver.setOnError((b.c.a.b_2) new UpdateErrorAction());
            }
        }
        getIMessageModel().markMessageRead(pushMessageManagerId, pushStatus, (b.c.a.b_2) new PushStatusCallbacks());
    }

    /**
     * Returns the lazily created service; the first call constructs it through MessageModelFactory
     * and later calls reuse it.
     */
    private final MessageService getIMessageModel() {
        c_2 delegate = this.iMessageModel$delegate;
        e property = $$delegatedProperties[0];
        return (MessageService) delegate.getValue();
    }
}
