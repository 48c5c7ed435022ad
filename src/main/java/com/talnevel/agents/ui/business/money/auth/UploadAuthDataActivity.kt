/*
 * Collects and submits service provider certification data: company and licence details, a licence
 * photo, a bank account with its branch, and a province/city/county region. Fields are filled from
 * user input, from an existing certification record when the cached status is "02", and from
 * presenter callbacks made through AuthContract.View. A picked or captured photo is encoded to
 * Base64 off the main thread and uploaded at once, and the returned save path is what submit later
 * sends. Choosing a bank loads the province list, and each region level then loads the next one.
 * Changing any level clears the levels below it and the chosen branch.
 */
package com.talnevel.agents.ui.business.money.auth

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.logging.core.Logger
import com.talnevel.agents.App
import com.talnevel.agents.R
import com.talnevel.agents.entity.response.Bank
import com.talnevel.agents.entity.response.BusLicImageResponse
import com.talnevel.agents.entity.response.Region
import com.talnevel.agents.entity.response.RegionInfo
import com.talnevel.agents.entity.response.ServiceProviderAuthDetail
import com.talnevel.agents.service.cache.UserSessionCache
import com.talnevel.agents.ui.base.UenBaseActivity
import com.talnevel.agents.ui.business.money.register.register.ChooseBankBranchActivity
import com.talnevel.agents.util.AvatarStore
import com.talnevel.agents.util.common.DateUtils
import com.talnevel.agents.util.image.BitmapUtil
import com.talnevel.agents.util.image.ImagePicker
import com.talnevel.agents.widget.spinner.MaterialSpinner
import kotlinx.android.synthetic.main.money_activity_service_provider_upload_data.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Calendar

/**
 * PermissionsDispatcher annotations mark takePhoto as needing CAMERA, with a rationale and a
 * denial handler; CameraPermissionKt is the entry point used from the upload row and from
 * onRequestPermissionsResult.
 */
@RuntimePermissions
class UploadAuthDataActivity : UenBaseActivity(), View.OnClickListener, AuthContract.View, MaterialSpinner.OnItemSelectedListener<Any> {

    /**
     * Read from the "auth_type" extra and stays -1 when it is absent. A value of 1 selects the
     * company title and the parent-bank picker; it is also compared as a string with the detail's
     * isCorporate.
     */
    private  var  type = -1
    /**
     * Created in initViews; every later call uses ?. so nothing is sent before then.
     */
    private var mPresent: AuthContract.Presenter? = null
    /**
     * 公司名称
     */
    private var companyName: String? = null
    /**
     * 营业执照号
     */
    private var busLicNum: String? = null
    /**
     * 执照号有效期
     */
    private var busLicDate: String? = null
    /**
     * 经营范围
     */
    private var bizScope: String? = null
    /**
     * 银行卡号
     */
    private var cardNo: String? = null
    /**
     * 银行名称
     */
    private var bankName: String? = null
    /**
     * 开户支行名称
     */
    private var bankBranchName: String? = null
    /**
     * 开户支行号
     */
    private var bankBranchCode: String? = null
    /**
     * 开户名称
     */
    private var bankAccountName: String? = null
    /**
     * 营业执照照片
     */
    private var busLicImage: String? = null
    /**
     * 银行编号
     */
    private var bankNo: String? = null

    /**
     * 省份名称
     */
    private var province: String? = null
    /**
     * Region codes feed loadRegion for the next level down; names and codes are set together by
     * showRegion, onItemSelected or saveDatas.
     */
    private var provinceCode: String? = null

    private var city: String? = null
    private var cityCode: String? = null

    private var county: String? = null
    private var countyCode: String? = null

    /**
     * Raw Region lists from showRegion; their positions match provinceList, cityList and
     * countyList, so a spinner position indexes both.
     */
    private var provinces: ArrayList<Region>? = null
    private var cities: ArrayList<Region>? = null
    private var countys: ArrayList<Region>? = null

    /**
     * Display names shown in the spinners; resetRegions replaces them with a single empty entry to
     * blank a spinner.
     */
    private var provinceList = ArrayList<String>()
    private var cityList = ArrayList<String>()
    private var countyList = ArrayList<String>()

    private var card: Bank? = null

