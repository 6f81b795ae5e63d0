/*
 * Shows a paged list of transactions between the start and end dates passed in the intent,
 * filtered by one of six tabs. Tapping a tab highlights it, stores its filter string in filterType
 * and calls loadData. loadData swaps in a new empty list and adapter, resets the paging counters
 * and starts a LoadTask. The paging and list fields are package-private, so same-package classes
 * such as LoadTask and ScrollListener can reach them. A result with request 2336 and result code
 * 2320 starts another load without that reset.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.adapter.OrderQueryAdapter;

import java.util.ArrayList;

public class OrderQueryResultActivity extends ExActivity implements View.OnClickListener
{
    private LinearLayout allLayout;
    private LinearLayout collectLayout;
    private LinearLayout rechargeLayout;
    private LinearLayout withdrawLayout;
    private LinearLayout payLayout;
    private LinearLayout costLayout;
    private TextView allBg;
    private TextView collectBg;
    private TextView rechargeBg;
    private TextView withdrawBg;
    private TextView payBg;
    private TextView costBg;
    /**
     * Both dates stay null when the intent carries no extras.
     */
    String startDate;
    String endDate;
    /**
     * Paging position; loadData sets both back to 0 before each new filter's query.
     */
    int pageIndex = 0;
    int offset = 0;
    int totalCount;
    boolean loading;
    OrderQueryAdapter adapter;
    /**
     * Backs the adapter; it is replaced with a new instance on every filter change, not cleared.
     */
    ArrayList items;
    ListView listView;
    LinearLayout emptyLayout;
    View footerView;
    LinearLayout loadMoreBar;
    LinearLayout loadMoreEmpty;
    boolean hasFilter = false;
    private TextView filterText;

    /**
     * The first load in onCreate uses this default, the same value the qb tab sets.
     */
    String filterType = "all";
    PayApi payApi;
    private ImageView backImage;

    private void initViews()
    {
        // Every tab layout routes to this activity's onClick, which tells them apart by view id.
        this.allLayout = ((LinearLayout)findViewById(R.id.txt_cdt_qb));
        this.allLayout.setOnClickListener(this);
        this.collectLayout = ((LinearLayout)findViewById(R.id.txt_cdt_sk));
        this.collectLayout.setOnClickListener(this);
        this.rechargeLayout = ((LinearLayout)findViewById(R.id.txt_cdt_cz));
        this.rechargeLayout.setOnClickListener(this);
        this.withdrawLayout = ((LinearLayout)findViewById(R.id.txt_cdt_tx));
        this.withdrawLayout.setOnClickListener(this);
        this.payLayout = ((LinearLayout)findViewById(R.id.txt_cdt_jf));
        this.payLayout.setOnClickListener(this);
        this.costLayout = ((LinearLayout)findViewById(R.id.txt_cdt_xf));
        this.costLayout.setOnClickListener(this);

        this.emptyLayout = ((LinearLayout)findViewById(R.id.noData));

        this.allBg = ((TextView)findViewById(R.id.txt_bg_qb));
        this.collectBg = ((TextView)findViewById(R.id.txt_bg_sk));
        this.rechargeBg = ((TextView)findViewById(R.id.txt_bg_cz));
        this.withdrawBg = ((TextView)findViewById(R.id.txt_bg_tx));
        this.payBg = ((TextView)findViewById(R.id.txt_bg_jf));
        this.costBg = ((TextView)findViewById(R.id.txt_bg_xf));
        ((TextView)findViewById(R.id.tv_title)).setText("交易查询");
        this.backImage = ((ImageView)findViewById(R.id.img_back));
        this.backImage.setOnClickListener(new OrderResultBackListener(this));
        this.filterText = ((TextView)findViewById(R.id.tv_buy));
        this.filterText.setText("筛选");
        this.filterText.setTextSize(14.0F);
        // 0 is View.VISIBLE; the title bar's tv_buy view is reused as the filter button.
        this.filterText.setVisibility(0);
        this.filterText.setOnClickListener(new FilterClickListener(this));
        this.listView = ((ListView)findViewById(R.id.myList));
        // A null divider removes the lines between rows.
        this.listView.setDivider(null);

        this.footerView = LayoutInflater.from(this).inflate(R.layout.load_more_footer_com_lanlador_framework_pay, null);
        // 8 is View.GONE, so the footer takes no space until it is shown.
        this.footerView.setVisibility(8);
        this.listView.setFooterDividersEnabled(false);
        // The footer is added before setAdapter, which ListView has required on older Android
        // versions.
        this.listView.addFooterView(this.footerView);
        this.loadMoreBar = ((LinearLayout)findViewById(R.id.llyLoadMoreBar));
        this.loadMoreEmpty = ((LinearLayout)findViewById(R.id.llyLoadMoreNull));

        // loadData repeats this same list-and-adapter setup for each new filter.
        this.items = new ArrayList();
        this.adapter = new OrderQueryAdapter(this);
        this.adapter.setItems(this.items);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new ItemClickListener(this));
        this.listView.setOnScrollListener(new ScrollListener(this));
    }

    private void loadData()
    {
        // A new list and adapter are set on the ListView instead of clearing the old ones. The
        // previous rows therefore disappear as soon as the new adapter is attached, before the
        // task returns.
        this.items = new ArrayList();
        this.adapter = new OrderQueryAdapter(this);
        this.adapter.setItems(this.items);
        this.listView.setAdapter(this.adapter);
        this.pageIndex = 0;
        this.offset = 0;
        // Started after the reset above, with a loading message id and a failure message id.
        LoadTask task = new LoadTask(this,this,R.string.loading_com_lanlador_framework_pay,R.string.load_fail_com_lanlador_framework_pay,true);
        task.execute();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair triggers a reload. Unlike loadData, it keeps the
        // current list, adapter and paging counters.
        if ((requestCode == 2336) && (resultCode == 2320))
        {
            LoadTask task = new LoadTask(this,this,R.string.loading_com_lanlador_framework_pay,R.string.load_fail_com_lanlador_framework_pay,true);
            task.execute();
        }
    }

    public void onClick(View v)
    {
        // Each tab branch does the same three things. It paints its own background c_x and the
        // other five white, sets filterType and reloads, then makes only its own layout
        // unclickable so tapping the active tab again does not repeat the query. For example,
        // tapping txt_cdt_cz sets "RECHARGE", resets pageIndex and offset to 0, and leaves
        // rechargeLayout as the only unclickable tab.
        if (v.getId() == R.id.txt_cdt_qb)
        {
            this.allBg.setBackgroundColor(getResources().getColor(R.color.c_x));
            this.collectBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.rechargeBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.withdrawBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.payBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.costBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.filterType = "all";
            loadData();

            this.allLayout.setClickable(false);
            this.collectLayout.setClickable(true);
            this.rechargeLayout.setClickable(true);
            this.withdrawLayout.setClickable(true);
            this.payLayout.setClickable(true);
            this.costLayout.setClickable(true);
        }
        else if (v.getId() == R.id.txt_cdt_sk)
        {
            this.allBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.collectBg.setBackgroundColor(getResources().getColor(R.color.c_x));
            this.rechargeBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.withdrawBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.payBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.costBg.setBackgroundColor(getResources().getColor(R.color.white));
            // Each tab maps to one fixed filter string: sk to "prsncollect", cz to "RECHARGE", tx
            // to "CASH", jf to "PAY" and xf to "COST".
            this.filterType = "prsncollect";
            loadData();

            this.allLayout.setClickable(true);
            this.collectLayout.setClickable(false);
            this.rechargeLayout.setClickable(true);
            this.withdrawLayout.setClickable(true);
            this.payLayout.setClickable(true);
            this.costLayout.setClickable(true);
        }
        else if (v.getId() == R.id.txt_cdt_cz)
        {
            this.allBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.collectBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.rechargeBg.setBackgroundColor(getResources().getColor(R.color.c_x));
            this.withdrawBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.payBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.costBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.filterType = "RECHARGE";
            loadData();

            this.allLayout.setClickable(true);
            this.collectLayout.setClickable(true);
            this.rechargeLayout.setClickable(false);
            this.withdrawLayout.setClickable(true);
            this.payLayout.setClickable(true);
            this.costLayout.setClickable(true);
        }
        else if (v.getId() == R.id.txt_cdt_tx)
        {
            this.allBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.collectBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.rechargeBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.withdrawBg.setBackgroundColor(getResources().getColor(R.color.c_x));
            this.payBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.costBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.filterType = "CASH";
            loadData();

            this.allLayout.setClickable(true);
            this.collectLayout.setClickable(true);
            this.rechargeLayout.setClickable(true);
            this.withdrawLayout.setClickable(false);
            this.payLayout.setClickable(true);
            this.costLayout.setClickable(true);
        }
        else if (v.getId() == R.id.txt_cdt_jf)
        {
            this.allBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.collectBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.rechargeBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.withdrawBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.payBg.setBackgroundColor(getResources().getColor(R.color.c_x));
            this.costBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.filterType = "PAY";
            loadData();

            this.allLayout.setClickable(true);
            this.collectLayout.setClickable(true);
            this.rechargeLayout.setClickable(true);
            this.withdrawLayout.setClickable(true);
            this.payLayout.setClickable(false);
            this.costLayout.setClickable(true);
        }
        else if (v.getId() == R.id.txt_cdt_xf)
        {
            this.allBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.collectBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.rechargeBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.withdrawBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.payBg.setBackgroundColor(getResources().getColor(R.color.white));
            this.costBg.setBackgroundColor(getResources().getColor(R.color.c_x));
            this.filterType = "COST";
            loadData();

            this.allLayout.setClickable(true);
            this.collectLayout.setClickable(true);
            this.rechargeLayout.setClickable(true);
            this.withdrawLayout.setClickable(true);
            this.payLayout.setClickable(true);
            this.costLayout.setClickable(false);
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_query_result_com_lanlador_framework_pay);
        // Extras are optional; without them both dates stay null.
        Bundle b = getIntent().getExtras();
        if (b != null)
        {
            this.startDate = b.getString("gmt_start");
            this.endDate = b.getString("gmt_end");
        }
        // initViews must run first because it creates the list and adapter; this first load does
        // not go through loadData, so nothing else creates them.
        initViews();
        LoadTask task = new LoadTask(this,this,R.string.loading_com_lanlador_framework_pay,R.string.load_fail_com_lanlador_framework_pay,true);
        task.execute();
    }
}
