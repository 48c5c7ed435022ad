/*
 * Shows a list of progress bars for one statistics tab, chosen by the index in the arguments. It
 * can also show a seven-day line chart. onCreateView binds the views, creates the presenter and
 * calls initViews. initViews labels the screen for the tab, reads the org ID from UserSessionCache
 * and asks the presenter for data. The presenter answers through showProgressList, which rebuilds
 * the rows. initViews runs again each time the fragment is shown, so the data refreshes. The chart
 * header toggles a child chart fragment, and the detail button opens a web page for the same org
 * ID.
 */
package com.talnevel.agents.ui.main.income;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.logging.core.Logger;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.bean.StaticProgressBean;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.UserInfo;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.ui.webview.CommonWebActivity;
import com.talnevel.agents.ui.webview.H5PageType;
import com.talnevel.agents.ui.webview.H5UrlProvider;
import com.talnevel.agents.util.ui.InstitutionCheckKt;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Describe:收益页面财务统计的进度条列表显示
 */
public final class IncomeStatisticsProgressFragment extends RxFragment implements View.OnClickListener, StatisticProgressContract.View {

    public static final Companion Companion = new Companion();
    public static final String TAG = "StatisticsProgress";
    public static final String TAB_INDEX = "index";

    /**
     * Tab index from the arguments. Bundle.getInt returns 0 when the key is missing, so an unset
     * index behaves like tab 0.
     */
    private int flag;

    private View contentView;
    private RelativeLayout rlShowChart;
    private Button btnCheckTradeDetail;
    private TextView tvLineChartDesc;
    private View line;
    private LinearLayout llProgress;
    private FrameLayout flLineChart;
    private ImageView ivIndicator;

    private boolean isShowChart = false;

    /**
     * Refreshed on every initViews, so the detail link always uses the org ID from the latest
     * refresh; null when no user info is cached.
     */
    private String orgId;

    /**
     * Created on the first expand and then kept. Later toggles only change the container's
     * visibility.
     */
    private IncomeLineChartFragment chartFragment;

