/*
 * Runs the reader's checkDevice call on its own thread.
 */
package com.lanlador.framework.pay.devapi.tianyu;

class ConnectThread extends Thread
{
	final BtCardSwiper owner;

	ConnectThread(BtCardSwiper owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.swiper.checkDevice();
	}
}
