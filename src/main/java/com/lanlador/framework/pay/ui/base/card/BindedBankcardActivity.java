/*
 * Shows a ListView backed by a BindedCardAdapter and sends item clicks to
 * BindedCardItemClickListener. A BindedBankcardQueryTask runs on create and again when request
 * 2336 returns result 2320, and a BindedBankcardLoadTask runs on every resume. A title extra can
 * replace the default title, and next opens page 11.
 */
package com.lanlador.framework.pay.ui.base.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.BindedCardAdapter;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.database.PayStore;
import com.lanlador.framework.pay.ui.ExActivity;

import java.util.List;

public class BindedBankcardActivity extends ExActivity implements OnClickListener {
    
    private TextView titleView;
    /**
     * The package-private fields can be reached by the tasks and the listener built with this
     * activity, since they share its package.
     */
    TextView cardNameView, cardHolderView, cardNumberView, tipView;
    private LinearLayout nextLayout;
    
    List cards;

    private ImageView backButton;
    
    BindedCardAdapter adapter;
	
	PayApi payApi;
	PayStore payStore;
	
    ListView listView;
    
    private void initViews() {
            backButton = (ImageView)findViewById(R.id.img_back);
            backButton.setOnClickListener(this);
            titleView = (TextView)findViewById(R.id.tv_title);
            titleView.setText(getResources().getString(R.string.cardmanage_com_lanlador_framework_pay));
            // A title extra replaces the resource title; with no extras the resource title stays.
            Bundle data = getIntent().getExtras();        
            if(data != null && data.containsKey("title"))
            	titleView.setText(data.getString("title"));
            cardNameView = (TextView)findViewById(R.id.tv_cardname);
            cardHolderView = (TextView)findViewById(R.id.tv_cardholder);
            cardNumberView = (TextView)findViewById(R.id.tv_cardnumber);
            nextLayout = (LinearLayout)findViewById(R.id.lin_next);
            tipView = (TextView)findViewById(R.id.tv_tishi); 
            nextLayout.setOnClickListener(this);
            
    		listView = (ListView) findViewById(R.id.listview);
    		adapter = new BindedCardAdapter(this);
    		listView.setAdapter(adapter);
    		listView.setOnItemClickListener(new BindedCardItemClickListener(this));
            
    }
    
    @Override  
	protected void onActivityResult(int reqCode, int resCode, Intent data) {  
        super.onActivityResult(reqCode, resCode, data);
        if(reqCode == 2336) {
        	if(resCode == 2320) {
        		// Only result 2320 for request 2336 starts a new query; other results leave the
        		// list as it is.
        		new BindedBankcardQueryTask(this, this, R.string.loading_com_lanlador_framework_pay,R.string.load_fail_com_lanlador_framework_pay).execute();
        	}
		}
    }
    
    @Override
    public void onClick(View v) {
            if (v.getId() == R.id.img_back) {
                    finish();
            } else if (v.getId() == R.id.lin_next) {
                  UiEnv.getInstance().openPage(11,null);
                  
                  
            }
            
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binded_bankcard_com_lanlador_framework_pay);
        initViews(); 
 	   	// The store is created after the views and before the first query task starts.
 	   	payStore = new PayDatabase(this);
		new BindedBankcardQueryTask(this, this, R.string.loading_com_lanlador_framework_pay,R.string.load_fail_com_lanlador_framework_pay).execute();
	}
    
    @Override
    protected void onResume() {
		super.onResume();
		//加载银行卡信息
		BindedBankcardLoadTask bankcardLoadTask = new BindedBankcardLoadTask(this);
		// Runs on every resume, including right after onCreate, so a fresh start runs both the
		// query task and the load task.
		bankcardLoadTask.execute();
	}
}
