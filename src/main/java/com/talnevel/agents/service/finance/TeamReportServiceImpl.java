/*
 * Issues team report queries in the same way as the organization report service. Each method
 * builds a CommonRequest around a TeamDetailsRequest, binds the API Observable to the stored
 * lifecycle provider, hands a fresh CallbackHolder to the caller's function and executes through
 * HttpManager. The two methods take the same six filter strings. The paged call adds a RequestPage
 * and returns a list of TeamDetails, while the total call sends no page and returns a single
 * TeamDetailsResponse.
 */
package com.talnevel.agents.service.finance;

import com.talnevel.agents.service.model.ITeamModel;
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
import com.talnevel.agents.entity.request.TeamDetailsRequest;
import com.talnevel.agents.entity.response.TeamDetails;
import com.talnevel.agents.entity.response.TeamDetailsResponse;
import com.talnevel.agents.util.RequestMetaFactory;

import java.util.List;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 团队报表服务实现
 */
public final class TeamReportServiceImpl implements ITeamModel {

    /**
     * Read by both methods for the lifecycle transform and set once at construction.
     */
    private final LifecycleProvider<?> lifecycleProvider;

    /**
     * 团队报表服务
     */
    public TeamReportServiceImpl(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * 团队统计信息（分页）
     */
    @Override
    public void getTeamDetails(String relationType, String orgId, String timeType, String begin, String end, String orderType, int pageNum, int pageSize, Function1<? super CallbackHolder<CommonResponse<List<TeamDetails>>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        TeamDetailsRequest request1 = new TeamDetailsRequest(relationType, orgId, timeType, begin, end, orderType);
        // pageNum and pageSize go into the RequestPage unchecked, so zero or negative values are
        // sent as given. The total query below builds the same body but passes null instead of a
        // page.
        RequestPage page = new RequestPage(pageNum, pageSize);
        CommonRequest<TeamDetailsRequest> request = new CommonRequest<>(meta, request1, page);
        Observable<CommonResponse<List<TeamDetails>>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().teamDetails(request), lifecycleProvider);
        CallbackHolder<CommonResponse<List<TeamDetails>>> callback = new CallbackHolder<>();
        // Handlers must be registered inside the caller's function, because it runs before
        // execution is handed to HttpManager.
        response.invoke(callback);
        RequestWrapper<CommonResponse<List<TeamDetails>>> wrapper = new RequestWrapper<CommonResponse<List<TeamDetails>>>(new AuthErrorSubscriber<CommonResponse<List<TeamDetails>>>("teamDetails", callback), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }

    /**
     * 团队统计信息-总计
     */
    @Override
    public void getTeamDetailsTotal(String relationType, String orgId, String timeType, String begin, String end, String orderType, Function1<? super CallbackHolder<CommonResponse<TeamDetailsResponse>>, Unit> response) {
        RequestMeta meta = RequestMetaFactory.Companion.createMeta("");
        TeamDetailsRequest request1 = new TeamDetailsRequest(relationType, orgId, timeType, begin, end, orderType);
        CommonRequest<TeamDetailsRequest> request = new CommonRequest<>(meta, request1, null);
        Observable<CommonResponse<TeamDetailsResponse>> observable = RxTransformers.applyWithLifecycle(ApiServiceHolder.INSTANCE.getApiService().teamDetailsTotal(request), lifecycleProvider);
        CallbackHolder<CommonResponse<TeamDetailsResponse>> callback = new CallbackHolder<>();
        response.invoke(callback);
        // Labelled teamDetailsTotal, distinct from the paged call's teamDetails label, to match
        // the API method each one invokes.
        RequestWrapper<CommonResponse<TeamDetailsResponse>> wrapper = new RequestWrapper<CommonResponse<TeamDetailsResponse>>(new AuthErrorSubscriber<CommonResponse<TeamDetailsResponse>>("teamDetailsTotal", callback), observable);
        HttpManager.INSTANCE.execute(wrapper);
    }
}
