/*
 * Lists cities for a filterable view: items holds every city and filteredItems holds the ones
 * shown. filteredItems starts empty, so the list shows nothing until CityFilter publishes a
 * result. The count, the items and the views all read filteredItems.
 */
package com.lanlador.framework.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.model.CityItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表适配器
 */
public class CityAdapter extends BaseAdapter implements Filterable {

	private Context context;
	/**
	 * Full source list, read by CityFilter; it is never displayed directly.
	 */
	List items;
	List filteredItems;
	private LayoutInflater inflater;

	public CityAdapter(Context context, List cities) {
		super();
		this.context = context;
		items = cities;
		filteredItems = new ArrayList();
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return filteredItems != null ? filteredItems.size() : 0;
	}

	/**
	 * A new filter is made on each call, and each one reads the adapter's current items.
	 */
	@Override
	public Filter getFilter() {
		return new CityFilter(this);
	}

	@Override
	public Object getItem(int position) {
		return filteredItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityHolder holder = null;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.city_item_com_lanlador_framework_pay, null);
			holder = new CityHolder();
			holder.groupTitle = (TextView) convertView
					.findViewById(R.id.group_title);
			holder.columnTitle = (TextView) convertView
					.findViewById(R.id.column_title);
			convertView.setTag(holder);
		} else {
			holder = (CityHolder) convertView.getTag();
		}
		// Group titles are always hidden in this list, which also clears any visibility left over
		// on a recycled row.
		holder.groupTitle.setVisibility(View.GONE);
		holder.columnTitle.setText(((CityItem) filteredItems.get(position))
				.getCity());
		return convertView;
	}

}
