/*
 * Shows each item's toString in a row and highlights rows whose text ends with the current filter.
 * setFilter does not redraw the list on its own.
 */
package com.lanlador.framework.pay.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;

/**
 * Text list that highlights the rows ending with the filter text.
 */
public class SelectableStringAdapter extends ActivityListAdapter  {

	private String filter = "";

	public SelectableStringAdapter(Activity activity) {
		super(activity);

	}

	public void setFilter(String filter) {
		this.filter = filter;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NameHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.utilities_unit_item_com_lanlador_framework_pay, null);
			holder = new NameHolder();
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tvName);
			convertView.setTag(holder);

		} else {
			holder = (NameHolder) convertView.getTag();
		}

		String text = items.get(position).toString();
		// This is a suffix match only: filter "B" marks "Gate B" but not "B gate". A null filter
		// makes endsWith throw.
		if (items.get(position).toString().endsWith(filter)) {
			convertView.setBackgroundResource(R.color.c_s);
		} else {
			// Rows that do not match get the selector background back, because a recycled view may
			// still carry the highlight.
			convertView
					.setBackgroundResource(R.drawable.btn_list_selectorl_2);
		}
		holder.nameText.setText(text);
		return convertView;
	}

}
