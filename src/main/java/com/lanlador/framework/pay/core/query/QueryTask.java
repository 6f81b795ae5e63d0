/*
 * Runs the location check off the UI thread as an AsyncTask. doInBackground delegates to runQuery,
 * which asks the controller's service unless GlobalSwitch is off. onPostExecute then hands the
 * Result to deliverResult on the UI thread, which turns it into a message for the ResultHandler.
 */
package com.lanlador.framework.pay.core.query;

import android.os.AsyncTask;
import android.os.Message;

/**
 * 异步定位微服务的任务，启动网络服务判断用户授权状态等
 * 
 * 
 */
public class QueryTask extends AsyncTask<Void, Void, Result> {
	final QueryController controller;
	private ResultHandler handler;

	/**
	 * 使用QueryController的上下文件和resultHandler回调接口完成任务初始化
	 * @param controller
	 * @param handler
	 */
	public QueryTask(QueryController controller, ResultHandler handler) {
		this.controller = controller;
		this.handler = handler;
	}

	/**
	 * 在任务框架中启动定位微服务过程，后台线程
	 */
	public  Result runQuery(Void... params){
		Result result = new Result();
		result.setCode(0);
		if(GlobalSwitch.enabled){
			result = controller.service.getResult();
			if (result.getCode() == 0) {
			}
		}
		return result;
	}

	/**
	 * 后台任务运行完毕后，在ui线程中处理结果并通知回调
	 * @param result
	 */
	protected void deliverResult(Result result){
        // The message's what is always 1, so receivers tell a pass from a failure by arg1, where 0
        // means the location is accepted.
        Message message = handler.obtainMessage(1);
        message.arg1 = result.getCode();
        // arg2 and obj are filled only on failure, so a passing message carries no text.
        if(result.getCode()!=0)
        {
            message.arg2 = result.getSubCode();
            message.obj = result.getMessage();
        }
		handler.sendMessage(message);
	}

	@Override
	public Result doInBackground(Void... params) {
		return runQuery(params);
	}

	@Override
	protected void onPostExecute(Result result) {
		deliverResult(result);
	}
}
