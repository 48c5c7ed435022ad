// Stand-in for Anko support-v4 commons (not served): only the members this app calls.
package org.jetbrains.anko.support.v4

import android.support.v4.app.Fragment
import org.jetbrains.anko.dip

fun Fragment.dip(value: Int): Int = requireActivity().dip(value)
