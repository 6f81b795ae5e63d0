/*
 * Filters the adapter's items by a case-insensitive substring match on each element's display
 * name, and hands the matches back to the adapter.
 */
package com.lanlador.framework.pay.adapter;

import android.widget.Filter;

import com.lanlador.framework.pay.model.NamedItem;

import java.util.ArrayList;
import java.util.List;

class BankSelectFilter extends Filter {
	final BankSelectAdapter adapter;
	/**
	 * The list given at construction. Every search runs over it, so narrowing the query and then
	 * clearing it brings back all elements.
	 */
	private List items;

	public BankSelectFilter(BankSelectAdapter adapter, List src) {
		this.adapter = adapter;
		this.items = src;
	}

	@Override
	protected FilterResults performFiltering(CharSequence prefix) {
		FilterResults results = new FilterResults();

		if (prefix == null || prefix.length() == 0) {
			results.values = items;
			results.count = items.size();
		} else {
			List newValues = new ArrayList();
			// Every element must be a NamedItem. For example, the query "ab" matches a display
			// name of "Xabc".
			for (NamedItem value : (List<NamedItem>) items) {
				// Both the item text and the query are upper-cased, so matching ignores case.
				if (value.getDisplayName().toUpperCase().contains(prefix.toString().toUpperCase())) {
					newValues.add(value);
				}
			}
			results.values = newValues;
			results.count = newValues.size();

		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		adapter.items = (ArrayList) results.values;
		adapter.notifyDataSetChanged();
	}

}
