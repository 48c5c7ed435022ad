/*
 * Wraps resource lookups, layout inflation and Picasso image loading as extension functions. The
 * image helpers skip loading when the path is null or empty, except showNewBankCardImg, which
 * falls back to a drawable resource. showServiceProvidersImg prefixes the path with the image base
 * URL from ServerConfig. Three of the loaders log the path before checking it.
 */
package com.talnevel.agents.util.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talnevel.agents.R;
import com.talnevel.agents.constant.ServerConfig;

public final class ViewUtilsKt {
    public static final int getContextColor(Context $receiver, int res) {
        return ContextCompat.getColor($receiver, res);
    }

    public static final String getContextString(Context $receiver, int res) {
        String text = $receiver.getString(res);
        return text;
    }

    public static final String getFragmentString(Fragment $receiver, int res) {
        String text = $receiver.getString(res);
        return text;
    }

    public static final void showImage(ImageView $receiver, String path) {
        // Returning early leaves the image the view already shows unchanged.
        if(path == null || path.length() == 0) {
            return;
        }

        Picasso.get().load(path).into($receiver);
    }

    public static final void showImageRes(ImageView $receiver, int res) {
        Picasso.get().load(res).into($receiver);
    }

    public static final void showAdvertisingImg(ImageView $receiver, String tag, String path) {
        com.logging.core.Logger.e(tag, "path = " + path);
        if(path == null || path.length() == 0) {
            return;
        }
        Picasso.get().load(path).into($receiver);
    }

    public static final void showServiceProvidersImg(ImageView $receiver, String tag, String path) {
        // The log runs before the empty check, so a null path is logged as the base URL followed
        // by "null".
        com.logging.core.Logger.e(tag, "path = " + ServerConfig.getImageBaseUrl() + path);
        if(path == null || path.length() == 0) {
            return;
        }
        // No separator is inserted: a path "a.png" loads the base URL plus "a.png" exactly, so
        // either the URL or the path must carry the slash.
        Picasso.get().load(ServerConfig.getImageBaseUrl() + path).into($receiver);
    }

    public static final View inflateLayout(Context $receiver, int layoutId) {
        // With a null parent, the root element's layout params are not applied until the caller
        // adds the view to a parent.
        View view = LayoutInflater.from($receiver).inflate(layoutId, null);
        return view;
    }

    // Default-argument bridge: bit 4 of the mask selects the default bank logo.
    public static void showNewBankCardImg$default(ImageView view, String tag, String path, int defaultResId, int mask, Object marker) {
        // When the caller omitted defaultResId, mask has bit 4 set and the bank logo replaces
        // whatever value was passed in.
        if((mask & 4) != 0) {
            defaultResId = R.drawable.logo_default_bank;
        }

        showNewBankCardImg(view, tag, path, defaultResId);
    }

    public static final void showNewBankCardImg(ImageView $receiver, String tag, String path, int defaultResId) {
        com.logging.core.Logger.e(tag, "path = " + path);
        if(path == null || path.length() == 0) {
            // An empty path shows the fallback drawable directly, instead of leaving the previous
            // image in place.
            Picasso.get().load(defaultResId).into($receiver);
            return;
        }
        // error(defaultResId) shows the fallback if the download or decode fails. path is non-null
        // here, so String.valueOf returns it unchanged.
        Picasso.get().load(String.valueOf(path)).error(defaultResId).into($receiver);
    }
}
