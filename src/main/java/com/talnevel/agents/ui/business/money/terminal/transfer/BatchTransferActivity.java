/*
 * Runs a batch transfer of terminals to a partner once the user has picked a partner, a terminal
 * model and a start and end number. The partner comes back from PartnerSortListActivity through
 * onActivityResult, and the model comes from a picker built from types the presenter loads. Edits
 * to either range field are passed to a DebounceHandler, whose callback runs validateAndQueryCount
 * to ask the presenter how many terminals the range holds. The presenter answers through the
 * TransferView methods, and updateConfirmButton recomputes the button from the shared fields after
 * each change. Confirming opens a TerminalTransferDialog whose listener submits the transfer, and
 * the result closes the activity with RESULT_OK.
 */
package com.talnevel.agents.ui.business.money.terminal.transfer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import com.talnevel.agents.R;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.UserInfo;
import com.talnevel.agents.entity.response.BatchTranfersTerminalInfo;
import com.talnevel.agents.entity.response.OwnTerminalType;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.business.service.partner.PartnerSortListActivity;
import com.talnevel.agents.util.common.DebounceHandler;
import com.talnevel.agents.util.common.QueryCallback;
import com.talnevel.agents.widget.dialog.TerminalTransferDialog;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：批量划拨页
 */
public final class BatchTransferActivity extends UenBaseActivity implements View.OnClickListener, View.OnTouchListener, TransferContract.TransferView {

    /**
     * Request code that lets onActivityResult tell the partner pick apart from other results.
     */
    private final int REQUEST_PARTNER = 101;
    /**
     * Used as the log tag and also as the fragment tag when the confirm dialog is shown.
     */
    private final String TAG = "BatchTransferActivity";

    private ArrayList<OwnTerminalType> terminalTypes; //所有可拨出的机具品牌
    private String partnerName;                       //选择的合作伙伴名
    private String partnerOrgId;                      //合作伙伴的orgId
    private String rangeStart;
    private String rangeEnd;
    /**
     * Zero means no valid count for the current range. Both range watchers reset it, so the
     * confirm step can never use a count from an older range.
     */
    private int count;                                //区间内可调拨的机具数量

    private String orgId;
    /**
     * Index into terminalTypes set by the model picker; -1 means no model chosen yet and blocks
     * querying and confirming.
     */
    private int selectedIndex = -1;
    private TerminalTransferDialog transferDialog;

    private TransferContract.TransferPresenter presenter;

    /**
     * Holds back range queries while the user types; its callback reads the current fields rather
     * than the posted query string.
     */
    private DebounceHandler mainHandler;


    @Override
    protected int getLayoutId() {
        return R.layout.money_activity_batch_transfer;
    }

    @Override
    public void parseIntent() {
    }

    @Override
    public void initViews() {
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        tvCenter.setText("");
        EditText etRangeStart = (EditText) findViewById(R.id.etRangeStart);
        // The cursor stays hidden until the field is first touched (see onTouch).
        etRangeStart.setCursorVisible(false);

        // Bound to the main looper, so the posted query is handled on the main thread's message
        // queue.
        mainHandler = new DebounceHandler(Looper.getMainLooper());

        presenter = new TerminalTransferPresenter(BatchTransferActivity.this, this);

        // orgId stays null if either the cached response or its result is missing; loading
        // terminal types, querying counts and submitting all need it.
        CommonResponse<UserInfo> userInfoResponse = UserSessionCache.instance.getUserInfo();
        UserInfo userInfo = null;
        if (userInfoResponse != null) {
            userInfo = userInfoResponse.getResult();
        }
        orgId = userInfo != null ? userInfo.getOrgId() : null;
    }

