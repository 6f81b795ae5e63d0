package com.lanlador.framework.pay.youft.yijianjinfu.listener;

import android.view.View;

import baseactivity.BottomBarSetup;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AdvertInfo;

/**
 * Holds the shared click handler for service items and the bottom bar setup, both created once
 * when the class loads and shared by every screen.
 */
public class BottomBarHolder extends UiEnv {
	public static View.OnClickListener menuClickListener = new ServiceItemClickListener();

	public static BottomBarSetup controller = new BottomBarBinder();

	/** Home's head adverts as last loaded (null: the built-in banner). */
	public static AdvertInfo headAdvertInfo;
}
