/*
 * Shows the signed-in user's business card in a dialog and lets the user share a snapshot of it as
 * an image. newInstance stores a type in the arguments, and onCreate copies it into the companion
 * before onCreateView binds the views, fills them from UserSessionCache and wires the click
 * handlers, so that order matters. Type 0 shows a single front face, while type 1 also binds a
 * back face, restyles the front in orange and lets the user flip between faces with a two-stage 3D
 * rotation. The QR bitmaps are drawn off the main thread and recycled in onDestroyView. Sharing
 * goes through a storage-permission check before the whole layout is saved as a JPEG and handed to
 * ShareDialog.
 */
package com.talnevel.agents.widget

import com.talnevel.agents.util.common.StringUtils
import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.logging.core.Logger
import com.talnevel.agents.R
import com.talnevel.agents.service.cache.UserSessionCache
import com.talnevel.agents.ui.webview.H5PageType
import com.talnevel.agents.ui.webview.H5UrlProvider
import com.talnevel.agents.util.AvatarStore
import com.talnevel.agents.util.QrCodeUtil
import com.talnevel.agents.util.common.BankCardUtils
import com.talnevel.agents.util.ui.hide
import com.talnevel.agents.util.ui.setDrawableTop
import com.talnevel.agents.util.ui.show
import com.talnevel.sharelib.ShareType
import com.talnevel.sharelib.ui.ShareDialog
import com.talnevel.utilslib.utils.BitmapUtils
import com.talnevel.utilslib.utils.DensityUtils
import com.talnevel.utilslib.utils.FileUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.find
import org.jetbrains.anko.uiThread
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher uses this annotation and the methods marked below to provide
 * shareCardWithPermissionCheck and the two-argument onRequestPermissionsResult that this class
 * calls.
 */
@RuntimePermissions
class MingPianDialog : DialogFragment() {

    /**
     * A marker interface with no members; setListener only stores the instance, and nothing in
     * this class calls it.
     */
    interface ShareListener

    /**
     * Front-face views, bound in bindViews for every type and null until onCreateView has run.
     */
    private var tvName: TextView? = null
    private var tvRecommendCode: TextView? = null
    private var tvPhone: TextView? = null
    private var tvScanTip: TextView? = null
    private var ivType: TextView? = null
    private var ivQrCode: ImageView? = null
    private var btnShareMingPian: Button? = null
    private var ivHead: ImageView? = null
    private var llPositive: LinearLayout? = null
    private var llPositiveBg: LinearLayout? = null
    private var tvRotating: TextView? = null
    private var tvCodeInstructions: TextView? = null

    /**
     * Flip container and back-face views, looked up only when type is 1, so for type 0 they stay
     * null and every call on them is skipped.
     */
    private var container: LinearLayout? = null
    private var tvName2: TextView? = null
    private var tvRecommendCode2: TextView? = null
    private var tvPhone2: TextView? = null
    private var tvScanTip2: TextView? = null
    private var ivType2: TextView? = null
    private var ivQrCode2: ImageView? = null
    private var btnShareMingPian2: Button? = null
    private var ivHead2: ImageView? = null
    private var llReverse: LinearLayout? = null
    private var tvRotating2: TextView? = null
    private var tvCodeInstructions2: TextView? = null

    /**
     * QR bitmaps for the front and back faces, written on a background thread in fillCardData and
     * recycled in onDestroyView.
     */
    private var qrCodeBitmap: Bitmap? = null
    private var qrCodeBitmap2: Bitmap? = null

    private var shareListener: ShareListener? = null

    /**
     * Built lazily on the first flip and reused after that; each one rotates only the first half
     * of a flip.
     */
    private var frontAnimation: Rotate3dAnimation? = null
    private var backAnimation: Rotate3dAnimation? = null
    /**
     * Pivot of the flip, recomputed on every tap as half the container size; for example, a 900 x
     * 1200 px container gives 450, 600.
     */
    private var centerX: Float = 0.toFloat()
    private var centerY: Float = 0.toFloat()
    /**
     * False while the front face is showing; flip reads it to choose the animation and then
     * inverts it.
     */
    private var isOpen = false

    private var shareDialog: ShareDialog? = null

