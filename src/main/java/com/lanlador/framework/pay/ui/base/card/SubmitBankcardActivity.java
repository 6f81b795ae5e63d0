/*
 * Confirmation screen for binding a bank card; for a history card it also offers deletion.
 * onCreate reads the card from the "cardinfo" extra and creates the PayDatabase store. When
 * FLAG_HISTORY_CARD is present, it marks the card as a history card and reveals the delete row.
 * The next row starts SubmitBankcardBindTask, which reads cardInfo, bankcardService, cardStore and
 * progressDialog from this activity. The delete row asks for confirmation and hands over to
 * SubmitBankcardDeleteListener.
 */
package com.lanlador.framework.pay.ui.base.card;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.database.PayStore;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.helper.PayUtils;

public class SubmitBankcardActivity extends ExActivity implements View.OnClickListener{
	private ImageView backImage;
	private TextView titleText;
	private TextView cardNameText;
	private TextView cardHolderText;
	private TextView cardNumberText;
	private TextView userNameText;
	private LinearLayout nextLayout;
	/**
	 * Card shown and submitted; null when the screen is opened without extras, in which case the
	 * card views stay empty.
	 */
	BankCard cardInfo;
	PayApi bankcardService;
	/**
	 * Set when the extras contain FLAG_HISTORY_CARD whatever its value, since only containsKey is
	 * checked.
	 */
	private boolean isHistoryCard=false;
	private LinearLayout deleteLayout;
	/**
	 * Local store for bind history, created only when the intent has extras. The bind and delete
	 * handlers dereference it, so they need a screen opened with a bundle.
	 */
	PayStore cardStore;
	/**
	 * Reached through the screen by the bind task, which shows and dismisses it; each screen has
	 * its own, dismissed at the latest when the screen is destroyed.
	 */
	ProgressDialog progressDialog;
	private void initViews(){
		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(getResources().getString(R.string.querenbangding_com_lanlador_framework_pay));
		cardNameText = (TextView) findViewById(R.id.tv_cardname);
		cardHolderText = (TextView) findViewById(R.id.tv_cardholder);
		cardNumberText = (TextView) findViewById(R.id.tv_cardnumber);
		userNameText = (TextView) findViewById(R.id.tv_user);
		nextLayout = (LinearLayout) findViewById(R.id.lin_next);
		nextLayout.setOnClickListener(this);
		deleteLayout=(LinearLayout)findViewById(R.id.lin_del);
		deleteLayout.setOnClickListener(this);
	}
	private void refreshCardInfo(){
		// Concatenating with "" turns a null name into the text "null" instead of passing null to
		// setText.
		userNameText.setText(AppEnv.getInstance().user.getName()+"");
		if(cardInfo!=null){
			cardNameText.setText(cardInfo.getCardname());
            // History cards show holder name and number masked by PayUtils, while a new card shows
            // them in full.
            if(isHistoryCard){
            	cardHolderText.setText(PayUtils.maskName(cardInfo.getCardholder()));
                cardNumberText.setText(PayUtils.maskCardNumber(cardInfo.getCardNumber()));
            }else{
    			cardHolderText.setText(cardInfo.getCardholder());
    			cardNumberText.setText(cardInfo.getCardNumber());
            }
		}
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.img_back){
			this.finish();
		}
		else if(v.getId()==R.id.lin_next){
			 new SubmitBankcardBindTask(this).execute();
		}
		else if(v.getId()==R.id.lin_del){
			AlertDialog dialog=new AlertDialog.Builder(SubmitBankcardActivity.this)
	           .setMessage("是否删除?")
	           .setPositiveButton("确认",new SubmitBankcardDeleteListener(SubmitBankcardActivity.this))
	           .setNegativeButton("取消", null).show();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_bankcard_com_lanlador_framework_pay);
		initViews();
		Bundle bundle=getIntent().getExtras();
		// Without extras nothing is read, cardStore stays null and the delete row keeps its layout
		// visibility.
		if(bundle!=null){
			cardInfo=(BankCard) bundle.getSerializable("cardinfo");
			cardStore=new PayDatabase(this);
			if(bundle.containsKey("FLAG_HISTORY_CARD")){
				isHistoryCard=true;
				LinearLayout deleteLayout=(LinearLayout)findViewById(R.id.lin_del);
				deleteLayout.setVisibility(View.VISIBLE);
			}
		}
		refreshCardInfo();
	}
	
	
	
	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
