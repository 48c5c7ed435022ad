/*
 * Drives the bank-card step of registration. The user types or scans a card number, and
 * checkCardNumber sends it to the presenter; showBank receives the matching Bank and starts a
 * province, city and county cascade that fills three spinners. A branch is then picked in
 * ChooseBankBranchActivity, and a reserved phone number is entered. onNextClick validates the form
 * and calls submitShopInfo. onBankSelectionCleared sends the full card, bank, branch and location
 * details, and showBankOptions ends the flow through the host RegisterNavigator. Editing the card
 * number or changing a region clears the choices that depend on it.
 */
package com.talnevel.agents.ui.business.money.register.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.bugly.crashreport.BuglyLog;
import com.talnevel.agents.R;
import com.talnevel.agents.entity.response.Bank;
import com.talnevel.agents.entity.response.Region;
import com.talnevel.agents.entity.response.RegionInfo;
import com.talnevel.agents.ui.base.UenBaseFragment;
import com.talnevel.agents.util.AvatarStore;
import com.talnevel.agents.util.InputFormatter;
import com.talnevel.agents.util.Validator;
import com.talnevel.agents.util.common.StringUtils;
import com.talnevel.agents.util.common.ToastUtils;
import com.talnevel.agents.widget.spinner.MaterialSpinner;
import com.logging.core.Logger;
import permissions.dispatcher.PermissionRequest;

import java.util.List;

public class ShopInfoSecondFragment extends UenBaseFragment implements View.OnClickListener, ShopInfoFirstContract.View2, MaterialSpinner.OnItemSelectedListener {

    TextView accountNameView;

    EditText cardNumberEdit;

    TextView bankNameText;

    TextView branchNameView;

    MaterialSpinner provinceSpinner;

    MaterialSpinner citySpinner;

    MaterialSpinner countySpinner;

    EditText phoneEdit;

    Button nextButton;

    /**
     * Current region picks. The names feed the branch picker and the location string, and the
     * codes drive the query for the next level down; resetFrom nulls every level below a change.
     */
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String countyName;
    private String countyCode;

    /**
     * Set in onAttach and nulled in onDetach; showBankOptions uses it to finish the flow.
     */
    private RegisterNavigator pageListener;

    /**
     * Holds the card number without spaces, as read in onBankNameClick and onNextClick, or as
     * supplied by showRegionNames.
     */
    private String cardNumber = "";
    /**
     * Type last reported to showRegionNames: "1" is refused and "2" is accepted. It starts as "2",
     * so submitBankInfo goes ahead if no type was ever reported.
     */
    private String cardType = "2";
    /**
     * phoneNum, shopId and authName come from the "phone", "shop_id" and "auth_name" arguments;
     * submitBankCard refuses to submit while any of them is empty.
     */
    private String phoneNum = null;
    private String shopId = null;
    private String authName = null;
    /**
     * Last text seen by the card watcher. The bank and branch are cleared only when the new text
     * differs, so setting identical text keeps them.
     */
    private String lastCardNumber = "";
    private String bankBranchName;                           //支行
    private String bankBranchCode;                           //支行联行号
    private Bank selectedBank = null;                        //已选中的银行
    private String bankCardPhone;                            //银行卡手机号

    /**
     * Each names array holds getName() of the list entry at the same index; onItemSelected relies
     * on this to map a spinner position to a region code.
     */
    private List<Region> provinceList;
    private List<Region> cityList;
    private List<Region> countyList = null;
    private String[] provinceNames;
    private String[] cityNames;
    private String[] countyNames = null;

    private ShopInfoFirstContract.Presenter presenter;
    private View contentView;

    /**
     * The host activity must implement RegisterNavigator; any other host fails at attach time with
     * a RuntimeException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof RegisterNavigator) {
            this.pageListener = (RegisterNavigator) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentPageListener");
        }
    }

    @Override
    protected void onCreateViewLazy(@Nullable Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.money_fragment_merchant_shopinfo_second);
        contentView = getContentView();

        initView();

        presenter = new BankCardPresenter(this, this);
    }

    private void initView() {

        // Without arguments, phoneNum, shopId and authName stay null, and submitBankCard later
        // logs and skips the submit.
        Bundle bundle = getArguments();
        if (bundle != null) {
            phoneNum = bundle.getString("phone");
            shopId = bundle.getString("shop_id");
            authName = bundle.getString("auth_name");

            BuglyLog.d("ShopInfoSecondFragment", "phoneNum = " + phoneNum +
                    " shopId=" + shopId +
                    " authName=" + authName);
        }

        accountNameView = (TextView) findViewById(R.id.bindbankcard_accountname);
        cardNumberEdit = (EditText) findViewById(R.id.bindbankcard_cardnum);
        bankNameText = (TextView) findViewById(R.id.bindbankcard_getbank_name);
        branchNameView = (TextView) findViewById(R.id.bindbankcard_getbank_site);
        provinceSpinner = (MaterialSpinner) findViewById(R.id.bind_getbankaddress_spinner_province);
        citySpinner = (MaterialSpinner) findViewById(R.id.bind_getbankaddress_spinner_city);
        countySpinner = (MaterialSpinner) findViewById(R.id.bind_getbankaddress_spinner_county);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        nextButton = (Button) findViewById(R.id.btn_auth_next);

        accountNameView.setText(authName);

        bindListeners();

        // Formatters are attached to the card and phone fields; both values are read back with
        // spaces removed before they are validated or sent.
        InputFormatter.INSTANCE.bindBankCardFormat(cardNumberEdit);
        InputFormatter.INSTANCE.bindPhoneFormat(phoneEdit);
    }


    /**
     * Opens the capture screen with photo type "6" under request code 103; onActivityResult picks
     * up the returned image under that code.
     */
    public void onCameraPermissionGranted() {
        //扫描银行卡
        Intent intent = new Intent();
        intent.setClass(getActivity(), AuthCameraActivity.class);
        intent.putExtra("take_photo_type", "6");
        startActivityForResult(intent, 103);
    }

