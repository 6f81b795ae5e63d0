/*
 * Lets the user pick a device type code, 14, 25 or 17, by tapping its row; updateTypeSelection
 * highlights the choice and selectedType holds it. Submitting stores the code in
 * PayConfig.deviceType and saves it to PayPreferences when the remember box is ticked, or 0
 * otherwise. Submit may then open the page named by fromAct, and it finishes the screen. onCreate
 * reads fromAct from the extras and preselects 17 with remembering ticked. The back key is
 * consumed while the back icon is hidden.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.device;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.ui.ExActivity;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

public class SelectDeviceTypeActivity extends ExActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView titleText;
    private LinearLayout type2Layout;
    private LinearLayout type4Layout;
    private LinearLayout type5Layout;
    private LinearLayout type6Layout;
    private LinearLayout type9Layout;
    private TextView device2Text;
    private TextView device4Text;
    private TextView device5Text;
    private TextView device6Text;
    private TextView device9Text;
    private ImageView type9Choose;
    private TextView submitButton;
    private CheckBox rememberCheck;
    private PayPreferences deviceConfig;
    /**
     * Set when the intent has no extras; submit then finishes without opening another page.
     */
    private boolean noExtras = false;
    private int selectedType;
    /**
     * Page id to open after submit; it is 1 when the extras lack fromAct and 0 when there are no
     * extras.
     */
    private int fromAct;

    private void initViews() {
        backImage = (ImageView) this.findViewById(R.id.img_back);
        // Both branches hide the back icon, and fromAct is still 0 here because onCreate reads the
        // extras after this call, so onKeyDown consumes the back key.
        if(fromAct == 30) {
            backImage.setVisibility(View.INVISIBLE);
        }else{
            backImage.setVisibility(View.INVISIBLE);
        }
        titleText = (TextView) this.findViewById(R.id.tv_title);
        titleText.setText("选择设备类型");

        type2Layout = (LinearLayout) this.findViewById(R.id.lin_type2);
        type4Layout = (LinearLayout) this.findViewById(R.id.lin_type4);
        type5Layout = (LinearLayout) this.findViewById(R.id.lin_type5);
        type6Layout = (LinearLayout) this.findViewById(R.id.lin_type6);
        type9Layout = (LinearLayout) this.findViewById(R.id.lin_type9);

        device2Text = (TextView) this.findViewById(R.id.tv_device2);
        device4Text = (TextView) this.findViewById(R.id.tv_device4);
        device5Text = (TextView) this.findViewById(R.id.tv_device5);
        device6Text = (TextView) this.findViewById(R.id.tv_device6);
        device9Text = (TextView) this.findViewById(R.id.tv_device9);

        rememberCheck = (CheckBox) this.findViewById(R.id.cbirember);
        submitButton = (TextView) this.findViewById(R.id.btnSubmit);

        type2Layout.setOnClickListener(this);
        type4Layout.setOnClickListener(this);
        type5Layout.setOnClickListener(this);
        type6Layout.setOnClickListener(this);
        type9Layout.setOnClickListener(this);
        
        type9Choose = (ImageView) this.findViewById(R.id.iv_type9_choose);

        rememberCheck.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Each row that has a code is redrawn on every call, which clears the previous choice: 14
     * highlights the type6 row, resets type4 and hides the type9 check mark.
     */
    private void updateTypeSelection(int type) {
        type4Layout.setBackgroundResource(type == 25 ? R.color.c_yf : R.color.c_b);
        device4Text.setTextAppearance(this, type == 25 ? R.style.TextAppear_Theme_Size18_c_ffffff_com_lanlador_framework_pay : R.style.TextAppear_Theme_Size18_c_l_com_lanlador_framework_pay);

        type6Layout.setBackgroundResource(type == 14 ? R.color.c_yf : R.color.c_b);
        device6Text.setTextAppearance(this, type == 14 ? R.style.TextAppear_Theme_Size18_c_ffffff_com_lanlador_framework_pay : R.style.TextAppear_Theme_Size18_c_l_com_lanlador_framework_pay);



        type9Choose.setVisibility(type==17?View.VISIBLE:View.GONE);
        // Both branches pick the same style, so only the check mark shows whether 17 is chosen.
        device9Text.setTextAppearance(this, type == 17 ? R.style.TextAppear_Theme_Size18_c_l_com_lanlador_framework_pay : R.style.TextAppear_Theme_Size18_c_l_com_lanlador_framework_pay);


    }

    @Override
    public void onClick(View v) {
        
        // Only these three rows and submit have branches; the type2 and type5 rows and the
        // checkbox reach onClick with no effect, though the checkbox still toggles itself.
        if (v.getId() == R.id.lin_type6) {
            updateTypeSelection(14);
            selectedType = 14;
        }else if (v.getId() == R.id.lin_type4) {
            updateTypeSelection(25);
            selectedType = 25;
        }else if (v.getId() == R.id.lin_type9) {
        	updateTypeSelection(17);
            selectedType = 17;
        }else if (v.getId() == R.id.btnSubmit) {
            // A value of 0 means no type has been chosen.
            if (selectedType==0) {
                UiEnv.getInstance().showToast(this,"请选择一款设备",new Object[]{""});
            }else{
                if(rememberCheck.isChecked()){
                    deviceConfig.setRember(selectedType);
                }else{
                    deviceConfig.setRember(0);
                }
                PayConfig.deviceType = selectedType;
                // Another page opens only when the intent had extras and fromAct is not 30;
                // otherwise the screen just closes.
                if (noExtras == false && fromAct != 30) {
                    UiEnv.getInstance().openPage(fromAct, null);
                }
                this.finish();
            }
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.select_device_type);
        deviceConfig = new PayPreferences(this);
        this.initViews();
        Bundle b = this.getIntent().getExtras();
        if(b != null) {
            if (b.containsKey("type")) {
                selectedType = b.getInt("type");
            } 
            if (b.containsKey("fromAct")) {
                fromAct = b.getInt("fromAct");
            }else{
                fromAct = 1;
            }

        }else{
            noExtras = true;
        }
        // These lines override any "type" extra read above, so the screen always opens with 17
        // chosen and remembering ticked.
        rememberCheck.setChecked(true);
        updateTypeSelection(17);
        selectedType = 17;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key acts normally only while the back icon is visible; other keys always
            // take the default path.
            if(backImage.getVisibility() == View.VISIBLE){
                return super.onKeyDown(keyCode, event);
            }
            else{
                return true;//返回true，屏蔽back键默认行为
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
