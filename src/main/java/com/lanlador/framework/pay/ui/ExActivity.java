package com.lanlador.framework.pay.ui;

/**
 * Activity父类.
 * 
 */
public class ExActivity extends com.lanlador.framework.ui.ExActivity {
}
