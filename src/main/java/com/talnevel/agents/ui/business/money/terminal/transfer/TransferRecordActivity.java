/*
 * Shows the allot records of the organisation stored in AppConfig as a paged list with
 * pull-to-refresh and load-more. loadPage sends every request through the presenter with a page
 * number. The presenter answers with showRecords or showRecordsError carrying that same number.
 * The number decides which indicator is stopped and whether the data replaces or extends the list.
 * The last page metadata is kept in page and drives load-more. Tapping a record opens
 * TransferRecordDetailActivity with its batch and the org extras.
 */
package com.talnevel.agents.ui.business.money.terminal.transfer;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talnevel.agents.R;
import com.talnevel.agents.adapter.TransferRecordAdapter;
import com.talnevel.agents.constant.AppConfig;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.common.ResponsePage;
import com.talnevel.agents.entity.response.TransferHistoryInfo;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.ArrayList;

/**
 * All allot records of the selected organisation, paged; a record opens its batch detail.
 */
public final class TransferRecordActivity extends UenBaseActivity implements SplashContract.View2, OnRefreshLoadMoreListener {
    /**
     * Page 0 is both the first request and the marker that showRecords uses to tell a refresh from
     * a load-more.
     */
    private static final int FIRST_PAGE = 0;
    private static final int PAGE_SIZE = 25;
    private final ArrayList<TransferHistoryInfo> records = new ArrayList<>();
    private TransferRecordAdapter adapter;
    private SplashContract.Presenter presenter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Paging metadata of the latest response that had a result; while it is null, load-more
     * requests nothing.
     */
    private ResponsePage page;
    private String orgId, orgName, orgNo, relationType;

    @Override
    protected int getLayoutId() {
        return R.layout.money_activity_transfer_record;
    }

    @Override
    public void parseIntent() {
        // Org data comes from the app-wide AppConfig, not from the intent.
        orgId = AppConfig.INSTANCE.getOrgId();
        orgName = AppConfig.INSTANCE.getOrgName();
        orgNo = AppConfig.INSTANCE.getOrgCode();
        relationType = AppConfig.INSTANCE.getRelationType();
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tvCenter)).setText("划拨记录");
        RecyclerView list = (RecyclerView) findViewById(R.id.rvTransferRecord);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TransferRecordAdapter(records);
        adapter.setEmptyView(R.layout.common_view_empty, (ViewGroup) list.getParent());
        list.setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshTransferRecord);
        presenter = new TransferRecordPresenter(this, this);
    }

    @Override
    public void initData() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                TransferHistoryInfo record = (TransferHistoryInfo) quickAdapter.getItem(position);
                if (record != null) {
                    startActivity(new Intent(TransferRecordActivity.this, TransferRecordDetailActivity.class)
                            .putExtra("allotBatch", record.getAllotBatch()).putExtra("org_id", orgId)
                            .putExtra("org_name", orgName).putExtra("org_no", orgNo)
                            .putExtra("relation_type", relationType));
                }
            }
        });
        // Without an org id no request is made. Only this first automatic load shows the loading
        // dialog; refresh and load-more pass false and rely on the layout's own indicator.
        if (orgId != null) {
            loadPage(FIRST_PAGE, true);
        }
    }

    private void loadPage(int pageNo, boolean showLoading) {
        presenter.getTransferRecords(orgId, relationType, "", "1", pageNo, PAGE_SIZE, showLoading);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        if (orgId == null) {
            layout.finishRefresh();
        } else {
            loadPage(FIRST_PAGE, false);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // Asks for pageNumber + 1 while totalPages is greater than pageNumber. With totalPages 4
        // and pageNumber 1 it loads page 2; once pageNumber reaches 4, the layout is marked as
        // having no more data.
        if (orgId != null && page != null && page.getTotalPages() > page.getPageNumber()) {
            loadPage(page.getPageNumber() + 1, false);
        } else {
            layout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showRecords(CommonResponse<? extends ArrayList<TransferHistoryInfo>> response, int pageNo) {
        // The indicators stop before the data check, so a response without a result still ends the
        // spinner.
        if (pageNo == FIRST_PAGE) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (response != null && response.getResult() != null) {
            // page is replaced only when a result exists, so a page without one leaves the
            // previous metadata in place.
            page = response.getPage();
            if (pageNo == FIRST_PAGE) {
                adapter.setNewData(response.getResult());
            } else {
                adapter.addData(response.getResult());
            }
        }
    }

    @Override
    public void showRecordsError(int pageNo) {
        if (pageNo == FIRST_PAGE) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog("");
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String msg) {
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
