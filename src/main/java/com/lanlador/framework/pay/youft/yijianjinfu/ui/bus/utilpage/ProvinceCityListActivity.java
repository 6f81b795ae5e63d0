/*
 * Shows a selectable list of provinces or cities and returns the picked city to its caller.
 * onCreate reads the initial selection from the extras, wires the views, then calls loadData.
 * loadData picks the mode from the selection's type and starts ProvinceLoadTask or CityLoadTask.
 * The click listener and both tasks share this activity's adapter, selected and service fields.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.utilpage;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.BankSelectAdapter;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.model.CityItem;
import com.lanlador.framework.pay.model.SelectableItem;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

public class ProvinceCityListActivity extends ExActivity implements View.OnClickListener {

    private ImageView backButton;
    private ListView listView;
    private TextView titleView;
    BankSelectAdapter adapter;
    EditText searchEdit;
    private LinearLayout searchLayout;
    /**
     * Holds either a SelectableItem for province mode or a CityItem for city mode; its runtime
     * type decides which list loadData shows.
     */
    Object selected;
    PayApi service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_list_com_lanlador_framework_pay);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("_binid")) {
                selected = bundle.getSerializable("_binid");
            }
            // If both keys are present, "_Profession" wins because it is read second. With neither
            // key, selected stays null and loadData starts no task.
            if (bundle.containsKey("_Profession")) {
                selected = bundle.getSerializable("_Profession");
            }
        }
        initViews();
        loadData();
    }

    private void initViews() {
        // initialize views
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        searchLayout = (LinearLayout) findViewById(R.id.layoutWk);
        searchEdit = (EditText) findViewById(R.id.edWk);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        listView = (ListView) findViewById(R.id.list_banklist);
        listView.setOnItemClickListener(new ProvinceCityItemClickListener(this));
    }

    /**
     * Every call sets a new adapter, so the previous mode's items are dropped before the next task
     * fills it. The search row is made visible only in city mode.
     */
    final void loadData() {
        adapter = new BankSelectAdapter(this);
        listView.setAdapter(adapter);
        if (selected != null) {
            if (selected instanceof SelectableItem) {
                titleView.setText(getResources().getString(R.string.selectpro_com_lanlador_framework_pay));
                new ProvinceLoadTask(this).execute(new String[0]);
            } else {
                if (selected instanceof CityItem) {
                    titleView.setText(getResources().getString(R.string.selectcity_com_lanlador_framework_pay));
                    new CityLoadTask(this).execute(new String[0]);
                    searchLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.img_back) this.finish();
    }

}
