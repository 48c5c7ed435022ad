/*
 * Extension helpers for views. setRightIcon puts one drawable in the right slot and clears the
 * other three compound slots. setTextColorRes resolves a color resource before applying it, and
 * show, hide and setInvisible switch visibility. hide uses GONE, which frees the view's layout
 * space, while setInvisible keeps that space reserved.
 */
package com.talnevel.agents.util.ui;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

public final class ViewExtKt {
    public static final void setRightIcon(TextView $receiver, int resId) {
        Drawable d = ContextCompat.getDrawable($receiver.getContext(), resId);
        $receiver.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, (Drawable)null, d, (Drawable)null);
    }

    public static final void setTextColorRes(TextView $receiver, int resId) {
        $receiver.setTextColor($receiver.getResources().getColor(resId));
    }

    public static final void show(View $receiver) {
        $receiver.setVisibility(View.VISIBLE);
    }

    public static final void hide(View $receiver) {
        $receiver.setVisibility(View.GONE);
    }

    public static final void setInvisible(View $receiver) {
        $receiver.setVisibility(View.INVISIBLE);
    }
}
