/*
 * Collects the details of a bank card to add. The bank and the account location come back from
 * picker pages, the branch comes from a search page, and the card number is either typed or filled
 * in from a card-reading page. Each page is opened through BottomBarHolder with a request code,
 * and onActivityResult writes the returned object into a field and its label. A bank and a
 * location must be chosen before the branch search runs, and a branch must be chosen before
 * cardInfo is passed on to page 16.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.pay.model.BankItem;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.model.CityItem;
import com.lanlador.framework.pay.model.SelectableItem;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

import java.io.Serializable;

public class AddBankcardActivity extends ExActivity implements android.view.View.OnClickListener{

	PayApi payApi;
	private ImageView back;
	private TextView title;
	private LinearLayout lin_bank;
	TextView tv_bank;//开户银行
	private LinearLayout lin_addr;//开户地
	private TextView tv_addr;
	private View  btn_js;
	private EditText edAddr;//支行名称
	private TextView fh;//分行名称
	private TextView tv_holder;//持卡人姓名
	TextView tv_cardNbr;//卡号
	TextView tv_confirmcardNbr;//确认卡号
	private LinearLayout lin_next;
	
	private LinearLayout skqh; 
	/**
	 * Last card returned under request 0x311; only its masked PAN is read.
	 */
	private CardData selectedCard; 

	/**
	 * Selected bank; its code must be non-zero before a branch search is allowed.
	 */
	BankItem any;
	/**
	 * Filled in on the final step and handed to the next page as the "cardinfo" extra.
	 */
	private BankCard cardInfo;

	private SelectableItem reg;
	private CityItem ci;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.add_bankcard_com_lanlador_framework_pay);
		// Gives every selection an object from the start, so the checks in onClick can read codes
		// before any picker has returned.
		any = new BankItem();
		reg = new SelectableItem();
		ci = new CityItem();
		cardInfo = new BankCard();
		
		initViews();
	}

	private void initViews() {
		back = (ImageView) findViewById(R.id.img_back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText(getResources().getString(R.string.cardmanage_com_lanlador_framework_pay));
		lin_bank = (LinearLayout) findViewById(R.id.lin_bank);
		lin_bank.setOnClickListener(this);
		tv_bank = (TextView) findViewById(R.id.tv_bank);
		lin_addr = (LinearLayout) findViewById(R.id.lin_addr);
		lin_addr.setOnClickListener(this);
		tv_addr = (TextView) findViewById(R.id.tv_addr);
		btn_js = findViewById(R.id.btn_js);
		btn_js.setOnClickListener(this);
		edAddr = (EditText) findViewById(R.id.edAdrr);
		fh = (TextView) findViewById(R.id.tv_cardbank);
		tv_holder = (TextView) findViewById(R.id.tv_cardholder);
		tv_holder.setText(AppEnv.getInstance().user.getName());
		tv_cardNbr = (TextView) findViewById(R.id.edPassword);
		tv_confirmcardNbr = (TextView) findViewById(R.id.edPassword_1);
		tv_cardNbr.addTextChangedListener(new CardNumberWatcher(this));
		tv_confirmcardNbr.addTextChangedListener(new CardNumberWatcher(this));
		
		
		lin_next = (LinearLayout) findViewById(R.id.lin_next);
		lin_next.setOnClickListener(this);
		
		skqh = (LinearLayout) findViewById(R.id.skqh);
		skqh.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The bank picker and the location picker both use request 0x112, so the runtime type of
		// the "_binid" extra decides which label is set. For example, a returned CityItem writes
		// its province name, a space and its city to tv_addr.
		if (requestCode == 0x112) {
			if (resultCode == 0x111) {
				Serializable seri = data.getSerializableExtra("_binid");
				if (seri != null) {
					if (seri instanceof BankItem) {
						any = (BankItem) seri;
						tv_bank.setText(any.getBankName().toString());
					} else if (seri instanceof CityItem) {

						ci = (CityItem) seri;
						tv_addr.setText(ci.getProvinceName() + " " + ci.getCity());
					}
				}
			}
		}  
		else if(requestCode == 0x333){
			if(resultCode==0x111){
				// Branch name from the search page that btn_js opens under request 0x333.
				String fenhang = data.getStringExtra("fenhang");
				fh.setText(""+fenhang);
			}
		}  
		else if (requestCode == 0x311) {
			if (resultCode == 0x111) {
				selectedCard = (CardData) data.getSerializableExtra("cardinfo");
				// A missing card, a missing masked PAN, one of 10 characters or fewer or one that
				// is not all digits (a number the reader masks) is ignored, leaving whatever the
				// user already typed.
				if (selectedCard == null || selectedCard.getMaskedPAN() == null || selectedCard.getMaskedPAN().length() <= 10
						|| !selectedCard.getMaskedPAN().matches("\\d+"))
					return;
				tv_cardNbr.setText(selectedCard.getMaskedPAN());
				tv_confirmcardNbr.setText(selectedCard.getMaskedPAN());
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			this.finish();
		} else if (v.getId() == R.id.lin_bank) {
			Bundle bd = new Bundle();
			// Sends the current bank selection to the picker along with the search_show flag.
			bd.putSerializable("_binid", any);
			bd.putSerializable("search_show", true);
			BottomBarHolder.getInstance().openPageForResult(70, bd, 0x112);
		} else if (v.getId() == R.id.lin_addr) {
			Bundle bd = new Bundle();
			bd.putSerializable("_binid", reg);
			BottomBarHolder.getInstance().openPageForResult( 1007, bd, 0x112);
		} else if (v.getId() == R.id.btn_js) {
			Bundle b = new Bundle();
			// The search needs a bank code, a city code2 and a province code; a zero or empty one
			// shows a toast and stops before any page opens.
			if(any.getCode()==0||"".equals(ci.getCode2())||ci.getProvinceCode()==0){
				BottomBarHolder.getInstance().showToast(this, "请选择未选项,再检索",new Object[] { "" });
				return;
			}
			// All codes go out as strings, with the typed branch text as the search name.
			b.putString("bankname", "" + any.getCode());
			b.putString("city", ci.getCode2());
			b.putString("province", "" + ci.getProvinceCode());
			b.putString("_name", edAddr.getText().toString());
			BottomBarHolder.getInstance().openPageForResult(71, b, 0x333);
		} else if (v.getId() == R.id.lin_next) {
			// The checks run in order: card number present, both entries equal after trimming,
			// then a branch chosen. The number and holder are stored in cardInfo before the branch
			// check, so they stay set if that check fails.
			if(tv_cardNbr.getText().toString().trim().equals("")){
				BottomBarHolder.getInstance().showToast(this, "请正确填写卡号",new Object[] { "" });
				return;
			}
			
			if(!tv_cardNbr.getText().toString().trim().equals(tv_confirmcardNbr.getText().toString().trim())){
				BottomBarHolder.getInstance().showToast(this, "两次输入的卡号不匹配",new Object[] { "" });
				return;
			}
			
			cardInfo.setCardNumber(tv_cardNbr.getText().toString().trim());
			// The holder name is read again from the current user in AppEnv rather than from
			// tv_holder.
			cardInfo.setCardholder(AppEnv.getInstance().user.getName());
			if(fh.getText().toString().equals("")){
				BottomBarHolder.getInstance().showToast(this, "请选择开户支行",new Object[] { "" });
				return;
			}
			cardInfo.setCardname(fh.getText().toString());
			
            Bundle b = new Bundle();
 
            b.putSerializable("cardinfo",cardInfo);
      
            BottomBarHolder.getInstance().openPage(16, b);
		}
		else if (v.getId() == R.id.skqh) {
			Bundle bb =new Bundle();
			// The result comes back under 0x311 and fills both card-number fields.
			bb.putInt("type",3);
			BottomBarHolder.getInstance().openPageForResult(35, bb, 0x311);
		}
	}

}
