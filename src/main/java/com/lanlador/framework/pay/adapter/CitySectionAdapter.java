package com.lanlador.framework.pay.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.model.CityItem;
import com.lanlador.framework.widget.PinnedHeaderAdapter;
import com.lanlador.framework.widget.PinnedHeaderListView;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * City list grouped into sections, with a pinned section header.
 */
public class CitySectionAdapter extends ActivityListAdapter implements
		AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderAdapter {

	/**
	 * Section title to a List of CityItem; getCount sums every list in it.
	 */
	private Map itemsBySection;// items of each section, keyed by section title
	private List sections;// section titles
	/**
	 * Must be ascending Integers for the binary search in getSectionForPosition, one per title in
	 * sections.
	 */
	private List sectionStarts;// first list position of each section
	private LayoutInflater inflater;

	/**
	 * @param activity
	 * @param pListMap
	 *            items of each section, keyed by section title
	 * @param pListStartPosition
	 *            first list position of each section
	 * @param pListSections
	 *            section titles
	 */
	@SuppressWarnings("unchecked")
	public CitySectionAdapter(Activity activity, Map pListMap,
			List pListStartPosition, List pListSections) {
		super(activity);
		inflater = LayoutInflater.from(activity);
		this.sections = pListSections;
		this.itemsBySection = pListMap;
		this.sectionStarts = pListStartPosition;
	}

	/**
	 * Maps a flat list position to its item, e.g. starts [0, 3] and position 4 give section 1,
	 * item 1.
	 */
	public CityItem getEntry(int position) {
		int pt = getSectionForPosition(position);
		return ((List<CityItem>) itemsBySection.get(sections.get(pt)))
				.get(position - getPositionForSection(pt));
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// Shows the title of the section containing the position on the header.
		int nSection = getSectionForPosition(position);
		String strText = (String) getSections()[nSection];
		TextView tvCityItem = (TextView) header.findViewById(R.id.group_title);
		tvCityItem.setText(strText);
	}

	/**
	 * Header state of a position: 0 when out of range, 2 for the last row
	 * of a section, otherwise 1.
	 * @param position
	 *            int
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		if (position < 0 || position >= getCount()) {
			return 0;
		}
		// The start of the next section is -1 past the last section, so the last row overall
		// returns 1.
		int nSection = getSectionForPosition(position), pt = getPositionForSection(nSection + 1);
		if (pt != -1 && position == pt - 1) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public int getCount() {
		int count = 0;
		Set<String> keys = itemsBySection.keySet();

		// Recomputed on every call, so the cost grows with the number of sections.
		for (Iterator<String> it = keys.iterator(); it.hasNext();) {
			String key = it.next();
			count += ((List<CityItem>) itemsBySection.get(key)).size();
		}
		return count;

	}

	@Override
	public Object getItem(int pPosition) {
		return getEntry(pPosition);
	}

	@Override
	public int getPositionForSection(int section) {
		if (section >= 0 && section < sectionStarts.size()) {
			return ((Integer) sectionStarts.get(section)).intValue();
		} else {
			return -1;
		}
	}

	/**
	 * Returns -1 for positions outside the list.
	 */
	@Override
	public int getSectionForPosition(int pPosition) {
		int nSection = -1;
		if (pPosition >= 0 && pPosition < getCount()) {
			// A miss returns -(insertion point)-1, so -n-2 gives the section before it; e.g.
			// starts [0, 3, 7] and position 5 give -3, then section 1.
			nSection = Arrays.binarySearch(sectionStarts.toArray(), pPosition);
			if (nSection < 0) {
				return -nSection - 2;
			}
		}
		return nSection;
	}

	@Override
	public Object[] getSections() {
		return sections.toArray();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Holder is stored in the row's tag so recycled rows skip the lookups.
		SectionItemHolder holder = null;
		if (convertView == null) {
			holder = new SectionItemHolder();
			convertView = inflater.inflate(R.layout.city_item_com_lanlador_framework_pay, null);
			holder.groupTitle = (TextView) convertView.findViewById(R.id.group_title);
			holder.columnTitle = (TextView) convertView.findViewById(R.id.column_title);
			convertView.setTag(holder);
		} else {
			holder = (SectionItemHolder) convertView.getTag();
		}
		int nSection = getSectionForPosition(position);
		int start = getPositionForSection(nSection);
		// only the first row of a section shows the section title
		if (start == position) {
			holder.groupTitle.setVisibility(View.VISIBLE);
			holder.groupTitle.setText((CharSequence) this.sections.get(nSection));
		} else {
			holder.groupTitle.setVisibility(View.GONE);
		}
		int sectorPos = getSectionForPosition(position);
		List<CityItem> lstCityItem = ((List<CityItem>) itemsBySection.get( this.sections.get(sectorPos)));
		CityItem item = lstCityItem.get(position - getPositionForSection(sectorPos));
		holder.columnTitle.setText(item.getCity());
		return convertView;
	}

	@Override
	public void onScroll(AbsListView pView, int pFirstVisibleItem,
			int pVisibleItemCount, int pTotalItemCount) {
		// Only a PinnedHeaderListView moves its pinned header while scrolling.
		if (pView instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) pView)
					.configureHeader(pFirstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView pView, int pScrollState) {
	}

}
