/*
 * Runs one card read on the terminal through Controler calls. It resets the device, reopens the
 * reader until the result is not a check error, then reads a magnetic stripe card or runs EMV on a
 * chip card. The PAN, expiry date, track 2 and PAN sequence number go into a SwiperInfo.
 * SwiperInfo.result is overwritten after each device call, so it reflects the last step reached.
 * Progress appears as toasts on the main looper. When a chip read succeeds the EMV session is left
 * open, and EmvDealOnlineRsp later sends the online response and ends it.
 */
package com.mf.mpos.pub.swiper;

import android.os.Handler;
import android.widget.Toast;

import com.mf.mpos.message.MessageComm;
import com.mf.mpos.pub.CommEnum;
import com.mf.mpos.pub.CommEnum.COMMRET;
import com.mf.mpos.pub.CommEnum.EMVDEALONLINERSP;
import com.mf.mpos.pub.CommEnum.OPENCARDTYPE;
import com.mf.mpos.pub.CommEnum.PANMASK;
import com.mf.mpos.pub.CommEnum.READCARDTRACK;
import com.mf.mpos.pub.CommEnum.SWIPECARDTYPE;
import com.mf.mpos.pub.CommEnum.TRANSTYPE;
import com.mf.mpos.pub.Controler;
import com.mf.mpos.pub.EmvTagDef;
import com.mf.mpos.pub.EmvTlvData;
import com.mf.mpos.pub.result.EmvDealOnlineRspResult;
import com.mf.mpos.pub.result.GetEmvDataResult;
import com.mf.mpos.pub.result.GetEmvICDataResult;
import com.mf.mpos.pub.result.OpenCardReaderResult;
import com.mf.mpos.pub.result.ReadMagcardResult;
import com.mf.mpos.pub.result.StartEmvResult;
import com.mf.mpos.util.Misc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class BaseSwiper implements ISwiper {
  /**
   * Maps each TRANSTYPE to the display name sent to OpenCardReader; a type missing from the map
   * passes a null name.
   */
  HashMap transnames = new HashMap<TRANSTYPE, String>();
	public BaseSwiper()
	{
		transnames.put(TRANSTYPE.FUNC_BALANCE, "余额查询");
		transnames.put(TRANSTYPE.FUNC_SALE, "消费");
		transnames.put(TRANSTYPE.FUNC_PREAUTH, "预授权");
		transnames.put(TRANSTYPE.FUNC_AUTHSALE, "预授权完成");
		transnames.put(TRANSTYPE.FUNC_REFUND, "退货");
		transnames.put(TRANSTYPE.FUNC_VOID_SALE, "消费撤销");
		transnames.put(TRANSTYPE.FUNC_VOID_PREAUTH, "预授权撤销");
		transnames.put(TRANSTYPE.FUNC_VOID_AUTHSALE, "预授权完成撤销");
		transnames.put(TRANSTYPE.FUNC_VOID_REFUND, "撤销退货");
	}
	@Override
	public boolean EmvDealOnlineRsp(boolean isSuccess,byte[] recvData) {
		boolean bret = false;
		if(recvData.length > 0 ){
			EmvDealOnlineRspResult rsp = Controler.EmvDealOnlineRsp(isSuccess,recvData,recvData.length);
			if(rsp.commResult.equals(COMMRET.NOERROR)){
				if(rsp.authResult.equals(EMVDEALONLINERSP.SUCC))
					bret = true;
			}
		}
		Controler.EndEmv();
		return bret;
	}

	/**
	 * bInputpwd selects the COMBINED or COMBINED_N track option, and the PAN is requested
	 * unmasked. result takes the communication status even on failure, but card fields are copied
	 * only on NOERROR.
	 */
	void ReadMagcardproc(boolean bInputpwd,SwiperInfo sinfo){
        ShowMsg("正在读取磁条卡信息..");
        ReadMagcardResult magcardRet = Controler.ReadMagcard(bInputpwd?READCARDTRACK.COMBINED:READCARDTRACK.COMBINED_N,PANMASK.NOMASK);
        sinfo.result = Error.COMMRET(magcardRet.commResult);
        if (magcardRet.commResult.equals(COMMRET.NOERROR))
        {
        	sinfo.isIcCard = false;
        	sinfo.sPan = magcardRet.sPan;
        	sinfo.sExpData = magcardRet.sExpData;
        	sinfo.serviceCode = Misc.BytesToStr(magcardRet.serviceCode);
        	sinfo.sTrack2 = magcardRet.sTrack2;
        	sinfo.sTrack3 = magcardRet.sTrack3;
        	sinfo.track2Len = magcardRet.track2Len;
        	sinfo.track3Len = magcardRet.track3Len;
        	sinfo.randomdata = magcardRet.randomdata;
        }
	}	
	/**
	 * Does nothing without an application context. Posting to the main looper lets device-calling
	 * threads show a Toast, which must be created on a looper thread.
	 */
	void ShowMsg(final String message) {
		if (MessageComm.s_appcontext != null) {
			Handler handler = new Handler(
					MessageComm.s_appcontext.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(MessageComm.s_appcontext, message, Toast.LENGTH_SHORT).show();
				}
			});
			
		}  
	}
	@Override
	public SwiperInfo StartCSwiper(long amount,TRANSTYPE transtype, int inputpwd,boolean bithandall) {
		SwiperInfo sinfo = new SwiperInfo();
		ShowMsg("正在重置读卡器..");
		Controler.ResetPos();

        OpenCardReaderResult openrlt;
        // Repeats only while communication succeeds and the reader reports CHECKERR. A
        // communication failure or any other card type ends the loop.
        do
        {
            ShowMsg("请插卡或刷卡..");
            openrlt = Controler.OpenCardReader((String)transnames.get(transtype), amount, 60, OPENCARDTYPE.COMBINED, "");
        } while (openrlt.commResult.equals(COMMRET.NOERROR) && openrlt.cardType .equals(SWIPECARDTYPE.CHECKERR));
        sinfo.result = Error.COMMRET(openrlt.commResult);
        
        if (openrlt.commResult.equals(COMMRET.NOERROR))
        {
                // Refines the status with the detected card type; only MAGCARD and ICCARD go on to
                // read data.
                sinfo.result = Error.SWIPECARDTYPE(sinfo.result, openrlt.cardType);
                if (openrlt.cardType.equals(CommEnum.SWIPECARDTYPE.MAGCARD))
                {
                        ReadMagcardproc(bithandall,sinfo);
                }
                else if (openrlt.cardType.equals(CommEnum.SWIPECARDTYPE.ICCARD))
                {
                        boolean bendemv = true;
                        ShowMsg("正在读卡，请勿拔卡..");
                        // Starts a full EMV process with other amount 0, electronic cash forbidden
                        // and forced online.
                        StartEmvResult emvRet = Controler.StartEmv(amount, 0L, transtype, CommEnum.ECASHPERMIT.FORBIT, CommEnum.EMVEXECTYPE.FULL, CommEnum.FORCEONLINE.YES);
                        sinfo.result = Error.COMMRET(emvRet.commResult);
                        if (emvRet.commResult.equals(CommEnum.COMMRET.NOERROR))
                        {
                            // SUCC, ONLINE and ACCEPT all count as readable chip results.
                            if (emvRet.execResult.equals(CommEnum.STARTEMVRESULT.SUCC) || emvRet.execResult.equals(CommEnum.STARTEMVRESULT.ONLINE) || emvRet.execResult.equals(CommEnum.STARTEMVRESULT.ACCEPT))
                            {
                            	sinfo.isIcCard = true;
                            	sinfo.isFallBack = false;
                                ShowMsg("正在读取EMV数据..");
                                // The fields are copied before the status check, so they may hold
                                // data from a failed call.
                                GetEmvDataResult emvdataRet = Controler.GetEmvData(transtype,false);
                            	sinfo.tlvData = emvdataRet.tlvData;
                            	sinfo.nDatalen = emvdataRet.nDatalen;
                            	sinfo.randomdata = emvdataRet.randomdata;
                                sinfo.result = Error.COMMRET(emvdataRet.commResult);
                                if (emvdataRet.commResult.equals(CommEnum.COMMRET.NOERROR))
                                {
                                	if(bithandall){
                                		ShowMsg("正在读取IC卡数据..");
                                    	// Hex-converts each tag value to a string length of twice
                                    	// its byte count, e.g. a 5-byte tag 57 gives 10
                                    	// characters.
                                    	GetEmvICDataResult icdata = Controler.GetEmvICData();
                                        // openrlt.commResult is reused as the status of whichever
                                        // chip data call ran, and the bendemv decision below reads
                                        // it.
                                        openrlt.commResult = icdata.commResult;
                                        sinfo.result = Error.COMMRET(openrlt.commResult);
                                        if (openrlt.commResult == COMMRET.NOERROR)
                                        { 
                                        	sinfo.pansn = Misc.hex2asc(icdata.PANSN_5F34,icdata.PANSN_5F34.length * 2, 0, true); 
                                        	sinfo.sPan         = Misc.hex2asc(icdata.PAN_5A , icdata.PAN_5A.length * 2, 0, true);
                                            sinfo.sExpData = Misc.hex2asc(icdata. APPEXPIREDATE_5F24 , icdata. APPEXPIREDATE_5F24.length * 2, 0, true);
                                            sinfo.sTrack2    = Misc.hex2asc(icdata.TRACK2EQUDATA_57 , icdata.TRACK2EQUDATA_57.length * 2, 0, true);
                                            sinfo.track2Len = sinfo.sTrack2.length();
                                        }
                                	}else {
										// Requests only these four tags, then unpacks the returned
										// TLV bytes and assigns each tag it finds to its field.
										List<byte[]> ltag = new ArrayList<byte[]>();
										ltag.add(EmvTagDef.EMV_TAG_5F34_IC_PANSN);
										ltag.add(EmvTagDef.EMV_TAG_5A_IC_PAN);
										ltag.add(EmvTagDef.EMV_TAG_57_IC_TRACK2EQUDATA);
										ltag.add(EmvTagDef.EMV_TAG_5F24_IC_APPEXPIREDATE);

										emvdataRet = Controler.GetEmvData(ltag);
										openrlt.commResult = emvdataRet.commResult;
										sinfo.result = Error.COMMRET(openrlt.commResult);
										if (openrlt.commResult == COMMRET.NOERROR) {
											Vector<EmvTlvData> dataList = new Vector<EmvTlvData>();
											Misc.unPackTlv(dataList, emvdataRet.tlvData, emvdataRet.nDatalen);
											// An exception stops the scan silently, keeping any
											// fields already set.
											try {
												for (EmvTlvData data : dataList) {
													if (data.isTag(EmvTagDef.EMV_TAG_5F34_IC_PANSN)) {
														sinfo.pansn = data.datahex2asc();
													} else if (data.isTag(EmvTagDef.EMV_TAG_5A_IC_PAN)) {
														sinfo.sPan = data.datahex2asc();
													} else if (data.isTag(EmvTagDef.EMV_TAG_5F24_IC_APPEXPIREDATE)) {
														sinfo.sExpData = data.datahex2asc();
													} else if (data.isTag(EmvTagDef.EMV_TAG_57_IC_TRACK2EQUDATA)) {
														sinfo.sTrack2 = data.datahex2asc();
														sinfo.track2Len = sinfo.sTrack2.length();
													}
												}
											}catch (Exception ex){

                                            }
										}

									}
                                    // EMV stays open only when the chip data call succeeded, for
                                    // EmvDealOnlineRsp to finish. Every other path ends EMV below.
                                    bendemv = !openrlt.commResult.equals(COMMRET.NOERROR);
                                }
                            }
                            // REJECT or FAIL overrides any earlier status with Error.FAIL.
                            if (emvRet.execResult .equals(CommEnum.STARTEMVRESULT.REJECT)|| emvRet.execResult.equals(CommEnum.STARTEMVRESULT.FAIL))
                            {
                            	sinfo.result = Error.FAIL;
                            }
                            else if(emvRet.execResult .equals(CommEnum.STARTEMVRESULT.FALLBACK))
                            {
                            	// Fallback reads the stripe instead. bendemv is still true here,
                            	// so EMV is ended afterwards.
                            	sinfo.isFallBack = true;
                                ReadMagcardproc(bithandall,sinfo);
                            }
                            if (bendemv)
                                Controler.EndEmv();
                        }
                }
        } 
        // On a communication failure only result is set in the returned object.
        return sinfo;
	}

}
