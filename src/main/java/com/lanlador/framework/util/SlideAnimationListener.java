/*
 * Makes a view visible when a slide-in starts and, if asked, hides it when a slide-out ends; an
 * AnimationSet is taken as the slide-out.
 */
package com.lanlador.framework.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * 键盘滑入滑出动画的监听: 滑入开始时显示视图, 滑出结束时隐藏视图
 */
public class SlideAnimationListener implements Animation.AnimationListener {

    private View view;
    private boolean hideWhenOut;
    /**
     * Set on each start and read at the end, so one listener serves both directions.
     */
    private boolean slidingOut;

    /**
     * @param hideWhenOut 滑出结束后把视图置为GONE
     */
    public SlideAnimationListener(View view, boolean hideWhenOut) {
        this.view = view;
        this.hideWhenOut = hideWhenOut;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The slide-down set is the only AnimationSet AnimationFactory makes.
        slidingOut = animation instanceof android.view.animation.AnimationSet;
        if (!slidingOut) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (slidingOut && hideWhenOut) {
            // clearAnimation drops the finished slide-out transformation before the view goes
            // GONE.
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
