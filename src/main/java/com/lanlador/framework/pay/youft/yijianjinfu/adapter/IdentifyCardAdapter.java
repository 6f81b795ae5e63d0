/*
 * Lists BankInfo entries as card rows, and draws the last position as an add-card footer that
 * opens a page through IdentifyCardAddClickListener. getItemViewType and getView share the rule
 * that the last index is type 1, which keeps recycled views matched to their layout. Card rows
 * show the masked bank code, card type, bank name, a loaded or default icon, and a status label
 * coloured by its text.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.ActivityListAdapter;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.BankInfo;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.util.CardImageLoader;

public class IdentifyCardAdapter extends ActivityListAdapter {
    private LayoutInflater inflater;
    private CardImageLoader imageLoader;

    public IdentifyCardAdapter(Activity activity) {
	super(activity);
	inflater = LayoutInflater.from(this.activity);
	imageLoader = CardImageLoader.create(activity);
    }

    @Override
    public int getViewTypeCount() {
	return 2;
    }

    @Override
    public int getItemViewType(int position) {
	// With 3 items, positions 0 and 1 are type 0 and position 2 is the footer. For an empty list
	// no position matches.
	return (items.size() - 1) == position ? 1 : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
	final int viewType = (items.size() - 1) == position ? 1 : 0;
	final IdentifyCardHolder holder;
	if (view == null) {
	    switch (viewType) {
		case 0:
		    holder = new IdentifyCardHolder();
		    view = inflater.inflate(R.layout.identify_card_info_item_layout, null);
		    holder.icon = (ImageView) view.findViewById(R.id.iv_bank_icon);
		    holder.cardNumber = (TextView) view.findViewById(R.id.tv_cardnumber);
		    holder.bankName = (TextView) view.findViewById(R.id.tv_bankName);
		    holder.cardType = (TextView) view.findViewById(R.id.tv_card_type);
		    holder.state = (TextView) view.findViewById(R.id.tv_state);
		    view.setTag(holder);
		    break;
		case 1:
		    holder = new IdentifyCardHolder();
		    view = inflater.inflate(R.layout.identify_card_info_layout_last, null);
		    holder.content = (LinearLayout) view.findViewById(R.id.lv_content);
		    view.setTag(holder);
		    break;
		default:
		    holder = null;
		    break;
	    }
	} else {
	    holder = (IdentifyCardHolder) view.getTag();
	}

	if (viewType == 1) {
	    holder.content.setOnClickListener(new IdentifyCardAddClickListener(this));
	}

	// The item is read before the type check, so the last entry must be a BankInfo too.
	BankInfo item = (BankInfo) items.get(position);
	if (viewType == 0) {
	    holder.cardNumber.setText(PayUtils.maskCardNumber(item.getBankCode()));
	    holder.cardType.setText(item.getCardType());
	    holder.bankName.setText(item.getBankName());
	    holder.state.setText(item.getStatus());
	    if (item.getBankUrl() == null || item.getBankUrl().equals("")) {
		holder.icon.setImageResource(R.drawable.icon_card_default);
	    } else {
		imageLoader.display(item.getBankUrl(), holder.icon);
	    }
	    // getStatus() must be non-null because contains is called on it. The checks run in order
	    // and a later match wins: "未通过审核" also contains "通过审核", so it is first set green and then
	    // red. A status that matches none of them keeps the colour the view already had, including
	    // one left from a recycled row.
	    if (item.getStatus().contains("未审核")) {
		holder.state.setTextColor(Color.GRAY);
	    }
	    if (item.getStatus().contains("审核中")) {
		holder.state.setTextColor(Color.parseColor("#F8C864"));
	    }
	    if (item.getStatus().contains("通过审核")) {
		holder.state.setTextColor(Color.parseColor("#38BA98"));
	    }
	    if (item.getStatus().contains("未通过审核")) {
		holder.state.setTextColor(Color.parseColor("#F26252"));
	    }

	}

	return view;
    }
}
