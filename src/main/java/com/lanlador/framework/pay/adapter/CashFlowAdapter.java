/*
 * Binds TradeDetail records to rows that show the summary, a signed amount and the creation time,
 * with two background colours alternating by row position. Each row view is inflated once and then
 * reused through a CashFlowHolder in its tag.
 */
package com.lanlador.framework.pay.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.model.TradeDetail;

/**
 * Cash flow records with alternating row colours.
 */
public class CashFlowAdapter extends ActivityListAdapter {

	public CashFlowAdapter(Activity pActivity) {
		super(pActivity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CashFlowHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.cash_flow_query_item_com_lanlador_frame_pay, null);
			holder = new CashFlowHolder();
			holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.lRow);
			holder.disText = (TextView) convertView.findViewById(R.id.tvDis);
			holder.priceText = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.timeText = (TextView) convertView.findViewById(R.id.tvTime);
			convertView.setTag(holder);
		} else {
			holder = (CashFlowHolder) convertView.getTag();
		}

		// Even positions get c_c and odd ones c_a, so rows 0, 2 and 4 share one colour. Both
		// branches set a colour so a recycled row never keeps its old background.
		if (position % 2 == 0) {
			holder.rowLayout.setBackgroundResource(R.color.c_c);
		}
		else {
			holder.rowLayout.setBackgroundResource(R.color.c_a);
		}
		holder.disText.setText(((TradeDetail) items.get(position)).getSummary());
		// trade types 2 and 5 are shown with a minus sign
		String text = "";
		if (((TradeDetail) items.get(position)).getTradeType() == 2 ||
				((TradeDetail) items.get(position)).getTradeType() == 5) {
			text = "-";
		}
		else {
			text = "+";
		}

		// The sign is only a prefix before the amount: an amount of 12.5 shows as -12.5 for trade
		// type 2 or 5 and as +12.5 for any other type.
		holder.priceText.setText(text + ((TradeDetail) items.get(position)).getAmount());
		holder.timeText.setText(((TradeDetail) items.get(position)).getGmtCreate());
		return convertView;
	}
}
