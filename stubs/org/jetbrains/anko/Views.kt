// Stand-in for Anko commons (not served): only the members this app calls.
package org.jetbrains.anko

import android.support.annotation.IdRes
import android.view.View

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> View.find(@IdRes id: Int): T = findViewById<View>(id) as T
