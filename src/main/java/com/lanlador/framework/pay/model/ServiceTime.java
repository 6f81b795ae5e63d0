/*
 * Holds a service window as four numeric strings (start hour and minute, end hour and minute) and
 * formats them on demand into a two-digit HH:mm-HH:mm string.
 */
package com.lanlador.framework.pay.model;

import java.text.DecimalFormat;

public class ServiceTime extends BaseResponse {
	private static final long serialVersionUID = -5402729935668107978L;
	/**
	 * The pattern #00 pads to at least two digits. For example, 7 gives "07", 45 stays "45" and
	 * 123 stays "123".
	 */
	private static final DecimalFormat df = new DecimalFormat("#00");
	/**
	 * The start-hour field is named StartHour, so setStartHour assigns it without this.
	 */
	private String StartHour, startMin,endHour, endMin,serviceTime;

	public void setStartHour(String startHour) {
		StartHour = startHour;
	}

	// 格式化为 HH:mm-HH:mm
	public String getServiceTime() {
		// Each of the four strings must already be set to an integer, or Integer.valueOf throws
		// NumberFormatException (a null part included). For example, start "8" and "0" with end
		// "17" and "30" gives "08:00-17:30".
		StringBuilder sb = new StringBuilder(
				df.format(Integer.valueOf(StartHour))).append(":").append(df.format(Integer.valueOf(startMin))).append("-").append(df.format(Integer.valueOf(endHour))).append(":").append(df.format(Integer.valueOf(endMin)));
		return sb.toString();
	}

	public void setStartMin(String startMin) {
		this.startMin = startMin;
	}

	public void setEndHour(String endHour) {
		this.endHour = endHour;
	}

	public void setEndMin(String endMin) {
		this.endMin = endMin;
	}
}
