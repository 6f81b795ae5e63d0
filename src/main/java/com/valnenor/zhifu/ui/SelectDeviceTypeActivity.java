/*
 * Lets the user pick a device type (14, 25 or 114) and optionally remember it. onCreate reads the
 * incoming type and fromAct extras. A nonzero type remembered in PayPreferences then overrides
 * them and checks the default box. The option rows update the check icons and selectedType.
 * Confirm saves the remembered type, sets PayConfig.deviceType, may open the source page, and
 * closes. The back button stays hidden, and the back key is consumed while it is hidden.
 */
package com.valnenor.zhifu.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnenor.zhifu.R;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.ui.ExActivity;

public class SelectDeviceTypeActivity extends ExActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleText;
    private LinearLayout firstOptionLayout;
    private LinearLayout secondOptionLayout;
    private LinearLayout thirdOptionLayout;
    private LinearLayout fourthOptionLayout;
    private LinearLayout fifthOptionLayout;
    private TextView firstOptionLabel;
    private TextView secondOptionLabel;
    private TextView thirdOptionLabel;
    private TextView fourthOptionLabel;
    private TextView fifthOptionLabel;
    private CheckBox defaultCheckBox;
    private TextView confirmButton;
    private ImageView type14CheckIcon;
    private ImageView type114CheckIcon;
    private ImageView type25CheckIcon;
    private PayPreferences payHelper;
    /**
     * Page to open after confirming. It is 1 when the extras lack fromAct.
     */
    private int sourceAction;
    /**
     * 0 means no type has been chosen, and confirm rejects that.
     */
    private int selectedType;
    /**
     * True when the activity started with no extras. In that case confirm only closes the screen.
     */
    private boolean launchedDirectly = false;

    private void initViews() {
        this.backButton = (ImageView) findViewById(R.id.cashier_back_btn);
        // Both branches hide the back button (4 is View.INVISIBLE), and onKeyDown consumes the
        // back key while it is hidden.
        if (this.sourceAction == 30) {
            this.backButton.setVisibility(4);
        } else {
            this.backButton.setVisibility(4);
        }
        this.titleText = (TextView) findViewById(R.id.cashier_title_text);
        this.titleText.setText("选择设备类型");
        this.firstOptionLayout = (LinearLayout) findViewById(R.id.set_device_fl_pos);
        this.secondOptionLayout = (LinearLayout) findViewById(R.id.set_device_fl_rfdeuce);
        this.thirdOptionLayout = (LinearLayout) findViewById(R.id.set_device_fl_netdevice);
        this.fourthOptionLayout = (LinearLayout) findViewById(R.id.set_device_fl_wposorphone);
        this.fifthOptionLayout = (LinearLayout) findViewById(R.id.set_device_fl_daoqiche);
        this.firstOptionLabel = (TextView) findViewById(R.id.set_device_tv_pos);
        this.secondOptionLabel = (TextView) findViewById(R.id.set_device_tv_rfdeuce);
        this.thirdOptionLabel = (TextView) findViewById(R.id.set_device_tv_netdevice);
        this.fourthOptionLabel = (TextView) findViewById(R.id.set_device_tv_wposorphone);
        this.fifthOptionLabel = (TextView) findViewById(R.id.set_device_tv_daoqiche);
        this.defaultCheckBox = (CheckBox) findViewById(R.id.set_device_cb_default);
        this.confirmButton = (TextView) findViewById(R.id.cashier_confirm);
        // onClick reacts to the second, fourth and fifth rows. Clicks on the other rows match no
        // branch.
        this.firstOptionLayout.setOnClickListener(this);
        this.secondOptionLayout.setOnClickListener(this);
        this.thirdOptionLayout.setOnClickListener(this);
        this.fourthOptionLayout.setOnClickListener(this);
        this.fifthOptionLayout.setOnClickListener(this);
        this.type14CheckIcon = (ImageView) findViewById(R.id.set_device_img_wposorphone);
        this.type114CheckIcon = (ImageView) findViewById(R.id.set_device_img_daoqiche);
        this.type25CheckIcon = (ImageView) findViewById(R.id.set_device_img_rfdeuce);
        this.defaultCheckBox.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
    }

    /**
     * Shows the check icon for the matching type among 25, 14 and 114, hides the others, and
     * resets the three labels to the normal style. Any other value, such as 0, hides all three
     * icons.
     */
    private void updateTypeSelection(int type) {
        this.type25CheckIcon.setVisibility(type == 25 ? 0 : 4);
        this.secondOptionLabel.setTextAppearance(this, R.style.settings_type_txt_normal);
        this.type14CheckIcon.setVisibility(type == 14 ? 0 : 4);
        this.fourthOptionLabel.setTextAppearance(this, R.style.settings_type_txt_normal);
        this.type114CheckIcon.setVisibility(type != 114 ? 4 : 0);
        this.fifthOptionLabel.setTextAppearance(this, R.style.settings_type_txt_normal);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view.getId() == R.id.set_device_fl_wposorphone) {
            updateTypeSelection(14);
            this.selectedType = 14;
        } else if (view.getId() == R.id.set_device_fl_rfdeuce) {
            updateTypeSelection(25);
            this.selectedType = 25;
        } else if (view.getId() == R.id.set_device_fl_daoqiche) {
            updateTypeSelection(114);
            this.selectedType = 114;
        } else if (view.getId() == R.id.cashier_confirm) {
            // With no type chosen, a toast is shown and the screen stays open.
            if (this.selectedType == 0) {
                UiEnv.getInstance().showToast(this, "请选择一款设备", new Object[]{""});
                return;
            }
            // Leaving the box unchecked stores 0, which onCreate reads as nothing remembered.
            if (this.defaultCheckBox.isChecked()) {
                this.payHelper.setRember(this.selectedType);
            } else {
                this.payHelper.setRember(0);
            }
            PayConfig.deviceType = this.selectedType;
            // The source page opens only when extras were given and fromAct is not 30. For
            // example, extras without fromAct give sourceAction 1, so page 1 opens.
            if (!this.launchedDirectly && this.sourceAction != 30) {
                UiEnv.getInstance().openPage(this.sourceAction, null);
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_device_type);
        this.payHelper = new PayPreferences(this);
        initViews();
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, launchedDirectly is set and sourceAction stays 0.
        if (bundle != null) {
            if (bundle.containsKey("type")) {
                this.selectedType = bundle.getInt("type");
            }
            if (bundle.containsKey("fromAct")) {
                this.sourceAction = bundle.getInt("fromAct");
            } else {
                this.sourceAction = 1;
            }
        } else {
            this.launchedDirectly = true;
        }
        // A remembered device type overrides the one passed in
        if (this.payHelper.getRember() != 0) {
            this.defaultCheckBox.setChecked(true);
            updateTypeSelection(this.payHelper.getRember());
            this.selectedType = this.payHelper.getRember();
            return;
        }
        // With nothing remembered, the passed type, or 0 if none was passed, decides which icon
        // shows.
        updateTypeSelection(this.selectedType);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. While the back button is not visible (0 is View.VISIBLE),
        // the key is consumed, so back cannot close this screen.
        if (keyCode == 4 && this.backButton.getVisibility() != 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
