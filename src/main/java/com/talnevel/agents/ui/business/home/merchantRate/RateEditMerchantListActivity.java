/*
 * Shows a paged, searchable list of merchants under one institution whose relation type is "02",
 * and opens a merchant's rate detail or the all-merchants rate editor from it. initViews picks the
 * default institution from UserSession, builds the presenter, then calls setupList, which wires
 * the RecyclerView, pull-to-refresh and load-more and requests the first page. Every request goes
 * through loadPage to the presenter, and onMerchantsLoaded gets the answer, replacing the shared
 * merchants list when the page equals firstPage and appending otherwise. Tapping the institution
 * name or searching changes orgId or merPhone and reloads from page 0.
 */
package com.talnevel.agents.ui.business.home.merchantRate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnevel.agents.R;
import com.talnevel.agents.adapter.MerOrSubOrgListAdapter;
import com.talnevel.agents.constant.EventCode;
import com.talnevel.agents.constant.UserSession;
import com.talnevel.agents.entity.bean.MerOrSubOrgBean;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.common.ResponsePage;
import com.talnevel.agents.entity.eventbus.CommonEvent;
import com.talnevel.agents.entity.response.Institutions;
import com.talnevel.agents.entity.response.Merchant;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.institutions.QueryInstitutionsActivity;
import com.talnevel.agents.util.Validator;
import com.talnevel.agents.widget.sortList.ClearEditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Merchant list for rate editing
 */
public final class RateEditMerchantListActivity extends UenBaseActivity implements View.OnClickListener, MerchantListContract.View {

    /**
     * orgName, orgNo, orgId and relationType describe the selected institution; loadDefaultOrg
     * sets all four together, and onActivityResult replaces all four together.
     */
    private String orgName;
    private String orgNo;
    private String orgId;
    private String merName;
    /**
     * Phone filter sent with each query: null before any search, empty after a blank search, or
     * the trimmed keyword after a search that passes the mobile-number check.
     */
    private String merPhone;
    /**
     * Status filter sent with every merchant query; nothing on this screen changes it.
     */
    private String merStatus = "00";
    private String relationType;

    /**
     * Handed to the adapter in setupList and afterwards only changed in place by clear and add,
     * each time followed by notifyDataSetChanged; item clicks index into it by adapter position.
     */
    private ArrayList<MerOrSubOrgBean> merchants = new ArrayList<>();
    private MerOrSubOrgListAdapter adapter;
    /** 列表类型，传给MerOrSubOrgListAdapter */
    private int type = 11;
    private MerchantListContract.Presenter presenter;
    /**
     * Paging info from the latest response; null until the first response arrives, and while it is
     * null load-more just closes its footer.
     */
    private ResponsePage responsePage;
    /**
     * Page treated as the first page: a response for it replaces the list and ends the refresh,
     * any other page appends and ends load-more. Starts at 0, and refresh sets it back to 0.
     */
    private int firstPage;

    public static final Companion Companion = new Companion(null);

    /**
     * Static accessors that let the anonymous listeners in setupList read and write this
     * activity's private state; each takes the activity as its argument.
     */
    public static final String getRelationType(RateEditMerchantListActivity activity) {
        return activity.relationType;
    }

    public static final void setFirstPage(RateEditMerchantListActivity activity, int firstPage) {
        activity.firstPage = firstPage;
    }

    public static final ArrayList<MerOrSubOrgBean> getMerchants(RateEditMerchantListActivity activity) {
        return activity.merchants;
    }

    /**
     * Goes through loadPage, so it sends nothing until the presenter exists.
     */
    public static final void requestPage(RateEditMerchantListActivity activity, int page) {
        activity.loadPage(page);
    }

    public static final String getOrgId(RateEditMerchantListActivity activity) {
        return activity.orgId;
    }

    public static final int getFirstPage(RateEditMerchantListActivity activity) {
        return activity.firstPage;
    }

    public static final ResponsePage getResponsePage(RateEditMerchantListActivity activity) {
        return activity.responsePage;
    }

