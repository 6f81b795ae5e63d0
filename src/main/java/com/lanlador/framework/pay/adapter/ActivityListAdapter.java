/*
 * Base for list adapters whose rows come from an untyped ArrayList, kept together with an
 * Activity; subclasses supply getView, and setItems swaps in a new list and asks the view to
 * redraw.
 */
package com.lanlador.framework.pay.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ActivityListAdapter extends BaseAdapter {
	protected Activity activity;
	protected ArrayList items;

	public ActivityListAdapter(Activity pActivity) {
		super();
		this.activity = pActivity;
	}

	public void setItems(ArrayList pItems) {
		items = pItems;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn before setItems.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int pPosition) {
		if (items == null) {
			return null;
		}
		return items.get(pPosition);
	}

	@Override
	public long getItemId(int pPosition) {
		return pPosition;
	}

}
