/*
 * Keeps a local layout of a flat byte image of device parameters and turns named parameter values
 * to and from that image over the message channel. The constructor registers each field's length,
 * offset and type in registration order, and every read and write looks the field up in that
 * table. Single reads and writes touch only one field's slice; the bulk calls read the whole image
 * once and, for writes, send the whole image back. The data path is a request sent through
 * MessageComm, a status byte checked, then a length-prefixed payload decoded by bufftoval or
 * encoded by valtobuff.
 */
package com.mf.mpos.yeepay;

import static com.yeepay.mpos.support.DeviceParamter.*;

import android.util.Log;

import com.mf.mpos.message.MessageComm;
import com.mf.mpos.message.MessageRecv;
import com.mf.mpos.message.MessageSend;
import com.mf.mpos.pub.CommEnum.COMMRET;
import com.mf.mpos.pub.Controler;
import com.mf.mpos.pub.result.GetDateTimeResult;
import com.mf.mpos.pub.result.GetDeviceParamsResult;
import com.mf.mpos.pub.result.ReadPosInfoResult;
import com.mf.mpos.pub.result.SetDeviceParamsResult;
import com.mf.mpos.util.Misc;
import com.yeepay.mpos.support.DeviceParamter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceParamterHelper {

	private static String TAG = "DeviceParamterHelper";
	/**
	 * Maps each registered parameter to an int array holding its length, its offset in the image
	 * and its type code (0 text, 4 four-byte number).
	 */
	HashMap dinfo = new HashMap();
	/**
	 * Running end of the layout; after the constructor it is 299, the sum of all registered
	 * lengths.
	 */
	int index = 0;
	
	/**
	 * Registration order fixes the offsets, so inserting or reordering a line shifts every later
	 * field; for example TrmnlNo sits at 0, MerchNo at 8 and BatchNo at 23.
	 */
	public DeviceParamterHelper() {
        putdinfo(DeviceParamTrmnlNo,8);
        putdinfo(DeviceParamMerchNo,15);
        putdinfo(DeviceParamBatchNo,6);
        putdinfo(DeviceParamFlowNo,6);
        putdinfo(DeviceParamSignFlag,1);
        putdinfo(DeviceParamSettleFlag,1);
        putdinfo(DeviceParamParamterVersion,16);
        putdinfo(DeviceParamParamterTaskId,8);
        putdinfo(DeviceParamSoftVersion,11);
        putdinfo(DeviceParamSoftTaskId,8);
        putdinfo(DeviceParamMerchNm,60);
        putdinfo(DeviceParamDebitTotalAmount,4,4);     // 下面几个数值
        putdinfo(DeviceParamDebitTotalCount,4,4);
        putdinfo(DeviceParamCreditTotalAmount,4,4);
        putdinfo(DeviceParamCreditTotalCount,4,4);
        putdinfo(DeviceParamSignedDate,14);
        putdinfo(DeviceParamLastOrderPrintStatus,1);
        putdinfo(DeviceParamMerchCode,11);
        putdinfo(DeviceParamPosYear,4);
        putdinfo(DeviceParamUpadteUrl,64);
        putdinfo(DeviceParamPosDate,14);  //格式为：yyyyMMddHHmmss 
        putdinfo(DeviceParamUnconfirmRecord,4,4);
        putdinfo(DeviceParamTmsFlag,1);
        putdinfo(DeviceParamPosSN,30);
	
	}
	
	/**
	 * Asks the device for len bytes starting at off (command 32771, both sent as shorts); a
	 * communication error also leaves data null.
	 */
	byte[] GetDeviceParams(int off,int len)   {
		MessageSend send = new MessageSend(32771);
		send.Add((short)off);
		send.Add((short)len);
		MessageRecv recv = MessageComm.blue_comm_prc(send);
		byte[] data = null;
		GetDeviceParamsResult result = new GetDeviceParamsResult();
		result.commResult = recv.getCommRet();
		if (result.commResult == COMMRET.NOERROR){
			// A nonzero status byte means the read failed, and null is returned.
			result.bsucc = (recv.readByte() == 0x00);
			if (!result.bsucc) return null;
		data = recv.readLLByte();
		// pad short replies up to the requested length
		if (data.length < len){
			// For example, a 3-byte reply to a 6-byte request becomes the 3 bytes followed by 3
			// zero bytes, so later decoding by offset stays inside the array.
			byte[] tmp = new byte[len];
			System.arraycopy(data, 0, tmp, 0, data.length);
			data = tmp;
		}
		}
		return data;
		
	}
	
	// retries until the device answers, at most three times; null when it never does
	byte[] GetDeviceParamsWithRetry(int off,int len){
		byte[] dd = null;
	    for (int i = 0; i < 3; i++){
	    	dd = this.GetDeviceParams(off, len);
	    	if (dd != null) break;
	    }
	    return dd;
	}
	
	/**
	 * Requests index + 1 bytes from offset 0, which is 300 with the current layout and covers
	 * every registered field.
	 */
	byte[] GetDeviceParamsall(){
		return this.GetDeviceParamsWithRetry(0, index + 1);
	}
	
	/**
	 * Writes data at offset off with command 32770; true only when the link succeeded and the
	 * device status byte is zero.
	 */
	boolean  SetDeviceParams(int off, byte[] data ){

		MessageSend send = new MessageSend(32770);
		send.Add((byte)0x00);
		send.Add((short) (off));
		send.AddLL(data);
		MessageRecv recv = MessageComm.blue_comm_prc(send);
		
		SetDeviceParamsResult result = new SetDeviceParamsResult();

		result.commResult = recv.getCommRet();
		
		if (result.commResult == COMMRET.NOERROR){
		   int ans = (0x000000ff & recv.readByte());
		   
		   return ans == 0x00;
		}
		return false;
		
	}
	/**
	 * Builds a zeroed buffer of just this field's length, encodes the value at position 0 of it,
	 * and writes that slice at the field's offset, leaving other fields on the device untouched.
	 */
	public void addParameter(DeviceParamter name, String value) {
		if (dinfo.containsKey(name) ==false){
			Log.e(TAG, "addParameter " + name.name());	
			return;
		}
		
		int[] l = (int[]) dinfo.get(name);
		int len = l[0];
		int off = l[1];
		byte[] b = new byte[len];
		
		valtobuff(b, (short)0, name, value);
		this.SetDeviceParams(off, b);
		
	}
	
	/**
	 * Read-modify-write of the whole image so fields not in param keep their current device
	 * values; keys not registered are skipped. Returns 0, or -1 without writing when the image
	 * cannot be read.
	 */
	public int addParameters(Map param) {
		//读取已有的信息 放到 dd 写在 在写回
		byte[] dd = this.GetDeviceParamsall();
		if (dd == null) return -1;
		for (Iterator it = param.entrySet().iterator(); it.hasNext();) {
			Map.Entry item = (Map.Entry) it.next();
			DeviceParamter key = (DeviceParamter) item.getKey();
			String value = (String) item.getValue();
			// Each key must be a DeviceParamter and each value a String, or the casts above throw
			// ClassCastException.
			if (dinfo.containsKey(key)){
				this.savetobuff(dd, key, value);
			}
		}
		
		this.SetDeviceParams(0, dd);
		return 0;
	}
	/**
	 * Decodes one field starting at off in buff using the field's type: type 0 decodes len bytes
	 * as GBK text, type 1 gives the signed byte (0xFF becomes "-1"), types 2 and 4 read that many
	 * bytes as an integer.
	 */
	String bufftoval(byte[] buff, int off,  DeviceParamter name){
		int[] l = (int[]) dinfo.get(name);
		int len = l[0];
	
		String strval = null;
		
		int type = 0;
	    if (l.length>2){
	    	type = l[2];
	    }

	    
	    switch (type){
	    case 0:  
	    	strval = Misc.BytesToStrByJniGBK(buff, off, len);
	    	break;
	    
	    case 1:
	    	strval = String.valueOf(buff[off]);
	    	break;
	    case 2: 
	    {
	    	int tmp =  Misc.BytesToInt(buff, off, 2);
	    	strval = String.valueOf(tmp);
	    	
	    }
	    break;
	    case 4: 
	    {
	    	int tmp =  0xffffffff & Misc.BytesToInt(buff, off, 4);
	    	strval = String.valueOf(tmp);
	    	
	    }
	    default:
	    }
		
		return strval;

	}
	
	/**
	 * Names with a layout entry are read as their own slice, with up to three tries; names without
	 * one go to the controller queries below and yield null, with a log entry, when none of them
	 * answers.
	 */
	public String getParameter(DeviceParamter name) {
		String strval = null;
		
		if (dinfo.containsKey(name) ==false){

			boolean bfind = false;
			if (name ==  DeviceParamPosSN){
				ReadPosInfoResult ri = Controler.ReadPosInfo();
				if (ri.commResult == COMMRET.NOERROR){
					strval = ri.sn;
					bfind = true;;
				}
			}
			if (name ==  DeviceParamPosDate){
				GetDateTimeResult ri = Controler.GetDatetime() ;
				if (ri.commResult == COMMRET.NOERROR){
					strval = ri.datetime;
				
					bfind = true;;
				}
			}
			if (name ==  DeviceParamPosYear){
				GetDateTimeResult ri = Controler.GetDatetime() ;
				if (ri.commResult == COMMRET.NOERROR){
					// The year is the first four characters of the yyyyMMddHHmmss date, so
					// "20240101..." would give "2024".
					strval = ri.datetime.substring(0,4);
					bfind = true;;
				}
			}
			if (bfind==false){
				Log.e(TAG, "getParameter error " + name.name());	
			}
			return strval;
		}

		int[] l = (int[]) dinfo.get(name);
		int len = l[0];
		int off = l[1];
		byte[] buff = this.GetDeviceParamsWithRetry(off, len);
		if (buff == null) return null;
		
		
		// The slice starts at the field itself, hence offset 0 instead of the layout offset.
		strval = bufftoval(buff,0, name);
		
		return strval;
	}
	
    /**
     * Reads the full image once and decodes every registered name from it; when that read fails
     * those names map to null, while unregistered names are fetched one by one through
     * getParameter.
     */
    public Map getParameters(List nameList) {
    	Map ret = new HashMap();

    	if (nameList.size() == 0) { return ret;}
    	
    	byte[] dd = this.GetDeviceParamsall();
    	for (Iterator it = nameList.iterator(); it.hasNext();) {
			DeviceParamter name = (DeviceParamter) it.next();
			if (dinfo.containsKey(name) ==false){
				//for pos sn pos date etc
				ret.put(name, this.getParameter(name));
				
			} else {
				ret.put(name, dd == null ? null : this.loadfrombuff(dd,name));
			};
    	}
    	return ret;
    } 
    
    /**
     * Decodes a field from the full image, so the layout offset is used.
     */
    String loadfrombuff(byte[] buff, DeviceParamter name){


		int[] l = (int[]) dinfo.get(name);
		String strval = null;
		int off = l[1];
		strval = this.bufftoval(buff, off, name);
		return strval;
		
    }
	void putdinfo(DeviceParamter name, int len){
		putdinfo(name,len,0);
	}
	/*
	 * type 0 string
	 * 1 byte
	 * 2,4  数字 低位 ，高位
	 */
	void putdinfo(DeviceParamter name, int len, int type){
		int[] l = new int[3];;
		l[0] = len;
		// The new field starts where the previous one ended; registering the same name twice
		// replaces its entry but still advances index.
		l[1] = this.index;

		l[2] = type;
	
		dinfo.put(name, l);
		index += len;
	}
	
	/**
	 * Encodes value into the full image at the field's layout offset.
	 */
	void savetobuff(byte[] buff, DeviceParamter name, String value){
		
		int[] l = (int[]) dinfo.get(name);
		int off = l[1];
		
		valtobuff(buff, off,  name, value);
			
	}
	
	/**
	 * Encodes value into buff at off by field type; numeric types throw NumberFormatException on
	 * text that does not parse.
	 */
	void valtobuff(byte[] buff, int off, DeviceParamter name, String value){
		int[] l = (int[]) dinfo.get(name);
		int len = l[0];
		
		int type = 0;
	    if (l.length>2){
	    	type = l[2];
	    }
	    
	    switch (type){
	    case 0: {
	    	byte[] tmp = Misc.StrToBytes(value);
			if (tmp !=null){
				byte[] pp = new byte[len];
				// Text is cut or zero-filled to the field length, so "ABC" in an 8-byte field
				// becomes those 3 bytes and 5 zero bytes; when the conversion returns null the
				// field is left as it was.
				System.arraycopy(tmp, 0, pp, 0, Math.min(tmp.length, len));
		        System.arraycopy(pp, 0, buff, off, len);
			}
	    }
	    	break;
	    case 1:
	    	buff[off] = Byte.parseByte(value);
	    	break;
	    case 2: 
	    	// The value must fit a short, -32768 to 32767, or parsing throws.
	    	Misc.Int2ToByte(Short.parseShort(value), buff, off, 2);
	    	break;
	    case 4: 
	    	Misc.Int2ToByte(Integer.parseInt(value), buff, off, 4);
	    	break;
	    default:
	    }
	
	}
	
}
