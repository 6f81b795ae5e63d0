/*
 * Confirmation screen for a withdrawal order. onCreate reads the card info, amount, trade number
 * and fee from the launching intent's extras, and showOrder renders them, with the received amount
 * computed as amount minus fee. Submit and close are handled by listener classes that read this
 * activity's package-visible fields, such as the password input, tradeNo and the progress dialog.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.ui.ExActivity;

import java.math.BigDecimal;

public class AccountWithdrawOrderActivity extends ExActivity { 

	
	private Context context;
	private ImageView backButton;
	private TextView cardView;
	private TextView priceView;
	EditText passwordInput;
	private TextView submitButton;
	private TextView feeView;
	private TextView amountView;
	private TextView receiveView;
	private boolean initialized = true;
	/**用户绑定的银行卡信息*/
	private CashInfo cardInfo;
	/**订单号(提现)*/
	String tradeNo;
	/**金额*/
	String money;
	/**手续费*/
	String charger;
	/**进度框*/
	ProgressDialog progressDialog;
	/**支付请求接口*/
	PayApi payService;
	
	private void initViews() {
		//set title
		TextView titleTv = (TextView) findViewById(R.id.tv_title);
		titleTv.setText("确认提现");
		
        //返回按钮
        backButton = (ImageView)findViewById(R.id.img_back);
        cardView = (TextView)findViewById(R.id.tvCard);
        priceView = (TextView)findViewById(R.id.tvPrice2);
        amountView = (TextView)findViewById(R.id.tvPrice);
        passwordInput = (EditText)findViewById(R.id.edPassword);
        submitButton = (TextView)findViewById(R.id.btnSubmit);
        feeView = (TextView)findViewById(R.id.tv_shouxufei);
       
        receiveView = (TextView)findViewById(R.id.tv_dzmoney);
        //注册button点击事件
        submitButton.setOnClickListener(new OrderSubmitClickListener(this));
        //注册返回按钮点击事件
        backButton.setOnClickListener(new OrderCloseClickListener(this));
	}
	
	/**
	 * 显示订单信息
	 */
	private void showOrder() {
		// money and charger must both be present as decimal text, or the BigDecimal constructor
		// throws. Example: money "100" is shown as 100.00, and with charger "2.5" the received
		// amount is 97.50.
		BigDecimal cash2Bd = new BigDecimal(money);
		cash2Bd = cash2Bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		priceView.setText("￥" + cash2Bd);
		// The fee is shown as received, without rescaling, while the amount and the received value
		// are rounded half up to two places.
		feeView.setText("￥" + charger);
		BigDecimal chargerBd = new BigDecimal(charger);
		receiveView.setText("￥" + cash2Bd.subtract(chargerBd).setScale(2, BigDecimal.ROUND_HALF_UP));
		// Card details are optional; without the cardinfo extra, the amount and card views keep
		// their layout text.
		if(cardInfo != null) {
	        amountView.setText("￥" + cardInfo.getToCashAmount());
	        // Only a masked form of the card number is shown.
	        cardView.setText(cardInfo.getBankName() + " " + PayUtils.maskCardNumber(cardInfo.getCardNo()));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_withdraw_order_com_lanlador_framework_pay);
		context = this;
		initViews();
		
		// The extras bundle is used directly, so this screen has to be started with extras
		// attached.
		Bundle args = getIntent().getExtras();
		if(args.containsKey("cardinfo")) { 
			cardInfo = (CashInfo)args.getSerializable("cardinfo");
		}
		if(args.containsKey("money")) {
			money = args.getString("money");
		}
		if(args.containsKey("trade_no")) { 
			tradeNo = args.getString("trade_no");
		}
		if(args.containsKey("charger")) { 
			charger = args.getString("charger");
		}
		// Runs only after all extras are read, because it needs money and charger.
		showOrder();
	}
}
