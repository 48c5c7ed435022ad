/*
 * Hosts a web page and carries out the native side of the page's script bridge. JsBridge is
 * registered under the name "android" and forwards page calls here. Slow work runs off the main
 * thread. Its result is stored in a field, and then a named JavaScript function is called so the
 * page reads the value back through a bridge getter. Image picking goes from a permission check to
 * a source dialog, then to onActivityResult, then to compression into imageBase64, and ends with a
 * call to "getBase64". Payments take a similar path through handler and payResultStatus, ending
 * with a call to "getAndroidResults".
 */
package com.talnevel.agents.ui.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.widget.Toast
import com.alipay.sdk.app.PayTask
import com.logging.core.Logger
import com.talnevel.agents.App
import com.talnevel.agents.ui.base.BaseWebActivity
import com.talnevel.agents.util.AvatarStore
import com.talnevel.agents.util.UserPrefs
import com.talnevel.agents.util.image.BitmapUtil
import com.talnevel.agents.util.image.ImagePicker
import permissions.dispatcher.PermissionRequest
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

class CommonWebActivity : BaseWebActivity() {
    /**
     * Tags the message posted from the payment thread so handleMessage can recognise it; messages
     * with any other what value are ignored.
     */
    val sdkPayFlag = 1
    private var pageUrl: String? = ""
    /**
     * Target URI for the camera, kept because the camera result (request code 1) is read from here
     * rather than from the returned Intent.
     */
    private var imageUri: Uri? = null
    /**
     * Read by JsBridge.payResults; it stays null until the first payment returns.
     */
    var payResultStatus: String? = null
    /**
     * Only loadImageFromUri writes this; the page pulls it through JsBridge.getImageStr after
     * "getBase64" is called.
     */
    var imageBase64: String = ""
        private set

