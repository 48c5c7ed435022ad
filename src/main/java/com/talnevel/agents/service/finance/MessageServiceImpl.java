/*
 * Issues the message-related backend calls: headlines, instant push messages and their details,
 * official messages and their details, latest message time, unread messages, read logs and push
 * status updates. Every method runs the same pipeline: non-null checks on its object arguments,
 * then a RequestMeta from RequestMetaFactory built with an empty string. Next comes a
 * CommonRequest holding the body plus either a RequestPage or null, and an ApiService observable
 * bound to the stored lifecycle provider. Last, a fresh CallbackHolder goes to the caller before
 * HttpManager executes the request inside an AuthErrorSubscriber. Only the methods taking pageNo
 * and pageSize send page info; all others send null.
 */
package com.talnevel.agents.service.finance;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.service.model.IMessageModel;
import com.talnevel.agents.core.http.request.RequestWrapper;
import com.talnevel.agents.core.http.request.rx.RxTransformers;
import com.talnevel.agents.core.net.AuthErrorSubscriber;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonRequest;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.common.RequestMeta;
import com.talnevel.agents.entity.common.RequestPage;
import com.talnevel.agents.entity.request.HeadlinesRequest;
import com.talnevel.agents.entity.request.InsertReadLogRequest;
import com.talnevel.agents.entity.request.LatestMessageTimeRequest;
import com.talnevel.agents.entity.request.OfficialMessageDetailsRequest;
import com.talnevel.agents.entity.request.OfficialMessageRequest;
import com.talnevel.agents.entity.request.PushQueryRequest;
import com.talnevel.agents.entity.request.TimelyMessageDetailsRequest;
import com.talnevel.agents.entity.request.TimelyMessageRequest;
import com.talnevel.agents.entity.request.UpdatePushStatusRequest;
import com.talnevel.agents.entity.response.HeadlinesResponse;
import com.talnevel.agents.entity.response.InsertReadLogResponse;
import com.talnevel.agents.entity.response.LatestMessageTimeResponse;
import com.talnevel.agents.entity.response.OfficialMessageDetailsResponse;
import com.talnevel.agents.entity.response.OfficialMessageResponse;
import com.talnevel.agents.entity.response.PushQueryResponse;
import com.talnevel.agents.entity.response.TimelyMessageDetailsResponse;
import com.talnevel.agents.entity.response.TimelyMessageResponse;
import com.talnevel.agents.entity.response.UnreadMessageResponse;
import com.talnevel.agents.http.HttpManager;
import com.talnevel.agents.network.ApiServiceHolder;
import com.talnevel.agents.util.RequestMetaFactory;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class MessageServiceImpl implements IMessageModel {

    /**
     * Captured at construction and reused by every method, each of which passes its observable
     * through RxTransformers.applyWithLifecycle with it.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    public MessageServiceImpl(@NotNull LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Returns a list yet passes null page info, unlike getTimelyMessages and the other paged
     * queries. The body carries only odName.
     */
    @Override
    public void getHeadlines(@NotNull String odName, @NotNull Function1<? super CallbackHolder<CommonResponse<List<HeadlinesResponse>>>, Unit> response) {
        // Intrinsics.checkParameterIsNotNull throws at once for a null argument, before any
        // request object is built. The primitive page arguments in other methods need no such
        // check.
        Intrinsics.checkParameterIsNotNull(odName, "odName");
        Intrinsics.checkParameterIsNotNull(response, "response");

//        查询头条

        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        HeadlinesRequest headlinesRequest = new HeadlinesRequest(odName);
        CommonRequest<HeadlinesRequest> request = new CommonRequest<>(requestMeta, headlinesRequest, null);
        // The wrapped observable returned by applyWithLifecycle, not the raw ApiService one, is
        // what HttpManager runs.
        Observable<CommonResponse<List<HeadlinesResponse>>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getHeadlines(request), lifecycleProvider);

        // This method uses a diamond where the other methods use a raw CallbackHolder. The
        // variable is raw either way and reaches the caller through the unchecked Function1 cast
        // on the next line.
        CallbackHolder callbackHolder = new CallbackHolder<>();
        ((Function1) response).invoke(callbackHolder);
        // Submission comes only after the caller's function has run, so whatever the caller set on
        // the holder is already present when execution starts. The string passed in names this
        // call for AuthErrorSubscriber.
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber<>("headlines", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * pageNo and pageSize are forwarded here without any check. Zero or negative values are packed
     * into RequestPage exactly as given.
     */
    @Override
    public void getTimelyMessages(@NotNull String odSign, int pageNo, int pageSize, @NotNull Function1<? super CallbackHolder<CommonResponse<List<TimelyMessageResponse>>>, Unit> response) {
        Intrinsics.checkParameterIsNotNull(odSign, "odSign");
        Intrinsics.checkParameterIsNotNull(response, "response");

//        查询即时推送消息
        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        TimelyMessageRequest timelyMessageRequest = new TimelyMessageRequest(odSign);
        RequestPage pageInfo = new RequestPage(pageNo, pageSize);
        // The third argument is the RequestPage. It travels next to the body in CommonRequest, not
        // inside TimelyMessageRequest.
        CommonRequest<TimelyMessageRequest> request = new CommonRequest<>(requestMeta, timelyMessageRequest, pageInfo);
        Observable<CommonResponse<List<TimelyMessageResponse>>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getTimelyMessages(request), lifecycleProvider);
        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber<>("timelyMessage", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);

    }

    /**
     * Fetches details for one pushMessageLogId with no paging. The caller receives a single
     * TimelyMessageDetailsResponse rather than a list.
     */
    @Override
    public void getTimelyMessageDetails(@NotNull String pushMessageLogId, @NotNull Function1<? super CallbackHolder<CommonResponse<TimelyMessageDetailsResponse>>, Unit> response) {
        Intrinsics.checkParameterIsNotNull(pushMessageLogId, "pushMessageLogId");
        Intrinsics.checkParameterIsNotNull(response, "response");

//        查询即时推送消息详情
        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        TimelyMessageDetailsRequest detailsRequest = new TimelyMessageDetailsRequest(pushMessageLogId);
        CommonRequest<TimelyMessageDetailsRequest> request = new CommonRequest<>(requestMeta, detailsRequest, null);
        Observable<CommonResponse<TimelyMessageDetailsResponse>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getTimelyMessageDetails(request), lifecycleProvider);

        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber<>("timelyMessageDetails", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);

    }

    /**
     * odName and userId are both required and sent together in OfficialMessageRequest, with
     * paging. getUnreadMessage builds the same body without paging.
     */
    @Override
    public void getOfficialMessages(@NotNull String odName, @NotNull String userId, int pageNo, int pageSize, @NotNull Function1<? super CallbackHolder<CommonResponse<List<OfficialMessageResponse>>>, Unit> response) {
        Intrinsics.checkParameterIsNotNull(odName, "odName");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(response, "response");

//        查询官方消息

        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        OfficialMessageRequest messageRequest = new OfficialMessageRequest(odName, userId);
        RequestPage pageInfo = new RequestPage(pageNo, pageSize);
        // Built with the raw constructor rather than a diamond. The assignment to the generic
        // variable accepts it through an unchecked conversion.
        CommonRequest<OfficialMessageRequest> request = new CommonRequest(requestMeta, messageRequest, pageInfo);
        Observable<CommonResponse<List<OfficialMessageResponse>>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getOfficialMessages(request), lifecycleProvider);

        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber<>("officialMessage", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * Single-message lookup keyed by msgId. The page info is null and the response is one
     * OfficialMessageDetailsResponse.
     */
    @Override
    public void getOfficialMessageDetails(@NotNull String msgId, @NotNull Function1<? super CallbackHolder<CommonResponse<OfficialMessageDetailsResponse>>, Unit> response) {
        Intrinsics.checkParameterIsNotNull(msgId, "msgId");
        Intrinsics.checkParameterIsNotNull(response, "response");

//        查询官方消息详情
        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        OfficialMessageDetailsRequest detailsRequest = new OfficialMessageDetailsRequest(msgId);
        CommonRequest<OfficialMessageDetailsRequest> request = new CommonRequest<>(requestMeta, detailsRequest, null);
        Observable<CommonResponse<OfficialMessageDetailsResponse>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getOfficialMessageDetails(request), lifecycleProvider);

        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber<>("officialMessageDetails", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * Sends only odSign, the same argument getTimelyMessages takes, but without paging. It expects
     * one LatestMessageTimeResponse back.
     */
    @Override
    public void getLatestMessageTime(@NotNull String odSign, @NotNull Function1<? super CallbackHolder<CommonResponse<LatestMessageTimeResponse>>, Unit> response) {
        Intrinsics.checkParameterIsNotNull(odSign, "odSign");
        Intrinsics.checkParameterIsNotNull(response, "response");

//        查询最新消息的时间

        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        LatestMessageTimeRequest timeRequest = new LatestMessageTimeRequest(odSign);
        CommonRequest<LatestMessageTimeRequest> request = new CommonRequest<>(requestMeta, timeRequest, null);
        Observable<CommonResponse<LatestMessageTimeResponse>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getLatestMessageTime(request), lifecycleProvider);

        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber<>("latestMessageTime", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);

    }

    /**
     * A write call: InsertReadLogRequest pairs msgId with userId. Its InsertReadLogResponse
     * reaches the caller through the holder, the same way query results do.
     */
    @Override
    public void insertReadLog(@NotNull String msgId, @NotNull String userId, @NotNull Function1<? super CallbackHolder<CommonResponse<InsertReadLogResponse>>, Unit> response) {
        Intrinsics.checkParameterIsNotNull(msgId, "msgId");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(response, "response");

//        添加消息已读记录

        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        InsertReadLogRequest readLogRequest = new InsertReadLogRequest(msgId, userId);
        CommonRequest<InsertReadLogRequest> request = new CommonRequest<>(requestMeta, readLogRequest, null);
        Observable<CommonResponse<InsertReadLogResponse>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().insertReadLog(request), lifecycleProvider);

        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber<>("insertReadLog", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);

    }

    /**
     * The method name and the endpoint differ: this calls getPushQuery with the subscriber name
     * pushQuery. The body holds only agentRegisterUserId, and paging travels alongside it.
     */
    @Override
    public void getPushMessages(@NotNull String agentRegisterUserId, int pageNo, int pageSize, @NotNull Function1<? super CallbackHolder<CommonResponse<List<PushQueryResponse>>>, Unit> response) {
        Intrinsics.checkParameterIsNotNull(agentRegisterUserId, "agentRegisterUserId");
        Intrinsics.checkParameterIsNotNull(response, "response");

//        查询消息

        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        PushQueryRequest pushQueryRequest = new PushQueryRequest(agentRegisterUserId);
        RequestPage pageInfo = new RequestPage(pageNo, pageSize);
        CommonRequest<PushQueryRequest> request = new CommonRequest(requestMeta, pushQueryRequest, pageInfo);
        Observable<CommonResponse<List<PushQueryResponse>>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getPushQuery(request), lifecycleProvider);
        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber<>("pushQuery", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * The read state is not fixed here; pushStatus is sent to updatePushStatus exactly as the
     * caller passes it. The response body type is Object, so callers receive it untyped.
     */
    @Override
    public void markMessageRead(@NotNull String pushMessageManagerId, @NotNull String pushStatus, @NotNull Function1<? super CallbackHolder<CommonResponse<Object>>, Unit> response) {
        Intrinsics.checkParameterIsNotNull(pushMessageManagerId, "pushMessageManagerId");
        Intrinsics.checkParameterIsNotNull(pushStatus, "pushStatus");
        Intrinsics.checkParameterIsNotNull(response, "response");

//         更新消息阅读状态UpdatePushStatusRequest

        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        UpdatePushStatusRequest statusRequest = new UpdatePushStatusRequest(pushMessageManagerId, pushStatus);
        CommonRequest<UpdatePushStatusRequest> request = new CommonRequest<>(requestMeta, statusRequest, null);
        Observable<CommonResponse<Object>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().updatePushStatus(request), lifecycleProvider);

        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber<>("updatePushStatus", callbackHolder), observable);
        // Like every method here, this returns void right after submission. Results reach the
        // caller only through the holder it was given.
        HttpManager.INSTANCE.execute(requestWrapper);
    }

    /**
     * Reuses OfficialMessageRequest, the body getOfficialMessages sends, but with null page info
     * and a different endpoint. That endpoint answers with a single UnreadMessageResponse instead
     * of a list.
     */
    @Override
    public void getUnreadMessage(@NotNull String odName, @NotNull String userId, @NotNull Function1<? super CallbackHolder<CommonResponse<UnreadMessageResponse>>, Unit> response) {
        Intrinsics.checkParameterIsNotNull(odName, "odName");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(response, "response");

//        查询未读消息

        RequestMeta requestMeta = RequestMetaFactory.Companion.createMeta("");
        OfficialMessageRequest messageRequest = new OfficialMessageRequest(odName, userId);
        CommonRequest<OfficialMessageRequest> request = new CommonRequest<>(requestMeta, messageRequest, null);
        Observable<CommonResponse<UnreadMessageResponse>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getUnreadMessage(request), lifecycleProvider);

        CallbackHolder callbackHolder = new CallbackHolder();
        ((Function1) response).invoke(callbackHolder);
        RequestWrapper requestWrapper = new RequestWrapper(new AuthErrorSubscriber<>("unreadMessage", callbackHolder), observable);
        HttpManager.INSTANCE.execute(requestWrapper);
    }

}
