/*
 * Shows the receipt for a finished card payment. onCreate wires the close, finish and query
 * buttons, reads the price, trade number and card data from the intent, and then showSlip fills
 * the fields. For deviceType 32 it also fills a PrintBill from the texts it has just displayed.
 * For every other type it shows the bitmap stored under the trade number in the app image
 * directory.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.devapi.print.PrintBill;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.util.DateUtils;

import java.util.Date;

public class SaleSlipActivity extends ExActivity {
	private String price;
	private TextView titleView;
	private TextView cardNoView;
	private TextView phoneView;
	private TextView timeView;
	private TextView priceView;
	private ImageView signImage;
	PayApi payApi;
	private TextView posIdView;
	private TextView subjectView;
	Context context;
	String tradeNo;
	CardData cardInfo;
	private TextView finishButton;
	/**
	 * Preferences helper that supplies the merchant alias; created in onCreate before showSlip
	 * needs it.
	 */
	private PayPreferences cardHelper;
	private TextView orderNoView;
	private TextView goButton;
	LinearLayout signPicLayout;
	Bitmap slipBitmap;
	/**
	 * Filled only on the deviceType 32 path; otherwise it stays null.
	 */
	PrintBill slipPrinter;
	ProgressDialog progressDialog = null;

	private void initViews(){
		((ImageView) findViewById(R.id.img_back))
		.setOnClickListener(new SaleSlipCloseListener(this));
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(R.string.qgd_com_lanlador_framework_pay));
		orderNoView = (TextView) findViewById(R.id.tv_orderno);
		
		cardNoView = (TextView) findViewById(R.id.tv_card_no);
		timeView = (TextView) findViewById(R.id.tv_time);
		priceView = (TextView) findViewById(R.id.tv_price);
		signImage = (ImageView) findViewById(R.id.img_sign);
		finishButton = (TextView) findViewById(R.id.btnfinish);
		signPicLayout = (LinearLayout) findViewById(R.id.lin_signPic);
		posIdView = (TextView) findViewById(R.id.tv_posId);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		subjectView = (TextView) findViewById(R.id.tv_subject);
		finishButton.setOnClickListener(new SaleSlipFinishListener(this));
		goButton = (TextView) findViewById(R.id.btnGo);
		goButton.setOnClickListener(new SaleSlipQueryListener(this));
	}

	/**
	 * Requires cardInfo, because getMaskedPAN and getMemo are called on it without a check. The
	 * time shown is the moment the slip is displayed, not a value carried in the intent.
	 */
	private void showSlip(){
		orderNoView.setText(tradeNo);
		cardNoView.setText(PayUtils.maskCardNumber(cardInfo.getMaskedPAN()));
		timeView.setText(DateUtils.formatDate(new Date()));
		priceView.setText(price + "元");
		posIdView.setText(AppEnv.getInstance().user.getPosId());
		// Appending "" turns the returned phone value into text; a null would appear as the word
		// null.
		phoneView.setText(AppEnv.getInstance().user.getPhone() + "");

		subjectView.setText(cardInfo.getMemo());

		// The print fields are copied from the TextViews set just above, so those setText calls
		// must stay before this block. As a result the printed amount includes the 元 suffix.
		if(PayConfig.deviceType==32){
			slipPrinter = new PrintBill();
			slipPrinter.setProductName(getString(R.string.app_name));
			// With merchant status 4 the merchant name is always printed; otherwise a non-empty
			// alias takes its place.
			if(AppEnv.getInstance().user.getMerchantStatus()==4){
				slipPrinter.setMemberName(AppEnv.getInstance().user.getMerchantName());
			}else{
				if("".equals(cardHelper.getMerchantAlias())){
					slipPrinter.setMemberName(AppEnv.getInstance().user.getMerchantName());
				}else{
					slipPrinter.setMemberName(cardHelper.getMerchantAlias());
				}
			}
			slipPrinter.setMemberNo(phoneView.getText().toString());
			slipPrinter.setTermNo(posIdView.getText().toString());
			slipPrinter.setCardNo(cardNoView.getText().toString());
			slipPrinter.setDate(timeView.getText().toString());
			slipPrinter.setTradeNo(tradeNo);
			slipPrinter.setAmount(priceView.getText().toString());
			slipPrinter.setReason("");
		}else{
			// Loads the bitmap named by tradeNo from the same image directory the signature pad
			// was given.
			signImage.setImageBitmap(PayUtils.loadBitmapFromDisk(this,tradeNo,
					AppEnv.getInstance().imageDir,true));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_slip_com_lanlador_framework_pay);
		// cardHelper and the views are set up before the extras are read, and showSlip runs last
		// because it uses all of them.
		cardHelper =new PayPreferences(this);
		context = this;
		initViews();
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
		showSlip();
	}

	@Override
	protected void onDestroy() {
		// Dismissing a dialog that is still showing before the activity goes away avoids a
		// leaked-window error.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
