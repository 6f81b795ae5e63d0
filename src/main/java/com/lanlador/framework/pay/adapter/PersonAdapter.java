/*
 * Lists passengers from the inherited items list. Each row shows a name, a selection icon, and
 * either an ID number or a phone number, chosen by mode.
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

public class PersonAdapter extends ActivityListAdapter {

	private LayoutInflater inflater;
	/**
	 * 0, the default, shows getIdentity; any other value shows getTel.
	 */
	private int mode;

	public PersonAdapter(Activity activity) {
		super(activity);
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * Only stores the value, so visible rows change on their next bind, for example after
	 * notifyDataSetChanged.
	 */
	public void setMode(int mode){
		this.mode = mode;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.person_item_com_lanlador_framework_pay, null);
			holder = new PersonHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.img_icon3);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.digitalText = (TextView) convertView.findViewById(R.id.tv_digital);
			convertView.setTag(holder);
		} else {
			holder = (PersonHolder) convertView.getTag();
		}
		Passenger passenger = (Passenger) items.get(position);
		if(mode == 0){
			holder.digitalText.setText(passenger.getIdentity());
		}else{
			holder.digitalText.setText(passenger.getTel());
		}
		if(passenger.isSelect()){
			holder.iconView.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the icon's space, so rows keep the same layout
			// whether they are selected or not.
			holder.iconView.setVisibility(View.INVISIBLE);
		}
		holder.nameText.setText(passenger.getName());
		return convertView;
	}
	
}