    /**
     * The dialog cannot be cancelled; its only button continues the permission request through
     * request.proceed().
     */
    public void showCameraRationale(PermissionRequest request) {
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("请确认提供拍照权限以便我们进行实名认证")
                .setPositiveButton("我知道了", (dialog, which) -> request.proceed())
                .setCancelable(false)
                .show();
    }

    public void onCameraPermissionDenied() {
        showToast("拒绝拍照权限将无法进行实名认证");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the base class has seen the result, handling is delegated to
        // CameraPermissionHelper2.
        CameraPermissionHelper2.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void bindListeners() {

        bankNameText.setOnClickListener(this);
        branchNameView.setOnClickListener(this);
        bankNameText.setOnClickListener(this);


        provinceSpinner.setOnItemSelectedListener(this);
        citySpinner.setOnItemSelectedListener(this);
        countySpinner.setOnItemSelectedListener(this);

        nextButton.setOnClickListener(this);

        // 点击卡号输入框右侧图标时扫描银行卡
        cardNumberEdit.setOnTouchListener((v, event) -> {
            // A touch counts as an icon tap when it lifts within the right compound drawable's
            // width (index 2) of the field's right edge. For example, a right edge of 600 and an
            // icon 48 wide accept a raw x of 552 or more. That touch is consumed; any other touch
            // returns false and reaches the field as usual.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (event.getRawX() >= (cardNumberEdit.getRight() - cardNumberEdit.getCompoundDrawables()[2].getBounds().width())) {
                    CameraPermissionHelper2.requestCameraPermission(ShopInfoSecondFragment.this);
                    return true;
                }
            }
            return false;
        });
        cardNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a real change clears the chosen bank and branch, so after editing, the bank
                // must be looked up and the branch picked again.
                if (!lastCardNumber.equals(s.toString())) {
                    //银行变更
                    bankNameText.setText("");
                    branchNameView.setText("");
                    selectedBank = null;
                    bankBranchName = null;
                    bankBranchCode = null;
                }
                lastCardNumber = s.toString();
            }
        });
    }


    @Override
    public void onDetach() {
        super.onDetach();
        pageListener = null;
    }

    public static ShopInfoSecondFragment newInstance() {
        return new ShopInfoSecondFragment();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("ShopInfoSecondFragment", "requestCode = " + requestCode + "resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Code 103 is the camera result: the static Tables.byteTable, when non-null, is
        // Base64-encoded and sent to loadShopInfo. Code 100 is the branch picker, whose extras
        // supply the branch name and code.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            if (Tables.byteTable != null) {
                presenter.loadShopInfo(AvatarStore.toBase64(Tables.byteTable));
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Reads the extras without a null check, so this branch expects the picker to return
            // an intent with extras whenever it reports RESULT_OK.
            bankBranchName = data.getExtras().getString("branchname");
            bankBranchCode = data.getExtras().getString("branchcode");
            branchNameView.setText("" + bankBranchName);
        }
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
    public void showToast(@Nullable String content) {
        ToastUtils.show(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bindbankcard_getbank_name:
                onBankNameClick(v);
                break;
            case R.id.bindbankcard_getbank_site:
                onBranchClick(v);
                break;
            case R.id.btn_auth_next:
                onNextClick(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void showRegionNames(String cardType, String cardNumber) {
        this.cardType = cardType;
        if ("1".equals(this.cardType)) {
            ToastUtils.show("请绑定借记卡");
            cardNumberEdit.setText("");
            bankNameText.setText("");
        } else if ("2".equals(this.cardType)) {
            this.cardNumber = cardNumber;
            cardNumberEdit.setText(cardNumber);
            checkCardNumber();
        }
    }

    // 选择银行
    public void onBankNameClick(View v) {
        // Does nothing when a bank is already chosen and both its name and the shown name are
        // non-empty. Otherwise it looks up the space-stripped number, or asks for one if the field
        // is empty.
        if (selectedBank != null &&
                (!StringUtils.isAnyEmpty(selectedBank.getBankName(), bankNameText.getText().toString()))) {
            return;
        }

        cardNumber = cardNumberEdit.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(cardNumber)) {
            ToastUtils.show("请填写银行卡号");
        } else {
            checkCardNumber();
        }
    }

    public void onBranchClick(View v) {
        // A branch can be picked only after showBank has set a bank with a parent bank number.
        // Region names not yet chosen are sent as empty strings, and the result returns under code
        // 100.
        if (selectedBank == null || TextUtils.isEmpty(selectedBank.getParentBankNo())) {
            ToastUtils.show("总行不能为空");
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("province_name", provinceName == null ? "" : provinceName);
        bundle.putString("county_name", countyName == null ? "" : countyName);
        bundle.putString("city_name", cityName == null ? "" : cityName);
        bundle.putString("parent_bank_code", selectedBank.getParentBankNo());
        intent.putExtras(bundle);
        intent.setClass(getActivity(), ChooseBankBranchActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    public void showBank(Bank bank) {
        // A bank reporting card type "1" is rejected. Any other type is stored and shown, and the
        // region cascade starts with parent code "0" at level 0.
        if ("1".equals(bank.getCardType())) {
            Logger.warn("ShopInfoSecondFragment", "不支持手动绑定信用卡");
            ToastUtils.show("不支持手动绑定信用卡");
        } else {
            selectedBank = bank;
            bankNameText.setText("" + bank.getBankName());
            presenter.queryRegions("0", 0);
        }
    }

    /**
     * Sends this.cardNumber, so callers must set it first; onBankNameClick and showRegionNames
     * both do.
     */
    private void checkCardNumber() {
        presenter.checkShopName(this.cardNumber);
    }

    //下一步
    public void onNextClick(View v) {
        // The checks run in order and stop at the first failure: card number, then city and bank
        // name, then branch name and code, then phone presence, then phone format.
        cardNumber = cardNumberEdit.getText().toString().trim().replace(" ", "");
        bankCardPhone = phoneEdit.getText().toString().replace(" ", "").trim();
        if ("".equals(cardNumber)) {
            ToastUtils.show("请填写卡号");
        } else if (StringUtils.isAnyEmpty(cityName, selectedBank == null ? null : selectedBank.getBankName())) {
            ToastUtils.show("总行或城市不能为空");
        } else if (StringUtils.isAnyEmpty(bankBranchName, bankBranchCode)) {
            ToastUtils.show("银行网点不能为空");
        } else if (TextUtils.isEmpty(bankCardPhone)) {
            ToastUtils.show("预留手机号不能为空");
        } else if (!Validator.INSTANCE.isMobileNumber(bankCardPhone)) {
            ToastUtils.show("预留手机号格式错误");
        } else {
            submitBankCard();
        }

    }

    @Override
    public void onBankSelectionCleared() {
        submitBankInfo();
    }

    @Override
    public void showBankOptions() {
        showToast("认证完成！");
        pageListener.finishFlow();
    }

    private void submitBankCard() {

        // Any empty value is logged with all five fields and the submit is skipped; the user sees
        // no message.
        if (StringUtils.isAnyEmpty(phoneNum, shopId, authName, cardNumber, bankCardPhone)) {
            BuglyLog.e("ShopInfoSecondFragment", "checkBankCardRequest has empty string: phoneNum=" + phoneNum +
                    " shopId=" + shopId +
                    " authName=" + authName +
                    " bankCardNum=" + cardNumber +
                    " bankCardPhone=" + bankCardPhone);
            return;
        }

        presenter.submitShopInfo(phoneNum, shopId, authName, cardNumber, "1", bankCardPhone, "1");
    }

    private void submitBankInfo() {
        // This check uses the cardType from showRegionNames, not the bank's own type. The else
        // branch reads selectedBank, which showBank must have set first.
        if ("1".equals(cardType)) {
            Logger.warn("ShopInfoSecondFragment", "不支持手动绑定信用卡");
            ToastUtils.show("不支持手动绑定信用卡");
        } else {
            // The location is the province, city and county names joined with no separator.
            String locationStr = provinceName + cityName + countyName;
            presenter.submitShopInfoFull(shopId, authName, cardNumber,
                    selectedBank.getCardType(), selectedBank.getBankName(),
                    bankBranchCode, locationStr, bankBranchName, selectedBank.getParentBankNo());
        }
    }

    @Override
    public void showRegions(int level, RegionInfo regionInfo) {
        switch (level) {
            case 0:
                provinceList = regionInfo.getListCity();
                int provinceSize = provinceList.size();
                provinceNames = new String[provinceSize];
                for (int i = 0; i < provinceSize; i++) {
                    provinceNames[i] = provinceList.get(i).getName();
                }
                provinceName = provinceList.get(24).getName();
                provinceCode = provinceList.get(24).getCode();

                provinceSpinner.setItems(provinceNames);
                provinceSpinner.setSelectedIndex(24);

                //查询默认选中省份下的城市
                if (!TextUtils.isEmpty(provinceCode)) {
                    queryRegions(provinceCode, 1);
                }
                break;
            case 1:
                cityList = regionInfo.getListCity();
                // A missing or empty city list clears everything below the province, including the
                // branch, and stops there.
                if (cityList == null || cityList.size() == 0) {
                    resetFrom(0);
                    return;
                }

                int citySize = cityList.size();
                cityNames = new String[citySize];
                for (int j = 0; j < citySize; j++) {
                    cityNames[j] = cityList.get(j).getName();
                }
                // The first city is selected by default and its counties are loaded; an empty
                // county list clears the county level and the branch.
                cityName = cityList.get(0).getName();
                cityCode = cityList.get(0).getCode();

                citySpinner.setItems(cityNames);
                citySpinner.setSelectedIndex(0);

                if (!TextUtils.isEmpty(cityCode)) {
                    queryRegions(cityCode, 2);
                }
                break;
            case 2:
                countyList = regionInfo.getListCity();
                if (countyList == null || countyList.size() == 0) {
                    resetFrom(1);
                    return;
                }
                int countySize = countyList.size();
                countyNames = new String[countySize];
                for (int j = 0; j < countySize; j++) {
                    countyNames[j] = countyList.get(j).getName();
                }
                // The first county becomes the default pick; no further query follows, since
                // counties are the last level.
                countyName = countyList.get(0).getName();
                countyCode = countyList.get(0).getCode();

                countySpinner.setItems(countyNames);
                countySpinner.setSelectedIndex(0);
                break;
        }
    }

    /**
     * A null parent code is ignored; the level number is passed to the presenter unchanged and
     * comes back as the level in showRegions.
     */
    protected void queryRegions(String parentAreaCode, int request) {
        if (parentAreaCode != null) {
            presenter.queryRegions(parentAreaCode, request);
        }
    }

    //省市区下拉框监听事件
    @Override
    public void onItemSelected(MaterialSpinner materialSpinner, int position, long id, Object item) {
        // The spinner is identified by its tag: "1" is province, "2" is city and "3" is county. A
        // province or city change resets every level below it before querying the next one, so old
        // child entries never sit under the new parent. A county change clears only the branch.
        if (materialSpinner.getTag().toString().equals("1")) {
            provinceName = provinceNames[position];
            provinceCode = provinceList.get(position).getCode();
            resetFrom(0);
            if (!TextUtils.isEmpty(provinceCode)) {
                queryRegions(provinceCode, 1);
            }
        } else if (materialSpinner.getTag().toString().equals("2")) {
            cityName = cityNames[position];
            cityCode = cityList.get(position).getCode();
            resetFrom(1);
            if (!TextUtils.isEmpty(cityCode)) {
                queryRegions(cityCode, 2);
            }
        } else if (materialSpinner.getTag().toString().equals("3")) {
            countyName = countyNames[position];
            countyCode = countyList.get(position).getCode();
            resetFrom(2);
        }
    }

    /**
     * Clears the state below the given level. 0 clears city, county and branch, 1 clears county
     * and branch, and 2 clears only the branch. The lists are emptied in place, each cleared
     * spinner gets a single empty entry, and the branch label returns to its prompt text.
     */
    private void resetFrom(int request) {
        switch (request) {
            case 0:
                cityName = null;
                cityCode = null;
                countyName = null;
                countyCode = null;

                if (cityList != null && cityList.size() > 0) {
                    cityList.clear();
                }
                if (countyList != null && countyList.size() > 0) {
                    countyList.clear();
                }
                cityNames = new String[]{""};
                countyNames = new String[]{""};
                citySpinner.setItems(cityNames);
                countySpinner.setItems(countyNames);

                bankBranchName = null;
                bankBranchCode = null;
                branchNameView.setText("选择开户网点");
                break;
            case 1:
                countyName = null;
                countyCode = null;

                if (countyList != null && countyList.size() > 0) {
                    countyList.clear();
                }
                countyNames = new String[]{""};
                countySpinner.setItems(countyNames);

                bankBranchName = null;
                bankBranchCode = null;
                branchNameView.setText("选择开户网点");
                break;
            case 2:
                bankBranchName = null;
                bankBranchCode = null;
                branchNameView.setText("选择开户网点");
                break;
            default:
                break;
        }
    }
}
