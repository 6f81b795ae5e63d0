/*
 * Shows the saved credit cards in a list and returns the tapped one to its caller. onCreate opens
 * PayDatabase, wires the views and the item click listener, and reads an optional preselected card
 * from the "xyk" extra. It then starts BankcardListLoadTask, which fills bankCards and the
 * adapter. The package-visible fields are the state shared with that task and with
 * BankcardItemClickListener.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.repaycredit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.BankCardAdapter;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.pay.ui.ExActivity;

import java.util.List;

public class RepayCreditBankcardListActivity extends ExActivity implements
        View.OnClickListener
{

    private ImageView backView;

    private TextView titleView;

    private ListView listView;

    /**
     * Must exist before setupList starts the load task, which reads it.
     */
    PayDatabase cardStore;

    /** 从该页面的请求方获取的意图 */
    Intent requestIntent;

    BankCardAdapter adapter;

    List bankCards;

    BankCard selectedCard;

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.img_back)
        {
            finish();
        }
    }

    private void setupList()
    {
        adapter = new BankCardAdapter(this);
        listView.setAdapter(adapter);
        new BankcardListLoadTask(this, this,
                R.string.loading_com_lanlador_framework_pay,
                R.string.load_fail_com_lanlador_framework_pay, true).execute(new String[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_getfund_bankcard_list_com_lanlador_framework_pay);
        cardStore = new PayDatabase(this);
        initViews();

        // The incoming intent is reused as the result intent, so any extras the caller sent come
        // back along with the chosen card.
        requestIntent = getIntent();
        Bundle bundle = requestIntent.getExtras();
        if (bundle != null)
        {
            if (bundle.containsKey("xyk"))
            {
                // Read before setupList so the loaded list can mark the matching card.
                selectedCard = (BankCard) bundle.getSerializable("xyk");
            }
        }
        setupList();
    }

    private void initViews()
    {
        backView = (ImageView) findViewById(R.id.img_back);
        backView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.cyxyk_com_lanlador_framework_pay));
        listView = (ListView) findViewById(R.id.list_zzhk);
        listView.setOnItemClickListener(new BankcardItemClickListener(this));
        
    }

}
