/*
 * Watches the head gallery pager and posts message 4656, carrying the selected page in arg1, to
 * the activity handler on each page selection so the dot indicators are redrawn.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.os.Message;
import android.support.v4.view.ViewPager;

class DotPageListener implements ViewPager.OnPageChangeListener {
	final HomeActivity activity;

	DotPageListener(HomeActivity homeactivity) {
		activity = homeactivity;
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onPageScrolled(int i, float f, int j) {
	}

	@Override
	public void onPageSelected(int i) {
		Message msg = new Message();
		msg.what = 4656;
		// Resyncs headIndex so auto-scrolling resumes from the page the user swiped to.
		activity.headIndex = activity.headGallery.getCurrentItem();
		msg.arg1 = i;
		activity.handler.sendMessage(msg);
	}
}
