/*
 * Pages a list of fragments for a ViewPager, one fragment per index, with each item cast back from
 * a raw list.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FastGetPagerAdapter extends FragmentPagerAdapter {
    private List fragments = new ArrayList();
    
    @Override
    public int getCount() {
	return fragments.size();
    }

    @Override
    public Fragment getItem(int index) {
	return (Fragment) fragments.get(index);
    }

    @Override
    public int getItemPosition(Object object) {
	// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged instead of
	// keeping the existing fragments.
	return POSITION_NONE;
    }

    protected FastGetPagerAdapter() {
	super(null);
    }
}
