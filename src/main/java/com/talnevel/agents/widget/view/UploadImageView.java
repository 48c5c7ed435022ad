/*
 * Compound view for an image upload slot. The constructor inflates its layout straight into this
 * RelativeLayout and shows a placeholder taken from a styled attribute. The setters then switch
 * the progress bar and the success or failure status icon on and off. The picture itself is set
 * either from a Bitmap or from a URL loaded with Picasso.
 */
package com.talnevel.agents.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.logging.core.Logger;
import com.squareup.picasso.Picasso;
import com.talnevel.agents.R;
import com.talnevel.agents.util.ui.ViewExtKt;

public final class UploadImageView extends RelativeLayout {
	/**
	 * The placeholder resource id, falling back to img_take_photo_default when the attribute is
	 * absent.
	 */
	private Integer placeholderResId = 0;

	public UploadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UploadImageView, 0, 0);
		try {
			// Index 0 is the first attribute in the UploadImageView styleable array.
			placeholderResId = a.getResourceId(0, R.drawable.img_take_photo_default);
		} finally {
			a.recycle();
		}

		// attachToRoot is true, so the inflated children become children of this view and
		// findViewById on this finds them.
		LayoutInflater.from(context).inflate(R.layout.view_image_upload, this, true);
		ImageView ivImage = (ImageView) findViewById(R.id.ivImage);
		ivImage.setImageResource(placeholderResId.intValue());
	}

	public final void setLoading(boolean loading) {
		ProgressBar pbProgress = (ProgressBar) findViewById(R.id.pbProgress);
		pbProgress.setVisibility(loading?View.VISIBLE:View.GONE);
	}

	public final void setAuthStatus(boolean show, boolean success) {
		if (show) {
			ImageView ivStatus = (ImageView) findViewById(R.id.ivStatus);
			ViewExtKt.show(ivStatus);

			// The status icon resource is picked only when show is true; hiding it leaves the last
			// icon in place.
			int resId = success ? R.drawable.pic_auth_suc : R.drawable.pic_auth_fail;
			((ImageView) findViewById(R.id.ivStatus)).setImageResource(resId);
		} else {
			ImageView ivStatus = (ImageView) findViewById(R.id.ivStatus);
			ViewExtKt.hide(ivStatus);
		}

	}

	public final void setImage(Bitmap bitmap) {
		((ImageView) findViewById(R.id.ivImage)).setImageBitmap(bitmap);
	}

	public final void showImage(String url) {
		Logger.log("UploadImageView", "showImage url: " + url);
		// An empty url skips the load, so the placeholder or the previous image stays.
		if(((CharSequence)url).length() > 0) {
			Picasso.get().load(url).into((ImageView) findViewById(R.id.ivImage));
		}
	}
}
