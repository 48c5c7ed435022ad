/*
 * Edits merchant card rates in one of three modes, taken from the int extra "rate_type": 100 edits
 * an organization's initial rates for both pay types, while 101 and 102 edit a single shop's rate
 * and hide the other rate block. parseIntent reads ids, names and a prefilled merchant. initViews
 * fills the header, then either asks the presenter for the organization's rates (mode 100) or
 * prefills the fields from that merchant. showSubOrgInfo fills fields by pay type "00" or "01".
 * Tapping submit opens a confirmation dialog whose positive button runs submitOrgRates or
 * submitShopRate, which trim and check the fields before handing rate objects to the presenter.
 */
package com.talnevel.agents.ui.business.home.merchantRate;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import com.talnevel.agents.R;
import com.talnevel.agents.entity.request.ChildEditMerchantRate;
import com.talnevel.agents.entity.request.ChildRate;
import com.talnevel.agents.entity.response.ChildMerchantResponse;
import com.talnevel.agents.entity.response.OrgRate;
import com.talnevel.agents.entity.response.SubOrgCommonInfoResponse;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.DecimalFormatter;
import com.talnevel.agents.util.common.StringUtils;
import com.talnevel.agents.util.ui.ViewExtKt;

import org.jetbrains.anko.AndroidDialogsKt;
import org.jetbrains.anko.AlertBuilder;

import java.util.ArrayList;
import java.util.List;

public final class RateEditAllMerchantsActivity extends UenBaseActivity implements View.OnClickListener, ChildRateContract.ChildRateView {

