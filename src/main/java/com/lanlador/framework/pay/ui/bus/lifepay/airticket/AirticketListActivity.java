/*
 * Shows the flights found between two cities on a chosen date, either one-way or one leg of a
 * round trip at a time. onCreate binds the views, reads the cities, dates and mode code from the
 * launching intent, builds the expandable-list adapter and starts a QueryTask for the first
 * search. After that, every tap runs through onClick: switching leg tabs, sorting the current list
 * by departure time or fare, stepping the date a day either way, or opening a date page whose
 * answer arrives in onActivityResult. tripType is the shared switch that decides which date, query
 * holder, result list and sort flag each handler touches, and most date changes end by running
 * QueryTask again.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.airticket;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.AirTicketBatchAdapter;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CabinPrice;
import com.lanlador.framework.pay.model.CityItem;
import com.lanlador.framework.pay.model.FlightInfo;
import com.lanlador.framework.pay.support.sort.FlightDepartureAscComparator;
import com.lanlador.framework.pay.support.sort.FlightDepartureDescComparator;
import com.lanlador.framework.pay.support.sort.FlightFareAscComparator;
import com.lanlador.framework.pay.support.sort.FlightFareDescComparator;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AirticketListActivity extends ExActivity implements	OnClickListener{
	//分别点击以及第一次进入
	private LinearLayout timeOrderLayout,chargeOrderLayout,taskLayout,singleLayout,doubleLayout;
	//返回，标题，机票查询结果列表
	private ImageView backImage;
	private TextView titleText;
	private ExpandableListView ticketList;
	private TextView singleText,doubleText;
	TextView timeText;
	//时间改变左右箭头
	private ImageView timeLeftArrow,timeRightArrow;
	//排序升序降序箭头
	private ImageView priceSortArrow,timeSortArrow;
	//无结果
	TextView nullText;
	LinearLayout failLayout;
	private TextView failText;
	
	/**
	 * Query holders for the legs. readIntent creates only those the mode needs: singleQuery for
	 * code 0, goQuery and backQuery for both round-trip codes. In the round-trip tab branches of
	 * onClick, a non-null getSelectCabinInfos() on a leg's holder lets its cached list be shown
	 * again instead of querying.
	 */
	FlightInfo goQuery;//请求的往返起飞条件
    FlightInfo backQuery;//请求的往返回程条件
    FlightInfo singleQuery;//请求的单程条件
	CityItem goCity;        //起飞城市
	CityItem arriveCity;    //到达城市
	Date goDate;//起飞日期
	Date backDate;//返回日期
	/**
	 * Result lists for each leg. A sort tap only acts when the list for the current mode is
	 * non-null, so tapping before results exist changes nothing.
	 */
	List singleList;
	List goList;
	List backList;
	
	/**
	 * Current mode. The tab taps in onClick move it between DOUBLE_GO and DOUBLE_BACK, and every
	 * date, sort and query branch checks it first.
	 */
	AirticketMode tripType;//单程往返
	Context context;
	AirTicketBatchAdapter adapter;//自己的数据适配器
	PayApi ticketSource;
	ProgressDialog progressDialog;//加载条
	//升序降序标志
	private boolean priceSorted = true;
	/**
	 * Direction flags, where true means the next tap sorts descending. The back* pair serves only
	 * DOUBLE_BACK; the other two are used by both SINGLE and DOUBLE_GO.
	 */
	private boolean backPriceSorted = true;
	private boolean timeSorted = true;
	private boolean backTimeSorted = true;
	
	/**
	 * Stores on each flight its lowest-fare cabin via setSmallFare, changing the flights inside
	 * the given list. It returns the same list object it received.
	 */
	final ArrayList selectCheapestFlights(ArrayList flightInfos) {
        //选择最低价的舱次进行展示
        for (int i = 0; i < flightInfos.size(); i++) {
            FlightInfo flight = (FlightInfo) flightInfos.get(i);
            int judge = 0;
            // The scan starts at j = 1 because index 0 is the first candidate. The strict > keeps
            // the earliest of equal fares: fares 800, 500, 500 move judge from 0 to 1, and the
            // second 500 leaves it at 1.
            for (int j = 1; j < flight.getCabinInfosList().size(); j++) {
                if (((CabinPrice) flight.getCabinInfosList().get(judge)).getFare() > ((CabinPrice) (flight.getCabinInfosList().get(j))).getFare()) {
                    judge = j;
                }
            }
            // Each flight needs at least one cabin entry, since an empty cabin list still reaches
            // get(0) and throws IndexOutOfBoundsException.
            flight.setSmallFare((CabinPrice) flight.getCabinInfosList().get(judge));
        }
        return flightInfos;
    }
	
	/**
	 * Reads the cities, the outbound date and the mode code from the launching intent. It must run
	 * after initViews, because it writes to timeText.
	 */
	private void readIntent(){
		Intent intent =this.getIntent();
		// A missing extra yields 0, so an intent without it is handled as one-way.
		int airticketlist = intent.getIntExtra("airticketlist", 0);//判断是否是单程往返的
		goCity = (CityItem)intent.getSerializableExtra("go_city");//起飞城市
		arriveCity = (CityItem)intent.getSerializableExtra("arrive_city");//到达城市
		goDate = (java.util.Date) intent.getSerializableExtra("go_date");//起飞时间

		// goDate is shown first; a trip that starts on the return leg shows backDate instead.
		timeText.setText(DateUtils.formatDate(goDate));
		// In SINGLE only singleQuery is created, leaving goQuery and backQuery null.
		if(airticketlist == 0 ){//单程
			tripType = AirticketMode.SINGLE;
			singleQuery =  new FlightInfo();
		}
		else if(airticketlist == 1) {//往返去
			tripType = AirticketMode.DOUBLE_GO;
			goQuery =  new FlightInfo();
			backQuery = new FlightInfo();
			// Both round-trip codes read back_date, so the return date is on hand whichever leg is
			// shown first.
			backDate = (Date) intent.getSerializableExtra("back_date");
		}
		else if(airticketlist == 2){// 往返回
			tripType = AirticketMode.DOUBLE_BACK;
			goQuery =  new FlightInfo();
			backQuery = new FlightInfo();
			backDate = (Date) intent.getSerializableExtra("back_date");
			timeText.setText(DateUtils.formatDate(backDate));
		}
		else{
			// Unknown codes fall back to SINGLE, but unlike code 0 this branch creates no
			// singleQuery.
			tripType = AirticketMode.SINGLE;// 默认为单程
		}		
	}
	
	/**
	 * Binds all views and sends every click to onClick, which dispatches on the view id. The
	 * empty-result text and the failure block start hidden.
	 */
	private void initViews(){
		timeOrderLayout = (LinearLayout)findViewById(R.id.lin_time_order);
		chargeOrderLayout = (LinearLayout)findViewById(R.id.lin_charge_order);
		taskLayout = (LinearLayout)findViewById(R.id.lin_task);
		singleLayout = (LinearLayout)findViewById(R.id.lin_single);
		doubleLayout = (LinearLayout)findViewById(R.id.lin_double);
		backImage = (ImageView)findViewById(R.id.img_back);
		titleText = (TextView)findViewById(R.id.tv_title);
		ticketList =(ExpandableListView) findViewById(R.id.list_tickets);
		singleText =(TextView) findViewById(R.id.tv_single);
		doubleText =(TextView) findViewById(R.id.tv_double);
		singleText.setText(this.getResources().getString(R.string.qucheng_com_lanlador_framework_pay));
		doubleText.setText(this.getResources().getString(R.string.fancheng_com_lanlador_framework_pay));
		timeText = (TextView)findViewById(R.id.tv_time_change);//中间时间显示
		timeLeftArrow = (ImageView)findViewById(R.id.img_time_change_1);//箭头1
		timeRightArrow = (ImageView)findViewById(R.id.img_time_change_2);//箭头2
		
		backImage.setOnClickListener(this);
		singleLayout.setOnClickListener(this);
		doubleLayout.setOnClickListener(this);
		timeOrderLayout.setOnClickListener(this);
		timeText.setOnClickListener(this);
		timeLeftArrow.setOnClickListener(this);
		timeRightArrow.setOnClickListener(this);
		chargeOrderLayout.setOnClickListener(this);
		
		priceSortArrow = (ImageView)findViewById(R.id.img_jiage_compar);//排序上下小箭头
		timeSortArrow = (ImageView)findViewById(R.id.img_shijian_compar);
		nullText = (TextView)findViewById(R.id.tv_null);
		failLayout = (LinearLayout)findViewById(R.id.lin_getfail);
		failText = (TextView)findViewById(R.id.tv_getfail);
		failText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
		nullText.setVisibility(View.GONE);
		failLayout.setVisibility(View.GONE);
		// Tapping the underlined failure text reruns QueryTask from onClick.
		failText.setOnClickListener(this);
	}
	
	/**
	 * Uses the cities, dates and tripType set by readIntent, so it must come after it. It builds
	 * the adapter, sets the starting state of the left arrow and runs the first query.
	 */
	private void setupTickets(){
		titleText.setText(goCity.getCity()+ "-" + arriveCity.getCity());//标题        
		// The leg tab bar is only meaningful for round trips, so SINGLE hides it.
		if(tripType == AirticketMode.SINGLE){
			taskLayout.setVisibility(View.GONE);  
		}
		else{
			taskLayout.setVisibility(View.VISIBLE);//默认往返则任务条显示tab1
		}
		adapter = new AirTicketBatchAdapter(this);  
		ticketList.setAdapter(adapter);
		// The adapter gets both the list view and the mode. onClick calls setTripType again
		// whenever it shows a cached list for the other leg.
		adapter.setListView(ticketList);
		adapter.setTripType(tripType);
		// The left arrow is lit only when compareDays(now, date of the current leg) returns 1. The
		// same test in onClick decides whether stepping back a day is allowed.
		if(DateUtils.compareDays(new Date(), tripType == AirticketMode.DOUBLE_BACK ? backDate : goDate) == 1){//当前日期比起飞日期小
			timeLeftArrow.setImageResource(R.drawable.left_arrow2);
		}
		else{
			timeLeftArrow.setImageResource(R.drawable.left_arrow1);// 灰色箭头
		}
		new QueryTask(this).execute();  //开启任务查询机票    
		ticketList.setOnGroupClickListener(new GroupClickListener(this));
	}
	
	/**
	 * Restyles the two leg tabs for the current round-trip leg. DOUBLE_GO puts not_pitch_on_1 with
	 * dark text on singleLayout and not_pitch_on_2 with white text on doubleLayout, and
	 * DOUBLE_BACK swaps those. Both branches set the sort arrows to the up icon and show that
	 * leg's date. SINGLE changes nothing. The context field, set in onCreate, supplies the text
	 * styles.
	 */
	final void updateTripTabs() {
	        if (tripType == AirticketMode.DOUBLE_GO) {
	            singleLayout.setBackgroundResource(R.drawable.not_pitch_on_1);
	            singleText.setTextAppearance(context,R.style.TextAppear_Theme_Size15_se_555555_com_lanlador_framework_pay);
	            doubleLayout.setBackgroundResource(R.drawable.not_pitch_on_2);
	            doubleText.setTextAppearance(context,R.style.TextAppear_Theme_Size15_white_com_lanlador_framework_pay);

	            priceSortArrow.setImageResource(R.drawable.icon_sorting_arrow);// 底部排序箭头向上
	            timeSortArrow.setImageResource(R.drawable.icon_sorting_arrow);// 底部箭头向上
	            timeText.setText(DateUtils.formatDate(goDate));//设置中间时间
	        }
	        else if(tripType == AirticketMode.DOUBLE_BACK){
	        	// Only this branch forces the tab bar visible.
	        	taskLayout.setVisibility(View.VISIBLE);
	            singleLayout.setBackgroundResource(R.drawable.not_pitch_on_2);
	            singleText.setTextAppearance(context,R.style.TextAppear_Theme_Size15_white_com_lanlador_framework_pay);
	            doubleLayout.setBackgroundResource(R.drawable.not_pitch_on_1);
	            doubleText.setTextAppearance(context,R.style.TextAppear_Theme_Size15_se_555555_com_lanlador_framework_pay);

	            priceSortArrow.setImageResource(R.drawable.icon_sorting_arrow);
	            timeSortArrow.setImageResource(R.drawable.icon_sorting_arrow);
	            timeText.setText(DateUtils.formatDate(backDate));
	        }
	}
	 /**
	  * Stores a ListenerImpl built around this activity in handler.
	  */
	 private void initListeners(){
	        handler = new ListenerImpl(this);
	 }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 291 matches the date page opened from the tv_time_change tap, and result 368
		// carries the picked date under "date".
		switch(requestCode){
		case 291:
			if(resultCode ==368){
				// SINGLE and DOUBLE_GO both store the pick in goDate; only DOUBLE_BACK writes
				// backDate.
				if(tripType == AirticketMode.SINGLE || tripType == AirticketMode.DOUBLE_GO){
					goDate =(Date) data.getSerializableExtra("date");
					timeText.setText(DateUtils.formatDate(goDate));
					// Both outbound holders are dropped before the new query runs.
					goQuery = null;
					singleQuery = null;
					new QueryTask(this).execute();  //开启任务查询机票
				}
				else{
					backDate =(Date) data.getSerializableExtra("date");
					timeText.setText(DateUtils.formatDate(backDate));
					backQuery = null;
					new QueryTask(this).execute();  //开启任务查询机票
				}
			}
			break;
		case 2336:
			// For request 2336, any result other than 2320 leaves the list unchanged.
			if(resultCode == 2320){
				new QueryTask(this).execute(); 
			}
			break;
		}
		
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.img_back){
			this.finish();
		}
		else if(v.getId()==R.id.lin_single){
			// Tapping the tab that is already active does nothing. Otherwise the mode switches and
			// the tabs are restyled before a list is chosen.
			if(tripType!=AirticketMode.DOUBLE_GO){
				tripType = AirticketMode.DOUBLE_GO;
				updateTripTabs();
				// A cabin already chosen on this leg lets goList be shown again without running
				// QueryTask; otherwise QueryTask fetches the leg.
				if(goQuery.getSelectCabinInfos()!=null){   
		            adapter.setGroups(goList);
		            adapter.setTripType(tripType);
				} else {
		            new QueryTask(this).execute();
		        } 
			}
		}
		else if(v.getId()==R.id.lin_double){    
			if(tripType!=AirticketMode.DOUBLE_BACK){
				tripType = AirticketMode.DOUBLE_BACK;
				updateTripTabs();
				if (backQuery.getSelectCabinInfos() != null) {   
		            adapter.setGroups(backList);
		            adapter.setTripType(tripType);
		        } else {
		            new QueryTask(this).execute();
		        }
			}
		}
		else if(v.getId()==R.id.lin_time_order){//时间逐序
				// Time ordering uses the FlightDeparture comparators. Each flag starts true, so the first
				// tap sorts descending and shows the down arrow, and each later tap flips
				// direction. SINGLE and DOUBLE_GO share timeSorted, while the return leg keeps its
				// own backTimeSorted. Sorting changes the list in place before it is handed back
				// to the adapter.
				FlightDepartureAscComparator departureAscComparator = new FlightDepartureAscComparator();
				FlightDepartureDescComparator departureDescComparator = new FlightDepartureDescComparator();
				if(tripType == AirticketMode.SINGLE){
					if(singleList!=null){
						if(timeSorted){
							this.timeSortArrow.setImageResource(R.drawable.icon_sorting_arrow_down);
							Collections.sort(singleList, departureDescComparator);
			            	adapter.setGroups(singleList);
			            	timeSorted = false;
						}
						else {
		                	this.timeSortArrow.setImageResource(R.drawable.icon_sorting_arrow);
		                	Collections.sort(singleList, departureAscComparator);
		                	adapter.setGroups(singleList);
		                	timeSorted = true;
		                }
					}
				}
				else if(tripType == AirticketMode.DOUBLE_GO){
					if(goList!=null){
						if(timeSorted){
							this.timeSortArrow.setImageResource(R.drawable.icon_sorting_arrow_down);
							Collections.sort(goList, departureDescComparator);
			            	adapter.setGroups(goList);
			            	timeSorted = false;
						}
						else {
		                	this.timeSortArrow.setImageResource(R.drawable.icon_sorting_arrow);
		                	Collections.sort(goList, departureAscComparator);
		                	adapter.setGroups(goList);
		                	timeSorted = true;
		                }
					}
				}
				else if(tripType == AirticketMode.DOUBLE_BACK){
					if(backList!=null){
						if(backTimeSorted){
							this.timeSortArrow.setImageResource(R.drawable.icon_sorting_arrow_down);
							Collections.sort(backList, departureDescComparator);
			            	adapter.setGroups(backList);
			            	backTimeSorted = false;
						}
						else {  
		                	this.timeSortArrow.setImageResource(R.drawable.icon_sorting_arrow);
		                	Collections.sort(backList, departureAscComparator);
		                	adapter.setGroups(backList);
		                	backTimeSorted = true;    
		                }
					}
				}
		}
		else if(v.getId()==R.id.lin_charge_order){//价格逐序
			// Price ordering uses the FlightFare comparators. It follows the same toggle rule as time
			// ordering, with priceSorted shared by SINGLE and DOUBLE_GO and backPriceSorted used
			// for the return leg.
			FlightFareAscComparator fareAscComparator = new FlightFareAscComparator();
			FlightFareDescComparator fareDescComparator = new FlightFareDescComparator();
			if(tripType == AirticketMode.SINGLE){
				if(singleList!=null){
					if(priceSorted){
						this.priceSortArrow.setImageResource(R.drawable.icon_sorting_arrow_down);
						Collections.sort(singleList, fareDescComparator);
		            	adapter.setGroups(singleList);
		            	priceSorted = false;
					}
					else {
	                	this.priceSortArrow.setImageResource(R.drawable.icon_sorting_arrow);
	                	Collections.sort(singleList, fareAscComparator);
	                	adapter.setGroups(singleList);
	                	priceSorted = true;
	                }
				}
			}
			else if(tripType == AirticketMode.DOUBLE_GO){
				if(goList!=null){
					if(priceSorted){
						this.priceSortArrow.setImageResource(R.drawable.icon_sorting_arrow_down);
						Collections.sort(goList, fareDescComparator);
		            	adapter.setGroups(goList);
		            	priceSorted = false;
					}
					else {
	                	this.priceSortArrow.setImageResource(R.drawable.icon_sorting_arrow);
	                	Collections.sort(goList, fareAscComparator);
	                	adapter.setGroups(goList);
	                	priceSorted = true;
	                }
				}
			}
			else if(tripType == AirticketMode.DOUBLE_BACK){
				if(backList!=null){
					if(backPriceSorted){
						this.priceSortArrow.setImageResource(R.drawable.icon_sorting_arrow_down);
						Collections.sort(backList, fareDescComparator);
		            	adapter.setGroups(backList);
		            	backPriceSorted = false;
					}
					else {  
	                	this.priceSortArrow.setImageResource(R.drawable.icon_sorting_arrow);
	                	Collections.sort(backList, fareAscComparator);
	                	adapter.setGroups(backList);
	                	backPriceSorted = true;    
	                }
				}
			}
		}
		else if(v.getId()==R.id.tv_time_change){ //点击中间时间显示
			// The date page is told which leg the date is for: 0 for one-way or outbound, 1 for
			// return. It is opened under request 291, and its answer returns through
			// onActivityResult.
			Bundle bundle = new Bundle();
			if(tripType == AirticketMode.SINGLE || tripType == AirticketMode.DOUBLE_GO){
				bundle.putInt("airticket", 0);
				UiEnv.getInstance().openPageForResult(73, bundle, 291);//传递日期
			}
			else{
				bundle.putInt("airticket", 1);
				UiEnv.getInstance().openPageForResult(73, bundle, 291);//传递日期
			}
			
		}
		else if(v.getId()==R.id.img_time_change_1){//点击时间左移箭头
			// Each leg moves its own date back only while compareDays(now, date) returns 1. After
			// the step the same test runs on the new date to pick the lit left_arrow2 or the grey
			// left_arrow1, so the arrow turns grey once a further step back would be refused.
			if(tripType == AirticketMode.SINGLE){
				if(DateUtils.compareDays( new Date(),goDate)==1){
					goDate = DateUtils.addDays(goDate, -1);//-1天
					if(DateUtils.compareDays( new Date(),goDate)==1){
						timeLeftArrow.setImageResource(R.drawable.left_arrow2);
					}
					else{
						timeLeftArrow.setImageResource(R.drawable.left_arrow1);// 灰色箭头
					}
					timeText.setText(DateUtils.formatDate(goDate));
					new QueryTask(this).execute();  //开启任务查询机票
				}
			}
			else if(tripType == AirticketMode.DOUBLE_GO){//往返去时间显示
				if(DateUtils.compareDays( new Date(),goDate)==1){
					goDate = DateUtils.addDays(goDate, -1);//-1天
					if(DateUtils.compareDays( new Date(),goDate)==1){
						timeLeftArrow.setImageResource(R.drawable.left_arrow2);
					}
					else{
						timeLeftArrow.setImageResource(R.drawable.left_arrow1);// 灰色箭头
					}
					timeText.setText(DateUtils.formatDate(goDate));
					// Clearing the chosen cabin makes a later tap on this leg's tab run a new
					// query instead of reusing goList.
					goQuery.setSelectCabinInfos((CabinPrice)null);//重设置为空
					new QueryTask(this).execute();  //开启任务查询机票
				}
			}
			else if(tripType == AirticketMode.DOUBLE_BACK){
				if(DateUtils.compareDays( new Date(),backDate)==1){
					backDate = DateUtils.addDays(backDate, -1);//-1天
					if(DateUtils.compareDays( new Date(),backDate)==1){
						timeLeftArrow.setImageResource(R.drawable.left_arrow2);
					}
					else{
						timeLeftArrow.setImageResource(R.drawable.left_arrow1);// 灰色箭头
					}
					timeText.setText(DateUtils.formatDate(backDate));
					backQuery.setSelectCabinInfos((CabinPrice)null);//重设置为空
					new QueryTask(this).execute();  //开启任务查询机票
				}
			}
			
		}
		else if(v.getId()==R.id.img_time_change_2){//点击时间右移箭头
			// After a forward step the left arrow is lit without checking compareDays, and the
			// date has no upper limit.
			timeLeftArrow.setImageResource(R.drawable.left_arrow2);// 亮色箭头
			if(tripType == AirticketMode.SINGLE){
				goDate = DateUtils.addDays(goDate, 1);//+1天
				timeText.setText(DateUtils.formatDate(goDate));
				new QueryTask(this).execute();  //开启任务查询机票
			}
			else if(tripType == AirticketMode.DOUBLE_GO){//往返去时间显示
				// As in the left-arrow branch, round-trip modes clear the leg's chosen cabin;
				// SINGLE has no holder to clear.
				goQuery.setSelectCabinInfos((CabinPrice)null);//重设置为空
				goDate = DateUtils.addDays(goDate, 1);//+1天
				timeText.setText(DateUtils.formatDate(goDate));
				new QueryTask(this).execute();  //开启任务查询机票
			}
			else if(tripType == AirticketMode.DOUBLE_BACK){
				backQuery.setSelectCabinInfos((CabinPrice)null);//重设置为空
				backDate = DateUtils.addDays(backDate, 1);//+1天
				timeText.setText(DateUtils.formatDate(backDate));	
				new QueryTask(this).execute();  //开启任务查询机票
			}
		}
		else if(v.getId()==R.id.tv_getfail){
			new QueryTask(this).execute();  //开启任务查询机票
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.airticket_list_com_lanlador_framework_pay);
		context = this;
		// The order matters: initViews binds timeText before readIntent writes to it, and
		// readIntent sets the cities, dates and tripType before setupTickets reads them.
		initViews();
		readIntent();
		setupTickets();
		initListeners();
		
	}

	@Override
	protected void onDestroy() {
		// Dismissing a dialog that is still showing before super.onDestroy avoids Android's
		// leaked-window error when the activity's window is removed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
