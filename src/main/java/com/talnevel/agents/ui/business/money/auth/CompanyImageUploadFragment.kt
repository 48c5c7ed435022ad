/*
 * Collects seven identification and premises photos for a company authentication form and sends
 * them to a presenter, together with text fields passed in the arguments bundle. Tapping a photo
 * slot records its BusLicImageType and runs a permission check. The chosen or captured image comes
 * back through onActivityResult, is compressed off the main thread, previewed in its slot and
 * uploaded as Base64. The presenter reports each upload to showBusLicImageResult, which stores the
 * server save path in uploadedImages keyed by type code, and the commit button is enabled only
 * while that map holds seven entries. Final submission is started by an EventBus event; the commit
 * button only validates and moves the host to step 2.
 */
package com.talnevel.agents.ui.business.money.auth

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.trello.rxlifecycle2.android.FragmentEvent
import com.talnevel.agents.App
import com.talnevel.agents.R
import com.talnevel.agents.constant.EventCode
import com.talnevel.agents.constant.ServerConfig
import com.talnevel.agents.entity.enums.BusLicImageType
import com.talnevel.agents.entity.eventbus.CommonEvent
import com.talnevel.agents.entity.response.BusLicImageResponse
import com.talnevel.agents.entity.response.ServiceProviderAuthDetail
import com.talnevel.agents.service.cache.UserSessionCache
import com.talnevel.agents.ui.base.UenBaseFragment
import com.talnevel.agents.ui.business.money.register.register.RegisterNavigator
import com.talnevel.agents.util.Validator
import com.talnevel.agents.util.image.BitmapUtil
import com.talnevel.agents.util.image.ImagePicker
import com.talnevel.agents.widget.view.UploadImageView
import com.talnevel.utilslib.image.compress.ImageEncoder
import permissions.dispatcher.PermissionRequest
import org.jetbrains.anko.support.v4.alert
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.LinkedHashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lifecycle order matters here: onAttach binds the host navigator, onCreateViewLazy builds the
 * views and registers for EventBus, and onDestroy unregisters.
 */
class CompanyImageUploadFragment : UenBaseFragment(), View.OnClickListener, AuthSecondContract.AuthSecondView {

    private var idCardFrontView: UploadImageView? = null
    private var idCardBackView: UploadImageView? = null
    private var busLicView: UploadImageView? = null
    private var busAddress1View: UploadImageView? = null
    private var busAddress2View: UploadImageView? = null
    private var doorHeadView: UploadImageView? = null
    private var licOpenView: UploadImageView? = null

    private var commitButton: Button? = null

    private var presenter: AuthSecondContract.AuthSecondPresenter? = null

    /**
     * The text fields are filled once from the arguments bundle in initViews and are never edited
     * here; they are only checked and forwarded.
     */
    private var companyName: String? = null
    private var busLicNum: String? = null
    private var bankCardNum: String? = null
    private var bizAddress: String? = null

    private var bankName: String? = null
    private var bankBranchName: String? = null
    private var bankBranchCode: String? = null
    private var bankAccountName: String? = null
    private var bankNo: String? = null

    //省市县区
    private var province: String? = null
    private var provinceCode: String? = null
    private var city: String? = null
    private var cityCode: String? = null
    private var county: String? = null
    private var countyCode: String? = null

    /**
     * This second address group is sent along with the first one. None of these fields are
     * validated, and submitCompanyAuth sends an empty string for any that is null.
     */
    private var manageProvince: String? = null
    private var manageProvinceCode: String? = null
    private var manageCity: String? = null
    private var manageCityCode: String? = null
    private var manageCounty: String? = null
    private var manageCountyCode: String? = null
    private var manageTown: String? = null
    private var manageTownCode: String? = null

    private var ownerPhone: String? = null
    private var companyEmail: String? = null

    /**
     * This is the prior authentication record. When it is present, its certificationImages map
     * replaces uploadedImages during restore.
     */
    private var authDetail: ServiceProviderAuthDetail? = null

    /**
     * Holds the save paths returned by the server, keyed by BusLicImageType code. Uploading the
     * same type again overwrites its key, so the size counts distinct photo types.
     */
    private var uploadedImages: MutableMap<String, String> = LinkedHashMap()
    /**
     * Set when a slot is tapped and read only later, after the asynchronous pick and compression,
     * to decide which slot gets the preview and the upload.
     */
    private var selectedImageType: BusLicImageType? = null

