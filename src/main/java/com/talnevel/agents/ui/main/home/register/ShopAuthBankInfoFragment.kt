/*
 * Collects where the settlement bank account was opened: a province, city, district and optional
 * street picked in a popup, plus a bank branch picked in a separate activity. onClick routes taps
 * on three views to the address picker, the branch activity or validation. The picker callback
 * stores the four AddressItem fields and shows their joined names, and the branch activity hands
 * back its name and code through onActivityResult under request code 100. The host activity must
 * implement RegisterNavigator, and it is told to show step 5 each time the page lazily resumes.
 */
package com.talnevel.agents.ui.main.home.register

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.talnevel.agents.R
import com.talnevel.agents.service.finance.CityAddressProvider
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.base.UenBaseFragment
import com.talnevel.agents.ui.business.money.register.register.ChooseBankBranchActivity
import com.talnevel.agents.ui.business.money.register.register.RegisterNavigator
import com.talnevel.utilslib.widget.selAddress.model.AddressItem
import com.talnevel.utilslib.widget.selAddress.view.SelectAddressPop
import kotlinx.android.synthetic.main.fragment_shop_auth_bank_info.*

/**
 * 填写银行选项
 */
class ShopAuthBankInfoFragment : UenBaseFragment(), View.OnClickListener, ShopAuthContract.ShopAuthView,ShopRegisterView{

    companion object {
        /**
         * Takes no arguments, so every selection starts empty and is filled only by the picker and
         * branch callbacks.
         */
        fun newInstance(): ShopAuthBankInfoFragment{
            return ShopAuthBankInfoFragment()
        }
    }

    // Built in initView with this fragment passed twice, since the fragment implements both
    // ShopAuthView and ShopRegisterView.
    private var presenter:ShopAuthPresenter ?= null
    //service用于获取城市列表
    private var addressService: CityAddressProvider?=null
    //选择省的对象
    private var province:AddressItem?=null
    //选择市的对象
    private var city:AddressItem?=null
    //选择区的对象
    private var district:AddressItem?=null
    //选择街道的对象
    private var street:AddressItem?=null
    //开户行名称
    private var bankBranchName: String?=null
    //开户行号
    private var bankBranchCode:String?=null
    // Set in onAttach, so it stays null until the fragment is attached.
    private var listener: RegisterNavigator?=null

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(inflater.inflate(R.layout.fragment_shop_auth_bank_info,null))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are wired only after the view exists, because the synthetic view properties
        // read the inflated layout.
        initView()
    }

    private fun initView() {
        btnAuthBankInfoNextStep?.setOnClickListener(this)
        llBankAddress?.setOnClickListener(this)
        tvAuthBankPlace?.setOnClickListener(this)
        presenter = ShopAuthPresenter(this,this)
    }

    override fun onClick(v: View?) {
        // The tapped view is matched by equality against the synthetic view references, and a tap
        // on any other view is ignored.
        when(v){
            btnAuthBankInfoNextStep -> {
                validateBankInfo()
            }

            llBankAddress -> {
                showAddressPicker()
            }

            tvAuthBankPlace -> {
                val intentBranch = Intent(activity, ChooseBankBranchActivity::class.java);
                // The city name is the last picked city and is null until the address picker has
                // reported a choice.
                intentBranch.putExtra("bankNo","")
                intentBranch.putExtra("cityName",city?.name)
                // This request code must match the one checked in onActivityResult, or the branch
                // result is dropped.
                startActivityForResult(intentBranch, 100);
            }
        }
    }

    private fun showAddressPicker() {
        val addressPop = SelectAddressPop()
        // The provider is created once, on the first picker opening, and reused after that; the
        // cast fails if the host activity is not a UenBaseActivity.
        if(addressService == null){
            addressService = CityAddressProvider(activity as UenBaseActivity)
        }
        addressPop.setAddressProvider(addressService)
        // The previous choice is preselected only when province, city and district are all set; a
        // non-null street chooses the four-level setter.
        if(province != null && city != null && district != null){
            street?.let {
                addressPop.setSelectedAddressWithStreet(province,city,district,street)
            }?: addressPop.setSelectedAddress(province,city,district)
        }
        addressPop.setOutsideCancelable(false)
        addressPop.show(activity?.supportFragmentManager, "address")
        addressPop.setOnAddressSelectedListener(object : SelectAddressPop.OnAddressSelectedListener {
            override fun onAddressSelected(province: AddressItem?, city: AddressItem?, district: AddressItem?, street: AddressItem?) {
                this@ShopAuthBankInfoFragment.province = province
                this@ShopAuthBankInfoFragment.city = city
                this@ShopAuthBankInfoFragment.district = district
                this@ShopAuthBankInfoFragment.street = street
                // Names are joined with no separator: with street
                // "Zhejiang"+"Hangzhou"+"Xihu"+"Lingyin" gives "ZhejiangHangzhouXihuLingyin";
                // without a street three names are used; with no district only province and city.
                val address = street?.let{
                    province?.name +
                            city?.name + district?.name + street?.name
                }?: district?.let {
                    province?.name + city?.name + district?.name
                }?: province?.name + city?.name
                tvAuthBankAddress?.text = address
            }
        })
    }

    private fun validateBankInfo() {
        val bankPlace = tvAuthBankPlace?.text.toString()
        // Non-short-circuit `or`, so both fields are read, and either one missing stops
        // validation.
        if ((province == null) or (city == null)) {
            Toast.makeText(activity, "请选择开户地址", Toast.LENGTH_SHORT).show()
            return
        }
        // This label is filled only from the branch result in onActivityResult, so it stays empty
        // until a branch is picked.
        if (TextUtils.isEmpty(bankPlace)) {
            Toast.makeText(activity, "请选择开户地址", Toast.LENGTH_SHORT).show()
            return
        }
        // The checks run in order, and only the first failing one shows its toast before
        // returning.
        if (TextUtils.isEmpty(bankBranchName)){
            Toast.makeText(activity, "请选择开户网点", Toast.LENGTH_SHORT).show()
            return
        }
    }

    override fun showToast(message: String?) {
        // A null message shows nothing.
        message?.let {
            Toast.makeText(activity,message, Toast.LENGTH_SHORT).show()
        }

    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showError(message: String?) {

    }

    override fun showAuthInfo(shopName: String?, operatorName: String?, address: String?, authImgUrl: String?) {

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed branch pick leaves the earlier branch name, code and label
        // untouched.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // A missing extra leaves the name or code null, which later fails the branch-name
            // check.
            bankBranchName = data?.extras?.getString("branchname");
            bankBranchCode = data?.extras?.getString("branchcode");
            tvAuthBankPlace?.text = bankBranchName
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Attaching to a host that does not implement RegisterNavigator throws, so the fragment
        // cannot run without step navigation.
        if(context is RegisterNavigator){
            listener = context
        }else{
            throw RuntimeException(context!!.toString() + " must implement "
                    + "OnFragmentPageListener")
        }
    }

    override fun onResumeLazy() {
        super.onResumeLazy()
        // Runs on every lazy resume, so the host's step indicator follows this page whenever it
        // returns.
        listener?.showStep(5)
    }



}
