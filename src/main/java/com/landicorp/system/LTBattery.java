/*
 * Keeps a snapshot of the battery state, refreshed by a receiver for the ACTION_BATTERY_CHANGED
 * broadcast. register creates and registers one BatteryReceiver, which writes level, voltage,
 * temperature, scale, status and health straight into the owning LTBattery and logs them; the
 * getters only read those fields. Before any broadcast arrives, each int field is zero and each
 * text is null. unregister releases the receiver through the same context.
 */
package com.landicorp.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.landicorp.log.LandiLog;

public class LTBattery {
	private static final String TAG = "landi_tag_andcomlib_LTBattery";
	Context context;
	public LTBattery(Context context){
		this.context = context;
	}
	
	int level;
	int voltage;
	int temperature;
	int scale;
	int status;
	String statusText;
	int health;
	String healthText;
	/**
	 * Non-null exactly while registered; register and unregister check it, so repeated calls do
	 * nothing.
	 */
	BatteryReceiver receiver = null;
	
	public void register(){
		if (null == receiver) {
			receiver = new BatteryReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.setPriority(1000);
			filter.addAction(Intent.ACTION_BATTERY_CHANGED);
			context.registerReceiver(receiver, filter);
		}
	}
	
	public void unregister(){
		if (null != receiver) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
	
	public int getLevel(){
		return level;
	}
	
	public int getVoltage(){
		return voltage;
	}
	
	public int getTemperature(){
		return temperature;
	}
	
	public int getScale(){
		return scale;
	}
	
	/**
	 * Integer division truncates: level 57 with scale 100 gives 57, and level 7 with scale 9 gives
	 * 77. A scale of zero, its value before any broadcast, returns 0 instead of dividing.
	 */
	public int getPercent(){
		if (scale == 0) {
			return 0;
		}
		return level* 100/scale;
	}
	
	
	
	/**
	 * Static nested, so it holds no implicit outer reference; it writes into the LTBattery passed
	 * in instead.
	 */
	public static class BatteryReceiver extends BroadcastReceiver{
		final LTBattery battery;
		public BatteryReceiver(LTBattery battery) {
			this.battery = battery;
		}
		
		public void onReceive(Context paramContext, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				battery.level = intent.getIntExtra("level", 0);
				battery.voltage = intent.getIntExtra("voltage", 0);
				battery.temperature = intent.getIntExtra("temperature", 0);
				// A missing scale defaults to 100, so the level then reads directly as a percent.
				battery.scale = intent.getIntExtra("scale", 100);
				battery.status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
				// Status codes outside the five listed leave statusText at its previous value.
				switch (battery.status) {
				case BatteryManager.BATTERY_STATUS_UNKNOWN:
					battery.statusText = "未知道状态";
					break;
				case BatteryManager.BATTERY_STATUS_CHARGING:
					battery.statusText = "充电状态";
					break;
				case BatteryManager.BATTERY_STATUS_DISCHARGING:
					battery.statusText = "放电状态";
					break;
				case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
					battery.statusText = "未充电";
					break;
				case BatteryManager.BATTERY_STATUS_FULL:
					battery.statusText = "充满电";
					break;
				default:
					break;
				}
				battery.health = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);
				// Health codes not listed, such as cold or unspecified failure, keep the previous
				// healthText.
				switch (battery.health) {
				case BatteryManager.BATTERY_HEALTH_UNKNOWN:
					battery.healthText = "未知错误";
					break;
				case BatteryManager.BATTERY_HEALTH_GOOD:
					battery.healthText = "状态良好";
					break;
				case BatteryManager.BATTERY_HEALTH_OVERHEAT:
					battery.healthText = "电池过热";
					break;
				case BatteryManager.BATTERY_HEALTH_DEAD:
					battery.healthText = "电池没有电";
					break;
				case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
					battery.healthText = "电池电压过高";
					break;
				default:
					break;
				}
				LandiLog.info(TAG, "batteryN:" + battery.level);
				LandiLog.info(TAG, "batteryV:" + battery.voltage);
				LandiLog.info(TAG, "batteryT:" + battery.temperature);
				LandiLog.info(TAG, "batteryS:" + battery.scale);
				LandiLog.info(TAG, "电池电量百分比:" + battery.level*100/battery.scale + "%");
				LandiLog.info(TAG, "电池状态：" + battery.statusText);
				LandiLog.info(TAG, "电池健康状态：" + battery.healthText);
			}
		}
		
	}
}