    @Override
    public void initData() {
        ((RelativeLayout) findViewById(R.id.rlChoosePartner)).setOnClickListener(BatchTransferActivity.this);
        ((RelativeLayout) findViewById(R.id.rlTerminalModel)).setOnClickListener(BatchTransferActivity.this);
        ((LinearLayout) findViewById(R.id.llTerminalModel)).setOnClickListener(BatchTransferActivity.this);
        ((Button) findViewById(R.id.btnConfirm)).setOnClickListener(BatchTransferActivity.this);
        ((EditText) findViewById(R.id.etRangeStart)).setOnTouchListener(BatchTransferActivity.this);

        ((EditText) findViewById(R.id.etRangeStart)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                com.logging.core.Logger.d(TAG, "afterTextChanged " + (s == null ? null : s.toString()));
                // Stored as typed; validateAndQueryCount parses it as a number later, not here.
                rangeStart = s == null ? null : s.toString();
                // The count of the old range no longer holds, whether or not a new query answers.
                count = 0;
                TextView tvTransferCount = (TextView) findViewById(R.id.tvTransferCount);
                tvTransferCount.setText("");

                // A count query is posted only once both ends are filled in; otherwise the count
                // simply stays cleared.
                if (!TextUtils.isEmpty(rangeStart) && !TextUtils.isEmpty(rangeEnd)) {
                    if (mainHandler != null) {
                        mainHandler.postQuery(rangeStart);
                    }
                }
            }
        });
        ((EditText) findViewById(R.id.etRangeEnd)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                rangeEnd = s == null ? null : s.toString();
                // Same reset as in the start watcher, so changing either end invalidates the count
                // shown.
                count = 0;
                TextView tvTransferCount = (TextView) findViewById(R.id.tvTransferCount);
                tvTransferCount.setText("");

                if (!TextUtils.isEmpty(rangeStart) && !TextUtils.isEmpty(rangeEnd)) {
                    if (mainHandler != null) {
                        mainHandler.postQuery(rangeStart);
                        return;
                    }
                }
            }
        });

        if (mainHandler != null) {
            // Each debounced query ends in validateAndQueryCount, which does the real checks
            // before any request.
            mainHandler.setCallback(new QueryCallback() {
                @Override
                public void onQuery(String query) {
                    com.logging.core.Logger.d(TAG, "go query count!");
                    validateAndQueryCount();
                }
            });
        }
    }


    @Override
    public void showOwnTerminalTypes(ArrayList<OwnTerminalType> data) {
        // Stored even when empty; an empty list then stops count queries, confirming and the
        // enable check, while a null list does not stop those checks by itself.
        terminalTypes = data;
        if (terminalTypes == null || terminalTypes.isEmpty()) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            return;
        }

        // Opening the picker right after loading means the first tap on the model row both loads
        // the types and shows the choice.
        showTerminalModelPicker(data);
    }

    @Override
    public void showAvailableTerminalCount(String count) {
        if (count != null) {
            try {
                // A reply of "12" sets count to 12 and shows it; a reply that won't parse resets
                // count to 0 and clears the text, which keeps confirm disabled.
                this.count = Integer.parseInt(count);
                TextView tvTransferCount = (TextView) findViewById(R.id.tvTransferCount);
                tvTransferCount.setText("" + count);
            } catch (NumberFormatException e) {
                this.count = 0;
                TextView tvTransferCount = (TextView) findViewById(R.id.tvTransferCount);
                tvTransferCount.setText("");
            }
        }

        // Runs even when the reply is null, so the button reflects whatever count is now held.
        updateConfirmButton();
    }

    @Override
    public void showBatchTransferResult(BatchTranfersTerminalInfo response) {
        // The result message is shown only if a response came back, but the activity finishes with
        // RESULT_OK in both cases.
        if (response != null) {
            Toast.makeText(this, response.getMigrationResult(), Toast.LENGTH_LONG).show();
        }

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showTransferError(String error) {
        showToast(error);
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against the view looked up by id.
        if (v == (RelativeLayout) findViewById(R.id.rlChoosePartner)) {
            AnkoInternals.internalStartActivityForResult(BatchTransferActivity.this, PartnerSortListActivity.class, REQUEST_PARTNER, new Pair[]{});
        } else if (v == ((Button) findViewById(R.id.btnConfirm))) {

            confirmTransfer();

        } else if (v == (RelativeLayout) findViewById(R.id.rlTerminalModel)) {

            // Types are loaded lazily on the first tap; with no orgId the tap does nothing, and
            // once loaded, later taps reuse the cached list.
            if (terminalTypes == null || terminalTypes.isEmpty()) {
                if (orgId != null) {
                    if (presenter != null) {
                        presenter.loadOwnTerminalTypes(orgId, null);
                    }
                }
            } else {
                showTerminalModelPicker(terminalTypes);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == (EditText) findViewById(R.id.etRangeStart)) {
            EditText etRangeStart = (EditText) findViewById(R.id.etRangeStart);
            etRangeStart.setCursorVisible(true);
        }

        // Returning false leaves the touch unconsumed, so the EditText still gets focus and its
        // normal touch handling.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful partner pick that carries data is used; the name and org id come from
        // the "user_name" and "org_id" extras.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PARTNER && data != null) {
            partnerName = data.getStringExtra("user_name");
            partnerOrgId = data.getStringExtra("org_id");

            com.logging.core.Logger.d(TAG, "partnerName -> " + partnerName + " , partnerOrgId -> " + partnerOrgId);

            TextView tvChoosePartner = (TextView) findViewById(R.id.tvChoosePartner);
            tvChoosePartner.setText(partnerName);

            updateConfirmButton();
        }
    }

    private void validateAndQueryCount() {
        // An empty list stops here. A null list passes, but then terminalModel below is null and
        // the query is skipped.
        if (terminalTypes != null && terminalTypes.isEmpty()) {
            return;
        }

        if (selectedIndex < 0) {
            return;
        }

        // The model sent to the server is the abbreviation of the chosen type, the same text the
        // picker showed.
        String terminalModel = terminalTypes == null || terminalTypes.get(selectedIndex) == null ? null : terminalTypes.get(selectedIndex).getTerminalAbbre();

        if (!TextUtils.isEmpty(rangeStart) && !TextUtils.isEmpty(rangeEnd) && !TextUtils.isEmpty(terminalModel) && !TextUtils.isEmpty(orgId)) {

            // The ends are compared as numbers, not as text: start "100" and end "100" fall into
            // the error branch and clear the count, while end "150" sends a count query.
            long start = Long.parseLong(rangeStart);
            long end = Long.parseLong(rangeEnd);
            if (end <= start) {
                Toast.makeText(this, "结束区间必须大于开始区间", Toast.LENGTH_SHORT).show();

                count = 0;
                TextView tvTransferCount = (TextView) findViewById(R.id.tvTransferCount);
                tvTransferCount.setText("");

            } else {
                if (presenter != null) {
                    presenter.loadAvailableTerminalCount(orgId, terminalModel, rangeStart, rangeEnd);
                }
            }
        }

        // Reached on every path past the two early returns, so the button follows a cleared count
        // at once.
        updateConfirmButton();
    }

    @SuppressWarnings("ConstantConditions")
    private void showTerminalModelPicker(ArrayList<OwnTerminalType> types) {
        // The labels keep list order, so the position the picker reports is also an index into
        // terminalTypes.
        List<String> items = CollectionsKt.map(types, new Function1<OwnTerminalType, String>() {
            @Override
            public String invoke(OwnTerminalType ownTerminalType) {
                return ownTerminalType.getTerminalAbbre();
            }
        });
        // Shows a selection dialog of the labels and hands the tapped position to the listener.
        org.jetbrains.anko.AndroidSelectorsKt.selector(this, "选择起始机具号", items, new TerminalModelPickListener());
    }

    /**
     * Wraps onItemSelected as the two-argument Kotlin function the selector expects; super(2)
     * gives the lambda its arity.
     */
    public final class TerminalModelPickListener extends Lambda<Unit> implements Function2<DialogInterface, Integer, Unit> {

        TerminalModelPickListener() {
            super(2);
        }

        @Override
        public Unit invoke(DialogInterface dialogInterface, Integer integer) {
            onItemSelected(dialogInterface, integer);
            return Unit.INSTANCE;
        }

        public void onItemSelected(DialogInterface dialog, int position) {
            // Valid as an index because the picker was built from this same terminalTypes list.
            selectedIndex = position;
            TextView tvTerminalModel = (TextView) findViewById(R.id.tvTerminalModel);
            tvTerminalModel.setText(terminalTypes == null ? null : terminalTypes.get(selectedIndex) == null ? null : terminalTypes.get(selectedIndex).getTerminalAbbre());

            // A new model changes which terminals the range holds, so the count is queried again.
            validateAndQueryCount();
        }
    }


    private void confirmTransfer() {

        // The checks repeat the enable rules of updateConfirmButton in order, giving the user a
        // message for the first one that fails.
        if (TextUtils.isEmpty(partnerOrgId) || TextUtils.isEmpty(partnerName)) {
            showToast("请选择需要调拨的伙伴");
            return;
        }

        if ((terminalTypes != null && terminalTypes.isEmpty()) || selectedIndex < 0) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(rangeStart) || TextUtils.isEmpty(rangeEnd)) {
            Toast.makeText(BatchTransferActivity.this, "", Toast.LENGTH_SHORT).show();
            return;
        }

        // Needs a count from a successful query for the current range and model.
        if (count <= 0) {
            Toast.makeText(this, "调拨机具数量应大于0", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog shows the count and partner name; making it non-cancelable means only its own
        // controls can close it.
        transferDialog = TerminalTransferDialog.Companion.newInstance(count, partnerName);
        if (transferDialog != null) {
            transferDialog.setCancelable(false);
        }

        if (transferDialog != null) {
            transferDialog.setListener(new ConfirmClickListener());
        }

        if (transferDialog != null) {
            transferDialog.show(getSupportFragmentManager(), TAG);
        }
    }

    public final class ConfirmClickListener implements TerminalTransferDialog.ConfirmListener {
        // 点击确认按钮
        @Override
        public void onClick() {
            com.logging.core.Logger.d(TAG, "MyOnConfirmListener onClick--->");
            if (transferDialog != null) {
                // dismissAllowingStateLoss lets the dialog close even if the activity state has
                // already been saved.
                transferDialog.dismissAllowingStateLoss();
            }

            // Without orgId the dialog closes but nothing is submitted.
            if (TextUtils.isEmpty(orgId)) {
                return;
            }

            if (presenter != null) {
                // The range goes to the presenter exactly as typed, with the abbreviation of the
                // selected type.
                presenter.batchTransferTerminals(orgId, partnerName, partnerOrgId,
                        terminalTypes == null ? null : terminalTypes.get(selectedIndex) == null ? null : terminalTypes.get(selectedIndex).getTerminalAbbre(),
                        rangeStart, rangeEnd);
            }
        }
    }

    private void updateConfirmButton() {
        Button btnConfirm = (Button) findViewById(R.id.btnConfirm);
        // Mirrors confirmTransfer: partner, a chosen model from a non-empty or not yet loaded
        // list, both range ends and a positive count must all be present.
        boolean enable = !TextUtils.isEmpty(partnerOrgId) &&
                !TextUtils.isEmpty(partnerName) &&
                (terminalTypes == null || !terminalTypes.isEmpty()) &&
                selectedIndex >= 0 &&
                !TextUtils.isEmpty(rangeStart) &&
                !TextUtils.isEmpty(rangeEnd) &&
                count > 0;

        btnConfirm.setEnabled(enable);
    }
}
