/*
 * Runs the second page of a shop verification flow, where the user takes three ID photos (front,
 * back, and holding the card), and each photo is uploaded before the user can go on. Tapping a
 * photo frame sets `type` to "0", "1" or "2" and opens AuthCameraActivity with request code 103.
 * onActivityResult records that frame's size and reads the shared CameraResult holder, then
 * uploadImage passes the base64 data to ShopAuthPresenter. The presenter calls back showAuthInfo
 * or showError, and both draw the photo through cutAndShowImage. All these callbacks rely on
 * `type` still naming the slot chosen at launch. Once all three image keys are set, the next
 * button hands the collected data to the host activity.
 */
package com.talnevel.agents.ui.main.home.register

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.logging.core.Logger
import com.talnevel.agents.R
import com.talnevel.agents.ui.base.UenBaseFragment
import com.talnevel.agents.util.common.StringUtils
import com.talnevel.agents.util.common.ToastUtils
import com.talnevel.agents.util.image.BitmapUtil
import com.talnevel.camera.AuthCameraActivity
import com.talnevel.camera.CameraResult

class ShopAuthUpLoadImageFragment : UenBaseFragment(), View.OnClickListener, ShopAuthContract.ShopAuthView {

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        // The layout is inflated with no parent, and setContentView installs it as the fragment
        // content.
        setContentView(inflater.inflate(R.layout.fragment_shop_auth_upload_image, null))
        // The fragment is passed twice to the presenter's constructor; the ShopAuthView callbacks
        // below receive its results.
        presenter = ShopAuthPresenter(this, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here, not in onCreateViewLazy, because initView looks up the frames through
        // requireView().
        initView()
    }

    companion object {
        fun create(): ShopAuthUpLoadImageFragment {
            return ShopAuthUpLoadImageFragment()
        }
    }

    /**
     * Set from the tapped frame's measured size in onActivityResult; cutAndShowImage scales the
     * photo to this size.
     */
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0
    private var bitmap: Bitmap? = null
    private var expiryDate: String? = null
    private var mName: String? = null
    /**
     * Image keys returned by the presenter, one per slot; the next button acts only when all three
     * are non-empty.
     */
    private var authPic1: String? = null
    private var authPic2: String? = null
    private var authPic3: String? = null
    /**
     * The slot of the photo in progress. It is written on tap and read by onActivityResult,
     * uploadImage, showAuthInfo, showError and cutAndShowImage.
     */
    private var type: String = ""
    private var idCardNumber: String? = null
    private var base64Image: String = ""
    private var presenter: ShopAuthPresenter? = null

    private var nextButton: Button? = null

    private var listener: OnFragmentPageListener? = null

    private var placeholderText: String = ""