    /**
     * Order matters: the institution must be chosen before its name and number are shown and
     * before setupList, since setupList passes relationType to the adapter and its first loadPage
     * needs a non-null orgId.
     */
    @Override
    public void initViews() {

        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setText("");

        //默认选中关联类型为02的机构，可点击机构名称切换
        loadDefaultOrg();
        // no matching institution: the screen is already closing
        if (isFinishing()) {
            return;
        }
        TextView tvOrgName = (TextView) findViewById(R.id.tvOrgName);
        tvOrgName.setText((CharSequence)orgName);
        TextView tvOrgNumber = (TextView) findViewById(R.id.tvOrgNumber);
        tvOrgNumber.setText((CharSequence)orgNo);
        // Built after the institution is known and before setupList, because loadPage skips the
        // request while the presenter is null.
        presenter = new MerchantOrSubOrgPresenter((MerchantListContract.View) this, (UenBaseActivity) this);
        setupList();
    }

    /**
     * Registers this activity for three views; onClick tells them apart by comparing the clicked
     * view with each one.
     */
    @Override
    public void initData() {
        TextView tvOrgName = (TextView) findViewById(R.id.tvOrgName);
        tvOrgName.setOnClickListener((View.OnClickListener) this);
        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setOnClickListener((View.OnClickListener) this);
        ImageView ivFilterSearch = (ImageView) findViewById(R.id.ivFilterSearch);
        ivFilterSearch.setOnClickListener((View.OnClickListener) this);
    }

