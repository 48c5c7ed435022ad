/*
 * Carries out the add-institution screen's two requests, binding and unbinding an institution, by
 * passing the arguments to a lazily built IInstitutionsModel and configuring a CallbackHolder for
 * each request. Each request registers three handlers. The subscribe handler shows loading, and
 * the success and error handlers both close it before reporting, so every outcome path dismisses
 * the dialog. AddInstitutionsServiceProvider creates the model on first use from the activity
 * given to the constructor, and later calls reuse that instance. The view is re-read and
 * null-checked before every call on it.
 */
package com.talnevel.agents.ui.institutions;

import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.AddInstitutions;
import com.talnevel.agents.service.model.IInstitutionsModel;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AddInstitutionsPresenter extends BasePresenter<AddInstitutionsContract.AddInstitutionsView,
        AddInstitutionsActivity> implements AddInstitutionsContract.AddInstitutionsPresenterContract {

    /**
     * Single-entry KProperty table that describes the lazily delegated iInstitutionsModel
     * property; getService reads entry 0.
     */
    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AddInstitutionsPresenter.class),
            "iInstitutionsModel", "getIInstitutionsModel()Lcom/talnevel/agents/service/model/IInstitutionsModel;"))};

    /**
     * A kotlin.Lazy wrapping AddInstitutionsServiceProvider. It is assigned once in the
     * constructor, so any handler can call getService after construction.
     */
    private final Lazy serviceLazy;

    private static final String TAG = "AddInstitutionsPresenter";
    public static final AddInstitutionsPresenter.Companion Companion = new AddInstitutionsPresenter.Companion((DefaultConstructorMarker) null);

    @Override
    public void unbindInstitution(String orgUserNo, String relationType) {
        // Unbinding calls the model's updateInstitution with the user number and relation type.
        // The lambda only installs the holder's handlers and returns Unit.
        this.getService().updateInstitution(orgUserNo, relationType, new Function1<CallbackHolder<CommonResponse<Object>>, Unit>() {
            @Override
            public Unit invoke(CallbackHolder<CommonResponse<Object>> it) {
                it.setOnSubscribe(new Function1<Disposable, Unit>() {
                    @Override
                    public Unit invoke(Disposable it) {
                        AddInstitutionsContract.AddInstitutionsView view = AddInstitutionsPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                it.setOnSuccess(new Function1<CommonResponse<Object>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<Object> it) {
                        AddInstitutionsContract.AddInstitutionsView view = AddInstitutionsPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = AddInstitutionsPresenter.this.getView();
                        if (view != null) {
                            view.onUnbindSuccess();
                        }
                        return Unit.INSTANCE;
                    }
                });
                it.setOnError(new Function1<ApiError, Unit>() {
                    @Override
                    public Unit invoke(ApiError error) {
                        AddInstitutionsContract.AddInstitutionsView view = AddInstitutionsPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        // A null ApiError or a null getMsg skips the toast, so such an error only
                        // closes the loading dialog.
                        if (error != null) {
                            String it = error.getMsg();
                            if (it != null) {
                                view = AddInstitutionsPresenter.this.getView();
                                if (view != null) {
                                    view.showToast(it);
                                }
                            }
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Returns the model held by the Lazy. The first call runs the provider and builds an
     * InstitutionsModel, and later calls get that same instance back from getValue.
     */
    private final IInstitutionsModel getService() {
        Lazy lazy = this.serviceLazy;
        KProperty property = $$delegatedProperties[0];
        return (IInstitutionsModel) lazy.getValue();
    }

    /**
     * Empty holder object; the public constructor that takes a DefaultConstructorMarker only
     * delegates to the private one, and the static Companion field is built through it.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void addInstitution(String relationType, String orgCode, String orgUserNo, String orgUserPassword, String smsCode) {

        // Binding passes all five arguments unchanged to the model's addInstitution, together with
        // handlers for the subscribe, success and error stages.
        getService().addInstitution(relationType, orgCode, orgUserNo, orgUserPassword, smsCode, new Function1<CallbackHolder<CommonResponse<AddInstitutions>>, Unit>() {
            @Override
            public Unit invoke(CallbackHolder<CommonResponse<AddInstitutions>> it) {

                it.setOnSubscribe(new Function1<Disposable, Unit>() {
                    @Override
                    public Unit invoke(Disposable it) {
                        AddInstitutionsContract.AddInstitutionsView view = AddInstitutionsPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
                it.setOnSuccess(new Function1<CommonResponse<AddInstitutions>, Unit>() {
                    @Override
                    public Unit invoke(CommonResponse<AddInstitutions> t) {
                        AddInstitutionsContract.AddInstitutionsView view = AddInstitutionsPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = AddInstitutionsPresenter.this.getView();
                        if (view != null) {
                            // Success reports true with the returned institution's name, or null
                            // when the response carries no result. For example, a result named X
                            // gives showResult(true, X).
                            AddInstitutions result = t.getResult();
                            view.showResult(true, result != null ? result.getOrgName() : null);
                        }
                        return Unit.INSTANCE;
                    }
                });
                it.setOnError(new Function1<ApiError, Unit>() {
                    @Override
                    public Unit invoke(ApiError it) {
                        AddInstitutionsContract.AddInstitutionsView view = AddInstitutionsPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }

                        view = AddInstitutionsPresenter.this.getView();
                        if (view != null) {
                            // Unlike unbinding, the failure message here is the ApiError's
                            // toString rather than getMsg. A null error makes message null, and
                            // Intrinsics.throwNpe then throws a NullPointerException, so
                            // showResult(false, ...) runs only for a non-null error.
                            String message = it != null ? it.toString() : null;
                            if (message == null) {
                                Intrinsics.throwNpe();
                            }
                            view.showResult(false, message);
                        }
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }


    public AddInstitutionsPresenter(AddInstitutionsContract.AddInstitutionsView view, AddInstitutionsActivity activity) {

        super(view, activity);
        // The provider keeps the activity and later hands it to InstitutionsModel as its
        // LifecycleProvider. Nothing is created until getService is first called.
        this.serviceLazy = LazyKt.lazy((Function0) (new AddInstitutionsServiceProvider(activity)));
    }

}
