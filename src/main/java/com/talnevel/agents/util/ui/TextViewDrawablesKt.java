/*
 * Reads or replaces one compound drawable of a TextView at a time. Each setter fetches the other
 * three current drawables through the getters and writes all four back with intrinsic bounds, so
 * only the chosen slot changes. On API 17 and above the slots are relative, with start and end
 * following layout direction; below that they are plain left and right. getDrawableCompat picks
 * the getDrawable overload suited to the running API level.
 */
package com.talnevel.agents.util.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.widget.TextView;

public final class TextViewDrawablesKt {
    public static final Drawable getDrawableCompat(Context $receiver, @DrawableRes int id) {
        Drawable drawable;
        if(Build.VERSION.SDK_INT >= 21) {
            // Passing null as the theme loads the drawable without resolving theme attributes.
            drawable = $receiver.getResources().getDrawable(id, null);
            return drawable;
        } else {
            drawable = $receiver.getResources().getDrawable(id);
            return drawable;
        }
    }

    public static final Drawable getDrawableStart(TextView $receiver) {
        // Index 0 is start (left before API 17), 1 is top, 2 is end (right before API 17) and 3 is
        // bottom. This follows the array order of getCompoundDrawables and its relative form.
        return getCompoundDrawablesCompat($receiver)[0];
    }

    public static final void setDrawableStart(TextView $receiver, Drawable drawable) {
        // The other slots must be re-read, because the set call replaces all four at once and a
        // null would clear them.
        setCompoundDrawablesCompat($receiver, drawable, getDrawableTop($receiver), getDrawableEnd($receiver), getDrawableBottom($receiver));
    }

    public static final Drawable getDrawableTop(TextView $receiver) {
        return getCompoundDrawablesCompat($receiver)[1];
    }

    public static final void setDrawableTop(TextView $receiver, Drawable drawable) {
        setCompoundDrawablesCompat($receiver, getDrawableStart($receiver), drawable, getDrawableEnd($receiver), getDrawableBottom($receiver));
    }

    public static final Drawable getDrawableEnd(TextView $receiver) {
        return getCompoundDrawablesCompat($receiver)[2];
    }

    public static final void setDrawableEnd(TextView $receiver, Drawable drawable) {
        setCompoundDrawablesCompat($receiver, getDrawableStart($receiver), getDrawableTop($receiver), drawable, getDrawableBottom($receiver));
    }

    public static final Drawable getDrawableBottom(TextView $receiver) {
        return getCompoundDrawablesCompat($receiver)[3];
    }

    private static final Drawable[] getCompoundDrawablesCompat(TextView $receiver) {
        Drawable[] drawables;
        if(Build.VERSION.SDK_INT >= 17) {
            drawables = $receiver.getCompoundDrawablesRelative();
        } else {
            drawables = $receiver.getCompoundDrawables();
        }

        return drawables;
    }

    /**
     * The parameters are named left and right, but on API 17 and above they are applied as start
     * and end.
     */
    private static final void setCompoundDrawablesCompat(TextView $receiver, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if(Build.VERSION.SDK_INT >= 17) {
            // WithIntrinsicBounds sizes each drawable to its own intrinsic width and height, so
            // callers never set bounds.
            $receiver.setCompoundDrawablesRelativeWithIntrinsicBounds(left, top, right, bottom);
        } else {
            $receiver.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }

    }
}
