/*
 * Runs the device-type picker. Tile lin_type2 maps to 12, lin_type4 to 22, lin_type5 to 32 and
 * lin_type6 to 14; tapping a tile highlights it and records the type. Submit needs a non-zero
 * type. It then stores the type in PayPreferences when the remember box is ticked, or 0 when it is
 * not, and sets PayConfig.deviceType. Depending on fromAct it may open another page before
 * finishing. The preselected type comes from the type extra, and the box's initial state comes
 * from PayPreferences.
 */
package com.lanlador.framework.pay.ui.base.device;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.ui.ExActivity;

/**
 * Lets the user pick one of four device types: 12, 22, 32 or 14. The choice is stored in
 * PayConfig.deviceType, and can optionally be remembered.
 */
public class SelectDeviceTypeActivity extends ExActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView backButton;
    private LinearLayout type2Layout = null;
    private LinearLayout type4Layout = null;
    private LinearLayout type5Layout = null;
    private LinearLayout type6Layout = null;
    /**
     * Checked at start whenever the stored remembered type is non-zero.
     */
    private CheckBox cardCheckBox;
    private PayPreferences deviceSettings;
    private TextView submitButton;

    private TextView device2Text = null;
    private TextView device4Text = null;
    private TextView device5Text = null;
    private TextView device6Text = null;

    /**
     * 0 means nothing is picked yet; the type extra can preset it to any value, even one with no
     * tile.
     */
    private int deviceType;
    /**
     * Becomes 1 when extras exist without fromAct and stays 0 when there are no extras, a case
     * noExtras guards.
     */
    private int fromAct;
    /**
     * True only when launched with no extras at all; submit then opens no page.
     */
    private boolean noExtras = false;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        // The back image is hidden and onKeyDown swallows the back key, so the only way to leave
        // is submitting a chosen type.
        backButton.setVisibility(View.INVISIBLE);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("选择设备类型");

        type2Layout = (LinearLayout) findViewById(R.id.lin_type2);
        type4Layout = (LinearLayout) findViewById(R.id.lin_type4);
        type5Layout = (LinearLayout) findViewById(R.id.lin_type5);
        type6Layout = (LinearLayout) findViewById(R.id.lin_type6);

        device2Text = (TextView) findViewById(R.id.tv_device2);
        device4Text = (TextView) findViewById(R.id.tv_device4);
        device5Text = (TextView) findViewById(R.id.tv_device5);
        device6Text = (TextView) findViewById(R.id.tv_device6);

        cardCheckBox = (CheckBox) findViewById(R.id.cbirember);
        submitButton = (TextView) findViewById(R.id.btnSubmit);

        type2Layout.setOnClickListener(this);
        type4Layout.setOnClickListener(this);
        type5Layout.setOnClickListener(this);
        type6Layout.setOnClickListener(this);

        cardCheckBox.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Needs deviceSettings, which is why onCreate creates PayPreferences before calling
        // initViews.
        if (deviceSettings.getRember() != 0) {
            cardCheckBox.setChecked(true);
        }
    }

    // Highlights the tile of the given device type and resets the others
    private void updateTypeSelection(int correctDeviceType) {
        // Each tile is set on its own, so a value matching none of 12, 22, 32 and 14, such as 0,
        // resets all four tiles.
        if (correctDeviceType == 12) {
            type2Layout.setBackgroundResource(R.color.c_yf);
        } else {
            type2Layout.setBackgroundResource(R.color.c_b);
        }

        device2Text.setTextAppearance(this, (correctDeviceType == 12) ? R.style.TextAppear_Theme_Size18_c_ffffff_com_lanlador_framework_pay
                : R.style.TextAppear_Theme_Size18_c_l_com_lanlador_framework_pay);

        if (correctDeviceType == 22) {
            type4Layout.setBackgroundResource(R.color.c_yf);
        } else {
            type4Layout.setBackgroundResource(R.color.c_b);
        }

        device4Text.setTextAppearance(this, (correctDeviceType == 22) ? R.style.TextAppear_Theme_Size18_c_ffffff_com_lanlador_framework_pay
                : R.style.TextAppear_Theme_Size18_c_l_com_lanlador_framework_pay);

        if (correctDeviceType == 32) {
            type5Layout.setBackgroundResource(R.color.c_yf);
        } else {
            type5Layout.setBackgroundResource(R.color.c_b);
        }

        device5Text.setTextAppearance(this, (correctDeviceType == 32) ? R.style.TextAppear_Theme_Size18_c_ffffff_com_lanlador_framework_pay
                : R.style.TextAppear_Theme_Size18_c_l_com_lanlador_framework_pay);

        if (correctDeviceType == 14) {
            type6Layout.setBackgroundResource(R.color.c_yf);
        } else {
            type6Layout.setBackgroundResource(R.color.c_b);
        }

        device6Text.setTextAppearance(this, (correctDeviceType == 14) ? R.style.TextAppear_Theme_Size18_c_ffffff_com_lanlador_framework_pay
                : R.style.TextAppear_Theme_Size18_c_l_com_lanlador_framework_pay);
    }

    @Override
    public void onClick(View v) {
        // The checkbox also routes here but matches no branch, so ticking it only changes its
        // checked state, which submit reads later.
        if (v.getId() == R.id.lin_type6) {
            updateTypeSelection(14);
            deviceType = 14;
        } else if (v.getId() == R.id.lin_type2) {
            updateTypeSelection(12);
            deviceType = 12;
        } else if (v.getId() == R.id.lin_type4) {
            updateTypeSelection(22);
            deviceType = 22;
        } else if (v.getId() == R.id.lin_type5) {
            updateTypeSelection(32);
            deviceType = 32;
        } else if (v.getId() == R.id.btnSubmit) {
            // 0 means no tile was tapped and no type extra was given.
            if (deviceType == 0) {
                UiEnv.getInstance().showToast(this, "请选择一款设备", new Object[]{""});
            } else {
                if (cardCheckBox.isChecked()) {
                    deviceSettings.setRember(deviceType);
                } else {
                    deviceSettings.setRember(0);
                }

                PayConfig.deviceType = deviceType;

                // A launch without extras, or fromAct 30, finishes without opening a page;
                // otherwise fromAct is used directly as the page id, for example 1 when the extras
                // lacked fromAct.
                if (!noExtras && fromAct != 30) {
                    UiEnv.getInstance().openPage(fromAct, null);
                }

                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_device_type_com_lanlador_framework_pay);

        deviceSettings = new PayPreferences(this);

        initViews();

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            if (extras.containsKey("type")) {
                deviceType = extras.getInt("type");
            }

            if (extras.containsKey("fromAct")) {
                fromAct = extras.getInt("fromAct");
            } else {
                fromAct = 1;
            }
        } else {
            this.noExtras = true;
        }

        // Runs after the extras are read so that a type extra preselects its tile.
        updateTypeSelection(deviceType);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;

        // Consumes the back key without finishing, so the key does nothing on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }
}
