/*
 * Feeds an ExpandableListView with TrainInfo groups, and lays out each train's seat list two seats
 * per child row. Groups arrive through setGroups, which redraws the list. setListView has to be
 * called before any group is expanded, because onGroupExpanded uses that view to collapse the
 * other groups. Each seat cell carries a "group:seat" tag and the shared TrainSeatClickListener,
 * which turns the tag back into indices to open that seat's page.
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
import com.lanlador.framework.pay.model.TicketInfo;
import com.lanlador.framework.pay.model.TrainInfo;

import java.util.List;

/**
 * Trains as groups, their seat types as children shown two per row.
 */
public class TrainBatchExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * Holds TrainInfo objects, one per group; while it is null the group count is 0, so no child
	 * methods run.
	 */
	List groups;
	protected Activity activity;
	private LayoutInflater inflater;
	/**
	 * Set through setListView; onGroupExpanded calls methods on it without a null check.
	 */
	private ExpandableListView listView;
	/**
	 * One listener serves every seat cell and reads the indices from each cell's tag, so it keeps
	 * no state for any row.
	 */
	private View.OnClickListener childClickListener = new TrainSeatClickListener(this);

	public TrainBatchExpandableAdapter(Activity pActivity) {
		super();
		this.activity = pActivity;
		inflater = LayoutInflater.from(pActivity);
	}

	public void setListView(ExpandableListView pListView) {
		this.listView = pListView;
	}

	public void setGroups(List pGroups) {
		this.groups = pGroups;
		this.notifyDataSetChanged();
	}
	@Override
	public Object getChild(int pGroupPosition, int pChildPosition) {
		return ((TrainInfo)groups.get(pGroupPosition)).getInfos().get(pChildPosition);
	}
	@Override
	public long getChildId(int pGroupPosition, int pChildPosition) {
		return pChildPosition;
	}

	@Override
	public View
	 getChildView(int pGroupPosition, int pChildPosition,
			boolean pIsLastChild, View pConvertView, ViewGroup pParent) {
		TicketPairHolder holder = null;
		if (pConvertView == null) {
			pConvertView = inflater.inflate(R.layout.trainticket_batch_item_item_com_lanlador_framework_pay, null);
			holder = new TicketPairHolder();
			holder.firstContainer = (RelativeLayout) pConvertView.findViewById(R.id.rel_1);
			holder.firstType = (TextView) pConvertView.findViewById(R.id.tv_type_airticket_1);
			holder.firstPrice = (TextView)  pConvertView.findViewById(R.id.tv_ticketprice_1);
			holder.firstCount = (TextView)  pConvertView.findViewById(R.id.tv_ticket_count_1);
			holder.secondContainer = (RelativeLayout) pConvertView.findViewById(R.id.rel_2);
			holder.secondType = (TextView)  pConvertView.findViewById(R.id.tv_type_airticket_2);
			holder.secondCount = (TextView) pConvertView.findViewById(R.id.tv_ticket_count_2);
			holder.secondPrice = (TextView)  pConvertView.findViewById(R.id.tv_ticketprice_2);
			holder.yyImage = (ImageView) pConvertView.findViewById(R.id.img_yy);
			pConvertView.setTag(holder);
		} else {
			holder = (TicketPairHolder) pConvertView.getTag();
		}

		// The image appears only on the first child row of each group; the else branch hides it on
		// recycled rows.
		if (pChildPosition == 0) {
			holder.yyImage.setVisibility(View.VISIBLE);
		} else {
			holder.yyImage.setVisibility(View.GONE);
		}
		// Child row n shows seats 2n and 2n+1, so with five seats row 1 shows seats 2 and 3 and
		// row 2 shows seat 4 alone.
		TicketInfo firstSeat = (TicketInfo) ((TrainInfo)this.groups.get(pGroupPosition)).getInfos().get(pChildPosition * 2);
		holder.firstType.setText(firstSeat.getName());
		holder.firstPrice.setText("￥" + firstSeat.getPrice());

		// Tickets is a numeric string: "12" shows as ">9张" and "3" as "3张"; a non-numeric string
		// makes parseInt throw.
		if(Integer.parseInt(firstSeat.getTickets())>9){
			holder.firstCount.setText(">9张");
		}else{
			holder.firstCount.setText(firstSeat.getTickets() + "张");
		}
		// The tag holds the flat seat index, e.g. "0:4" for the first cell of row 2 in group 0,
		// which TrainSeatClickListener splits back into indices.
		holder.firstContainer.setTag(pGroupPosition + ":" + pChildPosition * 2);
		holder.firstContainer.setOnClickListener(childClickListener);
		// The second cell is filled only if seat 2n+1 exists. For an odd seat count, the last
		// row's second cell is set INVISIBLE, which keeps its space in the layout, unlike GONE.
		if (pChildPosition * 2 +1 < ((TrainInfo)this.groups.get(pGroupPosition)).getInfos().size()) {
			holder.secondContainer.setVisibility(View.VISIBLE);
			TicketInfo secondSeat = (TicketInfo) ((TrainInfo) this.groups.get(pGroupPosition)).getInfos().get(pChildPosition * 2 + 1);
			holder.secondType.setText(secondSeat.getName());
			holder.secondPrice.setText("￥" + secondSeat.getPrice());

			if(Integer.parseInt(secondSeat.getTickets())>9){
				holder.secondCount.setText(">9张");
			}else{
				holder.secondCount.setText(secondSeat.getTickets() + "张");
			}
			holder.secondContainer.setTag(pGroupPosition + ":" + (pChildPosition * 2 +1));
			holder.secondContainer.setOnClickListener(childClickListener);
		} else {
			holder.secondContainer.setVisibility(View.INVISIBLE);
		}
		return pConvertView;
	}

	@Override
	public int getChildrenCount(int pGroupPosition) {
		// A null group or a null seat list gives no children.
		if (this.groups.get(pGroupPosition) == null || ((TrainInfo)this.groups.get(pGroupPosition)).getInfos() == null) {
			return 0;
		}
		// The row count is the seat count halved and rounded up: 4 seats give 2 rows and 5 seats
		// give 3.
		if(((TrainInfo)this.groups.get(pGroupPosition)).getInfos().size()%2 ==0){
			return ((TrainInfo)this.groups.get(pGroupPosition)).getInfos().size()/2 ;
		}
		return ((TrainInfo)this.groups.get(pGroupPosition)).getInfos().size()/2 +1;
	
	}

	@Override
	public Object getGroup(int pGroupPosition) {
		if (this.groups == null) {
			return null;
		}
		return this.groups.get(pGroupPosition);
	}

	@Override
	public int getGroupCount() {
		if (this.groups != null) {
			return this.groups.size();
		}
		return 0;
	}

	@Override
	public long getGroupId(int pGroupPosition) {
		return pGroupPosition;
	}

	@Override
	public View getGroupView(int pGroupPosition, boolean pIsExpanded,
			View pConvertView, ViewGroup pParent) {
		TrainGroupHolder holder = null;
		if (pConvertView == null) {
			pConvertView = inflater.inflate(R.layout.train_ticket_batch_item_com_lanlador_framework_pay,
					null);
			holder = new TrainGroupHolder();
			holder.triType = (TextView)pConvertView.findViewById(R.id.tv_triantype);
			holder.goDate = (TextView) pConvertView.findViewById(R.id.tv_godate);
			holder.arriveDate = (TextView)pConvertView.findViewById(R.id.tv_arrivedate);
			holder.allTime = (TextView)pConvertView.findViewById(R.id.tv_alltime);
			holder.goCity = (TextView)pConvertView.findViewById(R.id.tv_gocity);
			holder.arriveCity = (TextView)pConvertView.findViewById(R.id.tv_arrivecity);
			holder.money = (TextView)pConvertView.findViewById(R.id.tv_money);
			holder.type = (TextView)pConvertView.findViewById(R.id.tv_type);
			pConvertView.setTag(holder);
		} else {
			holder = (TrainGroupHolder) pConvertView.getTag();
		}
		// Groups alternate two backgrounds by position, with even positions using se_f4f4f4; both
		// branches set a colour so recycled views are reset.
		if(pGroupPosition%2==0){
			pConvertView.setBackgroundResource(R.color.se_f4f4f4);
		}else{
			pConvertView.setBackgroundResource(R.color.white);
		}
		TrainInfo train = (TrainInfo) this.groups.get(pGroupPosition);
		holder.triType.setText(train.getTrainCode());
		holder.goCity.setText(train.getDeparture());
		holder.arriveCity.setText(train.getArrival());
		// Hours and minutes come from two separate fields, so 2 and 35 show as "2小时35分".
		holder.allTime.setText(train.getCostHour()+"小时"+train.getCostMinute()+"分");
		
		// Only the second space-separated token of each time is shown, so "A B" shows "B"; a value
		// with no space makes str[1] throw.
		String [] str=train.getDepartureTime().split(" ");
		holder.goDate.setText(str[1]);
		
		str=train.getArrivalTime().split(" ");
		holder.arriveDate.setText(str[1]);
		
		// Concatenating with an empty string turns the value into a String before setText.
		holder.money.setText(train.getLowPrice()+"");
		
		holder.type.setText(train.getLowType()+"");

		return pConvertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they do not stay with a group when the list changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int pGroupPosition, int pChildPosition) {
		// Child rows themselves are not selectable; clicks are taken by the listeners on the seat
		// cells.
		return false;
	}

	@Override
	public void onGroupExpanded(int pGroupPosition) {
		super.onGroupExpanded(pGroupPosition);
		// The loop collapses each group other than the expanded one, but only while listView
		// reports the expanded group as open.
		for (int i = 0; i < getGroupCount(); i++) {
			if (pGroupPosition != i && listView.isGroupExpanded(pGroupPosition)) {
				listView.collapseGroup(i);
			}
		}
	}
}
