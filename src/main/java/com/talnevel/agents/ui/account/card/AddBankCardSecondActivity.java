/*
 * Second step of binding a settlement bank card. Card details arrive as intent extras, and the
 * screen collects the bank-reserved phone, the province, city and county from a popup picker, and
 * a branch returned by ChooseBankBranchNewActivity. Commit validates the inputs and asks the
 * presenter to authenticate the card. The presenter's showAuthSuccess callback then builds the
 * bind request from the same fields. showBindSuccess ends the flow with a dialog that returns
 * RESULT_OK, so authBank must succeed before bindCard is ever sent.
 */
package com.talnevel.agents.ui.account.card;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.request.AuthBankRequest;
import com.talnevel.agents.entity.request.BindCardRequest;
import com.talnevel.agents.service.finance.DistrictAddressProvider;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.business.money.register.register.ChooseBankBranchNewActivity;
import com.talnevel.agents.util.InputFormatter;
import com.talnevel.utilslib.widget.selAddress.model.AddressItem;
import com.talnevel.utilslib.widget.selAddress.view.SelectAddressPop;
import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;
import org.jetbrains.anko.internals.AnkoInternals;

/**
 * The presenter reports back through the View2 methods below, and this activity is the single
 * click listener for all four interactive views.
 */
public final class AddBankCardSecondActivity extends UenBaseActivity implements View.OnClickListener, BindCardContract.View2 {

    public static final Companion companion = new Companion(null);
    /**
     * Filled only by a successful branch-picker result; stays empty until then, which makes commit
     * refuse to proceed.
     */
    private String bankBranchName = "";
    private String bankBranchCode = "";

    /**
     * Each of these is copied from an intent extra in parseIntent, with a missing extra stored as
     * empty text so the requests never receive null.
     */
    private String orgId = "";
    private String relationType = "";
    private String acctName = "";
    private String cardNum = "";
    private String bankName = "";
    private String parentBankNo = "";


    /**
     * Stay null until the address popup reports a selection. County is not sent in the bind
     * request, but it is used as a picker default and passed to the branch picker.
     */
    private AddressItem provinceItem;
    private AddressItem cityItem;
    private AddressItem countyItem;
    /**
     * Set by commit with spaces removed and reused by showAuthSuccess, so the bind request carries
     * exactly the phone that was authenticated.
     */
    private String bankReservedPhone = "";

