/*
 * Shows five monthly team figures for the current organization and opens a web page with the
 * detail for whichever figure is tapped. On lazy view creation it inflates the layout, registers
 * with EventBus, looks up the views, builds a TeamInfoPresenter and requests team info for the org
 * id from AppConfig, then wires the click handlers. The presenter answers through showTeamInfo. A
 * CODE_REFRESH_ORG_DATA event repeats the same request, and the EventBus registration is paired
 * with the unregister in onDestroyViewLazy.
 */
package com.talnevel.agents.ui.business.partner;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevel.agents.R;
import com.talnevel.agents.constant.AppConfig;
import com.talnevel.agents.entity.eventbus.CommonEvent;
import com.talnevel.agents.entity.response.TeamInfoResponse;
import com.talnevel.agents.ui.base.UenBaseFragment;
import com.talnevel.agents.ui.main.partner.TeamInfoContract;
import com.talnevel.agents.ui.main.partner.TeamInfoPresenter;
import com.talnevel.agents.ui.webview.CommonH5Activity;
import com.talnevel.agents.ui.webview.H5PageType;
import com.talnevel.agents.util.ui.ViewUtilsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.internals.AnkoInternals;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PartnersPerformanceFragment extends UenBaseFragment implements View.OnClickListener, TeamInfoContract.TeamInfoView {
    /**
     * Shared factory; newInstance builds a fragment with no arguments, so all of its data comes
     * from AppConfig and the presenter.
     */
    public static final Factory factory = new Factory(null);

    private RelativeLayout monthNewAgentsLayout;
    private RelativeLayout monthNewMerchantLayout;
    private RelativeLayout monthNewTerminalLayout;
    private RelativeLayout monthIncomeLayout;
    private RelativeLayout monthTradeLayout;


    private TextView monthNewAgentsText;
    private TextView monthNewMerchantText;
    private TextView monthNewTerminalText;
    private TextView monthIncomeText;
    private TextView monthTradeText;

    /**
     * Null until loadData runs; both the first load and the refresh event skip the request while
     * it is null.
     */
    private TeamInfoContract.TeamInfoActions presenter;



    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        FragmentActivity activity = getActivity();
        // If the fragment is not attached to an activity, no layout is inflated and null is passed
        // as the content view.
        setContentView(activity != null ? ViewUtilsKt.inflateLayout(activity, R.layout.business_fragment_partner_trading) : null);

        // Registered here and unregistered in onDestroyViewLazy, so events arrive only while the
        // lazily created view exists.
        EventBus.getDefault().register(this);

        // initView must run before setClickListeners, which attaches listeners to the layouts that
        // initView stores; loadData sits between them.
        initView();
        loadData();
        setClickListeners();
    }

    private final void initView() {
        monthNewAgentsLayout = getContentView().findViewById(R.id.rlMonthNewAgents);
        monthNewMerchantLayout = getContentView().findViewById(R.id.rlMonthNewMerchant);
        monthNewTerminalLayout = getContentView().findViewById(R.id.rlMonthNewTerminal);
        monthIncomeLayout = getContentView().findViewById(R.id.rlMonthTotalIncome);
        monthTradeLayout = getContentView().findViewById(R.id.rlMonthTotalTransaction);

        monthNewAgentsText = getContentView().findViewById(R.id.tvMonthNewAgents);
        monthNewMerchantText = getContentView().findViewById(R.id.tvMonthNewMerchant);
        monthNewTerminalText = getContentView().findViewById(R.id.tvMonthNewTerminal);
        monthIncomeText = getContentView().findViewById(R.id.tvMonthTotalIncome);
        monthTradeText = getContentView().findViewById(R.id.tvMonthTotalTransaction);
    }

    /**
     * Creates the presenter, passing this fragment both as its first argument and as the view that
     * receives results, then requests data for the current org id; with no org id stored, no
     * request is made.
     */
    private final void loadData() {

        presenter = new TeamInfoPresenter(this, this);

        String orgId = AppConfig.INSTANCE.getOrgId();
        if (orgId != null) {
            TeamInfoContract.TeamInfoActions teamInfoActions = presenter;
            if (teamInfoActions != null) teamInfoActions.requestTeamInfo(orgId);
        }

    }

    private final void setClickListeners() {
        RelativeLayout relativeLayout = monthNewAgentsLayout;
        if (relativeLayout != null) relativeLayout.setOnClickListener(this);
        RelativeLayout relativeLayout2 = monthNewMerchantLayout;
        if (relativeLayout2 != null) relativeLayout2.setOnClickListener(this);
        RelativeLayout relativeLayout3 = monthNewTerminalLayout;
        if (relativeLayout3 != null) relativeLayout3.setOnClickListener(this);
        RelativeLayout relativeLayout4 = monthIncomeLayout;
        if (relativeLayout4 != null) relativeLayout4.setOnClickListener(this);
        RelativeLayout relativeLayout5 = monthTradeLayout;
        if (relativeLayout5 != null) relativeLayout5.setOnClickListener(this);
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finds which of the five layouts was tapped by comparing the view with the stored fields; a
     * view that matches none leaves pageType null, and nothing is launched.
     */
    @Override
    public void onClick(View view) {
        H5PageType pageType = null;

        if (Intrinsics.areEqual(view, monthNewAgentsLayout)) {
            pageType = H5PageType.MONTH_NEW_AGENTS;
        } else if (Intrinsics.areEqual(view, monthNewMerchantLayout)) {
            pageType = H5PageType.MONTH_NEW_MERCHANT;
        } else if (Intrinsics.areEqual(view, monthNewTerminalLayout)) {
            pageType = H5PageType.MONTH_NEW_BIND_TERMINAL;
        } else if (Intrinsics.areEqual(view, monthIncomeLayout)) {
            pageType = H5PageType.MONTH_INCOME;
        } else if (Intrinsics.areEqual(view, monthTradeLayout)) {
            pageType = H5PageType.MONTH_TRADE;
        }

        // Starts CommonH5Activity with the page type under the URL key and the org id under the
        // org id key; String.valueOf turns a null org id into the text "null" rather than leaving
        // the extra out.
        if (pageType != null)
            AnkoInternals.internalStartActivity(getActivity(), CommonH5Activity.class, new Pair[]{
                    TuplesKt.to(CommonH5Activity.Companion.getUrlKey(), pageType),
                    TuplesKt.to(CommonH5Activity.Companion.getOrgIdKey(), String.valueOf(AppConfig.INSTANCE.getOrgId()))
            });
    }

    /**
     * Presenter callback; each text view receives its matching response field, and a view that was
     * not found in the layout is skipped.
     */
    @Override
    public void showTeamInfo(TeamInfoResponse info) {
        if (monthNewAgentsText != null) monthNewAgentsText.setText(info.getMonthAddAgentTotal());
        if (monthNewMerchantText != null) monthNewMerchantText.setText(info.getMonthAddShopTotal());
        if (monthNewTerminalText != null) monthNewTerminalText.setText(info.getTerminalTotal());
        if (monthIncomeText != null) monthIncomeText.setText(info.getMonthIncomeAmount());
        if (monthTradeText != null) monthTradeText.setText(info.getMonthTransAmount());

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * Delivered on the main thread, so the presenter call runs there. Only CODE_REFRESH_ORG_DATA
     * does any work: it re-requests team info for the org id read at that moment, and every other
     * code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(CommonEvent event) {

        switch (event.getCode()) {
            case CODE_REFRESH_ORG_DATA:
                String orgId1 = AppConfig.INSTANCE.getOrgId();
                if (orgId1 != null) {
                    TeamInfoContract.TeamInfoActions teamInfoActions = presenter;
                    if (teamInfoActions != null) teamInfoActions.requestTeamInfo(orgId1);
                }
                break;
            default:
                break;
        }
    }

    public static final class Factory {

        public final PartnersPerformanceFragment newInstance() {
            return new PartnersPerformanceFragment();
        }

        private Factory() {
        }

        /**
         * Only delegates to the private constructor; the static factory field passes null for the
         * marker.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

}