    /**
     * Request codes for onActivityResult; the parent bank picker uses the literal 101 instead of a
     * constant here.
     */
    companion object {
        private const val REQUEST_TAKE_PHOTO = 1
        private const val REQUEST_SELECT_PHOTO = 0
        private const val REQUEST_CODE_SELECT_BANK = 100
    }

    /**
     * Kept across the camera launch because the capture result is read from this Uri, not from the
     * returned Intent.
     */
    private var photoUri: Uri? = null

    /**
     * Base64 of the last processed photo, set by loadImage and consumed by uploadImage.
     */
    private var tempBase64Str: String? = null

    /**
     * Offers camera or album. The camera path creates a target Uri first and only launches the
     * capture if that Uri exists.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    fun takePhoto() {
        alert("选择图片来源") {
            positiveButton("拍照") {
                photoUri = ImagePicker.createImageUri(App.getInstance())
                if (photoUri != null) {
                    ImagePicker.takePhoto(this@UploadAuthDataActivity, photoUri!!, REQUEST_TAKE_PHOTO)
                }
            }
            negativeButton("相册") {
                ImagePicker.pickFromAlbum(this@UploadAuthDataActivity, REQUEST_SELECT_PHOTO)
            }
        }.show()
    }

    /**
     * The dialog cannot be cancelled, so the only way out is the button, which calls
     * request.proceed() to continue the permission request.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    fun showCameraRationale(request: PermissionRequest) {
        (alert("请确认提供拍照权限以便我们进行头像拍照", "提示") {
            positiveButton("我知道了") { request.proceed() }
        }.build() as AlertDialog).apply {
            setCancelable(false)
        }.show()
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun onCameraDenied() {
        toast("拒绝拍照权限将无法进行拍照")
    }

    /**
     * Forwards the grant result so the annotated camera methods can be dispatched.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        CameraPermissionKt.onCameraPermissionResult(this@UploadAuthDataActivity, requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes 0 and 1 both end in loadImage; 100 brings back the bank branch; 101 brings
        // back the parent bank.
        when (requestCode) {
            REQUEST_SELECT_PHOTO -> {
                val uri = data?.data
                if (uri == null) {
                    toast("获取图片失败")
                } else {
                    loadImage(uri)
                }
            }
            REQUEST_TAKE_PHOTO -> {

                val uri = photoUri
                if (uri == null) {
                    toast("获取图片失败")
                } else {
                    loadImage(uri)
                }
            }
            // Branch name and code come from the "branchname" and "branchcode" extras; a cancelled
            // pick leaves the previous branch in place.
            REQUEST_CODE_SELECT_BANK ->{
                if(resultCode == RESULT_OK){
                    bankBranchName = data?.extras?.getString("branchname")
                    bankBranchCode = data?.extras?.getString("branchcode")
                    tvBankBranchName.text = bankBranchName
                }
            }
            // Company accounts pick the parent bank here. As in showBank, the province list is
            // then loaded from the root code "0".
            101->{//选择总行
                if (resultCode == RESULT_OK && data != null){
                    bankName = data.getStringExtra(SelectParentBankActivity.EXTRA_BANK_NAME)
                    bankNo = data.getStringExtra(SelectParentBankActivity.EXTRA_BANK_NO)
                    //加载总行信息
                    tvBankName.text = bankName
                    mPresent?.queryRegion("0", 0)
                }
            }
        }
    }

    /**
     * Shows the loading dialog, then reads, processes and Base64-encodes the image on a background
     * thread. Back on the UI thread it closes the dialog and uploads only if encoding produced a
     * non-empty string. On any exception base64Str stays null, so nothing is uploaded and no
     * message appears beyond the log entry.
     */
    private fun loadImage(uri: Uri) {
        showLoading()
        doAsync {
            var base64Str: String? = null
            try {
                //取返回的图片路径时候的文件流
                val iStream = contentResolver.openInputStream(uri)
                //利用流读取文件及利用processPhoto处理图片
                val bitmap = BitmapUtil.processPhoto(BitmapUtil.decodeBitmap(readStreamBytes(iStream!!)))
                //转换为base64编码
                base64Str = AvatarStore.toBase64(bitmap?.run { AvatarStore.bitmapToBytes(this) })
            } catch (e: Exception) {
                Logger.e("UploadAuthDataActivity", e.message)
                closeLoading()
            }

            uiThread {
                closeLoading()
                if (!base64Str.isNullOrEmpty()) {
                    tempBase64Str = base64Str
                    uploadImage()
                }
            }
        }
    }