    /**
     * Created in initViews, and callers null-check it in case a callback runs before then.
     */
    private BindCardContract.Presenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_add_bankcard_second;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarTinted(false);
        }
        super.onCreate(savedInstanceState);
        setStatusBarMode(false);
    }

    @Override
    public void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String orgIdExtra = intent.getStringExtra("orgId");
            orgId = orgIdExtra == null ? "" : orgIdExtra;
            String relationTypeExtra = intent.getStringExtra("relationType");
            relationType = relationTypeExtra == null ? "" : relationTypeExtra;
            String accountNameExtra = intent.getStringExtra("accountName");
            acctName = accountNameExtra == null ? "" : accountNameExtra;
            String cardNumExtra = intent.getStringExtra("cardNum");
            cardNum = cardNumExtra == null ? "" : cardNumExtra;
            String parentBankNoExtra = intent.getStringExtra("parentBankNo");
            parentBankNo = parentBankNoExtra == null ? "" : parentBankNoExtra;
            String cardNameExtra = intent.getStringExtra("cardName");
            // The "cardName" extra becomes the bank name shown on screen, and commit requires it
            // to be non-blank.
            bankName = cardNameExtra == null ? "" : cardNameExtra;
        }
    }

    @Override
    public void initViews() {
        TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
        tvCenter.setText("银行预留信息");
        TextView tvBankName = (TextView) findViewById(R.id.tvBankName);
        tvBankName.setText(bankName);
        EditText etPhone = (EditText) findViewById(R.id.etPhone);
        // commit strips spaces from this field's text, so any spacing in the displayed number
        // never reaches the requests.
        InputFormatter.INSTANCE.bindPhoneFormat(etPhone);
        presenter = new BindCardPresenter(this, this);
    }

    @Override
    public void initData() {
        ((ImageView) findViewById(R.id.ivPhoneExplain)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvBankAddress)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvBranchName)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnCommit)).setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        UenBaseActivity.showLoadingDialog$default(this, null, 1, null);
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    /**
     * Runs after authentication succeeds and starts the second network call. An unset province or
     * city item contributes empty strings rather than null.
     */
    @Override
    public void showAuthSuccess() {
        String provinceName;
        if (provinceItem == null || (provinceName = provinceItem.getName()) == null) {
            provinceName = "";
        }
        String provinceCode;
        if (provinceItem == null || (provinceCode = provinceItem.getCode()) == null) {
            provinceCode = "";
        }
        String cityCode;
        if (cityItem == null || (cityCode = cityItem.getCode()) == null) {
            cityCode = "";
        }
        String cityName;
        if (cityItem == null || (cityName = cityItem.getName()) == null) {
            cityName = "";
        }
        // The arguments are positional, so their order must match the BindCardRequest constructor
        // exactly.
        BindCardRequest request = new BindCardRequest(
                acctName,
                cardNum,
                bankReservedPhone,
                provinceName,
                provinceCode,
                cityCode,
                cityName,
                bankBranchName,
                bankName,
                orgId,
                orgId,
                relationType,
                parentBankNo,
                bankBranchCode
        );
        if (presenter != null) {
            presenter.bindCard(request);
        }
    }

    @Override
    public void showBindSuccess() {
        // The alert is not cancelable, so the back key cannot close it and the confirm button is
        // the only way out of the flow.
        final class BindSuccessDialog extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                buildDialog((AlertBuilder) o);
                return Unit.INSTANCE;
            }

            public final void buildDialog(AlertBuilder<? extends DialogInterface> builder) {
                builder.setTitle("");
                builder.setMessage("变更入账卡完成后，24小时内无法再次变更");
                builder.setCancelable(false);
                final class ConfirmAction extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        onConfirm((DialogInterface) o);
                        return Unit.INSTANCE;
                    }

                    /**
                     * Dismisses the dialog, hands RESULT_OK to whichever activity started this one
                     * for a result, then closes this screen.
                     */
                    public final void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    ConfirmAction() {
                        super(1);
                    }
                }
                builder.positiveButton("", new ConfirmAction());
            }

            BindSuccessDialog() {
                super(1);
            }
        }
        AndroidDialogsKt.alert(this, new BindSuccessDialog()).show();
    }

    @Override
    public void showToast(String toast) {
        // A null message is ignored instead of showing an empty toast.
        if (toast != null) {
            Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are looked up again on each click and compared by identity. The first match wins,
        // and unknown views do nothing.
        if (v == findViewById(R.id.ivPhoneExplain)) {
            AndroidDialogsKt.alert(this, PhoneNoticeDialog.INSTANCE).show();
        } else if (v == findViewById(R.id.tvBankAddress)) {
            showAddressPicker();
        } else if (v == findViewById(R.id.tvBranchName)) {
            openBranchPicker();
        } else if (v == findViewById(R.id.btnCommit)) {
            commit();
        }
    }

    /**
     * A new popup is built each time, with a district data source tied to this activity's
     * lifecycle. The previous choice is restored only when all three levels are set.
     */
    private void showAddressPicker() {
        SelectAddressPop popAddress = new SelectAddressPop();
        popAddress.setDataSource(new DistrictAddressProvider((LifecycleProvider) this));
        if (provinceItem != null && cityItem != null && countyItem != null) {
            popAddress.setDefaultAddress(provinceItem, cityItem, countyItem);
        }
        popAddress.show(getSupportFragmentManager(), "address");
        popAddress.setOnAddressSelectedListener(new SelectAddressPop.OnAddressSelectedListener() {
            @Override
            public final void onAddressSelected(AddressItem province, AddressItem city, AddressItem county,
                    AddressItem street) {
                // The street level is ignored. The label joins the names without separators, so
                // "A", "B" and "C" show as "ABC".
                provinceItem = province;
                cityItem = city;
                countyItem = county;
                String address = province.getName() + city.getName() + county.getName();
                TextView tvBankAddress = (TextView) findViewById(R.id.tvBankAddress);
                if (tvBankAddress != null) {
                    tvBankAddress.setText(address);
                }
            }
        });
    }

    /**
     * The branch search needs a location, so it is blocked while the address label is blank.
     * Request code 100 must match the check in onActivityResult.
     */
    private void openBranchPicker() {
        TextView tvBankAddress = (TextView) findViewById(R.id.tvBankAddress);
        CharSequence address;
        if (tvBankAddress == null || (address = tvBankAddress.getText()) == null) {
            address = "";
        }
        if (StringsKt.isBlank(address)) {
            showToast("开户地点不能为空");
            return;
        }
        AnkoInternals.internalStartActivityForResult(this, ChooseBankBranchNewActivity.class,
                100,
                new Pair[]{
                        TuplesKt.to("parentBankNo", parentBankNo),
                        TuplesKt.to("province_name", provinceItem != null ? provinceItem.getName() : null),
                        TuplesKt.to("city_name", cityItem != null ? cityItem.getName() : null),
                        TuplesKt.to("county_name", countyItem != null ? countyItem.getName() : null)
                }
        );
    }

    /**
     * Checks run in a fixed order (bank name, phone, address label, branch), and the first failure
     * shows a toast and stops. Address and branch are not part of the auth request, but they are
     * required here because the bind step sends them.
     */
    private void commit() {
        EditText etPhone = (EditText) findViewById(R.id.etPhone);
        // Trims the text, then removes inner spaces, so " 138 0013 8000 " becomes "13800138000".
        bankReservedPhone = StringsKt.replace(StringsKt.trim((CharSequence) etPhone.getText()).toString(), " ", "", false);
        if (StringsKt.isBlank(bankName)) {
            Toast.makeText(this, "开户行不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringsKt.isBlank(bankReservedPhone)) {
            Toast.makeText(this, "银行卡预留手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        TextView tvBankAddress = (TextView) findViewById(R.id.tvBankAddress);
        CharSequence address;
        if (tvBankAddress == null || (address = tvBankAddress.getText()) == null) {
            address = "";
        }
        if (StringsKt.isBlank(address)) {
            Toast.makeText(this, "开户地点不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringsKt.isBlank(bankBranchName)) {
            Toast.makeText(this, "开户网点不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        AuthBankRequest request = new AuthBankRequest(
                orgId,
                acctName,
                cardNum,
                bankReservedPhone,
                relationType
        );
        if (presenter != null) {
            presenter.authBank(request);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results are ignored, so the previously chosen branch survives. A
        // missing extra in a successful result clears it to empty.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String branchName;
            if (data == null || (branchName = data.getStringExtra("branch_name")) == null) {
                branchName = "";
            }
            bankBranchName = branchName;
            String branchCode;
            if (data == null || (branchCode = data.getStringExtra("branch_code")) == null) {
                branchCode = "";
            }
            bankBranchCode = branchCode;
            TextView tvBranchName = (TextView) findViewById(R.id.tvBranchName);
            tvBranchName.setText(bankBranchName);
        }
    }

    /**
     * Holds no members, so the static companion instance provides nothing.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
