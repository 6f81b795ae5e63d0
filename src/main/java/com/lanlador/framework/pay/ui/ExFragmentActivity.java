package com.lanlador.framework.pay.ui;

/**
 * Fragment Activity 父类.
 * 
 */
public class ExFragmentActivity extends com.lanlador.framework.ui.ExFragmentActivity {
}