    /**
     * 读取字节流
     */
    @Throws(IOException::class)
    fun readStreamBytes(inputStream: InputStream): ByteArray {
        val byteBuffer = ByteArrayOutputStream()
        var len: Int
        val data = ByteArray(1024)
        len = inputStream.read(data)
        while (len != -1) {
            byteBuffer.write(data, 0, len)
            len = inputStream.read(data)
        }
        return byteBuffer.toByteArray()
    }

    override fun getLayoutId(): Int {
       return R.layout.money_activity_service_provider_upload_data
    }

    /**
     * A missing intent or extra leaves type at -1, which hides the title change in initViews.
     */
    override fun parseIntent() {
        intent?.run {
            this@UploadAuthDataActivity.type = getIntExtra("auth_type",-1)
        }
    }

    /**
     * A type of 1 shows the company account title, and any other value except -1 shows the
     * individual business title. When the cached agentCerStatus is "02", the existing
     * certification is requested by orgId so that showAuthDetail can prefill the form.
     */
    override fun initViews() {
        if(type != -1){
            val text = if(type == 1) "公司账户" else "个体工商账户"
            tvCenter.text = text
        }
        mPresent = AuthPresenter(this, this)

        val userInfo = UserSessionCache.instance.getUserInfo()
        val cerStatus = userInfo?.result?.agentCerStatus
        if(cerStatus == "02"){
            //请求认证信息
            val orgid = UserSessionCache.instance.getUserInfo()?.result?.orgId
            orgid?.run {
                mPresent?.queryServiceProviderAuth(this)
            }

        }


    }

