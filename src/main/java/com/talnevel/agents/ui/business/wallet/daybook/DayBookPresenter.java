package com.talnevel.agents.ui.business.wallet.daybook;

import b.c.b.j;
import b.c.b.k;
import b.c.b.n;
import b.c.b.p;
import b.c_2;
import b.d_2;
import b.e.e;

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

/**
 * Presenter for the day book. loadMonthSummaries must succeed before loadDayBooks does anything,
 * because bill rows are grouped under the month headers it fetches.
 */
public final class DayBookPresenter extends BasePresenter<DayBookContract.DayBookView, UenBaseActivity> {
    static final e[] $$delegatedProperties = {(e) p.a(new n(p.D(DayBookPresenter.class), "dayBookModel",
            "getDayBookModel()Lcom/talnevel/agents/service/model/DayBookModel;"))};
    private final c_2 dayBookModelHolder;
    /**
     * Counts how many month headers from dayBookList have already been emitted across pages.
     */
    private int loadedCount = 0;
    /**
     * Month of the last bill emitted. "0" matches no real month, so the first bill always gets its
     * header.
     */
    private String lastBillMonth="0";
    private List<? extends DayBookMultiItem> dayBookList=new ArrayList();

    public DayBookPresenter(DayBookContract.DayBookView mView, UenBaseActivity mActivity) {
        super(mView, mActivity);
        j.c(mView, "view");
        j.c(mActivity, "activity");
        dayBookModelHolder = d_2.a((b.c.a.a_2) new DayBookModelFactory(mActivity));
    }

