/*
 * Supplies one shared pinpad command session for the TY_71142 model. getInstance builds the
 * command table and the session once, and later calls return them unchanged, ignoring any newer
 * context.
 */
package com.cylalix.payment;

import android.content.Context;

import com.cylalix.device.command.CommandTable;
import com.cylalix.device.command.CommandTableFactory;
import com.cylalix.device.command.DeviceModel;
import com.cylalix.pinpad.device.PinpadCommands;

/**
 * Pin键盘控制类
 */
public class DeviceSession extends PinpadCommands {

	private static DeviceSession instance;
	// TY_71142设备的指令表，首次获取实例时创建
	private static CommandTable reader;

	public DeviceSession(CommandTable table, Context context){
		super(table, context);
	}
	/**
	 * 创建DeviceSession对象
	 * @param context
	 * @return
	 */
	public static DeviceSession getInstance(Context context) {
		if(reader == null){
			reader = CommandTableFactory.create(DeviceModel.TY_71142);
		}
		if (instance == null)
			instance = new DeviceSession(reader, context);
		return instance;
	}

	/**
	 * Delegates to the shared table, so getInstance must have run first to set reader.
	 */
	public boolean isSupported(Object pinState) {
	    return reader.isSupported(pinState);
	}
}
