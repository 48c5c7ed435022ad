/*
 * Loads a day book in two steps and merges the results into one list of month headers and entries
 * for the view. loadMonthSummaries fetches per-month totals, turns them into header items kept in
 * dayBookList, and resets the paging cursor. loadDayBooks sends no request while dayBookList is
 * empty, so it needs a successful summary load first. Each page of entries goes through
 * groupByMonth, which inserts the next unused header whenever the bill month changes; loadedCount
 * and lastBillMonth carry that state across pages. Every view call re-checks that the view is
 * present.
 */
package com.talnevel.agents.ui.business.wallet.daybook;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

import com.talnevel.agents.core.base.BasePresenter;
import com.talnevel.agents.core.error.ApiError;
import com.talnevel.agents.core.net.CallbackHolder;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.response.DayBookItemResponse;
import com.talnevel.agents.entity.response.DayBookMonthResponse;
import com.talnevel.agents.service.finance.DayBookService;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.business.wallet.daybook.items.DayBookMultiItem;
import com.talnevel.agents.ui.business.wallet.daybook.items.HeadData;
import com.talnevel.agents.ui.business.wallet.daybook.items.ItemData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DayBookPresenter extends BasePresenter<DayBookContract.DayBookView, UenBaseActivity> {
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DayBookPresenter.class), "dayBookModel",
            "getDayBookModel()Lcom/talnevel/agents/service/model/DayBookModel;"))};
    /**
     * Holds the day-book service until first needed; DayBookModelFactory runs on the first
     * getValue().
     */
    private final Lazy dayBookModelHolder;
    /**
     * Number of headers from dayBookList already emitted; headers are handed out in list order, so
     * this is also the index of the next one.
     */
    private int loadedCount = 0;
    /**
     * Bill month of the last emitted entry, compared with each new entry's month to decide when a
     * header is due; reset to "0" whenever month summaries reload.
     */
    private String lastBillMonth="0";
    /**
     * Header items from the latest summary response; empty until loadMonthSummaries succeeds, and
     * replaced rather than merged on each later success.
     */
    private List<? extends DayBookMultiItem> dayBookList=new ArrayList();

    public DayBookPresenter(DayBookContract.DayBookView mView, UenBaseActivity mActivity) {
        super(mView, mActivity);
        Intrinsics.checkParameterIsNotNull(mView, "view");
        Intrinsics.checkParameterIsNotNull(mActivity, "activity");
        dayBookModelHolder = LazyKt.lazy((kotlin.jvm.functions.Function0) new DayBookModelFactory(mActivity));
    }

    /**
     * Fetches month totals for the org and time range, with no loading indicator because the
     * subscribe callback is NoOpAction. On success the headers and cursor are reset and the view
     * gets initMonth; on error the message is toasted and load-more is disabled.
     */
    public void loadMonthSummaries(String orgId, String relationType, String timeType, String timeS, String timeE) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(relationType, "relationType");
        Intrinsics.checkParameterIsNotNull(timeType, "timeType");
        Intrinsics.checkParameterIsNotNull(timeS, "timeS");
        Intrinsics.checkParameterIsNotNull(timeE, "timeE");
        final class MonthTotalCallbacks extends Lambda implements kotlin.jvm.functions.Function1 {
            MonthTotalCallbacks() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return kotlin.Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder<CommonResponse<List<DayBookMonthResponse>>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                receiver.setOnSubscribe((kotlin.jvm.functions.Function1) NoOpAction.INSTANCE);
                final class MonthSuccessAction extends Lambda implements kotlin.jvm.functions.Function1 {
                    MonthSuccessAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<? extends List<DayBookMonthResponse>> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        // The headers are replaced and both cursor fields reset together, so the
                        // next groupByMonth call starts from the first new header; otherwise
                        // loadedCount would index into the new list from an old position.
                        DayBookPresenter.this.dayBookList = DayBookPresenter.this.toMonthItems(it.getResult());
                        DayBookPresenter.this.lastBillMonth ="0";
                        DayBookPresenter.this.loadedCount =0;
                        DayBookContract.DayBookView view = DayBookPresenter.this.getView();
                        if (view != null) {
                            view.initMonth();
                        }
                    }
                }
                receiver.setOnSuccess((kotlin.jvm.functions.Function1) new MonthSuccessAction());
                final class MonthErrorAction extends Lambda implements kotlin.jvm.functions.Function1 {
                    MonthErrorAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(ApiError error) {
                        DayBookContract.DayBookView view = DayBookPresenter.this.getView();
                        if (view != null) {
                            // The toast uses ApiError.getMsg(); a null error yields a null
                            // message.
                            view.showToast(error != null ? error.getMsg() : null);
                        }
                        DayBookContract.DayBookView view2 = DayBookPresenter.this.getView();
                        if (view2 != null) {
                            view2.setLoadMoreEnabled(false);
                        }
                    }
                }
                receiver.setOnError((kotlin.jvm.functions.Function1) new MonthErrorAction());
            }
        }
        getDayBookModel().getDayBookMonthTotal(orgId, relationType, timeType, timeS, timeE, (kotlin.jvm.functions.Function1) new MonthTotalCallbacks());
    }

    /**
     * Loads page pageNo of entries for the same filter. On success the grouped items go to the
     * view with the response's page info; on error the same pageNo goes back through
     * onLoadMoreFailed.
     */
    public void loadDayBooks(String orgId, String relationType, String timeType, String timeS, String timeE, int pageNo, int pageSize) {
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(relationType, "relationType");
        Intrinsics.checkParameterIsNotNull(timeType, "timeType");
        Intrinsics.checkParameterIsNotNull(timeS, "timeS");
        Intrinsics.checkParameterIsNotNull(timeE, "timeE");
        // An empty header list means no summaries have been loaded or they came back empty; no
        // request is made and the view only receives setLoadMoreEnabled(true).
        if(dayBookList.isEmpty()){
            DayBookContract.DayBookView view = DayBookPresenter.this.getView();
            if (view != null) {
                view.setLoadMoreEnabled(true);
            }
            return;
        }
        final class DayBookListCallbacks extends Lambda implements kotlin.jvm.functions.Function1 {
            DayBookListCallbacks() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return kotlin.Unit.INSTANCE;
            }

            public final void invoke(CallbackHolder<CommonResponse<List<DayBookItemResponse>>> receiver) {
                Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
                final class ListSubscribeAction extends Lambda implements kotlin.jvm.functions.Function1 {
                    ListSubscribeAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((io.reactivex.disposables.Disposable) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(io.reactivex.disposables.Disposable it) {
                        DayBookContract.DayBookView view = DayBookPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }
                }
                receiver.setOnSubscribe((kotlin.jvm.functions.Function1) new ListSubscribeAction());
                final class ListSuccessAction extends Lambda implements kotlin.jvm.functions.Function1 {
                    ListSuccessAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(CommonResponse<? extends List<DayBookItemResponse>> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        DayBookContract.DayBookView view = DayBookPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        DayBookContract.DayBookView view2 = DayBookPresenter.this.getView();
                        if (view2 != null) {
                            // groupByMonth advances loadedCount and lastBillMonth, so pages must
                            // be processed in order for headers to land before their entries.
                            view2.showDayBooks(groupByMonth(it.getResult(), pageNo), it.getPage());
                        }
                    }
                }
                receiver.setOnSuccess((kotlin.jvm.functions.Function1) new ListSuccessAction());
                final class ListErrorAction extends Lambda implements kotlin.jvm.functions.Function1 {
                    ListErrorAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(ApiError error) {
                        DayBookContract.DayBookView view = DayBookPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        DayBookContract.DayBookView view2 = DayBookPresenter.this.getView();
                        if (view2 != null) {
                            view2.showToast(error != null ? error.getMsg() : null);
                        }
                        DayBookContract.DayBookView view3 = DayBookPresenter.this.getView();
                        if (view3 != null) {
                            // Loading is closed and the error toasted before the failed page
                            // number is reported.
                            view3.onLoadMoreFailed(pageNo);
                        }
                    }
                }
                receiver.setOnError((kotlin.jvm.functions.Function1) new ListErrorAction());
            }
        }
        DayBookService dayBookModel = getDayBookModel();
        dayBookModel.getDayBookList(orgId, relationType, timeType, timeS, timeE, pageNo, pageSize, (kotlin.jvm.functions.Function1) new DayBookListCallbacks());
    }

    /**
     * Turns each month summary into a header item of view type 2 holding its month and its entry
     * and out amounts. A null or empty response gives an empty list, which later makes
     * loadDayBooks return early.
     */
    private final List<DayBookMultiItem> toMonthItems(List<DayBookMonthResponse> response) {
        if (response == null || response.isEmpty()) {
            return new ArrayList();
        }
        ArrayList arrayList = new ArrayList();
        Iterator<DayBookMonthResponse> it = response.iterator();
        while (it.hasNext()) {
            DayBookMonthResponse next = it.next();
            arrayList.add(new DayBookMultiItem(2, new HeadData(next.getBillMonth(), next.getEntryAmount(),next.getOutAmount())));
        }
        return arrayList;
    }

    /**
     * Builds one page of items, interleaving headers from dayBookList. Headers are taken by
     * position, not looked up by month, so summaries must come in the same month order as the
     * entries. Example: headers [Jan, Feb], lastBillMonth "0", entry months Jan, Jan, Feb give Jan
     * header, entry, entry, Feb header, entry, ending with loadedCount 2 and lastBillMonth Feb.
     */
    private final List<DayBookMultiItem> groupByMonth(List<DayBookItemResponse> response, int pageNo) {
        ArrayList arrayList = new ArrayList();
        // On a null or empty page every header not yet emitted is appended: with 3 headers and
        // loadedCount 1, headers 1 and 2 are added and loadedCount becomes 3.
        if (response == null || response.isEmpty()) {
            for (DayBookMultiItem dayBookMultiItem : dayBookList) {
                if(loadedCount<dayBookList.size()) {
                    arrayList.add(dayBookList.get(loadedCount));
                    loadedCount++;
                }
            }
            return arrayList;
        }
        for (DayBookItemResponse dayBookItemResponse : response) {
            if(!Intrinsics.areEqual(lastBillMonth,dayBookItemResponse.getBillMonth())){
                // Once all headers are used, a month change adds no header, but the entry is still
                // appended.
                if(loadedCount<dayBookList.size()){
                    arrayList.add(dayBookList.get(loadedCount));
                    loadedCount++;
                }
            }
                // Each entry becomes an item of view type 1, with the response fields copied one
                // by one into ItemData.
                arrayList.add(new DayBookMultiItem(1, new ItemData(dayBookItemResponse.getDirection(), dayBookItemResponse.getBillType(),
                        dayBookItemResponse.getRemark(), dayBookItemResponse.getBillMonth(),dayBookItemResponse.getBillTime(),
                        dayBookItemResponse.getTradeAmount(), dayBookItemResponse.getBillId(),dayBookItemResponse.getWithdrawType(),
                        dayBookItemResponse.getTxFee(), dayBookItemResponse.getTaxFee(),dayBookItemResponse.getRealWithdrawAmount(),
                        dayBookItemResponse.getAppPayId(),dayBookItemResponse.getDetailRemark())));
            String billMonth = dayBookItemResponse.getBillMonth();
            // A null bill month throws NullPointerException through throwNpe, so the whole page
            // fails inside the success callback and never reaches the view.
            if (billMonth == null) {
                Intrinsics.throwNpe();
            }
            lastBillMonth=billMonth;
        }
        return arrayList;
    }

    /* accessors for DayBookPresenter */
    public final List<DayBookMultiItem> getDayBookList() {
        // Returns the presenter's own header list, not a copy; the cast only changes the declared
        // element type.
        return (List<DayBookMultiItem>) this.dayBookList;
    }

    /**
     * Returns the lazily created service; the property entry is read but does not change the
     * result.
     */
    private final DayBookService getDayBookModel() {
        Lazy delegate = this.dayBookModelHolder;
        KProperty property = $$delegatedProperties[0];
        return (DayBookService) delegate.getValue();
    }
}
