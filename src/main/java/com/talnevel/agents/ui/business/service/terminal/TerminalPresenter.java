/*
 * Forwards terminal screen requests to a lazily built model and sends the outcomes back to the
 * view. The model comes from TerminalModelFactory the first time getTerminal reads the Lazy, and
 * that instance serves every later request. Each request registers subscribe, success and error
 * handlers on a CallbackHolder. These handlers show and close an optional loading indicator,
 * deliver the response, or show a toast. A failed list request also shows an error page for its
 * page number, while a failed summary does not.
 */
package com.talnevel.agents.ui.business.service.terminal;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.TerminalDetails;
import com.talnevel.agents.entity.response.TerminalDetailsResponse;
import com.talnevel.agents.service.model.ITerminalModel;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.List;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * <p>Title:TerminalPresenter </p>
 */
public final class TerminalPresenter extends BasePresenter<TerminalContract.TerminalView, UenBaseActivity>
                implements TerminalContract.TerminalService {

    /**
     * Raw Lazy holding the model; getTerminal casts its value.
     */
    private final Lazy terminal;

    public TerminalPresenter(TerminalContract.TerminalView view, UenBaseActivity activity) {
        super(view, activity);
        // Only wraps the factory here; the model is built when getTerminal first reads the value.
        terminal = LazyKt.lazy(new TerminalModelFactory(activity));
    }

    /**
     * 终端列表
     * @param relationType  关联类型
     * @param orgId 组织机构ID
     * @param orderType 排序
     */
    @Override
    public void terminalList(
                    String relationType,
                    String orgId,
                    String orderType,
                    int pageNum,
                    int pageSize,
                    boolean showLoading) {
        // Relation type, org id, order and paging are sent to the model. pageNum is also captured
        // by the handlers so results and failures can name their page.
        getTerminal().getTerminalDetails(
                        relationType,
                        orgId,
                        orderType,
                        pageNum,
                        pageSize,
                        new Function1<CallbackHolder<CommonResponse<List<TerminalDetails>>>, Unit>() {
                            @Override
                            public Unit invoke(CallbackHolder<CommonResponse<List<TerminalDetails>>> callbackHolder) {
                                // The indicator opens on the subscribe event, not when
                                // terminalList is called.
                                callbackHolder.setOnSubscribe(new Function1<Disposable, Unit>() {
                                    @Override
                                    public Unit invoke(Disposable disposable) {
                                        // This unbraced if guards only the nested null check. With
                                        // showLoading false, nothing is shown here and nothing is
                                        // closed later.
                                        if (showLoading)
                                            if (getView() != null) {
                                                getView().showLoading();
                                            }
                                        return Unit.INSTANCE;
                                    }
                                });


                                callbackHolder.setOnSuccess(new Function1<CommonResponse<List<TerminalDetails>>, Unit>() {
                                    @Override
                                    public Unit invoke(CommonResponse<List<TerminalDetails>> listCommonResponse) {
                                        // Uses the same showLoading flag as the subscribe handler,
                                        // so an indicator opened there is closed here.
                                        if (showLoading)
                                            if (getView() != null) {
                                                getView().closeLoading();
                                            }
                                        // Outside the showLoading guard, so the list is delivered
                                        // either way. getView is re-read for each call, so a null
                                        // view skips only that call.
                                        if (getView() != null) {
                                            // Echoes the requested page. For example, pageNum 1
                                            // gives showTerminalList(response, 1).
                                            getView().showTerminalList(listCommonResponse, pageNum);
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
                                            // A null error gives a null toast text instead of
                                            // calling toString on null.
                                            getView().showToast(apiError != null ? apiError.toString() : null);
                                        }

                                        if (getView() != null) {
                                            // Comes after the toast. For example, a failed request
                                            // for pageNum 2 ends with showErrorPage(2).
                                            getView().showErrorPage(pageNum);
                                        }
                                        return Unit.INSTANCE;
                                    }
                                });
                                // Only registers handlers; the returned Unit carries no result.
                                return Unit.INSTANCE;
                            }
                        });

    }

    /**
     * 终端综合数据
     * @param relationType 关联类型
     * @param orgId 组织机构ID
     * @param orderType 排序
     */
    @Override
    public void terminalInfoTotal(
                    String relationType,
                    String orgId,
                    String orderType,
                    boolean showLoading) {

        // Same handler pattern as terminalList, without paging arguments or a page number to
        // report.
        getTerminal().getTerminalDetailsTotal(
                        relationType,
                        orgId,
                        orderType,
                        new Function1<CallbackHolder<CommonResponse<TerminalDetailsResponse>>, Unit>() {
                            @Override
                            public Unit invoke(CallbackHolder<CommonResponse<TerminalDetailsResponse>> callbackHolder) {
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
                                callbackHolder.setOnSuccess(new Function1<CommonResponse<TerminalDetailsResponse>, Unit>() {
                                    @Override
                                    public Unit invoke(CommonResponse<TerminalDetailsResponse> terminalDetailsResponseCommonResponse) {

                                        if (showLoading)
                                            if (getView() != null) {
                                                getView().closeLoading();
                                            }
                                        // Runs regardless of showLoading.
                                        if (getView() != null) {
                                            getView().showTerminalDetails(terminalDetailsResponseCommonResponse);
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
                                            // For the summary, a failure shows only this toast; no
                                            // error page follows.
                                            getView().showToast(apiError != null ? apiError.toString() : null);
                                        }
                                        return Unit.INSTANCE;

                                    }
                                });
                                return Unit.INSTANCE;
                            }
                        });
    }

    private ITerminalModel getTerminal() {
        // The first read runs TerminalModelFactory. The cast relies on TerminalServiceImpl being
        // an ITerminalModel.
        return (ITerminalModel) this.terminal.getValue();
    }

}