    private StatisticProgressContract.Presenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        flag = arguments != null ? arguments.getInt(TAB_INDEX) : 0;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.main_fragment_income_statistic_progress, container, false);


        llProgress = contentView.findViewById(R.id.llProgress);
        rlShowChart = contentView.findViewById(R.id.rlShowChart);
        btnCheckTradeDetail = contentView.findViewById(R.id.btnCheckTradeDetail);

        tvLineChartDesc = contentView.findViewById(R.id.tvLineChartDesc);
        line = contentView.findViewById(R.id.lineChart);

        flLineChart = contentView.findViewById(R.id.flLineChart);
        ivIndicator = contentView.findViewById(R.id.ivIndicator);

        btnCheckTradeDetail.setOnClickListener(this);
        rlShowChart.setOnClickListener(this);

        // The presenter must exist before initViews, because initViews calls it.
        presenter = new StatisticsProgressPresenter(this, this);

        initViews();

        return contentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.log("IncomeStatisticsProgressFragment", "onHiddenChanged = " + flag + " --> " + hidden);

        // Each time the fragment is shown again, the labels and the data request are redone.
        if (!hidden) {
            initViews();
        }
    }

    /**
     * 初始化和刷新界面
     */
    private void initViews() {
        // Index 2 hides the chart toggle row and its divider. Index 0 also shows the trade-detail
        // button. Indexes 1 and 3 only change the chart caption. Any other index leaves the
        // inflated layout unchanged.
        switch (flag) {
            case 2:
                rlShowChart.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
            case 0:
                btnCheckTradeDetail.setVisibility(View.VISIBLE);
                tvLineChartDesc.setText("近七天交易走势");
                break;
            case 1:
                tvLineChartDesc.setText("近七天新增伙伴走势");
                break;
            case 3:
                tvLineChartDesc.setText("近七天新增商户走势");
                break;

        }

        //获取当前登录的机构ID
        CommonResponse<UserInfo> userInfoCommonResponse = UserSessionCache.instance.getUserInfo();
        // Either a null response or a null result gives a null orgId, which is still passed to the
        // presenter.
        orgId = userInfoCommonResponse != null && userInfoCommonResponse.getResult() != null ? userInfoCommonResponse.getResult().getOrgId() : null;
        //获取数据
        presenter.getProgressData(orgId, flag);

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void showToast(String message) {
    }

    //显示进度条列表
    @Override
    public void showProgressList(List<StaticProgressBean> list) {
        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        llProgress.removeAllViews();
        // All rows share one params object. The height is dp_36 in pixels, or WRAP_CONTENT when
        // the fragment has no context.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getContext() != null ? getContext().getResources().getDimensionPixelSize(R.dimen.dp_36) : ViewGroup.LayoutParams.WRAP_CONTENT);
        for (StaticProgressBean bean : list) {
            // Inflated with a null root, so the root's layout params from XML are dropped;
            // setLayoutParams below supplies them.
            View layout = LayoutInflater.from(getActivity()).inflate(R.layout.include_income_statistics_progress, null, false);
            layout.setLayoutParams(params);
            TextView tvLabel = layout.findViewById(R.id.tvLabel);
            ProgressBar progress = layout.findViewById(R.id.progress);
            TextView tvProgressAddValue = layout.findViewById(R.id.tvProgressAddValue);
            TextView tvProgressTotalValue = layout.findViewById(R.id.tvProgressTotalValue);
            tvLabel.setText(bean.getTitle());
            tvProgressAddValue.setText(bean.getAddDesc());
            tvProgressTotalValue.setText(bean.getTotalDesc());
            // The max is set before the progress values because ProgressBar clamps progress to the
            // current max. With the default max of 100, a progress of 150 set first would be
            // stored as 100.
            progress.setMax(bean.getMaxProgress());
            progress.setSecondaryProgress(bean.getSecondProgress());
            progress.setProgress(bean.getProgress());
            llProgress.addView(layout);
        }

    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by comparing view identity with the stored buttons.
        if (view == btnCheckTradeDetail) {
            //检查权限 -> 进行跳转
            if (getActivity() != null) {
                // A callback is passed to checkAuth. The callback opens CommonWebActivity with a
                // "url" extra: the SERVICE_TURNOVER page plus "?orgId=" and the current orgId, so
                // org 42 gives "...?orgId=42".
                InstitutionCheckKt.checkAuth((Activity) getActivity(), new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        AnkoInternals.internalStartActivity(getActivity(), CommonWebActivity.class, new Pair[]{new Pair<>("url", H5UrlProvider.INSTANCE.resolveUrl(H5PageType.SERVICE_TURNOVER) + "?orgId=" + orgId)});
                        return Unit.INSTANCE;
                    }
                });
            }
        } else if (view == rlShowChart) {
            Log.d(TAG, "rlShowChart -->" + this + " " + flag);
            showChart(!isShowChart);
        }
    }

    /**
     * 显示与隐藏折线图区域，动态添加折线图
     */
    private void showChart(boolean isShow) {
        if (isShow) {
            // The chart type comes from the tab index: 0 gives 21, 1 gives 22, 3 gives 23, and any
            // other index gives -1.
            if (chartFragment == null) {
                int chart;
                switch (flag) {
                    case 0:
                        chart = 21;
                        break;
                    case 1:
                        chart = 22;
                        break;
                    case 3:
                        chart = 23;
                        break;
                    default:
                        chart = -1;
                        break;
                }
                //新建fragment
                chartFragment = IncomeLineChartFragment.Companion.newInstance(chart, false);

                //添加fragment
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                if (ft != null) {
                    FragmentTransaction fragmentTransaction = ft.replace(R.id.flLineChart, chartFragment);
                    if (fragmentTransaction != null) {
                        fragmentTransaction.commit();
                    }
                }
            }
            flLineChart.setVisibility(View.VISIBLE);
            ivIndicator.setImageResource(R.drawable.ic_triangle_up);

        } else {
            flLineChart.setVisibility(View.GONE);
            ivIndicator.setImageResource(R.drawable.ic_triangle_down);
        }

        // The stored state is updated last, so the next header click requests the opposite state.
        isShowChart = isShow;
    }

    public static final IncomeStatisticsProgressFragment newInstance(int index) {
        return Companion.newInstance(index);
    }

    /**
     * Factory that puts the index under TAB_INDEX, which onCreate reads back. The private
     * constructor leaves the static field as the only instance.
     */
    public static final class Companion {
        public final IncomeStatisticsProgressFragment newInstance(int index) {
            IncomeStatisticsProgressFragment progressFragment = new IncomeStatisticsProgressFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(TAB_INDEX, index);
            progressFragment.setArguments(bundle);

            return progressFragment;
        }


        private Companion() {
        }
    }
}
