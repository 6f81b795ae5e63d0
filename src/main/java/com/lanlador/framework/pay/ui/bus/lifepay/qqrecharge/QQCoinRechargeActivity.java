/*
 * First recharge screen, where the user picks one of three price tiles, enters a phone number and
 * a QQ number, and ticks saveUserCheck before continuing. Choosing a tile runs updateSlotViews,
 * which swaps tile backgrounds and sub-layouts and copies that tile's price text into the
 * PayRecord. The next button checks the login token first, then the input lengths, and passes the
 * filled PayRecord as a Serializable under "money" to page 76, the key QQCoinRechargeOrderActivity
 * reads.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.qqrecharge;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.model.PayRecord;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.ui.ExActivity;

public class QQCoinRechargeActivity extends ExActivity implements OnClickListener {

    /**
     * Tracks the highlighted tile; onCreate starts it at LEFT, and only tile clicks change it
     * after that.
     */
    PriceSlot selectedSlot;

    private LinearLayout nextLayout, leftLayout, middleLayout, rightLayout, leftLayout1, leftLayout2,
            middleLayout1, middleLayout2, rightLayout1, rightLayout2;
    private CheckBox saveUserCheck;
    private EditText qqNumberEdit, phoneEdit;
    private ImageView backImage;
    private TextView titleText, priceLeftText, priceMiddleText, priceRightText, agreeText;

    /**
     * Created once per screen and changed in place, with updateSlotViews setting the amount and
     * the next button setting phone and QQ number before it is sent on.
     */
    PayRecord order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qqcoin_charge_com_lanlador_framework_pay);
        this.initViews();
        // Must exist before updateSlotViews, which writes the amount into it, and the views must
        // already be bound by initViews.
        order = new PayRecord();
        selectedSlot = PriceSlot.LEFT;
        this.updateSlotViews(selectedSlot);
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.img_back);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("Q币充值");
        nextLayout = (LinearLayout) findViewById(R.id.lin_next);
        nextLayout.setOnClickListener(this);
        leftLayout = (LinearLayout) findViewById(R.id.lin_left);
        middleLayout = (LinearLayout) findViewById(R.id.lin_middle);
        rightLayout = (LinearLayout) findViewById(R.id.lin_right);
        qqNumberEdit = (EditText) findViewById(R.id.ed_qqnumber);
        phoneEdit = (EditText) findViewById(R.id.ed_telnumber);
        saveUserCheck = (CheckBox) findViewById(R.id.cbSaveUser);
        saveUserCheck.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        middleLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        leftLayout1 = (LinearLayout) findViewById(R.id.lin_left_1);
        leftLayout2 = (LinearLayout) findViewById(R.id.lin_left_2);
        priceLeftText = (TextView) findViewById(R.id.tv_jiage_left);
        middleLayout1 = (LinearLayout) findViewById(R.id.lin_middle_1);
        middleLayout2 = (LinearLayout) findViewById(R.id.lin_middle_2);
        priceMiddleText = (TextView) findViewById(R.id.tv_jiage_middle);
        rightLayout1 = (LinearLayout) findViewById(R.id.lin_right_1);
        rightLayout2 = (LinearLayout) findViewById(R.id.lin_right_2);
        priceRightText = (TextView) findViewById(R.id.tv_jiage_right);
        agreeText = (TextView) findViewById(R.id.tv_agree);
        agreeText.setOnClickListener(this);

        // Pre-fills the phone field from the current user and places the cursor after the last
        // character.
        String phone = String.valueOf(AppEnv.getInstance().user.getPhone());
        phoneEdit.setText(phone);
        phoneEdit.setSelection(phone.length());
    }

    /**
     * Highlights one tile: the chosen one gets its background2 drawable and second sub-layout, the
     * other two their background1 drawable and first sub-layout. The amount is the tile's
     * displayed price text, so choosing MIDDLE copies whatever tv_jiage_middle shows into the
     * order.
     */
    private void updateSlotViews(PriceSlot slot) {
        if (slot == PriceSlot.LEFT) {
            leftLayout.setBackgroundResource(com.lanlador.framework.pay.commui.R.drawable.money50_background2);
            leftLayout1.setVisibility(View.GONE);
            leftLayout2.setVisibility(View.VISIBLE);
            middleLayout.setBackgroundResource(com.lanlador.framework.pay.commui.R.drawable.money100_background1);
            middleLayout1.setVisibility(View.VISIBLE);
            middleLayout2.setVisibility(View.GONE);
            rightLayout.setBackgroundResource(com.lanlador.framework.pay.commui.R.drawable.money300_background1);
            rightLayout1.setVisibility(View.VISIBLE);
            rightLayout2.setVisibility(View.GONE);
            order.setAmount(priceLeftText.getText().toString());
        } else if (slot == PriceSlot.MIDDLE) {
            leftLayout.setBackgroundResource(com.lanlador.framework.pay.commui.R.drawable.money50_background1);
            leftLayout1.setVisibility(View.VISIBLE);
            leftLayout2.setVisibility(View.GONE);
            middleLayout.setBackgroundResource(com.lanlador.framework.pay.commui.R.drawable.money100_background2);
            middleLayout1.setVisibility(View.GONE);
            middleLayout2.setVisibility(View.VISIBLE);
            rightLayout.setBackgroundResource(com.lanlador.framework.pay.commui.R.drawable.money300_background1);
            rightLayout1.setVisibility(View.VISIBLE);
            rightLayout2.setVisibility(View.GONE);
            order.setAmount(priceMiddleText.getText().toString());
        } else if (slot == PriceSlot.RIGHT) {
            leftLayout.setBackgroundResource(com.lanlador.framework.pay.commui.R.drawable.money50_background1);
            leftLayout1.setVisibility(View.VISIBLE);
            leftLayout2.setVisibility(View.GONE);
            middleLayout.setBackgroundResource(com.lanlador.framework.pay.commui.R.drawable.money100_background1);
            middleLayout1.setVisibility(View.VISIBLE);
            middleLayout2.setVisibility(View.GONE);
            rightLayout.setBackgroundResource(com.lanlador.framework.pay.commui.R.drawable.money300_background2);
            rightLayout1.setVisibility(View.GONE);
            rightLayout2.setVisibility(View.VISIBLE);
            order.setAmount(priceRightText.getText().toString());
        } else {
            leftLayout.setBackgroundResource(com.lanlador.framework.pay.commui.R.drawable.money50_background2);
            leftLayout1.setVisibility(View.GONE);
            leftLayout2.setVisibility(View.VISIBLE);
            middleLayout.setBackgroundResource(com.lanlador.framework.pay.commui.R.drawable.money100_background1);
            middleLayout1.setVisibility(View.VISIBLE);
            middleLayout2.setVisibility(View.GONE);
            rightLayout.setBackgroundResource(com.lanlador.framework.pay.commui.R.drawable.money300_background1);
            rightLayout1.setVisibility(View.VISIBLE);
            rightLayout2.setVisibility(View.GONE);
            order.setAmount(priceLeftText.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            this.finish();
        } else if (v.getId() == R.id.lin_next) {
            // With the box unticked, a click only resets the button to its btn_submit2 background
            // and opens nothing.
            if (saveUserCheck.isChecked()) {
                // Login is checked before the inputs: with a null or empty token, page 4 opens and
                // this screen closes, discarding what was typed.
                if (AppEnv.getInstance().user.getToken() == null
                        || AppEnv.getInstance().user.getToken().length() == 0) {
                    UiEnv.getInstance().openPage(4, null);
                    this.finish();
                } else {
                    // Only lengths are checked, not characters: a 10-character phone fails, and a
                    // QQ entry of four characters fails while five passes.
                    if (phoneEdit.getText() == null
                            || phoneEdit.getText().toString().length() != 11) {
                        UiEnv.getInstance().showToast(this, "请正确填写手机号码", "");
                    } else if (qqNumberEdit.getText() == null
                            || qqNumberEdit.getText().toString().length() < 5) {
                        UiEnv.getInstance().showToast(this, "请正确填写QQ号码", "");
                    } else {
                        order
                                .setTelNumber(phoneEdit.getText().toString());
                        order.setAccNumber(qqNumberEdit.getText().toString());
                        Bundle bundle = new Bundle();
                        // This key matches the extra QQCoinRechargeOrderActivity reads in
                        // onCreate.
                        bundle.putSerializable("money", order);
                        UiEnv.getInstance().openPage(76, bundle);
                    }
                }
            } else {
                nextLayout.setBackgroundResource(com.lanlador.framework.pay.commui.R.drawable.btn_submit2);
            }
        } else if (v.getId() == R.id.lin_left) {
            // Each tile click records the slot and redraws all three tiles, so clicking the
            // current tile again just redraws the same state.
            selectedSlot = PriceSlot.LEFT;
            this.updateSlotViews(selectedSlot);
        } else if (v.getId() == R.id.lin_middle) {
            selectedSlot = PriceSlot.MIDDLE;
            this.updateSlotViews(selectedSlot);
        } else if (v.getId() == R.id.lin_right) {
            selectedSlot = PriceSlot.RIGHT;
            this.updateSlotViews(selectedSlot);
        } else if (v.getId() == R.id.cbSaveUser) {
            // The click listener runs after the box has toggled, so isChecked reports the new
            // state, and a ticked box switches the button to its stateful background.
            if (saveUserCheck.isChecked()) {
                nextLayout.setBackgroundResource(com.lanlador.framework.pay.commui.R.drawable.btn_submit_stateful);
            } else {
                nextLayout.setBackgroundResource(com.lanlador.framework.pay.commui.R.drawable.btn_submit2);
            }
        }

    }
}
