/*
 * Collects a company's name, business licence number, business address, bank account and contact
 * details as the first step of a registration flow that the hosting activity drives through
 * RegisterNavigator. Any previously saved ServiceProviderAuthDetail passed in the arguments
 * pre-fills the form. Picker popups and picker activities write their choices into fields. The
 * submit path copies the edit texts into the same fields, validates them, and hands everything to
 * step 1 as a Bundle. The fields are the single source of truth: onResumeLazy and submit both read
 * them back, so any picker result must be stored there and not only shown in a view.
 */
package com.talnevel.agents.ui.business.money.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.talnevel.agents.R
import com.talnevel.agents.entity.response.ServiceProviderAuthDetail
import com.talnevel.agents.service.finance.CityAddressProvider
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.base.UenBaseFragment
import com.talnevel.agents.ui.business.money.register.register.ChooseBankBranchActivity
import com.talnevel.agents.ui.business.money.register.register.RegisterNavigator
import com.talnevel.agents.util.Validator
import com.talnevel.utilslib.widget.selAddress.model.AddressItem
import com.talnevel.utilslib.widget.selAddress.view.SelectAddressPop
import org.jetbrains.anko.internals.AnkoInternals

class CompanyCommonInfoFragment : UenBaseFragment(), View.OnClickListener, BankContract.View2 {
    companion object {

        /**
         * The arguments bundle is empty, so fillAuthDetail finds nothing under "value" and
         * authDetail stays null until a caller adds that key.
         */
        fun newInstance(): CompanyCommonInfoFragment {
            val arg = Bundle()
            val fragment = CompanyCommonInfoFragment()
            fragment.arguments = arg
            return fragment
        }
    }

    /**
     * Created in initViews. Because it is lateinit, touching it before onCreateViewLazy runs
     * throws.
     */
    private lateinit var presenter: BankContract.Presenter
    private var companyNameEdit: EditText? = null
    private var busLicNumEdit: EditText? = null
    private var addressEdit: EditText? = null
    private var cardNumEdit: EditText? = null
    private var bankNameText: TextView? = null
    private var bankBranchText: TextView? = null
    private var accountNameEdit: EditText? = null
    private var commitBtn: Button? = null
    private var bankNameLayout: RelativeLayout? = null
    private var bankBranchLayout: RelativeLayout? = null
    private var manageAddressText: TextView? = null
    private var manageAddressLayout: RelativeLayout? = null
    private var addressText: TextView? = null
    private var addressLayout: RelativeLayout? = null
    private var ownerPhoneEdit: EditText? = null
    private var companyEmailEdit: EditText? = null
    /**
     * Set only from the "value" argument. Non-empty province and bussinessProvince values in it
     * decide whether onResumeLazy rebuilds the address labels.
     */
    private var authDetail: ServiceProviderAuthDetail? = null
    private var bankAccountName: String? = null
    /**
     * Filled only by fillAuthDetail or by a result from ChooseBankBranchActivity, and
     * validateInput needs it to be non-empty, so typing a branch name is never enough.
     */
    private var bankBranchCode: String? = null
    private var bankBranchName: String? = null
    private var bankName: String? = null
    /**
     * This is the parent bank code. pickBankBranch refuses to open without it and forwards it as
     * parent_bank_code.
     */
    private var bankNo: String? = null
    private var busLicNum: String? = null
    private var companyName: String? = null
    private var bankCardNum: String? = null
    private var businessAddress: String? = null
    /**
     * The account-opening region is always province, city and county; pickAddress ignores any town
     * the popup returns.
     */
    private var province: AddressItem? = null
    private var city: AddressItem? = null
    private var county: AddressItem? = null
    /**
     * The business region uses the same three levels plus an optional town, and validateInput does
     * not require the town.
     */
    private var manageProvince: AddressItem? = null
    private var manageCity: AddressItem? = null
    private var manageCounty: AddressItem? = null
    private var manageTown: AddressItem? = null
    private var legalPhone: String? = null
    private var companyMailbox: String? = null
    private var navigator: RegisterNavigator? = null

