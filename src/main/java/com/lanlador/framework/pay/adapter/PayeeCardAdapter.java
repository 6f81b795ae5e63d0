/*
 * List adapter for the payee bank cards shown during payment. Each row shows the masked name,
 * masked card number and branch of a RemitInfo. Tapping the go area selects the card, and tapping
 * delete asks for confirmation before deleting it. Rows are inflated once and then recycled
 * through a BankCardViewHolder stored in the view's tag.
 */
package com.lanlador.framework.pay.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.database.PayStore;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.RemitInfo;

//在付款时，收款方的卡信息
public class PayeeCardAdapter extends ActivityListAdapter {
	/**
	 * Store that deletes a payee by id from DeleteCardTask's background thread.
	 */
	PayStore store;
	/**
	 * Built from the activity in the constructor and reused for every new row.
	 */
	private LayoutInflater inflater;

	public PayeeCardAdapter(Activity activity, PayStore store) {
		super(activity);

		this.store = store;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * Shows a confirm dialog; the delete runs only after the positive button is pressed, and
	 * cancel does nothing.
	 */
	final void showDeleteConfirm(final RemitInfo card, final int position) {
		new AlertDialog.Builder(activity).setTitle("提示")
				.setMessage("确定删除该收款方")
				.setNegativeButton(this.activity.getString(R.string.cancel_com_lanlador_framework_pay), null)
				.setPositiveButton(this.activity.getString(R.string.confirm_com_lanlador_framework_pay), new ConfirmDeleteClickListener(this, card, position))
				.show();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BankCardViewHolder holder = null;
		if (view == null) {
			// With a null parent, the layout params of the XML root are not applied to the row.
			view = inflater.inflate(R.layout.common_getfund_bankcard_item_com_lanlador_framework_pay, null);

			holder = new BankCardViewHolder();
			holder.cardName = (TextView) view.findViewById(R.id.tv_cardname);
			holder.cardNumber = (TextView) view.findViewById(R.id.tv_cardnumber);
			holder.branch = (TextView) view.findViewById(R.id.tv_branch);

			holder.deleteLayout = (LinearLayout) view.findViewById(R.id.lin_delete);
			holder.goLayout = (LinearLayout) view.findViewById(R.id.lin_go);

			// The holder is stored in the tag so the else branch can fetch it when the row is
			// recycled.
			view.setTag(holder);
		} else {
			holder = (BankCardViewHolder) view.getTag();
		}

		// Each row must hold a RemitInfo, since the cast fails on any other item type.
		final RemitInfo card = (RemitInfo) items.get(position);

		holder.cardName.setText(PayUtils.maskName(card.getShoukname()));
		// Only masked values are shown; the full name and number are never set on the views.
		holder.cardNumber.setText(PayUtils.maskCardNumber(card.getCardNumber()));
		// A row with no branch has its branch text cleared, so a recycled row shows nothing
		// from its last item.
		if(card.getBranch()!=null){
			holder.branch.setText(card.getBranch().toString());
		} else {
			holder.branch.setText("");
		}

		// Listeners are set again on every bind so that a recycled row acts on its current card,
		// not on the one it first showed.
		holder.goLayout.setOnClickListener(new SelectCardClickListener(this, card));

		// The position is captured at bind time; when the row is recycled, the next bind replaces
		// this listener with one for the new position.
		holder.deleteLayout.setOnClickListener(new DeleteButtonClickListener(this, card, position));

		return view;
	}



}
