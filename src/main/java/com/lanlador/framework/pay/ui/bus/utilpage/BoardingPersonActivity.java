/*
 * Lets the user choose passengers (personType 0) or a single contact (any other type) from a
 * stored list and returns the choice to the caller. onCreate reads the type and the passengers
 * already added from the intent. initViews sets the titles and labels for the mode, and loadData
 * creates the database, the adapter and a BoardingPersonLoadTask. The add-new row opens an edit
 * page for result with request code 290, and the list reloads on return. The confirm row checks
 * the selection and finishes with result 275 (a passenger list) or 305 (one contact).
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.framework.pay.adapter.PersonAdapter;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.Passenger;
import com.lanlador.framework.pay.ui.ExActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 登机人管理
 */
public class BoardingPersonActivity extends ExActivity implements
		View.OnClickListener {

	private TextView titleView;
	private ImageView backImage;

	private TextView addNewView;
	private TextView commonView;

	ListView personListView;

	private LinearLayout addNewLayout, searchLayout;

	PayDatabase personStore;

	PersonAdapter adapter;
	private Context context;
	private Intent intent;
	/**
	 * Assigned in initViews only in passenger mode; onClick reads it to forward the "trian" extra
	 * to the add page.
	 */
	private Bundle extras;

	/** 类型，0 登机人，非0 联系人 */
	int personType;

	/** 当前可选登机人列表 */
	ArrayList personList;
	/** 联系人列表 */
	ArrayList contactList;
	/** 选中联系人位置 */
	int selectedIndex = -1;
	/** 已添加的登机人列表 */
	ArrayList boardingList;

	/**
	 * Sets the select flag on each person whose id equals the id of any entry in selectedPersons.
	 * The objects are changed in place and the same list is returned. For example, persons with
	 * ids 1, 2 and 3 and selected ids 2 and 9 mark only the person with id 2. A null
	 * selectedPersons returns the list untouched, and flags that are already true are never
	 * cleared.
	 */
	final ArrayList markSelected(ArrayList persons, ArrayList selectedPersons) {
		if (selectedPersons != null) {
			for (int i = 0; i < persons.size(); i++) {
				for (int j = 0; j < selectedPersons.size(); j++) {
					if (((Passenger) selectedPersons.get(j)).getId() == ((Passenger) persons
							.get(i)).getId()) {
						((Passenger) persons.get(i)).setSelect(true);
						// Stops scanning the selected list as soon as this person has a match.
						break;
					}
				}
			}
			return persons;
		} else {
			return persons;
		}

	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);

		addNewView = (TextView) findViewById(R.id.tv_xinzeng);
		commonView = (TextView) findViewById(R.id.tv_cangyong);

		addNewLayout = (LinearLayout) findViewById(R.id.lin_xinzeng);
		searchLayout = (LinearLayout) findViewById(R.id.lin_shousuo);

		addNewLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);

		if (personType == 0) {
			titleView.setText(getResources().getString(
					R.string.addperson_com_lanlador_framework_pay));
			addNewView.setText(getResources().getString(
					R.string.xinzendjr_com_lanlador_framework_pay));
			commonView.setText(getResources().getString(
					R.string.changyperson_com_lanlador_framework_pay));

			extras = intent.getExtras();
			if (extras != null) {
				// In passenger mode, a "trian" extra swaps in the alternative _1 title and label
				// strings.
				if (extras.containsKey("trian")) {
					titleView
							.setText(getResources()
									.getString(
											R.string.addperson_1_com_lanlador_framework_pay));
					addNewView.setText(getResources().getString(
							R.string.xinzendjr_1_com_lanlador_framework_pay));
					commonView.setText(getResources().getString(
							R.string.changyperson_1_com_lanlador_framework_pay));
				}
			}
		} else {
			titleView.setText(getResources().getString(
					R.string.xuanqulianxir_com_lanlador_framework_pay));
			addNewView.setText(getResources().getString(
					R.string.xinzenlxr_com_lanlador_framework_pay));
			commonView.setText(getResources().getString(
					R.string.cangyonglxr_com_lanlador_framework_pay));
		}

		personListView = (ListView) findViewById(R.id.lv_personlist);
	}

	private void loadData() {
		// PayDatabase is built from context, so onCreate must assign context before loadData runs.
		personStore = new PayDatabase(context);
		adapter = new PersonAdapter(this);
		personListView.setAdapter(adapter);
		// The mode is the same personType value, so the adapter renders passenger or contact rows
		// to match the page.
		adapter.setMode(personType);

		new BoardingPersonLoadTask(this).execute();

		personListView
				.setOnItemClickListener(new BoardingPersonItemClickListener(
						this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 从新增登机人或联系人页面返回后刷新列表
		if (requestCode == 290) {
			new BoardingPersonLoadTask(this).execute();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back)
			finish();
		else if (v.getId() == R.id.lin_xinzeng) {
			if (personType == 0) {
				// This local bundle shadows the extras field; the field only supplies the optional
				// "trian" value.
				Bundle extras = new Bundle();
				if (this.extras != null) {
					if (this.extras.containsKey("trian"))
						extras.putString("trian", this.extras.getString("trian"));
				}

				extras.putInt("neworedit", 0);
				UiEnv.getInstance().openPageForResult(63, extras, 290);
			} else {
				Bundle extras = new Bundle();
				extras.putInt("neworedit", 0);
				UiEnv.getInstance().openPageForResult(64, extras, 290);
			}
		} else if (v.getId() == R.id.lin_shousuo) {
			if (personType == 0) {
				// A null or empty person list prompts the user to add a passenger instead of
				// confirming.
				if (personList != null && personList.size() >= 1) {
					ArrayList select = new ArrayList();
					for (int i = 0; i < personList.size(); i++) {
						if (((Passenger) personList.get(i)).isSelect()) {
							select.add((Passenger) personList.get(i));
						}
					}

					// Only one to five marked passengers can be returned. Six marked shows a toast
					// and keeps the page open, and so does zero.
					if (select.size() > 5) {
						UiEnv.getInstance()
								.showToast(this, "登机人最多只能选5个", new Object[] { "" });
						return;
					} else if (select.size() < 1) {
						UiEnv.getInstance().showToast(this, "请选择登机人", new Object[] { "" });
						return;
					}

					Intent n = new Intent();
					n.putExtra("dengjirenlist", select);
					setResult(275, n);
					finish();
				} else {
					UiEnv.getInstance().showToast(this, "请新增登机人", new Object[] { "" });
				}
			} else {

				// selectedIndex stays -1 until a contact is picked, so confirming without a pick
				// only shows a toast.
				if (selectedIndex != -1) {
					Intent n = new Intent();
					n.putExtra("airperson",
							(Serializable) contactList.get(selectedIndex));
					setResult(305, n);
					finish();
				} else {
					UiEnv.getInstance().showToast(this, "请选择联系人", new Object[] { "" });
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boarding_person_com_lanlador_framework_pay);

		context = this;

		intent = getIntent();
		// A missing "persontype" extra defaults to 0, which is passenger mode.
		personType = intent.getIntExtra("persontype", 0);

		// Null when the caller passed no list under this key.
		boardingList = (ArrayList) intent.getSerializableExtra("dengjirenlist");

		initViews();
		loadData();
	}
}