    /**
     * initViews must run first because fillAuthDetail writes into the views it looks up and
     * setListeners attaches to them.
     */
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(LayoutInflater.from(activity).inflate(R.layout.money_fragment_company_auth_common, null))
        initViews()
        fillAuthDetail()
        setListeners()
    }

    /**
     * Copies every saved value into both the views and the backing fields, so an untouched form
     * still passes validation when submitted. Each region level gets an AddressItem only when its
     * name is non-empty, which leaves the matching field null otherwise.
     */
    private fun fillAuthDetail() {
        arguments?.let {
            authDetail = it.getParcelable("value")
            authDetail?.let {
                companyNameEdit?.setText(authDetail!!.companyName)
                busLicNumEdit?.setText(authDetail!!.busLicNum)
                addressEdit?.setText(authDetail!!.businessAddress)
                cardNumEdit?.setText(authDetail!!.cardNo)
                accountNameEdit?.setText(authDetail!!.accountName)
                bankName = authDetail!!.accountBank
                bankNo = authDetail!!.bankNo
                bankNameText?.text = bankName
                if (!authDetail!!.province.isNullOrEmpty()) {
                    province = AddressItem(authDetail!!.provinceCode, authDetail!!.province)
                }
                if (!authDetail!!.city.isNullOrEmpty()) {
                    city = AddressItem(authDetail!!.cityCode, authDetail!!.city)
                }
                if (!authDetail!!.county.isNullOrEmpty()) {
                    county = AddressItem(authDetail!!.countyCode, authDetail!!.county)
                }
                // The label is built only when a province exists. City and county are interpolated
                // as found, without separators.
                if (!authDetail!!.province.isNullOrEmpty()) {
                    addressText?.text = "${province?.name}${city?.name}${county?.name}"
                }
                if (!authDetail!!.bussinessProvince.isNullOrEmpty()) {
                    manageProvince = AddressItem(authDetail!!.bussinessProvinceCode, authDetail!!.bussinessProvince)
                }
                if (!authDetail!!.bussinessCity.isNullOrEmpty()) {
                    manageCity = AddressItem(authDetail!!.bussinessCityCode, authDetail!!.bussinessCity)
                }
                if (!authDetail!!.bussinessCounty.isNullOrEmpty()) {
                    manageCounty = AddressItem(authDetail!!.bussinessCountyCode, authDetail!!.bussinessCounty)
                }
                if (!authDetail!!.bussinessTown.isNullOrEmpty()) {
                    manageTown = AddressItem(authDetail!!.bussinessTownCode, authDetail!!.bussinessTown)
                }
                // The town is optional, so a missing one contributes an empty string. For example,
                // the parts A, B, C with no town show as "ABC".
                if (!authDetail!!.bussinessProvince.isNullOrEmpty()) {
                    manageAddressText?.text = "${manageProvince?.name}${manageCity?.name}${manageCounty?.name}${manageTown?.name
                            ?: ""}"
                }
                legalPhone = authDetail!!.legalPhone
                companyMailbox = authDetail!!.companyMailbox
                ownerPhoneEdit?.setText(legalPhone)
                companyEmailEdit?.setText(companyMailbox)
                // Restores the branch name and code together, which satisfies the paired check in
                // validateInput.
                bankBranchName = authDetail!!.bankBranch
                bankBranchCode = authDetail!!.bankBranchNo
                bankBranchText?.text = bankBranchName
            }
        }
    }

    private fun initViews() {
        companyNameEdit = contentView.findViewById(R.id.etCompanyName)
        busLicNumEdit = contentView.findViewById(R.id.etBusLicNum)
        addressEdit = contentView.findViewById(R.id.etAddress)
        cardNumEdit = contentView.findViewById(R.id.etBankCardNum)
        bankNameText = contentView.findViewById(R.id.tvBankName)
        bankBranchText = contentView.findViewById(R.id.tvBankBranchName)
        accountNameEdit = contentView.findViewById(R.id.etBankCardAccount)
        commitBtn = contentView.findViewById(R.id.btnCommit)
        bankNameLayout = contentView.findViewById(R.id.rlBankName)
        bankBranchLayout = contentView.findViewById(R.id.rlBankBranchName)
        manageAddressText = contentView.findViewById(R.id.tvManageAddress)
        manageAddressLayout = contentView.findViewById(R.id.rlManageAddress)
        addressText = contentView.findViewById(R.id.tvAddress)
        addressLayout = contentView.findViewById(R.id.rlAddress)
        ownerPhoneEdit = contentView.findViewById(R.id.etOwnerPhone)
        companyEmailEdit = contentView.findViewById(R.id.etCompanyEmail)
        presenter = BankPresenter(this, this)
    }

    private fun setListeners() {
        commitBtn?.setOnClickListener(this)
        bankNameLayout?.setOnClickListener(this)
        bankBranchLayout?.setOnClickListener(this)
        manageAddressLayout?.setOnClickListener(this)
        addressLayout?.setOnClickListener(this)
    }

    /**
     * Dispatches on view identity against the stored references, so each clickable view must be
     * registered in setListeners.
     */
    override fun onClick(v: View?) {
        if (v == commitBtn) {
            submit()
        } else if (v == bankNameLayout) {
            pickParentBank()
        } else if (v == bankBranchLayout) {
            pickBankBranch()
        } else if (v == manageAddressLayout) {
            pickManageAddress()
        } else if (v == addressLayout) {
            pickAddress()
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    /**
     * The host must implement RegisterNavigator. Any other context throws here, which stops the
     * fragment from attaching.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is RegisterNavigator) {
            navigator = context
        } else {
            throw RuntimeException("${context!!.toString()} must implement OnFragmentPageListener")
        }
    }

    /**
     * Reapplies labels from the fields so the form matches the state after returning from a picker
     * or switching pages. It then tells the navigator that step 0 is showing.
     */
    override fun onResumeLazy() {
        super.onResumeLazy()
        bankNameText?.text = bankName
        bankBranchText?.text = bankBranchName
        if (!authDetail?.province.isNullOrEmpty()) {
            addressText?.text = "${province?.name} ${city?.name} ${county?.name}"
        }
        if (!authDetail?.bussinessProvince.isNullOrEmpty()) {
            manageAddressText?.text = "${manageProvince?.name}${manageCity?.name}${manageCounty?.name}${manageTown?.name
                    ?: ""}"
        }
        navigator?.showStep(0)
    }

    /**
     * Reads the current text of every input into its field before validation, so validation and
     * the bundle always see what is on screen.
     */
    private fun submit() {
        companyName = companyNameEdit?.text?.toString()?.trim()
        busLicNum = busLicNumEdit?.text?.toString()?.trim()
        businessAddress = addressEdit?.text?.toString()?.trim()
        bankCardNum = cardNumEdit?.text?.toString()?.trim()
        // The bank labels are read back from their TextViews rather than kept from the pickers.
        // After a parent-bank change, bankBranchName becomes the placeholder label text while
        // bankBranchCode stays null.
        bankName = bankNameText?.text.toString()
        bankBranchName = bankBranchText?.text.toString()
        bankAccountName = accountNameEdit?.text?.toString()?.trim()
        legalPhone = ownerPhoneEdit?.text?.toString()?.trim()
        companyMailbox = companyEmailEdit?.text?.toString()?.trim()
        // The calls short-circuit, so the format checks in validateContacts run only once every
        // required value is present, and at most one toast appears.
        if (validateInput() && validateContacts()) {
            val bundle = Bundle()
            bundle.putString("company_name", companyName)
            bundle.putString("bus_lic_num", busLicNum)
            bundle.putString("biz_address", businessAddress)
            bundle.putString("bank_card_num", bankCardNum)
            bundle.putString("bank_name", bankName)
            bundle.putString("branch_name", bankBranchName)
            bundle.putString("branch_code", bankBranchCode)
            bundle.putString("account_name", bankAccountName)
            bundle.putString("bank_no", bankNo)
            bundle.putString("province", province?.name)
            bundle.putString("pro_code", province?.code)
            bundle.putString("city", city?.name)
            bundle.putString("city_code", city?.code)
            bundle.putString("county", county?.name)
            bundle.putString("county_code", county?.code)
            bundle.putString("manage_province", manageProvince?.name)
            bundle.putString("manage_province_code", manageProvince?.code)
            bundle.putString("manage_city", manageCity?.name)
            bundle.putString("manage_city_code", manageCity?.code)
            bundle.putString("manage_county", manageCounty?.name)
            bundle.putString("manage_county_code", manageCounty?.code)
            bundle.putString("manage_town", manageTown?.name)
            bundle.putString("manage_town_code", manageTown?.code)
            bundle.putString("owner_phone", legalPhone)
            bundle.putString("company_email", companyMailbox)
            // The saved detail is forwarded only when it exists, so the next step can tell an edit
            // from a first submission by checking for "auth_detail".
            if (authDetail != null) {
                bundle.putParcelable("auth_detail", authDetail)
            }
            // Step 1 receives all the collected values. Region keys hold null for any level the
            // user never chose, for example manage_town.
            navigator?.goToStep(1, bundle)
        }
    }

    /**
     * Checks the fields in form order and stops at the first missing value with a toast. The
     * branch check needs both name and code. This catches the placeholder case: the label text is
     * non-empty, but the code was cleared by the parent-bank result, so the check fails.
     */
    private fun validateInput(): Boolean {
        if (companyName.isNullOrEmpty()) {
            Toast.makeText(activity, "公司名称不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (busLicNum.isNullOrEmpty()) {
            Toast.makeText(activity, "请填写营业执照号", Toast.LENGTH_SHORT).show()
            return false
        }
        if (businessAddress.isNullOrEmpty()) {
            Toast.makeText(activity, "请填写经营详细地址", Toast.LENGTH_SHORT).show()
            return false
        }
        if (bankCardNum.isNullOrEmpty()) {
            Toast.makeText(activity, "请填写银行卡号", Toast.LENGTH_SHORT).show()
            return false
        }
        if (bankName.isNullOrEmpty()) {
            Toast.makeText(activity, "请选择开户行", Toast.LENGTH_SHORT).show()
            return false
        }
        if (bankBranchName.isNullOrEmpty() || bankBranchCode.isNullOrEmpty()) {
            Toast.makeText(activity, "请选择开户支行", Toast.LENGTH_SHORT).show()
            return false
        }
        if (bankAccountName.isNullOrEmpty()) {
            Toast.makeText(activity, "请填写开户名", Toast.LENGTH_SHORT).show()
            return false
        }
        if (province == null || city == null || county == null) {
            Toast.makeText(activity, "请选择开户地点", Toast.LENGTH_SHORT).show()
            return false
        }
        if (manageProvince == null || manageCity == null || manageCounty == null) {
            Toast.makeText(activity, "请选择经营地区", Toast.LENGTH_SHORT).show()
            return false
        }
        if (legalPhone.isNullOrEmpty()) {
            Toast.makeText(activity, "法人手机号不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (companyMailbox.isNullOrEmpty()) {
            Toast.makeText(activity, "公司邮箱不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * Applies the format rules only to non-empty values. The empty case is already handled by
     * validateInput before this runs.
     */
    private fun validateContacts(): Boolean {
        if (!legalPhone.isNullOrEmpty() && !Validator.isMobileNumber(legalPhone!!)) {
            Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
            return false
        }
        if (!companyMailbox.isNullOrEmpty() && !Validator.isEmail(companyMailbox!!)) {
            Toast.makeText(activity, "请输入正确的邮箱", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * Reopens the popup at the current business region when province, city and county are all set.
     * The full four-level selection is used only when a town was chosen.
     */
    private fun pickManageAddress() {
        val popup = SelectAddressPop()
        popup.setDataSource(CityAddressProvider(activity as UenBaseActivity))
        if (manageProvince != null && manageCity != null && manageCounty != null) {
            if (manageTown == null) {
                popup.setSelectedAddress(manageProvince!!, manageCity!!, manageCounty!!)
            } else {
                popup.setSelectedFullAddress(manageProvince!!, manageCity!!, manageCounty!!, manageTown!!)
            }
        }
        // Only this popup can be dismissed by touching outside; pickAddress leaves the popup
        // default.
        popup.isOutsideCancelable = true
        popup.show(activity?.supportFragmentManager, "address")
        popup.setOnAddressSelectedListener(object : SelectAddressPop.OnAddressSelectedListener {
            // Stores all four levels, including a null town, so a later submit sends exactly what
            // was picked.
            override fun onAddressSelected(province: AddressItem, city: AddressItem, county: AddressItem, town: AddressItem?) {
                manageProvince = province
                manageCity = city
                manageCounty = county
                manageTown = town
                val address = if (town == null) {
                    "${province.name}${city.name}${county.name}"
                } else {
                    "${province.name}${city.name}${county.name}${town.name}"
                }
                manageAddressText?.text = address
            }
        })
    }

    /**
     * Preselects the popup only when all three levels are known. The town argument of the callback
     * is dropped.
     */
    private fun pickAddress() {
        val popup = SelectAddressPop()
        popup.setDataSource(CityAddressProvider(activity as UenBaseActivity))
        if (province != null && city != null && county != null) {
            popup.setSelectedAddress(province!!, city!!, county!!)
        }
        popup.show(activity?.supportFragmentManager, "address")
        popup.setOnAddressSelectedListener(object : SelectAddressPop.OnAddressSelectedListener {
            override fun onAddressSelected(province: AddressItem, city: AddressItem, county: AddressItem, town: AddressItem?) {
                this@CompanyCommonInfoFragment.province = province
                this@CompanyCommonInfoFragment.city = city
                this@CompanyCommonInfoFragment.county = county
                val address = "${province.name}${city.name}${county.name}"
                addressText?.text = address
            }
        })
    }

    /**
     * A branch can only be chosen under a parent bank, so this requires both bankNo and bankName.
     * Region names fall back to empty strings when the account region is not picked yet. The
     * result returns under request code 100.
     */
    private fun pickBankBranch() {
        if (bankNo.isNullOrEmpty() || bankName.isNullOrEmpty()) {
            Toast.makeText(activity, "总行不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString("province_name", province?.name ?: "")
        bundle.putString("county_name", county?.name ?: "")
        bundle.putString("city_name", city?.name ?: "")
        bundle.putString("parent_bank_code", bankNo)
        intent.putExtras(bundle)
        intent.setClass(activity, ChooseBankBranchActivity::class.java)
        startActivityForResult(intent, 100)
    }

    /**
     * Refreshes bankCardNum from the edit text and demands a card number before the bank list
     * opens. The extras array is empty, and the result returns under request code 101.
     */
    private fun pickParentBank() {
        bankCardNum = cardNumEdit?.text?.toString()?.trim()
        if (bankCardNum.isNullOrEmpty()) {
            Toast.makeText(activity, "请填写银行卡号", Toast.LENGTH_SHORT).show()
            return
        }
        val data = arrayOf<Pair<String, Any>>()
        startActivityForResult(AnkoInternals.createIntent(activity, SelectParentBankActivity::class.java, data), 101)
    }

    /**
     * Routes results by the request codes used in pickParentBank (101) and pickBankBranch (100).
     * Anything other than RESULT_OK leaves the current choices untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            101 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        return
                    }
                    bankName = data.getStringExtra(SelectParentBankActivity.EXTRA_KEYS.bankNameKey)
                    bankNo = data.getStringExtra(SelectParentBankActivity.EXTRA_KEYS.bankNoKey)
                    bankNameText?.text = bankName
                    // A new parent bank invalidates the previous branch, so the branch name and
                    // code are cleared and the label reset. The user must then pick a branch again
                    // before validation can pass.
                    bankBranchName = null
                    bankBranchCode = null
                    bankBranchText?.text = "选择开户网点"
                }
            }
            // A null intent or missing extras store null for both branch values, which
            // validateInput then rejects.
            100 -> if (resultCode == Activity.RESULT_OK) {
                bankBranchName = data?.extras?.getString("branchname")
                bankBranchCode = data?.extras?.getString("branchcode")
                bankBranchText?.text = bankBranchName
            }
        }
    }

    /**
     * Used by the presenter for its messages. A null message shows nothing.
     */
    override fun showToast(msg: String?) {
        msg?.let {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
