/*
 * Updates home's head pager on the thread that owns this handler. BitmapLoadThread loads pictures
 * in the background and posts them here, so views are only touched on this thread.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.lanlador.framework.pay.youft.yijianjinfu.R;

/**
 * Home's head advert pager: 4656 highlights the dot of the selected page, 4657 moves to the next
 * page, 4658 shows a loaded advert picture (arg1 its index).
 */
class DotIndicatorHandler extends Handler {
    final HomeActivity activity;

    DotIndicatorHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
            case 4656:
                // Dots are found by the tag "ivPos" plus their index, and a missing dot is
                // skipped. For example, with three views and arg1 2, ivPos2 gets home_dot1 while
                // ivPos0 and ivPos1 get home_dot2.
                for (int i = 0; i < activity.headViews.size(); i++) {
                    ImageView dot = (ImageView) activity.dotLayout.findViewWithTag("ivPos" + i);
                    if (dot != null) {
                        dot.setImageResource(i == msg.arg1 ? R.drawable.home_dot1 : R.drawable.home_dot2);
                    }
                }
                break;
            case 4657:
                if (activity.headViews.size() != 0) {
                    // headIndex wraps by the page count, so with 4 views an index of 5 shows page
                    // 1. The zero check keeps the modulo from dividing by zero.
                    activity.headGallery.setCurrentItem(activity.headIndex % activity.headViews.size());
                }
                break;
            case 4658:
                activity.headAdvImages[msg.arg1].setImageBitmap((Bitmap) msg.obj);
                break;
            default:
                break;
            }
        } catch (Exception e) {
            // Any failure, such as arg1 past the end of headAdvImages, is logged and the message
            // is dropped, so the handler keeps working.
            Log.e("HomeActivity", e.toString());
        }
        super.handleMessage(msg);
    }
}
