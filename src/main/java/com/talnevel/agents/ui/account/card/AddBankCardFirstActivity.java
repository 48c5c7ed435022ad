/*
 * Collects a bank card number for binding, either typed into a formatted field or filled in by
 * recognising a photo taken in AuthCameraActivity, and then asks BankCardPresenter for the card's
 * bank details. The presenter answers through showBankInfo, showCardNumber, showLoading and
 * closeLoading. A usable card leads on to AddBankCardSecondActivity with the org, relation type,
 * account name, card number and bank fields. Request code 200 marks the camera round trip and 100
 * marks the second step; success in the second step is passed back to this activity's caller
 * before this screen finishes. Camera access goes through a permission check that has a rationale
 * dialog and a denial toast.
 */
package com.talnevel.agents.ui.account.card;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.BankInfoResponse;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.business.money.register.register.AuthCameraActivity;
import com.talnevel.agents.ui.business.money.register.register.Tables;
import com.talnevel.agents.util.InputFormatter;
import com.talnevel.agents.util.AvatarStore;
import com.talnevel.agents.util.common.BankCardUtils;
import com.talnevel.agents.util.ui.ViewExtKt;
import org.jetbrains.anko.AndroidDialogsKt;
import org.jetbrains.anko.internals.AnkoInternals;
import permissions.dispatcher.PermissionRequest;

public final class AddBankCardFirstActivity extends com.talnevel.agents.ui.base.UenBaseActivity implements android.view.View.OnClickListener, com.talnevel.agents.ui.account.card.BankCardContract.View2 {
    /**
     * Filled from intent extras in parseIntent and forwarded unchanged to the second step. Like
     * relationType and acctName, it is never null, because a missing extra becomes an empty
     * string.
     */
    private java.lang.String orgId = "";
    private java.lang.String relationType = "";
    private java.lang.String acctName = "";
    /**
     * The space-free number captured by next(). showBankInfo forwards this value as cardNum, not
     * the field's current text.
     */
    private java.lang.String cardNumber = "";
    /**
     * Created in initViews. Every use checks it for null, so calls made before initViews do
     * nothing.
     */
    private com.talnevel.agents.ui.account.card.BankCardContract.Presenter presenter;
    public static final com.talnevel.agents.ui.account.card.AddBankCardFirstActivity.Companion Companion = new Companion(null);
    
