/*
 * Order-entry screen for a one-way or round-trip flight booking. onCreate reads the trip type and
 * the chosen flight or flights from the starting intent. initViews then binds the two flight
 * sections, and fillData writes fares, times and cabin labels into them. The passenger list and
 * contact come back from other pages through onActivityResult, keyed by the request codes that
 * onClick passes to openPageForResult, and each passenger-list result recomputes totalPrice
 * through calculateTotal. Submitting requires a user token, PayUtils.isServiceHours() and a
 * contact plus at least one passenger, and then runs SubmitOrderTask with this activity.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.airticket;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.BoardingPersonAdapter;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.FlightInfo;
import com.lanlador.framework.pay.model.Passenger;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.util.DateUtils;
import com.lanlador.framework.widget.BaseListview;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as its own click listener: every clickable view registered in initViews lands in onClick,
 * which tells them apart by object reference.
 */
public class AirticketOrderActivity extends ExActivity implements View.OnClickListener {
	/**
	 * 头部和底部的控件
	 */
	private ImageView backImage;
	private TextView titleText;
	private RelativeLayout bottomBar;
	
	/**
	 * 显示去程数据的控件
	 */
	private LinearLayout goLayout;
	private TextView goDate;		//显示日期
	private TextView goWeek;		//显示星期
	private TextView goDestination;	//起止城市
	private TextView goCity;		//起始城市
	private TextView arriveCity;	//到达城市
	private TextView goTime;		//起飞时间
	private TextView goArriveTime;	//到达时间
	private TextView goTicketPrice;	//机票价
	private TextView goAirportTax;	//机建费
	private TextView goFuelTax;		//燃油费
	private LinearLayout goRuleLayout;	//点击显示规则的部分
	private TextView goAirline;		//航空公司
	private TextView goPlaneType;	//飞机型号
	private TextView goCabinDiscount;	//仓位折扣
	private ImageView goRuleImage;		//展开规则的箭头
	private LinearLayout goDetailRule;	//显示规则的部分
	private TextView goAgree1;
	private TextView goAgree4;
	
	/**
	 * 显示回程数据的控件
	 */
	private LinearLayout backLayout;
	private TextView backDate;			//显示日期
	private TextView backWeek;			//显示星期
	private TextView backDestination;	//起止城市
	private TextView backCity;			//起始城市
	private TextView backArriveCity;	//到达城市
	private TextView backTime;			//起飞时间
	private TextView backArriveTime;	//到达时间
	private TextView backTicketPrice;	//机票价
	private TextView backAirportTax;	//机建费
	private TextView backFuelTax;		//燃油费
	private LinearLayout backRuleLayout;//点击显示规则的部分
	private TextView backAirline;		//航空公司
	private TextView backPlaneType;		//飞机型号
	private TextView backCabinDiscount;	//仓位折扣
	private ImageView backRuleImage;	//展开规则的箭头
	private LinearLayout backDetailRule;	//显示规则的部分
	private TextView backAgree1;
	private TextView backAgree4;
	
	/**
	 * 联系人和订单提交
	 */
	private LinearLayout addPassengerButton;		//登机人布局上面的添加按钮
	private RelativeLayout passengerLayout;			//登机人布局
	private BaseListview passengerList;				//登机人
	private TextView contactText;					//联系人
	private LinearLayout submitLayout;				//选择联系人布局
	private TextView priceText;						//价格显示
	
	/**
	 * 机票订单中的一些数据
	 */
	Passenger contactPerson;
	/**
	 * Boarding passengers as returned under the "dengjirenlist" extra; it starts as an empty list
	 * in fillData and is replaced wholesale on request 292.
	 */
	ArrayList passengers;
	/**
	 * 0 for a single trip, read from the intent extra "type"; any other value takes the round-trip
	 * path and needs backFlight.
	 */
	int tripType;
	FlightInfo goFlight;
	/**
	 * Set only when tripType is non-zero, so it stays null for single trips.
	 */
	FlightInfo backFlight;
	/**
	 * Built in fillData with the go flight first, then the return flight for round trips.
	 */
	ArrayList flights;
	/**
	 * Holds the result of the last calculateTotal call; it stays 0 until the passenger list first
	 * comes back.
	 */
	float totalPrice;
	ProgressDialog progressDialog;
	
	/**
	 * Same object as this, assigned in onCreate.
	 */
	Context context;
	BoardingPersonAdapter passengerAdapter;
	PayApi payApi;
	
