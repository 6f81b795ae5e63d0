/*
 * Shows flights as the groups of an expandable list and their cabin fares as children, packing two
 * cabins side by side into each child row. setListView must be called before setGroups, because
 * setGroups collapses every group through the list view, refreshes, and then expands the first
 * flight that already has a selected cabin. getChildrenCount and getChildView agree on the
 * pairing: row r shows cabins 2r and 2r+1 of the flight's cabin list. Each half carries a
 * "group:index" tag, and one shared click listener reads it. onGroupExpanded collapses the other
 * groups once a group is open.
 */
package com.lanlador.framework.pay.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.CabinPrice;
import com.lanlador.framework.pay.model.FlightInfo;
import com.lanlador.framework.pay.ui.bus.lifepay.airticket.AirticketMode;

import java.util.List;

public class AirTicketBatchAdapter extends BaseExpandableListAdapter {
	protected Activity activity;
	private LayoutInflater inflater;
	/**
	 * Flight list, with each element cast to FlightInfo; it stays null until setGroups, and
	 * getGroupCount then returns 0.
	 */
	private List groups;
	/**
	 * Used by setGroups and onGroupExpanded to collapse and expand groups, so it has to be set
	 * through setListView before either runs.
	 */
	private ExpandableListView listView;
	AirticketMode tripType;
	private int selectedGroup = -1;
	private int selectedChild = -1;
	/**
	 * One listener serves every cabin cell, and cells are told apart only by the tag string set in
	 * getChildView, such as "2:5" for group 2, cabin 5.
	 */
	private View.OnClickListener itemClickListener = new AirticketClickListener(
			this);

	public AirTicketBatchAdapter(Activity activity) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	public void setListView(ExpandableListView listView) {
		this.listView = listView;
	}

	public void setTripType(AirticketMode tripType) {
		this.tripType = tripType;
	}

	/**
	 * data must not be null and every element must be a FlightInfo. The loop stops at the first
	 * flight whose selected cabin is non-null, so with selections at indices 1 and 3 only group 1
	 * is expanded. If no flight has one, all groups stay collapsed.
	 */
	public void setGroups(List data) {
		groups = data;
		int count = -1;
		int i = 0;
		boolean flag = false;
		do {
			if (i >= groups.size())
				break;
			if (null != ((FlightInfo) groups.get(i)).getSelectCabinInfos()) {
				count = i;
				flag = true;
				break;
			}
			i++;
		} while (true);
		// Groups from the earlier data are collapsed first, so no stale expansion carries over to
		// the new flights.
		for (int j = 0; j < listView.getCount(); j++)
			listView.collapseGroup(j);

		// The list view is refreshed first, and the index is checked against the new data, so
		// the expanded group matches the flights just set.
		notifyDataSetChanged();
		if (flag && count >= 0 && count < groups.size())
			listView.expandGroup(count);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return ((FlightInfo) groups.get(groupPosition)).getCabinInfosList()
				.get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ComplexItemHolder holder = null;
		// Rows are recycled through convertView, so the holder keeps the view lookups and every
		// branch below resets each piece of state it touches.
		if (convertView == null) {
			convertView = inflater
					.inflate(
							R.layout.airticket_batch_item_item_com_lanlador_framework_pay,
							null);
			holder = new ComplexItemHolder();
			holder.rootLayout = (RelativeLayout) convertView
					.findViewById(R.id.rel_1);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_type_airticket_1);
			holder.subtitleText = (TextView) convertView
					.findViewById(R.id.tv_ticketprice_1);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.tv_ticket_count_1);
			holder.iconImage = (ImageView) convertView
					.findViewById(R.id.img_jiantou_1);
			holder.rightLayout = (RelativeLayout) convertView
					.findViewById(R.id.rel_2);
			holder.rightTitle = (TextView) convertView
					.findViewById(R.id.tv_type_airticket_2);
			holder.rightSubtitle = (TextView) convertView
					.findViewById(R.id.tv_ticket_count_2);
			holder.rightPrice = (TextView) convertView
					.findViewById(R.id.tv_ticketprice_2);
			holder.rightIcon = (ImageView) convertView
					.findViewById(R.id.img_jiantou_2);
			holder.rightArrow = (ImageView) convertView
					.findViewById(R.id.img_yy);

