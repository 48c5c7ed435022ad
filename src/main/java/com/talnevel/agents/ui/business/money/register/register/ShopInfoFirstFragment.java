/*
 * Collects a shop name and a four-level address (province, city, county, town) through cascading
 * spinners. Region lists are fetched one level at a time through presenter.queryRegions. Each
 * result lands in showRegion, which fills that level's spinner, selects a default entry and
 * requests the level below, so one province choice cascades down to towns. Name rules from
 * queryShopNames (regex, hint, note) are applied in validateAndNext. goNext then either skips
 * straight to the next step, when the preloaded merchant info is unchanged, or submits through the
 * presenter. The name arrays are static, so every instance of this fragment shares them.
 */
package com.talnevel.agents.ui.business.money.register.register;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talnevel.agents.R;
import com.talnevel.agents.constant.AppConfig;
import com.talnevel.agents.entity.response.MerchantAuthInfo;
import com.talnevel.agents.entity.response.Region;
import com.talnevel.agents.entity.response.RegionInfo;
import com.talnevel.agents.entity.response.ShopNameResponse;
import com.talnevel.agents.ui.base.UenBaseFragment;
import com.talnevel.agents.util.common.ListUtils;
import com.talnevel.agents.util.common.StringUtils;
import com.talnevel.agents.util.common.ToastUtils;
import com.talnevel.agents.widget.spinner.MaterialSpinner;

import java.util.List;
import java.util.regex.Pattern;

/**
 * The four spinners are told apart by their view tags "1" to "4" (province, city, county, town) in
 * both onItemSelected and onClick.
 */
