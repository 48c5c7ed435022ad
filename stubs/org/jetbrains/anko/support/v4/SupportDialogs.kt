// Stand-in for Anko support-v4 commons (not served): only the members this app calls.
package org.jetbrains.anko.support.v4

import android.app.AlertDialog
import android.content.DialogInterface
import android.support.v4.app.Fragment
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert
import org.jetbrains.anko.toast

fun Fragment.toast(message: CharSequence) {
    requireActivity().toast(message)
}

fun Fragment.alert(
    message: CharSequence,
    title: CharSequence? = null,
    init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
): AlertBuilder<AlertDialog> = activity.alert(message, title, init)

fun Fragment.alert(init: AlertBuilder<DialogInterface>.() -> Unit): AlertBuilder<AlertDialog> = activity.alert(init)
