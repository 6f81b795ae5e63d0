/*
 * Lists cities in pinned-header sections (GPS city, hot cities, then letters) with a side index,
 * and switches to a filtered list while the search box has text. onCreate picks the train or
 * general city list from AppEnv according to the "citychange" extra. initViews wires the views and
 * listeners, setupAdapter builds the sections and the adapter, and initHelper creates the handler.
 * onTextChanged switches between the sectioned view and the filtered search list.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.CityAdapter;
import com.lanlador.framework.pay.adapter.CitySectionAdapter;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.CityItem;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.widget.BladeView;
import com.lanlador.framework.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市列表页面
 */
public class CityListActivity extends ExActivity implements TextWatcher,
		View.OnClickListener {

	private Context context;
	/** 标题 */
	private TextView titleView;

	private ImageView backImage;

	/** 城市列表列表 */
	PinnedHeaderListView cityListView;
	/** 城市列表面板适配器 */
	CitySectionAdapter cityAdapter;
	/** 城市列表面板空间 */
	private BladeView bladeView;
	/** 当前城市列表 */
	public ArrayList cityList;
	/** hash Map */
	private Map sectionMap;
	/** map data of the title/position */
	Map positionMap;
	/** position data of the title */
	private List sectionPositions;
	/** position title */
	private List sectionTitles;

	/** 搜索过滤项 */
	EditText searchEdit;
	/** 城市搜索适配器 */
	CityAdapter searchAdapter;
	/** 搜索项列表 */
	private ListView searchListView;
	/** Content container */
	private RelativeLayout contentContainer;
	/** Search container */
	private View searchContainer;
	/** Input method manager */
	InputMethodManager inputMethodManager;

	/** 出发，返回类型 */
	int changeType;

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		// Types 0 and 2 get the departure-city title; any other value gets the arrival-city title.
		if (changeType == 0 || changeType == 2) {
			titleView.setText(getResources().getString(
					R.string.gocity_com_lanlador_framework_pay));
		} else {
			titleView.setText(getResources().getString(
					R.string.arrivecity_com_lanlador_framework_pay));
		}

		cityListView = (PinnedHeaderListView) findViewById(R.id.citys_list);
		bladeView = (BladeView) findViewById(R.id.citys_bladeview);
		bladeView.setListener(new CityListSearchListener(this));
		cityListView.setOnItemClickListener(new CityListItemClickListener(this));

		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.addTextChangedListener(this);
		searchListView = (ListView) findViewById(R.id.search_list);
		// 搜索列表检测
		searchListView.setEmptyView(findViewById(R.id.search_empty));

		contentContainer = (RelativeLayout) findViewById(R.id.city_content_container);
		searchContainer = findViewById(R.id.search_content_container);

		// 数据显示模式隐藏搜索数据
		searchContainer.setVisibility(View.GONE);
		searchListView.setOnTouchListener(new CityListTouchListener(this));
		searchListView.setOnItemClickListener(new CityListSelectListener(this));
	}

	private void setupAdapter() {
		// With a null city list no sections or adapter are built, and the list stays empty.
		if (cityList != null) {
			buildSections();
			// Sections must be built first because the adapter receives sectionMap,
			// sectionPositions and sectionTitles when it is constructed.
			cityAdapter = new CitySectionAdapter(this, sectionMap,
					sectionPositions, sectionTitles);
			cityListView.setAdapter(cityAdapter);

			cityAdapter.setItems(cityList);

			// Register the pinned header view scroll listener
			cityListView.setOnScrollListener(cityAdapter);

			// Add the pinned header view
			cityListView.setPinnedHeader(LayoutInflater.from(this).inflate(
					R.layout.city_list_item_com_lanlador_framework_pay,
					cityListView, false));
		}
	}

	private void initHelper() {
		handler = new CityListHandler(this);
	}

	/**
	 * Groups cities by their getFirstPY value and sorts those titles. It then puts a GPS section
	 * and a hot section in front and records where each section starts. A city whose value fails
	 * the leading pattern gets no section, so it appears only in search results.
	 */
	private void buildSections() {
		sectionTitles = new ArrayList();
		sectionMap = new HashMap();
		positionMap = new HashMap();
		sectionPositions = new ArrayList();
		for (CityItem city : (ArrayList<CityItem>) cityList) {
			// 判断城市的首字母是否以字母开头
			String title = city.getFirstPY();
			if (title.matches("^[a-z,A-Z].*$")) {
				// 判断titile是否存在
				if (sectionTitles.contains(title)) {
					// 存在map中包含子字段
					((List) sectionMap.get(title)).add(city);
				} else {
					// 建立一个全新的title
					sectionTitles.add(title);
					List cities = new ArrayList();
					cities.add(city);
					sectionMap.put(title, cities);
				}
			}
		}

		// Only the letter titles are sorted; the GPS and hot titles are inserted afterwards, so
		// they stay at the top in that order.
		Collections.sort(sectionTitles);

		// 地理定位处理
		List list = new ArrayList();
		// A city goes into the GPS section when AppEnv's location string contains that city's
		// name.
		if (!AppEnv.getInstance().locationCity.equals("")) {
			if (cityList != null) {
				for (int i = 0; i < cityList.size(); i++) {
					if (AppEnv.getInstance().locationCity.indexOf(((CityItem) cityList.get(i))
							.getCity()) > -1) {
						list.add("GPS定位当前城市");
						List list2 = new ArrayList();
						list2.add((CityItem) cityList.get(i));
						sectionMap.put((String) list.get(0), list2);
					}
				}
			}
		}

		// 热门城市处理
		for (CityItem city : (ArrayList<CityItem>) cityList) {
			// A hot city keeps its letter section as well, so it appears twice in the list.
			if (city.isHot()) {
				// 判断titile是否存在
				if (list.contains("热门")) {
					// 存在map中包含子字段
					((List) sectionMap.get("热门")).add(city);
				} else {
					// 建立一个全新的title
					list.add("热门");
					List cities = new ArrayList();
					cities.add(city);
					sectionMap.put("热门", cities);
				}
			}
		}

		sectionTitles.addAll(0, list);

		// first figure out where each section begins in the list
		int position = 0;
		for (int i = 0; i < sectionTitles.size(); i++) {
			positionMap.put(sectionTitles.get(i), position);
			sectionPositions.add(position);
			// Start positions are running totals of section sizes: sections of 1, 3 and 5 cities
			// start at 0, 1 and 4.
			position += ((List) sectionMap.get(sectionTitles.get(i))).size();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back)
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list_com_lanlador_framework_pay);

		context = this;

		changeType = getIntent().getIntExtra("citychange", 0);

		// Types 2 and 3 use the train city list; all other values use the general city list.
		if (changeType == 2 || changeType == 3) {
			cityList = AppEnv.getInstance().trainCityList;
		} else {
			cityList = AppEnv.getInstance().cityList;
		}

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		initViews();
		setupAdapter();
		initHelper();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (cityList != null) {

			// A new search adapter over the full city list is created on every text change, before
			// filtering.
			searchAdapter = new CityAdapter(this, cityList);
			searchListView.setAdapter(searchAdapter);
			searchListView.setTextFilterEnabled(true);

			// Empty text or an empty city list shows the sectioned list. Otherwise the search
			// container is shown and the adapter filters by the typed text.
			if (cityList.size() < 1 || TextUtils.isEmpty(s)) {
				contentContainer.setVisibility(View.VISIBLE);
				searchContainer.setVisibility(View.INVISIBLE);
			} else {
				contentContainer.setVisibility(View.INVISIBLE);
				searchContainer.setVisibility(View.VISIBLE);

				searchAdapter.getFilter().filter(s);
			}
		}
	}
}
