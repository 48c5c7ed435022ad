/*
 * Drives company certification: it uploads single business-licence images and submits the full
 * certification form through a lazily built auth service. Each call gives the service a callback
 * that installs handlers on a CallbackHolder. Image uploads show no loading indicator; they report
 * success or failure to the view together with the image type passed in. The form submission shows
 * loading, tells the view the outcome, and on either outcome posts a CODE_COMPANY_AUTH_RESULT
 * CommonEvent on the default EventBus with a message and a success flag. Every view call is
 * skipped when getView() returns null, but the EventBus posts happen either way.
 */
package com.talnevel.agents.ui.business.money.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.constant.EventCode;
import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.enums.BusLicImageType;
import com.talnevel.agents.entity.eventbus.CommonEvent;
import com.talnevel.agents.entity.response.BusLicImageResponse;
import com.talnevel.agents.service.finance.AuthModel;
import com.talnevel.agents.service.model.IAuthModel;
import com.talnevel.agents.ui.base.UenBaseFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class CompanyAuthPresenter extends BasePresenter<AuthSecondContract.AuthSecondView, UenBaseFragment> implements AuthSecondContract.AuthSecondPresenter {


    /**
     * Holds the lazy delegate for the AuthModel: it is created on the first getAuthModel call and
     * reused afterwards.
     */
    @NonNull
    private final Lazy authModelDelegate;

    @NonNull
    private final IAuthModel getAuthModel() {
        Lazy delegate = this.authModelDelegate;
        KProperty delegatedProperties = $$delegatedProperties[0];
        return (IAuthModel) delegate.getValue();
    }

    static final /* synthetic */ KProperty[] $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(
            new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CompanyAuthPresenter.class), "authModel", "getAuthModel()Lcom/talnevel/agents/service/model/IAuthModel;"))};


    /**
     * The fragment passed as activity becomes the LifecycleProvider handed to the AuthModel.
     */
    public CompanyAuthPresenter(@NonNull AuthSecondContract.AuthSecondView view, @NonNull UenBaseFragment activity) {
        super(view, activity);
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");

        this.authModelDelegate = LazyKt.lazy(new Function0<IAuthModel>() {
            public final IAuthModel invoke() {
                return new AuthModel((LifecycleProvider) activity);
            }
        });
    }


    @Override
    public void uploadBusLicImage(@NonNull String imageStr, @NonNull BusLicImageType type) {
        Intrinsics.checkParameterIsNotNull(imageStr, "imageStr");
        Intrinsics.checkParameterIsNotNull(type, "type");
        final class ImageUploadCallback implements Function1 {


            final void onInvoke(@NonNull CallbackHolder<CommonResponse<BusLicImageResponse>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                // Uses the shared no-op subscribe handler, so no loading indicator appears and
                // neither result handler needs to close one.
                receiver.setOnSubscribe(EmptyLoadingCallback.EMPTY);

                final class ImageUploadSuccessHandler implements Function1 {


                    /**
                     * Reports true, the response's result payload as it stands, and the captured
                     * type.
                     */
                    final void onInvoke(@NonNull CommonResponse<BusLicImageResponse> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        AuthSecondContract.AuthSecondView authSecondView =getView();

                        if (authSecondView != null) {
                            authSecondView.showBusLicImageResult(true, it.getResult(), type);
                        }
                    }


                    ImageUploadSuccessHandler() {
                    }

                    /**
                     * Bridges the generic Function1 call to the typed handler; a value of any
                     * other type throws ClassCastException, and the return is always
                     * Unit.INSTANCE.
                     */
                    public Object invoke(Object value) {
                        this.onInvoke((CommonResponse) value);
                        return Unit.INSTANCE;
                    }
                }

                receiver.setOnSuccess(new ImageUploadSuccessHandler());

                final class ImageUploadErrorHandler implements Function1 {


                    /**
                     * Reports false with a null result and the same type, then shows
                     * error.getMsg() as a toast, or null when error is null; nothing is posted to
                     * the EventBus for image uploads.
                     */
                    final void onInvoke(@Nullable ApiError error) {
                        AuthSecondContract.AuthSecondView authSecondView =getView();
                        if (authSecondView != null) {
                            authSecondView.showBusLicImageResult(false, null, type);
                        }
                        AuthSecondContract.AuthSecondView authSecondView2 =getView();
                        if (authSecondView2 != null) {
                            authSecondView2.showToast(error!=null?error.getMsg():null);
                        }
                    }


                    ImageUploadErrorHandler() {
                    }

                    public Object invoke(Object value) {
                        this.onInvoke((ApiError) value);
                        return Unit.INSTANCE;
                    }
                }

                receiver.setOnError(new ImageUploadErrorHandler());
            }


            public Object invoke(Object value) {
                this.onInvoke((CallbackHolder) value);
                return Unit.INSTANCE;
            }
        }

        // Each upload gets its own callback, so the type captured here cannot mix with the type of
        // a concurrent upload.
        this.getAuthModel().uploadBusLicImage(imageStr, new ImageUploadCallback());
    }


    /**
     * Submits the certification form. All thirty arguments are forwarded unchanged and in the same
     * order to the auth service, so adding, removing or reordering a field means changing this
     * signature, the call below and the service signature together.
     */
    @Override
    public void companyAuth(@NonNull String companyName, @NonNull String accountName, @NonNull String accountBank, @NonNull String bankBranch, @NonNull String bankBranchNo, @NonNull String bankNo, @NonNull String cardNo, @NonNull String busLicNum, @NonNull String businessAddress, @NonNull String agentUserId, @NonNull String orgId, @NonNull String auditStatus, @NonNull String isCorporate, @NonNull String province, @NonNull String provinceCode, @NonNull String city, @NonNull String cityCode, @NonNull String county, @NonNull String countyCode, @NonNull String bussinessProvince, @NonNull String bussinessProvinceCode, @NonNull String bussinessCity, @NonNull String bussinessCityCode, @NonNull String bussinessCounty, @NonNull String bussinessCountyCode, @NonNull String bussinessTown, @NonNull String bussinessTownCode, @NonNull String legalPhone, @NonNull String companyMailbox, @NonNull Map<String, String> certificationImages) {

        // Each check throws on a null argument before any request is made; empty strings pass the
        // checks and are sent as they are.
        Intrinsics.checkParameterIsNotNull(companyName, "companyName");
        Intrinsics.checkParameterIsNotNull(accountName, "accountName");
        Intrinsics.checkParameterIsNotNull(accountBank, "accountBank");
        Intrinsics.checkParameterIsNotNull(bankBranch, "bankBranch");
        Intrinsics.checkParameterIsNotNull(bankBranchNo, "bankBranchNo");
        Intrinsics.checkParameterIsNotNull(bankNo, "bankNo");
        Intrinsics.checkParameterIsNotNull(cardNo, "cardNo");
        Intrinsics.checkParameterIsNotNull(busLicNum, "busLicNum");
        Intrinsics.checkParameterIsNotNull(businessAddress, "businessAddress");
        Intrinsics.checkParameterIsNotNull(agentUserId, "agentUserId");
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(auditStatus, "auditStatus");
        Intrinsics.checkParameterIsNotNull(isCorporate, "isCorporate");
        Intrinsics.checkParameterIsNotNull(province, "province");
        Intrinsics.checkParameterIsNotNull(provinceCode, "provinceCode");
        Intrinsics.checkParameterIsNotNull(city, "city");
        Intrinsics.checkParameterIsNotNull(cityCode, "cityCode");
        Intrinsics.checkParameterIsNotNull(county, "county");
        Intrinsics.checkParameterIsNotNull(countyCode, "countyCode");
        Intrinsics.checkParameterIsNotNull(bussinessProvince, "bussinessProvince");
        Intrinsics.checkParameterIsNotNull(bussinessProvinceCode, "bussinessProvinceCode");
        Intrinsics.checkParameterIsNotNull(bussinessCity, "bussinessCity");
        Intrinsics.checkParameterIsNotNull(bussinessCityCode, "bussinessCityCode");
        Intrinsics.checkParameterIsNotNull(bussinessCounty, "bussinessCounty");
        Intrinsics.checkParameterIsNotNull(bussinessCountyCode, "bussinessCountyCode");
        Intrinsics.checkParameterIsNotNull(bussinessTown, "bussinessTown");
        Intrinsics.checkParameterIsNotNull(bussinessTownCode, "bussinessTownCode");
        Intrinsics.checkParameterIsNotNull(legalPhone, "legalPhone");
        Intrinsics.checkParameterIsNotNull(companyMailbox, "companyMailbox");
        Intrinsics.checkParameterIsNotNull(certificationImages, "certificationImages");
        final class CompanyAuthCallback implements Function1 {


            final void onInvoke(@NonNull CallbackHolder<CommonResponse<Object>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");

                final class CompanyAuthLoadingHandler implements Function1 {


                    /**
                     * Ignores the Disposable and shows the loading indicator for the length of the
                     * submission.
                     */
                    final void onInvoke(Disposable it) {
                        AuthSecondContract.AuthSecondView authSecondView =getView();
                        if (authSecondView != null) {
                            authSecondView.showLoading();
                        }
                    }


                    CompanyAuthLoadingHandler() {
                    }

                    public Object invoke(Object value) {
                        this.onInvoke((Disposable) value);
                        return Unit.INSTANCE;
                    }
                }

                receiver.setOnSubscribe(new CompanyAuthLoadingHandler());

                final class CompanyAuthSuccessHandler implements Function1 {


                    /**
                     * Closes loading, then tells the view the submission succeeded, then
                     * broadcasts the result.
                     */
                    final void onInvoke(@NonNull CommonResponse<? extends Object> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        AuthSecondContract.AuthSecondView authSecondView =getView();
                        if (authSecondView != null) {
                            authSecondView.closeLoading();
                        }
                        AuthSecondContract.AuthSecondView authSecondView2 =getView();
                        if (authSecondView2 != null) {
                            authSecondView2.onSubmitSuccess();
                        }

                        // Posted even when no view is attached, so EventBus subscribers for
                        // CommonEvent still learn the outcome; the text is a fixed message and the
                        // flag is true.
                        EventBus.getDefault().post(new CommonEvent(EventCode.CODE_COMPANY_AUTH_RESULT, "服务商认证提交审核中", true));
                    }


                    CompanyAuthSuccessHandler() {
                    }

                    public Object invoke(Object value) {
                        this.onInvoke((CommonResponse) value);
                        return Unit.INSTANCE;
                    }
                }

                receiver.setOnSuccess(new CompanyAuthSuccessHandler());

                final class CompanyAuthErrorHandler implements Function1 {


                    /**
                     * Closes loading and shows error.getMsg() as a toast, or null when error is
                     * null; the view gets no separate failure callback here.
                     */
                    final void onInvoke(@Nullable ApiError error) {
                        AuthSecondContract.AuthSecondView authSecondView =getView();
                        if (authSecondView != null) {
                            authSecondView.closeLoading();
                        }
                        AuthSecondContract.AuthSecondView authSecondView2 =getView();
                        if (authSecondView2 != null) {
                            authSecondView2.showToast(error!=null?error.getMsg():null);
                        }
                        // The failure event has the same shape as the success event: the same
                        // code, the error message (null when error is null) as text, and false as
                        // the flag.
                        EventBus.getDefault().post(new CommonEvent(EventCode.CODE_COMPANY_AUTH_RESULT, error!=null?error.getMsg():null, false));
                    }


                    CompanyAuthErrorHandler() {
                    }

                    public Object invoke(Object value) {
                        this.onInvoke((ApiError) value);
                        return Unit.INSTANCE;
                    }
                }

                receiver.setOnError(new CompanyAuthErrorHandler());
            }


            public Object invoke(Object value) {
                this.onInvoke((CallbackHolder) value);
                return Unit.INSTANCE;
            }
        }

        // A new CompanyAuthCallback is made for every submission, so its handlers belong to this
        // request alone.
        this.getAuthModel().companyAuth(companyName, accountName, accountBank, bankBranch, bankBranchNo, bankNo, cardNo, busLicNum, businessAddress, agentUserId, orgId, auditStatus, isCorporate, province, provinceCode, city, cityCode, county, countyCode, bussinessProvince, bussinessProvinceCode, bussinessCity, bussinessCityCode, bussinessCounty, bussinessCountyCode, bussinessTown, bussinessTownCode, legalPhone, companyMailbox, certificationImages, new CompanyAuthCallback());
    }


}
