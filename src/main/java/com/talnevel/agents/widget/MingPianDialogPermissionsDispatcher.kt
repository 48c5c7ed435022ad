// What PermissionsDispatcher generates for MingPianDialog's @NeedsPermission shareCard (no
// annotation processor runs in this build).
@file:JvmName("MingPianDialogPermissionsDispatcher")

package com.talnevel.agents.widget

import android.view.View
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

private const val REQUEST_SHARECARD = 10
private val PERMISSION_SHARECARD = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
/**
 * A slot separate from the customer-service one, with its own request code 10. Storage and phone
 * results therefore cannot grant each other's request. A new call before the result replaces the
 * stored request.
 */
private var pendingShareCard: GrantableRequest? = null

/**
 * Calls shareCard at once when WRITE_EXTERNAL_STORAGE is held. Otherwise it stores a request
 * holding the view, then either hands it to showRationale or asks the system with code 10.
 */
fun MingPianDialog.shareCardWithPermissionCheck(view: View) {
    if (PermissionUtils.hasSelfPermissions(requireContext(), *PERMISSION_SHARECARD)) {
        shareCard(view)
        return
    }
    val request = ShareCardPermissionRequest(this, view)
    pendingShareCard = request
    if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHARECARD)) {
        showRationale(request)
    } else {
        requestPermissions(PERMISSION_SHARECARD, REQUEST_SHARECARD)
    }
}

/**
 * Ignores any request code other than 10. On success, the stored request shares the view it
 * captured; on refusal, the denied toast is shown. The slot is then emptied.
 */
fun MingPianDialog.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == REQUEST_SHARECARD) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            pendingShareCard?.grant()
        } else {
            showDeniedToast()
        }
        pendingShareCard = null
    }
}

private class ShareCardPermissionRequest(target: MingPianDialog, private val view: View) : GrantableRequest {
    /**
     * A weak reference, so each method does nothing once the dialog has been collected.
     */
    private val weakTarget = WeakReference(target)

    override fun proceed() {
        weakTarget.get()?.requestPermissions(PERMISSION_SHARECARD, REQUEST_SHARECARD)
    }

    override fun cancel() {
        weakTarget.get()?.showDeniedToast()
    }

    override fun grant() {
        weakTarget.get()?.shareCard(view)
    }
}
