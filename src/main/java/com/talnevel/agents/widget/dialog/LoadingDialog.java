/*
 * Shows a dialog with a frame-animated icon and a message; the layout is inflated when the dialog
 * is created, and the animation starts once the icon view runs a posted task. Dismissing the
 * dialog also drops the held context.
 */
package com.talnevel.agents.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.agents.R;

public class LoadingDialog extends Dialog {

    TextView messageView = null;
    ImageView iconView = null;
    private String message;
    private Context mContext;
    private AnimationDrawable animation;
    private int iconResId;

    public LoadingDialog(Context context, String message, int iconResId, boolean cancelable) {
        super(context);
        mContext = context;
        this.message = message;
        this.iconResId = iconResId;
        // Back presses and outside touches do not close the dialog, so code must call dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        startLoading();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The theme is set before setContentView so the inflated layout picks it up.
        getContext().setTheme(R.style.LoadingDialogStyle);
        setContentView(R.layout.widget_dialog_loading);
        messageView = (TextView) findViewById(R.id.loadingTv);
        iconView = (ImageView) findViewById(R.id.loadingIv);
    }

    private void startLoading() {
        iconView.setBackgroundResource(iconResId);
        // The cast requires iconResId to name an animation-list drawable; any other drawable
        // throws ClassCastException.
        animation = (AnimationDrawable) iconView.getBackground();
        // Starting from a posted runnable waits until the view is attached, since an
        // AnimationDrawable started during onCreate may show only its first frame.
        iconView.post(new Runnable() {
            @Override
            public void run() {
                animation.start();
            }
        });
        messageView.setText(message);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mContext = null;
    }
}