	/**
	 * 计算总价
	 */
	final float calculateTotal(int type, int count, FlightInfo goFlight, FlightInfo backFlight) {
		// The per-person price is fare plus airport tax plus oil fee, summed over both legs when
		// type is non-zero, then multiplied by count. For example, fare 800, tax 50, oil 0 and two
		// people on a single trip give 1700.0, shown as ￥1700.0, and a count of 0 gives ￥0.0. The
		// price label is written here as well as the value being returned.
		float total;
		if(type == 0) {
			total = (goFlight.getSelectCabinInfos().getFare()
					+ goFlight.getAirportTax() + goFlight.getSelectCabinInfos().getOilFee()) * count;
			priceText.setText("￥"+String.valueOf(total));
		}else {
			total = (goFlight.getSelectCabinInfos().getFare()
					+ goFlight.getAirportTax() + goFlight.getSelectCabinInfos().getOilFee()
					+ backFlight.getSelectCabinInfos().getFare()
					+ backFlight.getAirportTax() + backFlight.getSelectCabinInfos().getOilFee())
					* count;
			priceText.setText("￥" + String.valueOf(total));
		}
		return total;
	}
	
	/**
	 * Binds every view and click listener. It must run after tripType is set, because it hides the
	 * return section for single trips, and before fillData, which writes into these views.
	 */
	private void initViews() {
		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(getResources().getString(R.string.orderdetail_1_com_lanlador_framework_pay));
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_1);
		bottomBar.setOnClickListener(this);
		
		goLayout = (LinearLayout) findViewById(R.id.lin_go);
		// The go and back sections reuse the same child ids, so each lookup is scoped to its own
		// container; an activity-wide findViewById would return the same copy for both sections.
		goDate = (TextView) goLayout.findViewById(R.id.tv_date);
		goWeek = (TextView) goLayout.findViewById(R.id.tv_week);
		goDestination = (TextView) goLayout.findViewById(R.id.tv_destination);
		goTime = (TextView) goLayout.findViewById(R.id.tv_go_time);
		goArriveTime = (TextView) goLayout.findViewById(R.id.tv_arrive_time);
		goCity = (TextView) goLayout.findViewById(R.id.tv_go);
		arriveCity = (TextView) goLayout.findViewById(R.id.tv_arrive);
		goTicketPrice = (TextView) goLayout.findViewById(R.id.tv_jipiaojia);
		goAirportTax = (TextView) goLayout.findViewById(R.id.tv_jijian);
		goFuelTax = (TextView) goLayout.findViewById(R.id.tv_ranyoufei);
		goRuleLayout = (LinearLayout) goLayout.findViewById(R.id.lin_rule);
		goAirline = (TextView) goLayout.findViewById(R.id.tv_airline);
		goPlaneType = (TextView) goLayout.findViewById(R.id.tv_planetype);
		goCabinDiscount = (TextView) goLayout.findViewById(R.id.tv_cangweiandzhekou);
		
		goRuleLayout.setOnClickListener(this);
		goRuleImage = (ImageView) goLayout.findViewById(R.id.img_rule);
		goDetailRule = (LinearLayout) goLayout.findViewById(R.id.lin_detail_rule);
		
		backLayout = (LinearLayout) findViewById(R.id.lin_back);
		backDate = (TextView) backLayout.findViewById(R.id.tv_date);
		backWeek = (TextView) backLayout.findViewById(R.id.tv_week);
		backDestination = (TextView) backLayout.findViewById(R.id.tv_destination);
		backTime = (TextView) backLayout.findViewById(R.id.tv_go_time);
		backArriveTime = (TextView) backLayout.findViewById(R.id.tv_arrive_time);
		backCity = (TextView) backLayout.findViewById(R.id.tv_go);
		backArriveCity = (TextView) backLayout.findViewById(R.id.tv_arrive);
		backTicketPrice = (TextView) backLayout.findViewById(R.id.tv_jipiaojia);
		backAirportTax = (TextView) backLayout.findViewById(R.id.tv_jijian);
		backFuelTax = (TextView) backLayout.findViewById(R.id.tv_ranyoufei);
		backRuleLayout = (LinearLayout) backLayout.findViewById(R.id.lin_rule);
		backAirline = (TextView) backLayout.findViewById(R.id.tv_airline);
		backPlaneType = (TextView) backLayout.findViewById(R.id.tv_planetype);
		backCabinDiscount = (TextView) backLayout.findViewById(R.id.tv_cangweiandzhekou);
		backRuleLayout.setOnClickListener(this);
		backRuleImage = (ImageView) backLayout.findViewById(R.id.img_rule);
		backDetailRule = (LinearLayout) backLayout.findViewById(R.id.lin_detail_rule);
		// Restyles the return section's border, side stripes and flight icon so it looks different
		// from the go section built from the same ids.
		LinearLayout waiKuangLayout = (LinearLayout) backLayout.findViewById(R.id.lin_waikuang);
		waiKuangLayout.setBackgroundResource(R.drawable.shape_line_f4ce8d);
		LinearLayout linRepeat1 = (LinearLayout) backLayout.findViewById(R.id.lin_repeat_1);
		LinearLayout linRepeat2 = (LinearLayout) backLayout.findViewById(R.id.lin_repeat_2);
		linRepeat1.setBackgroundResource(R.drawable.repeat_sidebar_2);
		linRepeat2.setBackgroundResource(R.drawable.repeat_sidebar_2);
		ImageView img_flight = (ImageView) backLayout.findViewById(R.id.img_flight);
		img_flight.setImageResource(R.drawable.icon_flight_number2);
		
