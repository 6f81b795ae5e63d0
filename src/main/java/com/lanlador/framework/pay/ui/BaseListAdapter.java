/*
 * Adapts a list to rows that a subclass fills in. getView reuses the recycled row the list view
 * hands back, or inflates layoutId if there is none, then passes the row, its position and its
 * item to bindView. setItems swaps in a new list and asks the view to redraw.
 */
package com.lanlador.framework.pay.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类: 每行由布局layoutId生成, 子类在bindView中填充该行
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected final Context context;
    protected List items;
    private final int layoutId;

    public BaseListAdapter(Context context, List items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before its data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // attachToRoot is false because the list view adds the row itself; the parent is
            // passed only so the layout's size parameters apply.
            view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        // Recycled rows come through here too, so bindView must set every field of the row, or
        // values from an earlier item stay visible.
        bindView(position, getItem(position), view);
        return view;
    }

    public abstract void bindView(int position, Object item, View view);
}
