/*
 * Lists the user's cards and lets them start card authentication. onCreate reads the go_identity
 * and price extras and builds the views, then either opens page 81 at once or loads the list with
 * CardBankListTask. Every return through onActivityResult reloads the list, whatever its request
 * and result codes. Coming back from page 81, whether it was opened at start or by the auth
 * button, therefore shows a fresh list, and pull-to-refresh reloads it the same way.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CardStatus;
import com.lanlador.framework.pay.youft.adapter.CardListAdapter;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.widget.RefreshListener;
import com.lanlador.framework.widget.ScrollUpdateListView;

import java.util.ArrayList;
import java.util.List;

public class CardNoIdentityListActivity extends ExActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,RefreshListener {
	CardListAdapter cardAdapter;
	private TextView titleView;
	private ScrollUpdateListView cardListView;
	private ImageView backView;
	private TextView authView;
	private boolean goIdentity=false;
	
	
	List cardList = new ArrayList();
	PayApi payApi;
	String price;

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("卡验证后可进行D+0提现交易");
		// The fixed title is shown unless the launching intent supplies a title extra, which
		// replaces it.
		Bundle para = getIntent().getExtras();
		if (para != null && para.containsKey("title"))
			titleView.setText(para.getString("title"));

		cardListView = (ScrollUpdateListView) findViewById(R.id.lvCard);
		cardAdapter = new CardListAdapter(this);
		cardListView.setAdapterWithTimestamp(cardAdapter);
		cardListView.setOnRefreshListener(this);
		backView = (ImageView) findViewById(R.id.img_back);
		backView.setOnClickListener(this);
		// The tv_buy view serves as the auth button here: it gets the auth label, is made visible
		// and is routed to onClick.
		authView = (TextView) findViewById(R.id.tv_buy);
		authView.setText("认证");
		authView.setVisibility(View.VISIBLE);
		authView.setOnClickListener(this);
	}

	private void loadCardList() {
		CardBankListTask task = new CardBankListTask(
				this,
				this,
				R.string.loading_com_lanlador_framework_pay,
				R.string.load_fail_com_lanlador_framework_pay);
		task.execute(new String[0]);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		this.loadCardList();
	}

	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		} else if (v.getId() == R.id.tv_buy) {
			UiEnv.getInstance().openPageForResult(81, null, 0);
		}
		
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_no_identity_list_com_lanlador_framework_pay_youft);
		// getExtras is dereferenced without a null check, so this screen expects to be started
		// with an extras bundle.
		Bundle para = getIntent().getExtras();
		
		if (para.containsKey("go_identity")) {
			goIdentity = para.getBoolean("go_identity");
		}
		
		if (para.containsKey("price")) {
			price = para.getString("price");
			Log.i("传过来的：", price);
		}
		
		initViews();
		if(goIdentity){
			UiEnv.getInstance().openPageForResult(81, null, 0);
		}else{
			loadCardList();
		}
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions are shifted by one, so row 1 maps to cardList index 0. The tapped card's
		// number goes to a new instance of this activity as the cardNo extra.
		CardStatus card = (CardStatus) this.cardList.get(position - 1);
		
		Intent intent = new Intent(this, CardNoIdentityListActivity.class);
		intent.putExtra("cardNo", card.getCardNo());
		startActivity(intent);

	}

	@Override
	public void onRefresh(View view) {
		loadCardList();
		// refreshComplete runs as soon as loadCardList returns, right after the task is started.
		cardListView.refreshComplete();
		
	}
}
