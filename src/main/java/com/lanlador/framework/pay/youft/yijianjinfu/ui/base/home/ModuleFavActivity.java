/*
 * Lets the user mark modules in a grid as selected, starting from a copy of ColumnCache's list.
 * onCreate reads an optional "title" extra. initViews then finds the views and attaches
 * ModuleFavCloseListener and ModuleFavSaveListener, each built with this activity. loadData fills
 * the list, helper and adapter fields and starts ModuleFavLoadTask. Taps in the grid flip a
 * ModuleItem's select flag and swap its tick icon.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.ModuleItem;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.adapter.ModuleGridAdapter;

import java.util.ArrayList;

public class ModuleFavActivity extends ExActivity implements
		AdapterView.OnItemClickListener {
	private GridView gridView;
	private TextView titleView;
	private String title;
	/**
	 * Filled in loadData with a new list that holds the cache's own ModuleItem references, so
	 * setSelect in onItemClick changes the same objects the cache holds.
	 */
	ArrayList items;
	ModuleGridAdapter adapter;
	PayDatabase helper;
	private ImageView backButton;
	private TextView submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_fav);
		Bundle extras = getIntent().getExtras();
		// title stays null when the extra is absent, and initViews then falls back to the add_fav
		// string.
		if (extras != null && extras.containsKey("title")) {
			title = extras.getString("title");
		}
		// initViews must come first, because loadData sets the adapter on gridView, which stays
		// null until initViews finds it.
		initViews();
		loadData();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);

		if (title == null) {
			titleView.setText(getResources().getString(
					R.string.add_fav_com_lanlador_framework_pay));
		} else {
			titleView.setText(title);
		}

		gridView = (GridView) findViewById(R.id.gd_colum);
		gridView.setOnItemClickListener(this);
		submitButton = (TextView) findViewById(R.id.btnSubmit);
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(new ModuleFavCloseListener(this));
		submitButton.setOnClickListener(new ModuleFavSaveListener(this));
	}

	private void loadData() {
		items = new ArrayList(com.lanlador.framework.pay.database.ColumnCache
				.getCache());
		helper = new PayDatabase(this);
		adapter = new ModuleGridAdapter(this, 4, true);
		gridView.setAdapter(adapter);
		// A transparent selector hides the grid's press highlight, leaving the img_isSelect icon
		// as the only sign of selection.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		new ModuleFavLoadTask(this).execute(new Void[0]);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

		ImageView imageView = (ImageView) view.findViewById(R.id.img_isSelect);
		// items is indexed by grid position, and the first three positions never toggle; tapping
		// position 2 leaves its item and icon as they are.
		if (position != 0 && position != 1 && position != 2) {
			ModuleItem item = (ModuleItem) items.get(position);
			if (item.isSelect()) {// 变为不选中
				item.setSelect(false);
				imageView.setImageResource(R.drawable.icon_add_tishi2);
			} else {// 变为选中
				item.setSelect(true);
				imageView.setImageResource(R.drawable.icon_add_tishi1);
			}
		}
	}
}
