/*
 * Collects a handwritten signature before a card payment goes ahead. onCreate builds the views,
 * sets the stroke paint on the drawing view, reads the price, trade number and card data from the
 * launching intent, then shows the amount and the masked card number. OK submits only once
 * something has been drawn. Clear resets the drawing and brings the hint text back, and tapping
 * the hint hides it.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.widget.MyView;

public class HandSignReActivity extends ExActivity implements
		View.OnClickListener {

	private TextView priceView;
	private TextView backView;
	private TextView okView;
	/**
	 * Created in initPaint and handed to signView; it is null until then.
	 */
	private Paint paint = null;
	String price;
	private TextView cardNoView;
	CardData cardInfo;
	private TextView clearView;
	private TextView signTxtView;
	MyView signView = null;
	String tradeNo;

	/**
	 * 描述：初始化界面
	 */
	private void initViews(){
		signView = (MyView) findViewById(R.id.myView);
		priceView = (TextView) findViewById(R.id.tv_price);
		cardNoView = (TextView) findViewById(R.id.tv_cardno);
		backView = (TextView) findViewById(R.id.tv_back);
		okView = (TextView) findViewById(R.id.tv_ok);
		clearView = (TextView) findViewById(R.id.tv_clear);
		signTxtView = (TextView) findViewById(R.id.hand_sign_txt);
		signTxtView.setOnClickListener(this);
		backView.setOnClickListener(this);
		okView.setOnClickListener(this);
		clearView.setOnClickListener(this);
	}


	/**
	 * Must run after initViews because it uses signView. Round joins and caps with a 12-pixel
	 * stroke give smooth lines. The view is also given the app image directory, the same directory
	 * SaleSlipActivity reads the image named by the trade number from.
	 */
	private void initPaint(){
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(12);
		signView.setPaint(paint);
		signView.setImagePath(AppEnv.getInstance().imageDir);
	}

	private void showData() {
		priceView.setText(price + "元");
		if(cardInfo != null){
			// Only PANs longer than 10 characters are re-masked. A shorter one, or a missing
			// cardInfo, leaves the card number view as the layout set it.
			if(cardInfo.getMaskedPAN().length() > 10){
				cardNoView.setText(
						PayUtils.maskCardNumber(cardInfo.getMaskedPAN()));
			}

		}
	}

	private void submitSign() {
		new HandSignTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_back) {
			finish();
		} else if (v.getId() == R.id.tv_ok) {
			// isModified gates submission so a blank pad is never sent; the toast asks the user to
			// sign in the empty area.
			if (signView.isModified()){
				submitSign();
			}else{
				UiEnv.getInstance().showToast(this, "请在空白区域手写签名!!!");
			}
		}else if(v.getId()==R.id.tv_clear){
			signView.reset();
			signTxtView.setVisibility(View.VISIBLE);

		}else if(v.getId()==R.id.hand_sign_txt){
			signTxtView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws. Together with
		// the fullscreen flag, this gives the pad the whole screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	    
		setContentView(R.layout.handsignre_layout);
		initViews();
		initPaint();
		
		// Relies on the intent carrying extras; each key is optional, and an absent one leaves its
		// field null.
		Bundle savedExtras = getIntent().getExtras();
		if (savedExtras.containsKey("pric")) {
			price = savedExtras.getString("pric");
		}
		
		if (savedExtras.containsKey("trade_no")) {
			tradeNo = savedExtras.getString("trade_no");
		}
		
		if(savedExtras.containsKey("cardinfo")){
			cardInfo = (CardData) savedExtras.getSerializable("cardinfo");
		}

		showData();
	}

}
