/*
 * Opens an RFCOMM Bluetooth socket to one remote device, trying up to four socket-creation ways in
 * turn until one connects. The constructor splits its mode argument into a preferred way and an
 * RFCOMM channel, both kept in static fields so they carry over to later instances. connect()
 * tries the preferred way first, then the others, and records the way that succeeded as the new
 * preference. call() wraps connect() so the attempt can run on an executor, yielding a connected
 * socket or null.
 */
package com.cylalix.bluetooth2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;
import java.util.concurrent.Callable;

public class ConnectCallable implements Callable {
	private BluetoothDevice device;
	private BluetoothSocket socket;
	private BluetoothAdapter adapter;
	/**
	 * Preferred way, where 0 means start with way 1. It is static, so all instances share it, and
	 * each successful connect updates it.
	 */
	private static int connectMode = 0;
	/**
	 * RFCOMM channel used only by ways 3 and 4. It keeps its last accepted value when a new one is
	 * out of range.
	 */
	private static int channel = 5;
	/**
	 * Standard Serial Port Profile UUID, used by ways 1 and 2 to find the service through an SDP
	 * lookup.
	 */
	private static final UUID sppUuid= UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	public ConnectCallable(BluetoothDevice device,int connectMode) {
		this.device = null;
		this.socket = null;
		adapter = BluetoothAdapter.getDefaultAdapter();
		this.device = device;
		// low nibble: preferred connect way, high bits: RFCOMM channel
		this.connectMode = connectMode & 0x000f;
		// For example, an argument of 0x32 gives way 2 and channel 3. An argument of 0x02 gives
		// channel 0, which is rejected below, so the current channel is kept.
		int newChannel = connectMode >> 4;
		if(newChannel<=12 && newChannel>0){
			channel = newChannel;
		}else{
			Log.d("ConnectCallable","信道超出正常范围:"+newChannel + "采用默认信道:"+channel);
		}
		Log.d("ConnectCallable","初始化连接方式:"+this.connectMode+" 信道:"+channel);
	}
	
	