    public void loadMonthSummaries(String orgId, String relationType, String timeType, String timeS, String timeE) {
        j.c(orgId, "orgId");
        j.c(relationType, "relationType");
        j.c(timeType, "timeType");
        j.c(timeS, "timeS");
        j.c(timeE, "timeE");
        final class MonthTotalCallbacks extends k implements b.c.a.b_2 {
            MonthTotalCallbacks() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return b.n.aCZ;
            }

            public final void invoke(CallbackHolder<CommonResponse<List<DayBookMonthResponse>>> receiver) {
                j.c(receiver, "$receiver");
                receiver.setOnSubscribe((b.c.a.b_2) NoOpAction.INSTANCE);
                final class MonthSuccessAction extends k implements b.c.a.b_2 {
                    MonthSuccessAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return b.n.aCZ;
                    }

                    public final void invoke(CommonResponse<? extends List<DayBookMonthResponse>> it) {
                        j.c(it, "it");
                        // Replaces the headers and resets the paging state, so a new range starts
                        // emitting headers from the first one.
                        DayBookPresenter.this.dayBookList = DayBookPresenter.this.toMonthItems(it.getResult());
                        DayBookPresenter.this.lastBillMonth ="0";
                        DayBookPresenter.this.loadedCount =0;
                        DayBookContract.DayBookView view = DayBookPresenter.this.getView();
                        if (view != null) {
                            view.initMonth();
                        }
                    }
                }
                receiver.onSubscribe((b.c.a.b_2) new MonthSuccessAction());
                final class MonthErrorAction extends k implements b.c.a.b_2 {
                    MonthErrorAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return b.n.aCZ;
                    }

                    public final void invoke(ApiError error) {
                        DayBookContract.DayBookView view = DayBookPresenter.this.getView();
                        if (view != null) {
                            view.showToast(error != null ? error.getMsg() : null);
                        }
                        DayBookContract.DayBookView view2 = DayBookPresenter.this.getView();
                        if (view2 != null) {
                            // Paging is turned off when the headers cannot be loaded.
                            view2.setLoadMoreEnabled(false);
                        }
                    }
                }
                receiver.setOnError((b.c.a.b_2) new MonthErrorAction());
            }
        }
        getDayBookModel().getDayBookMonthTotal(orgId, relationType, timeType, timeS, timeE, (b.c.a.b_2) new MonthTotalCallbacks());
    }

    public void loadDayBooks(String orgId, String relationType, String timeType, String timeS, String timeE, int pageNo, int pageSize) {
        j.c(orgId, "orgId");
        j.c(relationType, "relationType");
        j.c(timeType, "timeType");
        j.c(timeS, "timeS");
        j.c(timeE, "timeE");
        // With no headers loaded, no request is sent; the view only has load-more enabled.
        if(dayBookList.isEmpty()){
            DayBookContract.DayBookView view = DayBookPresenter.this.getView();
            if (view != null) {
                view.setLoadMoreEnabled(true);
            }
            return;
        }
        final class DayBookListCallbacks extends k implements b.c.a.b_2 {
            DayBookListCallbacks() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((CallbackHolder) o);
                return b.n.aCZ;
            }

            public final void invoke(CallbackHolder<CommonResponse<List<DayBookItemResponse>>> receiver) {
                j.c(receiver, "$receiver");
                final class ListSubscribeAction extends k implements b.c.a.b_2 {
                    ListSubscribeAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((a.a.b.b_2) o);
                        return b.n.aCZ;
                    }

                    public final void invoke(a.a.b.b_2 it) {
                        DayBookContract.DayBookView view = DayBookPresenter.this.getView();
                        if (view != null) {
                            view.showLoading();
                        }
                    }
                }
                receiver.setOnSubscribe((b.c.a.b_2) new ListSubscribeAction());
                final class ListSuccessAction extends k implements b.c.a.b_2 {
                    ListSuccessAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((CommonResponse) o);
                        return b.n.aCZ;
                    }

                    public final void invoke(CommonResponse<? extends List<DayBookItemResponse>> it) {
                        j.c(it, "it");
                        DayBookContract.DayBookView view = DayBookPresenter.this.getView();
                        if (view != null) {
                            view.closeLoading();
                        }
                        DayBookContract.DayBookView view2 = DayBookPresenter.this.getView();
                        if (view2 != null) {
                            // Headers are inserted into this page as the bills are grouped.
                            view2.showDayBooks(groupByMonth(it.getResult(), pageNo), it.getPage());
                        }
                    }
                }
                receiver.onSubscribe((b.c.a.b_2) new ListSuccessAction());
                final class ListErrorAction extends k implements b.c.a.b_2 {
                    ListErrorAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((ApiError) o);
                        return b.n.aCZ;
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
                            view3.onLoadMoreFailed(pageNo);
                        }
                    }
                }
                receiver.setOnError((b.c.a.b_2) new ListErrorAction());
            }
        }
        DayBookService dayBookModel = getDayBookModel();
        dayBookModel.getDayBookList(orgId, relationType, timeType, timeS, timeE, pageNo, pageSize, (b.c.a.b_2) new DayBookListCallbacks());
    }

    /**
     * Turns each month summary into a header item of type 2 with its in and out totals. A null or
     * empty response gives an empty list.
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
     * Builds one page of rows in which a header precedes the first bill of each new month.
     * Example: headers [Jan, Feb] and bills Jan,Jan,Feb give H-Jan, b, b, H-Feb, b. This relies on
     * bills arriving in the same month order as the headers.
     */
    private final List<DayBookMultiItem> groupByMonth(List<DayBookItemResponse> response, int pageNo) {
        ArrayList arrayList = new ArrayList();
        // An empty page flushes every header not yet emitted, so months without bills still
        // appear.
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
            // A month change emits the next header in sequence, not one looked up by month;
            // loadedCount never passes the number of headers.
            if(!j.g(lastBillMonth,dayBookItemResponse.getBillMonth())){
                if(loadedCount<dayBookList.size()){
                    arrayList.add(dayBookList.get(loadedCount));
                    loadedCount++;
                }
            }
                // Type 1 marks a bill row.
                arrayList.add(new DayBookMultiItem(1, new ItemData(dayBookItemResponse.getDirection(), dayBookItemResponse.getBillType(),
                        dayBookItemResponse.getRemark(), dayBookItemResponse.getBillMonth(),dayBookItemResponse.getBillTime(),
                        dayBookItemResponse.getTradeAmount(), dayBookItemResponse.getBillId(),dayBookItemResponse.getWithdrawType(),
                        dayBookItemResponse.getTxFee(), dayBookItemResponse.getTaxFee(),dayBookItemResponse.getRealWithdrawAmount(),
                        dayBookItemResponse.getAppPayId(),dayBookItemResponse.getDetailRemark())));
            String billMonth = dayBookItemResponse.getBillMonth();
            if (billMonth == null) {
                // A null bill month makes this call throw.
                j.sl();
            }
            lastBillMonth=billMonth;
        }
        return arrayList;
    }

    /* accessors for DayBookPresenter */
    public final List<DayBookMultiItem> getDayBookList() {
        return (List<DayBookMultiItem>) this.dayBookList;
    }

    private final DayBookService getDayBookModel() {
        c_2 delegate = this.dayBookModelHolder;
        e property = $$delegatedProperties[0];
        return (DayBookService) delegate.getValue();
    }
}
