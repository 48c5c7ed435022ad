/*
 * Loads one banner page into its ImageView with Picasso. An Integer path is loaded as a drawable
 * resource, a BannerAdvertisingResponse supplies its image URL, and any other object is used
 * through toString. Paths that are not absolute URLs are prefixed with the server image base URL.
 */
package com.talnevel.agents.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talnevel.agents.constant.ServerConfig;
import com.talnevel.agents.entity.response.BannerAdvertisingResponse;
import com.youth.banner.loader.ImageLoader;

/**
 * Shows one banner page: a bundled drawable, a banner from the server, or an image path.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            Picasso.get().load((Integer) path).into(imageView);
            return;
        }
        String url = path instanceof BannerAdvertisingResponse
                ? ((BannerAdvertisingResponse) path).getImgUrl() : (path != null ? path.toString() : null);
        // With no URL nothing is requested, and this code leaves the view's current image in
        // place.
        if (url == null || url.length() == 0) {
            return;
        }
        // The "http" test also matches "https" URLs. Any other value, such as "/ad/1.png", is
        // appended to the base URL exactly as it is, with no separator added.
        Picasso.get().load(url.startsWith("http") ? url : ServerConfig.getImageBaseUrl() + url).into(imageView);
    }
}
