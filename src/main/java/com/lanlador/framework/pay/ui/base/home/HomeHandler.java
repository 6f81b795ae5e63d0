/*
 * Runs HomeActivity's UI updates through the handler. Message 4657 advances the head gallery and
 * the text list, 4658 puts the bitmap in obj into the head image at index arg1, and 4656
 * highlights the dot for the selected page. Exceptions are logged and swallowed so one bad message
 * does not stop later ones, and every message still reaches super.handleMessage.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.lanlador.framework.pay.commui.R;

class HomeHandler extends Handler {
	final HomeActivity activity;

	HomeHandler(HomeActivity homeactivity) {
		activity = homeactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 4657:
				if (activity.headAdvViews.size() != 0) {
					// headIndex only grows, so the modulo wraps it into range; for example, index
					// 7 with 3 views shows item 1.
					activity.headGallery
							.setCurrentItem(activity.headIndex
									% activity.headAdvViews.size());
				}
				if (activity.textListAdapter.getCount() != 0) {
					// On every Nth tick, where N is the adapter count, the list jumps back to the
					// top instead of scrolling down by one view height.
					if ((activity.headScrollState % activity.textListAdapter
							.getCount()) != 0)
						activity.textListView.smoothScrollBy(
								activity.textListView.getHeight(), 500);
					else
						activity.textListView.smoothScrollToPosition(0);
				}
				break;

			case 4658:
				activity.headImages[msg.arg1].setImageBitmap((Bitmap) msg.obj);
				break;

			case 4656:
				for (int i = 0; i < activity.headAdvViews.size(); i++) {
					ImageView imagedot = (ImageView) activity.headDotsLayout
							.findViewWithTag("ivPos" + i);
					if (i == msg.arg1) {
						imagedot.setImageResource(R.drawable.home_dot1);
					} else {
						imagedot.setImageResource(R.drawable.home_dot2);
					}
				}

				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("HomeActivity", ex.toString());
		}
		super.handleMessage(msg);
	}
}
