/*
 * Builds one view animation that slides a view upward from an offset while fading it in, with both
 * parts lasting 500 ms.
 */
package com.talnevel.agents.util;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * <pre>
 *     desc   : 从下到上渐显
 * </pre>
 */
public class AnimationFactory {
    /**
     * 从底部向上滑动的动画
     *
     * @param fromY 滑动起始位置距离其自身Y轴的距离
     */
    public static Animation createSlideFadeAnimation(Context context, int fromY) {
        AnimationSet animationSet = new AnimationSet(context, null);
        animationSet.setFillAfter(true);//当动画结束后，View保持动画最后的转态

        // Only Y moves, from fromY pixels off the view's own position back to 0; fromY 100 starts
        // the view 100 px lower, and a negative value slides it down instead.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, fromY, 0f);
        translateAnimation.setDuration(500);
        animationSet.addAnimation(translateAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(500);
        animationSet.addAnimation(alphaAnimation);

        return animationSet;
    }
}
