/*
 * Turns team screen requests into model calls and sends the results back to the view. The model is
 * built on first use through a Lazy wrapping TeamModelFactory, and that instance is reused for
 * every later request. Each request passes a function that fills a CallbackHolder with three
 * handlers. On subscribe it may show the loading indicator. On success it closes the indicator and
 * hands the response to the view, and on error it closes the indicator and shows a toast. Only the
 * list request also shows an error page, keyed by the page number it asked for.
 */
package com.talnevel.agents.ui.business.service.team;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.TeamDetails;
import com.talnevel.agents.entity.response.TeamDetailsResponse;
import com.talnevel.agents.service.model.ITeamModel;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.List;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * <p>Title:TeamPresenter </p>
 */
public final class TeamPresenter extends BasePresenter<TeamContract.TeamView, UenBaseActivity> implements TeamContract.TeamService {

    /**
     * Holds the model behind a raw Kotlin Lazy, so getTeam has to cast the value it reads.
     */
    private final Lazy team;

    public TeamPresenter(TeamContract.TeamView view, UenBaseActivity activity) {
        super(view, activity);
        // No model is built here. The factory runs when getTeam first reads the value, and
        // Kotlin's lazy keeps that single instance afterwards.
        team = LazyKt.lazy(new TeamModelFactory(activity));
    }

    /**
     * 团队列表
     *
     * @param relationType 关联类型
     * @param orgId		组织结构ID
     * @param timeType	时间类型
     * @param begin		开始时间
     * @param end 		结束时间
     * @param orderType	排序
     */
    @Override
    public void teamList(
                    String relationType,
                    String orgId,
                    String timeType,
                    String begin,
                    String end,
                    String orderType,
                    int pageNum,
                    int pageSize,
                    boolean showLoading) {

        // Every filter and paging argument is forwarded unchanged. showLoading and pageNum are not
        // sent; the handlers below capture them, so the view learns which page a result or a
        // failure belongs to.
        getTeam().getTeamDetails(
                        relationType,
                        orgId,
                        timeType,
                        begin,
                        end,
                        orderType,
                        pageNum,
                        pageSize,
                        new Function1<CallbackHolder<CommonResponse<List<TeamDetails>>>, Unit>() {
                            @Override
                            public Unit invoke(CallbackHolder<CommonResponse<List<TeamDetails>>> callbackHolder) {
                                // Loading is tied to the subscribe handler, which receives the
                                // Disposable, rather than to this method call.
                                callbackHolder.setOnSubscribe(new Function1<Disposable, Unit>() {
                                    @Override
                                    public Unit invoke(Disposable disposable) {
                                        // This unbraced if covers only the nested null check. With
                                        // showLoading false, no indicator is shown here and none
                                        // is closed later.
                                        if (showLoading)
                                            if (getView() != null) {
                                                getView().showLoading();
                                            }
                                        return Unit.INSTANCE;
                                    }
                                });
                                callbackHolder.setOnSuccess(new Function1<CommonResponse<List<TeamDetails>>, Unit>() {
                                    @Override
                                    public Unit invoke(CommonResponse<List<TeamDetails>> listCommonResponse) {
                                        if (showLoading)
                                            if (getView() != null) {
                                                getView().closeLoading();
                                            }
                                        // This check sits outside the showLoading guard, so the
                                        // list reaches the view whether or not an indicator was
                                        // used. getView is read again before each call, so a null
                                        // view skips just that call.
                                        if (getView() != null) {
                                            // Passes the request's pageNum back. For example, a
                                            // call with pageNum 3 yields showTeamList(response,
                                            // 3).
                                            getView().showTeamList(listCommonResponse, pageNum);
                                        }
                                        return Unit.INSTANCE;
                                    }
                                });
                                callbackHolder.setOnError(new Function1<ApiError, Unit>() {
                                    @Override
                                    public Unit invoke(ApiError apiError) {
                                        if (showLoading)
                                            if (getView() != null) {
                                                getView().closeLoading();
                                            }
                                        if (getView() != null) {
                                            // A null error gives a toast with null text instead of
                                            // calling toString on null.
                                            getView().showToast(apiError != null ? apiError.toString() : null);
                                        }

                                        if (getView() != null) {
                                            // Reports the failed page after the toast. For
                                            // example, pageNum 3 gives showErrorPage(3).
                                            getView().showErrorPage(pageNum);
                                        }
                                        return Unit.INSTANCE;
                                    }
                                });
                                // The outer function only registers handlers; the Unit it returns
                                // carries no result.
                                return Unit.INSTANCE;
                            }
                        }
        );
    }

    /**
     * 团队数据汇总
     */
    @Override
    public void teamInfoTotal(
                    String relationType,
                    String orgId,
                    String timeType,
                    String begin,
                    String end,
                    String orderType,
                    boolean showLoading) {
        // Same flow as teamList but without paging, so the handlers have no page number to pass
        // on.
        getTeam().getTeamDetailsTotal(
                        relationType,
                        orgId,
                        timeType,
                        begin,
                        end,
                        orderType,
                        new Function1<CallbackHolder<CommonResponse<TeamDetailsResponse>>, Unit>() {
                            @Override
                            public Unit invoke(CallbackHolder<CommonResponse<TeamDetailsResponse>> callbackHolder) {
                                callbackHolder.setOnSubscribe(new Function1<Disposable, Unit>() {
                                    @Override
                                    public Unit invoke(Disposable disposable) {
                                        if (showLoading)
                                            if (getView() != null) {
                                                getView().showLoading();
                                            }
                                        return Unit.INSTANCE;
                                    }
                                });

                                callbackHolder.setOnSuccess(new Function1<CommonResponse<TeamDetailsResponse>, Unit>() {
                                    @Override
                                    public Unit invoke(CommonResponse<TeamDetailsResponse> teamDetailsResponseCommonResponse) {
                                        if (showLoading)
                                            if (getView() != null) {
                                                getView().closeLoading();
                                            }
                                        // Runs regardless of showLoading, as in the list request.
                                        if (getView() != null) {
                                            getView().showTeamDetails(teamDetailsResponseCommonResponse);
                                        }
                                        return Unit.INSTANCE;
                                    }
                                });

                                callbackHolder.setOnError(new Function1<ApiError, Unit>() {
                                    @Override
                                    public Unit invoke(ApiError apiError) {
                                        if (showLoading)
                                            if (getView() != null) {
                                                getView().closeLoading();
                                            }
                                        // A failed summary shows only this toast and no error
                                        // page.
                                        if (getView() != null) {
                                            getView().showToast(apiError != null ? apiError.toString() : null);
                                        }
                                        return Unit.INSTANCE;

                                    }
                                });
                                return Unit.INSTANCE;

                            }
                        });
    }

    private ITeamModel getTeam() {
        // The first read runs TeamModelFactory. The cast relies on TeamReportServiceImpl being an
        // ITeamModel.
        return (ITeamModel) this.team.getValue();
    }

}
