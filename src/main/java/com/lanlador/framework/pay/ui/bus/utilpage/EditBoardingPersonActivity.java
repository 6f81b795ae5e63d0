/*
 * Screen for adding or editing a traveller's name and identity document. onCreate reads the
 * "neworedit" extra (0 means a new entry, anything else means edit), and for an edit it also reads
 * the Passenger that was passed in; initViews fills the form from that Passenger. The index types,
 * 0 to 2, picks a label from typess, and the choice dialog changes it; stored ID code 9 maps to
 * index 2 and back again. Saving checks the fields and writes the passenger to PayDatabase, and
 * only in edit mode 1 does it return the passenger with result code 274.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.Passenger;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.util.IdCardUtils;

public class EditBoardingPersonActivity extends ExActivity implements
        OnClickListener {
    private ImageView back;
    private TextView title;
    private EditText ed_name;
    private EditText ed_credentials;
    private LinearLayout lin_shousuo;
    private LinearLayout lin_type;
    TextView tv_idtype;
    /**
     * Kept as a field so that initViews can read the launch extras after onCreate has stored it.
     */
    private Intent intent;
    private Passenger airperson;
    private int neworedit = 0;// 0为新增 1为编辑
    private PayDatabase payDatabase;
    private InputMethodManager imm;
    // 证件类型
    int types;
    /**
     * Labels indexed by types; index 2 stands for stored ID type code 9.
     */
    String[] typess = { "身份证", "护照", "其它" };

    private void initViews() {
        back = (ImageView) findViewById(R.id.img_back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.tv_title);
        ed_name = (EditText) findViewById(R.id.et_name);
        ed_credentials = (EditText) findViewById(R.id.ed_credentials);
        lin_shousuo = (LinearLayout) findViewById(R.id.lin_shousuo);
        lin_type = (LinearLayout) findViewById(R.id.lin_selecttype);
        tv_idtype = (TextView) findViewById(R.id.tv_idtype);

        lin_type.setOnClickListener(this);
        lin_shousuo.setOnClickListener(this);
        // Only the presence of the "trian" key matters, not its value; when it is present, the
        // title and hint use passenger wording.
        if (neworedit == 0) {
            title.setText(getResources().getString(R.string.newdengjiren_com_lanlador_framework_pay));
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("trian")) {
                ed_name.setHint("请输入乘客姓名");
                title.setText("新增乘客");
            }
        } else {

            // Stored type 9 is shown as index 2. Any other stored type is used directly as the
            // index into typess, so it has to be 0 or 1.
            if (airperson.getIDtype() == 9) {
                types = 2;
            } else {
                types = airperson.getIDtype();
            }
            title.setText(getResources().getString(R.string.editdengjiren_com_lanlador_framework_pay));
            ed_name.setText(airperson.getName());
            tv_idtype.setText(typess[types]);
            ed_credentials.setText(airperson.getIdentity());

            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("trian")) {
                ed_name.setHint("请输入乘客姓名");
                title.setText("编辑乘客");
            }

        }
        // Forces the soft keyboard open so the name field can be typed in at once.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(ed_name, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

    private void showBindChoiceDialog() {

        // Preselects the current types index; the picked index is passed to an
        // EditBoardingPersonDialogListener that holds this activity.
        new AlertDialog.Builder(this).setTitle("选择证件类型").setInverseBackgroundForced(false)
                .setSingleChoiceItems(typess, types, new EditBoardingPersonDialogListener(this))
                .show();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            // Hides the keyboard before leaving. peekDecorView can return null, and the null check
            // keeps getWindowToken from being called on null.
            if (imm.isActive()) {
                View view = getWindow().peekDecorView();
                // 隐藏软键盘
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            finish();
        } else if (v.getId() == R.id.lin_shousuo) {
            if (imm.isActive()) {
                View view = getWindow().peekDecorView();
                // 隐藏软键盘
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            // The blank checks use trimmed text, but the name and identity are saved with their
            // original whitespace.
            if (ed_name.getText().toString().trim().equals("") || ed_credentials.getText().toString().trim().equals("")) {
                Toast.makeText(this, "请完整的填写信息", Toast.LENGTH_LONG).show();
            } else {

                airperson.setName(ed_name.getText().toString());
                // Only ID cards (index 0) are checked with IdCardUtils; passports and other types
                // are saved as typed.
                if (types == 0) {
                    if (IdCardUtils.isValidIdNumber(ed_credentials.getText()
                            .toString().trim())) {

                        airperson.setIdentity(ed_credentials.getText().toString());
                        airperson.setIDtype(types);
                        // saveRegisterPerson is called for both new and edited entries; only edit
                        // mode sends the passenger back to the caller.
                        payDatabase.saveRegisterPerson(airperson);
                        if (neworedit == 1) {
                            Intent intents = new Intent();
                            intents.putExtra("airperson", airperson);
                            setResult(274, intents);
                        }
                        finish();
                    } else {
                        UiEnv.getInstance().showToast(this, "请输入正确的身份证号码",
                                "");
                    }
                } else if (types == 1) {
                    airperson.setIdentity(ed_credentials.getText().toString());
                    airperson.setIDtype(types);
                    payDatabase.saveRegisterPerson(airperson);

                    if (neworedit == 1) {
                        Intent intents = new Intent();
                        intents.putExtra("airperson", airperson);
                        setResult(274, intents);
                    }
                    finish();
                } else if (types == 2) {
                    airperson.setIdentity(ed_credentials.getText().toString());
                    // Index 2 is saved as code 9, which reverses the mapping in initViews.
                    airperson.setIDtype(9);
                    payDatabase.saveRegisterPerson(airperson);
                    if (neworedit == 1) {
                        Intent intents = new Intent();
                        intents.putExtra("airperson", airperson);
                        setResult(274, intents);
                    }
                    finish();
                }

            }
        } else if (v.getId() == R.id.lin_selecttype) {
            showBindChoiceDialog();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_boarding_person_com_lanlador_framework_pay);
        intent = getIntent();
        // If the extra is missing it defaults to 0, which is a new entry.
        neworedit = intent.getIntExtra("neworedit", 0);
        airperson = new Passenger();
        // Any non-zero mode replaces the blank Passenger with the one passed in. That extra must
        // be present, because initViews and the save path read it.
        if (neworedit != 0) {

            airperson = (Passenger) intent
                    .getSerializableExtra("airperson");
        }

        // Created before the first click can happen, because the save path writes through it.
        payDatabase = new PayDatabase(this);
        initViews();

    }

}