public class ShopInfoFirstFragment extends UenBaseFragment implements View.OnClickListener,
        ShopNameContract.ShopNameView, MaterialSpinner.OnItemSelectedListener {

    MaterialSpinner spinnerProvince;

    MaterialSpinner spinnerCity;

    MaterialSpinner spinnerCounty;

    MaterialSpinner spinnerTown;

    EditText etAuthName;
    TextView tvTip;

    Button btnAuthNext;

    private View contentView;
    /**
     * One list per level from the last region response; set to null when a level is reset, which
     * turns off selection handling for that level.
     */
    private List<Region> provinceList = null;
    private List<Region> cityList = null;
    private List<Region> countyList = null;
    private List<Region> townList = null;
    /**
     * An empty code means that level is not chosen; validateAndNext requires the province, city
     * and county codes unless noCities is set.
     */
    private String provinceCode = "";
    private String cityCode = "";
    private String countyCode = "";
    private String townCode = "";
    /**
     * Starts at 24 to match the province that showRegion selects by default at level 0.
     */
    private int provinceIndex = 24;
    private int cityIndex = 0;
    private int countyIndex = 0;
    private int townIndex = 0;
    private boolean townEnabled = true;
    /**
     * Static, so the arrays outlive this instance, but onClick reuses them only while the matching
     * instance list is non-null.
     */
    private static String[] provinceNames;
    private static String[] cityNames;
    private static String[] countyNames;
    private static String[] townNames;
    /**
     * Set when a province returns no cities; lets validateAndNext skip the address check.
     */
    private boolean noCities = false;

    private ShopNameContract.ShopNamePresenter presenter;
    private RegisterNavigator listener;
    private String phoneNum = null;
    private String shopId = null;
    private String authName = null;
    private String shopName;
    /**
     * Comes from the "merchant_info" argument; when its province text is set, the spinners are
     * prefilled from it and no region list is loaded at start.
     */
    private MerchantAuthInfo merchantAuthInfo = null;
    /**
     * Null until showShopNames runs; while null, validateAndNext applies no name pattern.
     */
    private ShopNameResponse shopNameResponse = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof RegisterNavigator) {
            listener = (RegisterNavigator) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentPageListener");
        }
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.money_fragment_merchant_shopinfo_first);
        contentView = getContentView();
        initView();
        presenter = new ShopInfoFirstPresenter(this, this);
        fillAuthInfo();
        // Provinces load here only when merchantAuthInfo exists and has no province text;
        // otherwise the first tap on the province spinner loads them through onClick. presenter
        // must already be set, because loadRegions uses it.
        if (merchantAuthInfo != null && TextUtils.isEmpty(merchantAuthInfo.getProvinceStr())) {
            // 优先填充需要填入的省市信息，如果没有填入过，就加载
            loadRegions("0", 0);
        }
        // Shop name rules are requested on every view creation, whatever the region state.
        presenter.queryShopNames(AppConfig.INSTANCE.getOdName());
    }

    private void initView() {
        // Argument keys match the bundles built by the register step and by showEmptyShopNames.
        Bundle detailIntent = getArguments();
        if (detailIntent != null) {
            phoneNum = detailIntent.getString("phone");
            shopId = detailIntent.getString("shop_id");
            authName = detailIntent.getString("auth_name");
            merchantAuthInfo = detailIntent.getParcelable("merchant_info");
        }

        spinnerProvince = (MaterialSpinner) findViewById(R.id.spinner_auth_province);
        spinnerCity = (MaterialSpinner) findViewById(R.id.spinner_auth_city);
        spinnerCounty = (MaterialSpinner) findViewById(R.id.spinner_auth_county);
        spinnerTown = (MaterialSpinner) findViewById(R.id.spinner_auth_town);
        etAuthName = (EditText) findViewById(R.id.et_auth_name);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        btnAuthNext = (Button) findViewById(R.id.btn_auth_next);
        // Each spinner gets both listeners: a click reopens or reloads its list, and a selection
        // updates its code and loads the level below.
        spinnerProvince.setOnItemSelectedListener(this);
        spinnerProvince.setOnClickListener(this);
        spinnerCity.setOnItemSelectedListener(this);
        spinnerCity.setOnClickListener(this);
        spinnerCounty.setOnItemSelectedListener(this);
        spinnerCounty.setOnClickListener(this);
        spinnerTown.setOnItemSelectedListener(this);
        spinnerTown.setOnClickListener(this);
        btnAuthNext.setOnClickListener(this);
        etAuthName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // getCompoundDrawables returns left, top, right and bottom; index 2 (the right
                    // drawable) must be set. A release whose raw x is at or past the right edge
                    // minus that drawable's width counts as a tap on the icon.
                    if (event.getRawX() >= (view.getRight() - ((EditText) view).getCompoundDrawables()[2].getBounds().width())) {
                        // 当点击事件发生在drawableRight的区域内, 清空EditText的文本内容
                        etAuthName.setText("");
                        // Returning true consumes the release, so the tap that clears the text
                        // does not also go on to the EditText.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * level is 0 for provinces, 1 for cities, 2 for counties and 3 for towns, matching the levels
     * passed to loadRegions.
     */
    @Override
    public void showRegion(int level, RegionInfo data) {

        switch (level) {
            case 0:
                provinceList = data.getListCity();
                provinceNames = new String[provinceList.size()];
                for (int i = 0; i < provinceNames.length; i++) {
                    provinceNames[i] = provinceList.get(i).getName();
                }
                spinnerProvince.setItems(provinceNames);

                // The default province is index 24, so the list must have at least 25 entries or
                // get(24) throws.
                spinnerProvince.setSelectedIndex(24);
                provinceCode = provinceList.get(24).getCode();
                // 加载市信息
                loadCities(provinceCode);
                break;
            case 1:
                cityList = data.getListCity();
                // A province with no cities clears every lower spinner and all four codes,
                // including provinceCode; noCities then lets validation pass with empty codes.
                if (cityList == null || cityList.size() == 0) {
                    // 不需要城市信息
                    noCities = true;
                    resetSpinners(0);
                    provinceCode = "";
                    cityCode = "";
                    countyCode = "";
                    townCode = "";
                } else {
                    noCities = false;
                    cityNames = new String[cityList.size()];
                    for (int i = 0; i < cityNames.length; i++) {
                        cityNames[i] = cityList.get(i).getName();
                    }
                    spinnerCity.setItems(cityNames);
                    spinnerCity.setSelectedIndex(0);
                    // The first city is selected automatically and its counties requested; county
                    // results in turn select index 0 and request towns.
                    cityCode = cityList.get(0).getCode();

                    // 加载区信息
                    if (!TextUtils.isEmpty(cityCode)) {
                        loadRegions(cityCode, 2);
                    }
                }
                break;
            case 2:
                countyList = data.getListCity();
                // With no counties, the county and town spinners show placeholders and their
                // codes are cleared.
                if (countyList == null || countyList.size() == 0) {
                    resetSpinners(1);
                    countyCode = "";
                    townCode = "";
                    break;
                }
                countyNames = new String[countyList.size()];
                for (int i = 0; i < countyNames.length; i++) {
                    countyNames[i] = countyList.get(i).getName();
                }
                spinnerCounty.setItems(countyNames);

                spinnerCounty.setSelectedIndex(0);
                countyCode = countyList.get(0).getCode();
                if (!TextUtils.isEmpty(countyCode)) {
                    loadRegions(countyCode, 3);
                }
                break;
            case 3:
                townList = data.getListCity();
                // No towns gives a single placeholder entry and an empty townCode; validateAndNext
                // never checks the town.
                if (townList == null || townList.size() <= 0) {
                    townList = null;
                    townNames = new String[1];
                    townNames[0] = "乡/镇";
                    spinnerTown.setItems(townNames);
                    townIndex = 0;
                    townCode = "";
                    townEnabled = false;
                } else {
                    townNames = new String[townList.size()];
                    for (int i = 0; i < townNames.length; i++) {
                        townNames[i] = townList.get(i).getName();
                    }
                    spinnerTown.setItems(townNames);
                    spinnerTown.setSelectedIndex(0);
                    townCode = townList.get(0).getCode();
                    townEnabled = true;
                }
                break;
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

    /**
     * 更新页面
     */
    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        if (listener != null) {
            listener.showStep(MerchantRegisterActivity.Companion.getShopInfoFirstPage());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    public static ShopInfoFirstFragment newInstance() {
        return new ShopInfoFirstFragment();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * Only the display text and the codes are restored; the region lists stay null, so selections
     * change nothing until a spinner click loads real lists.
     */
    private void fillAuthInfo() {
        if (merchantAuthInfo != null && !TextUtils.isEmpty(merchantAuthInfo.getProvinceStr())) {
            spinnerProvince.setText(merchantAuthInfo.getProvinceStr());
            spinnerCity.setText(merchantAuthInfo.getCityStr());
            spinnerCounty.setText(merchantAuthInfo.getCountyStr());
            spinnerTown.setText(merchantAuthInfo.getTownStr());

            provinceCode = merchantAuthInfo.getProvince();
            cityCode = merchantAuthInfo.getCity();
            countyCode = merchantAuthInfo.getCounty();
            townCode = merchantAuthInfo.getTown();

        }
    }

    @Override
    public void showShopNames(ShopNameResponse data) {
        shopNameResponse = data;
        // The hint and the rule note are applied only when non-empty; a note holding the two
        // characters backslash and n, as in "A\nB", is shown on two lines.
        if (!TextUtils.isEmpty(data.getInputDisplayInfo())) {
            etAuthName.setHint(data.getInputDisplayInfo());
        }
        if (!TextUtils.isEmpty(data.getRuleNote())) {
            tvTip.setText(data.getRuleNote().replace("\\n", "\n"));
            tvTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks run in order: name present, name matches the server pattern, then the address. The
     * first failure shows a toast and stops.
     */
    public void validateAndNext() {
        shopName = etAuthName.getText().toString().trim();
        if (TextUtils.isEmpty(shopName)) {
            ToastUtils.show("请填写商户名称");
            return;
        }
        // Pattern.matches needs the whole name to match, so a pattern "[a-z]+" rejects "ab1" even
        // though "ab" matches.
        if (shopNameResponse != null && !TextUtils.isEmpty(shopNameResponse.getReg()) &&
                !Pattern.matches(shopNameResponse.getReg(), shopName)) {
            String err = shopNameResponse.getAppErrorMsg();
            // The server's error text is preferred; an empty one falls back to the generic
            // message.
            ToastUtils.show(TextUtils.isEmpty(err) ? "商户名称不符合规范，请重试" : err);
            return;
        }

        if (!noCities && StringUtils.isAnyEmpty(provinceCode, cityCode, countyCode)) {
            ToastUtils.show("请完善商户地址");
            return;
        }

        goNext();
    }

    @Override
    public void showEmptyShopNames() {
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", phoneNum);
            bundle.putString("auth_name", authName);
            bundle.putString("shop_id", shopId);
            listener.goToStep(MerchantRegisterActivity.Companion.getShopInfoNextPage(), bundle);
        }
    }

    /**
     * After the shop info is saved the flow moves on as it does when no name rule applies.
     */
    @Override
    public void onShopInfoSubmitted() {
        showEmptyShopNames();
    }

    private void goNext() {
        // Unchanged preloaded info goes straight to the next step with a null bundle; anything
        // else is sent through submitShopInfo.
        if (merchantAuthInfo != null && isAuthInfoUnchanged()) {
            if (listener != null) {
                listener.goToStep(MerchantRegisterActivity.Companion.getShopInfoNextPage(), null);
            }
        } else {
            presenter.submitShopInfo(phoneNum, shopName, provinceCode,
                    cityCode, countyCode, townCode);
        }
    }

    /**
     * Compares spinner display text, not region codes, with the stored names, and the trimmed shop
     * name from validateAndNext with the stored shop name.
     */
    private boolean isAuthInfoUnchanged() {
        String province = spinnerProvince.getText().toString();
        String city = spinnerCity.getText().toString();
        String county = spinnerCounty.getText().toString();
        String town = spinnerTown.getText().toString();

        boolean flag = !TextUtils.isEmpty(merchantAuthInfo.getShopName())
                && !TextUtils.isEmpty(merchantAuthInfo.getProvinceStr())
                && !TextUtils.isEmpty(merchantAuthInfo.getCityStr())
                && !TextUtils.isEmpty(merchantAuthInfo.getCountyStr())
                && !TextUtils.isEmpty(merchantAuthInfo.getTownStr());

        // If any stored field is empty, flag is false and false is returned, which forces a
        // submission. Otherwise every value must match exactly: same stored and shown names give
        // true.
        return !flag ? flag : merchantAuthInfo.getShopName().equals(shopName)
                && merchantAuthInfo.getProvinceStr().equals(province)
                && merchantAuthInfo.getCityStr().equals(city)
                && merchantAuthInfo.getCountyStr().equals(county)
                && merchantAuthInfo.getTownStr().equals(town);
    }


    /**
     * 加载省市区信息
     */
    protected void loadRegions(String code, int level) {
        // An empty code sends no request, so nothing below an unchosen level is loaded.
        if (!TextUtils.isEmpty(code)) {
            presenter.queryRegions(code, level);
        }

    }

    public void loadCities(String code) {
        loadRegions(code, 1);
    }


    @Override
    public void onItemSelected(MaterialSpinner spinner, int position, long id, Object item) {
        // Every spinner must carry a tag, because getTag() is dereferenced before the comparison.
        if (spinner.getTag().toString().equals("1")) {
            // With the list null (prefilled or reset), a selection leaves code and index
            // unchanged.
            if (!ListUtils.isEmpty(provinceList)) {
                provinceCode = provinceList.get(position).getCode();
                provinceIndex = position;
                // Choosing a province reloads cities, and the showRegion chain then refills county
                // and town.
                loadCities(provinceCode);
            }

        } else if (spinner.getTag().toString().equals("2")) {
            if (!ListUtils.isEmpty(cityList)) {
                cityCode = cityList.get(position).getCode();
                cityIndex = position;

                // 加载区信息
                if (!TextUtils.isEmpty(cityCode)) {
                    loadRegions(cityCode, 2);
                }

            }

        } else if (spinner.getTag().toString().equals("3")) {
            if (!ListUtils.isEmpty(countyList)) {
                countyCode = countyList.get(position).getCode();
                countyIndex = position;

                // 加载镇信息
                if (!TextUtils.isEmpty(countyCode)) {
                    loadRegions(countyCode, 3);
                }
            }
        } else if (spinner.getTag().toString().equals("4")) {
            if (!ListUtils.isEmpty(townList)) {
                townCode = townList.get(position).getCode();
                townIndex = position;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The next button is matched by id first; every other view clicked here must carry one of
        // the tags.
        if (view.getId() == R.id.btn_auth_next) {
            validateAndNext();
        } else if ("1".equals(view.getTag().toString())) {
            // With a cached list, the click restores the last province, clears the lower levels
            // and reloads cities for it. Without one, it fetches the province list from the root
            // code "0".
            if (provinceNames != null && provinceList != null) {
                spinnerProvince.setItems(provinceNames);
                spinnerProvince.setSelectedIndex(provinceIndex);
                provinceCode = provinceList.get(provinceIndex).getCode();
                // 清空下面列表
                resetSpinners(0);
                // 加载市信息
                loadCities(provinceCode);
            } else {
                loadRegions("0", 0);
            }
        } else if ("2".equals(view.getTag().toString())) {
            if (cityNames != null && cityList != null) {
                spinnerCity.setItems(cityNames);
                spinnerCity.setSelectedIndex(cityIndex);
                cityCode = cityList.get(cityIndex).getCode();
                // 清空下面列表
                resetSpinners(1);
                // 加载区信息
                loadRegions(cityCode, 2);
            } else {
                // No cached cities: they are requested again for the current province, which is
                // skipped if provinceCode is empty.
                loadCities(provinceCode);
            }
        } else if ("3".equals(view.getTag().toString())) {
            if (countyNames != null && countyList != null) {
                spinnerCounty.setItems(countyNames);
                spinnerCounty.setSelectedIndex(countyIndex);
                countyCode = countyList.get(countyIndex).getCode();
                // 清空下面列表
                resetSpinners(2);
                // 加载镇信息
                loadRegions(countyCode, 3);
            } else {
                if (!TextUtils.isEmpty(cityCode)) {
                    loadRegions(cityCode, 2);
                }
            }
        } else if ("4".equals(view.getTag().toString())) {
            // The town branch resets nothing, since no level lies below it.
            if (townNames != null && townNames.length > 0 && townList != null) {
                spinnerTown.setItems(townNames);
                spinnerTown.setSelectedIndex(townIndex);
                townCode = townList.get(townIndex).getCode();
            } else {
                if (!TextUtils.isEmpty(countyCode)) {
                    loadRegions(countyCode, 3);
                }
            }
        }
    }

    /**
     * Resets every level below the one given: 0 clears city, county and town; 1 clears county and
     * town; 2 clears town. Each cleared level gets a single placeholder entry, a null list and
     * index 0, while the code fields are left for callers to clear.
     */
    private void resetSpinners(int level) {
        switch (level) {
            case 0:
                cityList = null;
                cityNames = new String[1];
                cityNames[0] = "市/区";

                countyList = null;
                countyNames = new String[1];
                countyNames[0] = "县/街道";

                townList = null;
                townNames = new String[1];
                townNames[0] = "乡/镇";

                cityIndex = 0;
                countyIndex = 0;
                townIndex = 0;

                spinnerCity.setItems(cityNames);
                spinnerCounty.setItems(countyNames);
                spinnerTown.setItems(townNames);

                break;
            case 1:
                countyList = null;
                countyNames = new String[1];
                countyNames[0] = "县/街道";

                townList = null;
                townNames = new String[1];
                townNames[0] = "乡/镇";

                spinnerCounty.setItems(countyNames);
                spinnerTown.setItems(townNames);

                countyIndex = 0;
                townIndex = 0;

                break;
            case 2:
                townList = null;
                townNames = new String[1];
                townNames[0] = "乡/镇";

                spinnerTown.setItems(townNames);

                townIndex = 0;

                break;
        }
    }
}
