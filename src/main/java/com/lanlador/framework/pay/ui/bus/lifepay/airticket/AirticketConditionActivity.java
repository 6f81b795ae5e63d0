/*
 * Lets the user set up a flight search (one-way or round trip, departure and arrival cities, and
 * dates), then opens page 54 with those choices. onCreate binds the views, starts in one-way mode,
 * and either starts LoadCitiesTask when AppEnv has no city list or fills in cities and dates at
 * once and enables the search button. Cities and dates picked on other pages come back through
 * onActivityResult by request code. Each city or departure-date pick is written to PayPreferences,
 * while the return date lives only in its field. The search click checks the trip type and, for
 * round trips, the date order before passing cities and dates in a Bundle.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.airticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlador.framework.pay.model.CityItem;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.OrderMode;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.util.DateUtils;

import java.text.ParseException;
import java.util.Date;

public class AirticketConditionActivity extends ExActivity implements android.view.View.OnClickListener {

    private ImageView backImage;
    private TextView titleText;
    Context context;
    LinearLayout searchLayout;
    /**
     * Current trip mode, set to SINGLE in onCreate and changed only by the two tab clicks; it
     * decides whether the return-date block is shown and which search branch runs.
     */
    OrderMode tripType;
    private LinearLayout singleTab, doubleTab, goInclude, backInclude;
    private TextView singleText, doubleText, goDateText, goWeekText,
            backDateText, backWeekText, goDateTag, backDateTag, goCodeText, arriveCodeText,
            goCityText, arriveCityText;
    private ImageView swapImage;
    private RelativeLayout goCityLayout, arriveCityLayout, goDateLayout,
            backDateLayout;
    /**
     * goDate is set by updateDates or by the departure-date result. backDate is recomputed only in
     * updateDates and otherwise replaced only by the return-date result, so picking a new
     * departure date leaves backDate unchanged.
     */
    private Date goDate, backDate;
    private CityItem goCity, arriveCity;
    private RelativeLayout goLayout, arriveLayout;

    /**
     * Holds the last chosen cities and departure date across visits; it is created in onCreate
     * after initViews, and initCities, updateDates and swapCities all need it.
     */
    private PayPreferences searchStore;

    /**
     * Fills goCity and arriveCity from saved values only when both the saved name and code are
     * non-empty, else from defaults, shows their names (not codes) in the code text views, then
     * refreshes the dates; it must run after initViews and after searchStore exists.
     */
    final void initCities() {
        goCity = new CityItem();
        arriveCity = new CityItem();
        if (!searchStore.getSelectGoCity().equals("") && !searchStore.getSelectGoCityCode().equals("")) {
            goCity.setCity(searchStore.getSelectGoCity());
            goCity.setCode(searchStore.getSelectGoCityCode());
        } else {
            // Default departure, kept when the location is unknown, the city list is missing or no
            // list entry matches.
            goCity.setCity("杭州");
            goCity.setCode("HGH");
            if (AppEnv.getInstance().locationCity.equals("")|| AppEnv.getInstance().cityList == null) {
                goCity.setCity("杭州");
                goCity.setCode("HGH");
            } else {
                // Use the first known city whose name appears in the current location
                for (int i = 0; i < AppEnv.getInstance().cityList.size(); i++) {
                	if (AppEnv.getInstance().locationCity.indexOf(AppEnv.getInstance().cityList.get(i).getCity()) > -1) {
                		// Takes the list's own CityItem object, code included; for example a
                		// locationCity of 杭州市 matches an entry named 杭州 because indexOf returns 0.
                		goCity = AppEnv.getInstance().cityList.get(i);
                        break;
                	}
                }
            }
        }
        goCodeText.setText(goCity.getCity());

        if (!searchStore.getSelectArriveCity().equals("") && !searchStore.getSelectArriveCityCode().equals("")) {
            arriveCity.setCity(searchStore.getSelectArriveCity());
            arriveCity.setCode(searchStore.getSelectArriveCityCode());
        } else {
            // Default arrival, used unless both the saved name and code are non-empty; no location
            // lookup is done for arrival.
            arriveCity.setCity("北京(首都)");
            arriveCity.setCode("PEK");
        }
        arriveCodeText.setText(arriveCity.getCity());
        updateDates();
    }

    /**
     * Swaps the two tab backgrounds and text styles so the selected tab gets not_pitch_on_1 with
     * the 555555 style; the return-date block is hidden for one-way trips and shown for round
     * trips.
     */
    private void updateTripTypeTabs() {
        if (tripType == OrderMode.SINGLE) {
            singleTab
                    .setBackgroundResource(R.drawable.not_pitch_on_1);
            singleText.setTextAppearance(context,
                    R.style.TextAppear_Theme_Size15_se_555555_com_lanlador_framework_pay);
            doubleTab
                    .setBackgroundResource(R.drawable.not_pitch_on_2);
            doubleText.setTextAppearance(context,
                    R.style.TextAppear_Theme_Size15_white_com_lanlador_framework_pay);
            backInclude.setVisibility(View.GONE);
        } else {
            singleTab
                    .setBackgroundResource(R.drawable.not_pitch_on_2);
            singleText.setTextAppearance(context,
                    R.style.TextAppear_Theme_Size15_white_com_lanlador_framework_pay);
            doubleTab
                    .setBackgroundResource(R.drawable.not_pitch_on_1);
            doubleText.setTextAppearance(context,
                    R.style.TextAppear_Theme_Size15_se_555555_com_lanlador_framework_pay);
            backInclude.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exchanges the two CityItem objects and saves both, storing getCode2() as the code that
     * initCities later reads back through the getSelect...CityCode methods.
     */
    private void swapCities() {
        CityItem sCity = goCity;
        goCity = arriveCity;
        arriveCity = sCity;
        goCodeText.setText(goCity.getCity());
        searchStore.setSelectGoCity(goCity.getCity());
        searchStore.setSelectGoCityCode(goCity.getCode2());
        arriveCodeText.setText(arriveCity.getCity());
        searchStore.setSelectArriveCity(arriveCity.getCity());
        searchStore.setSelectArriveCityCode(arriveCity.getCode2());

    }

    private void initHandler() {
        handler = new InitHandler(this);
    }

    /**
     * The departure and return date blocks reuse one included layout, so their children share ids
     * and are looked up inside goInclude or backInclude; the two city rows likewise share
     * tv_chufachengshi and tv_go.
     */
    public void initViews() {
        backImage = (ImageView) findViewById(R.id.img_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        searchLayout = (LinearLayout) findViewById(R.id.lin_shousuo);

        titleText.setText(getResources().getString(R.string.airticket_order_com_lanlador_framework_pay));

        singleTab = (LinearLayout) findViewById(R.id.lin_single);
        doubleTab = (LinearLayout) findViewById(R.id.lin_double);
        singleText = (TextView) findViewById(R.id.tv_single);
        doubleText = (TextView) findViewById(R.id.tv_double);
        goInclude = (LinearLayout) findViewById(R.id.lin_in_go);
        goDateText = (TextView) goInclude.findViewById(R.id.tv_godate);
        goWeekText = (TextView) goInclude.findViewById(R.id.tv_goweek);
        goLayout = (RelativeLayout) findViewById(R.id.rel_go);
        arriveLayout = (RelativeLayout) findViewById(R.id.rel_arriv);
        goDateTag = (TextView) goInclude.findViewById(R.id.tv_date_tag);
        goDateTag.setText(getResources().getString(R.string.go_date_com_lanlador_framework_pay));
        goDateLayout = (RelativeLayout) goInclude
                .findViewById(R.id.rel_click_date);
        goDateLayout.setOnClickListener(new GoDateClickListener(this));

        backInclude = (LinearLayout) findViewById(R.id.lin_in_back);
        backDateText = (TextView) backInclude.findViewById(R.id.tv_godate);
        backWeekText = (TextView) backInclude.findViewById(R.id.tv_goweek);
        backDateTag = (TextView) backInclude.findViewById(R.id.tv_date_tag);
        backDateTag.setText(getResources().getString(R.string.arrive_date_com_lanlador_framework_pay));
        backDateLayout = (RelativeLayout) backInclude
                .findViewById(R.id.rel_click_date);
        backDateLayout.setOnClickListener(new BackDateClickListener(this));

        swapImage = (ImageView) findViewById(R.id.img_city_swap);

        goCityLayout = (RelativeLayout) findViewById(R.id.rel_in_itme1_go);
        goCityText = (TextView) goCityLayout.findViewById(R.id.tv_chufachengshi);
        goCityText.setText(getResources().getString(R.string.gocity_com_lanlador_framework_pay));
        arriveCityLayout = (RelativeLayout) findViewById(R.id.rel_in_item1_arrive);
        arriveCityText = (TextView) arriveCityLayout.findViewById(R.id.tv_chufachengshi);
        arriveCityText.setText(getResources().getString(R.string.arrivecity_com_lanlador_framework_pay));
        goCodeText = (TextView) goCityLayout.findViewById(R.id.tv_go);
        arriveCodeText = (TextView) arriveCityLayout.findViewById(R.id.tv_go);

        singleTab.setOnClickListener(this);
        doubleTab.setOnClickListener(this);
        swapImage.setOnClickListener(this);
        backImage.setOnClickListener(this);

        searchLayout.setOnClickListener(this);

        goLayout.setOnClickListener(this);
        arriveLayout.setOnClickListener(this);
        // Search starts disabled; onCreate enables it right away only when AppEnv already holds a
        // city list.
        searchLayout.setClickable(false);
    }


    /**
     * Picks the departure date from the saved string or today, shows it with its weekday, then
     * derives the return date from it.
     */
    public void updateDates() {
        String dateStr = searchStore.getSelectGoDate();
        if (dateStr.equals("")) {
            goDate = new Date();
            goDateText.setText(DateUtils.formatDate(goDate));
            goWeekText.setText(DateUtils.getWeekDay(goDate));
            searchStore.setSelectGoDate(DateUtils.formatDate(goDate));
        } else {
            // Starts at the current time so a parse failure still leaves a date for the comparison
            // below.
            Date etempDate=new Date();
            try {
                 etempDate = DateUtils.parseDate(dateStr);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            // A stored date that is not after today is replaced by today
            int temp = DateUtils.compareDays(etempDate, new Date());
            if (temp == -1 || temp == 0) {
                goDate = new Date();
                goDateText.setText(DateUtils.formatDate(goDate));
                goWeekText.setText(DateUtils.getWeekDay(goDate));
                searchStore.setSelectGoDate(DateUtils.formatDate(goDate));
            } else {
                try {
                    goDate =DateUtils.parseDate(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                    goDate=new Date();
                }
                // Shows the saved string as is, while the weekday comes from the parsed date, or
                // from today if parsing fails here.
                goDateText.setText(dateStr);
                goWeekText.setText(DateUtils.getWeekDay(goDate));
            }
        }
        // The return date is always two days after departure, e.g. a departure on the 10th gives a
        // return on the 12th; it is not saved to searchStore.
        backDate = DateUtils.addDays(goDate, 2);
        backDateText.setText(DateUtils.formatDate(backDate));
        backWeekText.setText(DateUtils.getWeekDay(backDate));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored entirely, even for the city picks.
        if (data != null) {
            if (requestCode == 4656 ) {
                // Date results count only with result code 368; the city branches below check no
                // result code, only that data is present.
                if (resultCode == 368) {
                    goDate = (Date) data.getSerializableExtra("date");
                    goDateText.setText(DateUtils.formatDate(goDate));
                    goWeekText.setText(DateUtils.getWeekDay(goDate));
                    searchStore.setSelectGoDate(DateUtils.formatDate(goDate));
                }
            } else if (requestCode == 4657 ) {
                if (resultCode == 368) {
                    // Unlike the departure date, the picked return date is not saved to
                    // searchStore.
                    backDate = (Date) data.getSerializableExtra("date");
                    backDateText.setText(DateUtils.formatDate(backDate));
                    backWeekText.setText(DateUtils.getWeekDay(backDate));
                }
            } else if (requestCode == 304 ) {
                // The returned CityItem replaces the field object, and its getCode2() value is
                // what gets saved as the code.
                goCity = (CityItem) data.getSerializableExtra("city");
                searchStore.setSelectGoCity(goCity.getCity());
                searchStore.setSelectGoCityCode(goCity.getCode2());
                goCodeText.setText(goCity.getCity());
            } else if (requestCode == 320 ) {
                arriveCity = (CityItem) data.getSerializableExtra("city");
                searchStore.setSelectArriveCity(arriveCity.getCity());
                arriveCodeText.setText(arriveCity.getCity());
                searchStore.setSelectArriveCityCode(arriveCity.getCode2());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lin_single) {
            if (tripType != OrderMode.SINGLE) {
                tripType = OrderMode.SINGLE;
                updateTripTypeTabs();
            }
        } else if (v.getId() == R.id.lin_double) {
            if (tripType != OrderMode.DOUBLE) {
                tripType = OrderMode.DOUBLE;
                updateTripTypeTabs();
            }
        } else if (v.getId() == R.id.img_city_swap) {
            swapCities();
        }
        else if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.lin_shousuo) {
            // Ignored until clickable is true, which onCreate sets only once cities are known.
            if (searchLayout.isClickable()) {
                if (tripType == OrderMode.SINGLE) {
                    Bundle bundle = new Bundle();
                    // airticketlist 0 marks a one-way search; the round-trip bundle uses 1 and
                    // adds back_date.
                    bundle.putInt("airticketlist", 0);
                    bundle.putSerializable("go_city", goCity);
                    bundle.putSerializable("arrive_city", arriveCity);
                    bundle.putSerializable("go_date", goDate);
                    UiEnv.getInstance().openPage(54, bundle);
                } else {
                    // A round trip goes on only when compareDays(goDate, backDate) returns 1; any
                    // other result shows a toast instead.
                    if (DateUtils.compareDays(goDate, backDate) == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("airticketlist", 1);
                        bundle.putSerializable("go_city", goCity);
                        bundle.putSerializable("arrive_city", arriveCity);
                        bundle.putSerializable("go_date", goDate);
                        bundle.putSerializable("back_date", backDate);
                        UiEnv.getInstance().openPage(54, bundle);

                    } else {
                        // Duration 1 is the value of Toast.LENGTH_LONG.
                        Toast.makeText(context, "返程时间大于出发时间",
                                1).show();
                    }
                }

            }
        } else if (v.getId() == R.id.rel_go) {
            Bundle bnd = new Bundle();
            bnd.putInt("citychange", 0);
            // Request code 304 makes onActivityResult store the pick as goCity; the 320 below
            // stores it as arriveCity.
            UiEnv.getInstance().openPageForResult(72, bnd, 304);
        } else if (v.getId() == R.id.rel_arriv) {
            Bundle bnd = new Bundle();
            bnd.putInt("citychange", 1);
            UiEnv.getInstance().openPageForResult(72, bnd, 320);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airticket_condition_com_lanlador_framework_pay);
        // context must be set before updateTripTypeTabs, which passes it to setTextAppearance.
        context = this;
        initViews();
        tripType = OrderMode.SINGLE;
        // Created after initViews and before initCities, which reads the saved choices from it.
        searchStore = new PayPreferences(context);
        updateTripTypeTabs();
        initHandler();
        // With no city list, search stays disabled here and LoadCitiesTask is started; otherwise
        // cities and dates are filled at once and search is enabled.
        if (AppEnv.getInstance().cityList == null) {
            new LoadCitiesTask(this).execute();
        } else {
            initCities();
            searchLayout.setClickable(true);
        }
    }

}
