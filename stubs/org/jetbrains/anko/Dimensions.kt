// Stand-in for Anko commons (not served): only the members this app calls.
package org.jetbrains.anko

import android.content.Context
import android.support.annotation.DimenRes

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Context.dimen(@DimenRes resource: Int): Int = resources.getDimensionPixelSize(resource)
