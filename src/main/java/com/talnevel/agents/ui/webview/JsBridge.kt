/*
 * Acts as the object page scripts call as "android", with most methods forwarding to
 * CommonWebActivity. Results that arrive later are not returned directly. Instead, the activity
 * calls back into JavaScript, and the page then calls a getter such as getImageStr or payResults.
 * The two crypto methods frame requests as a hash prefix followed by ciphertext and strip that
 * prefix from responses.
 */
package com.talnevel.agents.ui.webview

import android.app.Activity
import android.webkit.JavascriptInterface
import com.logging.core.Logger
import com.talnevel.agents.constant.AppConfig
import com.talnevel.agents.constant.EventCode
import com.talnevel.agents.entity.eventbus.CommonEvent
import com.talnevel.agents.ui.business.service.partner.PartnerDetailActivity
import com.talnevel.agents.util.crypto.CipherHelper
import com.talnevel.agents.util.crypto.SecurityUtil
import org.jetbrains.anko.startActivity
import org.greenrobot.eventbus.EventBus

class JsBridge(var activity: CommonWebActivity) {
    val TAG = "AndroidInterface"

    @JavascriptInterface
    fun encryptHttpRequest(msg: String): String {
        Logger.d(TAG, "msg -> $msg")
        // The output is the md5Hex of the plain text followed by the ciphertext, with no
        // separator; decryptHttpResponse relies on the prefix length to split them.
        val sign = SecurityUtil.md5Hex(msg)
        val encrypt = CipherHelper.encryptAes(msg, "AES_KEY_PLACEHOLDER")
        Logger.d(TAG, "encrypt -> $sign$encrypt")
        return sign + encrypt
    }

    @JavascriptInterface
    fun decryptHttpResponse(msg: String): String {
        Logger.d(TAG, "msg -> $msg")
        // Only this hash's length is used, to know how many leading characters to drop before
        // decrypting; the prefix itself is never compared.
        val sign = SecurityUtil.md5Hex("")
        // A message shorter than the hash length makes substring throw.
        val splitSign = msg.substring(0, sign.length)
        val splitEncrypt = msg.substring(sign.length)
        val decrypt = CipherHelper.decryptAes(splitEncrypt, "AES_KEY_PLACEHOLDER")
        Logger.d(TAG, "decrypt -> $decrypt")
        return decrypt
    }

    @JavascriptInterface
    fun chooseImage() {
        activity.chooseImage()
    }

    @JavascriptInterface
    fun finishActivity() {
        activity.finishActivity()
    }

    @JavascriptInterface
    fun reCommitOrgAuthSuccess() {
        // The event is posted before finishing so subscribers learn of the success as this page
        // closes.
        EventBus.getDefault().post(CommonEvent(EventCode.CODE_RECOMMIT_ORG_AUTH_SUCCESS))
        activity.finishActivity()
    }

    @JavascriptInterface
    fun reCommitMerchantAuthSuccess() {
        EventBus.getDefault().post(CommonEvent(EventCode.CODE_RECOMMIT_MERCHANT_AUTH_SUCCESS))
        activity.finishActivity()
    }

    @JavascriptInterface
    fun getImageStr(): String {
        // Returns "" until an image has been loaded, and afterwards the most recently loaded
        // image.
        return  activity.imageBase64
    }

    @JavascriptInterface
    fun saveImageToGallery(base64: String) {
        activity.saveImageToGallery(base64)
    }

    @JavascriptInterface
    fun getAppKey(): String {
        return AppConfig.getAppKey()
    }

    @JavascriptInterface
    fun getAppToken(): String {
        return AppConfig.getAccessToken()
    }

    @JavascriptInterface
    fun goToPartnerDetail(id: String?,userId: String?,userType: Int = 0,userName: String?) {
        Logger.d(TAG, "goToPartnerDetail id=$id,userId=$userId,userType=$userType,userName=$userName")
        // The arguments are passed as extras under these keys, and null arguments are passed
        // through as null.
        activity.startActivity<PartnerDetailActivity>(
            "id" to id,
            "user_id" to userId,
            "user_type" to userType,
            "user_name" to userName
        )
    }

    @JavascriptInterface
    fun goAliPay(orderInfo:String) {
        Logger.d(TAG, "goAlipay = $orderInfo")
        // startAlipayPay returns at once; the outcome reaches the page later through
        // "getAndroidResults" and payResults.
        activity.startAlipayPay(orderInfo)
    }

    // 获取支付状态
    @JavascriptInterface
    fun payResults(): String{
        // Calling toString on a null status yields the text "null", which is what the page sees
        // before any payment completes.
        return activity.payResultStatus.toString()
    }

    // 添加码牌修改成功
    @JavascriptInterface
    fun updateScanQrRateSuccess(){
        Logger.d(TAG, "updateScanQrRateSuccess==")
        // RESULT_OK is set before finishing so the activity that opened this page receives it in
        // onActivityResult.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    // 清除缓存
    @JavascriptInterface
    fun clearCache(version: Int) {
        // Bridge methods are invoked on a WebView background thread, so the cache check, which
        // touches the WebView, is posted to the UI thread.
        activity.runOnUiThread { activity.clearCacheIfVersionChanged(version) }
    }
}
