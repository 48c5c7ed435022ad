/*
 * Lists institutions for the user to pick from. Depending on the checkType extra, a pick either
 * returns that institution to the calling screen or opens an invitation screen for it. The
 * caller's org_id marks the institution already in use: it is passed to the adapter, and tapping
 * it does nothing. parseIntent creates the presenter and asks it to load, and showInstitutions
 * appends the results to the list the adapter was built from.
 */
package com.talnevel.agents.ui.institutions;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.agents.R;
import com.talnevel.agents.adapter.QueryInstitutionsAdapter;
import com.talnevel.agents.entity.response.Institutions;
import com.talnevel.agents.ui.account.invitation.InvitationJoinActivity;
import com.talnevel.agents.ui.base.UenBaseActivity;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class QueryInstitutionsActivity extends UenBaseActivity implements QueryInstitutionsContract.View {

    /**
     * Id of the caller's current institution, taken from the org_id extra and possibly null; taps
     * on the item with this id are ignored.
     */
    private String orgId;

    /**
     * Chooses the tap action: 0 returns a result, 1 opens InvitationJoinActivity, and any other
     * value makes taps do nothing. It stays 0 when the extra is absent.
     */
    private int checkType = 0;

    private List<Institutions> institutions = new ArrayList<>();

    private QueryInstitutionsAdapter adapter;

    private QueryInstitutionsContract.Presenter presenter;

    public static final Companion Companion = new Companion(null);


    @Override
    protected int getLayoutId() {

        return R.layout.institution_activity_query;
    }

    @Override
    public void parseIntent() {

        TextView tvCenter = (TextView) this.findViewById(R.id.tvCenter);
        tvCenter.setText("关联机构");
        Intent intent = this.getIntent();
        if (intent != null) {
            this.orgId = intent.getStringExtra("org_id");
            this.checkType = intent.getIntExtra("checkType", 0);
        }

        this.presenter = (QueryInstitutionsContract.Presenter) (new QueryInstitutionsPresenter((QueryInstitutionsContract.View) this, this));
        if (this.presenter != null) {

            this.presenter.loadInstitutions();
        }
    }

    @Override
    public void initViews() {

        RecyclerView queryRecyclerView = (RecyclerView) this.findViewById(R.id.queryRecyclerView);
        queryRecyclerView.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager((Context) this)));
        this.adapter = new QueryInstitutionsAdapter(this.institutions);
        queryRecyclerView = (RecyclerView) this.findViewById(R.id.queryRecyclerView);
        queryRecyclerView.setAdapter((RecyclerView.Adapter) this.adapter);
    }

    @Override
    public void initData() {

        if (this.adapter != null) {

            this.adapter.setOnItemClickListener((QueryInstitutionsAdapter.OnItemClickListener) (new QueryInstitutionsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Institutions bean) {

                    // A tap is dropped when the item's org id equals orgId. areEqual treats two
                    // nulls as equal, so when there is no org_id extra, a null bean or an item
                    // without an id is ignored as well.
                    if (Intrinsics.areEqual(bean != null ? bean.getOrgId() : null, orgId)) {
                        return;
                    }

                    switch (checkType) {
                        case 0: {
                            // For checkType 0 the selection goes back to the caller as RESULT_OK
                            // and this screen finishes. Null bean fields become null extras.
                            Intent intent = new Intent();
                            intent.putExtra("orgId", bean != null ? bean.getOrgId() : null);
                            intent.putExtra("orgName", bean != null ? bean.getOrgName() : null);
                            intent.putExtra("relationType", bean != null ? bean.getRelationType() : null);
                            intent.putExtra("orgNo", bean != null ? bean.getOrgCode() : null);
                            // The extras use keys orgId, orgName, relationType
                            // and orgNo.
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        }

                        case 1: {

                            // In invitation mode, items whose relation type is exactly "01" are
                            // skipped.
                            if (Intrinsics.areEqual(bean != null ? bean.getRelationType() : null, "01")) {
                                return;
                            }
                            UenBaseActivity activity = QueryInstitutionsActivity.this;
                            Pair[] pairs = new Pair[4];
                            // The invitation screen gets shareType TGB plus the item's id, name
                            // and code. The code falls back to an empty string when the bean or
                            // its code is null.
                            pairs[0] = TuplesKt.to("shareType", "TGB");
                            pairs[1] = TuplesKt.to("orgId", bean != null ? bean.getOrgId() : null);
                            pairs[2] = TuplesKt.to("orgName", bean != null ? bean.getOrgName() : null);
                            String orgNumber;

                            if (bean != null) {

                                orgNumber = bean.getOrgCode();
                                if (orgNumber == null) {
                                    orgNumber = "";
                                }
                            } else {
                                orgNumber = "";
                            }
                            pairs[3] = TuplesKt.to("orgNumber", orgNumber);
                            AnkoInternals.internalStartActivity((Context) activity, InvitationJoinActivity.class, pairs);
                            break;
                        }

                        default: {
                            break;
                        }
                    }
                }
            }));
        }
    }


    @Override
    public void showToast(String msg) {

        if (msg != null) {

            Toast toast = Toast.makeText(this, (CharSequence) msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }


    @Override
    public void showLoading() {

        // 以默认参数显示加载框
        UenBaseActivity.showLoadingDialog$default(this, null, 1, null);
    }


    @Override
    public void closeLoading() {

        this.dismissLoadingDialog();
    }

    @Override
    public void showInstitutions(List<Institutions> institutions) {

        // A null or empty list leaves the adapter unchanged.
        Boolean notEmpty = institutions != null ? !institutions.isEmpty() : null;
        if (notEmpty == null) {

            return;
        }

        if (notEmpty) {

            this.institutions.addAll((Collection) institutions);
            if (this.adapter != null) {

                // The adapter receives orgId each time data arrives, before the refresh, and the
                // new rows are appended to any existing ones.
                this.adapter.setOrgId(this.orgId);
            }

            if (this.adapter != null) {

                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The list is emptied when the screen is destroyed.
        if (!this.institutions.isEmpty()) {

            this.institutions.clear();
        }
    }


    /**
     * Empty holder; its public constructor only delegates to the private one, and the static
     * Companion field is built through it.
     */
    public static final class Companion {

        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
