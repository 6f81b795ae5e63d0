/*
 * Builds the train ticket search form (departure city, arrival city and departure date), restoring
 * each from PayPreferences and saving it back whenever it changes. onCreate binds the views. It
 * then either fills the form through initCities, which ends in initDate, when AppEnv already holds
 * the train city list, or starts a CityLoadTask and leaves the search row unclickable. Taps on the
 * city and date rows open picker pages for a result, and onActivityResult sends each result, by
 * request code, to the matching field, label and preference. The search row packs the chosen
 * cities and date into a Bundle and opens page 58 only once it has been made clickable.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.trainticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.model.CityItem;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.util.DateUtils;

import java.text.ParseException;
import java.util.Date;

public class TrainticketConditionActivity extends ExActivity implements
		View.OnClickListener {
	private ImageView citySwapButton;
	private TextView goCityNameView;
	private TextView arriveCityNameView;
	private TextView dateView, weekView;
	private CityItem goCity;
	private CityItem arriveCity;
	private Date date;
	LinearLayout searchLayout;

	private PayPreferences ticketPrefs;// 本地保存信息

	Context activity;
	private ImageView backButton;
	private TextView titleView;

	private RelativeLayout itemLayoutGo;
	private TextView cityView;
	private RelativeLayout itemLayoutArrive;
	private TextView arriveCityView;
	private LinearLayout linearGo;
	private RelativeLayout relGo;
	private RelativeLayout relArrive;

	/**
	 * Assigns the inherited handler field a ConditionHandler bound to this activity; onCreate
	 * calls this after initViews and before any city loading starts.
	 */
	private void initHelper() {
		handler = new ConditionHandler(this);
	}

	/**
	 * Needs initViews to have run first, because it writes the city labels. The departure city
	 * comes from preferences when both its name and code are non-empty, otherwise from the located
	 * city, otherwise from the fixed default below.
	 */
	void initCities() {
		goCity = new CityItem();
		arriveCity = new CityItem();
		if (ticketPrefs.getSelectTrianGoCity().equals("")
				|| ticketPrefs.getSelectTrianGoCityCode().equals("")) {
			// 从location 取定位城市
			if (!AppEnv.getInstance().locationCity.equals("")
					&& AppEnv.getInstance().trainCityList != null) {
				// Takes the first list entry whose city name appears anywhere inside the located
				// city string, e.g. a location 杭州市 matches the entry 杭州. With no match, goCity
				// stays the empty CityItem created above.
				for (int i = 0; i < AppEnv.getInstance().trainCityList
						.size(); i++)
					if (AppEnv.getInstance().locationCity
							.indexOf(AppEnv.getInstance().trainCityList
									.get(i).getCity()) > -1) {
						goCity =
								AppEnv.getInstance().trainCityList
										.get(i);
						break;
					}
			} else {
				// Reached only when the located city is empty or the city list is null; a
				// non-empty location with no list match does not fall back to this default.
				goCity.setCity("杭州");
				goCity.setCode("HGH");
			}
		} else {
			goCity.setCity(ticketPrefs.getSelectTrianGoCity());
			goCity.setCode(ticketPrefs.getSelectTrianGoCityCode());
		}
		goCityNameView.setText(goCity.getCity());

		// The arrival city uses saved values only when both name and code are non-empty, otherwise
		// the fixed default below; there is no location lookup for it.
		if (ticketPrefs.getSelectTrianArriveCity().equals("")
				|| ticketPrefs.getSelectTrianArriveCityCode().equals("")) {
			arriveCity.setCity("北京");
			arriveCity.setCode("PEK");
		} else {
			arriveCity.setCity(ticketPrefs.getSelectTrianArriveCity());
			arriveCity.setCode(ticketPrefs
					.getSelectTrianArriveCityCode());
		}
		arriveCityNameView.setText(arriveCity.getCity());

		// The date is filled last, so one call to initCities completes the whole form.
		initDate();
	}

	/**
	 * Restores the departure date from preferences. It uses today when nothing is saved, or when
	 * compareDays of the saved date against now returns -1 or 0. Any other result keeps the saved
	 * date and shows its saved text unchanged.
	 */
	private void initDate() {
		String dateString = ticketPrefs.getSelectTrianGoDate();
		if (dateString.equals("")) {
			date = new Date();
			dateView.setText(DateUtils.formatDate(date));
			weekView.setText(DateUtils.getWeekDay(date));
			// Saving today back means the next initDate finds a non-empty string in the format
			// DateUtils.formatDate produces.
			ticketPrefs.setSelectTrianGoDate(DateUtils
					.formatDate(date));
		} else {

			Date have = new Date();

			try {
				// If parsing fails, have keeps the current time, so the comparison below runs
				// against now.
				have = DateUtils.parseDate(dateString);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			final int days = DateUtils.compareDays(have,
					new Date());

			if ((days == -1) || (days == 0)) {
				date = new Date();
				dateView.setText(DateUtils.formatDate(date));
				weekView.setText(DateUtils.getWeekDay(date));
				ticketPrefs.setSelectTrianGoDate(DateUtils
						.formatDate(date));

			} else {
				try {
					// Parsed again because the first result was only used for the comparison; on
					// failure date falls back to now while the label still shows the saved string.
					date = DateUtils.parseDate(dateString);
				} catch (ParseException e) {
					e.printStackTrace();

					date = new Date();
				}
				dateView.setText(dateString);
				weekView.setText(DateUtils.getWeekDay(date));
			}

		}

	}

	/**
	 * Exchanges the two CityItem objects and saves both sides, storing the codes from getCode2
	 * rather than getCode.
	 */
	private void swapCities() {
		CityItem tmp = goCity;
		goCity = arriveCity;
		arriveCity = tmp;
		goCityNameView.setText(goCity.getCity());
		ticketPrefs.setSelectTrianGoCity(goCity.getCity());
		ticketPrefs.setSelectTrianGoCityCode(goCity.getCode2());
		arriveCityNameView.setText(arriveCity.getCity());
		ticketPrefs.setSelectTrianArriveCity(arriveCity.getCity());
		ticketPrefs.setSelectTrianArriveCityCode(arriveCity
				.getCode2());
	}

	public void initViews() {
		backButton = (ImageView) findViewById(R.id.img_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(R.string.trian_order_com_lanlador_framework_pay));
		backButton.setOnClickListener(this);
		citySwapButton = (ImageView) findViewById(R.id.img_city_swap);
		linearGo = (LinearLayout) findViewById(R.id.lin_in_go);
		itemLayoutGo = (RelativeLayout) findViewById(R.id.rel_in_itme1_go);

		cityView = (TextView) itemLayoutGo
				.findViewById(R.id.tv_chufachengshi);
		cityView.setText(getResources().getString(R.string.gocity_com_lanlador_framework_pay));

		goCityNameView = (TextView) itemLayoutGo
				.findViewById(R.id.tv_go);
		itemLayoutArrive = (RelativeLayout) findViewById(R.id.rel_in_item1_arrive);
		arriveCityView = (TextView) itemLayoutArrive
				.findViewById(R.id.tv_chufachengshi);
		arriveCityView.setText(getResources().getString(
				R.string.arrivecity_com_lanlador_framework_pay));
		arriveCityNameView = (TextView) itemLayoutArrive
				.findViewById(R.id.tv_go);
		dateView = (TextView) linearGo
				.findViewById(R.id.tv_godate);

		weekView = (TextView) linearGo.findViewById(R.id.tv_goweek);
		searchLayout = (LinearLayout) findViewById(R.id.lin_shousuo);
		relGo = (RelativeLayout) findViewById(R.id.rel_go);
		relArrive = (RelativeLayout) findViewById(R.id.rel_arriv);

		linearGo.setOnClickListener(this);
		relGo.setOnClickListener(this);
		relArrive.setOnClickListener(this);
		citySwapButton.setOnClickListener(this);
		searchLayout.setOnClickListener(this);

		// Search starts disabled; onCreate re-enables it only on the path that calls initCities
		// directly.
		searchLayout.setClickable(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		super.onActivityResult(requestCode, resultCode, i);
		// With no Intent there are no extras to read, so all three branches are skipped.
		if (i == null) {
			return;
		}
		// The date branch also requires result code 368; the two city branches accept any result
		// code.
		if (requestCode == 4656) {// 出发日期

			if (resultCode == 368) {
				date = (Date) i.getSerializableExtra("date");
				dateView.setText(DateUtils.formatDate(date));
				weekView.setText(DateUtils.getWeekDay(date));
				ticketPrefs.setSelectTrianGoDate(DateUtils
						.formatDate(date));
			}
		} else if (requestCode == 304) {// 出发城市
			// The picked city replaces goCity outright, and its name and getCode2 value are saved
			// so initCities restores it next time.
			goCity = (CityItem) i.getSerializableExtra("city");

			ticketPrefs.setSelectTrianGoCity(goCity
					.getCity());
			ticketPrefs.setSelectTrianGoCityCode(goCity
					.getCode2());
			goCityNameView.setText(goCity.getCity());

		} else if (requestCode == 320) {// 到达城市
			arriveCity = (CityItem) i.getSerializableExtra("city");

			ticketPrefs.setSelectTrianArriveCity(arriveCity
					.getCity());
			ticketPrefs
					.setSelectTrianArriveCityCode(arriveCity
							.getCode2());
			arriveCityNameView.setText(arriveCity.getCity());
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.img_back) {
			finish();
		} else if (v.getId() == R.id.lin_shousuo) {
			Bundle b = new Bundle();
			// The listener is attached regardless, so this check is what blocks searching until
			// setClickable(true) has run.
			if (searchLayout.isClickable()) {
				b.putSerializable("go_city", goCity);
				b.putSerializable("arrive_city", arriveCity);
				b.putSerializable("go_date", date);

				UiEnv.getInstance().openPage(58, b);
			}

		} else if (v.getId() == R.id.lin_in_go) {

			Bundle b = new Bundle();
			// Request code 4656 routes the picked date back to the first branch of
			// onActivityResult.
			b.putInt("airticket", 0);
			UiEnv.getInstance().openPageForResult(73, b, 4656);

		} else if (v.getId() == R.id.rel_go) {

			Bundle b = new Bundle();
			// Both city rows open page 72; the citychange value and the request code (304 here,
			// 320 below) separate departure from arrival.
			b.putInt("citychange", 2);
			UiEnv.getInstance().openPageForResult(72, b, 304);

		} else if (v.getId() == R.id.rel_arriv) {
			Bundle b = new Bundle();
			b.putInt("citychange", 3);
			UiEnv.getInstance().openPageForResult(72, b, 320);

		} else if (v.getId() == R.id.img_city_swap) {
			swapCities();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trainticket_condition_com_lanlador_framework_pay);
		ticketPrefs = new PayPreferences(this);

		activity = this;
		initViews();
		initHelper();
		// Without a loaded train city list, the form is not filled here and search stays disabled.
		if (AppEnv.getInstance().trainCityList == null) {

			CityLoadTask task = new CityLoadTask(TrainticketConditionActivity.this);
			task.execute();
		} else {
			initCities();
			searchLayout.setClickable(true);
		}
	}
}
