/*
 * Shows ModuleItem entries in a grid with the given number of columns, optionally padding the last
 * row with blank fixed items. setItems appends the padding to the passed list and then notifies.
 * getView draws blank cells invisibly, and for other cells shows a selection marker whose image
 * follows isSelect().
 */
package com.lanlador.framework.pay.youft.yijianjinfu.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.ActivityListAdapter;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.ModuleItem;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

import java.util.ArrayList;

public class ModuleGridAdapter extends ActivityListAdapter{

    private LayoutInflater inflater;
    private int columns;
    private boolean fillRows;
    /**
     * itemCount holds the number of real items, and paddingCount holds the number of blanks added
     * after them.
     */
    private int itemCount = 0;
    private int paddingCount = 0;

    
    public ModuleGridAdapter(Activity activity, int columns, boolean fillRows){
	super(activity);
	inflater = this.activity.getLayoutInflater();
	this.columns = columns;
	this.fillRows = fillRows;
    }
    
    @Override
    public void setItems(ArrayList items) {
	this.items = items;
	paddingCount = 0;
	itemCount = this.items.size();
	final int dataSize = this.items.size();
        if (fillRows && (dataSize % columns != 0)){
            ModuleItem srItem = new ModuleItem();
            srItem.setFixed(true);
            // Adds columns - dataSize % columns blanks. For example, 10 items in 4 columns gives
            // 10 % 4 = 2, so the loop runs for index 4 and 3 and the list grows to 12. All blanks
            // share one ModuleItem marked fixed.
            for(int index = columns; index > (dataSize%columns); index--){
                this.items.add(srItem);
                paddingCount++;
            }
        }
	notifyDataSetChanged();
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent) {
	ModuleHolder holder;
	if(view == null){
	    view = inflater.inflate(R.layout.module_fav_item, null);
	    // Row height is screenDpi minus 15dp and 10dp in pixels, divided by 4. It is set only when
	    // a view is inflated and is kept when the view is reused.
	    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (AppEnv.getInstance().screenDpi-(int)PayUtils.dpToPx(activity, 15)-(int)PayUtils.dpToPx(activity, 10))/4));
	    holder = new ModuleHolder();
	    holder.icon = (ImageView) view.findViewById(R.id.img_icon);
	    holder.name = (TextView) view.findViewById(R.id.tv_name);
	    holder.selectIcon = (ImageView) view.findViewById(R.id.img_isSelect);
	    view.setTag(holder);
	}else{
	    holder = (ModuleHolder)view.getTag();
	}
	
	ModuleItem item = (ModuleItem) items.get(position);
	// A null name marks a blank cell. INVISIBLE hides the cell but keeps its space, and the marker
	// is removed.
	if(item.getModuleName() == null){
	    holder.name.setText("XXX");
	    holder.name.setVisibility(View.INVISIBLE);
	    holder.icon.setImageResource(R.drawable.main_sjcz);
	    holder.icon.setVisibility(View.INVISIBLE);
	    holder.selectIcon.setVisibility(View.GONE);
	}else{
	    holder.name.setText(item.getModuleName());
	    holder.name.setVisibility(View.VISIBLE);
	    holder.icon.setImageResource(item.getImgId());
	    holder.icon.setVisibility(View.VISIBLE);
	    // Fixed items and positions 0 to 2 never show a marker. Any other item shows one of two
	    // images, depending on isSelect().
	    if (item.isFixed() || position == 0 || position == 1 || position == 2) {
		holder.selectIcon.setVisibility(View.GONE);
	    } else{
		if (item.isSelect()){
		    holder.selectIcon.setVisibility(View.VISIBLE);
		    holder.selectIcon.setImageResource(R.drawable.icon_add_tishi1);
		}else{
		    holder.selectIcon.setVisibility(View.VISIBLE);
		    holder.selectIcon.setImageResource(R.drawable.icon_add_tishi2);
		}
	    }
	}
	
	return view;
    }

}
