/*
 * Sends the identity, company and service-provider verification requests of this package to the
 * remote API, and reports each result back through a callback object. Every public method runs the
 * same steps. It builds request metadata, wraps a payload object in a CommonRequest and gets an
 * Observable from the shared API service. It binds that Observable to the stored lifecycle
 * provider, hands a new CallbackHolder to the caller's function, then passes the wrapped
 * subscriber and Observable to HttpManager. No method returns a value. The only state is the
 * lifecycle provider given to the constructor, which every call uses.
 */
package com.talnevel.agents.service.finance;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.http.request.RequestWrapper;
import com.talnevel.agents.core.http.request.rx.RxTransformers;
import com.talnevel.agents.core.net.AuthErrorSubscriber;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonRequest;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.common.RequestMeta;
import com.talnevel.agents.entity.request.AddRnImageRequest;
import com.talnevel.agents.entity.request.AutoInfoVerifyRequest;
import com.talnevel.agents.entity.request.BusLicImageRequest;
import com.talnevel.agents.entity.request.CompanyAuthRequest;
import com.talnevel.agents.entity.request.RealNameAuthRequest;
import com.talnevel.agents.entity.request.ServiceProviderAuthDetailRequest;
import com.talnevel.agents.entity.request.ServiceProviderAuthRequest;
import com.talnevel.agents.entity.response.BusLicImageResponse;
import com.talnevel.agents.entity.response.RealNameAuth;
import com.talnevel.agents.entity.response.RnImageResponse;
import com.talnevel.agents.entity.response.ServiceProviderAuthDetail;
import com.talnevel.agents.http.HttpManager;
import com.talnevel.agents.network.ApiServiceHolder;
import com.talnevel.agents.service.model.IAuthModel;
import com.talnevel.agents.util.RequestMetaFactory;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

import java.util.Map;

/**
 * 企业认证相关接口集合
 */
public final class AuthModel implements IAuthModel {

