// Stand-in for Anko commons (not served): only the members this app calls.
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface

fun <D : DialogInterface> Context.alert(
    factory: AlertBuilderFactory<D>,
    message: String,
    title: String? = null,
    init: (AlertBuilder<D>.() -> Unit)? = null
): AlertBuilder<D> = factory(this).apply {
    if (title != null) this.title = title
    this.message = message
    if (init != null) init()
}
