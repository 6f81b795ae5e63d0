/*
 * Reads one card through the Controler API and reports the outcome to a MposCardListener. readCard
 * resets the terminal, opens the reader for combined swipe or chip entry, then either reads
 * magnetic tracks or runs an EMV session, fetches a fixed tag list and copies chosen tags into a
 * fresh MposCardInfo. The two prompt strings set by the setters are passed to every reader open,
 * so they must be set before readCard to apply. emvSecondIssuance hands the host's issuer scripts
 * and authentication data back to the EMV kernel.
 */
package com.mf.mpos.yeepay;

import static com.mf.mpos.pub.EmvTagDef.*;

import android.util.Log;

import com.mf.mpos.pub.CommEnum.COMMRET;
import com.mf.mpos.pub.CommEnum.ECASHPERMIT;
import com.mf.mpos.pub.CommEnum.EMVEXECTYPE;
import com.mf.mpos.pub.CommEnum.FORCEONLINE;
import com.mf.mpos.pub.CommEnum.OPENCARDTYPE;
import com.mf.mpos.pub.CommEnum.PANMASK;
import com.mf.mpos.pub.CommEnum.READCARDTRACK;
import com.mf.mpos.pub.CommEnum.STARTEMVRESULT;
import com.mf.mpos.pub.CommEnum.SWIPECARDTYPE;
import com.mf.mpos.pub.CommEnum.TRANSTYPE;
import com.mf.mpos.pub.Controler;
import com.mf.mpos.pub.EmvTlvData;
import com.mf.mpos.pub.result.GetEmvDataResult;
import com.mf.mpos.pub.result.OpenCardReaderResult;
import com.mf.mpos.pub.result.ReadMagcardResult;
import com.mf.mpos.pub.result.StartEmvResult;
import com.mf.mpos.util.Misc;
import com.yeepay.mpos.support.MPosCardReader;
import com.yeepay.mpos.support.MposCardInfo;
import com.yeepay.mpos.support.MposCardListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class MPosCardReadermf implements MPosCardReader {
    public static String TAG = "MPosCardReadermf";
    
	/**
	 * Rebuilt at the start of every readCard and passed to the listener on success.
	 */
	MposCardInfo cardInfo = null;
   
	
	public MPosCardReadermf() {
	}
	
	String pinmsg = "";
	public void setInputPinMsg(String msg) {
		pinmsg = msg;
	}
	
	
	
	String  readcardmsg = "消费";
	public void setReadCardMsg(String msg) {
		readcardmsg = msg;
	}
	

	
    /**
     * Repeats the open as long as the link succeeds but the card check reports CHECKERR, with no
     * retry limit; any other outcome, including a link error, ends the loop, so the returned
     * result is never null.
     */
    OpenCardReaderResult OpenCardReader(long t,int timeout){
    	OpenCardReaderResult  oc = null;
    	
		while (true) {
			oc = Controler.OpenCardReader(readcardmsg,t, timeout, OPENCARDTYPE.COMBINED,pinmsg);

			if (oc.commResult.equals(COMMRET.NOERROR)
					&& oc.cardType.equals(SWIPECARDTYPE.CHECKERR)){

				Log.w(TAG, "OpenCardReader + CommEnum.SWIPECARDTYPE.CHECKERR"); //retry..
				oc = null;
			} else
			{
				break;
			}
		}

		return oc;    	
    }
    
    public void cancel(  ) {
    	Controler.CancelComm();
    	
    }
    
	/**
	 * Turns the 'D' separator into '=', for example "1234D5678" becomes "1234=5678"; a null track
	 * throws NullPointerException.
	 */
	byte[] catdtrack(String tr){
		
		String rep = tr.replace("D", "=");
		return rep.getBytes();
		
	}
	/**
	 * The listener hears notifyReadCard before any card I/O, then exactly one of readCardSuccess,
	 * failReadCard or cancelReadCard per path below.
	 */
	public void readCard(long amount, int timeOutSec, MposCardListener l) {
		Controler.ResetPos();
		l.notifyReadCard();
		cardInfo = new MposCardInfo();
		
	
		OpenCardReaderResult oc = OpenCardReader(amount,timeOutSec);
		
		if (!oc.commResult.equals(COMMRET.NOERROR)) {
			l.failReadCard();
			return;
		}
		// Magnetic card: both tracks and an unmasked account number are read in one call.
		if (oc.cardType.equals(SWIPECARDTYPE.MAGCARD)) {
			ReadMagcardResult readResult = Controler.ReadMagcard(READCARDTRACK.COMBINED_N, PANMASK.NOMASK);
		
			cardInfo.setICCard(false);
			if (!readResult.commResult.equals(COMMRET.NOERROR)) {
				l.failReadCard();
			} else {
				cardInfo.setAccount(readResult.sPan);
		    	
				cardInfo.setTrack2Data(catdtrack(readResult.sTrack2));

				cardInfo.setTrack3Data(catdtrack(readResult.sTrack3));
				l.readCardSuccess(cardInfo);
			}
		} else if (oc.cardType.equals(SWIPECARDTYPE.ICCARD)) {
			// Chip card: EMV is started as a sale with electronic cash forbidden, full processing
			// and forced online; REJECT or FAIL ends the read as a failure.
			StartEmvResult startEmvResult = Controler.StartEmv(amount, 0, TRANSTYPE.FUNC_SALE, ECASHPERMIT.FORBIT, EMVEXECTYPE.FULL, FORCEONLINE.YES);
			cardInfo.setICCard(true);
			if (!startEmvResult.commResult.equals(COMMRET.NOERROR)) {
				l.failReadCard();
			} else if (startEmvResult.execResult.equals(STARTEMVRESULT.REJECT)
					|| startEmvResult.execResult.equals(STARTEMVRESULT.FAIL)) {
				l.failReadCard();
			} else {
				List list = new ArrayList();
				list.add(EMV_TAG_9F26_IC_AC);
				list.add(EMV_TAG_9F36_IC_ATC);
				list.add(EMV_TAG_95_TM_TVR);
				list.add(EMV_TAG_4F_IC_AID);
				list.add(EMV_TAG_9B_TM_TSI);
				list.add(EMV_TAG_50_IC_APPLABEL);
				list.add(EMV_TAG_9F12_IC_APNAME);
				list.add(EMV_TAG_5A_IC_PAN);
				list.add(EMV_TAG_5F34_IC_PANSN);
				list.add(EMV_TAG_5F24_IC_APPEXPIREDATE);
				list.add(EMV_TAG_57_IC_TRACK2EQUDATA);
				list.add(EMV_TAG_9F37_TM_UNPNUM);
				list.add(EMV_TAG_9F36_IC_ATC);
				list.add(EMV_TAG_95_TM_TVR);
				list.add(EMV_TAG_9F27_IC_CID);
				list.add(EMV_TAG_9F10_IC_ISSAPPDATA);
				list.add(EMV_TAG_9A_TM_TRANSDATE);
				list.add(EMV_TAG_9C_TM_TRANSTYPE);
				list.add(EMV_TAG_9F02_TM_AUTHAMNTN);
				list.add(EMV_TAG_5F2A_TM_CURCODE);
				list.add(EMV_TAG_82_IC_AIP);
				list.add(EMV_TAG_9F1A_TM_CNTRYCODE);
				list.add(EMV_TAG_9F03_TM_OTHERAMNTN);
				list.add(EMV_TAG_9F33_TM_CAP);
				list.add(EMV_TAG_9F34_TM_CVMRESULT);
				list.add(EMV_TAG_9F35_TM_TERMTYPE);
				list.add(EMV_TAG_84_IC_DFNAME);
				list.add(EMV_TAG_9F09_TM_APPVERNO);
				list.add(EMV_TAG_9F1E_TM_IFDSN);
				list.add(EMV_TAG_9F63_TM_BIN);
				list.add(EMV_TAG_9F41_TM_TRSEQCNTR);

				// The whole TLV reply is kept as tag 55 data, and the loop below copies only the
				// tags it tests for into separate fields; the rest stay only in that block.
				GetEmvDataResult getEmvResult = Controler.GetEmvData(list);
				if (getEmvResult.commResult != COMMRET.NOERROR) {
					l.failReadCard();
					Controler.EndEmv();
				} else {
					Vector tlvData_vector = new Vector();
					Misc.unPackTlv(tlvData_vector, getEmvResult.tlvData, getEmvResult.tlvData.length);
					cardInfo.setIcTag55Data(getEmvResult.tlvData);
					for (Iterator it = tlvData_vector.iterator(); it.hasNext();) {
						EmvTlvData item = (EmvTlvData) it.next();
						if (item.isTag(EMV_TAG_5A_IC_PAN)) {
							cardInfo.setAccount(item.datahex2asc());
							continue;
						}
						if (item.isTag(EMV_TAG_4F_IC_AID)) {
							cardInfo.setIcAID(item.data);
							continue;
						}
						if (item.isTag(EMV_TAG_50_IC_APPLABEL)) {
							cardInfo.setIcAPPLAB(item.data2asc());
							continue;
						}
						if (item.isTag(EMV_TAG_9F12_IC_APNAME)) {
							cardInfo.setIcAPPNM(item.data2asc());
							continue;
						}
						if (item.isTag(EMV_TAG_9F36_IC_ATC)) {
							cardInfo.setIcATC(item.data);
							continue;
						}
						if (item.isTag(EMV_TAG_5F24_IC_APPEXPIREDATE)) {
							cardInfo.setIcCardExpDate(item.datahex2asc());
							continue;
						}
						if (item.isTag(EMV_TAG_5F34_IC_PANSN)) {
							cardInfo.setIcCardSeqNumber(item.datahex2asc());
							continue;
						}
						if (item.isTag(EMV_TAG_95_TM_TVR)) {
							cardInfo.setIcTVR(item.data);
							continue;
						}
						if (item.isTag(EMV_TAG_9B_TM_TSI)) {
							cardInfo.setIcTSI(item.data);
							continue;
						}
						if (item.isTag(EMV_TAG_57_IC_TRACK2EQUDATA)) {
							// Track 2 equivalent data is hex-decoded and gets the same separator
							// conversion as a swiped track 2.
							cardInfo.setTrack2Data(catdtrack(item.datahex2asc(true)));
							continue;
						}
						if (item.isTag(EMV_TAG_9F26_IC_AC)) {
							cardInfo.setIcTC(item.data);
							continue;
						}
					}
					// The listener is notified before EndEmv closes the session.
					l.readCardSuccess(cardInfo);
					Controler.EndEmv();
				}
			}

		} else if (oc.cardType == SWIPECARDTYPE.USERCACEL) {
			l.cancelReadCard();
		} else {
			Log.w(TAG,oc.cardType.name());
			l.failReadCard();
		}
	}
	
	/**
	 * Packs tags 71, 72 and 91 one after another into a 1024-byte buffer, with len advancing by
	 * each packed size; any null array throws NullPointerException on its length.
	 */
	public void emvSecondIssuance(String respCode, byte[] emvHostRespondTlvData71, byte[] enmvHostRespondTlvData72, byte[] issAuthenData) {
		byte[] tlvData_array = new byte[1024];
		int len = 0;
		len += Misc.packTlv(tlvData_array, len, EMV_TAG_71_ISS_RMTF, EMV_TAG_71_ISS_RMTF.length, emvHostRespondTlvData71, emvHostRespondTlvData71.length);
		len += Misc.packTlv(tlvData_array, len, EMV_TAG_72_ISS_RMTF, EMV_TAG_72_ISS_RMTF.length, enmvHostRespondTlvData72, enmvHostRespondTlvData72.length);
		len += Misc.packTlv(tlvData_array, len, EMV_TAG_91_TM_ISSAUTHDT, EMV_TAG_91_TM_ISSAUTHDT.length, issAuthenData, issAuthenData.length);
		// Only response code "00" is reported to the kernel as approved.
		Controler.EmvDealOnlineRsp(respCode.equals("00"), tlvData_array, len);
		Controler.EndEmv();
	}
}