	/**
	 * Returns a connected socket or null. A reflection error from way 3 or 4 propagates out and
	 * ends the attempt without trying the later ways.
	 */
	public BluetoothSocket connect() throws IOException, IllegalAccessException,
			InterruptedException, NoSuchMethodException, InvocationTargetException {
		BluetoothSocket bluetoothSocket;
		// Modes 0 and 1 use the same order: ways 1, 2, 3, 4. Each branch stops at the first
		// non-null socket and stores that way's number in connectMode, so the next connect starts
		// there. If every way fails, connectMode is left unchanged.
		if(connectMode==0){
			bluetoothSocket = this.connectServiceRecordInsecure();
			if(bluetoothSocket!=null){
				Log.d("ConnectCallable","way 1");
				connectMode = 1;
			}else if(!ConnectState.isDisabled()){
				bluetoothSocket = this.connectServiceRecordSecure();
				if(bluetoothSocket!=null){
					Log.d("ConnectCallable","way 2");
					connectMode = 2;
				}else{					
					bluetoothSocket = this.connectReflectInsecure();
					if(bluetoothSocket!=null){
						Log.d("ConnectCallable","way 3");
						connectMode = 3;
					}else{
						bluetoothSocket = this.connectReflectSecure();
						if(bluetoothSocket!=null){
							Log.d("ConnectCallable","way 4");
							connectMode = 4;
						}else{
							bluetoothSocket =  null;
						}
					}
				}
			}else{
			 	bluetoothSocket =  null;
			}
		}else if(connectMode == 1){
			Log.d("ConnectCallable","way 1 type 1");
			bluetoothSocket = this.connectServiceRecordInsecure();
			if(bluetoothSocket!=null){
				Log.d("ConnectCallable","way 1");
				connectMode = 1;
			}else if(!ConnectState.isDisabled()){
				bluetoothSocket = this.connectServiceRecordSecure();
				if(bluetoothSocket!=null){
					Log.d("ConnectCallable","way 2");
					connectMode = 2;
				}else{					
					bluetoothSocket = this.connectReflectInsecure();
					if(bluetoothSocket!=null){
						Log.d("ConnectCallable","way 3");
						connectMode = 3;
					}else{
						bluetoothSocket = this.connectReflectSecure();
						if(bluetoothSocket!=null){
							Log.d("ConnectCallable","way 4");
							connectMode = 4;
						}else{
							bluetoothSocket =  null;
						}
					}
				}
			}else{
			 	bluetoothSocket =  null;
			}
		}else if(connectMode ==2){
			Log.d("ConnectCallable","way 2 type 2");
			bluetoothSocket = this.connectServiceRecordSecure();
			if(bluetoothSocket!=null){
				Log.d("ConnectCallable","way 2");
				connectMode = 2;
			}else if(!ConnectState.isDisabled()){
				bluetoothSocket = this.connectServiceRecordInsecure();
				if(bluetoothSocket!=null){
					Log.d("ConnectCallable","way 1");
					connectMode = 1;
				}else{
					bluetoothSocket = this.connectReflectInsecure();
					if(bluetoothSocket!=null){
						Log.d("ConnectCallable","way 3");
						connectMode = 3;
					}else{
						bluetoothSocket = this.connectReflectSecure();
						if(bluetoothSocket!=null){
							Log.d("ConnectCallable","way 4");
							connectMode = 4;
						}else{
							bluetoothSocket =  null;
						}
					}
				}
			}else{
			 	bluetoothSocket =  null;
			}
		}else if(connectMode ==3){
			Log.d("ConnectCallable","way 3 type 3");
			bluetoothSocket = this.connectReflectInsecure();
			if(bluetoothSocket!=null){
				Log.d("ConnectCallable","way 3");
				connectMode = 3;
			}else if(!ConnectState.isDisabled()){
				bluetoothSocket = this.connectServiceRecordInsecure();
				if(bluetoothSocket!=null){
					Log.d("ConnectCallable","way 1");
					connectMode = 1;
				}else{
					bluetoothSocket = this.connectServiceRecordSecure();
					if(bluetoothSocket!=null){
						Log.d("ConnectCallable","way 2");
						connectMode = 2;
					}else{
						bluetoothSocket = this.connectReflectSecure();
						if(bluetoothSocket!=null){
							Log.d("ConnectCallable","way 4");
							connectMode = 4;
						}else{
							bluetoothSocket =  null;
						}
					}
				}
			}else{
			 	bluetoothSocket =  null;
			}
		}else if(connectMode ==4){
			Log.d("ConnectCallable","way 4 type 4");
			bluetoothSocket = this.connectReflectSecure();
			if(bluetoothSocket!=null){
				Log.d("ConnectCallable","way 4");
				connectMode = 4;
			}else if(!ConnectState.isDisabled()){
				bluetoothSocket = this.connectServiceRecordInsecure();
				if(bluetoothSocket!=null){
					Log.d("ConnectCallable","way 1");
					connectMode = 1;
				}else{
					bluetoothSocket = this.connectServiceRecordSecure();
					if(bluetoothSocket!=null){
						Log.d("ConnectCallable","way 2");
						connectMode = 2;
					}else{
						bluetoothSocket = this.connectReflectInsecure();
						if(bluetoothSocket!=null){
							Log.d("ConnectCallable","way 3");
							connectMode = 3;
						}else{
							bluetoothSocket =  null;
						}
					}
				}
			}else{
			 	bluetoothSocket =  null;
			}
		}else{
			bluetoothSocket = null;
		}
		return  bluetoothSocket;

	}
	