    /**
     * Each spinner gets both listeners: a click can reload its level from the current parent code,
     * and a selection updates the codes and cascades downward.
     */
    override fun initData() {
        rlLicenseValidDate.setOnClickListener(this)
        btnCommit.setOnClickListener(this)
        rlUploadImage.setOnClickListener(this)
        rlBankName.setOnClickListener(this)
        rlBankBranchName.setOnClickListener(this)

        spinnerProvince.setOnItemSelectedListener(this)
        spinnerCity.setOnItemSelectedListener(this)
        spinnerCounty.setOnItemSelectedListener(this)

        spinnerProvince.setOnClickListener(this)
        spinnerCity.setOnClickListener(this)
        spinnerCounty.setOnClickListener(this)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun showToast(msg: String?) {
        msg?.run {
            toast(this)
        }
    }

    /**
     * A card whose cardType is "1" is rejected with a toast. Otherwise the card's bank name and
     * parent bank number become the account's bank, and loading the province list starts the
     * region cascade.
     */
    override fun showBank(bankInfo: Bank) {
        if ("1" == bankInfo.cardType){
            Logger.e("UploadAuthDataActivity","不支持手动绑定信用卡")
            toast("不支持手动绑定信用卡")
        }else{
            this.card = bankInfo
            /**
             * 总行名称
             */
            bankName = bankInfo.bankName
            /**
             * 总行No
             */
            bankNo = bankInfo.parentBankNo
            tvBankName.text = bankName

            mPresent?.queryRegion("0",0)
        }




    }

    /**
     * Ignores a record whose isCorporate does not equal the current type as a string; for example,
     * type 1 only accepts "1". The return leaves showAuthDetail itself because run is inline.
     * Matching records are stored first via saveDatas, so submit can send unchanged values such as
     * the image path and branch code that no view holds.
     */
    override fun showAuthDetail(detail: ServiceProviderAuthDetail?) {
        detail?.run {
            if(isCorporate != this@UploadAuthDataActivity.type.toString()){
                return
            }
            saveDatas(this)//保存服务商认证信息，方便调用接口时使用

            etCompanyName.setText(companyName)


            etBusLicNum.setText(busLicNum)
            tvLicenseValidDate.text = busLicDate
            etScope.setText(bizScope)

            etBankCardNum.setText(cardNo)

            tvBankName.text = accountBank
            tvBankBranchName.text = bankBranch

            etBankCardAccount.setText(accountName)



            // Spinner text is set directly, without loading lists, so provinces stays null until a
            // province spinner click or a bank choice loads it.
            spinnerProvince.setText(this.province)
            spinnerCity.setText(this.city)
            spinnerCounty.setText(this.county)

            tvUploadImageStatus.text = "修改"



        }

    }

    /**
     * Copies every submit-relevant value from the detail into the activity fields, including codes
     * and the licence image path that the screen never displays.
     */
    private fun saveDatas(detail: ServiceProviderAuthDetail) {
        /**
         * 公司名称
         */
         companyName = detail.companyName
        /**
         * 营业执照号
         */
         busLicNum = detail.busLicNum
        /**
         * 执照号有效期
         */
         busLicDate = detail.busLicDate
        /**
         * 经营范围
         */
         bizScope = detail.bizScope
        /**
         * 银行卡号
         */
         cardNo = detail.cardNo
        /**
         * 银行名称
         */
         bankName = detail.accountBank
        /**
         * 开户支行名称
         */
         bankBranchName = detail.bankBranch
        /**
         * 开户支行号
         */
         bankBranchCode = detail.bankBranchNo
        /**
         * 开户名称
         */
         bankAccountName = detail.accountName
        /**
         * 营业执照照片
         */
         busLicImage = detail.busLicImage
        /**
         * 银行编号
         */
         bankNo = detail.bankNo

        /**
         * 省份名称
         */
         province = detail.province
         provinceCode = detail.provinceCode

         city = detail.city
         cityCode = detail.cityCode

         county = detail.county
         countyCode = detail.countyCode
    }

    /**
     * The server's savePath replaces any earlier image path and is the value validateInput checks
     * and submit sends.
     */
    override fun onBusLicImageUploaded(uploadResponse: BusLicImageResponse?) {
        busLicImage = uploadResponse?.savePath
        tvUploadImageStatus.text = "修改"
        toast("图片上传成功")
    }

    /**
     * Level 0 fills provinces and preselects position 24, then requests that province's cities.
     * Level 1 preselects the first city and requests its counties. Level 2 preselects the first
     * county and requests nothing more. An empty city list resets from level 0, and an empty
     * county list resets from level 1, blanking the lower spinners.
     */
    override fun showRegion(level: Int, region: RegionInfo?) {
        when (level) {
            0 -> {
                provinces = region!!.listCity as ArrayList<Region>
                provinces?.let {
                    val size = it.size
                    provinceList = ArrayList()
                    for (index in 0 until size) {
                        provinceList.add(it[index].name!!)
                    }

                    province = it[24].name
                    provinceCode = it[24].code
                    spinnerProvince.setItems(provinceList)
                    spinnerProvince.selectedIndex = 24
                    if (!TextUtils.isEmpty(provinceCode))
                        loadRegion(provinceCode, 1)
                }
            }
            1 -> {
                cities = region!!.listCity as ArrayList<Region>
                cities?.let {
                    val size = it.size
                    if (size == 0) {
                        resetRegions(0)
                        return
                    }
                    cityList = ArrayList()
                    for (index in 0 until size) {
                        cityList.add(it[index].name!!)
                    }
                    city = it[0].name
                    cityCode = it[0].code
                    spinnerCity.setItems(cityList)
                    spinnerCity.selectedIndex = 0
                    if (!TextUtils.isEmpty(cityCode))
                        loadRegion(cityCode, 2)
                }
            }
            2 -> {
                countys = region!!.listCity as ArrayList<Region>
                countys?.let {
                    val size = it.size
                    if (size == 0) {
                        resetRegions(1)
                        return
                    }
                    countyList = ArrayList()
                    for (index in 0 until size) {
                        countyList.add(it[index].name!!)
                    }
                    county = it[0].name
                    countyCode = it[0].code
                    spinnerCounty.setItems(countyList)
                    spinnerCounty.selectedIndex = 0
                }
            }
            else -> {
            }
        }
    }

    /**
     * Spinner tags "1", "2" and "3" stand for province, city and county. A new choice records its
     * name and code, clears everything below it along with the branch, then loads the next level
     * if a code exists.
     */
    override fun onItemSelected(spinner: MaterialSpinner?, position: Int, id: Long, item: Any?) {
        val flag = spinner?.tag.toString()
        when (flag) {
            "1" -> {
                province = provinceList[position]
                provinceCode = provinces?.get(position)?.code
                resetRegions(0)
                if (!TextUtils.isEmpty(provinceCode))
                    loadRegion(provinceCode, 1)
            }
            "2" -> {
                city = cityList[position]
                cityCode = cities?.get(position)?.code
                resetRegions(1)
                if (!TextUtils.isEmpty(cityCode))
                    loadRegion(cityCode, 2)
            }
            "3" -> {
                county = countyList[position]
                countyCode = countys?.get(position)?.code
                resetRegions(2)
            }
            else -> {
            }
        }
    }

    /**
     * Each level clears the levels beneath it. Level 0 clears city and county, level 1 clears
     * county, and level 2 clears nothing regional. Every level also drops the bank branch and
     * restores the placeholder, which submit reads as no branch.
     */
    private fun resetRegions(level: Int) {
        when (level) {
            0 -> {
                city = null
                cityCode = null
                county = null
                countyCode = null
                cities?.clear()
                countys?.clear()

                cityList.clear()
                cityList.add("")
                countyList.clear()
                countyList.add("")
                spinnerCity.setItems(cityList)
                spinnerCounty.setItems(countyList)

                //清除支行名称以及code
                bankBranchName = null
                bankBranchCode = null
                tvBankBranchName.text = "选择开户网点"

            }
            1 -> {
                county = null
                countyCode = null
                countys?.clear()

                countyList.clear()
                countyList.add("")
                spinnerCounty.setItems(countyList)

                bankBranchName = null
                bankBranchCode = null
                tvBankBranchName.text = "选择开户网点"
            }
            2 -> {
                //清除支行名称以及code
                bankBranchName = null
                bankBranchCode = null
                tvBankBranchName.text = "选择开户网点"
            }
            else -> {
            }
        }
    }

    /**
     * A null parent code sends no query.
     */
    private fun loadRegion(parent: String?, level: Int) {
        parent?.let {
            mPresent?.queryRegion(it, level)
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            rlLicenseValidDate -> {
                showDatePicker()
            }
            btnCommit -> {
                submit()
            }
            rlUploadImage -> {
                CameraPermissionKt.checkCameraPermission(this)

            }
            rlBankName -> {
                chooseBank()
            }
            rlBankBranchName -> {
                chooseBankBranch()
            }
            // The province list is fetched only once it is missing or empty; a loaded list is not
            // reloaded.
            spinnerProvince -> {

                if(provinces?.isNotEmpty() == true) return

                loadRegion("0", 0)


            }
            // City and county spinners refetch from the current parent code on every click, and an
            // empty code skips the fetch.
            spinnerCity -> {
                if (!TextUtils.isEmpty(provinceCode))
                    loadRegion(provinceCode, 1)
            }
            spinnerCounty -> {
                if (!TextUtils.isEmpty(cityCode))
                    loadRegion(cityCode, 2)

            }
            else -> {
            }
        }
    }

    private fun uploadImage() {

        tempBase64Str?.run {
            mPresent?.uploadBusLicImage(this)
        }
    }

    /**
     * Requires a card number first. Type 1 opens the parent bank picker (result 101); other types
     * look the bank up from the card number through the presenter.
     */
    private fun chooseBank() {
        cardNo = etBankCardNum.text.toString().trim()

        if(cardNo.isNullOrEmpty()){
            toast("请填写银行卡号")
            return
        }
        if(type == 1){//公司

            startActivityForResult<SelectParentBankActivity>(101)

        }else{
            mPresent?.queryBankName(cardNo!!)
        }
    }

    /**
     * The branch picker needs the parent bank number plus the region names, with null names sent
     * as empty strings. Its answer returns under REQUEST_CODE_SELECT_BANK.
     */
    private fun chooseBankBranch(){

        if(bankNo.isNullOrEmpty() || bankName.isNullOrEmpty()){
            toast("总行不能为空")
            return
        }




        val bundle = Bundle()
        bundle.run {
            putString("province_name", province ?: "")
            putString("county_name", county ?: "")
            putString("city_name", city ?: "")

            putString("parent_bank_code", bankNo)
        }
        val intent = Intent()
        intent.putExtras(bundle)
        intent.setClass(this, ChooseBankBranchActivity::class.java)
        startActivityForResult(intent, REQUEST_CODE_SELECT_BANK)
    }

    /**
     * Refreshes the fields from the views, validates them, then needs a cached userId and orgId
     * and silently stops without them. The !! operators rely on validateInput having rejected null
     * or empty values. A missing branch code and region values are sent as empty strings, and type
     * is sent as its string.
     */
    private fun submit() {
        companyName = etCompanyName.text.toString().trim()

        busLicNum = etBusLicNum.text.toString().trim()
        // Bank and branch names are read back from the text views. The branch placeholder text
        // "选择开户网点" is read as no branch chosen.
        busLicDate = tvLicenseValidDate.text.toString()
        bizScope = etScope.text.toString().trim()
        cardNo = etBankCardNum.text.toString().trim()
        bankName = tvBankName.text.toString()
        bankBranchName = tvBankBranchName.text.toString().takeIf { it != "选择开户网点" }
        bankAccountName = etBankCardAccount.text.toString().trim()

        if (!validateInput()) return


        //获取用户信息
        val userInfo = UserSessionCache.instance.getUserInfo()?.result

        if(userInfo?.userId.isNullOrEmpty() || userInfo?.orgId.isNullOrEmpty()) return

        mPresent?.submitAuthInfo(
                companyName!!,
                 bankAccountName!!,
                 bankName!!,
                 bankBranchName!!,
                 bankBranchCode ?: "",
                 bankNo!!,
                 cardNo!!,
                 busLicNum!!,
                 bizScope!!,
                 busLicDate!!,
                 busLicImage!!,
                 userInfo?.userId!!,
                 userInfo?.orgId!!,
                 "01",
                 type.toString(),
                 province ?: "",
                 provinceCode ?: "",
                 city ?: "",
                 cityCode ?: "",
                 county ?: "",
                 countyCode ?: ""
        )


    }

    /**
     * The cached status becomes "01", so a later screen no longer matches the "02" check that
     * prefills from an existing record. RESULT_OK tells the caller that submission succeeded.
     */
    override fun onSubmitAuthSuccess() {
        toast("服务商认证提交审核中")
        val userInfo = UserSessionCache.instance.getUserInfo()
        userInfo?.result?.agentCerStatus = "01"
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which gets its own toast. The
     * branch code and region are not checked.
     */
    private fun validateInput(): Boolean {
        if (companyName.isNullOrEmpty()) {
            toast("公司名称不能为空")
            return false
        }
        if (busLicNum.isNullOrEmpty()) {
            toast("请填写营业执照号")
            return false
        }
        if (busLicDate.isNullOrEmpty()) {
            toast("请选择执照号有效期")
            return false
        }
        if (bizScope.isNullOrEmpty()) {
            toast("请填写经营范围")
            return false
        }
        if (cardNo.isNullOrEmpty()) {
            toast("请填写银行卡号")
            return false
        }
        if (bankName.isNullOrEmpty()) {
            toast("请选择开户行")
            return false
        }
        if (bankBranchName.isNullOrEmpty()) {
            toast("请选择开户支行")
            return false
        }
        if (bankAccountName.isNullOrEmpty()) {
            toast("请填写开户名")
            return false
        }

        if(busLicImage.isNullOrEmpty()){
            toast("请上传营业执照照片")
            return false
        }
        return true
    }

    /**
     * Opens on today's date. The listener receives a zero-based month, so y, m=0, d=9 is formatted
     * as yyyy-01-09 into the licence date view that submit reads.
     */
    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        DatePickerDialog(this,
                DatePickerDialog.OnDateSetListener { _, y, m, d ->
                    calendar.set(Calendar.YEAR, y)
                    calendar.set(Calendar.MONTH, m)
                    calendar.set(Calendar.DAY_OF_MONTH, d)
                    tvLicenseValidDate.text = DateUtils.date2String(calendar.time, "yyyy-MM-dd")
                },
                year, month, day).show()
    }
}
