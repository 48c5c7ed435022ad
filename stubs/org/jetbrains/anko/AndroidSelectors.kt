// Stand-in for Anko commons (not served): only the members this app calls.
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface

fun Context.selector(title: CharSequence? = null, items: List<CharSequence>, onClick: (DialogInterface, Int) -> Unit) {
    with(AndroidAlertBuilder(this)) {
        if (title != null) this.title = title
        items(items, onClick)
        show()
    }
}
