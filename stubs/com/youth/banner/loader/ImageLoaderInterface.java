// Stand-in for Youth Banner (not served): binds one banner item into the view that shows it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    /** Shows {@code path} (whatever item the banner was given) in {@code imageView}. */
    void displayImage(Context context, Object path, T imageView);

    /** Makes the view for one page; null lets the banner use a plain ImageView. */
    T createImageView(Context context);
}
