/*
 * Shows authorization statistics for either merchants (type 11, the default) or sub-organizations
 * (any other type) of the current organization. initViews labels the views by type, loads the
 * organization from AppConfig, builds four tabs, creates the presenter and runs the first query.
 * The presenter answers through showMerchantsInfo or showSubOrgAuthInfo, which write counts into
 * tabs 1 to 3. Picking a different organization in QueryInstitutionsActivity, or receiving a
 * recommit event, reruns the query and posts CODE_QUERY_MERCHANT_LIST with the organization and
 * filters.
 */
package com.talnevel.agents.ui.business.home.merchant.list;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.agents.R;
import com.talnevel.agents.adapter.MerOrSubOrgAdapter;
import com.talnevel.agents.constant.AppConfig;
import com.talnevel.agents.constant.EventCode;
import com.talnevel.agents.entity.eventbus.CommonEvent;
import com.talnevel.agents.entity.eventbus.MerchantListQueryEvent;
import com.talnevel.agents.entity.response.MerchantsInfo;
import com.talnevel.agents.entity.response.SubOrgAuthInfo;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.institutions.QueryInstitutionsActivity;
import com.talnevel.agents.util.common.ReflectUtil;
import com.talnevel.agents.widget.sortList.ClearEditText;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MerchantOrSubOrgActivity
        extends UenBaseActivity
        implements View.OnClickListener,
        SubOrgAuthContract.View2 {
    public static final Companion companion = new Companion(null);
    private SubOrgAuthContract.Presenter presenter;
    private MerOrSubOrgAdapter adapter;
    private String merName;
    private String merPhone;
    private String orgId;
    private String orgName;
    private String orgNo;
    private String relationType;
    /**
     * 11 selects merchant mode and every other value selects sub-organization mode, in both
     * initViews and queryMerchants.
     */
    private int type=11;

    @Override
    public void parseIntent() {
        Intent intent = getIntent();
        // A missing intent and a missing extra both fall back to merchant mode.
        this.type = intent != null ? intent.getIntExtra("type", 11) : 11;
    }

    @Override
    public void initViews() {
        TextView centerView = (TextView) this.findViewById(R.id.tvCenter);
        CharSequence text;
        if (this.type == 11) {
            text = "";
        } else {
            text = "";
        }

        centerView.setText(text);
        TextView totalLabelView = (TextView) this.findViewById(R.id.tvTotalLabel);
        if (this.type == 11) {
            text = "";
        } else {
            text = "直属子机构数";
        }

        totalLabelView.setText(text);
        ClearEditText searchView = (ClearEditText) this.findViewById(R.id.cetSearch);
        String hint;
        if (this.type == 11) {
            hint = "请输入商户手机号";
        } else {
            hint = "请输入团队手机号";
        }

        searchView.setHint(hint);
        // Null config values become empty strings, so the null check in queryMerchants cannot fail
        // on the first load; an empty orgId or relationType is still sent to the presenter.
        String value = AppConfig.INSTANCE.getOrgId();
        if (value == null) {
            value = "";
        }

        this.orgId = value;
        value = AppConfig.INSTANCE.getOrgCode();
        if (value == null) {
            value = "";
        }

        this.orgNo = value;
        value = AppConfig.INSTANCE.getOrgName();
        if (value == null) {
            value = "";
        }

        this.orgName = value;
        value = AppConfig.INSTANCE.getRelationType();
        if (value == null) {
            value = "";
        }

        this.relationType = value;
        TextView orgNameView = (TextView) this.findViewById(R.id.tvOrgName);
        orgNameView.setText((CharSequence) this.orgName);
        TextView orgNumberView = (TextView) this.findViewById(R.id.tvOrgNumber);
        orgNumberView.setText((CharSequence) this.orgNo);
        // Tabs must exist before the first query returns, because the show methods look tabs up by
        // index and skip any that getTabAt reports as null.
        this.initTabs();
        // The presenter is created before queryMerchants runs, since queryMerchants silently does
        // nothing while it is null.
        this.presenter = (SubOrgAuthContract.Presenter)(new MerchantListPresenter((SubOrgAuthContract.View2) this, (UenBaseActivity) this));
        this.queryMerchants();
    }

    @Override
    public void initData() {
        ((TextView)this.findViewById(R.id.tvOrgName)).setOnClickListener((View.OnClickListener)this);
    }

    @Override
    public void showLoading() {
        // Passes no message, so the dialog shows its default text.
        UenBaseActivity.showLoadingDialog$default(this, (String)null, 1, (Object)null);
    }

    @Override
    public void closeLoading() {
        this.dismissLoadingDialog();
    }

    private final void initTabs() {
        // Four pages with blank titles; the titles of pages 1 to 3 are replaced later with the
        // counts from the show methods.
        ArrayList<String> titles = new ArrayList<>(Arrays.asList("", "", "", ""));
        int[] positions = {0, 1, 2, 3};
        // The adapter is built only once, so a repeated call reuses it instead of creating new
        // fragments.
        if (this.adapter == null) {
            this.adapter = new MerOrSubOrgAdapter(this.getSupportFragmentManager(), type,
                    positions, titles);
        }

        ViewPager pager = (ViewPager)this.findViewById(R.id.vpMerchantStat);
        pager.setAdapter(this.adapter);
        pager = (ViewPager)this.findViewById(R.id.vpMerchantStat);
        // A limit of 4 keeps all four pages alive, so switching tabs does not rebuild their
        // fragments.
        pager.setOffscreenPageLimit(4);
        TabLayout tabLayout = (TabLayout) this.findViewById(R.id.tlMerchantStat);
        ViewPager tabPager = (ViewPager)this.findViewById(R.id.vpMerchantStat);
        // This creates the tabs from the adapter's titles, and those tabs are what getTabAt finds
        // later.
        tabLayout.setupWithViewPager(tabPager);
        tabLayout = (TabLayout) this.findViewById(R.id.tlMerchantStat);
        // Converts 20 dp to pixels for the screen density; for example, a density of 2.0 gives 40
        // px per side.
        int leftMargin = org.jetbrains.anko.DimensionsKt.dip(this, 20);
        int rightMargin = org.jetbrains.anko.DimensionsKt.dip(this, 20);
        ReflectUtil.setTabMargins(tabLayout, leftMargin, rightMargin);
    }

    @Override
    public void onClick(View view) {
        if (view == this.findViewById(R.id.tvOrgName)) {
            // Request code 100 is the one onActivityResult checks for; the empty pair array sends
            // no extras.
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivityForResult(this, QueryInstitutionsActivity.class,
                    100, new kotlin.Pair[]{});
        }
    }

    @Override
    public void showMerchantsInfo(MerchantsInfo info) {
        // Only merchant mode sets the total here; in sub-organization mode the total arrives
        // through the CODE_REFRESH_SUB_ORG_TOTAL event.
        TextView totalView = (TextView) this.findViewById(R.id.tvMerchantTotal);
        totalView.setText((CharSequence) String.valueOf(info.getMerchantCount()));
        TabLayout.Tab tab = ((TabLayout) this.findViewById(R.id.tlMerchantStat))
                .getTabAt(1);
        if (tab != null) {
            // The label is the count followed by ")", so a pass count of 5 shows as "5)".
            tab.setText((CharSequence) ("" +
                    info.getPassCount() + ")"));
        }

        tab = ((TabLayout) this.findViewById(R.id.tlMerchantStat)).getTabAt(2);
        if (tab != null) {
            tab.setText((CharSequence) ("" +
                    info.getAuditCount() + ")"));
        }

        tab = ((TabLayout) this.findViewById(R.id.tlMerchantStat)).getTabAt(3);
        if (tab != null) {
            tab.setText((CharSequence) ("" +
                    info.getNoPassCount() + ")"));
        }

    }

    @Override
    public void showSubOrgAuthInfo(SubOrgAuthInfo info) {
        // Tabs 1 to 3 show the completed, incomplete and frozen counts in the same "count)" form
        // as merchant mode.
        TabLayout.Tab tab = ((TabLayout) this.findViewById(R.id.tlMerchantStat)).getTabAt(1);
        if (tab != null) {
            tab.setText((CharSequence) ("" +
                    info.getCompletedCertified() + ")"));
        }

        tab = ((TabLayout) this.findViewById(R.id.tlMerchantStat)).getTabAt(2);
        if (tab != null) {
            tab.setText((CharSequence) ("" +
                    info.getIncompleteStatistics() + ")"));
        }

        tab = ((TabLayout) this.findViewById(R.id.tlMerchantStat)).getTabAt(3);
        if (tab != null) {
            tab.setText((CharSequence) ("" +
                    info.getFreezeStatistics() + ")"));
        }

    }

    /**
     * Delivered on the main thread, so the view updates below happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(CommonEvent event) {
        switch (event.getCode()) {
            case CODE_REFRESH_SUB_ORG_TOTAL:
                // A null message leaves the current total as it is.
                if (event.getMsg() != null) {
                    TextView totalView = (TextView) this.findViewById(R.id.tvMerchantTotal);
                    totalView.setText((CharSequence) event.getMsg());
                }
                break;
            case CODE_RECOMMIT_ORG_AUTH_AFTER:
            case CODE_RECOMMIT_MERCHANT_AUTH_AFTER:
                // A recommit reruns the statistics only when both orgId and relationType are
                // non-empty; otherwise the event is ignored.
                if (this.orgId != null && this.orgId.length() > 0) {
                    if (this.relationType != null && this.relationType.length() > 0) {
                        this.queryMerchants();
                        EventBus eventBus = EventBus.getDefault();
                        EventCode code = EventCode.CODE_QUERY_MERCHANT_LIST;
                        // The event carries no message, only the organization and the name and
                        // phone filters in a MerchantListQueryEvent.
                        eventBus.post(new CommonEvent(code, (String)null,
                                new MerchantListQueryEvent(this.orgId, this.relationType, this.merName, this.merPhone)));
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of picking an institution in QueryInstitutionsActivity
        if(requestCode == 100 && resultCode == RESULT_OK && data != null){
            String orgId = this.orgId;
            String dataOrgId = data.getStringExtra("orgId");
            // Choosing the organization already shown changes nothing; TextUtils.equals also
            // treats two nulls as equal.
            if(!TextUtils.equals(orgId, dataOrgId)){
                // Extras missing from the result become null, and the check below then skips the
                // requery while the header still updates.
                this.orgId = data.getStringExtra("orgId");
                this.orgName = data.getStringExtra("orgName");
                this.orgNo = data.getStringExtra("orgNo");
                this.relationType = data.getStringExtra("relationType");
                TextView tvOrgName = (TextView)this.findViewById(R.id.tvOrgName);
                tvOrgName.setText((CharSequence)this.orgName);

                // The variable is reused here for the organization-number view.
                tvOrgName = (TextView)this.findViewById(R.id.tvOrgNumber);
                tvOrgName.setText((CharSequence)this.orgNo);
                if(this.orgId != null && this.orgId.length() > 0){
                    if(this.relationType != null && this.relationType.length() > 0){
                        this.queryMerchants();
                        EventBus eventBus = EventBus.getDefault();
                        EventCode code = EventCode.CODE_QUERY_MERCHANT_LIST;
                        eventBus.post(new CommonEvent(code,
                                (String)null, new
                                MerchantListQueryEvent(this.orgId, this.relationType, this.merName, this.merPhone)));
                    }
                }


            }
        }
    }

    private final void queryMerchants() {
        // The callers in this class make sure orgId is non-null before calling, either from
        // initViews or through the emptiness checks before the requery, so the explicit throw
        // below is not reached from them.
        if (this.type != 11) {
            SubOrgAuthContract.Presenter presenter = this.presenter;
            if (presenter != null) {
                String orgId = this.orgId;
                if (orgId == null) {
                    throw new NullPointerException();
                }

                // relationType may be empty on the first load, since initViews only replaces a
                // null value with an empty string.
                presenter.requestSubOrgAuthInfo(orgId, this.relationType);
            }
        } else {
            SubOrgAuthContract.Presenter presenter = this.presenter;
            if (presenter != null) {
                String orgId = this.orgId;
                if (orgId == null) {
                    throw new NullPointerException();
                }

                presenter.requestMerchantAuthInfo(orgId, this.relationType);
            }
        }

    }

    @Override
    public void showToast(String msg) {
        // A null message shows no toast.
        if (msg != null) {
            Toast toast = Toast.makeText(this, (CharSequence) msg, Toast.LENGTH_SHORT);
            toast.show();
        }


    }


    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_merchant_sub_org_list;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }


}
