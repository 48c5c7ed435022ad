/*
 * Manages the agent's linked institutions: it lists them, adds one using credentials and an SMS
 * code, unbinds one, and asks the backend to send the SMS code. Each method builds request
 * metadata, wraps a body in a CommonRequest with no page, and binds the API Observable to the
 * stored lifecycle provider. It then lets the caller configure a fresh CallbackHolder and submits
 * the request through HttpManager. addInstitution takes an smsCode, and updateInstitution is the
 * method that calls sendSmsCode.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.service.model.IInstitutionsModel;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.core.http.request.RequestWrapper;
import com.talnevel.agents.core.http.request.rx.RxTransformers;
import com.talnevel.agents.core.net.AuthErrorSubscriber;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonBlankRequest;
import com.talnevel.agents.entity.common.CommonRequest;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.common.RequestMeta;
import com.talnevel.agents.entity.common.RequestPage;
import com.talnevel.agents.entity.request.AddInstitutionSendCodeRequest;
import com.talnevel.agents.entity.request.AddInstitutionsRequest;
import com.talnevel.agents.entity.request.UnbindInstitutionsRequest;
import com.talnevel.agents.entity.response.AddInstitutions;
import com.talnevel.agents.entity.response.Institutions;
import com.talnevel.agents.http.HttpManager;
import com.talnevel.agents.network.ApiServiceHolder;
import com.talnevel.agents.util.RequestMetaFactory;

import java.util.List;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InstitutionsModel implements IInstitutionsModel {

    /**
     * Single static companion instance. Companion declares nothing besides its constructors, so it
     * holds no state.
     */
    public final static Companion Companion = new Companion((DefaultConstructorMarker)null);
    private static final String TAG = "InstitutionsModel";
    /**
     * Nullable provider fixed at construction and applied to every request's Observable.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    /**
     * 查询所属机构列表
     */
    @Override
    public void getInstitutions(@NotNull Function1<? super CallbackHolder<CommonResponse<List<Institutions>>>, Unit> response) {
        // The list, add and unbind calls create metadata with the same fixed code, while the SMS
        // call passes an empty string.
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("100100401");
        // The list query takes no parameters, so an empty CommonBlankRequest fills the body.
        CommonRequest<CommonBlankRequest> request = new CommonRequest<>(meta, new CommonBlankRequest(), (RequestPage) null);
        Observable obs = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().queryInstitutions(request), this.lifecycleProvider);

        CallbackHolder<CommonResponse<List<Institutions>>> callbackHolder = new CallbackHolder<>();
        // The caller configures the holder synchronously here, before the request is executed.
        response.invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("queryInstitutions", callbackHolder), obs);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * 新增机构
     */
    @Override
    public void addInstitution(@NotNull String relationType, @NotNull String orgCode, @NotNull String orgUserNo, @NotNull String orgUserPwd, @NotNull String smsCode, @NotNull Function1<? super CallbackHolder<CommonResponse<AddInstitutions>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("100100401");
        // The password and SMS code go into the body exactly as given, with no trimming or
        // validation in this method.
        AddInstitutionsRequest req = new AddInstitutionsRequest(relationType,orgCode,orgUserNo,orgUserPwd,smsCode);
        CommonRequest<AddInstitutionsRequest> request = new CommonRequest<>(meta, req, (RequestPage) null);
        Observable obs = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().addInstitutions(request), this.lifecycleProvider);

        CallbackHolder<CommonResponse<AddInstitutions>> callbackHolder = new CallbackHolder<>();
        response.invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("addInstitutions", callbackHolder), obs);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * 机构解绑
     */
    @Override
    public void deleteInstitution(@NotNull String agentOrgId, @NotNull Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("100100401");
        UnbindInstitutionsRequest req = new UnbindInstitutionsRequest(agentOrgId);
        // Unbinding is identified only by agentOrgId. The response is typed
        // CommonResponse<Object>, so callers receive the envelope with no typed payload.
        CommonRequest<UnbindInstitutionsRequest> request = new CommonRequest<>(meta, req, (RequestPage) null);
        Observable obs = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().unbindInstitutions(request), this.lifecycleProvider);
        CallbackHolder<CommonResponse<Object>> callbackHolder = new CallbackHolder<>();
        response.invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("unbindInstitutions", callbackHolder), obs);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * 发送新增机构的短信验证码
     */
    @Override
    public void updateInstitution(@NotNull String orgUserNo, @NotNull String relationType, @NotNull Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        // Despite the method's name, this builds an AddInstitutionSendCodeRequest and calls
        // sendSmsCode; it sends a verification code rather than changing an institution.
        AddInstitutionSendCodeRequest req = new AddInstitutionSendCodeRequest(orgUserNo, relationType);
        CommonRequest<AddInstitutionSendCodeRequest> request = new CommonRequest<>(meta, req, (RequestPage) null);
        Observable obs = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().sendSmsCode(request), this.lifecycleProvider);

        CallbackHolder<CommonResponse<Object>> callbackHolder = new CallbackHolder<>();
        response.invoke(callbackHolder);
        // The tag matches the API method sendSmsCode rather than this method's name.
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber("sendSmsCode", callbackHolder), obs);
        HttpManager.INSTANCE.execute(requestWrapper);
    }



    public InstitutionsModel(@Nullable LifecycleProvider<?> lifecycleProvider) {
        // Stored as given; null is accepted and passed on to RxTransformers for every call.
        this.lifecycleProvider = lifecycleProvider;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * This public constructor ignores its marker argument and only delegates to the private
         * constructor. The static Companion field calls it with null.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
