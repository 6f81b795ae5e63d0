/*
 * Renders passenger rows with name and identity text, reusing each row view through a
 * BoardingPersonHolder stored in its tag. Two listeners are shared by every row: the left delete
 * button carries its holder so DeleteToggleListener can switch the right-side buttons, and the
 * first right button carries the row position so PersonRemoveListener can report which passenger
 * to drop.
 */
package com.lanlador.framework.pay.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.model.Passenger;

/** 
 * List of boarding persons with delete buttons.
 */
public class BoardingPersonAdapter extends ActivityListAdapter {
	private LayoutInflater inflater;
	private View.OnClickListener deleteListener = new DeleteToggleListener(this);
	private View.OnClickListener removeListener= new PersonRemoveListener(this);

	public BoardingPersonAdapter(Activity pActivity) {
		super(pActivity);
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BoardingPersonHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.boarding_person_item_com_lanlador_framework_pay, null);
			holder = new BoardingPersonHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.idCardText = (TextView) convertView.findViewById(R.id.tv_idCard);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.img_btn_delete0);
			holder.rightDeleteOne = (ImageView) convertView.findViewById(R.id.btn_rightdel_0);
			holder.rightDeleteTwo = (ImageView) convertView.findViewById(R.id.btn_rightdel_1);
			convertView.setTag(holder);
		} else {
			holder = (BoardingPersonHolder) convertView.getTag();
		}
		// Tags and listeners are set on every bind, not only at inflation, because a recycled view
		// may now show a different row.
		holder.deleteButton.setTag(holder);
		holder.deleteButton.setOnClickListener(deleteListener);
		// The position is boxed to an Integer, which PersonRemoveListener unboxes into arg1.
		holder.rightDeleteOne.setTag(position);// row position for removal
		holder.rightDeleteOne.setOnClickListener(removeListener);
	
		// Items must be Passenger objects or this cast throws.
		Passenger passenger = (Passenger) items.get(position);
		holder.nameText.setText(passenger.getName());
		holder.idCardText.setText(passenger.getIdentity());
		return convertView;
	}
}