    private fun initView() {
        // If contentView is null, nextButton stays null, and the later nextButton?. calls do
        // nothing.
        nextButton = contentView?.let { it.findViewById<View>(R.id.btnAuthOneNextStep) as Button }
        nextButton?.setOnClickListener(this);
        val horIdCardFront = requireView().findViewById<View>(R.id.flIdCardFront) as FrameLayout?
        if (horIdCardFront != null) {
            horIdCardFront.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    type = "0"
                    val intent = Intent(activity, AuthCameraActivity::class.java)
                    intent.putExtra("left_msg", "为提高识别率，仅支持横屏拍照")
                    intent.putExtra("right_msg", "拍摄身份证正面照，尝试对齐边缘")
                    // All three frames use the same request code 103, so onActivityResult tells
                    // the photos apart only by `type`.
                    startActivityForResult(intent, 103)
                }
            })
        }
        val verIdCardFront = requireView().findViewById<View>(R.id.flIdCardBack) as FrameLayout?
        if (verIdCardFront != null) {
            verIdCardFront.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    type = "1"
                    val intent = Intent(activity, AuthCameraActivity::class.java)
                    intent.putExtra("left_msg", "为提高识别率，仅支持横屏拍照")
                    intent.putExtra("right_msg", "拍摄身份证背面照，尝试对齐边缘")
                    startActivityForResult(intent, 103)
                }
            })
        }
        val takeMyIdCard = requireView().findViewById<View>(R.id.flIdCardHold) as FrameLayout?
        if (takeMyIdCard != null) {
            takeMyIdCard.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    type = "2"
                    val intent = Intent(activity, AuthCameraActivity::class.java)
                    intent.putExtra("top_msg", "拍摄手持证件照")
                    // Unlike the card photos, the holding photo passes switch_camera, turns the
                    // mask off and sets compress_size to 200.
                    intent.putExtra("switch_camera", true)
                    intent.putExtra("use_mask", false)
                    intent.putExtra("compress_size", 200)
                    startActivityForResult(intent, 103)
                }
            })
        }
    }

    private fun cutAndShowImage(isSuccess: Boolean) {
        Logger.debug("ShopAuthUpLoadImageFragment", "cutImgAndShow imgHeight " + this.imageHeight + " imgWidth " + this.imageWidth)
        // Reads the bitmap left by the camera screen in the static CameraResult holder, not from
        // the result Intent.
        val myBitmap = CameraResult.bitmap
        bitmap = myBitmap
        Logger.debug("ShopAuthUpLoadImageFragment", "myBitmap height = " + myBitmap!!.height + " width = " + myBitmap!!.width)
        // A portrait shot is turned into landscape. For example, a 1080x1920 bitmap rotated by -90
        // degrees becomes 1920x1080 and is then scaled to imageWidth x imageHeight.
        if (myBitmap!!.width < myBitmap!!.height) {
            val matrix = Matrix()
            matrix.setRotate(-90f)
            bitmap = Bitmap.createBitmap(myBitmap!!, 0, 0, myBitmap!!.width, myBitmap!!.height, matrix, true)
            bitmap = BitmapUtil.scaleBitmap(bitmap, imageWidth, imageHeight)
        } else {
            bitmap = BitmapUtil.scaleBitmap(myBitmap, imageWidth, imageHeight)
        }
        // Picks the thumbnail, badge and placeholder views for the current slot. An unknown type
        // draws nothing, though `bitmap` has already been replaced.
        when (type) {
            "0" -> {
                val ivIdCardFront = requireView().findViewById<View>(R.id.ivIdCardFront) as ImageView?
                ivIdCardFront?.setImageBitmap(bitmap)
                val ivAfterFrontTake = requireView().findViewById<View>(R.id.ivAfterFrontTake) as ImageView?
                ivAfterFrontTake?.visibility=View.VISIBLE
                val flBeforeFrontTake =
                    requireView().findViewById<View>(R.id.flBeforeFrontTake) as FrameLayout?
                flBeforeFrontTake?.visibility=View.GONE
                // The badge view shown just above gets the success or failure drawable, depending
                // on which presenter callback called in.
                if (isSuccess) {
                    val flAfterFrontTake =
                        requireView().findViewById<View>(R.id.ivAfterFrontTake) as ImageView?
                    flAfterFrontTake?.setImageResource(R.drawable.pic_auth_suc)
                } else {
                    val flAfterFrontTake =
                        requireView().findViewById<View>(R.id.ivAfterFrontTake) as ImageView?
                    flAfterFrontTake?.setImageResource(R.drawable.pic_auth_fail)
                }
            }
            "1" -> {
                val ivIdCardFront = requireView().findViewById<View>(R.id.ivIdCardBack) as ImageView?
                ivIdCardFront?.setImageBitmap(bitmap)
                val ivAfterFrontTake = requireView().findViewById<View>(R.id.ivAfterBackTake) as ImageView?
                ivAfterFrontTake?.visibility=View.VISIBLE
                val flBeforeFrontTake =
                    requireView().findViewById<View>(R.id.flBeforeBackTake) as FrameLayout?
                flBeforeFrontTake?.visibility=View.GONE
                if (isSuccess) {
                    val flAfterFrontTake =
                        requireView().findViewById<View>(R.id.ivAfterBackTake) as ImageView?
                    flAfterFrontTake?.setImageResource(R.drawable.pic_auth_suc)
                } else {
                    val flAfterFrontTake =
                        requireView().findViewById<View>(R.id.ivAfterBackTake) as ImageView?
                    flAfterFrontTake?.setImageResource(R.drawable.pic_auth_fail)
                }
            }
            "2" -> {
                val ivIdCardFront = requireView().findViewById<View>(R.id.ivIdCardHold) as ImageView?
                ivIdCardFront?.setImageBitmap(bitmap)
                val ivAfterFrontTake = requireView().findViewById<View>(R.id.ivAfterHoldTake) as ImageView?
                ivAfterFrontTake?.visibility=View.VISIBLE
                val flBeforeFrontTake =
                    requireView().findViewById<View>(R.id.flIdBeforeHoldTake) as FrameLayout?
                flBeforeFrontTake?.visibility=View.GONE
                if (isSuccess) {
                    val flAfterFrontTake =
                        requireView().findViewById<View>(R.id.ivAfterHoldTake) as ImageView?
                    flAfterFrontTake?.setImageResource(R.drawable.pic_auth_suc)
                } else {
                    val flAfterFrontTake =
                        requireView().findViewById<View>(R.id.ivAfterHoldTake) as ImageView?
                    flAfterFrontTake?.setImageResource(R.drawable.pic_auth_fail)
                }
            }
        }
    }


    override fun onClick(v: View?) {
        when (v) {
            nextButton -> {
                // Returns without a message if any slot still lacks its uploaded image key.
                if (TextUtils.isEmpty(authPic1) || TextUtils.isEmpty(authPic2) || TextUtils.isEmpty(
                        authPic3
                    )
                ) {
                    return
                }
                submitAuthImages()
            }
        }
    }

    private fun submitAuthImages() {
        var bundle: Bundle? = null
        // A bundle is built only when StringUtils.isEqual reports mName and idCardNumber as
        // unequal; otherwise passPageData gets null.
        if (!StringUtils.isEqual(mName, idCardNumber)) {
            bundle = Bundle()
            bundle.putString("name", mName)
            bundle.putString("id_card", idCardNumber)
            bundle.putString("expiry_date", expiryDate)
            bundle.putString("auth_pic_1", authPic1)
            bundle.putString("auth_pic_2", authPic2)
            bundle.putString("auth_pic_3", authPic3)
        }
        // The keys are cleared after being copied into the bundle, so onClick returns early until
        // every slot is uploaded again through showAuthInfo.
        authPic1 = null
        authPic2 = null
        authPic3 = null
        // Asks the host to move to page 2, which is the page after the one this fragment reports
        // in onResumeLazy.
        listener?.passPageData(2, bundle)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed camera results do nothing, which leaves the slot as it was.
        if (requestCode == 103) {
            if (resultCode == Activity.RESULT_OK) {
                when (type) {
                    "0" -> {
                        // The frame is measured at result time, after layout, so the width and
                        // height are real pixel sizes and not 0.
                        imageWidth = requireView().findViewById<FrameLayout>(R.id.flIdCardFront)!!.width
                        imageHeight = requireView().findViewById<FrameLayout>(R.id.flIdCardFront)!!.height
                    }

                    "1" -> {
                        imageWidth = requireView().findViewById<FrameLayout>(R.id.flIdCardBack)!!.width
                        imageHeight = requireView().findViewById<FrameLayout>(R.id.flIdCardBack)!!.height
                    }

                    "2" -> {
                        imageWidth = requireView().findViewById<FrameLayout>(R.id.flIdCardHold)!!.width
                        imageHeight = requireView().findViewById<FrameLayout>(R.id.flIdCardHold)!!.height
                    }

                    else -> {
                    }
                }
                // An empty base64 string from the camera holder shows a retry toast and nothing is
                // uploaded.
                if (TextUtils.isEmpty(CameraResult.base64)) {
                    ToastUtils.show("识别失败，请重新拍照")
                } else {
                    base64Image = CameraResult.base64!!
                    uploadImage(type)
                }
            }
        }
    }

    private fun uploadImage(type: String) {
        Logger.debug("ShopAuthUpLoadImageFragment", "type = $type")
        val authType: Int
        // Maps the slot to the authType code sent to the presenter: "0" to 2, "1" to 3, "2" to 7.
        // Any other value gives 0, which blocks the upload below.
        authType = when (type) {
            "0" -> 2
            "1" -> 3
            "2" -> 7
            else -> 0
        }
        if (authType != 0 && !StringUtils.isEmpty(base64Image)) {
            presenter?.uploadImage(authType.toString(), base64Image)
        }
    }

    override fun showAuthInfo(
        idName: String?,
        idCardNumber: String?,
        expiryDate: String?,
        mImageKey: String?
    ) {
        // Only the front photo supplies the name and ID number, and only the back supplies the
        // expiry date; the holding photo just stores its key.
        when (type) {
            "0" -> {
                mName = idName
                this.idCardNumber = idCardNumber
                authPic1 = mImageKey
            }

            "1" -> {
                this.expiryDate = expiryDate
                authPic2 = mImageKey
            }

            "2" -> authPic3 = mImageKey
        }
        // The image is drawn only after the upload succeeds, and it gets the success badge.
        cutAndShowImage(true)
        // The button is enabled here only when all three keys are present; showError is the only
        // place that disables it.
        if (!TextUtils.isEmpty(authPic1) && !TextUtils.isEmpty(authPic2) && !TextUtils.isEmpty(
                authPic3
            )
        ) {
            nextButton?.setEnabled(true)
        }
    }

    override fun showError(error: String?) {
        // The failed photo still appears, with the failure badge, and that slot's key is cleared
        // so the gate in onClick stays closed.
        cutAndShowImage(false)
        when (type) {
            "0" -> authPic1 = null
            "1" -> authPic2 = null
            "2" -> authPic3 = null
        }
        nextButton?.setEnabled(false)
        showToast(error)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun closeLoading() {
        dismissLoadingDialog()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Attaching to a host that does not implement OnFragmentPageListener throws right away, so
        // `listener` is set on every attach that succeeds.
        listener = if (context is OnFragmentPageListener) {
            context
        } else {
            throw RuntimeException(
                context!!.toString() + " must implement "
                        + "OnFragmentPageListener"
            )
        }
    }

    override fun onResumeLazy() {
        super.onResumeLazy()
        // On each lazy resume, this fragment tells the host to select page 1.
        listener?.selectPage(1)
    }

    override fun showToast(msg: String?) {
        // Null messages are skipped; any other text appears as a short toast on the host activity.
        if (msg != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