    /**
     * Set once in the constructor and passed to RxTransformers.applyWithLifecycle on every
     * request, so all requests made through one instance share the same provider.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    /**
     * Takes the provider that every request of this instance is bound to; no other setup is needed
     * before calling the request methods.
     */
    public AuthModel(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * 添加实名认证图片
     * success: RnImageResponse
     */
    @Override
    public void addRnImage(
            @NotNull String photos,
            @NotNull String fileType,
            @NotNull Function1<? super CallbackHolder<CommonResponse<RnImageResponse>>, Unit> response) {
        //请求构造
        RequestMeta reqMeta = RequestMetaFactory.Companion.createMeta("100100401");
        // The two strings go into the payload unchanged, photos first and then file type; nothing
        // here checks them, so an empty string is sent as is.
        AddRnImageRequest req = new AddRnImageRequest(photos, fileType);
        // The third constructor argument is null in every method of this class; only the metadata
        // and the payload are filled in.
        CommonRequest<AddRnImageRequest> commonRequest = new CommonRequest<>(reqMeta, req, null);
        // Building the Observable does not send anything; HttpManager.execute at the end of the
        // method is what hands it on, so the request goes out only after the callback holder has
        // been set up.
        Observable<CommonResponse<RnImageResponse>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().addRnImage(commonRequest), lifecycleProvider);
        //回调处理
        CallbackHolder<CommonResponse<RnImageResponse>> callback = new CallbackHolder<>();
        // The caller's function is invoked synchronously with the new holder before the request is
        // wrapped and executed, so whatever it sets on the holder is in place before HttpManager
        // receives it.
        response.invoke(callback);
        // The label string and the same holder the caller just received are given to
        // AuthErrorSubscriber; that holder is the only path by which this method's outcome reaches
        // the caller.
        RequestWrapper requestWrapper = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<RnImageResponse>>("addRnImage", callback), observable);
        //发送请求
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * 自动信息验证
     */
    @Override
    public void submitAuthInfo(
            @NotNull String userName,
            @NotNull String idNumber,
            @NotNull String merName,
            @NotNull String phoneNumber,
            @NotNull String crdNo,
            @NotNull String authPhoneNumber,
            @NotNull String cardType,
            @NotNull String province,
            @NotNull String city,
            @NotNull String county,
            @NotNull String town,
            @NotNull String address,
            @NotNull String myPic,
            @NotNull String idPic,
            @NotNull String idPic2,
            @NotNull Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response) {
        //请求构造
        RequestMeta reqMeta = RequestMetaFactory.Companion.createMeta("");
        // This overload takes 15 strings and passes them positionally to AutoInfoVerifyRequest, so
        // the order must match that constructor; swapping two String arguments would still compile
        // and send the values in the wrong fields.
        AutoInfoVerifyRequest req = new AutoInfoVerifyRequest(userName, idNumber, merName, phoneNumber, crdNo, authPhoneNumber, cardType, province, city, county, town, address, myPic, idPic, idPic2);
        CommonRequest<AutoInfoVerifyRequest> commonRequest = new CommonRequest<>(reqMeta, req, null);
        // Calls the autoInformationVerify endpoint. The success payload is typed only as Object,
        // so the caller gets no typed body from this request.
        Observable<CommonResponse<Object>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().autoInformationVerify(commonRequest), lifecycleProvider);
        //回调处理
        CallbackHolder<CommonResponse<Object>> callback = new CallbackHolder<>();
        // Same order as in addRnImage: the holder reaches the caller before the request is
        // executed.
        response.invoke(callback);
        // The label is the endpoint name rather than the Java method name, since two overloads in
        // this class share the name submitAuthInfo.
        RequestWrapper requestWrapper = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<Object>>("autoInformationVerify", callback), observable);
        //发送请求
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * 实名认证信息提交
     * success: RealNameAuth
     */
    @Override
    public void realNameAuth(
            @NotNull String phoneNumber,
            @NotNull String userName,
            @NotNull String idNumber,
            @NotNull String authPhoneNumber,
            @NotNull String crdNo,
            @NotNull String appFlag,
            @NotNull Function1<? super CallbackHolder<CommonResponse<RealNameAuth>>, Unit> response) {
        //请求构造
        RequestMeta reqMeta = RequestMetaFactory.Companion.createMeta("");
        // The six strings are passed in the method's own parameter order, phone number first,
        // which differs from the order used by the 15-argument identity request above.
        RealNameAuthRequest req = new RealNameAuthRequest(phoneNumber, userName, idNumber, authPhoneNumber, crdNo, appFlag);
        CommonRequest<RealNameAuthRequest> commonRequest = new CommonRequest<>(reqMeta, req, null);
        // Unlike the identity and service-provider submissions, this request yields a typed
        // RealNameAuth inside the CommonResponse.
        Observable<CommonResponse<RealNameAuth>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().realNameAuth(commonRequest), lifecycleProvider);
        //回调处理
        CallbackHolder<CommonResponse<RealNameAuth>> callback = new CallbackHolder<>();
        response.invoke(callback);
        RequestWrapper requestWrapper = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<RealNameAuth>>("realNameAuth", callback), observable);
        //发送请求
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * 服务商备案提交
     */
    @Override
    public void submitAuthInfo(
            @NotNull String companyName,
            @NotNull String accountName,
            @NotNull String accountBank,
            @NotNull String bankBranch,
            @NotNull String bankBranchNo,
            @NotNull String bankNo,
            @NotNull String cardNo,
            @NotNull String busLicNum,
            @NotNull String bizScope,
            @NotNull String busLicDate,
            @NotNull String busLicImage,
            @NotNull String agentUserId,
            @NotNull String orgId,
            @NotNull String auditStatus,
            @NotNull String isCorporate,
            @NotNull String province,
            @NotNull String provinceCode,
            @NotNull String city,
            @NotNull String cityCode,
            @NotNull String county,
            @NotNull String countyCode,
            @NotNull Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response) {
        //请求构造
        RequestMeta reqMeta = RequestMetaFactory.Companion.createMeta("");
        // All 21 strings are passed positionally in parameter order; each region name is followed
        // by its code, for example province then provinceCode, city then cityCode, county then
        // countyCode.
        ServiceProviderAuthRequest req = new ServiceProviderAuthRequest(companyName,accountName,accountBank,bankBranch,bankBranchNo,bankNo,cardNo,busLicNum,bizScope,busLicDate,busLicImage,agentUserId,orgId,auditStatus,isCorporate,province,provinceCode,city,cityCode,county,countyCode);
        CommonRequest<ServiceProviderAuthRequest> commonRequest = new CommonRequest<>(reqMeta, req, null);
        // Shares the name submitAuthInfo with the 15-argument overload but calls
        // serviceProviderAuth; Java picks the overload by argument count, so 21 strings select
        // this endpoint and 15 select the other.
        Observable<CommonResponse<Object>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().serviceProviderAuth(commonRequest), lifecycleProvider);
        //回调处理
        CallbackHolder<CommonResponse<Object>> callback = new CallbackHolder<>();
        response.invoke(callback);
        // Errors from this call are labelled serviceProviderAuth, matching the endpoint used
        // above.
        RequestWrapper requestWrapper = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<Object>>("serviceProviderAuth", callback), observable);
        //发送请求
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * 上传辅助信息
     */
    @Override
    public void companyAuth(
            @NotNull String companyName,
            @NotNull String accountName,
            @NotNull String accountBank,
            @NotNull String bankBranch,
            @NotNull String bankBranchNo,
            @NotNull String bankNo,
            @NotNull String cardNo,
            @NotNull String busLicNum,
            @NotNull String businessAddress,
            @NotNull String agentUserId,
            @NotNull String orgId,
            @NotNull String auditStatus,
            @NotNull String isCorporate,
            @NotNull String province,
            @NotNull String provinceCode,
            @NotNull String city,
            @NotNull String cityCode,
            @NotNull String county,
            @NotNull String countyCode,
            @NotNull String bussinessProvince,
            @NotNull String bussinessProvinceCode,
            @NotNull String bussinessCity,
            @NotNull String bussinessCityCode,
            @NotNull String bussinessCounty,
            @NotNull String bussinessCountyCode,
            @NotNull String bussinessTown,
            @NotNull String bussinessTownCode,
            @NotNull String legalPhone,
            @NotNull String companyMailbox,
            @NotNull Map<String,String> certificationImages,
            @NotNull Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response) {
        //请求构造
        RequestMeta reqMeta = RequestMetaFactory.Companion.createMeta("");
        // Takes 29 strings followed by the certification image map, all positional: 13 company and
        // bank fields, 6 registered region names and codes, 8 business region names and codes down
        // to town level, then legal phone and company mailbox.
        CompanyAuthRequest req = new CompanyAuthRequest(companyName,accountName,accountBank,bankBranch,bankBranchNo,bankNo,cardNo,busLicNum,businessAddress,agentUserId,orgId,auditStatus,isCorporate,
                province,provinceCode,city,cityCode,county,countyCode,bussinessProvince,bussinessProvinceCode,bussinessCity,bussinessCityCode,bussinessCounty,bussinessCountyCode,bussinessTown,bussinessTownCode,
                legalPhone,companyMailbox,certificationImages);
        CommonRequest<CompanyAuthRequest> commonRequest = new CommonRequest<>(reqMeta, req, null);
        // Calls the companyAuth endpoint; like the other submissions its success payload is only
        // Object.
        Observable<CommonResponse<Object>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().companyAuth(commonRequest), lifecycleProvider);
        //回调处理
        CallbackHolder<CommonResponse<Object>> callback = new CallbackHolder<>();
        // The holder is handed over before the wrapper is built, as in every method of this class.
        response.invoke(callback);
        RequestWrapper requestWrapper = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<Object>>("companyAuth", callback), observable);
        //发送请求
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * 营业执照图片上传
     * success: BusLicImageResponse
     */
    @Override
    public void uploadBusLicImage(
            @NotNull String imageStr,
            @NotNull Function1<? super CallbackHolder<CommonResponse<BusLicImageResponse>>, Unit> response) {
        //请求构造
        RequestMeta reqMeta = RequestMetaFactory.Companion.createMeta("");
        // The single image string is the whole payload; nothing here checks its length or format.
        BusLicImageRequest req = new BusLicImageRequest(imageStr);
        CommonRequest<BusLicImageRequest> commonRequest = new CommonRequest<>(reqMeta, req, null);
        // The success body is typed as BusLicImageResponse, so the caller receives a structured
        // result for the upload.
        Observable<CommonResponse<BusLicImageResponse>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().uploadBusLicImage(commonRequest), lifecycleProvider);
        //回调处理
        CallbackHolder<CommonResponse<BusLicImageResponse>> callback = new CallbackHolder<>();
        // Runs before execution so the caller's setup on the holder is complete before the request
        // is sent.
        response.invoke(callback);
        RequestWrapper requestWrapper = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<BusLicImageResponse>>("uploadBusLicImage", callback), observable);
        //发送请求
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * 服务商备案信息查询
     * success: ServiceProviderAuthDetail
     */
    @Override
    public void getServiceProviderAuthDetail(
            @NotNull String orgId,
            @NotNull Function1<? super CallbackHolder<CommonResponse<ServiceProviderAuthDetail>>, Unit> response) {
        //请求构造
        RequestMeta reqMeta = RequestMetaFactory.Companion.createMeta("");
        // Only the organisation id is sent; the response carries the ServiceProviderAuthDetail for
        // it.
        ServiceProviderAuthDetailRequest req = new ServiceProviderAuthDetailRequest(orgId);
        CommonRequest<ServiceProviderAuthDetailRequest> commonRequest = new CommonRequest<>(reqMeta, req, null);
        // Calls getServiceProviderAuthDetail on the shared API service and binds it to the same
        // lifecycle provider as the submissions.
        Observable<CommonResponse<ServiceProviderAuthDetail>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getServiceProviderAuthDetail(commonRequest), lifecycleProvider);
        //回调处理
        CallbackHolder<CommonResponse<ServiceProviderAuthDetail>> callback = new CallbackHolder<>();
        response.invoke(callback);
        // The label matches the method name here, so errors from this query are reported as
        // getServiceProviderAuthDetail.
        RequestWrapper requestWrapper = new RequestWrapper<>(new AuthErrorSubscriber<CommonResponse<ServiceProviderAuthDetail>>("getServiceProviderAuthDetail", callback), observable);
        //发送请求
        HttpManager.INSTANCE.execute(requestWrapper);
    }
}
