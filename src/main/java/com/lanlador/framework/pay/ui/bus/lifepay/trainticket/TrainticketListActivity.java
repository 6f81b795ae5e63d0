/*
 * Lists the trains between two cities for one day and lets the user re-sort them, filter them by
 * type and step between dates. onCreate binds the views, reads the cities and date from the
 * launching Intent, and then initContent sets the title, date label and adapter and starts a
 * TrainListTask. displayedTickets is what the adapter shows and what the sort headers reorder in
 * place, while the type filter rebuilds it from allTickets. Date changes, a retry tap and result
 * 2320 for request 2336 all start a fresh TrainListTask; a filter result only rebuilds
 * displayedTickets.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.trainticket;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.TrainBatchExpandableAdapter;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.support.sort.TrainDurationAscComparator;
import com.lanlador.framework.pay.support.sort.TrainDurationDescComparator;
import com.lanlador.framework.pay.support.sort.TrainPriceAscComparator;
import com.lanlador.framework.pay.support.sort.TrainPriceDescComparator;
import com.lanlador.framework.pay.support.sort.TrainDepartureAscComparator;
import com.lanlador.framework.pay.support.sort.TrainDepartureDescComparator;
import com.lanlador.framework.pay.model.CityItem;
import com.lanlador.framework.pay.model.TicketInfo;
import com.lanlador.framework.pay.model.TrainInfo;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TrainticketListActivity extends ExActivity implements
		View.OnClickListener {
	private ImageView backButton;
	private TextView titleView;
	private ExpandableListView ticketList;
	private TextView dateView;
	private LinearLayout timeOrderLayout;// 时间排序(车次)
	private LinearLayout durationOrderLayout;// 耗时排序
	private LinearLayout filterButtonLayout;// 筛选(实际功能: 筛选类型)
	private LinearLayout priceOrderLayout;// 金额排序
	private ImageView dateLeftArrow;
	private ImageView dateRightArrow;
	private ImageView timeArrow;
	private ImageView priceArrow;
	private ImageView durationArrow;
	/**
	 * Each flag is true while its header is in the ascending state; clicking one header resets the
	 * other two to true and to the plain arrow.
	 */
	private boolean timeAscending = true;// 默认 车次排序 是正序的
	private boolean priceAscending = true;// 默认 金额排序 是正序的
	private boolean durationAscending = true;// 默认 耗时排序 是正序的
	private RelativeLayout filterLayout;
	private TextView filterTypeName;

	CityItem goCity, arriveCity;
	Date goDate;

	PayApi ticketQuery;
	ProgressDialog progressDialog;

	LinearLayout failLayout;
	TextView emptyView;

	/**
	 * Raw lists of TrainInfo. For filter type 0, displayedTickets is the same list object as
	 * allTickets, so a later sort reorders allTickets as well.
	 */
	List displayedTickets, allTickets;
	/**
	 * Filter type: 0 is all trains, 1 is G/D/C trains, 2 is everything else. Any other returned
	 * value matches no branch and leaves the list unchanged, and the label shows 全部 for it.
	 */
	int selectedType;

	TrainBatchExpandableAdapter ticketAdapter;

	/**
	 * Sets each train's lowPrice and lowType from its cheapest TicketInfo, comparing prices parsed
	 * with Double.valueOf, and returns the same list changed in place. The strict greater-than
	 * keeps the earliest of equal prices: for prices 120.5, 88 and 88 the index ends at 1. Trains
	 * with no ticket infos are left as they are. A price string that is not a number makes
	 * Double.valueOf throw NumberFormatException.
	 */
	final List fillMinPrices(List lis) {
		for (int i = 0; i < lis.size(); i++) {
			TrainInfo tic = (TrainInfo) lis.get(i);
			if (tic.getInfos().size() > 0) {
				int md = 0;
				for (int k = 1; k < tic.getInfos().size(); k++)
					if (Double
							.valueOf((((TicketInfo) tic.getInfos().get(md)).getPrice())) > Double
							.valueOf((((TicketInfo) tic.getInfos().get(k)).getPrice())))
						md = k;

				tic.setLowPrice(((TicketInfo) tic.getInfos().get(md)).getPrice());
				tic.setLowType(((TicketInfo) tic
						.getInfos().get(md)).getName());
			}

		}
		return lis;
	}

	/**
	 * The keys match those the condition screen puts in its search Bundle; initContent reads all
	 * three straight away.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		goCity = (CityItem) intent.getSerializableExtra("go_city");
		arriveCity = (CityItem) intent.getSerializableExtra("arrive_city");
		goDate = (Date) intent.getSerializableExtra("go_date");
	}

	private void initContent() {
		titleView.setText(goCity.getCity() + "-" + arriveCity.getCity());
		dateView.setText(DateUtils.formatDate(goDate));
		// Per the comment below, 1 means goDate is after today. Only then does the previous-day
		// arrow get left_arrow2, and the previous-day handler checks the same condition before
		// moving back.
		int has = DateUtils.compareDays(new Date(), goDate);

		if (has == 1) {// 出发日期晚于今天, 可以选前一天
			dateLeftArrow.setImageResource(R.drawable.left_arrow2);
		} else {
			dateLeftArrow.setImageResource(R.drawable.left_arrow1);
		}

		// The adapter is created and set on the list before the first TrainListTask runs.
		ticketAdapter = new TrainBatchExpandableAdapter(this);
		ticketAdapter.setListView(ticketList);
		ticketList.setAdapter(ticketAdapter);

		TrainListTask task = new TrainListTask(
				TrainticketListActivity.this);
		task.execute();

	}

	/**
	 * Must run before initContent, which writes to the title, date and arrow views found here; the
	 * failure, empty and filter views start hidden.
	 */
	public void initViews() {
		backButton = (ImageView) findViewById(R.id.img_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		backButton.setOnClickListener(this);
		ticketList = (ExpandableListView) findViewById(R.id.list_tickets);
		dateView = (TextView) findViewById(R.id.tv_time);// 时间
		timeOrderLayout = (LinearLayout) findViewById(R.id.lin_timeorder);// 车次排序
		durationOrderLayout = (LinearLayout) findViewById(R.id.haoshiorder);// 耗时排序
		filterButtonLayout = (LinearLayout) findViewById(R.id.lin_shaixuan);// 筛选(筛选类型)
		priceOrderLayout = (LinearLayout) findViewById(R.id.moneyorder);// 金额排序
		dateLeftArrow = (ImageView) findViewById(R.id.img_time_left);// 票务: 上一天
		dateRightArrow = (ImageView) findViewById(R.id.img_time_right);// 票务: 下一天
		failLayout = (LinearLayout) findViewById(R.id.lin_getfail);
		emptyView = (TextView) findViewById(R.id.tv_null);
		timeArrow = (ImageView) findViewById(R.id.img_shijian_compar);// 箭头: 车次排序
		priceArrow = (ImageView) findViewById(R.id.img_jiage_compar);// 箭头: 金额排序
		durationArrow = (ImageView) findViewById(R.id.img_haoshi_compar);// 箭头:
																			// 耗时排序
		filterLayout = (RelativeLayout) findViewById(R.id.rel_shuaixuan);// 筛选(类型)布局
		filterTypeName = (TextView) findViewById(R.id.tv_type_name);
		emptyView.setVisibility(View.GONE);
		timeOrderLayout.setOnClickListener(this);
		durationOrderLayout.setOnClickListener(this);
		filterButtonLayout.setOnClickListener(this);
		priceOrderLayout.setOnClickListener(this);
		dateLeftArrow.setOnClickListener(this);
		dateRightArrow.setOnClickListener(this);
		dateView.setOnClickListener(this);
		failLayout.setOnClickListener(this);
		failLayout.setVisibility(View.GONE);
		filterLayout.setOnClickListener(this);
		filterLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent i) {
		super.onActivityResult(arg0, arg1, i);
		// Request 274 comes from the date label; only result code 368 updates goDate, and it then
		// reloads the list.
		if (arg0 == 274) {// 出发日期
			if (arg1 == 368) {
				goDate = (Date) i.getSerializableExtra("date");
				dateView.setText(DateUtils.formatDate(goDate));
				TrainListTask task = new TrainListTask(
						TrainticketListActivity.this);
				task.execute();

			}
		} else if (arg0 == 2336) {
			if (arg1 == 2320) {
				TrainListTask task = new TrainListTask(
						TrainticketListActivity.this);
				task.execute();
			}
		} else if (arg0 == 819) {// 筛选类型
			if (arg1 == 273) {
				selectedType = i.getIntExtra("type", 0);
				filterLayout.setVisibility(View.GONE);
				// Filtering needs a loaded list; the chosen type is stored even when it cannot be
				// applied yet.
				if (displayedTickets != null) {
					if (selectedType == 0) {
						displayedTickets = allTickets;
						ticketAdapter.setGroups(displayedTickets);
					} else if (selectedType == 1) {
						// Builds a new list of trains whose type is exactly G, D or C; e.g. types
						// G, K and D keep G and D.
						displayedTickets = new ArrayList<TrainInfo>();
						for (int k = 0; k < allTickets.size(); k++) {
							if (((TrainInfo) allTickets.get(k))
									.getTrainType().equals("G")
									|| ((TrainInfo) allTickets.get(k))
											.getTrainType().equals("D")
									|| ((TrainInfo) allTickets.get(k))
											.getTrainType().equals("C"))

								displayedTickets
										.add((TrainInfo) allTickets
												.get(k));
						}
						ticketAdapter.setGroups(displayedTickets);
					} else if (selectedType == 2) {
						// The complement: K, T or any other type string not equal to G, D or C.
						displayedTickets = new ArrayList<TrainInfo>();
						for (int k = 0; k < allTickets.size(); k++) {
							if (!((TrainInfo) allTickets.get(k))
									.getTrainType().equals("G")
									&& !((TrainInfo) allTickets.get(k))
											.getTrainType().equals("D")
									&& !((TrainInfo) allTickets.get(k))
											.getTrainType().equals("C"))

								displayedTickets
										.add((TrainInfo) allTickets
												.get(k));
						}
						ticketAdapter.setGroups(displayedTickets);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		} else if (v.getId() == R.id.lin_timeorder) {
			// Each sort and date control hides the filter panel first.
			filterLayout.setVisibility(View.GONE);
			if (displayedTickets != null) {
				priceArrow.setImageResource(R.drawable.icon_sorting_arrow);
				priceAscending = true;

				durationArrow.setImageResource(R.drawable.icon_sorting_arrow);
				durationAscending = true;

				TrainDepartureAscComparator ascComparator = new TrainDepartureAscComparator();
				TrainDepartureDescComparator descComparator = new TrainDepartureDescComparator();
				// A click while the flag is true sorts descending and sets it false, and the next
				// click sorts ascending, so the first departure click from the reset state gives
				// the latest trains first.
				if (timeAscending) {
					timeArrow
							.setImageResource(R.drawable.icon_sorting_arrow_down);
					// Collections.sort reorders displayedTickets in place, and setGroups then
					// hands the same list to the adapter again.
					Collections.sort(displayedTickets, descComparator);
					ticketAdapter.setGroups(displayedTickets);
					timeAscending = false;
				} else {
					timeArrow.setImageResource(R.drawable.icon_sorting_arrow);
					Collections.sort(displayedTickets, ascComparator);
					ticketAdapter.setGroups(displayedTickets);
					timeAscending = true;
				}

			}

		} else if (v.getId() == R.id.haoshiorder) {
			filterLayout.setVisibility(View.GONE);
			if (displayedTickets != null) {
				priceArrow.setImageResource(R.drawable.icon_sorting_arrow);
				priceAscending = true;

				timeArrow.setImageResource(R.drawable.icon_sorting_arrow);
				timeAscending = true;

				TrainDurationAscComparator ascComparator = new TrainDurationAscComparator();
				TrainDurationDescComparator descComparator = new TrainDurationDescComparator();
				// Same toggle as the departure sort, using the duration comparators.
				if (durationAscending) {
					durationArrow
							.setImageResource(R.drawable.icon_sorting_arrow_down);
					Collections.sort(displayedTickets, descComparator);
					ticketAdapter.setGroups(displayedTickets);
					durationAscending = false;
				} else {
					durationArrow
							.setImageResource(R.drawable.icon_sorting_arrow);
					Collections.sort(displayedTickets, ascComparator);
					ticketAdapter.setGroups(displayedTickets);
					durationAscending = true;
				}

			}

		} else if (v.getId() == R.id.lin_shaixuan) {// 筛选(实际功能: 筛选类型)

			// Toggles the panel and labels the current selectedType when opening it; tapping the
			// panel itself opens page 61 for the type choice.
			if (filterLayout.getVisibility() == View.GONE) {
				filterLayout.setVisibility(View.VISIBLE);
				if (selectedType == 0)// 筛选类型(0全部 1高铁/动车 2普通)
					filterTypeName.setText("全部");
				else if (selectedType == 1) {
					filterTypeName.setText("高铁/动车(G/D/C)");
				} else if (selectedType == 2) {
					filterTypeName.setText("普通(Z/K/T/数字等开头)");
				} else {
					filterTypeName.setText("全部");
				}
			} else {
				filterLayout.setVisibility(View.GONE);
			}

		} else if (v.getId() == R.id.moneyorder) {
			filterLayout.setVisibility(View.GONE);
			if (displayedTickets != null) {
				timeArrow.setImageResource(R.drawable.icon_sorting_arrow);
				timeAscending = true;

				durationArrow.setImageResource(R.drawable.icon_sorting_arrow);
				durationAscending = true;

				TrainPriceAscComparator ascComparator = new TrainPriceAscComparator();
				TrainPriceDescComparator descComparator = new TrainPriceDescComparator();
				// Same toggle again, using the price comparators.
				if (priceAscending) {
					priceArrow
							.setImageResource(R.drawable.icon_sorting_arrow_down);
					Collections.sort(displayedTickets, descComparator);
					ticketAdapter.setGroups(displayedTickets);
					priceAscending = false;
				} else {
					priceArrow.setImageResource(R.drawable.icon_sorting_arrow);
					Collections.sort(displayedTickets, ascComparator);
					ticketAdapter.setGroups(displayedTickets);
					priceAscending = true;
				}

			}

		} else if (v.getId() == R.id.img_time_left) {// 返回上一天

			filterLayout.setVisibility(View.GONE);
			// Moves back a day only while compareDays says goDate is after today, so this arrow
			// cannot reach a date before today. The arrow image is then recomputed for the new
			// date.
			if (DateUtils.compareDays(new Date(),
					goDate) == 1) {// 为true后才查询

				goDate = DateUtils.addDays(goDate, -1);// 前一天
				int has = DateUtils.compareDays(new Date(),
						goDate);

				if (has == 1) {// 出发日期晚于今天, 可以选前一天
					dateLeftArrow.setImageResource(R.drawable.left_arrow2);
				} else {
					dateLeftArrow.setImageResource(R.drawable.left_arrow1);
				}
				dateView.setText(DateUtils.formatDate(goDate));
				TrainListTask task = new TrainListTask(
						TrainticketListActivity.this);
				task.execute();
			}

		} else if (v.getId() == R.id.img_time_right) {// 进入下一天
			filterLayout.setVisibility(View.GONE);
			// Moving forward always leaves an earlier day to return to, so the left arrow takes
			// the image initContent uses for that case without calling compareDays.
			dateLeftArrow.setImageResource(R.drawable.left_arrow2);
			goDate = DateUtils.addDays(goDate, 1);// 后一天
			dateView.setText(DateUtils.formatDate(goDate));
			TrainListTask task = new TrainListTask(
					TrainticketListActivity.this);
			task.execute();

		} else if (v.getId() == R.id.lin_getfail) {
			// A retry tap on the failure layout reruns the query for the current cities and date.
			TrainListTask task = new TrainListTask(
					TrainticketListActivity.this);
			task.execute();
		} else if (v.getId() == R.id.tv_time) {
			filterLayout.setVisibility(View.GONE);
			Bundle b = new Bundle();
			// Sends the same airticket value 0 that the condition screen sends to page 73; request
			// code 274 routes the result to the date branch of onActivityResult.
			b.putInt("airticket", 0);
			UiEnv.getInstance()
					.openPageForResult(73,
							b, 274);
		} else if (v.getId() == R.id.rel_shuaixuan) {
			Bundle b = new Bundle();
			// Passes the current type along, and the choice comes back through request 819.
			b.putInt("type", selectedType);
			UiEnv.getInstance().openPageForResult(61,
					b, 819);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trainticket_list_com_lanlador_framework_pay);

		// Order matters: views first, then the Intent fields, then initContent, which needs both.
		initViews();
		readIntent();
		initContent();
	}
}
