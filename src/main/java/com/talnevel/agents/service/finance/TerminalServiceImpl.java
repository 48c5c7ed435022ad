/*
 * Sends the agent app's terminal requests (lookup, paged lists, transfers, range counts, transfer
 * history and allocation details) to the API service. Every method follows the same steps. It
 * builds a RequestMeta, then wraps the request body and an optional RequestPage in a
 * CommonRequest. It gets the endpoint Observable and passes it with the stored lifecycle provider
 * through RxTransformers.applyWithLifecycle. It lets the caller fill a fresh CallbackHolder, then
 * hands an AuthErrorSubscriber and the observable to HttpManager. No method returns data; results
 * reach the caller only through the handlers it set on the holder. The lifecycle provider is the
 * only state, and every request uses it.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.service.model.ITerminalModel;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.http.HttpManager;
import com.talnevel.agents.network.ApiServiceHolder;
import com.talnevel.agents.core.http.request.RequestWrapper;
import com.talnevel.agents.core.http.request.rx.RxTransformers;
import com.talnevel.agents.core.net.AuthErrorSubscriber;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonRequest;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.common.RequestMeta;
import com.talnevel.agents.entity.common.RequestPage;
import com.talnevel.agents.entity.request.BatchTransferTerminalRequest;
import com.talnevel.agents.entity.request.GetOwnTerminalTypeRequest;
import com.talnevel.agents.entity.request.GetTerminalCountRequest;
import com.talnevel.agents.entity.request.TerminalDetailsRequest;
import com.talnevel.agents.entity.request.TerminalInfoRequest;
import com.talnevel.agents.entity.request.TerminalListRequest;
import com.talnevel.agents.entity.request.TerminalRecordRequest;
import com.talnevel.agents.entity.request.TerminalTransferRequest;
import com.talnevel.agents.entity.request.TransferHistoryRequest;
import com.talnevel.agents.entity.response.BatchTranfersTerminalInfo;
import com.talnevel.agents.entity.response.GetTerminalCountInfo;
import com.talnevel.agents.entity.response.OwnTerminalType;
import com.talnevel.agents.entity.response.TerminalDetails;
import com.talnevel.agents.entity.response.TerminalDetailsResponse;
import com.talnevel.agents.entity.response.TerminalInfo;
import com.talnevel.agents.entity.response.TerminalInfoResponse;
import com.talnevel.agents.entity.response.TransferHistoryInfo;
import com.talnevel.agents.entity.response.TransferTerminalResponse;
import com.talnevel.agents.util.RequestMetaFactory;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

/**
 * ITerminalModel implementation that holds no per-request state, so one instance can issue any
 * number of calls; each call creates its own meta, request, holder and subscriber.
 */
public final class TerminalServiceImpl implements ITerminalModel {

