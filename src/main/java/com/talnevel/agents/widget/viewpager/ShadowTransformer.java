/*
 * Scales the cards of a ViewPager while it scrolls. The card being left shrinks from 1 +
 * scaleDelta toward 1 while the card being entered grows by the same amount. The scroll direction
 * comes from comparing the current offset with the one saved from the previous callback. Only the
 * page-change callbacks do anything; transformPage is empty. attach must be called first, because
 * it sets the adapter that every scroll reads.
 */
package com.talnevel.agents.widget.viewpager;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    /**
     * positionOffset from the previous onPageScrolled, used to tell the scroll direction.
     */
    private float mLastOffset;
    private CardProvider adapter;
    /**
     * The default makes a settled card 1.1 times its size.
     */
    private float scaleDelta = 0.1F;

    public void attach(ViewPager viewPager, CardProvider adapter){
        viewPager.addOnPageChangeListener(this);
        this.adapter = adapter;
    }


    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setScaleDelta(float scaleDelta){
        this.scaleDelta = scaleDelta;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        boolean isLeft;
        float realOffset;
        int nextPosition;
        int currentPosition;

        // A falling offset means moving toward the lower position. Example: scrolling back from
        // page 3 at position 2 with offset 0.7 gives current 3, next 2 and realOffset 0.3. Page 3
        // becomes 1 + 0.1 * 0.7 = 1.07 and page 2 becomes 1.03.
        isLeft = (mLastOffset > positionOffset);
        if (isLeft) {
            realOffset = 1 - positionOffset;
            currentPosition = position + 1;
            nextPosition = position;
        } else {
            nextPosition = position + 1;
            currentPosition = position;
            realOffset = positionOffset;
        }
        // A single page never scrolls to a neighbour, so it is simply held at full enlargement.
        if(adapter != null && adapter.getCount() == 1){
            CardView currentCard = adapter.getCardView(0);
            if(currentCard != null) {
                currentCard.setScaleX(1.0f + scaleDelta);
                currentCard.setScaleY(1.0f + scaleDelta);
            }
        }

        // On the last page position + 1 is out of range. The method then returns early, and
        // mLastOffset keeps its old value.
        if (nextPosition > adapter.getCount() - 1
                || currentPosition > adapter.getCount() - 1) {
            return;
        }

        CardView currentCard = adapter.getCardView(currentPosition);

        if (currentCard != null) {
            currentCard.setScaleX((float)(1 + scaleDelta * (1 - realOffset)));
            currentCard.setScaleY((float)(1 + scaleDelta * (1 - realOffset)));
        }
        CardView nextCard = adapter.getCardView(nextPosition);

        if (nextCard != null) {

            nextCard.setScaleX((float)(1 + scaleDelta * (realOffset)));
            nextCard.setScaleY((float)(1 + scaleDelta * (realOffset)));

        }
            // realOffset reaches 1 only in the leftward case with offset 0. A card two positions
            // away is then reset to normal size.
            if(realOffset == 1){
                CardView migrateCard = null;
                if(isLeft) {
                    if ((position + 2) < adapter.getCount()) {
                        migrateCard = adapter.getCardView(position + 2);
                    } else if ((position - 2) > 0) {
                        migrateCard = adapter.getCardView(position - 2);
                    }
                }
                if(migrateCard != null){
                    migrateCard.setScaleX(1);
                    migrateCard.setScaleY(1);
                }
        }
        // This is saved only when the early return was not taken.
        mLastOffset = positionOffset;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
    }
}
