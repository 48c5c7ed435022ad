/*
 * Drives the registration step where the user photographs the front and back of an ID card and a
 * handheld photo before moving on. Each image slot sends a fixed type code ("0", "1" or "2")
 * through a camera permission check to AuthCameraActivity. That code is kept in takePhotoType so
 * every later callback knows which slot it is filling. On a camera result, the captured bytes in
 * Tables.byteTable are compressed to Base64 off the main thread and handed to the presenter, which
 * answers through showOcrResult or showError. Both answers crop and scale the same bytes for
 * display; submit is enabled only once all three Base64 strings are held, and goToNextStep passes
 * them to the host's step 3.
 */
package com.talnevel.agents.ui.account.register

import io.reactivex.Observable
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.logging.core.Logger
import com.trello.rxlifecycle2.android.FragmentEvent
import com.talnevel.agents.R
import com.talnevel.agents.ui.base.UenBaseFragment
import com.talnevel.agents.ui.business.money.register.register.AuthCameraActivity
import com.talnevel.agents.ui.business.money.register.register.RegisterNavigator
import com.talnevel.agents.ui.business.money.register.register.Tables
import com.talnevel.agents.util.image.BitmapUtil
import com.talnevel.agents.util.ui.hide
import com.talnevel.utilslib.image.compress.ImageEncoder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.alert
import org.jetbrains.anko.internals.AnkoInternals
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * 图片实名认证
 */
@RuntimePermissions
class AuthFirstNewFragment : UenBaseFragment(), View.OnClickListener, AuthFirstContract.AuthFirstView {

    private var img1Layout: FrameLayout? = null
    private var img2Layout: FrameLayout? = null
    private var userImgLayout: FrameLayout? = null

    private var img1: ImageView? = null
    private var img2: ImageView? = null
    private var userImg: ImageView? = null

    private var img1Complete: ImageView? = null
    private var img2Complete: ImageView? = null
    private var img3Complete: ImageView? = null

    private var submitButton: Button? = null

    /**
     * Host activity, set in onAttach and cleared in onDetach, so step calls are silently skipped
     * while detached.
     */
    private var pageListener: RegisterNavigator? = null

    private var presenter: AuthFirstPresenter? = null

    /**
     * Size of the target slot's ImageView, captured in onActivityResult and used by cutImgAndShow
     * to scale the photo to fit that view.
     */
    private var imgWidth: Int = 0
    private var imgHeight: Int = 0

    /**
     * Working bitmap of the latest photo; after cutImgAndShow it is the same object as one of the
     * three slot bitmaps below.
     */
    private var bitmap: Bitmap? = null
    /**
     * Scaled bitmaps per slot, kept on the fragment so initViews can put them back when the view
     * is inflated again.
     */
    private var frontBitmap: Bitmap? = null
    private var reverseBitmap: Bitmap? = null
    private var handsetBitmap: Bitmap? = null

    /**
     * Base64 of each photo the presenter accepted. An empty string marks a slot not yet accepted
     * or rejected, and all three must be non-empty to enable submit.
     */
    private var frontPhoto: String = ""
    private var reversePhoto: String = ""
    private var handsetPhoto: String = ""

    /**
     * "0" front, "1" back, "2" handheld. Set in startTakePhoto and read by every result callback,
     * so a callback always applies to whichever slot was opened last.
     */
    private var takePhotoType: String = ""
    private var imageBase64: String = ""

    /**
     * Name and ID number are filled only from the front-side result.
     */
    private var mName: String = ""
    private var identityNo: String = ""

    /**
     * Copied from the fragment arguments and forwarded unchanged to the next step.
     */
    private var recommendCode: String? = ""
    private var phoneNumber: String? = ""
    private var registerEmail: String? = ""

