/*
 * Order form for one chosen train and seat class. onCreate binds the views, fills them from the
 * TrainInfo and TicketInfo extras, then sets the handler. Contact and passenger choices come back
 * through onActivityResult, keyed by the request codes that onClick and PassengerClickListener
 * pass to UiEnv.openPageForResult. passengers, contact and totalPrice are the shared state these
 * paths update. Submitting runs TrainticketOrderQueryTask only when the user has a token,
 * PayUtils.isServiceHours() is true, and both a contact and at least one passenger are set.
 * Without a token, page 4 opens and this screen closes.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.trainticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.PersonAdapter;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.Passenger;
import com.lanlador.framework.pay.model.TicketInfo;
import com.lanlador.framework.pay.model.TrainInfo;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.util.DateUtils;
import com.lanlador.framework.widget.BaseListview;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class TrainticketOrderActivity extends ExActivity implements View.OnClickListener {
  private TextView titleView;
  private ImageView backButton;
  private LinearLayout backLayout;  //根据布局，有返回一行按是否显示可以隐藏这个试图
  private LinearLayout goLayout;
  
  private TextView dateView;  //往出发日期
  private TextView weekView;  //周
  private TextView destinationView; //地点
  private TextView goTimeView; //出发时间
  private TextView arriveTimeView; //到达时间
  private TextView goView; // 出发地
  private TextView arriveView;  //到达地
  private ImageView flightIcon;
  private TextView airlineView;  //车次
  private TextView cabinView;  //座席
  private TextView detailView;
  private LinearLayout trainLayout;
  private LinearLayout airLayout;
  private LinearLayout ruleLayout;
  private LinearLayout ruleDetailLayout;
  private RelativeLayout bottomLayout;
  private ImageView ruleIcon;
  private TextView agreeView1;
  private TextView agreeView6;
  private LinearLayout rechargeLayout;
  private TextView contactView;  //联系人
  private BaseListview personList; //乘客列表
  private LinearLayout addPassengerLayout; //添加乘客
  private TextView farePriceView;  //票价
  TextView totalPriceView;  //总价
  private RelativeLayout passengerLayout;
  TrainInfo trainInfo;  //已选的车次
  TicketInfo ticketInfo; //已选座席
  Passenger contact;
  PersonAdapter personAdapter;
  /**
   * Raw list of Passenger objects: it starts empty in initData and is replaced wholesale by the
   * list returned with request code 292.
   */
  ArrayList passengers;
  /**
   * Set only when the passenger list comes back, and stays 0 until then.
   */
  double totalPrice;  //总价
  PayApi payApi;
  /**
   * Must run after setContentView. Several views are looked up inside goLayout rather than the
   * whole window, so those ids must exist under lin_go.
   */
  private void initViews() {
    backButton = (ImageView) findViewById(R.id.img_back);
    backButton.setOnClickListener(this);
    titleView = (TextView) findViewById(R.id.tv_title);
    titleView.setText(getResources().getString(R.string.trianorder_com_lanlador_framework_pay));
    backLayout = (LinearLayout) findViewById(R.id.lin_back);
    // The back row is hidden, but the back image still finishes the activity through onClick.
    backLayout.setVisibility(View.GONE);
    
    goLayout =  (LinearLayout) findViewById(R.id.lin_go);
    dateView = (TextView) goLayout.findViewById(R.id.tv_date);
    weekView = (TextView) goLayout.findViewById(R.id.tv_week);
    destinationView = (TextView) goLayout.findViewById(R.id.tv_destination);
    goTimeView = (TextView) findViewById(R.id.tv_go_time);
    arriveTimeView = (TextView) findViewById(R.id.tv_arrive_time);
    goView = (TextView) findViewById(R.id.tv_go);
    arriveView = (TextView) findViewById(R.id.tv_arrive);
    flightIcon = (ImageView) findViewById(R.id.img_flight);
    airlineView = (TextView) findViewById(R.id.tv_airline);
    cabinView = (TextView) findViewById(R.id.tv_cangweiandzhekou);
    trainLayout = (LinearLayout) findViewById(R.id.lin_trian);
    // The shared layout has a train section and a flight section, and this screen shows only the
    // train one.
    trainLayout.setVisibility(View.VISIBLE);
    airLayout = (LinearLayout) findViewById(R.id.lin_air);
    airLayout.setVisibility(View.GONE);
    detailView = (TextView) findViewById(R.id.tv_detail);
    ruleLayout = (LinearLayout) goLayout.findViewById(R.id.lin_rule);
    ruleLayout.setOnClickListener(this);
    ruleDetailLayout = (LinearLayout) findViewById(R.id.lin_trian_detail_rule);
    ruleIcon = (ImageView) goLayout.findViewById(R.id.img_rule);
    
    rechargeLayout = (LinearLayout) findViewById(R.id.lin_recharge_2);
    rechargeLayout.setOnClickListener(this);
    contactView = (TextView) findViewById(R.id.tv_lianxiren);
    contactView.setOnClickListener(this);
    personList = (BaseListview) findViewById(R.id.lv_personlist);
    addPassengerLayout = (LinearLayout) findViewById(R.id.lin_btn_dengjiren);
    addPassengerLayout.setOnClickListener(this);
    farePriceView = (TextView) findViewById(R.id.tv_piaojia);
    passengerLayout = (RelativeLayout) findViewById(R.id.lin_denjiren);
    TextView chengkeView = (TextView) findViewById(R.id.tv_chengke);
    totalPriceView = (TextView) findViewById(R.id.tv_price);
    chengkeView.setText("乘客");
    TextView addChengkeView = (TextView) findViewById(R.id.tv_addchengke);
    addChengkeView.setText("添加乘客");
    bottomLayout = (RelativeLayout) findViewById(R.id.bottom_1);
    bottomLayout.setOnClickListener(this);
    agreeView1 = (TextView) goLayout.findViewById(R.id.tv_agreetran1);
    agreeView6 = (TextView) goLayout.findViewById(R.id.tv_agreetran6);
    // Both agreement texts get the same demand_tel1 string appended.
    agreeView1.setText(getResources().getString(R.string.agreetran1_com_lanlador_framework_pay)+getResources().getString(R.string.demand_tel1));
    agreeView6.setText(getResources().getString(R.string.agreetran6_com_lanlador_framework_pay)+getResources().getString(R.string.demand_tel1));
  }
  /**
   * Expects departure and arrival times as a date and a clock time separated by one space. For a
   * value "D T", element 0 (D) fills the date view and element 1 (T) fills the time view.
   */
  private void initData(){
    flightIcon.setImageResource(R.drawable.icon_train_detail);
    detailView.setText("收起取票,退票说明,预订须知");
    Intent intent = getIntent();
    trainInfo = (TrainInfo) intent.getSerializableExtra("schedules");
    ticketInfo = (TicketInfo) intent.getSerializableExtra("trianSeatInfo");
    String[] timestamp = trainInfo.getDepartureTime().split(" ");
    dateView.setText(timestamp[0]);
    // Defaults to the current time, so the weekday view still gets a value if parsing fails.
    Date date = new Date();
    try {
      date = DateUtils.parseDate(timestamp[0]);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    weekView.setText(DateUtils.getWeekDay(date));
    destinationView.setText(trainInfo.getDeparture()+"-"+trainInfo.getArrival());
    goTimeView.setText(timestamp[1]);
    String[] arrivalTime = trainInfo.getArrivalTime().split(" ");
    arriveTimeView.setText(arrivalTime[1]);
    goView.setText(trainInfo.getDeparture());
    arriveView.setText(trainInfo.getArrival());
    airlineView.setText(trainInfo.getTrainCode());
    cabinView.setText(ticketInfo.getName());
    // The price is shown as the raw string from TicketInfo, with only a currency sign added.
    farePriceView.setText("￥"+ticketInfo.getPrice());
    personAdapter = new PersonAdapter(this);
    personList.setAdapter(personAdapter);
    // Starts empty, so the first add-passenger tap opens page 62 without an existing list.
    passengers = new ArrayList();
    // Tapping a passenger row opens page 63 under request code 546 through PassengerClickListener.
    personList.setOnItemClickListener(new PassengerClickListener(this));
  }
  private void initHandler(){
    // handler comes from ExActivity. This runs last in onCreate, after the views and data exist.
    handler = new TrainticketOrderHandler(this);
  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 291 comes from picking a contact fresh and 293 from the existing-contact path. Both accept
    // only result 305 with data, and both simply replace contact.
    if (requestCode == 291) {
      if(resultCode == 305){
        if(data != null){
          contact = (Passenger) data.getSerializableExtra("airperson");
          contactView.setText(contact.getName());
        }
      }
    }
    else
    if (requestCode == 293) {
      if(resultCode == 305){
        if(data != null){
          contact = (Passenger) data.getSerializableExtra("airperson");
          contactView.setText(contact.getName());
        }
      }
    }
    else
    if(requestCode == 292){
      if (resultCode == 275) {
        // The returned list replaces passengers entirely, so anyone removed on that page
        // disappears here too.
        passengers = (ArrayList) data.getSerializableExtra("dengjirenlist");
        if(passengers.size()>0){
          passengerLayout.setVisibility(View.VISIBLE);
        }else{
          passengerLayout.setVisibility(View.GONE);
        }
        personAdapter.setItems(passengers);
        // 每位乘客加收5元手续费
        totalPrice = passengers.size()*(Double.valueOf(ticketInfo.getPrice())+5);
        // Shows the double as Java prints it, e.g. ￥375.0.
        totalPriceView.setText("￥"+totalPrice);
      }
    }
    else
    if(requestCode == 546){
      if(resultCode == 274){
        Passenger person = (Passenger) data.getSerializableExtra("airperson");
        // Matches on id and copies the edited fields into the existing object, marking it
        // selected. totalPrice is not recomputed because the passenger count does not change on
        // this path.
        for(int i=0;i<passengers.size();i++){
          if(person.getId() == ((Passenger)passengers.get(i)).getId()){
            ((Passenger)passengers.get(i)).setEmail(person.getEmail());
            ((Passenger)passengers.get(i)).setIdentity(person.getIdentity());
            ((Passenger)passengers.get(i)).setIDtype(person.getIDtype());
            ((Passenger)passengers.get(i)).setName(person.getName());
            ((Passenger)passengers.get(i)).setPassengerType(person.getPassengerType());
            ((Passenger)passengers.get(i)).setSelect(true);
          }
        }
        personAdapter.setItems(passengers);
      }
    }
  }
  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.img_back) {
      finish();
    } else
    if (v.getId() == R.id.lin_rule) {
      // Toggles the rule detail, showing icon_collect1 while it is open and icon_open1 while it is
      // closed.
      if(ruleDetailLayout.getVisibility() == View.GONE){
        ruleDetailLayout.setVisibility(View.VISIBLE);
        ruleIcon.setImageResource(R.drawable.icon_collect1);
      }else{
        ruleDetailLayout.setVisibility(View.GONE);
        ruleIcon.setImageResource(R.drawable.icon_open1);
      }
    }else
    if (v.getId() == R.id.lin_recharge_2) {
      Bundle map = new Bundle();
      map.putInt("persontype", 1);
      UiEnv.getInstance()
      .openPageForResult(62, map, 291);
    }else
    if (v.getId() == R.id.tv_lianxiren) {
      // With a contact already chosen, page 64 opens with it under code 293. Otherwise page 62
      // opens under code 291, the same as the recharge row.
      if(contact != null){
        Bundle map = new Bundle();
        map.putInt("type", 1);
        map.putSerializable("airperson", contact);
        UiEnv.getInstance()
        .openPageForResult(64, map, 293);
      }
      else{
        Bundle map = new Bundle();
        map.putInt("persontype", 1);
        UiEnv.getInstance()
        .openPageForResult(62, map, 291);
      }
    }
    else
    if (v.getId() == R.id.lin_btn_dengjiren) {
      // Both branches open page 62 with code 292, and the current list is passed only when it is
      // non-empty.
      if(passengers != null && passengers.size()>0){
        Bundle map = new Bundle();
        map.putSerializable("dengjirenlist", passengers);
        map.putInt("trian", 1);
        UiEnv.getInstance()
        .openPageForResult(62, map, 292);
      }else{
        Bundle map = new Bundle();
        map.putInt("trian", 1);
        UiEnv.getInstance()
        .openPageForResult(62, map, 292);
      }
    }
    else
    if(v.getId() == R.id.bottom_1){
      // A null or empty token opens page 4 and closes this screen, so the chosen contact and
      // passengers are dropped.
      if ((AppEnv.getInstance().user.getToken() != null)
          && (AppEnv.getInstance().user.getToken().length() != 0)) {
        if(PayUtils.isServiceHours()){
          // The order task starts only once a contact and at least one passenger are set.
          // Otherwise a toast asks for both.
          if(contact != null && passengers != null && passengers.size()>0){
            new TrainticketOrderQueryTask(this, this, R.string.loading_com_lanlador_framework_pay,
                R.string.load_fail_com_lanlador_framework_pay, true)
            .execute();
          }else{
            UiEnv.getInstance().showToast(this, "乘客和联系人必选", "");
          }
        }else{
          // The toast names 8:00-22:00 as the ordering window, but the actual check is
          // PayUtils.isServiceHours().
          UiEnv.getInstance().showToast(this, "请在8:00-22:00之间下订单", "");
        }
      } else {
        UiEnv.getInstance().openPage(4,
            null);
        finish();
      }
    }
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.trainticket_order_com_lanlador_framework_pay);
    // Order matters: initData writes into views set by initViews, and initHandler comes after
    // both.
    initViews();
    initData();
    initHandler();
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