		addPassengerButton = (LinearLayout) findViewById(R.id.lin_btn_dengjiren);
		addPassengerButton.setOnClickListener(this);
		passengerList = (BaseListview) findViewById(R.id.lv_personlist);
		submitLayout = (LinearLayout) findViewById(R.id.lin_recharge_2);
		submitLayout.setOnClickListener(this);
		contactText = (TextView) findViewById(R.id.tv_lianxiren);
		contactText.setOnClickListener(this);
		
		// Only the visibility changes for single trips; the back views are still bound and keep
		// their listeners.
		if(tripType == 0) {
			backLayout.setVisibility(View.GONE);
		}
		priceText = (TextView) findViewById(R.id.tv_price);
		
		passengerLayout = (RelativeLayout) findViewById(R.id.lin_denjiren);
		
		goAgree1 = (TextView) goLayout.findViewById(R.id.tv_agree1);
		goAgree4 = (TextView) goLayout.findViewById(R.id.tv_agree4);
		// Each agreement line is its own string resource with the demand_tel1 string appended.
		goAgree1.setText(getResources().getString(R.string.agreeair1_com_lanlador_framework_pay) + getResources().getString(R.string.demand_tel1));
		goAgree4.setText(getResources().getString(R.string.agreeair4_com_lanlador_framework_pay) + getResources().getString(R.string.demand_tel1));
		
		backAgree1 = (TextView) backLayout.findViewById(R.id.tv_agree1);
		backAgree4 = (TextView) backLayout.findViewById(R.id.tv_agree4);
		backAgree1.setText(getResources().getString(R.string.agreeair1_com_lanlador_framework_pay) + getResources().getString(R.string.demand_tel1));
		backAgree4.setText(getResources().getString(R.string.agreeair4_com_lanlador_framework_pay) + getResources().getString(R.string.demand_tel1));
		
