/*
 * Signature capture screen. It goes full-screen, gives the signing view a round black stroke paint
 * and the app's image directory, then shows the amount and masked card number taken from the
 * intent. OK submits the signature through a background task only when something has been drawn.
 * Clear resets the signing view, and back finishes the screen. The trade number, amount, card data
 * and signing view are package-visible.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.widget.MyView;

public class HandSignActivity extends ExActivity implements View.OnClickListener
{
	private Paint paint=null;
	
	private TextView backView;
	private TextView okView;
	private TextView clearView;
	
	private TextView priceView;
	private TextView cardNoView;
	
	MyView signView=null;
	
	String tradeNo;
	String price;
	CardData cardInfo;
	
	private void initViews()
	{
		signView=(MyView) findViewById(R.id.myView);
		
		priceView=(TextView) findViewById(R.id.tv_price);
		cardNoView=(TextView) findViewById(R.id.tv_cardno);
		backView=(TextView) findViewById(R.id.tv_back);
		okView=(TextView) findViewById(R.id.tv_ok);
		clearView=(TextView) findViewById(R.id.img_clear);
		
		backView.setOnClickListener(this);
		okView.setOnClickListener(this);
		clearView.setOnClickListener(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature and the fullscreen flags are set before setContentView, because
		// Android requires window features to be requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.hand_sign_com_lanlador_framework_pay);
		initViews();
		initPaint();

		// The extras are read after the views and paint are set up but before showPrice, which
		// uses price and cardInfo.
		Bundle extras = getIntent().getExtras();
		if (extras.containsKey("pric")) {
			price = extras.getString("pric");
		}
		if (extras.containsKey("trade_no")) {
			tradeNo = extras.getString("trade_no");
		}
		if (extras.containsKey("cardinfo")) {
			cardInfo = (CardData) extras.getSerializable("cardinfo");
		}
		
		showPrice();

	}

	
	private void initPaint()
	{
		  paint=new Paint();  
	      paint.setAntiAlias(true);  
	      paint.setDither(true);  
	      paint.setColor(Color.BLACK);  
	      paint.setStyle(Paint.Style.STROKE);  
	      paint.setStrokeJoin(Paint.Join.ROUND);  
	      paint.setStrokeCap(Paint.Cap.ROUND);  
	      // A 12-pixel stroke with round joins and caps, plus anti-aliasing and dither, draws
	      // smooth continuous pen lines.
	      paint.setStrokeWidth(12);  
	      signView.setPaint(paint);  
	      signView.setImagePath(AppEnv.getInstance().imageDir);
	      
	}
	private void showPrice()
	{
		priceView.setText(price+"元");
		// A card number is shown only when the masked PAN is longer than 10 characters; otherwise
		// the card number view keeps its layout text.
		if(cardInfo!=null&&cardInfo.getMaskedPAN().length()>10)
		{
			cardNoView.setText(PayUtils.maskCardNumber(cardInfo.getMaskedPAN()));
		}
	}
	private void submitSignature()
	{
		HandSignSubmitTask task=new HandSignSubmitTask(this);
		task.execute();
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_back) {
			this.finish();
		} else if (v.getId() == R.id.tv_ok) {
			
			// isModified stops an empty signature from being submitted; instead a toast asks the
			// user to sign in the blank area.
			if(signView.isModified())
			{
				submitSignature();
			}
			else
			{
				UiEnv.getInstance().showToast(this, "请在空白区域手写签名!!!"); 
			}
			
		} else if (v.getId() == R.id.img_clear) {
			signView.reset();
		}
	}
	

}