    public static final Companion companion = new Companion();
    private ChildMerchantResponse childMerchant;
    private ChildRateContract.ChildRatePresenter presenter;
    private String orgId;
    private String shopId;
    private String orgNumber;
    private String orgName;
    private String shopName;
    private String relationType;
    private String debitCardRate = "";
    private String debitCardTop = "";
    private String creditCardRate = "";
    private String debitCardRateT1 = "";
    private String debitCardTopT1 = "";
    private String creditCardRateT1 = "";
    private String rateType = "";
    /**
     * Mode selector read from the "rate_type" extra: 100 for organization rates, 101 and 102 for a
     * shop. It defaults to 100 when the extra is absent.
     */
    private int editMode = 100;
    private String payType = "";
    private String profitType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.rate_edit_activity_all_merchants;
    }

    @Override
    public void parseIntent() {
        // With a null intent every string field stays null and editMode keeps 100, so initViews
        // sends no query because orgId is null.
        Intent intent = getIntent();
        if (intent != null) {
            orgId = intent.getStringExtra("orgId");
            orgNumber = intent.getStringExtra("orgNumber");
            orgName = intent.getStringExtra("orgName");
            relationType = intent.getStringExtra("relation_type");
            shopId = intent.getStringExtra("shop_id");
            shopName = intent.getStringExtra("shop_name");
            childMerchant = intent.getParcelableExtra("rate");
            editMode = intent.getIntExtra("rate_type", 100);
        }
    }

    @Override
    public void initViews() {
        // Mode 100 shows the organization's name and number in the header; modes 101 and 102 reuse
        // the same two views for the shop name and shop id.
        if (editMode == 100) {
            TextView tvOrgName = (TextView) findViewById(R.id.tvOrgName);
            if (tvOrgName != null) {
                tvOrgName.setText(orgName);
            }
            TextView tvOrgNumber = (TextView) findViewById(R.id.tvOrgNumber);
            if (tvOrgNumber != null) {
                tvOrgNumber.setText(orgNumber);
            }
        } else {
            TextView tvOrgName = (TextView) findViewById(R.id.tvOrgName);
            if (tvOrgName != null) {
                tvOrgName.setText(shopName);
            }
            TextView tvOrgNumber = (TextView) findViewById(R.id.tvOrgNumber);
            if (tvOrgNumber != null) {
                tvOrgNumber.setText(shopId);
            }
        }
        this.presenter = new MerchantRatePresenter(this, this);
        switch (editMode) {
            case 100: {
                // The query needs both a non-empty orgId and a non-empty relationType; otherwise
                // the fields stay empty. Mode 100 fills no fields here and binds no watchers:
                // showSubOrgInfo does both.
                if (orgId != null && orgId.length() > 0) {
                    if (relationType != null && relationType.length() > 0) {
                        if (presenter != null) {
                            presenter.queryChildRates(orgId, relationType);
                        }
                    }
                }
                break;
            }
            case 101: {
                // Mode 101 hides the T1 block and prefills the plain fields from the passed
                // merchant. Rates go through DecimalFormatter.formatDecimal with 2, and a null
                // debit cap becomes empty text.
                LinearLayout llEditRateT1 = (LinearLayout) findViewById(R.id.llEditRateT1);
                ViewExtKt.hide(llEditRateT1);
                if (childMerchant != null) {
                    ((EditText) findViewById(R.id.etDebitCardRate)).setText(DecimalFormatter.INSTANCE.formatDecimal(childMerchant.getMercDebitCardRate(), 2));
                    ((EditText) findViewById(R.id.etCreditCardRate)).setText(DecimalFormatter.INSTANCE.formatDecimal(childMerchant.getMercCreditCardRate(), 2));
                    ((EditText) findViewById(R.id.etDebitCardTop)).setText(childMerchant.getMercDebitCardTop() != null ? childMerchant.getMercDebitCardTop() : "");
                }
                // Watchers are bound only after prefilling. If bound earlier, setting the debit
                // rate would copy into the credit field, and the later credit setText would copy
                // back over the debit rate.
                bindRateWatchers();
                break;
            }

            case 102: {
                // Mode 102 hides the plain block and puts the same merchant getters into the T1
                // fields instead.
                LinearLayout llEditRateT0 = (LinearLayout) findViewById(R.id.llEditRateT0);
                ViewExtKt.hide(llEditRateT0);
                if (childMerchant != null) {
                    ((EditText) findViewById(R.id.etDebitCardRateT1)).setText(DecimalFormatter.INSTANCE.formatDecimal(childMerchant.getMercDebitCardRate(), 2));
                    ((EditText) findViewById(R.id.etCreditCardRateT1)).setText(DecimalFormatter.INSTANCE.formatDecimal(childMerchant.getMercCreditCardRate(), 2));
                    ((EditText) findViewById(R.id.etDebitCardTopT1)).setText(childMerchant.getMercDebitCardTop() != null ? childMerchant.getMercDebitCardTop() : "");
                }
                // bindRateWatchers attaches to etDebitCardRate and etCreditCardRate only,
                // whichever mode calls it.
                bindRateWatchers();
                break;
            }
        }
    }

    @Override
    public void initData() {
        // The submit button is the only view wired to onClick; a layout without it leaves the
        // screen with no way to submit.
        Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
        if (btnSubmit != null) {
            btnSubmit.setOnClickListener(this);
        }
    }

    // Keeps the debit card rate and the credit card rate fields in sync.
    private final void bindRateWatchers() {
        ((EditText) findViewById(R.id.etDebitCardRate)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the debit rate copies its full text into the credit field. That copy
                // fires the credit watcher, which finds the trimmed texts equal and stops, so the
                // two watchers do not bounce text back and forth.
                EditText etCreditCardRate = (EditText) findViewById(R.id.etCreditCardRate);
                String oldValue = StringsKt.trim(etCreditCardRate.getText()).toString();
                String newValue = s != null ? StringsKt.trim(s).toString() : null;
                // Both sides are trimmed before the comparison, so surrounding spaces do not
                // keep them apart.
                if (!Intrinsics.areEqual(newValue, oldValue)) {
                    etCreditCardRate.setText(s != null ? s.toString() : null);
                }

            }
        });
        ((EditText) findViewById(R.id.etCreditCardRate)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the debit watcher: a credit edit is copied into the debit field, and
                // the equality check ends the echo after one round.
                EditText etDebitCardRate = (EditText) findViewById(R.id.etDebitCardRate);
                String oldValue = StringsKt.trim(etDebitCardRate.getText()).toString();
                String newValue = s != null ? StringsKt.trim(s).toString() : null;
                if (!Intrinsics.areEqual(newValue, oldValue)) {
                    etDebitCardRate.setText(s != null ? s.toString() : null);
                }

            }
        });
    }

    @Override
    public void showSubOrgInfo(SubOrgCommonInfoResponse info) {
        // Pay type "00" fills the plain fields and "01" the T1 fields; any other pay type is
        // skipped. If the list holds two entries with the same pay type, the later one overwrites
        // the earlier.
        for (OrgRate orgRate : info.getAgentRateList()) {
            if (Intrinsics.areEqual(orgRate.getPayType(), "00")) {
                ((EditText) findViewById(R.id.etDebitCardRate)).setText(DecimalFormatter.INSTANCE.formatDecimal(orgRate.getMercDebitCardRate(), 2));
                ((EditText) findViewById(R.id.etCreditCardRate)).setText(DecimalFormatter.INSTANCE.formatDecimal(orgRate.getMercCreditCardRate(), 2));
                ((EditText) findViewById(R.id.etDebitCardTop)).setText(orgRate.getMercDebitCardTop() != null ? orgRate.getMercDebitCardTop() : "");
            }
            if (Intrinsics.areEqual(orgRate.getPayType(), "01")) {
                ((EditText) findViewById(R.id.etDebitCardRateT1)).setText(DecimalFormatter.INSTANCE.formatDecimal(orgRate.getMercDebitCardRate(), 2));
                ((EditText) findViewById(R.id.etCreditCardRateT1)).setText(DecimalFormatter.INSTANCE.formatDecimal(orgRate.getMercCreditCardRate(), 2));
                ((EditText) findViewById(R.id.etDebitCardTopT1)).setText(orgRate.getMercDebitCardTop() != null ? orgRate.getMercDebitCardTop() : "");
            }
        }
        // Binding after the loop keeps the filled credit rate from being overwritten by mirroring,
        // for the same reason as in initViews.
        bindRateWatchers();
    }

    @Override
    public void showSaveSuccess() {
        showToast("提交成功，请等待审核。");
        // RESULT_OK lets the caller tell the screen closed after a submit.
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void showSaveFailure() {
        showToast("提交失败");
        // RESULT_CANCELED keeps the caller from treating a failed save as done.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void showLoading() {
        // Kotlin's default-argument form: mask 1 marks the first parameter as defaulted, so the
        // null passed for it is not used as the message.
        UenBaseActivity.showLoadingDialog$default(this, null, 1, null);
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        // Only a click on the submit button opens the confirmation dialog; clicks from any other
        // view are ignored.
        if (Intrinsics.areEqual(v, (Button) findViewById(R.id.btnSubmit))) {
            AndroidDialogsKt.alert(this, new ShowDialogAction());
        }
    }

    private final void submitOrgRates() {
        EditText etDebitCardRate = (EditText) findViewById(R.id.etDebitCardRate);
        // Each value is read and trimmed into a field. The null check fails only when findViewById
        // returns no view, because a trimmed string from an existing EditText is never null.
        debitCardRate = etDebitCardRate != null ? StringsKt.trim(etDebitCardRate.getText()).toString() : null;
        if (debitCardRate == null) {
            Intrinsics.throwNpe();
        }

        EditText etCreditCardRate = (EditText) findViewById(R.id.etCreditCardRate);
        creditCardRate = etCreditCardRate != null ? StringsKt.trim(etCreditCardRate.getText()).toString() : null;
        if (creditCardRate == null) {
            Intrinsics.throwNpe();
        }

        EditText etDebitCardTop = (EditText) findViewById(R.id.etDebitCardTop);
        debitCardTop = etDebitCardTop != null ? StringsKt.trim(etDebitCardTop.getText()).toString() : null;
        if (debitCardTop == null) {
            Intrinsics.throwNpe();
        }

        EditText etDebitCardRateT1 = (EditText) findViewById(R.id.etDebitCardRateT1);
        debitCardRateT1 = etDebitCardRateT1 != null ? StringsKt.trim(etDebitCardRateT1.getText()).toString() : null;
        if (debitCardRateT1 == null) {
            Intrinsics.throwNpe();
        }

        EditText etCreditCardRateT1 = (EditText) findViewById(R.id.etCreditCardRateT1);
        creditCardRateT1 = etCreditCardRateT1 != null ? StringsKt.trim(etCreditCardRateT1.getText()).toString() : null;
        if (creditCardRateT1 == null) {
            Intrinsics.throwNpe();
        }

        EditText etDebitCardTopT1 = (EditText) findViewById(R.id.etDebitCardTopT1);
        debitCardTopT1 = etDebitCardTopT1 != null ? StringsKt.trim(etDebitCardTopT1.getText()).toString() : null;
        if (debitCardTopT1 == null) {
            Intrinsics.throwNpe();
        }

        // rateType is fixed at "0" for this save; both rate objects also carry "0" in the same
        // position.
        rateType = "0";
        // All six values are required, including both T1 values, even though the two blocks are
        // edited together. One empty value shows a toast and sends nothing.
        boolean isEmpty = StringUtils.isAnyEmpty(debitCardRate, creditCardRate, debitCardTop, debitCardRateT1, creditCardRateT1, debitCardTopT1);
        if (isEmpty) {
            Toast.makeText(this, "请填写完整的费率信息", Toast.LENGTH_SHORT).show();
        } else {
            List<ChildRate> tempRates = new ArrayList<ChildRate>();
            // Two rates are sent together: pay type "00" built from the plain fields and "01" from
            // the T1 fields. The four leading nulls are left unset.
            ChildRate rateT = new ChildRate(null, null, null, null, creditCardRate, "0", debitCardRate, debitCardTop, "00");
            ChildRate rateD1 = new ChildRate(null, null, null, null, creditCardRateT1, "0", debitCardRateT1, debitCardTopT1, "01");
            tempRates.add(rateT);
            tempRates.add(rateD1);
            // No save is sent when orgId or presenter is null, and no message is shown in that
            // case.
            if (orgId != null) {
                if (presenter != null) {
                    presenter.saveChildRates(orgId, tempRates, rateType);
                }
            }
        }
    }

    private final void submitShopRate() {
        EditText etDebitCardRate = (EditText) findViewById(R.id.etDebitCardRate);
        // All six fields are read even though only one block is visible; the hidden block's values
        // are read but only one set is checked and sent.
        debitCardRate = etDebitCardRate != null ? StringsKt.trim(etDebitCardRate.getText()).toString() : null;
        if (debitCardRate == null) {
            Intrinsics.throwNpe();
        }

        EditText etCreditCardRate = (EditText) findViewById(R.id.etCreditCardRate);
        creditCardRate = etCreditCardRate != null ? StringsKt.trim(etCreditCardRate.getText()).toString() : null;
        if (creditCardRate == null) {
            Intrinsics.throwNpe();
        }

        EditText etDebitCardTop = (EditText) findViewById(R.id.etDebitCardTop);
        debitCardTop = etDebitCardTop != null ? StringsKt.trim(etDebitCardTop.getText()).toString() : null;
        if (debitCardTop == null) {
            Intrinsics.throwNpe();
        }

        EditText etDebitCardRateT1 = (EditText) findViewById(R.id.etDebitCardRateT1);
        debitCardRateT1 = etDebitCardRateT1 != null ? StringsKt.trim(etDebitCardRateT1.getText()).toString() : null;
        if (debitCardRateT1 == null) {
            Intrinsics.throwNpe();
        }

        EditText etCreditCardRateT1 = (EditText) findViewById(R.id.etCreditCardRateT1);
        creditCardRateT1 = etCreditCardRateT1 != null ? StringsKt.trim(etCreditCardRateT1.getText()).toString() : null;
        if (creditCardRateT1 == null) {
            Intrinsics.throwNpe();
        }

        EditText etDebitCardTopT1 = (EditText) findViewById(R.id.etDebitCardTopT1);
        debitCardTopT1 = etDebitCardTopT1 != null ? StringsKt.trim(etDebitCardTopT1.getText()).toString() : null;
        if (debitCardTopT1 == null) {
            Intrinsics.throwNpe();
        }

        // Mode 101 requires only the plain debit rate, credit rate and debit cap. Any other shop
        // mode (102) requires the three T1 values instead.
        if (editMode == 101) {
            if (StringUtils.isAnyEmpty(debitCardRate, creditCardRate, debitCardTop)) {
                Toast.makeText(this, "请填写完整的费率信息", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (StringUtils.isAnyEmpty(debitCardRateT1, creditCardRateT1, debitCardTopT1)) {
                Toast.makeText(this, "请填写完整的费率信息", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Both objects are built, but only the one matching editMode is sent: 101 sends rateT with
        // pay type "00", otherwise rateD1 with "01".
        ChildEditMerchantRate rateT = new ChildEditMerchantRate(creditCardRate, "0", debitCardRate, debitCardTop, "00");
        ChildEditMerchantRate rateD1 = new ChildEditMerchantRate(creditCardRateT1, "0", debitCardRateT1, debitCardTopT1, "01");
        if (shopId != null) {
            ChildEditMerchantRate rate = null;
            if (editMode == 101) {
                rate = rateT;
            } else {
                rate = rateD1;
            }
            if (presenter != null) {
                // A null orgId is sent as an empty string, while a null shopId skips the save
                // entirely.
                presenter.saveChildRate(orgId != null ? orgId : "", shopId, rate);
            }
        }
    }


    @Override
    public void showToast(String msg) {
        // A null message shows no toast.
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Kotlin-style one-argument lambda handed to Anko's alert. invoke casts its argument to the
     * dialog builder and configures it in build.
     */
    private final class ShowDialogAction extends Lambda implements Function1 {
        ShowDialogAction() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            build((AlertBuilder) o);
            return Unit.INSTANCE;
        }

        public final void build(AlertBuilder<? extends DialogInterface> receiver) {
            // The message reads differently for mode 100 (initial merchant rates) and the shop
            // modes. The surrounding newlines pad the text vertically.
            receiver.setMessage(editMode == 100 ? "\n确定是否修改初始商户费率\n" : "\n确定是否修改商户费率\n");
            receiver.negativeButton("取消", new CancelAction());
            receiver.positiveButton("确定", new ConfirmAction());
            // The dialog is shown from inside this builder block.
            receiver.show();
        }

        private final class CancelAction extends Lambda implements Function1 {
            CancelAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                onCancel((DialogInterface) o);
                return Unit.INSTANCE;
            }

            /**
             * Cancel only closes the dialog; the fields keep their edits.
             */
            public final void onCancel(DialogInterface it) {
                it.dismiss();
            }
        }

        private final class ConfirmAction extends Lambda implements Function1 {
            ConfirmAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                onConfirm((DialogInterface) o);
                return Unit.INSTANCE;
            }

            public final void onConfirm(DialogInterface it) {
                // Mode 100 submits organization rates and every other mode submits a shop rate.
                if (editMode == 100) {
                    submitOrgRates();
                } else {
                    submitShopRate();
                }
                // The dialog is dismissed even when validation failed and only a toast was shown.
                // The screen stays open so the user can correct the fields and tap submit again.
                it.dismiss();
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
