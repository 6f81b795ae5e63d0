/*
 * Runs a single-screen flow in which the user enters an amount, gets a fee calculated, picks a
 * payment reason, and submits. onCreate inflates the layout, wires every clickable view to
 * onClick, creates the message handler, and starts an account load that is repeated after a
 * matching activity result. The calculate and submit buttons each validate the typed amount and
 * the session token before starting SimpleFeeQueryTask or OrderTask. Fields such as feeInfo,
 * reasonIndex, collectionTypeIndex and the text views are package-visible, and the helper objects
 * built with this can reach them.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.helper.DecimalInputFilter;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.ui.ExActivity;

public class T1SimplePrsnGetFundActivity
  extends ExActivity
  implements View.OnClickListener
{
  PayApi payApi;
  /**
   * Submitting is refused while this is null. The user must get a non-null value here, through the
   * fee step, before OrderTask can start.
   */
  AmountResult feeInfo;
  /**
   * Shown in this order by the transaction-type dialog, so index 0 is the first entry, matching
   * the default of collectionTypeIndex.
   */
  final String[] collectionTypes = { 
    "民生", 
    "零售" };
  private ImageView backImage;
  private TextView buyView;
  private TextView titleView;
  TextView cardNoView;
  TextView branchView;
  TextView nameView;
  EditText payMoneyEdit;
  TextView serviceChargeView;
  TextView collectionTypeView;
  TextView subView;
  private LinearLayout subLayout;
  private TextView submitButton;
  private CheckBox saveUserCheckBox;
  private TextView calculateButton;
  private TextView agreeView;
  int collectionTypeIndex = 0;
  /**
   * A value of -1 means no reason has been picked yet. Submit rejects it, and the reason dialog
   * also opens with nothing preselected.
   */
  int reasonIndex = -1;
  private Dialog progressDialog;
  
  private void initViews()
  {
    this.backImage = ((ImageView)findViewById(R.id.img_back));
    this.backImage.setOnClickListener(this);
    this.buyView = ((TextView)findViewById(R.id.tv_buy));
    this.titleView = ((TextView)findViewById(R.id.tv_title));
    this.titleView.setText("个人收款");
    this.cardNoView = ((TextView)findViewById(R.id.tv_cardNo));
    this.branchView = ((TextView)findViewById(R.id.tv_branch));
    this.nameView = ((TextView)findViewById(R.id.tv_name));
    this.payMoneyEdit = ((EditText)findViewById(R.id.ed_paymoney));
    InputFilter[] inputFilters = { new DecimalInputFilter() };
    // Replaces any filters the layout set on the field, leaving DecimalInputFilter as the only
    // one.
    this.payMoneyEdit.setFilters(inputFilters);
    
    this.serviceChargeView = ((TextView)findViewById(R.id.tv_shouxu));
    this.subLayout = ((LinearLayout)findViewById(R.id.lin_sub));
    this.subLayout.setOnClickListener(this);
    this.submitButton = ((TextView)findViewById(R.id.btnSubmit));
    this.submitButton.setOnClickListener(this);
    this.saveUserCheckBox = ((CheckBox)findViewById(R.id.cbSaveUser));
    this.saveUserCheckBox.setOnClickListener(this);
    this.calculateButton = ((TextView)findViewById(R.id.btnCalculate));
    this.calculateButton.setOnClickListener(this);
    this.agreeView = ((TextView)findViewById(R.id.tv_agree));
    this.agreeView.setOnClickListener(this);
    this.collectionTypeView = ((TextView)findViewById(R.id.tv_collectiontype));
    this.collectionTypeView.setOnClickListener(this);
    
    // Attached after the filter is set, so the watcher only ever sees text the filter has
    // accepted.
    this.payMoneyEdit.addTextChangedListener(new SimpleAmountTextWatcher(this));
    this.subView = ((TextView)findViewById(R.id.tv_sub));
  }
  
  private void initHelper()
  {
    // Must run in onCreate before any task starts, so that the handler exists when background work
    // reports back.
    this.handler = new T1MessageHandler(this);
  }
  
  private void showReasonDialog()
  {
    // The checked item starts at -1, so the dialog opens with no reason selected until the user
    // taps one.
    new AlertDialog.Builder(this).setTitle("选择支付事由").setInverseBackgroundForced(false)
      .setSingleChoiceItems(com.lanlador.framework.pay.core.PayConfig.reasons, -1, new ReasonChoiceListener(this))
      .setPositiveButton("确定", new T1ReasonConfirmListener(this)).setNegativeButton("取消", new DismissListener(this)).show();
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Reloads the account only when both the request code and the result code match. Any other
    // return from a child screen is ignored.
    if ((requestCode == 2336) && (resultCode == 2320)) {
      new OrderAccountTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay)
        .execute(new Void[0]);
    }
  }
  
  @Override
  public void onClick(View v)
  {
    // Dispatches on the id of the clicked view. Each branch handles one control, and unknown ids
    // fall through without effect.
    if (v.getId() == R.id.img_back)
    {
      finish();
    }
    else if (v.getId() == R.id.cbSaveUser)
    {
      // Only changes the button background. The submit branch reads isChecked() again itself, so
      // this look and the actual check cannot drift apart.
      if (this.saveUserCheckBox.isChecked()) {
        this.submitButton.setBackgroundResource(R.drawable.btn_submit_stateful);
      } else {
        this.submitButton.setBackgroundResource(R.drawable.btn_submit2);
      }
    }
    else if (v.getId() == R.id.lin_sub)
    {
      showReasonDialog();
    }
    else if (v.getId() == R.id.tv_agree)
    {
      Bundle bundle = new Bundle();
      bundle.putString("title", "个人收款协议");
      bundle.putString("url", AgreementType.URL_GERENSHOUKUAN.getUrl());
      UiEnv.getInstance().openPage(68, bundle);
    }
    else if (v.getId() == R.id.tv_collectiontype)
    {
      new AlertDialog.Builder(this).setTitle("请选择交易类型").setItems(this.collectionTypes, new SimpleTypeSelectListener(this)).show();
    }
    else if (v.getId() == R.id.btnCalculate)
    {
      // Fee calculation needs non-empty text parsing to a value above zero. DecimalInputFilter
      // limits what can be typed, but a lone "." still passes the length check, so text that
      // does not parse counts as zero.
      if ((this.payMoneyEdit.getText().toString() != null) && (this.payMoneyEdit.getText().toString().length() > 0) && (PayUtils.parseAmount(this.payMoneyEdit.getText().toString()) > 0.0D))
      {
        // With no token, the login page is opened for a result with request code 0 and this screen
        // finishes. No fee query runs.
        if ((AppEnv.getInstance().user.getToken() == null) || (AppEnv.getInstance().user.getToken().length() == 0))
        {
          UiEnv.getInstance().openPageForResult(4, null, 0);
          finish();
        }
        else
        {
          new SimpleFeeQueryTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, true)
            .execute(new Void[0]);
        }
      }
      else {
        UiEnv.getInstance().showToast(this, "请输入收款金额!!!");
      }
    }
    else if (v.getId() == R.id.btnSubmit)
    {
      // Checks run in a fixed order: agreement box, token, amount, fee, then reason. For example,
      // with the box checked, a token present, "12.5" typed and feeInfo null, the user gets the
      // "calculate fee" toast.
      if (this.saveUserCheckBox.isChecked())
      {
        if ((AppEnv.getInstance().user.getToken() == null) || (AppEnv.getInstance().user.getToken().length() == 0))
        {
          UiEnv.getInstance().openPage(4, null);
          finish();
        }
        else if ((this.payMoneyEdit.getText().toString() != null) && (this.payMoneyEdit.getText().toString().length() > 0) && (PayUtils.parseAmount(this.payMoneyEdit.getText().toString()) > 0.0D))
        {
          if (this.feeInfo != null) {
            // A reason counts as missing if the index is still -1 or the label still shows the
            // placeholder or is empty. Both the index and the visible label must agree.
            if ((this.reasonIndex == -1) || (this.subView.getText().toString().equals("请选择")) || (this.subView.getText().toString().equals("")))
            {
              UiEnv.getInstance().showToast(this, "请选择支付事由");
            }
            else
            {
              new OrderTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay)
                .execute(new Void[0]);
            }
          } else {
            UiEnv.getInstance().showToast(this, "请计算手续费");
          }
        }
        else
        {
          UiEnv.getInstance().showToast(this, "请输入收款金额");
        }
      }
      else {
        UiEnv.getInstance().showToast(this, "请阅读服务协议并勾选");
      }
    }
    else if (v.getId() == R.id.tv_buy) {
      UiEnv.getInstance().openPage(84, null);
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.prsn_get_fund_com_lanlador_framework_pay_youft);
    initViews();
    initHelper();
    // Starts the same account load that onActivityResult repeats, so the account fields are filled
    // as soon as the screen opens.
    new OrderAccountTask(this, this, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay)
      .execute(new Void[0]);
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Dismissing here keeps a dialog still showing from outliving the destroyed activity window.
    if (this.progressDialog != null) {
      this.progressDialog.dismiss();
    }
  }
  
  /**
   * Built when the object is constructed, before onCreate runs, so the runnable must not touch the
   * views until they have been initialised.
   */
  Runnable pendingRunnable = new SimpleAmountCheckRunnable(this);
}
