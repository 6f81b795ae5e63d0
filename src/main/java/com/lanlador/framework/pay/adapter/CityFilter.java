/*
 * Matches cities against the typed text and stores the matches in the adapter's filteredItems.
 */
package com.lanlador.framework.pay.adapter;

import android.widget.Filter;

import com.lanlador.framework.pay.model.CityItem;

import java.util.ArrayList;
import java.util.List;

class CityFilter extends Filter {

	final CityAdapter adapter;

	CityFilter(CityAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence chars) {
		FilterResults results = new FilterResults();
		ArrayList filterList = new ArrayList();
		if (adapter.items != null && adapter.items.size() != 0) {
			for (CityItem item : (List<CityItem>) adapter.items) {
				// A city matches if any of these holds: getFirstPY contains the query upper-cased
				// or lower-cased, the city name contains the query as typed, getAllPY equals it
				// ignoring case, or getCode2 equals it ignoring case. For example, "sh" matches a
				// getFirstPY of "SH" through the upper-case test.
				if ((item.getFirstPY().indexOf(chars.toString().toUpperCase()) > -1)
						|| (item.getFirstPY().indexOf(
								chars.toString().toLowerCase()) > -1)
						|| (item.getCity()
								.indexOf(chars.toString()) > -1)
						|| (null != item.getAllPY() && item.getAllPY()
								.equalsIgnoreCase(chars.toString()))
						|| (item.getCode2().equalsIgnoreCase(chars.toString())))
					filterList.add(item);
			}

		}
		results.values = filterList;
		results.count = filterList.size();
		return results;
	}

	@Override
	protected void publishResults(CharSequence charsequence,
			FilterResults filterresults) {
		adapter.filteredItems = (ArrayList) filterresults.values;
		// An empty result invalidates the data set instead of only reporting a change.
		if (filterresults.count > 0)
			adapter.notifyDataSetChanged();
		else
			adapter.notifyDataSetInvalidated();
	}

}