    /**
     * Created without a Looper, so it binds to the thread that constructs the activity, and
     * handleMessage runs there rather than on the payment thread.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == sdkPayFlag) {
                // The map returned by PayTask.payV2; only its "resultStatus" entry is kept before
                // the page is told to fetch it.
                val payResult = msg.obj as MutableMap<String, String>
                payResultStatus = payResult["resultStatus"]
                Logger.d("CommonWebActivity","resultStatus="+payResultStatus)
                agentWeb?.jsAccessEntrace?.quickCallJs("getAndroidResults")
            }
        }
    }

    override fun initViews() {
        super.initViews()
        if (agentWeb != null) {
            // Exposes JsBridge to page scripts under the name "android"; skipped when there is no
            // web view wrapper.
            agentWeb?.jsInterfaceHolder?.addJavaObject("android", JsBridge(this))
        }
    }

    override fun parseIntent() {
        super.parseIntent()
        if (intent != null) {
            // A missing extra leaves pageUrl null, which getUrl turns into "".
            pageUrl = intent.getStringExtra("url")
            Logger.d("CommonWebActivity", "[initBundleData] pageUrl = $pageUrl")
        }
    }

    override fun getUrl(): String {
        return pageUrl ?: ""
    }

    fun chooseImage() {
        // Permission checking is delegated to CameraPermissionKt; onRequestPermissionsResult
        // passes the grant results back to it.
        CameraPermissionKt.withCameraPermissionCheck(this)
    }

    fun showImageSourceDialog() {
        alert("选择图片来源") {
            positiveButton("拍照") {
                // Request code 1 marks a camera capture and 0 an album pick, matching the branches
                // in onActivityResult; the URI is created first so the photo can be read back from
                // it later.
                imageUri = ImagePicker.createImageUri(App.context)
                if (imageUri != null) {
                    ImagePicker.takePhoto(this@CommonWebActivity, imageUri!!, 1)
                }
            }
            negativeButton("相册") { ImagePicker.pickFromAlbum(this@CommonWebActivity, 0) }
        }.show()
    }

    fun showCameraPermissionRationale(request: PermissionRequest) {
        alert {
            title = "提示"
            message = "请确认提供拍照权限以便我们进行头像拍照"
            isCancelable = false
            // proceed() lets the pending permission request continue; the dialog is not
            // cancelable, so this button is the only way out.
            positiveButton("我知道了") { request.proceed() }
        }.show()
    }

    fun showCameraDeniedToast() {
        Toast.makeText(this, "拒绝拍照权限将无法进行拍照", Toast.LENGTH_SHORT).show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        CameraPermissionKt.onCameraPermissionResult(this, requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("CommonWebActivity", "requestCode=$requestCode resultCode=$resultCode data=$data")
        // A cancelled or failed picker ends here without a toast.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            0 -> {
                // Album result: the chosen image arrives as the Intent's data URI; a null URI
                // shows the failure toast.
                data?.data?.let {
                    loadImageFromUri(it)
                } ?: Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show()
            }
            1 -> {
                // Camera result: the Intent is not consulted; the URI created in
                // showImageSourceDialog is read instead.
                imageUri?.let {
                    loadImageFromUri(it)
                }?: Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun loadImageFromUri(imageUri: Uri) {
        showLoadingDialog()
        // Reading, compression and encoding run on a background thread; only dismissing the
        // dialog, writing the field and calling the page go back to the UI thread.
        doAsync {
            val inputStream = contentResolver.openInputStream(imageUri)
            val bitmapBuf = BitmapUtil.compressImage(readStreamToBytes(inputStream!!))
            val bitmap = BitmapUtil.decodeBitmap(bitmapBuf)
            // A bitmap that fails to decode passes null to formatBase64; a null or empty result
            // leaves imageBase64 unchanged and the page is not notified.
            val base64 = AvatarStore.formatBase64(if (bitmap != null) AvatarStore.bitmapToBase64(bitmap) else null)
            uiThread {
                dismissLoadingDialog()
                if (!base64.isNullOrEmpty()) {
                    Logger.d("CommonWebActivity",base64)
                    imageBase64 = base64 ?: ""
                    agentWeb?.jsAccessEntrace?.quickCallJs("getBase64")
                }
            }
        }
    }

    @Throws(IOException::class)
    fun readStreamToBytes(inputStream: InputStream): ByteArray {
        val output = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len = 0
        // Copies in chunks of at most 1024 bytes until read returns -1; a 2500-byte stream takes
        // reads of 1024, 1024 and 452.
        while (inputStream.read(buffer).also { len = it } != -1) {
            output.write(buffer, 0, len)
        }
        return output.toByteArray()
    }

    fun finishActivity() {
        finish()
    }

    fun saveImageToGallery(base64: String) {
        showLoadingDialog("正在保存图片...")
        doAsync {
            // Decoding and saving run off the UI thread, and the bitmap is recycled once it has
            // been written.
            val bitmap = AvatarStore.base64ToBitmap(base64)
            var saveImageName = ""
            if (bitmap != null) saveImageName = AvatarStore.saveImageToGallery(App.context, bitmap)
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
            uiThread {
                dismissLoadingDialog()
                // Success is judged only by a non-blank saveImageName; a null bitmap leaves it ""
                // and shows the failure message.
                Toast.makeText(this@CommonWebActivity, if (!saveImageName.isBlank()) "图片保存成功" else "图片保存失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun startAlipayPay(orderInfo: String?) {
        // A null order returns at once, and the page then receives no callback.
        if (null == orderInfo) return
        // payV2 blocks until the payment flow ends, so it runs on a new thread, and its result
        // reaches the UI thread through handler.
        val payRunnable = Runnable {
            val alipay = PayTask(this@CommonWebActivity)
            val result = alipay.payV2(orderInfo, true)
            Logger.d("msp", result.toString())
            val msg = Message()
            msg.what = sdkPayFlag
            msg.obj = result
            handler.sendMessage(msg)
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }

    fun clearCacheIfVersionChanged(version: Int) {
        // The stored version is keyed by the page URL, so each page keeps its own. Example: stored
        // "3" and version 4 gives "4" != "3", so the cache is cleared and "4" is saved; a later
        // call with 4 does nothing.
        val lastVersion = UserPrefs.getValue(this, getUrl())
        val currentVersion = version.toString()
        Logger.e(TAG, "getUrl() = ${getUrl()}")
        Logger.e(TAG, "lastVersion = $lastVersion")
        Logger.e(TAG, "currentVersion = $currentVersion")
        if (lastVersion != currentVersion) {
            clearWebViewCache()
            UserPrefs.setValue(this, getUrl(), version.toString())
        }
    }

    private fun clearWebViewCache() {
        // clearCache(true) also removes disk-cached files; it must run on the UI thread, which
        // JsBridge.clearCache arranges.
        agentWeb?.webCreator?.webView?.clearCache(true)
        Logger.e(TAG, "webView has clear last cache.")
    }

    companion object {
        private const val TAG = "CommonWebActivity"
    }

    override fun onDestroy() {
        // Drops any payment result still queued so handleMessage does not run against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
