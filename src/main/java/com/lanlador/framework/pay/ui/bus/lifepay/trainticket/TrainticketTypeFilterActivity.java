/*
 * Lets the user pick a train type filter and returns it to the caller. The current choice from the
 * "type" extra (default 0) is highlighted. Tapping a row finishes with result code 273 and that
 * row's type: 0 for the all row, and 1 and 2 for the other two. Back finishes without setting a
 * result.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.trainticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.ui.ExActivity;

public class TrainticketTypeFilterActivity extends ExActivity implements View.OnClickListener {
  private TextView titleView;
  private ImageView backButton;
  private LinearLayout allLayout;  //全部
  private LinearLayout highSpeedLayout;
  private LinearLayout normalLayout;
  private int filterType;
  private void initSelection(){
    Intent intent = getIntent();
    filterType = intent.getIntExtra("type", 0);
    // Values other than 0, 1 or 2 leave every row unhighlighted.
    if(filterType==0){
      allLayout.setBackgroundResource(R.color.c_s);
    }
    else
    if(filterType==1){
      highSpeedLayout.setBackgroundResource(R.color.c_s);
    }
    else
    if(filterType==2){
      normalLayout.setBackgroundResource(R.color.c_s);
    }
  }
  /**
   * Must run before initSelection, which needs the three row layouts looked up here.
   */
  public void initViews() {
    backButton = (ImageView) findViewById(R.id.img_back);
    titleView = (TextView) findViewById(R.id.tv_title);
    backButton.setOnClickListener(this);
    titleView.setText("按车次类型筛选");
    allLayout = (LinearLayout) findViewById(R.id.lin_quanbu);
    highSpeedLayout = (LinearLayout) findViewById(R.id.lin_gd);
    normalLayout = (LinearLayout) findViewById(R.id.lin_putong);
    allLayout.setOnClickListener(this);
    highSpeedLayout.setOnClickListener(this);
    normalLayout.setOnClickListener(this);
  }
  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.img_back) {
      finish();
    } else 
    if (v.getId() == R.id.lin_quanbu) {
      // Every row returns the same result code 273, so the caller tells rows apart only by the
      // "type" extra.
      Intent result = new Intent();
      result.putExtra("type", 0);
      setResult(273, result);
      finish();
    }
    else
    if (v.getId() == R.id.lin_gd) {
      Intent result = new Intent();
      result.putExtra("type", 1);
      setResult(273, result);
      finish();
    }
    else
    if (v.getId() == R.id.lin_putong) {
      Intent result = new Intent();
      result.putExtra("type", 2);
      setResult(273, result);
      finish();
    }
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.trainticket_type_filter_com_lanlador_framework_pay);
    initViews();
    // initSelection must follow initViews, or the layouts it colours would still be null.
    initSelection();
  }
}
