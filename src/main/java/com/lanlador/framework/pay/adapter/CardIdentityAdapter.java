/*
 * Shows each CardStatus as a masked card number beside its status text, and styles the status by
 * comparing it with three fixed texts. Each row view is inflated once and then reused through a
 * CardIdentityHolder kept in its tag.
 */
package com.lanlador.framework.pay.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.CardStatus;

/**
 * List of cards with their review status.
 */
public class CardIdentityAdapter extends ActivityListAdapter {
	private LayoutInflater inflater;

	public CardIdentityAdapter(Activity pActivity) {
		super(pActivity);
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardIdentityHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.card_identity_list_item_com_lanlador_framework_pay, null);
			holder = new CardIdentityHolder();
			holder.cardNumberText = (TextView) convertView.findViewById(R.id.tv_cardnumber);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (CardIdentityHolder) convertView.getTag();
		}

		// Items must be CardStatus objects or this cast throws.
		CardStatus cardStatus = (CardStatus) items.get(position);
		// The number from getCardNo passes through PayUtils.maskCardNumber before it is shown.
		holder.cardNumberText.setText(PayUtils.maskCardNumber(cardStatus.getCardNo()));
		holder.statusText.setText(cardStatus.getStatus());
		// text style by review status
		if ("未审核".equals(cardStatus.getStatus())) {
			// Each of the three fixed status texts selects its own text appearance by exact match.
			// A status that matches none keeps whatever appearance the recycled view had from its
			// earlier row.
			holder.statusText.setTextAppearance(activity,
					R.style.TextAppear_Theme_Size15_x_com_lanlador_framework_pay);
		} else if ("通过审核".equals(cardStatus.getStatus())) {
			holder.statusText.setTextAppearance(activity,
					R.style.TextAppear_Theme_Size15_14b98c_com_lanlador_framework_pay);
		} else if ("未通过审核".equals(cardStatus.getStatus())) {
			holder.statusText.setTextAppearance(activity,
					R.style.TextAppear_Theme_Size15_h_com_lanlador_framework_pay);
		}
		return convertView;
	}
}
