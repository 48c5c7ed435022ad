/*
 * Gives the shadow transformer each page's card and the page count.
 */
package com.talnevel.agents.widget.viewpager;

import android.support.v7.widget.CardView;

public interface CardProvider {
    CardView getCardView(int position);
    int getCount();
}