    /**
     * 3D转法的深度
     */
    private val depth = 700.0f
    /**
     * 动画转动的时间
     */
    private val duration: Long = 300

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)

        // Defaults to 0 when the dialog was created without arguments, for example directly rather
        // than through newInstance.
        type = arguments?.getInt("type") ?: 0
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            // A transparent window background, so only the card layout's own drawables show around
            // the content.
            window?.setBackgroundDrawable(ColorDrawable(0))
            val metrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            val params = window.attributes
            // The dialog takes 90% of the screen width; for example, a 1080 px wide screen gives
            // 972 px.
            params.width = (resources.displayMetrics.widthPixels * 0.9).toInt()
            window.attributes = params
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.e("MingPianDialog", "onCreateView")
        // Inflated without a parent, so the layout's root layout params are not applied; width
        // comes from onStart instead.
        val view = inflater.inflate(R.layout.account_activity_mingpian, null)
        // Views must be bound first, because fillCardData and bindClickListeners only touch fields
        // that bindViews has set.
        bindViews(view)
        fillCardData()
        bindClickListeners(view)
        return view
    }

    private fun bindViews(view: View?) {
        tvName = view?.find<TextView>(R.id.tvName)
        tvRecommendCode = view?.find<TextView>(R.id.tvRecommendCode)
        tvPhone = view?.find<TextView>(R.id.tvPhone)
        tvScanTip = view?.find<TextView>(R.id.tvScanTip)
        ivType = view?.find<TextView>(R.id.ivType)
        ivQrCode = view?.find<ImageView>(R.id.ivQrCode)
        btnShareMingPian = view?.find<Button>(R.id.btnShareMingPian)
        ivHead = view?.find<ImageView>(R.id.ivHead)
        llPositive = view?.find<LinearLayout>(R.id.llPositive)
        llPositiveBg = view?.find<LinearLayout>(R.id.llPositiveBg)
        tvRotating = view?.find<TextView>(R.id.tvRotating)
        tvCodeInstructions = view?.find<TextView>(R.id.tvCodeInstructions)

        // The type decides which layout parts are used: type 1 binds the back face and uses orange
        // styling, and any other type shows the scan tip and role label and hides the flip button.
        if (type == 1) {
            container = view?.find<LinearLayout>(R.id.container)
            tvName2 = view?.find<TextView>(R.id.tvName2)
            tvRecommendCode2 = view?.find<TextView>(R.id.tvRecommendCode2)
            tvPhone2 = view?.find<TextView>(R.id.tvPhone2)
            tvScanTip2 = view?.find<TextView>(R.id.tvScanTip2)
            ivType2 = view?.find<TextView>(R.id.ivType2)
            ivQrCode2 = view?.find<ImageView>(R.id.ivQrCode2)
            btnShareMingPian2 = view?.find<Button>(R.id.btnShareMingPian2)
            ivHead2 = view?.find<ImageView>(R.id.ivHead2)
            llReverse = view?.find<LinearLayout>(R.id.llReverse)
            tvRotating2 = view?.find<TextView>(R.id.tvRotating2)
            tvCodeInstructions2 = view?.find<TextView>(R.id.tvCodeInstructions2)

            tvCodeInstructions?.show()
            tvCodeInstructions2?.show()
            tvCodeInstructions?.text = "扫描前往注册"
            tvCodeInstructions2?.text = "扫描识别邀请码"

            llPositiveBg?.setBackgroundResource(R.drawable.bg_business_card_orange)
            ivQrCode?.setBackgroundResource(R.drawable.bg_scanner_orange)
            btnShareMingPian?.setBackgroundResource(R.drawable.shape_button_pressed_orange)
            tvRotating?.setDrawableTop(ContextCompat.getDrawable(activity!!, R.drawable.rotating_orange))
        } else {
            tvScanTip?.show()
            tvRotating?.hide()
            ivType?.show()

            btnShareMingPian?.text = "分享名片"
            tvScanTip?.text = "扫描即可推荐注册"
        }
    }

    private fun fillCardData() {
        val agentInfo = UserSessionCache.instance.getUserInfo()
        val result = agentInfo?.result
        if (result != null) {
            // When agentCerStatus equals "00" the card shows the organisation name; otherwise it
            // shows the user name.
            if (result.agentCerStatus == "00") {
                tvName?.text = result.orgName
                tvName2?.text = result.orgName
            } else {
                tvName?.text = result.userName
                tvName2?.text = result.userName
            }
            tvRecommendCode?.text = result.recommendCode
            tvPhone?.text = StringUtils.formatPhoneNumber(result.phoneNumber)
            // The front shows one role label for userType "02" and the other for every other
            // value.
            ivType?.text = if (result.userType == "02") "服务商" else "销售代表"

            tvRecommendCode2?.text = result.recommendCode
            tvPhone2?.text = StringUtils.formatPhoneNumber(result.phoneNumber)
            // The back face shows the opposite label from the front for the same userType.
            ivType2?.text = if (result.userType == "02") "销售代表" else "服务商"
        }

        // For type 0 the front QR encodes the bare recommend code and the back encodes the
        // registration URL with that code as a query parameter; for type 1 the two are swapped.
        val recommendCode: String? = if (type == 0) {
            result?.recommendCode
        } else {
            H5UrlProvider.resolveUrl(H5PageType.SHARE_REGISTER) + "?recommendCode=${result?.recommendCode}"
        }

        val recommendCode2: String? = if (type != 0) {
            result?.recommendCode
        } else {
            H5UrlProvider.resolveUrl(H5PageType.SHARE_REGISTER) + "?recommendCode=${result?.recommendCode}"
        }

        // 二维码在后台生成，再回到主线程显示
        doAsync {
            // The QR side is 200 dp converted to pixels; for example, on a density-3 screen it is
            // 600 x 600 px.
            val dimens = DensityUtils.dp2px(activity, 200f)
            qrCodeBitmap = QrCodeUtil.createQrBitmap(recommendCode, dimens, dimens)
            qrCodeBitmap2 = QrCodeUtil.createQrBitmap(recommendCode2, dimens, dimens)
            uiThread {
                // An image is set only when creation returned a bitmap; back-face calls are
                // skipped for type 0 because ivQrCode2 is null.
                qrCodeBitmap?.apply { ivQrCode?.setImageBitmap(this) }
                qrCodeBitmap2?.apply { ivQrCode2?.setImageBitmap(this) }
            }
        }
    }

    /**
     * Both share buttons pass the dialog's root view, so the snapshot always captures the whole
     * layout, whichever face is showing.
     */
    private fun bindClickListeners(view: View?) {
        btnShareMingPian?.setOnClickListener {
            shareCardWithPermissionCheck(view!!)
        }
        btnShareMingPian2?.setOnClickListener {
            shareCardWithPermissionCheck(view!!)
        }
        tvRotating?.setOnClickListener { flip() }
        tvRotating2?.setOnClickListener { flip() }
    }

    fun setListener(listener: ShareListener) {
        this.shareListener = listener
    }

    /**
     * 设置名片头像
     */
    fun setHeadImage(bitmap: Bitmap?) {
        ivHead?.setImageBitmap(bitmap)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each bitmap is recycled once and then cleared, so a repeated onDestroyView leaves the
        // recycled instance alone.
        if (qrCodeBitmap != null && !qrCodeBitmap!!.isRecycled) {
            qrCodeBitmap!!.recycle()
            qrCodeBitmap = null
        }
        if (qrCodeBitmap2 != null && !qrCodeBitmap2!!.isRecycled) {
            qrCodeBitmap2!!.recycle()
            qrCodeBitmap2 = null
        }

    }

    /**
     * 分享名片
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    internal fun shareCard(view: View) {
        // Runs on the io scheduler and emits the saved file path only when saveBitmap reports
        // success; it never calls onComplete, so a failed save produces no callback at all.
        Observable.create<String> {
            //保存分享图片
            var imgPath = FileUtils.getRootPath(activity?.applicationContext) + File.separator + "share"
            if (FileUtils.checkDir(imgPath)) {
                FileUtils.prepareDir(imgPath)
            }
            imgPath += File.separator + "share"

            val bitmap = AvatarStore.viewToBitmap(view)
            if (BitmapUtils.saveBitmap(bitmap, imgPath, Bitmap.CompressFormat.JPEG)) {
                it.onNext(imgPath)
            }
            // The snapshot bitmap is recycled once the save attempt is done, because only the file
            // path is needed after that.
            bitmap?.recycle()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            Logger.d("MingPianDialog", "imgPath = " + it)
            // If the fragment was detached while the image was being saved, no share dialog is
            // built, because activity and getString need an attached fragment.
            if (!isAdded) return@subscribe

            shareDialog = ShareDialog.ShareDialogBuilder(activity)
                    .setImage(it, null)
                    .setShareType(ShareType.IMAGE_FILE)
                    .setWxAppId(getString(R.string.wx_app_id))
                    .setQqAppId(getString(R.string.qq_app_id))
                    .build()
            shareDialog?.showDialog()
        }, { Logger.e("MingPianDialog", it.toString()) })
    }

    /**
     * Shows a dialog that cannot be cancelled and whose only button continues the permission
     * request, so the request is never left pending by dismissing the dialog.
     */
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    internal fun showRationale(request: PermissionRequest) {
        (activity.alert("请确认提供文件读写权限以便我们进行图片分享", "温馨提示") {
            positiveButton("我知道了") { request.proceed() }
        }.build() as AlertDialog).apply {
            setCancelable(false)
            show()
        }
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    internal fun showDeniedToast() {
        Toast.makeText(activity, "拒绝文件读写权限将无法进行图片分享", Toast.LENGTH_SHORT).show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result on to PermissionsDispatcher, which then calls shareCard,
        // showDeniedToast or nothing, depending on grantResults.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Adds the fragment with commitAllowingStateLoss, so showing it after the host saved its state
     * does not throw. Any IllegalStateException, such as one for a fragment that is already added,
     * is logged instead of being raised.
     */
    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            val ft = manager?.beginTransaction()
            ft?.add(this, tag)
            ft?.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Logger.e("MingPianDialog", e.toString())
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the active ShareDialog so that the share flows it started can finish
        // their callbacks.
        shareDialog?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 翻转
     */
    private fun flip() {
        // With no container (type 0) the centre becomes 0 and the startAnimation calls below are
        // skipped.
        centerX = ((container?.width ?: 0) / 2).toFloat()
        centerY = ((container?.height ?: 0) / 2).toFloat()

        // Both animations are created together, so checking only frontAnimation is enough. They
        // keep the pivot from this first flip, while the second-half animations built in the
        // listeners read the pivot fields when they run.
        if (frontAnimation == null) {
            initFrontAnimation()
            initBackAnimation()
        }

        // Taps are ignored while either first-half rotation is running, so a flip cannot start in
        // the middle of another.
        if (frontAnimation!!.hasStarted() && !frontAnimation!!.hasEnded()) {
            return
        }
        if (backAnimation!!.hasStarted() && !backAnimation!!.hasEnded()) {
            return
        }

        // Front to back: backAnimation turns 360 to 270, then its listener swaps the faces and
        // turns 90 to 0. Back to front: frontAnimation turns 0 to 90, then its listener turns 270
        // to 360.
        if (isOpen) {//正面
            container?.startAnimation(frontAnimation)
        } else {
            container?.startAnimation(backAnimation)
        }
        isOpen = !isOpen

    }

    /**
     * 初始化正面旋转动画
     */
    private fun initFrontAnimation() {
        frontAnimation = Rotate3dAnimation(0f, 90f, centerX, centerY, depth, true)
        frontAnimation!!.duration = duration
        // fillAfter keeps the card edge-on at the end of the first half until the listener starts
        // the second half, so the face swap is not seen.
        frontAnimation!!.fillAfter = true
        frontAnimation!!.interpolator = AccelerateInterpolator()
        frontAnimation!!.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {

                // The faces are swapped while the card is edge-on, and the second half decelerates
                // back to face-on, which completes the quarter turn started with acceleration.
                llReverse?.visibility = View.GONE
                llPositive?.visibility = View.VISIBLE
                val rotateAnimation = Rotate3dAnimation(270f, 360f, centerX, centerY, depth, false)
                rotateAnimation.duration = duration
                rotateAnimation.fillAfter = true
                rotateAnimation.interpolator = DecelerateInterpolator()
                container?.startAnimation(rotateAnimation)
            }
        })
    }

    /**
     * 初始化反面旋转动画
     */
    private fun initBackAnimation() {
        backAnimation = Rotate3dAnimation(360f, 270f, centerX, centerY, depth, true)
        backAnimation!!.duration = duration
        backAnimation!!.fillAfter = true
        backAnimation!!.interpolator = AccelerateInterpolator()
        backAnimation!!.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                // Same two-stage pattern as initFrontAnimation, with the visibility swap and
                // rotation angles reversed.
                llReverse?.visibility = View.VISIBLE
                llPositive?.visibility = View.GONE
                val rotateAnimation = Rotate3dAnimation(90f, 0f, centerX, centerY, depth, false)
                rotateAnimation.duration = duration
                rotateAnimation.fillAfter = true
                rotateAnimation.interpolator = DecelerateInterpolator()
                container?.startAnimation(rotateAnimation)
            }
        })

    }

    companion object {
        /**
         * Held in the companion, so it is shared by every instance, and the latest onCreate
         * decides what bindViews and fillCardData see.
         */
        private var type: Int = 0

        /**
         * Creates the dialog and stores the type in its arguments, where onCreate reads it back
         * under the key "type".
         */
        fun newInstance(type: Int): MingPianDialog {
            val dialog = MingPianDialog()
            val bundle = Bundle()
            bundle.putInt("type", type)
            dialog.arguments = bundle
            return dialog
        }
    }

}
