/*
 * Renders the repayment bank card list from the inherited items list. Each BankCard's number is
 * shown masked, and the selected card is marked with a solid background. Rows reuse convertView
 * and its BankCardHolder, so both the text and the background are set on every bind.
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

/**
 * 还款银行卡选择
 */
public class BankCardAdapter extends ActivityListAdapter {

	private LayoutInflater inflater;

	public BankCardAdapter(Activity activity) {
		super(activity);
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankCardHolder holder = null;
		if (convertView == null) {
			convertView = inflater
					.inflate(
							R.layout.repay_credit_bankcard_item_com_lanlador_framework_pay,
							null);
			holder = new BankCardHolder();
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_cardname);
			convertView.setTag(holder);
		} else {
			holder = (BankCardHolder) convertView.getTag();
		}
		BankCard card = (BankCard) items.get(position);
		holder.nameText.setText(PayUtils.maskCardNumber(card.getCardNumber()));

		// The background is set in both branches because a recycled row may still carry the
		// previous card's selected color.
		if (card.isSelect()) {
			convertView.setBackgroundResource(R.color.c_s);
		} else {
			convertView.setBackgroundResource(R.drawable.btn_list_selectorl_2);
		}
		return convertView;
	}
}
