/*
 * Collects a shop name and a shop address, the address being picked through the same province,
 * city, district and optional street popup, then hands both to the host. onClick sends taps either
 * to the address picker or to validateInput. The picker callback stores the four AddressItem
 * fields, writes their joined names into tvAuthShopAddress and sets addressSelected. The host must
 * implement OnFragmentPageListener; it receives the data through passPageData and is told to
 * select page 3 on each lazy resume.
 */
package com.talnevel.agents.ui.main.home.register

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.talnevel.agents.R
import com.talnevel.agents.service.finance.CityAddressProvider
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.base.UenBaseFragment
import com.talnevel.utilslib.widget.selAddress.model.AddressItem
import com.talnevel.utilslib.widget.selAddress.view.SelectAddressPop
import kotlinx.android.synthetic.main.fragment_shop_auth_info.*

/**
 * 填写商户名称并选择商户地址
 */
class ShopAuthInfoFragment:UenBaseFragment(),View.OnClickListener,
        ShopBaseContract.ShopBaseView {

    companion object {
        /**
         * Creates the fragment with no arguments; the name and address are gathered from the UI
         * later.
         */
        fun newInstance(): ShopAuthInfoFragment{
            return ShopAuthInfoFragment()
        }
    }

    // Set in onAttach; a null listener makes passPageData and selectPage silently do nothing.
    private var listener: OnFragmentPageListener? = null;
    //选择省的对象
    private var province:AddressItem?=null
    //选择市的对象
    private var city: AddressItem?=null
    //选择区的对象
    private var district:AddressItem?=null
    //选择街道
    private var street:AddressItem?=null

    private var provinceStr = ""
    private var cityStr = ""
    //service用于获取城市列表
    private var addressService: CityAddressProvider?=null

    // Built in initView with this fragment passed twice.
    private var presenter : ShopBasePresenter?=null
    //是否已选择地址
    private var addressSelected = false
    //店铺名称
    private var shopName : String?=null

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(inflater.inflate(R.layout.fragment_shop_auth_info,null))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView(){
        btnAuthInfoNextStep?.setOnClickListener(this)
        // Tapping the address label opens the picker, and the label also shows the chosen address.
        tvAuthShopAddress?.setOnClickListener(this)

        presenter = ShopBasePresenter(this, this)
    }

    override fun onClick(v: View?) {
        when(v){
            btnAuthInfoNextStep->{
                validateInput()
            }
            tvAuthShopAddress ->{
                showAddressPicker()
            }
        }
    }

    private fun showAddressPicker() {
        val addressPop = SelectAddressPop()
        if(addressService == null){
            // Created on the first picker opening and reused by every later one; the cast fails if
            // the host activity is not a UenBaseActivity.
            addressService = CityAddressProvider(activity as UenBaseActivity)
        }
        addressPop.setAddressProvider(addressService)
        // Restores the earlier choice only when province, city and district are all set, using the
        // street variant when a street exists.
        if(province != null && city != null && district != null){
            street?.let {
                addressPop.setSelectedAddressWithStreet(province,city,district,street)
            }?: addressPop.setSelectedAddress(province,city,district)
        }
        addressPop.setOutsideCancelable(false)
        addressPop.show(activity?.supportFragmentManager, "address")
        addressPop.setOnAddressSelectedListener(object : SelectAddressPop.OnAddressSelectedListener {
            override fun onAddressSelected(province: AddressItem?, city: AddressItem?, district: AddressItem?, street: AddressItem?) {
                this@ShopAuthInfoFragment.province = province
                this@ShopAuthInfoFragment.city = city
                this@ShopAuthInfoFragment.district = district
                this@ShopAuthInfoFragment.street = street
                // Joined without separators, for example "Guangdong"+"Shenzhen"+"Nanshan" when no
                // street is chosen; with no district only province and city are joined.
                val address = street?.let {
                    province?.name +
                            city?.name + district?.name + street?.name
                } ?: district?.let {
                    province?.name +
                            city?.name + district?.name
                } ?: province?.name + city?.name
                tvAuthShopAddress?.text = address
                // Set on every callback, whatever levels were chosen.
                addressSelected = true
            }
        })
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    /**
     * 输入验证
     */
    private fun validateInput(){
        shopName = etAuthShopName?.text.toString()
        // Catches a blank name before the address is checked, so the name prompt always comes
        // first.
        if(TextUtils.isEmpty(shopName)){
            Toast.makeText(activity, "请填写商户名称", Toast.LENGTH_SHORT).show()
            return
        }
        // Passing needs a name and both province and city; the name and the address then go on to
        // the settlement card step (5), and otherwise the address prompt is shown.
        if(province != null && city != null){
            // The address passed on is the label text, not the AddressItem objects, so only the
            // joined display string leaves this page.
            listener?.passPageData(5, Bundle().apply {
                putString("shop_name", shopName)
                putString("shop_address", tvAuthShopAddress?.text?.toString())
            })
            return
        }
        // Reached only when the name is present but province or city is still missing.
        showToast("请完善商户地址")
    }

    override fun showToast(msg: String?) {
        // A null message shows nothing.
        msg?.let {
            Toast.makeText(activity,msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Attaching to a host that does not implement OnFragmentPageListener throws at attach
        // time.
        if(context is OnFragmentPageListener){
            listener = context
        }else{
            throw RuntimeException(context!!.toString() + " must implement "
                    + "OnFragmentPageListener");
        }
    }

    override fun onResumeLazy() {
        super.onResumeLazy()
        // Runs on every lazy resume, so the host's page selection tracks this page when it is
        // shown again.
        listener?.selectPage(3)
    }
}
