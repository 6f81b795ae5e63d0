/*
 * Receives the device's answer to one add-AID request, writes pass or fail into the owner's shared
 * isOperationSucc flag and counts down the latch, so a thread blocked on it can read the flag.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;

import java.util.concurrent.CountDownLatch;

/**
 * 添加 Aid，记录结果后释放等待
 */
 class AddAidResultListener implements BasicReaderListeners.AddAidListener {
	final LandiMPos owner;
		private final CountDownLatch latch;

AddAidResultListener(LandiMPos landiMPos, CountDownLatch l){
	owner=landiMPos;
	latch=l;
}
	@Override
	public void onError(int errCode, String msg) {
		// The result must be stored before countDown, because the waiting thread reads it right
		// after await returns.
		owner.isOperationSucc=false;
		latch.countDown();
	}

	@Override
	public void onAddAidSucc() {
		// Same order as onError: the flag is set first, then the latch is released.
		owner.isOperationSucc=true;
		latch.countDown();
	}

}