    /**
     * The camera branch of onActivityResult reads this Uri back because that branch does not look
     * at the returned Intent.
     */
    private var photoUri: Uri? = null

    private var listener: RegisterNavigator? = null

    /**
     * The views must exist before restoreUploadedImages runs inside initViews. The isRegistered
     * guard avoids a second register call, which EventBus rejects.
     */
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        contentView = LayoutInflater.from(activity).inflate(R.layout.money_fragment_company_image_upload, null)
        initViews()
        bindClickListeners()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun initViews() {
        // A missing key leaves its field null, and validateRequiredFields later rejects that for
        // the required fields.
        arguments?.let {
            companyName = it.getString("company_name")
            busLicNum = it.getString("bus_lic_num")
            bizAddress = it.getString("biz_address")
            bankCardNum = it.getString("bank_card_num")

            bankName = it.getString("bank_name")
            bankBranchName = it.getString("branch_name")
            bankBranchCode = it.getString("branch_code")
            bankAccountName = it.getString("account_name")
            bankNo = it.getString("bank_no")

            province = it.getString("province")
            provinceCode = it.getString("pro_code")
            city = it.getString("city")
            cityCode = it.getString("city_code")
            county = it.getString("county")
            countyCode = it.getString("county_code")

            manageProvince = it.getString("manage_province")
            manageProvinceCode = it.getString("manage_province_code")
            manageCity = it.getString("manage_city")
            manageCityCode = it.getString("manage_city_code")
            manageCounty = it.getString("manage_county")
            manageCountyCode = it.getString("manage_county_code")
            manageTown = it.getString("manage_town")
            manageTownCode = it.getString("manage_town_code")

            ownerPhone = it.getString("owner_phone")
            companyEmail = it.getString("company_email")

            authDetail = it.getParcelable("auth_detail")
        }

        idCardFrontView = contentView.findViewById(R.id.uivIdCardFront)
        idCardBackView = contentView.findViewById(R.id.uivIdCardBack)
        busLicView = contentView.findViewById(R.id.uivBusLic)
        busAddress1View = contentView.findViewById(R.id.uivBusAddress1)
        busAddress2View = contentView.findViewById(R.id.uivBusAddress2)
        doorHeadView = contentView.findViewById(R.id.uivDoorHead)
        licOpenView = contentView.findViewById(R.id.uivLicOpen)
        commitButton = contentView.findViewById(R.id.btnCommit)

        presenter = CompanyAuthPresenter(this, this)

        // This runs after findViewById so that restored images have slots to land in. It ends by
        // setting the commit button state.
        restoreUploadedImages()
    }

    private fun bindClickListeners() {
        idCardFrontView?.setOnClickListener(this)
        idCardBackView?.setOnClickListener(this)
        busLicView?.setOnClickListener(this)
        busAddress1View?.setOnClickListener(this)
        busAddress2View?.setOnClickListener(this)
        doorHeadView?.setOnClickListener(this)
        licOpenView?.setOnClickListener(this)
        commitButton?.setOnClickListener(this)
    }

    /**
     * The commit button neither uploads nor submits: it checks the fields and all seven images,
     * then asks the host to show step 2, passing only the company name.
     */
    override fun onClick(v: View?) {
        if (v == commitButton) {
            // validateRequiredFields runs first, so validateContactInfo only ever sees a non-empty
            // phone and email.
            if (!validateRequiredFields() || !validateContactInfo()) return

            val args = Bundle()
            args.putString("company_name", companyName)
            listener?.goToStep(2, args)
            return
        }

        // Records which slot was tapped before the permission flow starts; any other view yields
        // null.
        selectedImageType = when (v) {
            idCardFrontView -> BusLicImageType.TYPE_ID_CARD_FRONT
            idCardBackView -> BusLicImageType.TYPE_ID_CARD_BACK
            busLicView -> BusLicImageType.TYPE_BUS_LIC
            busAddress1View -> BusLicImageType.TYPE_BUS_ADDRESS_1
            busAddress2View -> BusLicImageType.TYPE_BUS_ADDRESS_2
            doorHeadView -> BusLicImageType.TYPE_COMPANY_DOOR_HEAD
            licOpenView -> BusLicImageType.TYPE_LIC_OPEN
            else -> null
        }
        // The helper in CompanyImageUploadPermissionsKt wraps the camera step in a runtime
        // permission check. Its outcome comes back through onRequestPermissionsResult below.
        CompanyImageUploadPermissionsKt.cameraWithPermissionCheck(this)
    }

