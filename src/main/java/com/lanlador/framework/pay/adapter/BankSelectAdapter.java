/*
 * Draws one-line selection rows for banks, selectable items, cities, contacts and professions from
 * the inherited items list, and filters them by name. getFilter builds a BankSelectFilter once and
 * hands it the items list current at that call. The filter then replaces items with each result
 * while keeping that first list to search. Each row's type is found with instanceof, and the type
 * picks both the text and the background.
 */
package com.lanlador.framework.pay.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.model.BankItem;
import com.lanlador.framework.pay.model.CityItem;
import com.lanlador.framework.pay.model.ContactInfo;
import com.lanlador.framework.pay.model.Profession;
import com.lanlador.framework.pay.model.SelectableItem;

public class BankSelectAdapter extends ActivityListAdapter implements
		Filterable {

	private LayoutInflater inflater;
	private BankSelectFilter filter;

	public BankSelectAdapter(Activity activity) {
		super(activity);
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * The filter is created lazily and cached, so later calls return the same filter holding the
	 * same source list, even after items has been replaced.
	 */
	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new BankSelectFilter(this, items);
		}
		return filter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TitleHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.select_bank_item_com_lanlador_framework_pay, null);
			holder = new TitleHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_bankname);
			convertView.setTag(holder);
		} else {
			holder = (TitleHolder) convertView.getTag();
		}
			// The checks run in order and the first match wins, so a class that fits more than one
			// check is drawn by the earlier branch. An element of none of these types keeps the
			// recycled view's old text and background.
			if (items.get(position) instanceof BankItem) {
				BankItem item = (BankItem)items.get(position);
				holder.title.setText(item.getBankName());
				if (item.isSelect()) {
					convertView.setBackgroundResource(R.color.c_s);
				} else {
					convertView
							.setBackgroundResource(R.drawable.btn_list_selectorl_2);
				}
			}else if(items.get(position) instanceof SelectableItem){
				SelectableItem item = (SelectableItem)items.get(position);
				holder.title.setText(item.getName());
				if (item.isSelect()) {
					convertView.setBackgroundResource(R.color.c_s);
				} else {
					convertView
							.setBackgroundResource(R.drawable.btn_list_selectorl_2);
				}
			}else if(items.get(position) instanceof CityItem){
				CityItem item = (CityItem)items.get(position);
				holder.title.setText(item.getCity());
				// Cities are highlighted by their hot flag rather than by selection.
				if(item.isHot()){
					convertView.setBackgroundResource(R.color.c_s);
				}else{
					convertView
							.setBackgroundResource(R.drawable.btn_list_selectorl_2);
				}
			}else if(items.get(position) instanceof ContactInfo){
				ContactInfo item = (ContactInfo)items.get(position);
				holder.title.setText(item.getName());
				convertView
						.setBackgroundResource(R.drawable.btn_list_selectorl_2);

			}else if(items.get(position) instanceof Profession){
				Profession item = (Profession)items.get(position);
				// Shows the description followed by the fee in brackets, so a fee of 0.6 appends
				// "(费率0.6)".
				holder.title.setText(item.getProfessionDescrip() + "(费率" + item.getFee() + ")");
				convertView
				.setBackgroundResource(R.drawable.btn_list_selectorl_2);

			}
		return convertView;
	}

}
