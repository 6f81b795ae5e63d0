/*
 * Fills a favourites grid with ModuleItem cells, then one "更多" cell, then optional blank cells
 * that complete the last row. setItems builds that layout inside the list itself and records
 * counts. getView uses those counts to find the more cell and attach MoreClickListener to it,
 * while named modules get the shared item click listener.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.ActivityListAdapter;
import com.lanlador.framework.pay.model.ModuleItem;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

import java.util.ArrayList;

public class FavGridAdapter extends ActivityListAdapter {
    private LayoutInflater inflater;
    private AbsListView.LayoutParams itemLayoutParams;

    private boolean paddingEnabled;

    private int columns;
    private int originalCount;
    /**
     * The number of entries setItems appended after the real items: the more cell plus any
     * padding.
     */
    private int totalCount;
    private View.OnClickListener itemClickListener;

    @Override
    public void setItems(ArrayList items) {
	this.items = items;
	totalCount = 0;
	originalCount = this.items.size();
	// 追加“更多”入口
	ModuleItem srItem1 = new ModuleItem();
	// The more entry is added to the caller's list itself, directly after the real items.
	this.items.add(srItem1);
	totalCount++;

	int dataSize = this.items.size();
	// 用空项补齐最后一行
	if (paddingEnabled && (dataSize % columns != 0)) {
	    // Example: 5 items plus the more entry make 6. With 4 columns, 6 % 4 = 2, so the loop adds
	    // indices 2 and 3, giving 8 entries and totalCount 3. Padding reuses the same ModuleItem
	    // instance as the more entry.
	    for (int index = dataSize % columns; index < columns; index++) {
		this.items.add(srItem1);
		totalCount++;
	    }
	}

	notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
	FavHolder holder;
	if (view == null) {
	    if (inflater == null) {
		inflater = LayoutInflater.from(parent.getContext());
	    }
	    view = inflater.inflate(R.layout.home_fav_item, parent, false);
	    holder = new FavHolder();
	    holder.icon = (ImageView) view.findViewById(R.id.btnT1);
	    holder.name = (TextView) view.findViewById(R.id.tv_name);
	    holder.cornerFlag = (ImageView) view.findViewById(R.id.flag_corner);
	    if (itemLayoutParams != null) {
		view.setLayoutParams(itemLayoutParams);
	    }
	    view.setTag(holder);
	} else {
	    holder = (FavHolder) view.getTag();
	}

	// items.size() - totalCount equals originalCount, which is the index of the more entry. In the
	// example above, 8 - 3 = 5.
	if (position == items.size() - totalCount) {
	    holder.name.setText("更多");
	    holder.name.setVisibility(View.VISIBLE);
	    holder.icon.setImageResource(R.drawable.home_0add);
	    holder.icon.setVisibility(View.VISIBLE);
	    view.setOnClickListener(new MoreClickListener(this));
	    holder.icon.setPadding(15, 15, 15, 15);
	    holder.cornerFlag.setVisibility(View.VISIBLE);
	} else {
	    ModuleItem item = (ModuleItem) items.get(position);
	    // A null module name marks a blank cell. Its text and icon are INVISIBLE, so the cell
	    // keeps its grid space.
	    if (item.getModuleName() == null) {
		holder.name.setText("XXX");
		holder.name.setVisibility(View.INVISIBLE);
		holder.icon.setImageResource(R.drawable.main_sjcz);
		holder.icon.setVisibility(View.INVISIBLE);
	    } else {
		holder.itemId = item.getId();
		holder.name.setText(item.getModuleName());
		holder.name.setVisibility(View.VISIBLE);
		holder.icon.setImageResource(item.getImgId());
		holder.icon.setVisibility(View.VISIBLE);
		view.setOnClickListener(itemClickListener);
	    }
	    // Padding and the corner flag are reset here because a recycled view may have been the
	    // more cell.
	    holder.icon.setPadding(0, 0, 0, 0);
	    holder.cornerFlag.setVisibility(View.GONE);
	}

	return view;
    }

    protected FavGridAdapter() {
	super(null);
    }
}