    @Override
    public void showLoading() {
        UenBaseActivity.showLoadingDialog$default(this, null, 1, null);
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View view) {
        // Opens the institution picker with request code 100; the choice returns through
        // onActivityResult.
        if (Intrinsics.areEqual(view, (TextView) findViewById(R.id.tvOrgName))) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivityForResult(this, QueryInstitutionsActivity.class, 100, new Pair[0]);
        } else if (Intrinsics.areEqual(view, (ImageView) findViewById(R.id.ivFilterSearch))) {
            // Search accepts only a blank keyword, which clears the phone filter, or a mobile
            // number, which becomes the filter; both reload from page 0, and any other text only
            // shows a toast, leaving the filter and the list unchanged.
            ClearEditText cetSearch = (ClearEditText) findViewById(R.id.cetSearch);
            Editable text = cetSearch.getText();
            String keyword = kotlin.text.StringsKt.trim((CharSequence) text).toString();
            // Example: input "  " trims to "", so merPhone becomes "" and page 0 is requested
            // again.
            if (!(((CharSequence) keyword).length() > 0)) {
                this.merPhone = "";
                this.loadPage(0);
            } else if (Validator.INSTANCE.isMobileNumber(keyword)) {
                this.merPhone = keyword;
                this.loadPage(0);
            } else {
                Toast toast = Toast.makeText(this, "", (int) 0);
                toast.show();

            }
        }else if(Intrinsics.areEqual(view,(TextView) findViewById(R.id.tvRight))){
            // Opens the all-merchants rate editor with request code 101, passing the selected
            // institution's id, number, name and relation type as extras.
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivityForResult(this, RateEditAllMerchantsActivity.class, 101, new Pair[]{kotlin.TuplesKt.to("orgId", orgId), kotlin.TuplesKt.to("orgNumber", orgNo), kotlin.TuplesKt.to("orgName", orgName), kotlin.TuplesKt.to("relation_type", relationType)});
        }
    }

    @Override
    public void onMerchantsLoaded(CommonResponse<? extends List<Merchant>> response, int
            currentPage) {
        // The refresh or load-more indicator is stopped before the null check, so it stops even
        // when response is null.
        if (currentPage == this.firstPage) {
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        } else {
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        }

        if (response != null) {
            // Saved for the next load-more decision, which compares its totalPages with its
            // pageNumber.
            this.responsePage = response.getPage();
            List merchantItem;
            // Example: a refresh with firstPage 0 and currentPage 0 clears the old rows first,
            // while a response for page 1 after that only adds its rows at the end.
            if (currentPage == this.firstPage) {
                this.merchants.clear();

                merchantItem = (List) response.getResult();
                if (merchantItem != null) {
                    Iterator iterator = merchantItem.iterator();
                    while (iterator.hasNext()) {
                        Merchant merchant = (Merchant) iterator.next();
                        // Each Merchant becomes a row with its first three fields null, carrying
                        // name, open date, status and shop id.
                        this.merchants.add(new MerOrSubOrgBean(null, null, null, merchant.getMerName(),
                                merchant.getOpenDate(), merchant.getMerStatus(), merchant.getShopId()));
                    }
                }
            } else {
                merchantItem = (List) response.getResult();
                if (merchantItem != null) {
                    Iterator iterator = merchantItem.iterator();
                    while (iterator.hasNext()) {
                        Merchant merchant = (Merchant) iterator.next();
                        this.merchants.add(new MerOrSubOrgBean(null, null, null, merchant.getMerName(),
                                merchant.getOpenDate(), merchant.getMerStatus(), merchant.getShopId()));
                    }
                }
            }

            MerOrSubOrgListAdapter listAdapter = this.adapter;
            if (listAdapter != null) {
                // Passes the current relation type to the adapter before redrawing, since the
                // institution picker may have changed it after the adapter was built.
                listAdapter.setRelationType(this.relationType);
            }

            listAdapter = this.adapter;
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(CommonEvent event) {
        EventCode code = event.getCode();
        // no event code is handled on this screen
        switch (code) {
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker result with request code 100 is handled. A choice with the same orgId is
        // ignored; a different one is taken only when its relation type is "02", which replaces
        // all four institution fields, updates the header and reloads from page 0, and otherwise
        // only a toast is shown.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data != null) {
                String tempOrgId = data.getStringExtra("orgId");
                String tempRelationType = data.getStringExtra("relationType");
                if (!Intrinsics.areEqual(this.orgId, tempOrgId)) {
                    if (Intrinsics.areEqual(tempRelationType,"02")){
                        this.orgId = tempOrgId;
                        this.orgName = data.getStringExtra("orgName");
                        this.orgNo = data.getStringExtra("orgNo");
                        this.relationType = tempRelationType;
                        TextView tvOrgnName = (TextView) findViewById(R.id.tvOrgName);
                        tvOrgnName.setText((CharSequence) orgName);
                        TextView tvOrgNumber = (TextView) findViewById(R.id.tvOrgNumber);
                        tvOrgNumber.setText((CharSequence) orgNo);
                        this.loadPage(0);
                    } else{
                        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            }
        }

    }

    /**
     * Takes the first institution in the session list whose relation type is "02" and returns. If
     * the list is null, empty or has no such entry, it shows a toast and finishes the activity,
     * which initViews then detects through isFinishing.
     */
    private final void loadDefaultOrg() {
        List relationMechanismList = UserSession.INSTANCE.getRelationMechanismList();
        if (relationMechanismList != null && !relationMechanismList.isEmpty()) {
            List bigPosMechanismList = UserSession.INSTANCE.getRelationMechanismList();
            if (bigPosMechanismList == null) {
                Intrinsics.throwNpe();
            }

            Iterator iterator = bigPosMechanismList.iterator();

            while (iterator.hasNext()) {
                Institutions institutions = (Institutions) iterator.next();
                if (Intrinsics.areEqual(institutions.getRelationType(),"02")) {
                    this.orgId = institutions.getOrgId();
                    this.orgNo = institutions.getOrgCode();
                    this.orgName = institutions.getOrgName();
                    this.relationType = institutions.getRelationType();
                    return;
                }
            }
        }

        Toast toast = Toast.makeText(this, "请先关联大POS机构", (int) 0);
        toast.show();
        this.finish();
    }

    private final void setupList() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcvRateEditMerchantList);
        if (recyclerView != null) {
            recyclerView.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager((Context) this)));
        }

        // Adapter gets the shared merchants list, list type 11, the relation type chosen in
        // initViews and false for its last argument.
        this.adapter = new MerOrSubOrgListAdapter(this.merchants, this.type, this.relationType,false);
        MerOrSubOrgListAdapter listAdapter = this.adapter;
        if (listAdapter != null) {
            RecyclerView list = (RecyclerView) findViewById(R.id.rcvRateEditMerchantList);
            // The empty view is attached to the RecyclerView's parent and shows while merchants
            // has no rows.
            listAdapter.setEmptyView(R.layout.common_view_empty, (ViewGroup) (list != null ? list.getParent() : null));
        }

        MerOrSubOrgListAdapter itemAdapter = this.adapter;
        if (itemAdapter != null) {
            itemAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap opens the merchant's rate detail only while the relation type is "02",
                    // passing the tapped row from merchants and the current orgId.
                    if (Intrinsics.areEqual(getRelationType(RateEditMerchantListActivity.this),"02")){
                      org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(RateEditMerchantListActivity.this, MerchantRateDetailActivity.class, new Pair[]{kotlin.TuplesKt.to("merchant_info", getMerchants(RateEditMerchantListActivity.this).get(position)), kotlin.TuplesKt.to("org_id", getOrgId(RateEditMerchantListActivity.this))});

                    }

                }
            }));
        }

        recyclerView = (RecyclerView) findViewById(R.id.rcvRateEditMerchantList);
        if (recyclerView != null) {
            recyclerView.setAdapter((RecyclerView.Adapter) this.adapter);
        }

        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) (new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
                @Override
                public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                    // Refresh resets firstPage to 0 and requests it, so the response replaces the
                    // list instead of adding to it.
                    setFirstPage(RateEditMerchantListActivity.this, 0);
                    requestPage(RateEditMerchantListActivity.this, getFirstPage(RateEditMerchantListActivity.this));
                }
            }));
        }

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        if (refreshLayout != null) {
            refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) (new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
                @Override
                public final void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                    // Load-more asks for pageNumber + 1 only while totalPages is greater than the
                    // last pageNumber; e.g. totalPages 3 and pageNumber 2 request page 3, while
                    // pageNumber 3 only closes the footer.
                    if (getResponsePage(RateEditMerchantListActivity.this) == null) {
                        SmartRefreshLayout layout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
                        if (layout != null) {
                            layout.finishLoadMore();
                        }

                    } else {
                        ResponsePage currentPage = getResponsePage(RateEditMerchantListActivity.this);
                        Integer pageValue;
                        if (currentPage != null) {
                            pageValue = currentPage.getTotalPages();
                        } else {
                            pageValue = null;
                        }

                        // A response page without totalPages or without pageNumber makes this
                        // throw a NullPointerException.
                        if (pageValue == null) {
                            Intrinsics.throwNpe();
                        }

                        int totalPage = pageValue.intValue();
                        currentPage = getResponsePage(RateEditMerchantListActivity.this);
                        Integer pageNumber;
                        if (currentPage != null) {
                            pageNumber = currentPage.getPageNumber();
                        } else {
                            pageNumber = null;
                        }

                        if (pageNumber == null) {
                            Intrinsics.throwNpe();
                        }

                        if (totalPage > pageNumber.intValue()) {
                            currentPage = getResponsePage(RateEditMerchantListActivity.this);
                            if (currentPage != null) {
                                pageValue = currentPage.getPageNumber();
                            } else {
                                pageValue = null;
                            }

                            if (pageValue == null) {
                                Intrinsics.throwNpe();
                            }

                            int page = pageValue + 1;
                            requestPage(RateEditMerchantListActivity.this, page);
                        } else {
                            SmartRefreshLayout layout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
                            if (layout != null) {
                                layout.finishLoadMore();
                            }

                        }
                    }
                }
            }));
        }

        // First load when the list is set up; firstPage is 0 at this point.
        this.loadPage(this.firstPage);
    }

    /**
     * Sends orgId, relationType, the name, phone and status filters, the requested page and a page
     * size of 20; answers arrive in onMerchantsLoaded. A null orgId throws a NullPointerException
     * here.
     */
    private final void loadPage(int page) {
        if (this.presenter != null) {
            MerchantListContract.Presenter currentPresenter = this.presenter;
            String currentOrgId = this.orgId;
            if (currentOrgId == null) {
                Intrinsics.throwNpe();
            }

            currentPresenter.queryMerchants(currentOrgId, this.relationType, this.merName, this.merPhone, this.merStatus, page, 20);
        }

    }

    @Override
    public void showToast(String message) {
        // A null message shows nothing.
        if (message != null) {
            Toast toast = Toast.makeText(this, (CharSequence) message, (int) 0);
            toast.show();

        }
    }

    @Override
    protected int getLayoutId() {
        return com.talnevel.agents.R.layout.rate_edit_activity_merchant_list;
    }

    /**
     * Reads nothing from the launching intent; the institution comes from UserSession or from the
     * picker.
     */
    @Override
    public void parseIntent() {
    }

    /**
     * Companion object for this class
     */
    public static final class Companion {
        /**
         * Has no members; the static Companion field holds its one instance.
         */
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
