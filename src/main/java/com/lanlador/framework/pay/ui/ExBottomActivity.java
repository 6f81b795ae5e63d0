package com.lanlador.framework.pay.ui;

/**
 * 底部处理Activity.
 * 
 */
public class ExBottomActivity extends com.lanlador.framework.ui.ExBottomActivity {
}
