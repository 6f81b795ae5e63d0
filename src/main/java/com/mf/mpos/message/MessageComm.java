/*
 * Runs the request/response link for the card reader over one of two transports, audio or
 * Bluetooth, kept in static state. init picks and initializes the transport; blue_comm_prc packs a
 * MessageSend, calls sendandrecv, which clears, sends and waits in ReceiveData for a whole 'M' 'F'
 * frame whose command byte answers the request, then wraps the bytes in a MessageRecv. The static
 * iscancel flag is cleared at each exchange and polled while receiving, so setcancel from another
 * thread ends a wait. Negative TRANSERROR codes travel in place of a length and
 * convertBluetoothCommErr maps them to COMMRET values.
 */
package com.mf.mpos.message;

import android.content.Context;
import android.util.Log;

import com.mf.mpos.audio.MfAudioRecord;
import com.mf.mpos.message.comm.CommAudio;
import com.mf.mpos.message.comm.CommBluetooth;
import com.mf.mpos.message.comm.IComm;
import com.mf.mpos.pub.CommEnum.COMMRET;
import com.mf.mpos.pub.CommEnum.CONNECTMODE;
import com.mf.mpos.pub.Controler;
import com.mf.mpos.util.Misc;

public class MessageComm {
	
	static String TAG="MessageComm";
	static IComm commbluetooth = new CommBluetooth();
	static IComm commAudio = new CommAudio();
	/**
	 * Audio is the default until init selects Bluetooth.
	 */
	static IComm comm =commAudio;
	static boolean isInit =false;
	static Context s_context = null;
	public static Context s_appcontext = null;
	/**
	 * Polled by ReceiveData and recv; sendandrecv and connect reset it to false.
	 */
	public static boolean iscancel =false;
	enum TRANSERROR
	{
		CONNECTERROR(-1),
		SENDERROR(-2),
		RECVTIMEOUTERROR(-3),
		USERCANCELERROR(-4),
		DISCONNECTERROR(-5),
		OTHERERROR(-7);
		private int merr=-7;
		TRANSERROR(int err)
		{
			merr=err;
		}
		public int toInt()
		{
			return merr;
		}
	}

