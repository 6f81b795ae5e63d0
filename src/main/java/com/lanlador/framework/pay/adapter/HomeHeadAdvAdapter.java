/*
 * Pages a fixed list of prebuilt views in a ViewPager, keying each page by its own view.
 */
package com.lanlador.framework.pay.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class HomeHeadAdvAdapter extends PagerAdapter {
	private List views;

	public HomeHeadAdvAdapter(List views) {
		super();
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = null;
		// Pages are never removed, so this may add a view that already has a parent. addView then
		// throws, the catch ignores it, and the view is still returned.
		try {
			view = (View) views.get(position);
			((ViewPager) container).addView(view);
		} catch (Exception e) {

		}
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
