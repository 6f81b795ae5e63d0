/*
 * Lets the user pick favourite modules from a grid. Items come from ColumnCache, a
 * FavoriteModuleAdapter is attached, and ModuleFavLoadTask is started. Tapping a cell after the
 * first four toggles that item's select flag and swaps its tick icon. The back and submit buttons
 * are handled by separate listener classes, and an optional title extra overrides the default
 * heading.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.FavoriteModuleAdapter;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.database.ColumnCache;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.ModuleItem;
import com.lanlador.framework.pay.ui.ExActivity;

import java.util.ArrayList;

/** 添加常用功能页面 **/
public class ModuleFavActivity extends ExActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Indexed by grid position in onItemClick, so it must stay in the same order as the adapter's
	 * cells.
	 */
	ArrayList<ModuleItem> favItems;

	FavoriteModuleAdapter adapter;
	PayDatabase dataStore;

	private String title;
	private TextView titleView;
	private GridView gridView;

	private TextView submitButton;
	private ImageView backButton;

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		// Without a title extra, the default add-favourite string resource is shown.
		if (title == null)
			titleView.setText(getResources().getString(R.string.add_fav_com_lanlador_framework_pay));
		else
			titleView.setText(title);

		gridView = (GridView) findViewById(R.id.gd_colum);
		gridView.setOnItemClickListener(this);

		submitButton = (TextView) findViewById(R.id.btnSubmit);
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(new ModuleFavCloseClickListener(this));

		submitButton.setOnClickListener(new ModuleFavSaveClickListener(this));
	}

	private void loadData() {
		favItems = ColumnCache.getCache();

		dataStore = new PayDatabase(this);

		adapter = new FavoriteModuleAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setSelector(new ColorDrawable(0)); // 去掉GridView中条目的点击背景

		new ModuleFavLoadTask(this).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_fav_com_lanlador_framework_pay);

		Intent intent = getIntent();
		Bundle params = intent.getExtras();
		if (params != null && params.containsKey("title"))
			title = params.getString("title");

		initViews();

		loadData();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The tick icon lives inside the tapped cell, so it is updated directly without refreshing
		// the adapter.
		ImageView isSelectView = (ImageView) view
				.findViewById(R.id.img_isSelect);
		// 默认四个
		if (position == 0 || position == 1 || position == 2 || position == 3) {
			return;
		} else {
			// 设置选了没选用
			ModuleItem item = favItems.get(position);
			// A selected item becomes unselected and shows icon_add_tishi2; otherwise it becomes
			// selected and shows icon_add_tishi1. For example, tapping position 5 twice returns it
			// to its first state.
			if (item.isSelect()) {
				item.setSelect(false);
				isSelectView
						.setImageResource(R.drawable.icon_add_tishi2);
			} else {
				item.setSelect(true);
				isSelectView
						.setImageResource(R.drawable.icon_add_tishi1);
			}
		}
	}

}