    override fun onAttach(activity: Context?) {
        super.onAttach(activity)
        // The host must implement RegisterNavigator, otherwise attaching fails with a
        // RuntimeException. This is what lets the step navigation calls rely on a listener.
        if (activity is RegisterNavigator) {
            this.listener = activity
        } else {
            throw RuntimeException(activity!!.toString() + " must implement " + "OnFragmentPageListener")
        }
    }

    override fun onResumeLazy() {
        super.onResumeLazy()
        // Announces step 1 again on every lazy resume, so the host's step display follows this
        // page.
        listener?.showStep(1)
    }

    /**
     * On success the save path is stored under the type code. On failure or a null path nothing is
     * stored, and since showPickedImage already removed the old entry, the type stays missing and
     * the commit button stays disabled. In both cases the slot stops loading and shows a pass or
     * fail status.
     */
    override fun showBusLicImageResult(success: Boolean, response: BusLicImageResponse?, type: BusLicImageType) {
        val imageSavePath = response?.savePath
        if (success && imageSavePath != null) {
            uploadedImages[type.code] = imageSavePath
        }
        // This when covers all seven enum values, so each type maps to exactly one slot.
        val view = when (type) {
            BusLicImageType.TYPE_BUS_LIC -> busLicView
            BusLicImageType.TYPE_LIC_OPEN -> licOpenView
            BusLicImageType.TYPE_ID_CARD_FRONT -> idCardFrontView
            BusLicImageType.TYPE_ID_CARD_BACK -> idCardBackView
            BusLicImageType.TYPE_BUS_ADDRESS_1 -> busAddress1View
            BusLicImageType.TYPE_BUS_ADDRESS_2 -> busAddress2View
            BusLicImageType.TYPE_COMPANY_DOOR_HEAD -> doorHeadView
        }
        view?.setLoading(false)
        view?.setAuthStatus(true, success)
        updateCommitButton()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    /**
     * When authDetail exists, its map replaces uploadedImages. Each stored path is then shown in
     * its slot as the image base URL plus the path, marked as passed. Keys other than the seven
     * listed stay in the map without a slot and still count toward the size-seven rule.
     */
    private fun restoreUploadedImages() {
        authDetail?.let {
            uploadedImages = it.certificationImages as MutableMap<String, String>
        }
        if (uploadedImages.isNotEmpty()) {
            for ((k, v) in uploadedImages) {
                val view = when (k) {
                    "0" -> busLicView
                    "3" -> licOpenView
                    "4" -> idCardFrontView
                    "5" -> idCardBackView
                    "8" -> busAddress1View
                    "9" -> busAddress2View
                    "10" -> doorHeadView
                    else -> null
                }
                view?.showImage(ServerConfig.getImageBaseUrl() + v)
                view?.setAuthStatus(true, true)
            }
        }
        updateCommitButton()
    }

    /**
     * The camera writes to a newly created Uri with request code 1, and the album uses request
     * code 0. These codes must match the branches in onActivityResult.
     */
    fun showImageSourceDialog() {
        alert("选择图片来源", null) {
            positiveButton("拍照") {
                photoUri = ImagePicker.createImageUri(App.context)
                if (photoUri != null) {
                    ImagePicker.takePhoto(this@CompanyImageUploadFragment, photoUri!!, 1)
                }
            }
            negativeButton("相册") {
                // The album picker is started only while the fragment is attached to an activity.
                if (this@CompanyImageUploadFragment.activity != null) {
                    ImagePicker.pickFromAlbum(this@CompanyImageUploadFragment, 0)
                }
            }
        }.show()
    }

    /**
     * The rationale dialog cannot be cancelled; the user's only choice is to proceed, which
     * continues the pending permission request.
     */
    fun showPermissionRationale(request: PermissionRequest) {
        (alert("请确认提供拍照权限以便我们进行头像拍照", "提示") {
            positiveButton("我知道了") {
                request.proceed()
            }
        }.build() as AlertDialog).apply { setCancelable(false) }.show()
    }

    fun showPermissionDeniedToast() {
        Toast.makeText(activity, "拒绝拍照权限将无法进行拍照", Toast.LENGTH_SHORT).show()
    }

    /**
     * Forwards to the permission helper so that the pending camera action either runs or the
     * denial is handled.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        CompanyImageUploadPermissionsKt.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    /**
     * This is the final submission path. A CommonEvent with CODE_COMPANY_AUTH_COMMIT, delivered on
     * the main thread, runs submitCompanyAuth; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CommonEvent) {
        when (event.code) {
            EventCode.CODE_COMPANY_AUTH_COMMIT -> submitCompanyAuth()
            else -> {}
        }
    }

    /**
     * Unregistering before super keeps bus events from reaching a destroyed fragment.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        com.logging.core.Logger.d("CompanyImageUploadFragment", "onActivityResult requestCode=$requestCode resultCode=$resultCode")
        // Code 0 takes the chosen Uri from the Intent, and code 1 uses photoUri, which was set
        // before the camera launched. A missing Uri shows a failure toast; other request codes are
        // ignored.
        when (requestCode) {
            0 -> data?.data?.let { compressAndUpload(it) } ?: Toast.makeText(activity, "获取图片失败", Toast.LENGTH_SHORT).show()
            1 -> photoUri?.let { compressAndUpload(it) } ?: Toast.makeText(activity, "获取图片失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reads the whole image synchronously, then compresses it at quality 80 on the io scheduler
     * and handles the result on the main thread. The subscription is dropped at DESTROY_VIEW so
     * its callbacks never touch a torn-down view.
     */
    private fun compressAndUpload(uri: Uri) {
        var ist: InputStream? = null
        try {
            ist = applicationContext?.contentResolver?.openInputStream(uri)
            if (ist != null) {
                val bytes = readStreamBytes(ist)
                ImageEncoder.getInstance().compress(bytes, 80)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe({ compressBytes ->
                            if (compressBytes != null && 0 != compressBytes.size) {
                                Log.d("CompanyImageUploadFragment", "compressBytes size = ${compressBytes.size}")
                                // The preview comes first: showPickedImage clears the type's old
                                // save path and puts the slot into loading, so the commit button
                                // stays disabled until the upload result arrives. A decode failure
                                // only shows a toast, and the upload still goes ahead.
                                BitmapUtil.decodeBitmap(compressBytes)?.let { showPickedImage(selectedImageType!!, it) }
                                        ?: showToast("压缩图片失败")
                                // The Base64 text of the compressed bytes is the payload handed to
                                // the presenter.
                                val s = ImageEncoder.encodeBase64(compressBytes)
                                if (!s.isNullOrEmpty()) {
                                    uploadPickedImage(s)
                                }
                            }
                        }, { e ->
                            com.logging.core.Logger.e("CompanyImageUploadFragment", e.message)
                            showToast("压缩图片失败")
                        })
            }
        } catch (e: Exception) {
            com.logging.core.Logger.e("CompanyImageUploadFragment", e.message)
        } finally {
            // The stream can be closed right away because compression works on the copied bytes.
            // Errors while opening or reading are only logged.
            ist?.close()
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1. For example, a 2500-byte stream
     * is read as 1024, 1024 and 452 bytes. The caller owns the stream and closes it.
     */
    fun readStreamBytes(inputStream: InputStream): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len: Int
        while (true) {
            len = inputStream.read(buffer)
            if (len == -1) {
                break
            }
            byteArrayOutputStream.write(buffer, 0, len)
        }
        return byteArrayOutputStream.toByteArray()
    }

    private fun uploadPickedImage(imageData: String) {
        // The upload is skipped when no slot type is set or there is no presenter.
        if (selectedImageType != null && presenter != null) {
            presenter?.uploadBusLicImage(imageData, selectedImageType!!)
        }
    }

    private fun showPickedImage(type: BusLicImageType, image: Bitmap) {
        val view = when (type) {
            BusLicImageType.TYPE_BUS_LIC -> busLicView
            BusLicImageType.TYPE_LIC_OPEN -> licOpenView
            BusLicImageType.TYPE_ID_CARD_FRONT -> idCardFrontView
            BusLicImageType.TYPE_ID_CARD_BACK -> idCardBackView
            BusLicImageType.TYPE_BUS_ADDRESS_1 -> busAddress1View
            BusLicImageType.TYPE_BUS_ADDRESS_2 -> busAddress2View
            BusLicImageType.TYPE_COMPANY_DOOR_HEAD -> doorHeadView
        }
        // Removing the entry before the upload stops a stale path from keeping the map at seven
        // while the new image is still pending.
        uploadedImages.remove(type.code)
        view?.setImage(image)
        view?.setAuthStatus(false, false)
        view?.setLoading(true)
        updateCommitButton()
    }

    private fun updateCommitButton() {
        // Seven is the number of photo slots. For example, six finished uploads plus one in
        // progress give size 6 and a disabled button.
        commitButton?.isEnabled = uploadedImages.size == 7
    }

    /**
     * Needs valid fields and a session user with a non-empty userId and orgId; otherwise it
     * returns without any message. Null region fields are sent as empty strings, and the whole
     * uploadedImages map is passed along.
     */
    private fun submitCompanyAuth() {
        if (!validateRequiredFields() || !validateContactInfo()) return
        val userInfo = UserSessionCache.instance.userInfo?.result
        if (userInfo == null ||
                userInfo.userId.isEmpty() || userInfo.orgId.isNullOrEmpty()) return
        presenter?.companyAuth(companyName!!, bankAccountName!!, bankName!!, bankBranchName!!,
                bankBranchCode!!, bankNo!!, bankCardNum!!, busLicNum!!, bizAddress!!, userInfo.userId, userInfo.orgId!!,
                "01", "1",
                //省市县区
                province ?: "", provinceCode ?: "", city ?: "", cityCode ?: "", county ?: "", countyCode ?: "",
                manageProvince ?: "", manageProvinceCode ?: "", manageCity ?: "", manageCityCode
                ?: "", manageCounty ?: "", manageCountyCode ?: "", manageTown ?: "", manageTownCode ?: "",
                ownerPhone ?: "", companyEmail ?: "", uploadedImages)
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with one toast. The branch
     * counts as missing if either its name or its code is empty. The image check uses the same
     * exact-seven rule as the commit button.
     */
    private fun validateRequiredFields(): Boolean {
        if (companyName.isNullOrEmpty()) {
            Toast.makeText(activity, "公司名称不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (busLicNum.isNullOrEmpty()) {
            Toast.makeText(activity, "营业执照号不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (bizAddress.isNullOrEmpty()) {
            Toast.makeText(activity, "经营地址不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (bankCardNum.isNullOrEmpty()) {
            Toast.makeText(activity, "银行卡号不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (bankName.isNullOrEmpty()) {
            Toast.makeText(activity, "开户行不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (bankBranchName.isNullOrEmpty() || bankBranchCode.isNullOrEmpty()) {
            Toast.makeText(activity, "开户支行不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (bankAccountName.isNullOrEmpty()) {
            Toast.makeText(activity, "开户名不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (ownerPhone.isNullOrEmpty()) {
            Toast.makeText(activity, "法人手机号不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (companyEmail.isNullOrEmpty()) {
            Toast.makeText(activity, "公司邮箱不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (uploadedImages.size != 7) {
            Toast.makeText(activity, "图片认证信息不全", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * Checks format only. Empty values pass here and are caught instead by validateRequiredFields,
     * which callers run first.
     */
    private fun validateContactInfo(): Boolean {
        ownerPhone?.let {
            if (!it.isEmpty() && !Validator.isMobileNumber(it)) {
                Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
                return false
            }
        }
        companyEmail?.let {
            if (!it.isEmpty() && !Validator.isEmail(it)) {
                Toast.makeText(activity, "请输入正确的邮箱", Toast.LENGTH_SHORT).show()
                return false
            }
        }
        return true
    }

    /**
     * A null message is dropped without a toast.
     */
    override fun showToast(message: String?) {
        message?.let {
            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSubmitSuccess() {

    }

    companion object {

        /**
         * The bundle starts empty. initViews reads its keys when the view is created, so callers
         * add them to arguments before that.
         */
        fun newInstance(): CompanyImageUploadFragment {
            val args = Bundle()
            val fragment = CompanyImageUploadFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
