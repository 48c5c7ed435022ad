/*
 * Every function here only forwards a call. The extensions pass their receiver as the first
 * argument of the matching helper, and the plain functions further down give Java callers separate
 * names for some of the same helpers. Nothing is stored or computed in this file.
 */
package com.talnevel.agents.util.ui

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talnevel.agents.R

/*
 * Kotlin forms of the helpers in ViewExtKt, ViewUtilsKt, TextViewDrawablesKt, InstitutionCheckKt
 * and ActivityExtKt, which Java sees only as static methods of those classes.
 */

fun View.show() = ViewExtKt.show(this)

fun View.hide() = ViewExtKt.hide(this)

fun View.setInvisible() = ViewExtKt.setInvisible(this)

fun TextView.setRightIcon(resId: Int) = ViewExtKt.setRightIcon(this, resId)

fun TextView.setTextColorRes(resId: Int) = ViewExtKt.setTextColorRes(this, resId)

fun Context.getContextColor(res: Int): Int = ViewUtilsKt.getContextColor(this, res)

fun Context.getContextString(res: Int): String = ViewUtilsKt.getContextString(this, res)

fun Fragment.getFragmentString(res: Int): String = ViewUtilsKt.getFragmentString(this, res)

fun ImageView.showImage(path: String?) = ViewUtilsKt.showImage(this, path)

fun ImageView.showImageRes(res: Int) = ViewUtilsKt.showImageRes(this, res)

/**
 * defaultResId defaults to R.drawable.logo_default_bank, so callers can leave it out.
 */
fun ImageView.showNewBankCardImg(tag: String, path: String?, defaultResId: Int = R.drawable.logo_default_bank) =
        ViewUtilsKt.showNewBankCardImg(this, tag, path, defaultResId)

fun Context.inflateLayout(layoutId: Int): View = ViewUtilsKt.inflateLayout(this, layoutId)

fun Context.getDrawableCompat(id: Int): Drawable = TextViewDrawablesKt.getDrawableCompat(this, id)

fun TextView.setDrawableStart(drawable: Drawable?) = TextViewDrawablesKt.setDrawableStart(this, drawable)

fun TextView.setDrawableTop(drawable: Drawable?) = TextViewDrawablesKt.setDrawableTop(this, drawable)

fun TextView.setDrawableEnd(drawable: Drawable?) = TextViewDrawablesKt.setDrawableEnd(this, drawable)

/**
 * method is passed on unchanged; InstitutionCheckKt.checkAuth decides whether and when it runs.
 */
fun Activity.checkAuth(method: () -> Unit) = InstitutionCheckKt.checkAuth(this, method)

fun Activity.checkRelateInstitution(method: () -> Unit) = InstitutionCheckKt.checkRelateInstitution(this, method)

// The same helpers called with the receiver as first argument.

@JvmName("showView")
fun show(view: View) = ViewExtKt.show(view)

/**
 * Each JvmName gives the plain function its own JVM name. Without it, hide(view: View) and
 * View.hide() would both compile to a static hide(View) in the same class and clash.
 */
@JvmName("hideView")
fun hide(view: View) = ViewExtKt.hide(view)

@JvmName("inflateLayoutIn")
fun inflateLayout(context: Context, layoutId: Int): View = ViewUtilsKt.inflateLayout(context, layoutId)

@JvmName("getContextStringOf")
fun getContextString(context: Context, res: Int): String = ViewUtilsKt.getContextString(context, res)

@JvmName("showImageResIn")
fun showImageRes(view: ImageView, res: Int) = ViewUtilsKt.showImageRes(view, res)

@JvmName("getDrawableCompatOf")
fun getDrawableCompat(context: Context, id: Int): Drawable = TextViewDrawablesKt.getDrawableCompat(context, id)

/**
 * Forwards to the Activity.hideKeyboard extension, so Java can call hideKeyboardOf(activity).
 */
@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

@JvmName("takeColorOf")
fun takeColor(activity: Activity, colorId: Int): Int = activity.takeColor(colorId)

/**
 * activity.checkAuth resolves to the Activity.checkAuth extension above, which forwards to
 * InstitutionCheckKt.
 */
@JvmName("checkAuthOf")
fun checkAuth(activity: Activity, method: () -> Unit) = activity.checkAuth(method)
