/*
 * Reports each newly selected head-advert page to HomeActivity. It syncs headIndex with the
 * gallery's current item and sends message 4656 with the page position in arg1.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.os.Message;
import android.support.v4.view.ViewPager;

/**
 * A swipe on home's head adverts restarts the auto scroll from the page shown and moves the dot.
 */
class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeActivity activity;

    HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll-state and offset callbacks are left empty, so only completed page selections are
     * reported.
     */
    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    public void onPageSelected(int position) {
        Message msg = new Message();
        msg.what = 4656;
        msg.arg1 = position;
        // headIndex is set before sending, so the handler reads the new page when the message is
        // processed.
        activity.headIndex = activity.headGallery.getCurrentItem();
        activity.handler.sendMessage(msg);
    }
}
