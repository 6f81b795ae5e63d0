/*
 * Binds BankCard items to rows that show the bank name as it is, while the holder name and card
 * number pass through PayUtils mask helpers before display. Rows are inflated once and then reused
 * through a BindedCardViewHolder stored in the tag.
 */
package com.lanlador.framework.pay.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.BankCard;

public class BindedCardAdapter extends ActivityListAdapter {
	private LayoutInflater inflater;
	public BindedCardAdapter(Activity activity) {
		super(activity);
		// Built once here, so getView does not look up an inflater for each new row.
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BindedCardViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.history_binded_bankcard_item_com_lanlador_framework_pay, null);

			holder = new BindedCardViewHolder();
			holder.cardholder = (TextView) view.findViewById(R.id.tv_cardholder);
			holder.cardNumber = (TextView) view.findViewById(R.id.tv_cardnumber);
			holder.bankName = (TextView) view.findViewById(R.id.tv_bankname);
			view.setTag(holder);
		} else {
			holder = (BindedCardViewHolder) view.getTag();
		}

		// Items must be BankCard instances; all three views are set on every call, so a recycled
		// row never keeps another card's text.
		BankCard card = (BankCard) items.get(position);

		holder.bankName.setText(card.getCardname());
		holder.cardholder.setText(PayUtils.maskName(card.getCardholder()));
		holder.cardNumber.setText(PayUtils.maskCardNumber(card.getCardNumber()));

		return view;
	}

}
