/*
 * Feeds a list of plain strings into rows inflated from one text layout, reusing each recycled row
 * through an AdvertTextViewHolder kept in the view's tag.
 */
package com.lanlador.framework.pay.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;

public class AdvertTextAdapter extends ActivityListAdapter {
    public AdvertTextAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing before any
        // items are set.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AdvertTextViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.home_text_adv_com_lanlador_framework_pay, null);
            holder = new AdvertTextViewHolder();
            holder.text = (TextView) view.findViewById(R.id.tv_text);
            view.setTag(holder);
        } else {
            holder = (AdvertTextViewHolder) view.getTag();
        }
        // Each item must be a String; the cast throws for any other type.
        holder.text.setText((String) this.items.get(position));
        return view;
    }
}
