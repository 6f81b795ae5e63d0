/*
 * Forwards page selections from a ViewPager to HomeActivity.selectTab so the tabs follow swipes;
 * scroll events are ignored.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.support.v4.view.ViewPager;

class HomePageListener implements ViewPager.OnPageChangeListener {
	final HomeActivity activity;

	HomePageListener(HomeActivity homeactivity) {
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
		activity.selectTab(i);
	}
}