    private var auth: String? = ""


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host must implement RegisterNavigator; any other host fails here with a
        // RuntimeException.
        if (context is RegisterNavigator) {
            pageListener = context
        } else {
            throw RuntimeException(context!!.toString() + " must implement " + "OnFragmentPageListener")
        }
    }


    @SuppressLint("InflateParams")
    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)

        Logger.e("AuthFirstNewFragment", "onCreateViewLazy==")

        // Inflated with no parent, so no layout params from a root view are applied.
        contentView = LayoutInflater.from(activity).inflate(R.layout.account_fragment_merchant_auth_first, null)

        // The presenter gets this fragment as its view, so recognition results come back through
        // showOcrResult and showError.
        this.presenter = AuthFirstPresenter(this, this)

        //初始化视图
        this.initViews()

        //绑定点击事件监听
        this.bindClickListeners()

    }


    private fun initViews() = with(contentView) {
        // newInstance only puts "auth"; the other three keys read as null unless a caller adds
        // them.
        if (arguments != null) {
            this@AuthFirstNewFragment.auth = arguments?.getString("auth")

            Logger.e("AuthFirstNewFragment", "initViews==" + this@AuthFirstNewFragment.auth)

            this@AuthFirstNewFragment.recommendCode = arguments?.getString("recommendCode")
            this@AuthFirstNewFragment.phoneNumber = arguments?.getString("phoneNumber")
            this@AuthFirstNewFragment.registerEmail = arguments?.getString("registerEmail")
        }

        //相片布局
        img1Layout = findViewById(R.id.id_img_1_layout) as FrameLayout
        img2Layout = findViewById(R.id.id_img_2_layout) as FrameLayout
        userImgLayout = findViewById(R.id.user_img_layout) as FrameLayout

        //相片
        img1 = findViewById(R.id.id_img_1) as ImageView
        img2 = findViewById(R.id.id_img_2) as ImageView
        userImg = findViewById(R.id.user_img) as ImageView
        img1Complete = findViewById(R.id.img_1_complete) as ImageView
        img2Complete = findViewById(R.id.img_2_complete) as ImageView
        img3Complete = findViewById(R.id.img_3_complete) as ImageView

        //提交按钮
        submitButton = findViewById(R.id.submitBtn) as Button

        // Restores the finished state only when all three bitmaps survive. With a partial set, the
        // slots are shown empty even if their Base64 strings are still held.
        if (frontBitmap != null && reverseBitmap != null && handsetBitmap != null) {

            img1?.setImageBitmap(this@AuthFirstNewFragment.frontBitmap)
            this@AuthFirstNewFragment.img1Layout?.hide()
            this@AuthFirstNewFragment.img1Complete?.setImageResource(R.drawable.pic_auth_suc)

            img2?.setImageBitmap(this@AuthFirstNewFragment.reverseBitmap)
            this@AuthFirstNewFragment.img2Layout?.hide()
            this@AuthFirstNewFragment.img2Complete?.setImageResource(R.drawable.pic_auth_suc)

            userImg?.setImageBitmap(this@AuthFirstNewFragment.handsetBitmap)
            this@AuthFirstNewFragment.userImgLayout?.hide()
            this@AuthFirstNewFragment.img3Complete?.setImageResource(R.drawable.pic_auth_suc)

            submitButton?.isEnabled = true
        }
    }


    private fun bindClickListeners() {
        img1?.setOnClickListener(this)
        img2?.setOnClickListener(this)
        userImg?.setOnClickListener(this)
        submitButton?.setOnClickListener(this)
    }


    override fun onClick(view: View?) {
        when {
            // Each image view has a fixed type code: 0 front, 1 back, 2 handheld.
            view === img1 -> //开启拍照
                AuthFirstPermissionsKt.takePhotoWithPermissionCheck(this, "0")
            view === img2 -> //开启拍照
                AuthFirstPermissionsKt.takePhotoWithPermissionCheck(this, "1")
            view === userImg -> //开启拍照
                AuthFirstPermissionsKt.takePhotoWithPermissionCheck(this, "2")
            view === submitButton -> //进入下一步
                goToNextStep()
        }
    }


    override fun onResumeLazy() {
        super.onResumeLazy()
        // Marks step 2 in the host each time the page resumes.
        pageListener?.showStep(2)
    }


    /**
     * Sends whatever is held. Because submit is enabled only when all three photo strings are
     * present, normally none of them is empty here.
     */
    private fun goToNextStep() {
        val bundle = Bundle()

        bundle.putString("recommendCode", recommendCode)

        bundle.putString("phoneNumber", phoneNumber)
        bundle.putString("registerEmail", registerEmail)
        bundle.putString("frontPhoto", frontPhoto)
        bundle.putString("reversePhoto", reversePhoto)
        bundle.putString("handsetPhoto", handsetPhoto)
        bundle.putString("userRealName", mName)
        bundle.putString("identityNo", identityNo)
        bundle.putString("auth", auth)

        pageListener?.goToStep(3, bundle)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.i("AuthFirstNewFragment", "requestCode = " + requestCode + "resultCode = " + resultCode)
        super.onActivityResult(requestCode, resultCode, data)
        // 103 is the request code used by startTakePhoto; cancelled results and other codes are
        // ignored.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            //根据类型判断那张
            when (takePhotoType) {
                "0" -> {
                    // Sizes are read now, while the views are laid out, so the later crop can
                    // scale to the slot it will fill.
                    imgWidth = img1!!.width
                    imgHeight = img1!!.height
                }

                "1" -> {
                    imgWidth = img2!!.width
                    imgHeight = img2!!.height
                }

                "2" -> {
                    imgWidth = userImg!!.width
                    imgHeight = userImg!!.height
                }

            }

            // A null byte table means no capture data reached this fragment, so nothing is
            // uploaded and the user is asked to retake the photo.
            if (Tables.byteTable != null) {
                // The upload label sent to the presenter is chosen per slot.
                when (takePhotoType) {
                    "0" -> uploadImage("IDPIC_AUTH")
                    "1" -> uploadImage("IDPIC_AUTH2")
                    "2" -> uploadImage("MYPIC")
                }
            } else {
                Toast.makeText(activity, "识别失败，请重新拍照", Toast.LENGTH_SHORT).show()
            }
        }
    }


    override fun showLoading() {
        showLoadingDialog()
    }


    override fun closeLoading() {
        dismissLoadingDialog()
    }


    private fun uploadImage(type: String) {
        Logger.d("AuthFirstNewFragment", "type = " + type)
        // The handheld photo gets the larger compression target, 500; both ID sides get 200.
        val compressResult: Observable<String>? = when (takePhotoType) {
            "0" -> ImageEncoder.getInstance().compressToBase64(Tables.byteTable, 200)  //压缩大小
            "1" -> ImageEncoder.getInstance().compressToBase64(Tables.byteTable, 200)  //压缩大小
            else ->  ImageEncoder.getInstance().compressToBase64(Tables.byteTable, 500)  //压缩大小
        }

        showLoading()

        // Compression runs on the io scheduler and results return on the main thread. The chain is
        // dropped at DESTROY_VIEW, so no callback touches views after that.
        compressResult?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                ?.subscribe({ base64Image ->
                    closeLoading()
                    // A blank result is treated as a compression failure, the same as an error.
                    if (base64Image.isNotBlank()) {
                        imageBase64 = base64Image
                        presenter?.recognizeIdCard(type, base64Image)
                    } else {
                        showToast("压缩图片失败")
                    }
                }, {
                    closeLoading()
                    showToast("压缩图片失败")
                })
    }


    override fun showError(message: String) {
        // The rejected photo is still cropped and shown; its success mark is then replaced by the
        // failure mark.
        cutImgAndShow()
        when (takePhotoType) {
            "0" -> {
                this.img1Complete?.setImageResource(R.drawable.pic_auth_fail)
                this.frontPhoto = ""
            }

            "1" -> {
                this.img2Complete?.setImageResource(R.drawable.pic_auth_fail)
                this.reversePhoto = ""
            }

            "2" -> {
                this.img3Complete?.setImageResource(R.drawable.pic_auth_fail)
                this.handsetPhoto = ""
            }

        }

        // Any rejected slot disables submit until that slot is retaken and accepted.
        this.submitButton?.isEnabled = false

        showToast(message)
    }


    override fun showOcrResult(name: String, idCardNo: String, base64Image: String) {

        // Only the front result fills name and ID number; the back and handheld results only store
        // their image.
        when (takePhotoType) {
            "0" -> {

                this.mName = name
                this.identityNo = idCardNo

                this.frontPhoto = base64Image
            }

            "1" -> this.reversePhoto = base64Image

            "2" -> this.handsetPhoto = base64Image

        }

        cutImgAndShow()

        if (!TextUtils.isEmpty(this.frontPhoto) && !TextUtils.isEmpty(this.reversePhoto) && !TextUtils.isEmpty(this.handsetPhoto)) {
            submitButton?.isEnabled = true
        }
    }

    // 裁剪照片
    private fun cutImgAndShow() {
        // Decodes the capture again from Tables.byteTable rather than from the compressed Base64.
        // It crops to the mask size from Tables.intTable, rotates the handheld photo and scales to
        // the stored view size.
        Logger.d("AuthFirstNewFragment", "cutImgAndShow imgHeight " + imgHeight + " imgWidth " + imgWidth)
        //拿到拍照后的 图片 bitmap
        bitmap = BitmapUtil.decodeBitmap(Tables.byteTable)

        Logger.d("AuthFirstNewFragment", "myBitmap height = " + bitmap?.height + " width = " + bitmap?.width)

        // Index 0 is the mask height and index 1 the width; indices 2 and 3 are only logged.
        val maskSize = Tables.intTable!!
        Logger.d("AuthFirstNewFragment", "maskSize = ${maskSize[0]} ${maskSize[1]} ${maskSize[2]} ${maskSize[3]}")
        //自定义方框的长和宽
        if (maskSize[0] != 0 && maskSize[1] != 0) {
            //先获取方框坐标在bitmap中大小正比的边框坐标
            val bmWidth = bitmap!!.width
            val bmHeigth = bitmap!!.height

            // Centres the crop. For a 1280x720 bitmap and a 1000x600 mask, cutX = (1280-1000)/2 =
            // 140 and cutY = (720-600)/2 = 60, giving a 1000x600 region starting at (140, 60).
            val cutX = if (bmWidth > maskSize[1]) (bmWidth - maskSize[1]) / 2 else 0//裁切开始点的x坐标
            val cutY = if (bmHeigth > maskSize[0]) (bmHeigth - maskSize[0]) / 2 else 0//裁切开始点的y坐标
            //最后用bitmap裁剪（返回一个新的Bitmap）
            if (cutX > 0 && cutY > 0) {
                // Reached only when the bitmap is larger than the mask on both axes. If either
                // side is equal or smaller, its offset is 0 and the full bitmap is kept uncropped.
                bitmap = Bitmap.createBitmap(bitmap!!, cutX, cutY, maskSize[1], maskSize[0])
                Logger.d("AuthFirstNewFragment", "after cut--> height = " + bitmap?.height + " width = " + bitmap?.width)
            }
        }

        // Only the handheld photo is turned 90 degrees, and the turn happens before scaling, so
        // the rotated image is what gets fitted to the view size.
        if (takePhotoType == "2") {
            val m = Matrix()
            m.setRotate(90f)
            bitmap = Bitmap.createBitmap(bitmap!!, 0, 0, bitmap!!.width, bitmap!!.height, m, true)

            bitmap = BitmapUtil.scaleBitmap(bitmap, imgWidth, imgHeight)

        } else {
            bitmap = BitmapUtil.scaleBitmap(bitmap, imgWidth, imgHeight)

        }

        // Stores the result in its slot and shows the success mark; showError replaces that mark
        // right after this returns.
        when (takePhotoType) {
            "0" -> {
                frontBitmap = bitmap
                img1?.setImageBitmap(bitmap)
                img1Layout?.hide()
                img1Complete?.setImageResource(R.drawable.pic_auth_suc)
            }

            "1" -> {
                reverseBitmap = bitmap
                img2?.setImageBitmap(bitmap)
                img2Layout?.hide()
                img2Complete?.setImageResource(R.drawable.pic_auth_suc)
            }

            "2" -> {
                handsetBitmap = bitmap
                userImg?.setImageBitmap(bitmap)
                userImgLayout?.hide()
                img3Complete?.setImageResource(R.drawable.pic_auth_suc)
            }

        }

    }


    override fun onDestroy() {
        super.onDestroy()

        // Clears the shared capture tables, so a later screen does not read this screen's photo.
        Tables.intTable = null
        Tables.byteTable = null

        if (frontBitmap != null) {
            // The isRecycled checks avoid recycling twice when bitmap and a slot bitmap are the
            // same object. In that case bitmap is left non-null but already recycled.
            if (!frontBitmap?.isRecycled!!) {
                // 回收并且置为null
                frontBitmap?.recycle()
                frontBitmap = null
            }
        }
        if (reverseBitmap != null) {
            if (!reverseBitmap?.isRecycled!!) {
                // 回收并且置为null
                reverseBitmap?.recycle()
                reverseBitmap = null
            }
        }
        if (handsetBitmap != null) {
            if (!handsetBitmap?.isRecycled!!) {
                // 回收并且置为null
                handsetBitmap?.recycle()
                handsetBitmap = null
            }
        }
        if (bitmap != null) {
            if (!bitmap?.isRecycled!!) {
                // 回收并且置为null
                bitmap?.recycle()
                bitmap = null
            }
        }
        System.gc()
    }


    override fun onDetach() {
        super.onDetach()
        pageListener = null
    }


    companion object {

        /**
         * Only "auth" is set; recommendCode, phoneNumber and registerEmail will read as null in
         * initViews.
         */
        fun newInstance(auth: String): AuthFirstNewFragment {
            val fragment = AuthFirstNewFragment()
            val args = Bundle()
            args.putString("auth", auth)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * This method needs camera and storage read/write permissions. It records the slot before
     * opening the camera with request code 103 and the type as the "take_photo_type" extra.
     */
    @NeedsPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun startTakePhoto(takePhotoType: String) {
        this.takePhotoType = takePhotoType
        startActivityForResult(AnkoInternals.createIntent(activity, AuthCameraActivity::class.java, arrayOf("take_photo_type" to takePhotoType)), 103)
    }


    @OnShowRationale(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun showPermissionRationale(request: PermissionRequest) {
        // The dialog cannot be cancelled; its only button continues the pending permission
        // request.
        val dialog = activity.alert("请确认提供拍照权限以便我们进行实名认证", "提示") {
            positiveButton("我知道了") {
                request.proceed()
            }
        }.build() as AlertDialog
        dialog.setCancelable(false)
        dialog.show()
    }


    @OnPermissionDenied(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun showPermissionDenied() {
        // Denial only shows a toast; no slot state changes.
        Toast.makeText(activity, "拒绝拍照权限将无法进行实名认证", Toast.LENGTH_SHORT).show()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Hands the result to the same permission helper that onClick calls, so the pending photo
        // request can go on or stop.
        AuthFirstPermissionsKt.onCameraPermissionResult(this, requestCode, grantResults)
    }


    override fun showToast(message: String?) {
        // Null messages are dropped without showing anything.
        if (message != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }
}
