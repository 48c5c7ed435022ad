/*
 * Extension functions on Activity: one resolves a color resource through ContextCompat, and the
 * other hides the soft keyboard.
 */
@file:JvmName("ActivityExtKt")

package com.talnevel.agents.util.ui

import android.app.Activity
import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

/**
 * Activity 扩展函数
 */

fun Activity.takeColor(colorId: Int): Int = ContextCompat.getColor(this, colorId)

fun Activity.hideKeyboard() {
    val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // 用内容布局第一个子View的windowToken隐藏软键盘
    val content = findViewById<View>(android.R.id.content) as? ViewGroup
    // The safe calls pass a null token when the content view is missing or has no children.
    imm.hideSoftInputFromWindow(content?.getChildAt(0)?.windowToken, 0)
}