		// The item listener receives this activity so it can act on the passenger list.
		passengerList.setOnItemClickListener(new ItemClickListener(this));
	}
	
	/**
	 * Copies the go flight, and for round trips also the return flight, into the bound views, then
	 * creates the adapter and an empty passengers list. It needs goFlight and its selected cabin
	 * to be non-null.
	 */
	private void fillData() {
		goDestination.setText(goFlight.getGoCity().getCity() + "-" + goFlight.getArriveCity().getCity());
		goTicketPrice.setText("￥"	+ goFlight.getSelectCabinInfos().getFare());
		goAirline.setText(goFlight.getAirline());
		goPlaneType.setText(goFlight.getPlaneType());
		goAirportTax.setText("￥" + goFlight.getAirportTax());
		// The discount rate is a string. At 100 or above the label reads full price; below that it
		// is divided by ten, so "85" shows as the cabin label followed by 8.5折.
		if(Integer.parseInt(goFlight.getSelectCabinInfos().getDiscountRate()) >= 100) {
			goCabinDiscount.setText(PayUtils.getCabinLabel(goFlight.getSelectCabinInfos().getCabinName()) + "全价");
		}else {
			goCabinDiscount.setText(PayUtils.getCabinLabel(goFlight.getSelectCabinInfos().getCabinName())
					+Float.valueOf(goFlight.getSelectCabinInfos().getDiscountRate()) / 10.0 + "折");
		}
		// Departure and arrival strings are split at spaces: part 0 is shown as the date and part
		// 1 as the time, so each string must contain a space.
		String[] date = goFlight.getDepartureTime().split(" ");
		goDate.setText(date[0]);
		
		String[] arrivalDate = goFlight.getArrivalTime().split(" ");
		goTime.setText(date[1]);
		goArriveTime.setText(arrivalDate[1]);
		// Defaults to the current date, so a departure date that fails to parse shows today's
		// weekday instead of stopping the screen.
		Date workDay = new Date();
		try {
			workDay = DateUtils.parseDate(date[0]);
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		goWeek.setText(DateUtils.getWeekDay(workDay));
		goCity.setText(goFlight.getGoCity().getCity());
		arriveCity.setText(goFlight.getArriveCity().getCity());
		goFuelTax.setText("￥" + String.valueOf(goFlight.getSelectCabinInfos().getOilFee()));
		
		// Recreated on every fillData call, so it holds only the flights of this order.
		flights = new ArrayList();
		flights.add(goFlight);
		
		//如果是往返，填入返程数据
		if(tripType != 0) {
			backDestination.setText(backFlight.getGoCity().getCity() 
					+"-" + backFlight.getArriveCity().getCity());
			backTicketPrice.setText("￥" + backFlight.getSelectCabinInfos().getFare());
			backAirline.setText(backFlight.getAirline());
			backPlaneType.setText(backFlight.getPlaneType());
			backAirportTax.setText("￥" + backFlight.getAirportTax());
			if(Integer.parseInt(backFlight.getSelectCabinInfos().getDiscountRate()) >= 100) {
				backCabinDiscount.setText(PayUtils.getCabinLabel(backFlight.getSelectCabinInfos().getCabinName()) + "全价");
			}else {
				backCabinDiscount.setText(PayUtils.getCabinLabel(backFlight.getSelectCabinInfos().getCabinName())
						+Float.valueOf(backFlight.getSelectCabinInfos().getDiscountRate()) / 10.0 + "折");
			}
			String[] date2 = backFlight.getDepartureTime().split(" ");
			backDate.setText(date2[0]);
			String[] arrivalDate2 = backFlight.getArrivalTime().split(" ");
			backTime.setText(date2[1]);
			backArriveTime.setText(arrivalDate2[1]);
			Date w = new Date();
			try {
				w = DateUtils.parseDate(date2[0]);
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			backWeek.setText(DateUtils.getWeekDay(w));
			backCity.setText(backFlight.getGoCity().getCity());
			backArriveCity.setText(backFlight.getArriveCity().getCity());
			backFuelTax.setText("￥" + String.valueOf(backFlight.getSelectCabinInfos().getOilFee()));
			flights.add(backFlight);
		}
		
		// The adapter starts with no items; passengers are supplied later from onActivityResult.
		passengerAdapter = new BoardingPersonAdapter(this);
		passengerList.setAdapter(passengerAdapter);
		passengers = new ArrayList();
	}

	/**
	 * Installs an OrderHandler built with this activity; onCreate calls this last, after the views
	 * and data are ready.
	 */
	private void initHandler() {
		handler = new OrderHandler(this);
	}
	
	/**
	 * Routes results by request code: 291 and 293 set the contact, 292 replaces the passenger list
	 * and reprices the order, and 546 copies edited details onto the matching passenger.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 291 (choose) and request 293 (edit) both accept result 305 with an "airperson"
		// extra and update contactText in the same way.
		if(requestCode == 291) {
			//选择联系人返回
			if(resultCode == 305 && data != null) {
				contactPerson = (Passenger) data.getSerializableExtra("airperson");
				contactText.setText(contactPerson.getName());
			}
		}else if(requestCode == 292) {
			if(resultCode == 275) {
				//更新登机人列表
				passengers = (ArrayList) data.getSerializableExtra("dengjirenlist");
				// An empty returned list hides the passenger section and a non-empty one shows it.
				if(passengers.size() > 0) {
					passengerLayout.setVisibility(View.VISIBLE);
				}else {
					passengerLayout.setVisibility(View.GONE);
				}
				passengerAdapter.setItems(passengers);
				
				// Reprices with the new passenger count, so an empty list gives a total of 0.
				totalPrice = calculateTotal(tripType, passengers.size(), goFlight, backFlight);
			}
		}else if(requestCode == 293) {
			//编辑联系人返回
			if(resultCode == 305 && data != null) {
				contactPerson = (Passenger) data.getSerializableExtra("airperson");
				contactText.setText(contactPerson.getName());
			}
		}else if(requestCode == 546 && resultCode == 274) {
			Passenger modifyPerson = (Passenger) data.getSerializableExtra("airperson");
			// Matches by getId and copies name, ID type, identity, email and passenger type onto
			// every matching entry, marking it selected. The adapter is then given the same list
			// again so it redraws.
			for(int i = 0; i < passengers.size(); i++) {
				if(modifyPerson.getId() == ((Passenger)passengers.get(i)).getId()) {
					((Passenger)passengers.get(i)).setEmail(modifyPerson.getEmail());
					((Passenger)passengers.get(i)).setIdentity(modifyPerson.getIdentity());
					((Passenger)passengers.get(i)).setIDtype(modifyPerson.getIDtype());
					((Passenger)passengers.get(i)).setName(modifyPerson.getName());
					((Passenger)passengers.get(i)).setPassengerType(modifyPerson.getPassengerType());
					((Passenger)passengers.get(i)).setSelect(true);
				}
			}
			passengerAdapter.setItems(passengers);
		}
	}

	/**
	 * Compares the clicked view by reference against the fields bound in initViews.
	 */
	@Override
	public void onClick(View arg0) {
		if(arg0 == addPassengerButton) {
			// Sends the current list only when it has entries; either way the picker on page 62
			// answers under request 292.
			if(passengers != null && passengers.size() > 0) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("dengjirenlist", passengers);
				
				UiEnv.getInstance()
				.openPageForResult(62,
						bundle, 292);
			}else {
				UiEnv.getInstance()
				.openPageForResult(62,
						null, 292);
			}
			
		}else if(arg0 == goRuleLayout) {
			// Toggles the go-rule panel; the arrow image switches to icon_collect1 when the panel
			// opens and back to icon_open1 when it closes.
			if(goDetailRule.getVisibility() == View.GONE) {
				goDetailRule.setVisibility(View.VISIBLE);
				goRuleImage.setImageResource(R.drawable.icon_collect1);
			}else {
				goDetailRule.setVisibility(View.GONE);
				goRuleImage.setImageResource(R.drawable.icon_open1);
			}
		}else if(arg0 == backRuleLayout) {
			if(backDetailRule.getVisibility() == View.GONE) {
				backDetailRule.setVisibility(View.VISIBLE);
				backRuleImage.setImageResource(R.drawable.icon_collect1);
			}else {
				backDetailRule.setVisibility(View.GONE);
				backRuleImage.setImageResource(R.drawable.icon_open1);
			}
		}else if(arg0 == bottomBar) {
			// Submit checks three things in order: a non-empty user token, then service hours,
			// then a contact and at least one passenger. Without a token it opens page 4 and
			// closes this screen instead.
			if(AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0) {
				if(PayUtils.isServiceHours()) {
					if(contactPerson != null && passengers != null && passengers.size() > 0) {
						new SubmitOrderTask(this).execute();
					}else {
						UiEnv.getInstance().showToast(this, "登机人和联系人必选", "");
					}
				}else {
					UiEnv.getInstance().showToast(this, "请在8:00-22:00之间下订单", "");
				}
			}else {
				UiEnv.getInstance().openPage(4, null);
				finish();
			}
		}else if(arg0 == contactText) {
			// Editing applies only once a contact exists; type 1 and the current contact go to
			// page 64, which answers under request 293.
			if(contactPerson != null) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				bundle.putSerializable("airperson", contactPerson);
				UiEnv.getInstance()
				.openPageForResult(64,
						bundle, 293);
			}
		}else if(arg0 == submitLayout) {
			// persontype 1 makes page 62 pick a contact, which answers under request 291.
			Bundle bundle = new Bundle();
			bundle.putInt("persontype", 1);	//联系人
			UiEnv.getInstance()
			.openPageForResult(62,
					bundle, 291);
		}else if(arg0 == backImage) {
			finish();
		}
	}

	/**
	 * The order of steps matters: tripType and the flights must be read before initViews hides
	 * sections and fillData reads them, and the handler is installed last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.airticket_order_com_lanlador_framework_pay);
		
		context = this;
		Intent intent = getIntent();
		//得到机票类型
		tripType = intent.getIntExtra("type", 0);
		// A single trip reads the "singleticket" extra; a round trip reads "double_go" and
		// "double_back".
		if(tripType == 0) {
			goFlight = (FlightInfo) intent.getSerializableExtra("singleticket");
		}else {
			goFlight = (FlightInfo) intent.getSerializableExtra("double_go");
			backFlight = (FlightInfo) intent.getSerializableExtra("double_back");
		}
		initViews();
		fillData();
		initHandler();
	}

	/**
	 * Dismisses a dialog that is still showing before super.onDestroy, which keeps its window from
	 * outliving the activity.
	 */
	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