	/***
	 * way 1
	 * @return the connected socket, or null on failure
	 * @throws IOException
	 */
	public BluetoothSocket connectServiceRecordInsecure() throws  IOException{
		 BluetoothSocket bluetoothSocket = null;
		 // Insecure service-record sockets need API level 10, so on older releases way 1 returns
		 // null and the caller falls back.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
			// Discovery is cancelled first because an ongoing device scan slows down or disrupts
			// connect().
			adapter.cancelDiscovery(); 
			bluetoothSocket = device.createInsecureRfcommSocketToServiceRecord(sppUuid);
			Log.e("ConnectCallable","new method for creating socket");
	        if(bluetoothSocket == null){
	        	Log.e("ConnectCallable","Bluetooth Socket is null!");
	        	return null;
	        } else {
				try {
					adapter.cancelDiscovery(); 
					// Blocks until the link is up or fails with an IOException.
					bluetoothSocket.connect();
				} catch (IOException e) {
					Log.d("ConnectCallable","connect to " + device + "failedusing insecure bonding UUID");
					e.printStackTrace();
					try {
						// On failure the socket is closed and null is returned, so callers only
						// receive connected sockets.
						bluetoothSocket.close();
					} catch (IOException ee) {
						Log.d("ConnectCallable","unable close socket during connect failed, " + ee);
					}
					bluetoothSocket = null;
					return  null;
				}
				return bluetoothSocket;
	        }
		 }else{
			 return null;
		 }
		
	 }
	 
	 /***
	  * way 2
	  * @return the connected socket, or null on failure
	  * @throws IOException
	  */
	 public BluetoothSocket connectServiceRecordSecure() throws  IOException{
		 BluetoothSocket bluetoothSocket = null;
		 adapter.cancelDiscovery(); 
		 // Secure variant with the same flow as way 1. It requires an authenticated, encrypted
		 // link and has no API level check.
		 bluetoothSocket = device.createRfcommSocketToServiceRecord(sppUuid);
		 Log.e("ConnectCallable","new method for creating socket");
	          
		 if (bluetoothSocket ==null){
			 Log.e("ConnectCallable","Bluetooth Socket is null!");
			 return null;
		 }else{
			 try {

				 adapter.cancelDiscovery(); 
				 bluetoothSocket.connect();
			 } catch (IOException e) {
				 Log.d("ConnectCallable","connect to " + device + "failedusing secure bonding UUID");
				 e.printStackTrace();
				 try{
					 bluetoothSocket.close();
				 }catch(IOException ee){
					 Log.d("ConnectCallable","unable close socket during connect failed, " + ee);
				 }
				 bluetoothSocket = null;
				 return null;
			 }
			 return bluetoothSocket;
		 }
		 
	 }
	 
	 /***
	  * way 3
	  * @return the connected socket, or null on failure
	  * @throws IllegalAccessException 
	  * @throws NoSuchMethodException 
	  * @throws InvocationTargetException 
	  */
	 public BluetoothSocket connectReflectInsecure() throws IllegalAccessException, NoSuchMethodException,
		InvocationTargetException{
		 BluetoothSocket bluetoothSocket = null;
		 adapter.cancelDiscovery(); 
		 // Looks up createInsecureRfcommSocket(int) by reflection to open the socket on the fixed
		 // channel without an SDP lookup. If the method is missing, a NoSuchMethodException
		 // reaches the caller.
		 Method m = device.getClass().getMethod(
				 "createInsecureRfcommSocket", new Class[] {int.class});
		bluetoothSocket = (BluetoothSocket) m.invoke(device, channel);
		Log.e("ConnectCallable","new method for creating socket");
		
		 if(bluetoothSocket == null){
	        	Log.e("ConnectCallable","Bluetooth Socket is null!");
	        	return null;
	        } else {
				try {
					adapter.cancelDiscovery(); 
					bluetoothSocket.connect();
				} catch (Exception e) {
					Log.e("ConnectCallable","connect to " + device + " failed using Insure bonding port.");
					e.printStackTrace();
					try {
						bluetoothSocket.close();
						// Waits 5 seconds after closing before the next way is tried. An
						// interruption here is swallowed by the catch below.
						Thread.sleep(5000);
					} catch (Exception ee) {
						Log.d("ConnectCallable","unable close socket during connect failed, " + ee);
					}
					bluetoothSocket = null;
					return  null;
				}
				return bluetoothSocket;
	        }
	 }
	  
	 /***
	  * way 4
	  * @return the connected socket, or null on failure
	  * @throws IllegalAccessException 
	  * @throws InterruptedException 
	  * @throws NoSuchMethodException 
	  * @throws InvocationTargetException 
	  */
	 public BluetoothSocket connectReflectSecure() throws IllegalAccessException, 
	 	InterruptedException, NoSuchMethodException, InvocationTargetException{
		 BluetoothSocket bluetoothSocket = null;
		 adapter.cancelDiscovery(); 
		 // Same as way 3 but uses the secure createRfcommSocket(int).
		 Method m = device.getClass().getMethod(
				 "createRfcommSocket", new Class[] {int.class});
		 bluetoothSocket = (BluetoothSocket) m.invoke(device, channel);
		Log.e("ConnectCallable","new method for creating socket");
		 if(bluetoothSocket == null){
	        	Log.e("ConnectCallable","Bluetooth Socket is null!");
	        	return null;
	        } else {
				try {
					adapter.cancelDiscovery(); 
					bluetoothSocket.connect();
				} catch (IOException e) {
					Log.d("ConnectCallable","connect to " + device + " failed using secure bonding port");
					e.printStackTrace();
					try {
						bluetoothSocket.close();
						// Only IOException is caught around this 5-second pause, so an
						// InterruptedException leaves connect() and call().
						Thread.sleep(5000);
					} catch (IOException ee) {
						Log.d("ConnectCallable","unable close socket during connect failed, " + ee);
					}
					bluetoothSocket = null;
					return  null;
				}
				return bluetoothSocket;
	        }
	 }

	/**
	 * Lets the attempt be submitted to an ExecutorService. Because the Callable is raw, the caller
	 * must cast the result to BluetoothSocket.
	 */
	@Override
	public Object call() throws IOException, IllegalAccessException,
			InterruptedException, NoSuchMethodException, InvocationTargetException {
		return connect();
	}

}
