/*
 * Receives the answer to one add-public-key request, stores success or failure in the owner's
 * isOperationSucc and releases the latch, so the thread waiting on it can read that flag.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;

import java.util.concurrent.CountDownLatch;

/**
 * 添加公钥，记录结果后释放等待
 */
class AddPubKeyResultListener  implements  BasicReaderListeners.AddPubKeyListener{
	private final CountDownLatch latch;

	AddPubKeyResultListener(LandiMPos landiMPos, CountDownLatch l){
		owner=landiMPos;
		latch=l;
	}
	
	@Override
	public void onError(int errCode, String msg) {
		// Sets the shared result before releasing the waiting thread.
		owner.isOperationSucc=false;
		latch.countDown();
		
	}

	@Override
	public void onAddPubKeySucc() {
		owner.isOperationSucc=true;
		latch.countDown();
		
	}
	final  LandiMPos	owner;

}
