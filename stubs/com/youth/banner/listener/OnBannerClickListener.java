// Stand-in for Youth Banner (not served): click on a banner page.
package com.youth.banner.listener;

public interface OnBannerClickListener {

    /** {@code position} counts from 1: the first image is position 1. */
    void OnBannerClick(int position);
}