	/**
	 * Returns the frame length on success, or a negative TRANSERROR code for cancel, disconnect or
	 * timeout, checked in that order once the loop condition fails; nlen counts bytes held so far
	 * and dlen the expected frame size.
	 */
	public static int ReceiveData(int timeouts, byte[] rBuf) 
	{
		int nRet=0;
		long start = System.currentTimeMillis();
		int rlen =0;
		int dlen =0;
		int nlen =0;
		while (true) {
			
			if (System.currentTimeMillis() - start < timeouts&&!iscancel&&comm.isConnected()) 
			{
			
				try 
				{
					//判断接受的数据
					int avallen =comm.available();
					if(avallen>0)
					{
						if(nlen ==0)
						{
							//帧头 'M' 'F'
							if (comm.recv(rBuf, nlen, 1) == 1 && rBuf[nlen] == 77)
							{
									if (comm.recv(rBuf, nlen + 1, 1) == 1 && rBuf[nlen + 1] == 70)
									{
										nlen=2;
										dlen=0;
									}
							}
						}
						// Gathers the two length bytes after the header, which may arrive over
						// several passes of the loop.
						if(nlen>=2&&nlen<4)
						{
							rlen+=comm.recv(rBuf, nlen, 4-nlen);
							nlen+=rlen;
							rlen =0;
							if(nlen==4)
							{
								String s1 = String.format("%02X", rBuf[2] & 0xff);//高位
								String s2 = String.format("%02X", rBuf[3] & 0xff);//低位
								// Length bytes are read as decimal digit pairs: 0x01 0x23 gives
								// 1*100 + 23 = 123 and a frame of 129 bytes; a hex digit A-F makes
								// parseInt throw, which the catch turns into a reset and a 300 ms
								// pause.
								int leng = Integer.parseInt(s1)*100;
								leng += Integer.parseInt(s2);
								dlen = leng+2+2+1+1;
								// A frame larger than the buffer is dropped and the search for a
								// header starts over.
								if(dlen > rBuf.length)
								{
									Misc.traceHex(TAG, "recv data:", rBuf, nlen);
									Log.w(TAG,"ReceiveData length error " + dlen);
									nlen=0;
									dlen=0;
								}
							}
							
						}
						if(nlen>=4)
						{
							//长度判断
							rlen +=comm.recv(rBuf, nlen, dlen-nlen);
							nlen+=rlen;
							rlen =0;
							
							if(nlen==dlen)
							{
								//指令号判断
								boolean iscompid = false;
								// A reply carries the sent command ID plus one at offset 7; for ID
								// 0x7f the reply byte 0x00 is also accepted. Other frames are
								// dropped and the wait goes on.
								if(MessageSend.ID+1==rBuf[7])
								{
									iscompid = true;
								}
								if(MessageSend.ID==0x7f&&rBuf[7]==0x00)
								{
									iscompid = true;
								}
								
								if(iscompid)
								{
									nRet=nlen;
									break;
								}
								else
								{
									Misc.traceHex(TAG, "recv data:", rBuf, nlen);
									Log.w(TAG,"ReceiveData id error");
									nlen=0;
								}
							}
						}
					}
					else
					{
						Thread.sleep(10);
					}
					
				} 
				catch (Exception e) 
				{
					Log.e(TAG,"socket read fail." + e.getMessage()); 
					nlen=0;
					dlen=0;
					try {
						Thread.sleep(300);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
				
			} 
			else 
			{
				if(iscancel)
				{
					nRet= TRANSERROR.USERCANCELERROR.toInt();
					
				}
				else if(!comm.isConnected())
				{
					nRet = TRANSERROR.DISCONNECTERROR.toInt();
				}
				else
				{
					nRet = TRANSERROR.RECVTIMEOUTERROR.toInt();
				}
				break;
			}
		}
		return nRet;
	}
	
	public static MessageRecv blue_comm_prc(MessageSend sndobj, int timeouts)
	{
		MessageRecv rcvobj =null;
		MessageSend mesall =sndobj;
		if (!isConnected()) {
			int errret=TRANSERROR.SENDERROR.toInt();
			rcvobj=new MessageRecv(null, errret);
		} 
	    else
	    {		   
			byte sdata[]=new byte[2048];
			byte rdata[]=new byte[2048];
			// Both buffers are 2048 bytes, so longer replies are dropped by ReceiveData's length
			// check.
			int slen=mesall.createPacket(sdata);
			int rlen = sendandrecv(sdata, slen, rdata, timeouts);
			// A lost link during the exchange also tears down the device connection through the
			// controller.
			if(rlen==TRANSERROR.DISCONNECTERROR.toInt())
			{
				Log.w(TAG,"TRANSERROR.DISCONNECTERROR disconnectPos");
				Controler.disconnectPos();
			}
			rcvobj=new MessageRecv(rdata, rlen);
			
			if(rcvobj.getCommRet()==COMMRET.CANCEL)
			{
				
				// A cancelled exchange resets the device so the reader leaves the interrupted
				// command.
				Controler.ResetPos();
			}
			
		}
		return rcvobj;
	}
	
	public static MessageRecv blue_comm_prc(MessageSend sndobj)
	{
		
		return blue_comm_prc(sndobj, 5000);
	}
	
	/*
	* 超时时按次数重试
	*/
	public static MessageRecv blue_comm_prc(MessageSend sndobj, int timeouts, int trycount)
	{
		MessageRecv rcvobj =null;
		while(trycount>0)
		{
			rcvobj=blue_comm_prc(sndobj, timeouts);
			if(rcvobj.getCommRet()!=COMMRET.TIMEOUT)
			{
				break;
			}
			trycount--;
			Log.w(TAG,"blue_comm_prc TIMEOUT trycount "+trycount);
		}
		return rcvobj;
	}
	
	public static COMMRET convertBluetoothCommErr(int commRet)
	{
		// SENDERROR and DISCONNECTERROR both map to CONNDISCONNECT; an unknown code, such as
		// OTHERERROR, gives OTHERERR.
		return (commRet == TRANSERROR.CONNECTERROR.toInt() ? COMMRET.CONNFAIL : (commRet == TRANSERROR.SENDERROR.toInt() ? COMMRET.CONNDISCONNECT
				: (commRet == TRANSERROR.RECVTIMEOUTERROR.toInt() ? COMMRET.TIMEOUT :
					(commRet == TRANSERROR.USERCANCELERROR.toInt() ? COMMRET.CANCEL : 
						(commRet == TRANSERROR.DISCONNECTERROR.toInt() ? COMMRET.CONNDISCONNECT : COMMRET.OTHERERR)))));
	}
	
	/*
	* 发送数据包长度 不做数据解析 
	* 
	*/
	public static int sendandrecv(byte[] sdata, int slen, byte[] rdata, int timemout)
	{
		// Clears any earlier cancel, so a setcancel(true) made before this call has no effect on
		// this exchange.
		iscancel =false;
		int rlen=0;
		try
		{
			// Drops stale input so leftover bytes are not taken as this reply.
			comm.clear();
			long start = System.currentTimeMillis();
			int tlen=comm.send(sdata, 0, slen);	
			 if(tlen==slen)
			 {
				 Misc.traceHex(TAG, "send data:", sdata, slen);
				 rlen=ReceiveData(timemout, rdata);
				 if(rlen>0)
				 {
					 Misc.traceHex(TAG, "recv data:", rdata, rlen);
				 } 
				 long end = System.currentTimeMillis();
				 // Throughput is bytes per second over the whole exchange; Math.max keeps a zero
				 // duration from dividing by zero.
				 String info = String.format("t=%d sendlen=%d recvlen=%d  d= %d " , (end-start),slen, rlen,(slen+rlen)*1000/Math.max(end-start, 1));
				 info +=" recvheaderdata="+MfAudioRecord.recvheaderdata;
				 Log.w(TAG,info);
			 }
			 else
			 {
				 rlen = TRANSERROR.SENDERROR.toInt();
			 }
		}
		catch (Exception e)
		{
			rlen = TRANSERROR.OTHERERROR.toInt();
			e.printStackTrace();
		}
		return rlen;
	}
	
	public static void init(Context context, CONNECTMODE mode)
	{
		// A new context or a new mode calls destory, which clears isInit, so the chosen transport
		// is initialized again below.
		if(MessageComm.s_context!=context)
		{
			destory();
			MessageComm.s_context  = context;
		}
		if(MessageComm.s_context!=null)
		{
			s_appcontext = MessageComm.s_context.getApplicationContext();
		}
		if(getmode()!=mode)
		{
			destory();
			if(mode==CONNECTMODE.BLUETOOTH)
			{
				comm =commbluetooth;
			}
			else
			{
				comm = commAudio;
			}
		}
		if(!isInit)
		{
			comm.init(context);
			isInit = true;
		}
		
	}
	public static boolean connect(String address)
	{
		iscancel =false;
		return comm.connect(address);
	}
	
	public static CONNECTMODE getmode()
	{
		// The mode is inferred from the transport class name; any class not ending in "CommAudio"
		// counts as Bluetooth.
		String name = comm.getClass().getName();
		if (name.endsWith("CommAudio")) {
			return CONNECTMODE.AUDIO;
		}
		else {
			return CONNECTMODE.BLUETOOTH;
		}
	}
	public static void disconnect()
	{
		comm.disconnect();
	}
	public static void destory()
	{
		try {
			comm.destory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		isInit = false;
	}
	public static boolean isConnected()
	{
		return comm.isConnected();
	}
	public static void setcancel(boolean enable)
	{
		
		iscancel =enable;
	}
	
	/**
	 * Reads exactly length bytes at offset, returning false on timeout or cancel; unlike
	 * ReceiveData it does not stop when the link drops.
	 */
	static boolean recv(byte[] rBuf,int offset, int length,int timeouts) throws InterruptedException
	{
		boolean ret =false;
		long start = System.currentTimeMillis();
		int rlen =0;
		while (true) {
			
			if (System.currentTimeMillis() - start < timeouts&&!iscancel) 
			{
				//判断接受的数据
				int avallen =comm.available();
				if(avallen>0)
				{
					rlen +=comm.recv(rBuf, offset+rlen, length-rlen);
					if(rlen==length)
					{
						ret = true;
						break;
					}
				}
				else
				{
					Thread.sleep(10);
				}
			}
			else
			{
				break;
			}
			
		} 
		return ret;
	}
}
