/*
 * Runs as a started Android service that shows a toast and writes a log line for each lifecycle
 * callback. Each start launches a thread that logs a rising counter once a second, and onDestroy
 * sets the shared stopped flag that ends that loop.
 */
package com.landicorp.server.test;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.landicorp.log.LandiLog;

public class MyTestServer extends Service {
	private static final String TAG = "landi_tag_andcomlib_MyTestServer";
	boolean stopped = false;
	/**
	 * Returning null means clients cannot bind to this service; it works only through start
	 * requests.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		LandiLog.debug(TAG, "onBind");
		return null;
	}

	public void onCreate() {
		LandiLog.debug(TAG, "onCreate");
		Toast.makeText(this, "onCreate", Toast.LENGTH_SHORT).show();
	}

	public void onDestroy() {
		LandiLog.debug(TAG, "onDestroy");
		stopped = true;
		Toast.makeText(this, "onDestroy", Toast.LENGTH_SHORT).show();
	}

	public void onStart(Intent intent, int startid) {
		LandiLog.debug(TAG, "onStart");
		Toast.makeText(this, "onStart", Toast.LENGTH_SHORT).show();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		LandiLog.debug(TAG, "onStartCommand");
		Toast.makeText(this, "onStartCommand", Toast.LENGTH_SHORT).show();
		new Thread(){
			public void run() {
				super.run();
				// Each new thread clears the flag, so a start after onDestroy counts again until
				// the next destroy.
				stopped = false;
				int i = 0;
				while(!stopped){
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The pre-increment makes the first line read ########1#########, then 2, 3
					// and so on.
					LandiLog.info(TAG, "########"+ ++i +"#########");
					
				}
			}
		}.start();
		
		sendBroadcast(new Intent("debug"));
		// START_STICKY asks the system to recreate the service after it is killed.
		return Service.START_STICKY;
	}

	public boolean onUnbind(Intent intent) {
		LandiLog.debug(TAG, "onUnbind");
		return super.onUnbind(intent);
	}
}
