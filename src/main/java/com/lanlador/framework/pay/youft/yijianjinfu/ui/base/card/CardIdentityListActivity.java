/*
 * Shows a refreshable card list and a button that opens page 81 for a result. onCreate reads an
 * optional go_identity flag. When it is true, onCreate opens page 81 right away; otherwise it
 * starts a CardIdentityListTask to load the list into an IdentifyCardAdapter. Any activity result
 * reloads the list, and so does pull-to-refresh. showCardList and showNoData switch between the
 * list and the empty view.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;
import com.lanlador.framework.pay.youft.yijianjinfu.adapter.IdentifyCardAdapter;
import com.lanlador.framework.ui.ExActivity;
import com.lanlador.framework.widget.RefreshListener;
import com.lanlador.framework.widget.ScrollUpdateListView;

public class CardIdentityListActivity extends ExActivity implements
        View.OnClickListener, RefreshListener {
    PayApi cardHelper;
    IdentifyCardAdapter cardAdapter;
    private TextView titleText;
    private ScrollUpdateListView cardListView;
    private ImageView backButton;
    private View buyButton;
    private LinearLayout noDataLayout;
    /**
     * Read from the go_identity extra, and false when that extra is absent.
     */
    private boolean goIdentity = false;

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("卡认证");
        Bundle bundle = getIntent().getExtras();
        if ((bundle != null) && (bundle.containsKey("title"))) {
            titleText.setText(bundle.getString("title"));
        }
        titleText.setText("银行卡认证");
        cardListView = (ScrollUpdateListView) findViewById(R.id.lvCard);
        cardAdapter = new IdentifyCardAdapter(this);
        cardListView.setAdapterWithTimestamp(cardAdapter);
        cardListView.setOnRefreshListener(this);
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        buyButton = findViewById(R.id.tv_buy);
        buyButton.setVisibility(View.VISIBLE);
        buyButton.setOnClickListener(this);
        noDataLayout = ((LinearLayout) findViewById(R.id.noData));
    }

    /**
     * Each call starts a new task, so repeated refreshes are not merged.
     */
    private void loadCardList() {
        new CardIdentityListTask(this, this,
                R.string.loading_com_lanlador_framework_pay,
                R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
    }

    /**
     * The two views are shown one at a time, since this pair always sets opposite visibilities.
     */
    final void showCardList() {
        cardListView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    final void showNoData() {
        cardListView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int paramInt1, int paramInt2,
                                    Intent paramIntent) {
        // Reloads on every returning result, whatever the request or result code. Coming back from
        // page 81, whether it was opened by the buy button or by go_identity, therefore refreshes
        // the list.
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        loadCardList();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
            return;
        }
        if (view.getId() == R.id.tv_buy) {
            BottomBarHolder.getInstance().openPageForResult(81, null, 0);
            return;
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.card_identity_list_com_lanlador_framework_pay);
        Bundle localBundle = getIntent().getExtras();
        if (localBundle != null && localBundle.containsKey("go_identity")) {
            goIdentity = localBundle.getBoolean("go_identity");
        }
        initViews();
        // With go_identity true the list is not loaded here, so the first load happens when page
        // 81 returns.
        if (this.goIdentity) {
            BottomBarHolder.getInstance().openPageForResult(81, null, 0);
        } else {
            loadCardList();
        }
    }

    @Override
    public void onRefresh(View paramView) {
        loadCardList();
        // Marks the refresh finished right after starting the load, not when the task completes.
        this.cardListView.refreshComplete();
    }
}
