package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * A finger on home's head adverts pauses the auto scroll; lifting it resumes from that page.
 */
class AutoScrollTouchListener implements View.OnTouchListener {
    final HomeActivity activity;

    AutoScrollTouchListener(HomeActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.autoScroll = true;
            // Resuming from the current item makes the next tick move one page on from where the
            // finger left it.
            activity.headIndex = activity.headGallery.getCurrentItem();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.autoScroll = false;
        }
        // Returns false so the pager still receives the touch and can be swiped.
        return false;
    }
}
