/*
 * Read-only summary of an air ticket order, with two ways to pay. onCreate binds the views, reads
 * the order number, amount, contact, passengers and flights from the intent, and then fills the
 * views in; fillData depends on both earlier steps having run. Card payment starts an asynchronous
 * fetch through AppEnv's queryController with an OrderConfirmHandler, while account payment opens
 * page 34 with the order number and amount. Both payment paths first require a non-empty user
 * token and otherwise open page 4 and close this screen.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.airticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.FlightInfo;
import com.lanlador.framework.pay.model.Passenger;
import com.lanlador.framework.pay.ui.ExActivity;

import java.util.ArrayList;

public class AirticketOrderConfirmActivity extends ExActivity implements View.OnClickListener {
	/**
	 * 页面控件
	 */
	private ImageView backImage;	//返回按钮
	private TextView titleText;		//标题文字
	private TextView orderNumberText;	//订单号
	private TextView contactText;	//联系人
	private TextView goCity;		//去程起始城市
	private TextView goAirline;		//去程航空公司
	private TextView goPlaneType;	//去程飞机型号
	private TextView goDate;		//去程起飞日期
	private TextView goTime;		//去程起飞时间
	private TextView goPassengers;	//去程或单程登机人
	private TextView goPrice;		//去程或单程的机票价、机建费、燃油费
	
	private LinearLayout backLayout;	//往返的时候出现的布局，单程不显示
	private TextView backCity;			//返程起始城市
	private TextView backAirline;		//返程航空公司
	private TextView backPlaneType;		//返程飞机型号
	private TextView backDate;			//返程起飞日期
	private TextView backTime;			//返程起飞时间
	private TextView backPassengers;	//返程登机人
	private TextView backPrice;			//返程的机票价、机建费、燃油费
	
	private TextView totalPriceText;	//显示订单总价格
	
	private LinearLayout cardPayLayout;		//刷卡支付
	private LinearLayout accountPayLayout;	//账户余额支付
	
	/**
	 * 订单控件需要的数据
	 */
	private FlightInfo goFlight;
	private FlightInfo backFlight;
	private Passenger contactPerson;
	private ArrayList passengers;
	private int tripType;
	/**
	 * The total amount as a string from the intent; it is shown as-is and passed on under the
	 * "pric" key.
	 */
	String money;
	String orderNumber;
	
	/**
	 * The go flight always comes from "singleticket", even for round trips. "double_back" is read
	 * only when tripType is non-zero, so backFlight otherwise stays null.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		tripType = intent.getIntExtra("type", 0);
		orderNumber = intent.getStringExtra("ordernumber");
		goFlight = (FlightInfo) intent.getSerializableExtra("singleticket"); //单程的机票
		contactPerson = (Passenger) intent.getSerializableExtra("airperson"); //联系人
		passengers = (ArrayList) intent.getSerializableExtra("dengjirenlist"); //登机人列表
		money = intent.getStringExtra("money");
		if(tripType != 0)
			backFlight = (FlightInfo) intent.getSerializableExtra("double_back");  //往返的回程机票
	}
	
	/**
	 * Each field is written only when its source is non-null, so missing extras leave the layout
	 * defaults; the flight blocks also need a selected cabin.
	 */
	private void fillData() {
		if(orderNumber != null)
			orderNumberText.setText(orderNumber);
		if(contactPerson != null)
			contactText.setText(contactPerson.getName());
		totalPriceText.setText(money);
		if(goFlight != null && goFlight.getSelectCabinInfos() != null) {
			goCity.setText(goFlight.getGoCity().getCity()+"机场 - "
					+goFlight.getArriveCity().getCity()+"机场");
			goAirline.setText(goFlight.getAirline());
			goPlaneType.setText(goFlight.getPlaneType());
			String[] date = goFlight.getDepartureTime().split(" ");
			String[] arriveDate = goFlight.getArrivalTime().split(" ");
			goDate.setText(date[0]);
			goTime.setText(date[1] + "-" + arriveDate[1]);
			if(passengers != null) {
				// Names are joined with a trailing "/", and the substring cuts at the last one, so
				// Li and Wang become "Li/Wang/" and then "Li/Wang".
				String passengerString = "";
				for(int i = 0; i < passengers.size(); i++) {
					passengerString += ((Passenger)passengers.get(i)).getName()+"/";
				}
				passengerString = passengerString.substring(0, passengerString.lastIndexOf("/"));
				goPassengers.setText(passengerString);
			}
			
			goPrice.setText("机票价:￥ " + goFlight.getSelectCabinInfos().getFare()
					+"; 机建:￥ " + goFlight.getAirportTax()
					+"; 燃油:￥" + goFlight.getSelectCabinInfos().getOilFee());
		}
		
		// The return block is hidden first and then shown for any non-zero tripType, even when
		// backFlight is absent and its fields stay unfilled.
		backLayout.setVisibility(View.GONE);
		if(tripType != 0) {
			backLayout.setVisibility(View.VISIBLE);
			if(backFlight != null && backFlight.getSelectCabinInfos() != null) {
				backCity.setText(backFlight.getGoCity().getCity()+"机场 - "
						+backFlight.getArriveCity().getCity()+"机场");
				backAirline.setText(backFlight.getAirline());
				backPlaneType.setText(backFlight.getPlaneType());
				String[] date = backFlight.getDepartureTime().split(" ");
				String[] arriveDate = backFlight.getArrivalTime().split(" ");
				backDate.setText(date[0]);
				backTime.setText(date[1] + "-" + arriveDate[1]);
				if(passengers != null) {
					String passengerString = "";
					for(int i = 0; i < passengers.size(); i++) {
						passengerString += ((Passenger)passengers.get(i)).getName()+"/";
					}
					passengerString = passengerString.substring(0, passengerString.lastIndexOf("/"));
					backPassengers.setText(passengerString);
				}
				backPrice.setText("机票价:￥ " + backFlight.getSelectCabinInfos().getFare()
						+"; 机建:￥ " + backFlight.getAirportTax()
						+"; 燃油:￥" + backFlight.getSelectCabinInfos().getOilFee());
			}
		}
		
	}
	
	/**
	 * Only the back button and the two payment layouts get click listeners; every other view here
	 * is display-only.
	 */
	public void initViews() {
		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(getResources().getString(R.string.orderdetail_com_lanlador_framework_pay));
		
		orderNumberText = (TextView) findViewById(R.id.tv_dindanhao_value);
		contactText = (TextView) findViewById(R.id.tv_lianxiname);
		goCity = (TextView) findViewById(R.id.tv_go_city);
		goAirline = (TextView) findViewById(R.id.tv_go_type_1);
		goPlaneType = (TextView) findViewById(R.id.tv_go_type_2);
		goDate = (TextView) findViewById(R.id.tv_go_date);
		goTime = (TextView) findViewById(R.id.tv_go_time);
		goPassengers = (TextView) findViewById(R.id.tv_go_dengjiren);
		goPrice = (TextView) findViewById(R.id.tv_go_danjia);
	
		backLayout = (LinearLayout) findViewById(R.id.lin_back);
		backCity = (TextView) findViewById(R.id.tv_back_city);
		backAirline = (TextView) findViewById(R.id.tv_back_type_1);
		backPlaneType = (TextView) findViewById(R.id.tv_back_type_2);
		backDate = (TextView) findViewById(R.id.tv_back_date);
		backTime = (TextView) findViewById(R.id.tv_back_time);
		backPassengers = (TextView) findViewById(R.id.tv_back_dengjiren);
		backPrice = (TextView) findViewById(R.id.tv_back_danjia);
		
		totalPriceText = (TextView) findViewById(R.id.tv_totalprices);
		
		cardPayLayout = (LinearLayout) findViewById(R.id.lin_shuakapay);
		accountPayLayout = (LinearLayout) findViewById(R.id.lin_zhanghupay);
		
		cardPayLayout.setOnClickListener(this);
		accountPayLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View arg0) {
		// Dispatches by view id, so these ids must match the ones bound in initViews.
		if(arg0.getId() == R.id.img_back) {
			finish();
		}else if(arg0.getId() == R.id.lin_shuakapay) {
			if(AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0) {
				// The handler is built with this activity and with the same queryController that
				// runs the fetch.
				AppEnv.getInstance().queryController.fetchAsync(new OrderConfirmHandler(AirticketOrderConfirmActivity.this, AppEnv.getInstance().queryController));
				
			}else {
				UiEnv.getInstance().openPage(4, null);
				finish();
			}
		}else if(arg0.getId() == R.id.lin_zhanghupay) {
			if(AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0) {
				Bundle bundle = new Bundle();
				// Page 34 receives the order number under "trade_no" and the amount string under
				// "pric".
				bundle.putString("trade_no", orderNumber);
				bundle.putString("pric", money);
				UiEnv.getInstance().openPage(34, bundle);
				
			}else {
				UiEnv.getInstance().openPage(4, null);
				finish();
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.airticket_order_confirm_com_lanlador_framework_pay);
		
		// initViews must run before fillData writes to the views, and readIntent must run before
		// fillData reads the fields.
		initViews();
		readIntent();
		fillData();
	}

}