			convertView.setTag(holder);

		} else {
			holder = (ComplexItemHolder) convertView.getTag();
		}

		// Only the first row of a flight shows the rightArrow image; later rows hide it with GONE.
		if (childPosition == 0) {
			holder.rightArrow.setVisibility(View.VISIBLE);
		} else {
			holder.rightArrow.setVisibility(View.GONE);
		}

		// getIsPosition is a cabin index: a left half matches 2*childPosition and a right half
		// matches 2*childPosition+1, so position 3 highlights the right half of row 1. The
		// matching half gets the c_yt background, white price text and icon_jiantou2, and the
		// other half gets the stateful selector. With no selected cabin both halves are reset,
		// which recycled rows need.
		if (null != ((FlightInfo) groups.get(groupPosition))
				.getSelectCabinInfos()) {
			if (((FlightInfo) groups.get(groupPosition)).getSelectCabinInfos()
					.getIsPosition() == 2 * childPosition) {
				holder.rootLayout.setBackgroundResource(R.color.c_yt);
				holder.subtitleText.setTextColor(activity.getResources()
						.getColor(R.color.white));
				holder.iconImage.setImageResource(R.drawable.icon_jiantou2);
			} else {
				holder.rootLayout
						.setBackgroundResource(R.drawable.select_coler_stateful);
				holder.subtitleText.setTextColor(activity.getResources()
						.getColor(R.color.se_f57f00));
				holder.iconImage.setImageResource(R.drawable.icon_jiantou);
			}

			if (((FlightInfo) groups.get(groupPosition)).getSelectCabinInfos()
					.getIsPosition() == 2 * childPosition + 1) {
				holder.rightLayout.setBackgroundResource(R.color.c_yt);
				holder.rightPrice.setTextColor(activity.getResources().getColor(
						R.color.white));
				holder.rightIcon.setImageResource(R.drawable.icon_jiantou2);
			} else {
				holder.rightLayout.setBackgroundResource(R.drawable.select_coler_stateful);
				holder.rightPrice.setTextColor(activity.getResources()
						.getColor(R.color.se_f57f00));
				holder.rightIcon.setImageResource(R.drawable.icon_jiantou);
			}
		} else {
			holder.rootLayout.setBackgroundResource(R.drawable.select_coler_stateful);
			holder.subtitleText.setTextColor(activity.getResources().getColor(
					R.color.se_f57f00));
			holder.iconImage.setImageResource(R.drawable.icon_jiantou);
			holder.rightLayout.setBackgroundResource(R.drawable.select_coler_stateful);
			holder.rightPrice.setTextColor(activity.getResources().getColor(
					R.color.se_f57f00));
			holder.rightIcon.setImageResource(R.drawable.icon_jiantou);
		}

		// The left cabin always exists, because getChildrenCount rounds up and row r is only
		// produced when index 2r is in range. discountRate must parse as an int. Below 100 it is
		// shown divided by ten, so "80" shows the cabin label followed by 8.0折.
		CabinPrice pr = (CabinPrice) ((FlightInfo) groups.get(groupPosition))
				.getCabinInfosList().get(childPosition * 2);
		
		//折扣率大于等于100则代表是全价
		if(Integer.parseInt(pr.getDiscountRate()) >= 100){
			holder.titleText.setText(PayUtils.getCabinLabel(pr.getCabinName()) + "全价");
		}else{
			holder.titleText.setText(PayUtils.getCabinLabel(pr.getCabinName())
					+ Float.valueOf(pr.getDiscountRate())/10.0 + "折");
		}
		
		// Cabin info "A" is shown as more than nine tickets. Any other value is shown as given,
		// followed by 张.
		if (pr.getCabinInfo().equals("A")) {

			holder.priceText.setText(">9张");
		} else {
			holder.priceText.setText(pr.getCabinInfo() + "张");
		}

		holder.subtitleText.setText("￥" + pr.getFare());
		// The tag encodes the group and the cabin index, so the left half of row 2 in group 1 gets
		// "1:4".
		holder.rootLayout.setTag(groupPosition + ":" + (childPosition * 2));
		holder.rootLayout.setOnClickListener(this.itemClickListener);
		// An odd-sized cabin list leaves the last row without a right cabin. For example, 5 cabins
		// give rows 0 to 2, and row 2's right half is made INVISIBLE so the left half keeps its
		// width.
		if (childPosition * 2 + 1 < ((FlightInfo) groups.get(groupPosition))
				.getCabinInfosList().size()) {
			holder.rightLayout.setVisibility(View.VISIBLE);
			pr = (CabinPrice) ((FlightInfo) groups.get(groupPosition))
					.getCabinInfosList().get(childPosition * 2 + 1);
			//折扣率大于等于100则代表是全价
			if(Integer.parseInt(pr.getDiscountRate()) >= 100){
				holder.rightTitle.setText(PayUtils.getCabinLabel(pr.getCabinName()) + "全价");
			}else{
				holder.rightTitle.setText(PayUtils.getCabinLabel(pr.getCabinName())
						+ Float.valueOf(pr.getDiscountRate())/10.0 + "折");
			}
			if (pr.getCabinInfo().equals("A"))
				holder.rightSubtitle.setText(">9张");
			else
				holder.rightSubtitle.setText(pr.getCabinInfo() + "张");
			holder.rightPrice.setText("￥" + pr.getFare());
			holder.rightLayout.setTag(groupPosition + ":"
					+ (childPosition * 2 + 1));
			holder.rightLayout.setOnClickListener(itemClickListener);
		} else {
			holder.rightLayout.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Rounds the cabin count up to pairs: 4 cabins give 2 rows and 5 give 3. A null flight or a
	 * null cabin list gives 0.
	 */
	public int getChildrenCount(int groupPosition) {
		if (groups.get(groupPosition) != null
				&& ((FlightInfo) groups.get(groupPosition)).getCabinInfosList() != null) {
			if (((FlightInfo) groups.get(groupPosition)).getCabinInfosList()
					.size() % 2 == 0)
				return ((FlightInfo) groups.get(groupPosition))
						.getCabinInfosList().size() / 2;
			else
				return ((FlightInfo) groups.get(groupPosition))
						.getCabinInfosList().size() / 2 + 1;
		} else {
			return 0;
		}
	}

	public Object getGroup(int groupPosition) {
		return groups == null ? null : (FlightInfo) groups.get(groupPosition);
	}

	public int getGroupCount() {
		return groups != null ? groups.size() : 0;
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		DetailHolder detailHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.airticket_batch_item_com_lanlador_framework_pay, null);
			detailHolder = new DetailHolder();
			detailHolder.titleText = (TextView) convertView
					.findViewById(R.id.tv_go_date);
			detailHolder.dateText = (TextView) convertView
					.findViewById(R.id.tv_arrive_date);
			detailHolder.timeText = (TextView) convertView
					.findViewById(R.id.tv_price);
			detailHolder.fromText = (TextView) convertView
					.findViewById(R.id.tv_airpot_go);
			detailHolder.toText = (TextView) convertView
					.findViewById(R.id.tv_airpot_arrive);
			detailHolder.priceText = (TextView) convertView
					.findViewById(R.id.tv_typeofair);
			detailHolder.countText = (TextView) convertView
					.findViewById(R.id.tv_airticketdiscount);
			detailHolder.statusText = (TextView) convertView
					.findViewById(R.id.tv_airticketcounts);
			convertView.setTag(detailHolder);
		} else {
			detailHolder = (DetailHolder) convertView.getTag();
		}

		// Group rows alternate backgrounds by index parity, and the background is set on every
		// bind because the row may be recycled.
		if(groupPosition % 2 == 0){
			convertView.setBackgroundResource(R.color.se_f4f4f4);
		}else{
			convertView.setBackgroundResource(R.color.white);
		}
		FlightInfo detail = (FlightInfo) groups.get(groupPosition);
		// Departure and arrival times must contain a space. The second space-separated part is
		// shown, so a value of "day 08:30" shows "08:30". A value with no space throws
		// ArrayIndexOutOfBoundsException.
		String[] time = detail.getDepartureTime().split(" ");
		detailHolder.titleText.setText(time[1]);
		time = detail.getArrivalTime().split(" ");
		detailHolder.dateText.setText(time[1]);
		detailHolder.timeText.setText("" + detail.getSmallFare().getFare());
		detailHolder.fromText.setText(detail.getGoCity().getCity());
		detailHolder.toText.setText(detail.getArriveCity().getCity());
		detailHolder.priceText.setText(detail.getAirline());
		// The smallest fare's discount and ticket count follow the same display rules as the child
		// rows.
		if(Integer.parseInt(detail.getSmallFare().getDiscountRate()) >= 100){
			detailHolder.countText.setText(PayUtils.getCabinLabel(detail.getSmallFare().getCabinName()) + "全价");
		}else{
			detailHolder.countText.setText(PayUtils.getCabinLabel(detail.getSmallFare().getCabinName()) +
					Float.valueOf(detail.getSmallFare().getDiscountRate())/10.0 + "折");
		}
		if (detail.getSmallFare().getCabinInfo().equals("A")) {
			detailHolder.statusText.setText(">9张");
		} else {
			detailHolder.statusText.setText(detail.getSmallFare().getCabinInfo() + "张");
		}

		return convertView;
	}

	/**
	 * IDs are positions, which shift when the data changes, so they are reported as unstable.
	 */
	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int i, int j) {
		return true;
	}

	/**
	 * Runs after the base class records the expansion. While group i reports expanded, every other
	 * group index is collapsed.
	 */
	public void onGroupExpanded(int i) {
		super.onGroupExpanded(i);
		for (int j = 0; j < getGroupCount(); j++)
			if (i != j && listView.isGroupExpanded(i))
				listView.collapseGroup(j);

	}

}