    @java.lang.Override()
    protected void onCreate(android.os.Bundle onBaseCreate) {
        // Tinting is switched off before super.onCreate on API 23 and up, while the status bar
        // mode is set only after the base setup has run.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarTinted(false);
        }
        super.onCreate(onBaseCreate);
        setStatusBarMode(false);
    }
    
    @java.lang.Override()
    protected int getLayoutId() {
        return R.layout.account_activity_add_bankcard_first;
    }
    
    @java.lang.Override()
    public void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String orgIdExtra = intent.getStringExtra("orgId");
            orgId = orgIdExtra == null ? "" : orgIdExtra;
            String relationTypeExtra = intent.getStringExtra("relationType");
            relationType = relationTypeExtra == null ? "" : relationTypeExtra;
            String acctNameExtra = intent.getStringExtra("acctName");
            acctName = acctNameExtra == null ? "" : acctNameExtra;
        }
    }
    
    @java.lang.Override()
    public void initViews() {
        TextView centerTitle = (TextView) findViewById(R.id.tvCenter);
        centerTitle.setText("");
        TextView accountName = (TextView) findViewById(R.id.tvAccountName);
        accountName.setText(acctName);
        presenter = new BankCardPresenter(this, this);
        EditText cardNumberInput = (EditText) findViewById(R.id.etBankCardNum);
        // Binds the bank card formatting helper to the number field; next() later removes spaces
        // from whatever the field shows.
        InputFormatter.INSTANCE.bindBankCardFormat(cardNumberInput);
    }
    
    @java.lang.Override()
    public void initData() {
        ImageView camera = (ImageView) findViewById(R.id.ivCamera);
        android.view.View.OnClickListener listener = this;
        camera.setOnClickListener(listener);
        ((ImageView) findViewById(R.id.ivEmpty)).setOnClickListener(listener);
        ((Button) findViewById(R.id.btnNextStep)).setOnClickListener(listener);
        ((EditText) findViewById(R.id.etBankCardNum)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // A null Editable only restores the camera button and leaves the next button's
                // enabled state as it was.
                if (editable == null) {
                    ImageView empty = (ImageView) AddBankCardFirstActivity.this.findViewById(R.id.ivEmpty);
                    ViewExtKt.hide(empty);
                    ImageView camera = (ImageView) AddBankCardFirstActivity.this.findViewById(R.id.ivCamera);
                    ViewExtKt.show(camera);
                    return;
                }
                // The clear button replaces the camera button while there is input
                if (StringsKt.isBlank(editable)) {
                    ImageView empty = (ImageView) AddBankCardFirstActivity.this.findViewById(R.id.ivEmpty);
                    ViewExtKt.hide(empty);
                    ImageView camera = (ImageView) AddBankCardFirstActivity.this.findViewById(R.id.ivCamera);
                    ViewExtKt.show(camera);
                } else {
                    ImageView empty = (ImageView) AddBankCardFirstActivity.this.findViewById(R.id.ivEmpty);
                    ViewExtKt.show(empty);
                    ImageView camera = (ImageView) AddBankCardFirstActivity.this.findViewById(R.id.ivCamera);
                    ViewExtKt.hide(camera);
                }
                Button nextStep = (Button) AddBankCardFirstActivity.this.findViewById(R.id.btnNextStep);
                // The length is that of the raw field text with spaces included, so the 17th
                // character is the first one to enable the button.
                nextStep.setEnabled(editable.length() > 16);
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
    }
    
    @java.lang.Override()
    public void onClick(android.view.View v) {
        // Compares the clicked view with each button looked up again by id; a view that matches
        // none of them is ignored.
        if (Intrinsics.areEqual(v, (ImageView) findViewById(R.id.ivEmpty))) {
            ((EditText) findViewById(R.id.etBankCardNum)).setText("");
        } else if (Intrinsics.areEqual(v, (ImageView) findViewById(R.id.ivCamera))) {
            // The permission check helper decides whether the camera starts; openCamera is not
            // called directly here.
            AddBankCardPermissionsKt.startCameraWithPermissionCheck(this);
        } else if (Intrinsics.areEqual(v, (Button) findViewById(R.id.btnNextStep))) {
            next();
        }
    }
    
    public final void openCamera() {
        // onActivityResult matches request code 200 to pick up the captured photo.
        AnkoInternals.internalStartActivityForResult(this, AuthCameraActivity.class, 200, new Pair[]{});
    }
    
    public final void next() {
        EditText cardNumberInput = (EditText) findViewById(R.id.etBankCardNum);
        Editable text = cardNumberInput.getText();
        // Trims the text and strips every space, so " 6222 0200 1234 " becomes "622202001234".
        cardNumber = StringsKt.replace(StringsKt.trim(text).toString(), " ", "", false);
        com.talnevel.agents.ui.account.card.BankCardContract.Presenter presenter = this.presenter;
        if (presenter != null) {
            presenter.queryBankInfo(cardNumber);
        }
    }
    
    @java.lang.Override()
    public void showBankInfo(com.talnevel.agents.entity.response.BankInfoResponse bankInfo) {
        // A null response does nothing and leaves the user on this screen.
        if (bankInfo != null) {
            // Card type "02" is a credit card, which cannot be bound
            if (Intrinsics.areEqual("02", bankInfo.getCardType())) {
                showToast("\u5165\u8d26\u5361\u4e0d\u652f\u6301\u7ed1\u5b9a\u4fe1\u7528\u5361");
                ((EditText) findViewById(R.id.etBankCardNum)).setText("");
                return;
            }
            // Request code 100 lets onActivityResult finish this screen when the second step
            // succeeds. The account name arrives as the extra acctName but leaves under the key
            // accountName.
            AnkoInternals.internalStartActivityForResult(this, AddBankCardSecondActivity.class, 100, new Pair[]{TuplesKt.to("orgId", orgId), TuplesKt.to("relationType", relationType), TuplesKt.to("accountName", acctName), TuplesKt.to("cardNum", cardNumber), TuplesKt.to("parentBankNo", bankInfo.getParentBankNo()), TuplesKt.to("cardName", bankInfo.getBankName())});
        }
    }
    
    @java.lang.Override()
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // Passes success up to whoever started this activity and then closes it, so both
                // steps leave the stack together.
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 200) {
                // Without stored image bytes no recognition is attempted.
                if (Tables.byteTable == null) {
                    showToast("");
                    return;
                }
                com.talnevel.agents.ui.account.card.BankCardContract.Presenter presenter = this.presenter;
                if (presenter != null) {
                    // AvatarStore encodes the bytes as Base64 before they go to the presenter, and
                    // the presenter's answer comes back through showCardNumber.
                    String photo = AvatarStore.toBase64(Tables.byteTable);
                    presenter.recognizeCardNumber(8, photo);
                }
            }
        }
    }
    
    @java.lang.Override()
    public void showCardNumber(java.lang.String imgString) {
        // A null result leaves the field as it was.
        if (imgString != null) {
            ((EditText) findViewById(R.id.etBankCardNum))
                    .setText(BankCardUtils.formatCardNumber(imgString));
            EditText cardNumberInput = (EditText) findViewById(R.id.etBankCardNum);
            EditText currentInput = (EditText) findViewById(R.id.etBankCardNum);
            Editable text = currentInput.getText();
            // Puts the cursor at the length of the trimmed text, which is the end of the field
            // unless the formatted number has trailing spaces.
            cardNumberInput.setSelection(StringsKt.trim(text).toString().length());
        }
    }
    
    @java.lang.Override()
    public void onRequestPermissionsResult(int requestCode, java.lang.String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results on to the same permission helper that onClick
        // uses.
        AddBankCardPermissionsKt.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    
    public final void requestCameraPermission(permissions.dispatcher.PermissionRequest request) {
        // Shows a rationale alert built by CameraPermissionDialog; confirming it calls proceed on
        // the given request.
        AndroidDialogsKt.alert(this, new CameraPermissionDialog(request)).show();
    }
    
    public final void showCameraDeniedToast() {
        // A duration of 0 is the value of Toast.LENGTH_SHORT.
        Toast toast = Toast.makeText(this,
                "\u62d2\u7edd\u62cd\u7167\u6743\u9650\u5c06\u65e0\u6cd5\u8fdb\u884c\u94f6\u884c\u5361\u5361\u53f7\u8bc6\u522b",
                0);
        toast.show();
    }
    
    @java.lang.Override()
    public void showLoading() {
        // Calls the Kotlin default-argument helper; mask 1 leaves the first parameter at its
        // default value.
        UenBaseActivity.showLoadingDialog$default(this, null, 1, null);
    }
    
    @java.lang.Override()
    public void closeLoading() {
        dismissLoadingDialog();
    }
    
    @java.lang.Override()
    public void showToast(java.lang.String msg) {
        // A null message is dropped and nothing is shown.
        if (msg != null) {
            Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
    
    public AddBankCardFirstActivity() {
        super();
    }
    
    /**
     * Holds no members here; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
