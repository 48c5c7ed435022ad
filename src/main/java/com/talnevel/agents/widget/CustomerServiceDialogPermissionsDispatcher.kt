// What PermissionsDispatcher generates for CustomerServiceDialog's call(phone), which needs
// CALL_PHONE (no annotation processor runs in this build).
@file:JvmName("CustomerServiceDialogPermissionsDispatcher")

package com.talnevel.agents.widget

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

private const val REQUEST_STARTCALL = 11
private val PERMISSION_STARTCALL = arrayOf("android.permission.CALL_PHONE")
/**
 * One file-level slot shared by every call. It holds a single waiting request, so a second call
 * before the result arrives replaces the first.
 */
private var pendingStartCall: GrantableRequest? = null

/**
 * If CALL_PHONE is already held, target.call runs at once. Otherwise the request is stored, and
 * either the dialog's rationale receives it or the system is asked directly with request code 11.
 * From the rationale, proceed asks the system and cancel shows the denied toast.
 */
fun startCallWithPermissionCheck(target: CustomerServiceDialog, phone: String) {
    if (PermissionUtils.hasSelfPermissions(target.requireContext(), *PERMISSION_STARTCALL)) {
        target.call(phone)
        return
    }
    val request = StartCallPermissionRequest(target, phone)
    pendingStartCall = request
    if (PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_STARTCALL)) {
        target.showPhonePermissionRationale(request)
    } else {
        target.requestPermissions(PERMISSION_STARTCALL, REQUEST_STARTCALL)
    }
}

/**
 * Only request code 11 is handled here. The stored request is granted, which calls target.call
 * with the saved phone, only when verifyPermissions accepts the results. The slot is cleared
 * either way, so a later result cannot replay the call.
 */
fun onRequestPermissionsResult(target: CustomerServiceDialog, requestCode: Int, grantResults: IntArray) {
    if (requestCode == REQUEST_STARTCALL) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            pendingStartCall?.grant()
        } else {
            target.showPermissionDeniedToast()
        }
        pendingStartCall = null
    }
}

private class StartCallPermissionRequest(target: CustomerServiceDialog, private val phone: String) : GrantableRequest {
    /**
     * The request holds the dialog only weakly, so it does not keep the dialog reachable. Each
     * method does nothing once the dialog has been collected.
     */
    private val weakTarget = WeakReference(target)

    override fun proceed() {
        weakTarget.get()?.requestPermissions(PERMISSION_STARTCALL, REQUEST_STARTCALL)
    }

    override fun cancel() {
        weakTarget.get()?.showPermissionDeniedToast()
    }

    override fun grant() {
        weakTarget.get()?.call(phone)
    }
}
