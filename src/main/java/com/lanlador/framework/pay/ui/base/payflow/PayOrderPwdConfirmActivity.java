/*
 * PIN entry step of a card payment. It reads the amount, trade number, pay type and card data from
 * the intent, shows the amount and masked card number, and replaces the system keyboard with a
 * shuffled on-screen keyboard that slides in at start. When a six-character PIN is entered, the
 * PIN is encrypted into the card data, and the card, amount and trade number are passed to page
 * 37. keyboardVisible follows the slide animations, so back first hides the keyboard before it
 * leaves the screen.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.CardEncryptor;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.util.AnimationFactory;
import com.lanlador.framework.util.ShuffleKeyboardHelper;
import com.lanlador.framework.util.SlideAnimationListener;
import com.lanlador.framework.widget.MyKeyboardView;

import java.lang.reflect.Method;

public class PayOrderPwdConfirmActivity extends ExActivity implements View.OnClickListener{

	private TextView titleView,moneyView,cardNumberView;
	private ImageView backButton;
	EditText passwordEdit;
	private LinearLayout nextLayout;
	
	private int payType;
	String price;
	String tradeNo;
	CardData cardInfo;
	Context self;
	
	MyKeyboardView keyboardView;
	ShuffleKeyboardHelper passwordInput;
	SlideAnimationListener keyboardAnim;
	/**
	 * Starts true because setupKeyboard slides the keyboard in during onCreate. It is cleared
	 * whenever the slide-down animation is started.
	 */
	boolean keyboardVisible=true;
	
	private void initViews()
	{
		backButton=(ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		titleView=(TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(R.string.cswpierpay_com_lanlador_framework_pay));
		moneyView=(TextView) findViewById(R.id.tv_money);
		moneyView.setText("￥"+price);
		cardNumberView=(TextView) findViewById(R.id.tv_cardnumber);
		
		passwordEdit=(EditText) findViewById(R.id.edPassword);
		keyboardView=(MyKeyboardView) findViewById(R.id.keyboard_view);
		passwordInput=new ShuffleKeyboardHelper(this, passwordEdit, keyboardView);
		nextLayout=(LinearLayout) findViewById(R.id.lin_next);
		keyboardAnim=new SlideAnimationListener(keyboardView,true);
		
		
		nextLayout.setOnClickListener(this);
		setupKeyboard();
		passwordEdit.setOnTouchListener(new PwdFieldTouchListener(this));

	}
	private void refreshAmount(){
		
		if(cardInfo!=null&&cardInfo.getMaskedPAN().length()>10)
		{
			cardNumberView.setText(PayUtils.maskCardNumber(cardInfo.getMaskedPAN()));
		}
		moneyView.setText("￥"+price);
	}
	private void setupKeyboard()
	{
		// The system keyboard is kept hidden, and setShowSoftInputOnFocus(false) is called through
		// reflection so that focusing the field does not raise it. Any failure is only logged, and
		// the custom keyboard is still shown.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		try {
			Method method=passwordEdit.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
			
			method.setAccessible(true); 
			method.invoke(passwordEdit,false); 
		} catch (SecurityException e) { 
			e.printStackTrace(); 
		}
		catch (NoSuchMethodException e) { 
			e.printStackTrace(); 
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		
		
		
		passwordInput.show();
		// This uses self, so onCreate must assign self before initViews calls this method.
		keyboardView.startAnimation(AnimationFactory.createSlideInAnimation(self,keyboardAnim));
	}
	private void initPayTask(){
	
		handler=new PwdConfirmHandler(this);
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			this.finish();
		} else if (v.getId() == R.id.lin_next) {
			// The trimmed text must not be empty, and the untrimmed text must be exactly 6
			// characters long.
			if(!passwordEdit.getText().toString().trim().equals("")&&passwordEdit.getText().toString().length()==6){
				if(keyboardVisible)
				{
					keyboardView.startAnimation(AnimationFactory.createSlideDownSetAnimation(self,keyboardAnim));
					keyboardVisible=false;
				}
				Bundle extras=new Bundle();
				// The PIN is encrypted from the masked PAN, the trimmed input and the first 16
				// characters of the encrypted working key. It is then stored on the card object
				// that is passed to the next page.
				cardInfo.setEncPin(CardEncryptor.encryptPin(cardInfo.getMaskedPAN(), passwordEdit.getText().toString().trim(), cardInfo.getEncWorkingKey().substring(0, 16)));
				extras.putSerializable("cardinfo", cardInfo);
				extras.putString("pric", price);
				extras.putString("trade_no", tradeNo);
				UiEnv.getInstance().openPage(37,extras);
			}
			else{
				UiEnv.getInstance().showToast(this, "请正确输入密码","");
			}
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_order_pwd_confirm_com_lanlador_framework_pay);
		// self, price and cardInfo must be set before initViews, which shows the price and starts
		// the keyboard animation with self.
		self=this;
		Bundle extras = getIntent().getExtras();
		if (extras.containsKey("pric")) {
			price = extras.getString("pric");
		}
		if (extras.containsKey("trade_no")) {
			tradeNo = extras.getString("trade_no");
		}
		if (extras.containsKey("type")) {
			payType = extras.getInt("type");
		}
		cardInfo = (CardData) extras.getSerializable("cardinfo");
		initViews();
		refreshAmount();
		initPayTask();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the keyboard is shown, back only slides it down and consumes the key. A later back
		// gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && keyboardVisible) {
			keyboardView.startAnimation(AnimationFactory.createSlideDownSetAnimation(self,keyboardAnim));
			keyboardVisible=false;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
