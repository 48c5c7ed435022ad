/*
 * Shows the terminals of one allotment batch for an organisation, with a search box and have/no
 * counts. parseIntent reads the batch and organisation extras and fills the header. initViews
 * connects a TerminalListPresenter and an adapter to the list and requests the first load, which
 * needs orgId to be set already. The presenter answers through showTerminalList, which swaps the
 * adapter data and recounts. Tapping the filter icon stores the trimmed search text in searchKey
 * and repeats the same load with it.
 */
package com.talnevel.agents.ui.business.money.terminal.transfer;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.agents.R;
import com.talnevel.agents.adapter.TransferRecordDetailAdapter;
import com.talnevel.agents.entity.response.TerminalInfo;
import com.talnevel.agents.ui.base.UenBaseActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TransferRecordDetailActivity extends UenBaseActivity implements View.OnClickListener, PhonePermissionHelper.View {

    public static final Companion Companion = new Companion(null);
    private String allotBatch;
    private String orgId;
    private String orgName;
    private String orgNo;
    private String relationType;
    /**
     * Starts empty, so the load made from initViews sends an empty search key; onClick and
     * setSearchCursorVisible(false) change it later.
     */
    private String searchKey = "";
    /**
     * Handed to the adapter at construction; showTerminalList later replaces this reference and
     * pushes the new list through setNewData.
     */
    private ArrayList<TerminalInfo> terminals = new ArrayList<TerminalInfo>();
    private LinearLayoutManager layoutManager;
    private TransferRecordDetailAdapter adapter;
    private PhonePermissionHelper.Presenter presenter;


    @Override
    protected int getLayoutId() {
        return R.layout.money_activity_record_detail;
    }

    @Override
    public void parseIntent() {
        Intent localIntent = getIntent();
        // Without an intent every extra stays null and the header is left unfilled; the null orgId
        // then makes the load in initViews throw.
        if (localIntent != null) {
            this.allotBatch = localIntent.getStringExtra("allotBatch");
            this.orgId = localIntent.getStringExtra("org_id");
            this.orgName = localIntent.getStringExtra("org_name");
            this.orgNo = localIntent.getStringExtra("org_no");
            this.relationType = localIntent.getStringExtra("relation_type");

            this.fillOrgInfo();
        }
    }

    /**
     * The search box cursor starts hidden and appears on the first touch, see initData.
     */
    @Override
    public void initViews() {
        ((EditText) findViewById(R.id.etSearch)).setCursorVisible(false);
        this.presenter = (PhonePermissionHelper.Presenter) (new TerminalListPresenter((PhonePermissionHelper.View) this, (UenBaseActivity) this));
        this.layoutManager = new LinearLayoutManager((Context) this);
        this.adapter = new TransferRecordDetailAdapter(this.terminals);
        RecyclerView rcvTerminal = (RecyclerView) this.findViewById(R.id.rcvTerminal);
        if (rcvTerminal != null) {
            rcvTerminal.setLayoutManager((RecyclerView.LayoutManager) this.layoutManager);
        }

        RecyclerView rcvTerminalList = (RecyclerView) this.findViewById(R.id.rcvTerminal);
        if (rcvTerminalList != null) {
            rcvTerminalList.setAdapter((RecyclerView.Adapter) this.adapter);
        }

        PhonePermissionHelper.Presenter currentPresenter = this.presenter;
        if (currentPresenter != null) {
            // orgId must be non-null, or Intrinsics.throwNpe raises a NullPointerException; a null
            // allotBatch is sent as an empty string, while relationType is passed as is, even when
            // null.
            String currentOrgId = this.orgId;
            if (currentOrgId == null) {
                Intrinsics.throwNpe();
            }

            String currentRelationType = this.relationType;
            String batch = this.allotBatch;
            if (batch == null) {
                batch = "";
            }

            currentPresenter.loadTerminalList(currentOrgId, currentRelationType, batch, this.searchKey);
        }

    }

    @Override
    public void initData() {
        ((EditText) this.findViewById(R.id.etSearch)).setOnTouchListener((View.OnTouchListener) (new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                // Action 0 is MotionEvent.ACTION_DOWN; returning false leaves the touch
                // unconsumed, so the EditText still handles it as usual.
                if (event.getAction() == 0) {
                    TransferRecordDetailActivity.this.setSearchCursorVisible(true);
                }

                return false;
            }
        }));
        ((ImageView) this.findViewById(R.id.ivFilterSearch)).setOnClickListener((View.OnClickListener) this);
    }

    /**
     * Terminals whose preferentiaMark equals "1" count as having; any other value, including null,
     * counts as not having. For marks "1", "0" and null the three labels read 3, 1 and 2. A null
     * list makes the loop throw.
     */
    @Override
    public void showTerminalList(ArrayList<TerminalInfo> data) {
        int hasTerminals = 0;
        int noTerminals = 0;

        this.terminals = data;
        TransferRecordDetailAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.setNewData((List) data);
        }


        for (TerminalInfo terminalInfo: data) {
            if (!Intrinsics.areEqual(terminalInfo.getPreferentiaMark(), "1")) {
                ++noTerminals;
            } else {
                ++hasTerminals;
            }

        }

        // The total is the list size, so have plus no always equals it.
        TextView tvTotal = (TextView) this.findViewById(R.id.tvTerminalDetailTotal);
        Intrinsics.checkExpressionValueIsNotNull(tvTotal, "tvTerminalDetailTotal");
        tvTotal.setText((CharSequence) String.valueOf(data.size()));
        TextView tvHave = (TextView) this.findViewById(R.id.tvTerminalDetailHave);
        Intrinsics.checkExpressionValueIsNotNull(tvHave, "tvTerminalDetailHave");
        tvHave.setText((CharSequence) String.valueOf(hasTerminals));
        TextView tvNo = (TextView) this.findViewById(R.id.tvTerminalDetailNo);
        Intrinsics.checkExpressionValueIsNotNull(tvNo, "tvTerminalDetailNo");
        tvNo.setText((CharSequence) String.valueOf(noTerminals));
    }

    @Override
    public void showLoading() {
        // Mask 1 tells the default-argument helper to use the default for its first parameter, the
        // message, so the null passed here is not used.
        UenBaseActivity.showLoadingDialog$default(this, (String) null, 1, (Object) null);
    }

    @Override
    public void closeLoading() {
        this.dismissLoadingDialog();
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
    public void onClick(View view) {

        EditText etSearch = (EditText) findViewById(R.id.etSearch);

        // Only the filter icon starts a search; other views that route clicks here are ignored.
        if (Intrinsics.areEqual(view, (ImageView) this.findViewById(R.id.ivFilterSearch))) {
            String tempSearchKey = "";

            if (etSearch != null) {
                Editable text = etSearch.getText();
                Intrinsics.checkExpressionValueIsNotNull(text, "text");
                CharSequence textChars = (CharSequence) text;
                // Leading and trailing whitespace is dropped, so "  abc " searches for "abc", and
                // an empty box gives an empty key.
                tempSearchKey = StringsKt.trim(textChars).toString();
                if (tempSearchKey == null) {
                    tempSearchKey = "";
                }
            }

            searchKey = tempSearchKey;

            PhonePermissionHelper.Presenter currentPresenter = this.presenter;
            if (currentPresenter != null) {
                // The same null rules apply as in the first load: a null orgId throws and a null
                // batch is sent as empty.
                String currentOrgId = this.orgId;
                if (currentOrgId == null) {
                    Intrinsics.throwNpe();
                }

                String currentRelationType = this.relationType;
                String batch = this.allotBatch;
                if (batch == null) {
                    batch = "";
                }

                currentPresenter.loadTerminalList(currentOrgId, currentRelationType, batch, this.searchKey);
            }
        }


    }

    /**
     * Sets the header from orgName and orgNo; checkExpressionValueIsNotNull throws if either view
     * is missing from the layout.
     */
    private final void fillOrgInfo() {
        TextView tvOrgName = (TextView) this.findViewById(R.id.tvOrgName);
        Intrinsics.checkExpressionValueIsNotNull(tvOrgName, "tvOrgName");
        tvOrgName.setText((CharSequence) this.orgName);
        TextView tvOrgNumber = (TextView) this.findViewById(R.id.tvOrgNumber);
        Intrinsics.checkExpressionValueIsNotNull(tvOrgNumber, "tvOrgNumber");
        tvOrgNumber.setText((CharSequence) this.orgNo);
    }

    /**
     * Showing only reveals the cursor; hiding also empties the box and resets searchKey, without
     * asking the presenter to reload.
     */
    private final void setSearchCursorVisible(boolean visible) {
        if (visible) {
            EditText etSearch = (EditText) this.findViewById(R.id.etSearch);
            Intrinsics.checkExpressionValueIsNotNull(etSearch, "etSearch");
            etSearch.setCursorVisible(true);
        } else {
            EditText etSearch = (EditText) this.findViewById(R.id.etSearch);
            Intrinsics.checkExpressionValueIsNotNull(etSearch, "etSearch");
            etSearch.setCursorVisible(false);
            ((EditText) this.findViewById(R.id.etSearch)).setText("");
            this.searchKey = "";
        }

    }

    /**
     * Holds no members; the marker constructor just forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