    /**
     * Given to every endpoint observable through applyWithLifecycle, so all requests from this
     * instance share one lifecycle source.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    /**
     * Stores the provider as given; nothing here checks it for null.
     */
    public TerminalServiceImpl(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * [orgId]：代理商ID
     * [terminalNo]：终端号
     */
    @Override
    public void getTerminalInfo(String orgId, String terminalNo, Function1<? super CallbackHolder<CommonResponse<TerminalInfoResponse>>, Unit> response) {
        // Every method builds a new meta with the same empty-string argument, so no meta object is
        // reused between calls.
        RequestMeta reqMeta = RequestMetaFactory.Companion.createMeta("");
        TerminalInfoRequest terminalInfoRequest = new TerminalInfoRequest(orgId, terminalNo);
        // The third CommonRequest argument is the page; null here because this lookup returns a
        // single TerminalInfoResponse, not a page of results.
        CommonRequest<TerminalInfoRequest> req = new CommonRequest<>(reqMeta, terminalInfoRequest, null);
        // The service Observable is passed through applyWithLifecycle with the shared provider
        // before being wrapped. The same pattern repeats in every method below with a different
        // endpoint.
        Observable<CommonResponse<TerminalInfoResponse>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getTerminalInfo(req), lifecycleProvider);
        CallbackHolder<CommonResponse<TerminalInfoResponse>> respBuilder = new CallbackHolder<>();
        // The caller's Function1 runs against the new holder before the subscriber wraps it and
        // before HttpManager executes the request. The handlers are therefore already in the
        // holder when it is handed on; keep this order in every method.
        response.invoke(respBuilder);
        // The first AuthErrorSubscriber argument is a label string, here equal to the method name;
        // the holder carries the caller's handlers.
        RequestWrapper<?> wrapper = new RequestWrapper<>(new AuthErrorSubscriber<>("getTerminalInfo", respBuilder), observable);
        // Execution is handed off and the method returns right away; the response arrives later
        // through the holder.
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * 分页查询终端列表
     */
    @Override
    public void getTerminalList(String orgId, String devNo, int terminalStatus, String keyword, int pageIndex, int pageSize, Function1<? super CallbackHolder<CommonResponse<List<TerminalInfo>>>, Unit> response) {
        RequestMeta reqMeta = RequestMetaFactory.Companion.createMeta("");
        // The last TerminalListRequest argument is fixed at 0. getTerminalListByType fills the
        // same slot with its orgType, but this method calls the getTerminalList endpoint instead.
        TerminalListRequest terminalInfoRequest = new TerminalListRequest(orgId, devNo, terminalStatus, keyword, 0);
        // pageIndex and pageSize go into RequestPage unchecked. For example, page 2 of 20 items is
        // sent as RequestPage(2, 20), and any base or limit is left to the server.
        RequestPage requestPage = new RequestPage(pageIndex, pageSize);
        CommonRequest<TerminalListRequest> req = new CommonRequest<>(reqMeta, terminalInfoRequest, requestPage);
        Observable<CommonResponse<List<TerminalInfo>>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getTerminalList(req), lifecycleProvider);
        CallbackHolder<CommonResponse<List<TerminalInfo>>> respBuilder = new CallbackHolder<>();
        response.invoke(respBuilder);
        RequestWrapper<?> wrapper = new RequestWrapper<>(new AuthErrorSubscriber<>("getTerminalList", respBuilder), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * 按终端类型分页查询终端列表
     */
    @Override
    public void getTerminalListByType(String orgId, String devNo, int terminalStatus, String keyword, int orgType, int pageIndex, int pageSize, Function1<? super CallbackHolder<CommonResponse<List<TerminalInfo>>>, Unit> response) {
        RequestMeta reqMeta = RequestMetaFactory.Companion.createMeta("");
        // Same request shape as getTerminalList, but orgType is passed through instead of 0, and
        // the call goes to getTerminalListByType.
        TerminalListRequest terminalInfoRequest = new TerminalListRequest(orgId, devNo, terminalStatus, keyword, orgType);
        RequestPage requestPage = new RequestPage(pageIndex, pageSize);
        CommonRequest<TerminalListRequest> req = new CommonRequest<>(reqMeta, terminalInfoRequest, requestPage);
        Observable<CommonResponse<List<TerminalInfo>>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getTerminalListByType(req), lifecycleProvider);
        CallbackHolder<CommonResponse<List<TerminalInfo>>> respBuilder = new CallbackHolder<>();
        response.invoke(respBuilder);
        RequestWrapper<?> wrapper = new RequestWrapper<>(new AuthErrorSubscriber<>("getTerminalList", respBuilder), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * [orgId]：     代理商ID
     * [moveInOrgId]： 平移到某代理商ID
     * [transferRemark]：迁移备注
     * [terminalNumbers]：所划的终端号
     */
    @Override
    public void transferTerminal(String orgId, String moveInOrgId, String orgName, String transferRemark, ArrayList<String> terminalNumbers, Function1<? super CallbackHolder<CommonResponse<TransferTerminalResponse>>, Unit> response) {
        RequestMeta reqMeta = RequestMetaFactory.Companion.createMeta("");
        // orgName sits between moveInOrgId and transferRemark in this constructor, and
        // terminalNumbers is passed as the caller's list. Keep this argument order when editing,
        // because every argument before the list is a String and the compiler cannot catch a swap.
        TerminalTransferRequest terminalInfoRequest = new TerminalTransferRequest(orgId, moveInOrgId, orgName, transferRemark, terminalNumbers);
        // A transfer sends no page; the selected terminal numbers travel in the request body.
        CommonRequest<TerminalTransferRequest> req = new CommonRequest<>(reqMeta, terminalInfoRequest, null);
        Observable<CommonResponse<TransferTerminalResponse>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().transferTerminal(req), lifecycleProvider);
        CallbackHolder<CommonResponse<TransferTerminalResponse>> respBuilder = new CallbackHolder<>();
        response.invoke(respBuilder);
        RequestWrapper<?> wrapper = new RequestWrapper<>(new AuthErrorSubscriber<>("transferTerminal", respBuilder), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * [orgId]：代理商ID
     * [orgName]：代理商名称
     * [searchKey]：查询关键字
     */
    @Override
    public void getTransferHistory(String orgId, String orgName, String searchKey, String isAll, int pageIndex, int pageSize, Function1<? super CallbackHolder<CommonResponse<List<TransferHistoryInfo>>>, Unit> response) {
        RequestMeta reqMeta = RequestMetaFactory.Companion.createMeta("");
        // isAll is a String here and is forwarded as given without conversion.
        TransferHistoryRequest terminalInfoRequest = new TransferHistoryRequest(orgId, orgName, searchKey, isAll);
        // Transfer history is paged the same way as the terminal list, with RequestPage built
        // straight from the two int parameters.
        RequestPage requestPage = new RequestPage(pageIndex, pageSize);
        CommonRequest<TransferHistoryRequest> req = new CommonRequest<>(reqMeta, terminalInfoRequest, requestPage);
        Observable<CommonResponse<List<TransferHistoryInfo>>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getTransferHistory(req), lifecycleProvider);
        CallbackHolder<CommonResponse<List<TransferHistoryInfo>>> respBuilder = new CallbackHolder<>();
        response.invoke(respBuilder);
        RequestWrapper<?> wrapper = new RequestWrapper<>(new AuthErrorSubscriber<>("getTransferHistory", respBuilder), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * 获取代理商可以添加的机具类型
     */
    @Override
    public void getOwnTerminalType(String orgId, String orgType, Function1<? super CallbackHolder<CommonResponse<List<OwnTerminalType>>>, Unit> response) {
        RequestMeta reqMeta = RequestMetaFactory.Companion.createMeta("");
        // orgType is a String in this request, unlike the int orgType that getTerminalListByType
        // puts into TerminalListRequest.
        GetOwnTerminalTypeRequest terminalInfoRequest = new GetOwnTerminalTypeRequest(orgId, orgType);
        CommonRequest<GetOwnTerminalTypeRequest> req = new CommonRequest<>(reqMeta, terminalInfoRequest, null);
        Observable<CommonResponse<List<OwnTerminalType>>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getOwnTerminalType(req), lifecycleProvider);
        CallbackHolder<CommonResponse<List<OwnTerminalType>>> respBuilder = new CallbackHolder<>();
        response.invoke(respBuilder);
        RequestWrapper<?> wrapper = new RequestWrapper<>(new AuthErrorSubscriber<>("getOwnTerminalType", respBuilder), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * 依据 代理商id，机具类型，机具开始结束号，查询代理商下符合条件的机具类型得机具数量
     */
    @Override
    public void getTerminalCountByRange(String orgId, String terminalAbbre, String startRange, String endRange, Function1<? super CallbackHolder<CommonResponse<GetTerminalCountInfo>>, Unit> response) {
        RequestMeta reqMeta = RequestMetaFactory.Companion.createMeta("");
        // Uses the same request class as getTerminalListByRange, with the second argument
        // (serialScope there) set to null. The count query sends only the agent, type abbreviation
        // and start and end numbers.
        GetTerminalCountRequest terminalInfoRequest = new GetTerminalCountRequest(orgId, null, terminalAbbre, startRange, endRange);
        CommonRequest<GetTerminalCountRequest> req = new CommonRequest<>(reqMeta, terminalInfoRequest, null);
        // The count endpoint returns one GetTerminalCountInfo rather than a list.
        Observable<CommonResponse<GetTerminalCountInfo>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getTerminalCountByRange(req), lifecycleProvider);
        CallbackHolder<CommonResponse<GetTerminalCountInfo>> respBuilder = new CallbackHolder<>();
        response.invoke(respBuilder);
        RequestWrapper<?> wrapper = new RequestWrapper<>(new AuthErrorSubscriber<>("getTerminalCountByRange", respBuilder), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * 依据 代理商id，机具类型，机具开始结束号，查询代理商下符合条件的机具的序列号
     */
    @Override
    public void getTerminalListByRange(String orgId, String serialScope, String terminalAbbre, String startRange, String endRange, Function1<? super CallbackHolder<CommonResponse<List<TerminalInfo>>>, Unit> response) {
        RequestMeta reqMeta = RequestMetaFactory.Companion.createMeta("");
        // Identical to the count request except that serialScope is filled in, and the observable
        // comes from getTerminalListByRange, which returns a List of TerminalInfo.
        GetTerminalCountRequest terminalInfoRequest = new GetTerminalCountRequest(orgId, serialScope, terminalAbbre, startRange, endRange);
        CommonRequest<GetTerminalCountRequest> req = new CommonRequest<>(reqMeta, terminalInfoRequest, null);
        Observable<CommonResponse<List<TerminalInfo>>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getTerminalListByRange(req), lifecycleProvider);
        CallbackHolder<CommonResponse<List<TerminalInfo>>> respBuilder = new CallbackHolder<>();
        response.invoke(respBuilder);
        RequestWrapper<?> wrapper = new RequestWrapper<>(new AuthErrorSubscriber<>("getTerminalCountByRange", respBuilder), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * 按设备号区间转让机具
     */
    @Override
    public void transferBatchTerminal(String orgId, String orgName, String moveInOrgId, String terminalAbbre, String startRange, String endRange, Function1<? super CallbackHolder<CommonResponse<BatchTranfersTerminalInfo>>, Unit> response) {
        RequestMeta reqMeta = RequestMetaFactory.Companion.createMeta("");
        // Argument order is orgId, orgName, moveInOrgId, which differs from transferTerminal,
        // where moveInOrgId comes before orgName. All six are Strings, so a swap would still
        // compile.
        BatchTransferTerminalRequest terminalInfoRequest = new BatchTransferTerminalRequest(orgId, orgName, moveInOrgId, terminalAbbre, startRange, endRange);
        // A batch transfer is defined by the type abbreviation and the start and end range, not by
        // a list of terminal numbers, and it sends no page.
        CommonRequest<BatchTransferTerminalRequest> req = new CommonRequest<>(reqMeta, terminalInfoRequest, null);
        Observable<CommonResponse<BatchTranfersTerminalInfo>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().transferBatchTerminal(req), lifecycleProvider);
        CallbackHolder<CommonResponse<BatchTranfersTerminalInfo>> respBuilder = new CallbackHolder<>();
        response.invoke(respBuilder);
        RequestWrapper<?> wrapper = new RequestWrapper<>(new AuthErrorSubscriber<>("transferBatchTerminal", respBuilder), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * 根据代理商ID和调拨批次查询对应的机具信息
     */
    @Override
    public void getTerminalRecords(String orgId, String batchNo, String allotBatch, String searchKey, Function1<? super CallbackHolder<CommonResponse<List<TerminalInfo>>>, Unit> response) {
        RequestMeta reqMeta = RequestMetaFactory.Companion.createMeta("");
        // batchNo, allotBatch and searchKey are all forwarded as given; nothing here requires
        // either batch field to be set.
        TerminalRecordRequest terminalInfoRequest = new TerminalRecordRequest(orgId, batchNo, allotBatch, searchKey);
        // Records are requested without a RequestPage, so any limit on the size of the returned
        // list is left to the server.
        CommonRequest<TerminalRecordRequest> req = new CommonRequest<>(reqMeta, terminalInfoRequest, null);
        Observable<CommonResponse<List<TerminalInfo>>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getTerminalRecords(req), lifecycleProvider);
        CallbackHolder<CommonResponse<List<TerminalInfo>>> respBuilder = new CallbackHolder<>();
        response.invoke(respBuilder);
        RequestWrapper<?> wrapper = new RequestWrapper<>(new AuthErrorSubscriber<>("transferBatchTerminal", respBuilder), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * 终端设备调拨明细
     */
    @Override
    public void getTerminalDetails(String relationType, String orgId, String orderType, int pageIndex, int pageSize, Function1<? super CallbackHolder<CommonResponse<List<TerminalDetails>>>, Unit> response) {
        RequestMeta reqMeta = RequestMetaFactory.Companion.createMeta("");
        // The paged detail list and getTerminalDetailsTotal build the same TerminalDetailsRequest
        // from the same three Strings.
        TerminalDetailsRequest terminalInfoRequest = new TerminalDetailsRequest(relationType, orgId, orderType);
        RequestPage requestPage = new RequestPage(pageIndex, pageSize);
        // Unlike the total below, the details call sends a RequestPage, so each response covers
        // one page of TerminalDetails.
        CommonRequest<TerminalDetailsRequest> req = new CommonRequest<>(reqMeta, terminalInfoRequest, requestPage);
        Observable<CommonResponse<List<TerminalDetails>>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getTerminalDetails(req), lifecycleProvider);
        CallbackHolder<CommonResponse<List<TerminalDetails>>> respBuilder = new CallbackHolder<>();
        response.invoke(respBuilder);
        RequestWrapper<?> wrapper = new RequestWrapper<>(new AuthErrorSubscriber<>("terminalDetails", respBuilder), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * 终端设备调拨明细汇总
     */
    @Override
    public void getTerminalDetailsTotal(String relationType, String orgId, String orderType, Function1<? super CallbackHolder<CommonResponse<TerminalDetailsResponse>>, Unit> response) {
        RequestMeta reqMeta = RequestMetaFactory.Companion.createMeta("");
        TerminalDetailsRequest terminalInfoRequest = new TerminalDetailsRequest(relationType, orgId, orderType);
        // The total uses the same filter as getTerminalDetails but passes a null page and expects
        // one TerminalDetailsResponse instead of a List of TerminalDetails.
        CommonRequest<TerminalDetailsRequest> req = new CommonRequest<>(reqMeta, terminalInfoRequest, null);
        Observable<CommonResponse<TerminalDetailsResponse>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().getTerminalDetailsTotal(req), lifecycleProvider);
        CallbackHolder<CommonResponse<TerminalDetailsResponse>> respBuilder = new CallbackHolder<>();
        response.invoke(respBuilder);
        // The label string here differs from the method name, unlike most methods above; it is
        // passed unchanged to AuthErrorSubscriber.
        RequestWrapper<?> wrapper = new RequestWrapper<>(new AuthErrorSubscriber<>("terminalDetailsTotal", respBuilder), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }
}
