/*
 * Fetches the points summary for an organisation and routes the outcome to the view.
 * loadMyIntegral registers callbacks on the model's CallbackHolder. They always show the loading
 * dialog on subscribe and close it on success or error, then pass on the result or a toast. There
 * is no refresh mode, unlike the detail presenter. The model is created lazily through
 * MyIntegralModelProvider.
 */
package com.talnevel.agents.ui.account.integral;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.MyIntegralResponse;
import com.talnevel.agents.service.model.IIntegralModel;

public final class MyIntegralPresenterImpl extends BasePresenter<MyIntegralContract.MyIntegralView, MyIntegralActivity> implements MyIntegralContract.MyIntegralPresenter {

    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MyIntegralPresenterImpl.class), "iIntegralModel", "getIIntegralModel()Lcom/talnevel/agents/service/model/IIntegralModel;"))};
    private final kotlin.Lazy iIntegralModel$delegate;

    public MyIntegralPresenterImpl(MyIntegralContract.MyIntegralView myIntegralView, MyIntegralActivity myIntegralActivity) {
        super(myIntegralView, myIntegralActivity);
        // The lazy holder builds the model on the first getIIntegralModel call, not in the
        // constructor.
        this.iIntegralModel$delegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) new MyIntegralModelProvider(myIntegralActivity));
    }

    private final IIntegralModel getIIntegralModel() {
        kotlin.Lazy lazy = this.iIntegralModel$delegate;
        KProperty property = $$delegatedProperties[0];
        // Forces the Lazy, and later calls return the same instance.
        return (IIntegralModel) lazy.getValue();
    }

    @Override
    public void loadMyIntegral(String orgId) {
        // String.valueOf maps a null orgId, which onActivityResult can pass, to the text "null".
        getIIntegralModel().getMyIntegral(String.valueOf(orgId), (kotlin.jvm.functions.Function1<CallbackHolder<CommonResponse<MyIntegralResponse>>, kotlin.Unit>) holder -> {
            holder.setOnSubscribe((kotlin.jvm.functions.Function1<io.reactivex.disposables.Disposable, kotlin.Unit>) disposable -> {
                MyIntegralContract.MyIntegralView view = getView();
                if (view != null) {
                    view.showLoading();
                }
                return kotlin.Unit.INSTANCE;
            });
            holder.setOnSuccess((kotlin.jvm.functions.Function1<CommonResponse<MyIntegralResponse>, kotlin.Unit>) response -> {
                // getView() is checked in each callback, so a result that arrives with no view
                // attached is dropped.
                MyIntegralContract.MyIntegralView view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                MyIntegralContract.MyIntegralView view1 = getView();
                if (view1 != null) {
                    // A null result is passed on, and showIntegralInfo ignores it.
                    view1.showIntegralInfo(response.getResult());
                }
                return kotlin.Unit.INSTANCE;
            });
            holder.setOnError((kotlin.jvm.functions.Function1<ApiError, kotlin.Unit>) error -> {
                MyIntegralContract.MyIntegralView view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                MyIntegralContract.MyIntegralView view1 = getView();
                if (view1 != null) {
                    // A null error gives a null message, which showToast ignores.
                    view1.showToast(error != null ? error.toString() : null);
                }
                return kotlin.Unit.INSTANCE;
            });
            return kotlin.Unit.INSTANCE;
        });
    }
}
