/*
 * Binds a list of BankCard entries into rows, and draws the last position as an add-card footer
 * instead of a card row. getItemViewType and getView use the same rule (the last index is type 1),
 * so a recycled view always comes back with the holder fields its layout needs. Card rows show a
 * masked number, the card name, an icon from the image loader or a default drawable, and a repay
 * link that opens the detail page.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.ActivityListAdapter;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.util.CardImageLoader;

public class BankCardAdapter extends ActivityListAdapter {
    private LayoutInflater inflater;
    private CardImageLoader imageLoader;

    public BankCardAdapter(Activity activity) {
	super(activity);
	inflater = LayoutInflater.from(this.activity);
	// One CardImageLoader is created per adapter and reused for every row's icon.
	imageLoader = CardImageLoader.create(activity);
    }

    @Override
    public int getViewTypeCount() {
	// Two types give footer and card views separate recycle pools, so a footer view is never
	// passed back as convertView for a card row.
	return 2;
    }

    @Override
    public int getItemViewType(int position) {
	return (items.size() - 1) == position ? 1 : 0;
    }

    @Override
    public View getView(int position, View view,ViewGroup parent) {
	final int viewType = (items.size() - 1) == position ? 1 : 0;
	final BankCardHolder holder;
	if (view == null) {
	    switch (viewType) {
	    case 0:
		holder = new BankCardHolder();
		view = inflater.inflate(R.layout.identify_card_info_item_layout, null);
		holder.icon = (ImageView) view.findViewById(R.id.iv_bank_icon);
		holder.cardNumber = (TextView) view.findViewById(R.id.tv_cardnumber);
		holder.bankName = (TextView) view.findViewById(R.id.tv_bankName);
		holder.cardType = (TextView) view.findViewById(R.id.tv_card_type);
		holder.state = (TextView) view.findViewById(R.id.tv_state);
		holder.repayView = (TextView) view.findViewById(R.id.tv_xykhk);
		view.setTag(holder);
		break;
	    case 1:
		holder = new BankCardHolder();
		view = inflater.inflate(R.layout.identify_card_info_layout_last, null);
		holder.content = (LinearLayout) view.findViewById(R.id.lv_content);
		view.setTag(holder);
		break;
	    default:
		holder = null;
		break;
	    }
	} else {
	    holder = (BankCardHolder) view.getTag();
	}

	if (viewType == 1) {
	    holder.content.setBackgroundResource(R.drawable.add_xyk_icon);
	    holder.content.setOnClickListener(new AddBankCardClickListener(this));
	}

	// The item is read before the type check, so the last list entry must also be a BankCard even
	// though its fields are not shown.
	BankCard item = (BankCard) items.get(position);
	if (viewType == 0) {
	    holder.cardNumber.setText(PayUtils.maskCardNumber(item.getCardNumber()));
	    holder.bankName.setText(item.getCardname());
	    
	    //设置银行图标
	    if (item.getCardholder() == null || item.getCardholder().equals("")) {
		holder.icon.setImageResource(R.drawable.icon_card_default);
	    } else {
		imageLoader.display(item.getCardholder(), holder.icon);
	    }
	    // This list hides the type and state labels. A new repay listener holding the current item
	    // is set on every bind, so a recycled row never opens the previous card.
	    holder.cardType.setVisibility(View.GONE);
	    holder.state.setVisibility(View.GONE);
	    holder.repayView.setVisibility(View.VISIBLE);
	    holder.repayView.setOnClickListener(new BankCardDetailClickListener(this,item));
	}
	return view;
    }
}
