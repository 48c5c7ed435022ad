/*
 * Second step of merchant registration. It collects the name, ID number, settlement card number
 * and the card's reserved phone, on top of the ID photos passed from the first step. Tapping
 * submit validates the fields and starts the real-name check. Its success callback chains into
 * submitAuthInfo, and that callback hands the phone, shop id and name to the shop info step
 * through RegisterNavigator. The scan icon asks for the camera permission if needed and opens the
 * camera screen. The returned photo goes to the presenter for card recognition, which fills in the
 * card type and number.
 */
package com.talnevel.agents.ui.business.money.register.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnevel.agents.R;
import com.talnevel.agents.constant.AppConfig;
import com.talnevel.agents.ui.base.UenBaseFragment;
import com.talnevel.agents.util.AvatarStore;
import com.talnevel.agents.util.common.ToastUtils;

import permissions.dispatcher.PermissionUtils;

/**
 * Second auth step: checks name, ID number, settlement card and its reserved phone, then submits
 * them with the ID photos of the first step and moves on to the shop info step.
 */
public class AuthSecondFragment extends UenBaseFragment implements View.OnClickListener, AuthSecondContract.AuthSecondView {
    /**
     * Checked with PermissionUtils before the camera opens, and requested with code 18, which
     * onRequestPermissionsResult matches.
     */
    private static final String[] CAMERA = {"android.permission.CAMERA"};
    private AuthSecondPresenter presenter;
    private RegisterNavigator pageListener;
    private EditText etName, etIdCard, etCardNo, etCardPhone;
    private TextView tvBankType;
    /**
     * Filled from the fragment arguments; each stays null when the arguments or its key are
     * missing.
     */
    private String phoneNum, shopId, authPic1, authPic2, authPic3;

    public static AuthSecondFragment newInstance() {
        return new AuthSecondFragment();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.money_fragment_merchant_auth_second);
        etName = (EditText) findViewById(R.id.etAuthRealName);
        etIdCard = (EditText) findViewById(R.id.etAuthIdCard);
        etCardNo = (EditText) findViewById(R.id.etAuthBankCardNo);
        etCardPhone = (EditText) findViewById(R.id.etAuthBankPhone);
        tvBankType = (TextView) findViewById(R.id.tvAuthBankType);
        findViewById(R.id.ivAuthCardScan).setOnClickListener(this);
        findViewById(R.id.btnAuthSecondSubmit).setOnClickListener(this);
        // When arguments are present they prefill the name and ID number and keep the photo URLs,
        // phone and shop id for later requests; without them the fields start empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            etName.setText(bundle.getString("name"));
            etIdCard.setText(bundle.getString("id_card"));
            authPic1 = bundle.getString("auth_pic_1");
            authPic2 = bundle.getString("auth_pic_2");
            authPic3 = bundle.getString("auth_pic_3");
            phoneNum = bundle.getString("phone");
            shopId = bundle.getString("shop_id");
        }
        presenter = new AuthSecondPresenter(this, this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement RegisterNavigator; any other activity makes attaching throw, so
        // this fragment only works inside the registration flow.
        if (activity instanceof RegisterNavigator) {
            pageListener = (RegisterNavigator) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentPageListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so onResumeLazy, which checks for null, does not touch a departed
        // activity.
        pageListener = null;
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        if (pageListener != null) {
            pageListener.showStep(MerchantRegisterActivity.Companion.getCURRENT_STEP_PAGE_DETAILS());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivAuthCardScan) {
            if (PermissionUtils.hasSelfPermissions(getActivity(), CAMERA)) {
                openCamera();
            } else {
                requestPermissions(CAMERA, 18);
            }
        } else if (TextUtils.isEmpty(text(etName)) || TextUtils.isEmpty(text(etIdCard))) {
            showToast("请填写姓名和身份证号");
        } else if (TextUtils.isEmpty(text(etCardNo)) || TextUtils.isEmpty(text(etCardPhone))) {
            showToast("请填写银行卡号和预留手机号");
        } else {
            // A null phone becomes an empty string here, and the app key from AppConfig is sent as
            // the flag.
            presenter.submitRealNameAuth(phoneNum == null ? "" : phoneNum, text(etName), text(etIdCard),
                    text(etCardPhone), text(etCardNo), AppConfig.INSTANCE.getAppKey());
        }
    }

    /**
     * Trims the text and deletes every space inside it, so a card typed as 6222 0200 1234 is sent
     * as 622202001234.
     */
    private static String text(EditText editText) {
        return editText.getText().toString().trim().replace(" ", "");
    }

    /** The card photo comes back through Tables.byteTable; "6" is the bank card frame. */
    private void openCamera() {
        Intent intent = new Intent(getActivity(), AuthCameraActivity.class);
        intent.putExtra("take_photo_type", "6");
        startActivityForResult(intent, 103);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 18) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                openCamera();
            } else {
                showToast("拒绝拍照权限将无法识别银行卡");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recognition runs only when the request code is 103, the result is RESULT_OK and the
        // shared photo bytes exist; the bytes are Base64-encoded first.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK && Tables.byteTable != null) {
            presenter.recognizeBankCard(AvatarStore.toBase64(Tables.byteTable));
        }
    }

    @Override
    public void showBankCardInfo(String bankType, String bankNum) {
        // Recognition overwrites whatever card number the user typed.
        tvBankType.setText(bankType);
        etCardNo.setText(bankNum);
    }

    /**
     * The presenter reorders its arguments into the verify request; each value below is placed
     * where it lands in that request (account phone, reserved phone, card type, the three photos).
     */
    @Override
    public void onRealNameAuthSuccess(String cardType) {
        presenter.submitAuthInfo(phoneNum, text(etName), text(etIdCard), "", text(etCardPhone), text(etCardNo),
                authPic1, authPic2, authPic3, "", "", "", "", "", "", cardType);
    }

    @Override
    public void onAuthInfoSubmitted() {
        // The next step receives the phone, the shop id and the cleaned name; the card data is not
        // passed on.
        Bundle bundle = new Bundle();
        bundle.putString("phone", phoneNum);
        bundle.putString("shop_id", shopId);
        bundle.putString("auth_name", text(etName));
        pageListener.goToStep(MerchantRegisterActivity.Companion.getShopInfoFirstPage(), bundle);
    }

    @Override
    public void showLoading() {
        showLoadingDialog("");
    }

    @Override
    public void closeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }
}
