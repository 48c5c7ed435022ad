/*
 * Shows a pull-to-refresh list of points records for the signed-in user's organisation. initViews
 * builds the presenter and the adapter over integralList, wires the RecyclerView, and starts a
 * first load in loading-dialog mode. initData hooks the refresh layout to onRefresh, which empties
 * the list and reloads in refresh mode. The presenter then calls showLoading/closeLoading or
 * stopRefresh, and after that either showIntegralDetails, which appends the rows, or showToast
 * with the error. integralList is the state that the load, refresh and destroy paths all touch.
 */
package com.talnevel.agents.ui.account.integral;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.talnevel.agents.R;
import com.talnevel.agents.adapter.IntegralDetailAdapter;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.UserInfo;
import com.talnevel.agents.entity.response.IntegralDetailResponse;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.ArrayList;
import java.util.List;

public final class IntegralDetailActivity extends UenBaseActivity implements com.scwang.smartrefresh.layout.listener.OnRefreshListener, IntegralDetailContract.IntegralDetailView {
    private IntegralDetailAdapter adapter;
    private IntegralDetailContract.IntegralDetailPresenter presenter;
    /**
     * Rows handed to the adapter. showIntegralDetails only appends to this list, so any path that
     * reloads must clear it first.
     */
    private ArrayList<IntegralDetailResponse> integralList = new ArrayList<>();

    @Override
    public void initViews() {
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        tvCenter.setText("");
        this.presenter = new IntegralDetailPresenterImpl(this, this);
        this.adapter = new IntegralDetailAdapter(this.integralList);
        IntegralDetailAdapter integralDetailAdapter = this.adapter;
        if (integralDetailAdapter != null) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rlIntegralDetailList);
            // The empty placeholder is attached to the RecyclerView's parent. If the list view is
            // missing, null is passed as that parent.
            integralDetailAdapter.setEmptyView(R.layout.common_view_empty, (ViewGroup) (recyclerView != null ? recyclerView.getParent() : null));
        }
        RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.rlIntegralDetailList);
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(this.adapter);
        }
        RecyclerView recyclerView3 = (RecyclerView) findViewById(R.id.rlIntegralDetailList);
        if (recyclerView3 != null) {
            recyclerView3.setLayoutManager(new LinearLayoutManager(this));
        }
        // With no cached session or no UserInfo result, no request is made and the list stays
        // empty. The false argument selects loading-dialog mode rather than refresh mode.
        if (UserSessionCache.instance.getUserInfo() != null) {
            CommonResponse userInfo = UserSessionCache.instance.getUserInfo();
            UserInfo userInfo2 = userInfo != null ? (UserInfo) userInfo.getResult() : null;
            if (userInfo2 != null) {
                IntegralDetailContract.IntegralDetailPresenter integralDetailPresenter = this.presenter;
                if (integralDetailPresenter != null) {
                    integralDetailPresenter.loadIntegralDetails(userInfo2.getOrgId(), false);
                }
            }
        }
    }

    @Override
    public void initData() {
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) this);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing before the reload keeps rows from doubling. With 5 rows shown and 5 returned,
        // skipping this would leave 10 rows after addAll.
        if (this.integralList.size() > 0) {
            this.integralList.clear();
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
        if (UserSessionCache.instance.getUserInfo() != null) {
            CommonResponse userInfo = UserSessionCache.instance.getUserInfo();
            UserInfo userInfo2 = userInfo != null ? (UserInfo) userInfo.getResult() : null;
            if (userInfo2 != null) {
                IntegralDetailContract.IntegralDetailPresenter integralDetailPresenter = this.presenter;
                if (integralDetailPresenter != null) {
                    // true makes the presenter end the pull indicator through stopRefresh instead
                    // of opening the loading dialog.
                    integralDetailPresenter.loadIntegralDetails(userInfo2.getOrgId(), true);
                }
            }
        }
    }

    @Override
    public void parseIntent() {
    }

    @Override
    public void showLoading() {
        // Calls the base class's Kotlin default-argument helper. The mask 1 leaves its first
        // parameter at the default.
        UenBaseActivity.showLoadingDialog$default(this, null, 1, null);
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showIntegralDetails(List<IntegralDetailResponse> list) {
        // A null result from the server leaves the list and the adapter untouched.
        if (list != null) {
            this.integralList.addAll(list);
            IntegralDetailAdapter integralDetailAdapter = this.adapter;
            if (integralDetailAdapter != null) {
                integralDetailAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void stopRefresh() {
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // The isRefreshing check means finishRefresh only ends a pull that is still in progress.
        if (smartRefreshLayout.isRefreshing()) {
            ((SmartRefreshLayout) findViewById(R.id.refreshLayout)).finishRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the held rows after the base class's teardown has run.
        if (this.integralList.size() > 0) {
            this.integralList.clear();
        }
    }

    @Override
    public void showToast(String str) {
        // A null message, as sent for a null ApiError, shows nothing.
        if (str != null) {
            Toast makeText = Toast.makeText(this, str, Toast.LENGTH_SHORT);
            makeText.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_integral_detail;
    }
}
