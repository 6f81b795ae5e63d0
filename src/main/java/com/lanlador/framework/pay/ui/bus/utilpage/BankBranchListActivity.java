/*
 * Shows a paged list of bank branches for the bank name, province, city and optional search name
 * passed in the intent extras. onCreate reads those extras, builds the list with a hidden footer
 * and an adapter in initViews, then starts a BankBranchLoadTask. The same task runs again when a
 * page opened with request code 2336 returns result 2320. Item clicks, scrolling and the back
 * button each go to a separate listener class that receives this activity. Most fields have
 * package visibility, so classes in this package can reach them.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.BankSelectAdapter;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.ui.ExActivity;

import java.util.ArrayList;

/**
 * 支行选择页面 - 列表
 */
public class BankBranchListActivity extends ExActivity {

	private ListView branchListView; // 银行网点列表视图
	private ImageView backImage;

	PayApi payApi;

	int totalCount = 0;

	String bankName; // 银行名称
	String province; // 省份信息
	String city; // 城市信息
	/**
	 * Starts empty so it is never null, even when the "_name" extra is absent.
	 */
	String searchName = "";

	ArrayList branchList; // 银行网点列表

	BankSelectAdapter adapter;

	LinearLayout loadMoreBar; // 下部加载栏
	LinearLayout loadMoreEmptyBar;
	View footerView;

	/**
	 * Paging and search state with package visibility; this class only sets their initial values.
	 */
	int startIndex = 0;
	int scrollState;
	boolean loading;
	boolean hasSearch = false;

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("银行网点选择");

		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(new BankBranchBackListener(this));

		branchListView = (ListView) findViewById(R.id.myList);
		branchListView.setDivider(null);

		// The footer is inflated with no parent and kept GONE, so the list shows no load-more row
		// at first. It is added before setAdapter because older ListView versions reject a footer
		// added after an adapter is set.
		footerView = LayoutInflater.from(this).inflate(
				R.layout.load_more_footer_com_lanlador_framework_pay, null);
		footerView.setVisibility(View.GONE);
		branchListView.setFooterDividersEnabled(false);
		branchListView.addFooterView(footerView);

		loadMoreBar = (LinearLayout) findViewById(R.id.llyLoadMoreBar);
		loadMoreEmptyBar = (LinearLayout) findViewById(R.id.llyLoadMoreNull);

		branchList = new ArrayList();
		adapter = new BankSelectAdapter(this);
		branchListView.setAdapter(adapter);
		// The adapter is handed the same ArrayList instance held in branchList, which starts
		// empty.
		adapter.setItems(branchList);

		branchListView.setOnItemClickListener(new BankBranchItemClickListener(
				this));
		branchListView.setOnScrollListener(new BankBranchScrollListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2336 together with result code 2320 triggers a reload; every other
		// result is ignored.
		if (requestCode == 2336) {
			if (resultCode == 2320) {
				new BankBranchLoadTask(this, this,
						R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay,
						true).execute();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.utilities_unit_list_com_lanlador_framework_pay);

		// Each key is read only when present, so a missing key leaves bankName, city or province
		// null and searchName empty.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("bankname"))
				bankName = extras.getString("bankname");
			if (extras.containsKey("city"))
				city = extras.getString("city");
			if (extras.containsKey("province"))
				province = extras.getString("province");
			if (extras.containsKey("_name"))
				searchName = extras.getString("_name");
		}

		// initViews must run before the task starts so the list and adapter already exist when
		// loading begins.
		initViews();
		new BankBranchLoadTask(this, this,
				R.string.loading_com_lanlador_framework_pay,
				R.string.load_fail_com_lanlador_framework_pay, true).execute();
	}
}
