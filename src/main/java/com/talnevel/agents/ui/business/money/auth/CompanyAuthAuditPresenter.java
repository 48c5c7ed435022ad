/*
 * Loads a company's authentication record for the audit screen. loadAuthDetail passes the org id
 * to the lazily built AuthModel, together with a callback that fills a CallbackHolder with three
 * handlers. On subscription the loading dialog is shown; on success the result goes to
 * showAuthDetail and the dialog closes; on failure the dialog closes and the error text is
 * toasted. The auth, bank and region models are set up as lazies in the constructor, each
 * constructed against the activity on its first read. Every handler fetches the view again and
 * skips it when it is null.
 */
package com.talnevel.agents.ui.business.money.auth;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.ServiceProviderAuthDetail;
import com.talnevel.agents.service.finance.AuthModel;
import com.talnevel.agents.service.finance.BankService;
import com.talnevel.agents.ui.base.UenBaseActivity;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class CompanyAuthAuditPresenter extends BasePresenter<CompanyAuthAuditContract.View2, UenBaseActivity> implements CompanyAuthAuditContract.Presenter {
    @Override
    public void loadAuthDetail(String orgId) {
        // A null org id makes this Kotlin check throw before any request is made.
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        // The first call constructs the AuthModel through AuthModelInitializer; later calls reuse
        // the cached instance.
        AuthModel model = this.getAuthModel();
        final class AuthDetailCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder<CommonResponse<ServiceProviderAuthDetail>>)o);
                return Unit.INSTANCE;
            }

            /**
             * Receives the holder from getServiceProviderAuthDetail and only registers handlers on
             * it; this class does not decide when they run.
             */
            public final void invoke(CallbackHolder<CommonResponse<ServiceProviderAuthDetail>> holder) {
                Intrinsics.checkParameterIsNotNull(holder, "$receiver");
                final class OnSubscribeAction extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        this.invoke((Disposable) o);
                        return Unit.INSTANCE;
                    }

                    /**
                     * The Disposable is not kept; subscription only brings up the loading dialog.
                     */
                    public final void invoke(Disposable disposable) {
                        CompanyAuthAuditContract.View2 view2 = getView();
                        if (view2 != null) {
                            view2.showLoading();
                        }
                    }

                    OnSubscribeAction() {
                        super(1);
                    }
                }
                holder.setOnSubscribe((Function1)(new OnSubscribeAction()));
                final class OnSuccessAction extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        this.invoke((CommonResponse<ServiceProviderAuthDetail>) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<ServiceProviderAuthDetail> it) {
                        Intrinsics.checkParameterIsNotNull(it, "");
                        CompanyAuthAuditContract.View2 view = getView();
                        // showAuthDetail runs before closeLoading, so the dialog stays up while
                        // the fields are filled; a null result is passed through and the activity
                        // ignores it.
                        if (view != null) {
                            view.showAuthDetail(it.getResult());
                        }

                        CompanyAuthAuditContract.View2 view2 = getView();
                        if (view2 != null) {
                            view2.closeLoading();
                        }
                    }

                    OnSuccessAction() {
                        super(1);
                    }
                }
                holder.setOnSuccess((Function1) (new OnSuccessAction()));
                final class OnErrorAction extends Lambda implements Function1 {
                   @Override
                   public Object invoke(Object o) {
                      this.invoke((ApiError) o);
                      return Unit.INSTANCE;
                   }

                   /**
                    * Closes the dialog first, then shows error.toString(); a null error yields a
                    * null message, which the activity's showToast drops.
                    */
                   public final void invoke(ApiError error) {
                      CompanyAuthAuditContract.View2 view3 = getView();
                      if (view3 != null) {
                         view3.closeLoading();
                      }

                      CompanyAuthAuditContract.View2 view2 = getView();
                      if (view2 != null) {
                         view2.showToast(error != null?error.toString():null);
                      }

                   }

                   OnErrorAction() {
                      super(1);
                   }
                }

                holder.setOnError((Function1)(new OnErrorAction()));
            }

            AuthDetailCallback() {
                super(1);
            }
        }

        model.getServiceProviderAuthDetail(orgId, (Function1)(new AuthDetailCallback()));
    }

    /**
     * Reads the lazy, which builds the AuthModel on the first call and returns the cached one
     * afterwards.
     */
    private final AuthModel getAuthModel() {
        Lazy lazy = this.authModel;
        KProperty property = $$delegatedProperties[0];
        return (AuthModel)lazy.getValue();
    }

    /**
     * Kotlin metadata for the delegated properties, index 0 authModel, 1 bankModel and 2
     * regionModel, the same order as the lazy fields below.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CompanyAuthAuditPresenter.class), "authModel", "getAuthModel()Lcom/talnevel/agents/service/model/IAuthModel;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CompanyAuthAuditPresenter.class), "bankModel", "getBankModel()Lcom/talnevel/agents/service/model/IBankModel;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CompanyAuthAuditPresenter.class), "regionModel", "getRegionModel()Lcom/talnevel/agents/service/model/IRegionModel;"))};
    private final Lazy authModel;
    private final Lazy bankModel;
    private final Lazy regionModel;

    public CompanyAuthAuditPresenter(CompanyAuthAuditContract.View2 view, UenBaseActivity activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // The auth and region initializers are top-level classes that capture the activity
        // argument, while the bank initializer is a local class that calls getActivity when it
        // runs.
        this.authModel = LazyKt.lazy((Function0)(new AuthModelInitializer(activity)));
        final class BankModelInitializer extends Lambda implements Function0 {
           @Override
           public Object invoke() {
              return this.createBankService();
           }

           public final BankService createBankService() {
              // getActivity is read at the first access of the bank lazy, not during construction.
              BankService bankService = new BankService((LifecycleProvider) getActivity());
              return bankService;
           }

           BankModelInitializer() {
              super(0);
           }
        }

        this.bankModel = LazyKt.lazy((Function0)(new BankModelInitializer()));
        this.regionModel = LazyKt.lazy((Function0)(new RegionModelInitializer(activity)));
    }
}
