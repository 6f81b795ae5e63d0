/*
 * Shows a placed train order for payment. onCreate binds the views first, then fillData reads the
 * schedule, order number, contact, passenger list, total money and fare from the intent extras.
 * Card payment hands a TrainticketOrderConfirmCallback to AppEnv's queryController, while account
 * payment opens page 34 with the order number and money. Both require a non-empty user token;
 * otherwise page 4 opens and this screen finishes.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.trainticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.Passenger;
import com.lanlador.framework.pay.model.TrainInfo;
import com.lanlador.framework.pay.ui.ExActivity;

import java.util.ArrayList;

public class TrainticketOrderConfirmActivity extends ExActivity implements View.OnClickListener {
  private TextView titleView;
  private ImageView backButton;
  private TextView orderNumberView;  //订单号
  private TextView contactNameView;  //联系人姓名
  private TextView goCityView;  //始末城市
  private LinearLayout backLayout;  //根据布局，有返回一行按是否显示可以隐藏这个试图
  private TextView goTypeView1;   //车次
  private TextView goTypeView2;
  private TextView goDateView;  //出发时间
  private TextView goTimeView; //到达时间
  private TextView passengersView; //乘客
  private TextView priceView; //票价和手续费
  private TextView detailView1;  //详情类型1
  private TextView detailView2;  //详情类型2
  private TextView detailView3;  //详情类型3
  private TextView detailView4;  //详情类型4
  private TextView totalPriceView;  //总价
  private LinearLayout cardPayLayout;
  private LinearLayout accountPayLayout;
  private TrainInfo trainInfo;  //已选的车次
  /**
   * Must run after initViews, since it writes into the views looked up there.
   */
  private void fillData(){
    Intent intent = getIntent();
    trainInfo = (TrainInfo) intent.getSerializableExtra("schedules");
    orderNumber = intent.getStringExtra("ordernumber");
    contact = (Passenger) intent.getSerializableExtra("airperson");
    passengers = (ArrayList) intent.getSerializableExtra("dengjirenlist");
    money = intent.getStringExtra("money");
    fare = intent.getStringExtra("fare");
    // Order number and contact are optional, and their views keep their previous text when either
    // is absent.
    if(orderNumber != null){
      orderNumberView.setText(orderNumber);
    }
    if(contact != null){
      contactNameView.setText(contact.getName());
    }
    goCityView.setText(trainInfo.getDeparture()+"-"+trainInfo.getArrival());
    // money is shown exactly as received, with no currency sign added.
    totalPriceView.setText(money);
    goDateView.setText(trainInfo.getDepartureTime());
    goTimeView.setText(trainInfo.getArrivalTime());
    goTypeView1.setText(trainInfo.getTrainCode());
    if(passengers != null){
      // Joins the names with "/" and then drops the trailing separator, so passengers A and B give
      // "A/B".
      String names="";
      for(int i=0;i<passengers.size();i++){
        names = names + ((Passenger)passengers.get(i)).getName()+"/";
      }
      names = names.substring(0, names.lastIndexOf("/") );
      passengersView.setText(names);
    }
    // The 5 fee is fixed text here, matching the 5 added per passenger when the order screen
    // computed its total.
    priceView.setText("票价:￥ "+fare+"; 手续费:￥ 5");
  }
  /**
   * Sets fixed labels for the four detail rows and wires the back button and both payment rows to
   * onClick.
   */
  public void initViews() {
    backButton = (ImageView) findViewById(R.id.img_back);
    backButton.setOnClickListener(this);
    titleView = (TextView) findViewById(R.id.tv_title);
    titleView.setText(getResources().getString(R.string.orderdetail_com_lanlador_framework_pay));
    detailView1 = (TextView) findViewById(R.id.tv_detail_1);
    detailView2 = (TextView) findViewById(R.id.tv_detail_2);
    detailView3 = (TextView) findViewById(R.id.tv_detail_3);
    detailView4 = (TextView) findViewById(R.id.tv_detail_4);
    detailView1.setText("始末城市:");
    detailView2.setText("车次:");
    detailView3.setText("始末时间:");
    detailView4.setText("乘客:");
    orderNumberView = (TextView) findViewById(R.id.tv_dindanhao_value);
    contactNameView = (TextView) findViewById(R.id.tv_lianxiname);
    goCityView = (TextView) findViewById(R.id.tv_go_city);
    goTypeView1 = (TextView) findViewById(R.id.tv_go_type_1);
    goTypeView2 = (TextView) findViewById(R.id.tv_go_type_2);
    goDateView = (TextView) findViewById(R.id.tv_go_date);
    goTimeView = (TextView) findViewById(R.id.tv_go_time);
    passengersView = (TextView) findViewById(R.id.tv_go_dengjiren);
    priceView = (TextView) findViewById(R.id.tv_go_danjia);
    backLayout = (LinearLayout) findViewById(R.id.lin_back);
    // The back row is hidden, but the back image still closes the screen.
    backLayout.setVisibility(View.GONE);
    totalPriceView = (TextView) findViewById(R.id.tv_totalprices);
    cardPayLayout = (LinearLayout) findViewById(R.id.lin_shuakapay);
    accountPayLayout = (LinearLayout) findViewById(R.id.lin_zhanghupay);
    cardPayLayout.setOnClickListener(this);
    accountPayLayout.setOnClickListener(this);
  }
  /**
   * orderNumber and money are the values sent with account payment, and they stay null if their
   * extras are missing.
   */
  String orderNumber;
  private Passenger contact;
  private ArrayList passengers;
  String money;
  private String fare;
  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.img_back) {
      finish();
    } else 
    if (v.getId() == R.id.lin_shuakapay) {
      if ((AppEnv.getInstance().user.getToken() != null)
          && (AppEnv.getInstance().user.getToken().length() != 0)) {
        // The callback receives this activity and the same queryController it is handed to.
        AppEnv.getInstance().queryController.fetchAsync(new TrainticketOrderConfirmCallback(this, AppEnv.getInstance().queryController));
      }else{
        UiEnv.getInstance().openPage(4, null);
        finish();
      }
    }else
    if(v.getId() == R.id.lin_zhanghupay){
      if ((AppEnv.getInstance().user.getToken() != null) && (AppEnv.getInstance().user.getToken().length() != 0)) {
        Bundle map = new Bundle();
        // Page 34 receives the values under the keys "trade_no" and "pric". Either may be null if
        // the intent lacked it.
        map.putString("trade_no", orderNumber);
        map.putString("pric", money);
        UiEnv.getInstance().openPage(34, map);
      }else{
        UiEnv.getInstance().openPage(4, null);
        finish();
      }
    }
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.trainticket_order_confirm_com_lanlador_framework_pay);
    initViews();
    fillData();
  }
}
