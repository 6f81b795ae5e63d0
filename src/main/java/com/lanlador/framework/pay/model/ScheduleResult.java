/*
 * Wraps a raw list of schedules in a response and keeps a success flag of its own.
 */
package com.lanlador.framework.pay.model;

import java.util.ArrayList;

public class ScheduleResult extends BaseResponse {

	private ArrayList schedulesList;
	private boolean isSuccess;

	public void setSchedulesList(ArrayList schedulesList) {
		this.schedulesList = schedulesList;
	}

	/**
	 * The flag goes into this class's private isSuccess field, which isSuccess() reads back. The
	 * inherited public success field is not written.
	 */
	@Override
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public ArrayList getSchedulesList() {
		return schedulesList;
	}

	@Override
	public boolean isSuccess() {
		return isSuccess;
	}
}
