/*
 * Converts JSON replies from a payment service into result objects from the model package, one
 * static parser per reply shape. Most parsers first call getResponseObject to pick out the nested
 * object named after the called method, with dots turned into underscores and "_response"
 * appended. They then branch on its "success" flag: success copies payload fields into a fresh
 * result, and failure copies result_code and result_code_msg. A missing wrapper usually gives a
 * result with code -1, and a JSONException during reading gives null. parseWeekResult,
 * parseAdvert, parseBaseResponse and parseCodeResult read the given object directly;
 * parseFlightList reads the shared AppEnv city list and parseAdvert may update PayPreferences and
 * clear a cache.
 */
package com.lanlador.framework.pay.api;

import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.model.AdvertInfo;
import com.lanlador.framework.pay.model.AmountInfo;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.pay.model.BankCardAuth;
import com.lanlador.framework.pay.model.BankInfo;
import com.lanlador.framework.pay.model.BankItem;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.pay.model.BillInfo;
import com.lanlador.framework.pay.model.BillResponse;
import com.lanlador.framework.pay.model.BillResult;
import com.lanlador.framework.pay.model.BranchPage;
import com.lanlador.framework.pay.model.CabinPrice;
import com.lanlador.framework.pay.model.CardInfoList;
import com.lanlador.framework.pay.model.CardStatus;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.model.CheckCodeResult;
import com.lanlador.framework.pay.model.CityItem;
import com.lanlador.framework.pay.model.CityList;
import com.lanlador.framework.pay.model.CompanyList;
import com.lanlador.framework.pay.model.ContactInfo;
import com.lanlador.framework.pay.model.CsInfo;
import com.lanlador.framework.pay.model.EmptyResponse;
import com.lanlador.framework.pay.model.FlightInfo;
import com.lanlador.framework.pay.model.FlightList;
import com.lanlador.framework.pay.model.KeyInfo;
import com.lanlador.framework.pay.model.ListResult;
import com.lanlador.framework.pay.model.MemberInfo;
import com.lanlador.framework.pay.model.OrderResult;
import com.lanlador.framework.pay.model.OrderTrade;
import com.lanlador.framework.pay.model.PageList;
import com.lanlador.framework.pay.model.PagedResult;
import com.lanlador.framework.pay.model.PaymentOrder;
import com.lanlador.framework.pay.model.PayField;
import com.lanlador.framework.pay.model.Profession;
import com.lanlador.framework.pay.model.ProfessionList;
import com.lanlador.framework.pay.model.ProvinceList;
import com.lanlador.framework.pay.model.ResultState;
import com.lanlador.framework.pay.model.ScheduleResult;
import com.lanlador.framework.pay.model.ServiceTime;
import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.pay.model.SuccessResult;
import com.lanlador.framework.pay.model.BankBindResult;
import com.lanlador.framework.pay.model.SumResult;
import com.lanlador.framework.pay.model.TerminalInfo;
import com.lanlador.framework.pay.model.TicketInfo;
import com.lanlador.framework.pay.model.TpkInfo;
import com.lanlador.framework.pay.model.TradeDetail;
import com.lanlador.framework.pay.model.TradeNoResult;
import com.lanlador.framework.pay.model.TradeResult;
import com.lanlador.framework.pay.model.TrainInfo;
import com.lanlador.framework.pay.model.VersionInfo;
import com.lanlador.framework.pay.model.WeekNotice;
import com.lanlador.framework.util.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static parsers and no fields, so every call builds its own result object and calls do
 * not depend on one another, apart from the AppEnv city list and the PayPreferences passed in.
 */
public class ResponseParser{
	
 public static SuccessResult parseBaseResult(JSONObject json, String method){
	 
	 // result_code is required on both branches and the message is read only on failure, so a
	 // successful result carries a code but no message. A missing wrapper sets code -1 and leaves
	 // success at the model's default.
	 SuccessResult validResultMessage=null;
	 try {
		 validResultMessage = new SuccessResult();
		 JSONObject rootJsonValid = getResponseObject(json, method);	//获取子jsonObject
		 if (rootJsonValid != null) {
			 // getBoolean needs the success key to be present; a reply without it throws
			 // JSONException, and the whole parse then returns null instead of a half-filled
			 // result.
			 if (rootJsonValid.getBoolean("success")) {
				 validResultMessage.setSuccess(true);
				 validResultMessage.setCode(rootJsonValid.getInt("result_code"));
			 } else {
				 validResultMessage.setSuccess(false);
				 validResultMessage.setCode(rootJsonValid.getInt("result_code"));
				 validResultMessage.setMsg(rootJsonValid.getString("result_code_msg"));
			  }
		 }else {
			 validResultMessage.setCode(-1);
		 }
	 } catch (JSONException e) { 
		 // This catch covers every missing or mistyped key read above. Dropping the partly built
		 // result means a caller sees null, never a mix of filled and default fields; the other
		 // parsers repeat this pattern.
		 e.printStackTrace();
		 validResultMessage=null;
	 }
	 return validResultMessage;
 } 
 //获取用户信息 
 public static CashInfo parseMemberMessage(JSONObject json, String method){
	 // Reads the member's name and phone into a CashInfo. Only the success flag is mandatory:
	 // member, name, phone, result_code and result_code_msg are each copied only when present, so
	 // a bare {"success":true} still yields a success result with the default code and no message.
	 CashInfo memberResult = null;
	 try {
		   memberResult= new CashInfo();
		   JSONObject rootJsonMemberInfo = getResponseObject(json, method);// 获取子jsonObject
			if (rootJsonMemberInfo != null) { 
				if (rootJsonMemberInfo.getBoolean("success")) {
					memberResult.setSuccess(true);
					if (rootJsonMemberInfo.has("member")) {
						JSONObject jsonMember = rootJsonMemberInfo.getJSONObject("member");
						if (jsonMember.has("name")) {
							memberResult.setName(jsonMember.getString("name"));
						}
						if (jsonMember.has("phone")) {
							memberResult.setPhone(jsonMember.getString("phone"));
						}
					}
					// result_code is read on the success branch too, so the caller receives
					// whatever code the server attached to a successful reply rather than a forced
					// 0.
					if (rootJsonMemberInfo.has("result_code")) {
						memberResult.setCode((rootJsonMemberInfo.getInt("result_code")));
					}
					if (rootJsonMemberInfo.has("result_code_msg")) {
						memberResult.setMsg(rootJsonMemberInfo.getString("result_code_msg"));
					}
				}else {
					memberResult.setSuccess(false);
					if (rootJsonMemberInfo.has("result_code")) {
						memberResult.setCode((rootJsonMemberInfo.getInt("result_code")));
					}
					if (rootJsonMemberInfo.has("result_code_msg")) {
						memberResult.setMsg(rootJsonMemberInfo.getString("result_code_msg"));
					}
				}
			}else {
				memberResult.setCode(-1);
			}
	} catch (JSONException e) {
		e.printStackTrace();
		memberResult=null;
	}
	 return memberResult;
 }
	
 //交易结果查询
  public static OrderTrade parseTradeResult(JSONObject json, String method){
	
	 // Same tolerant reading as parseMemberMessage, but the trade number comes from the camel-case
	 // key tradeNo. parseTradeNoResult, parseTradeNo and parsePayResult read trade_no instead, so
	 // each parser must be paired with the reply style that uses its key.
	 OrderTrade tradeResult=null;
	 try {
		 tradeResult = new OrderTrade();
		 JSONObject rootJsonTradeResult = getResponseObject(json, method);	//获取子jsonObject
		 if (rootJsonTradeResult != null) {
			 if (rootJsonTradeResult.getBoolean("success")) {
				 tradeResult.setSuccess(true);
				 if (rootJsonTradeResult.has("tradeNo")) {
					 tradeResult.setTradeNo(rootJsonTradeResult.getString("tradeNo"));
				}
				 if (rootJsonTradeResult.has("result_code")) {
					 tradeResult.setCode(rootJsonTradeResult.getInt("result_code"));
				}
				 if (rootJsonTradeResult.has("result_code_msg")) {
					 tradeResult.setMsg(rootJsonTradeResult.getString("result_code_msg")); 
				}
			 } else {
				 tradeResult.setSuccess(false);
				 if (rootJsonTradeResult.has("result_code")) {
					 tradeResult.setCode(rootJsonTradeResult.getInt("result_code"));
				}
				 if (rootJsonTradeResult.has("result_code_msg")) {
					 tradeResult.setMsg(rootJsonTradeResult.getString("result_code_msg"));
				}
			  }
		 }else {
			 tradeResult.setCode(-1);
		 }
	 } catch (JSONException e) {
		 e.printStackTrace();
		 tradeResult=null;
	 }
	 return tradeResult;
   }
	
  //获取TPK
  public static TpkInfo parseWorkKey(JSONObject json, String method){
	 
	 // Reads only the success flag and the workkey string. A failure reply sets success false but
	 // records neither code nor message, so after a server failure the caller can tell it apart
	 // from a missing wrapper only by the -1 code that the wrapper case sets.
	 TpkInfo tpk=null;
	 try {
		 tpk = new TpkInfo();
		 JSONObject rootJsonTpk = getResponseObject(json, method);//获取子jsonObject
		 if (rootJsonTpk != null) {
			 if (rootJsonTpk.getBoolean("success")) {
				 tpk.setSuccess(true);
				 if (rootJsonTpk.has("workkey")) {
					 tpk.setTpk(rootJsonTpk.getString("workkey"));
				}
			 }else {
				 tpk.setSuccess(false);	 
			  }
		 }else {
			 tpk.setCode(-1);
		 }
	 } catch (JSONException e) {
		 e.printStackTrace();
		 tpk=null;
	 }
	 return tpk;
  }
  
  //获取PinKey
  public static KeyInfo parsePinKey(JSONObject json, String method){
	 
	  	// Both keys are optional and land in different setters: workkey becomes the track key and
	  	// pin_key becomes the PIN key. A reply with only one of them leaves the other unset, and a
	  	// failure reply records no code or message.
	  	KeyInfo plainPinkey = null;
		try {
			plainPinkey = new KeyInfo();
			JSONObject rootJsonPinKey = getResponseObject(json, method);//获取子jsonObject
			if (rootJsonPinKey != null) {
				if (rootJsonPinKey.getBoolean("success")) {
					plainPinkey.setSuccess(true);
					if (rootJsonPinKey.has("workkey")) {
						plainPinkey.setTrackkey(rootJsonPinKey.getString("workkey"));
					}
					if (rootJsonPinKey.has("pin_key")) {
						plainPinkey.setPinkey(rootJsonPinKey.getString("pin_key"));
					}
				}else {
					plainPinkey.setSuccess(false);	 
				}
			}else {
				plainPinkey.setCode(-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			plainPinkey=null;
		}
		return plainPinkey;
  }
  
  //返回结果码及结果信息
  public static SuccessResult parseResultWithMessage(JSONObject json, String method){
	 
	 // Stricter than parseBaseResult: result_code and result_code_msg are required on both
	 // branches, so a success reply without a message makes the whole call return null.
	 SuccessResult validResultMessage=null;
	 try {
		 validResultMessage = new SuccessResult();
		 JSONObject rootJsonValid = getResponseObject(json, method);	//获取子jsonObject
		 if (rootJsonValid != null) {
			 if (rootJsonValid.getBoolean("success")) {
				 validResultMessage.setSuccess(true);
				 validResultMessage.setCode(rootJsonValid.getInt("result_code"));
				 validResultMessage.setMsg(rootJsonValid.getString("result_code_msg"));
			 } else {
				 validResultMessage.setSuccess(false);
				 validResultMessage.setCode(rootJsonValid.getInt("result_code"));
				 validResultMessage.setMsg(rootJsonValid.getString("result_code_msg"));
			  }
		 }else {
			 validResultMessage.setCode(-1);
		 }
	 } catch (JSONException e) { 
		 e.printStackTrace();
		 validResultMessage=null;
	 }
	 return validResultMessage;
  }
  
  //查询终端
  public static TerminalInfo parseTerminalResult(JSONObject json, String method)
  {
	  // Success is signalled only by code 0, because this parser does not call setSuccess on
	  // either branch. On success the terminal object and both term_id and term_mac are required;
	  // missing any of them returns null rather than a terminal with blank fields.
	  TerminalInfo terminalInfoResult = null;
		try {
			terminalInfoResult = new TerminalInfo();
			JSONObject rootJsonTerminalResult = getResponseObject(json, method);// 获取子jsonObject
			if (rootJsonTerminalResult != null) {
				if (rootJsonTerminalResult.getBoolean("success")) {
					terminalInfoResult.setCode(0);
					JSONObject json2 = rootJsonTerminalResult.getJSONObject("terminal");
					terminalInfoResult.setTermId(json2.getString("term_id"));
					terminalInfoResult.setTermMac(json2.getString("term_mac"));
				} else {
					terminalInfoResult.setCode(rootJsonTerminalResult.getInt("result_code"));
					terminalInfoResult.setMsg(rootJsonTerminalResult.getString("result_code_msg"));
				}
			} else {
				terminalInfoResult.setCode(-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			terminalInfoResult = null;
		}
		return terminalInfoResult;
  }
	
  //解析交易号结果
  public static TradeResult parsePayResult(JSONObject json, String method){
	  
	 // On success the code is forced to 0 and trade_no is mandatory, so a success reply without a
	 // trade number returns null. On failure result_code and result_code_msg are both required.
	 TradeResult payResultMessage=null;
	  try {
		 payResultMessage = new TradeResult();
		 JSONObject rootJsonPayResult = getResponseObject(json, method);//获取子jsonObject
		 if (rootJsonPayResult != null) {
			 if (rootJsonPayResult.getBoolean("success")) {
				 payResultMessage.setCode(0);	 
				 payResultMessage.setSuccess(true);
				 payResultMessage.setTradeNo(rootJsonPayResult.getString("trade_no"));
			 } else {
				 payResultMessage.setSuccess(false);
				 payResultMessage.setCode(rootJsonPayResult.getInt("result_code"));
				 payResultMessage.setMsg(rootJsonPayResult.getString("result_code_msg"));    
			  }
		 }else {
			 payResultMessage.setCode(-1);
		 }
	 } catch (JSONException e) {
		 e.printStackTrace();
		 payResultMessage=null;
	 }
	return payResultMessage;
	  
  }
  
  //用户持有但有效银行卡支付卡列表
  public static ListResult parseBankList(JSONObject json, String method){
	  
	  // Builds a list of CardStatus from the list array. Each element must have bank_code and
	  // status, and the bank_code value is stored through setCardNo. When the list key is absent
	  // on success, the list is left unset rather than set to an empty list.
	  ListResult memberBankCards=null;
	  try {
		 memberBankCards = new ListResult();
		 JSONObject rootJsonMemberBankCards = getResponseObject(json, method);//获取子jsonObject
		 if (rootJsonMemberBankCards != null) {
			 if (rootJsonMemberBankCards.getBoolean("success")) {
				 memberBankCards.setSuccess(true);
				 // Code 0 is set before the list is examined, so success and code agree even when
				 // the list key is missing.
				 memberBankCards.setCode(0);	 
				 if (rootJsonMemberBankCards.has("list")) {
					 JSONArray bankAccountList = rootJsonMemberBankCards.getJSONArray("list");
					 ArrayList<CardStatus> cardInfolist = new ArrayList<CardStatus>();
					 // Elements keep their order in the array. One element that lacks bank_code or
					 // status aborts the whole parse, so either every card is returned or the
					 // result is null.
					 for (int j = 0; j < bankAccountList.length(); j++) {
					    CardStatus cardInfo = new CardStatus();
					    JSONObject bankAccount = bankAccountList.getJSONObject(j);
						cardInfo.setCardNo(bankAccount.getString("bank_code"));
						cardInfo.setStatus(bankAccount.getString("status"));
						cardInfolist.add(cardInfo);
			  		}
					memberBankCards.setList(cardInfolist);
				}
			} else {
				memberBankCards.setSuccess(false);
				memberBankCards.setCode(rootJsonMemberBankCards.getInt("result_code"));
				memberBankCards.setMsg(rootJsonMemberBankCards.getString("result_code_msg")); 
			 }
		 }else {
			memberBankCards.setCode(-1);
		 }
	} catch (JSONException e) {
		e.printStackTrace();
		memberBankCards=null;
	}
	  return memberBankCards; 	  
  }
  
  //订单受理
  public static OrderResult parseOrderResult(JSONObject json, String method){
	  
	 // The order number is taken from result_order_no and is required on success; code 0 is set
	 // only after it has been read, so a reply lacking it returns null without reaching that line.
	 OrderResult orderResult=null;
	 try {
		 orderResult = new OrderResult();
		 JSONObject rootJsonOrderResult = getResponseObject(json, method);	//获取子jsonObject
		 if (rootJsonOrderResult != null) {
			 if (rootJsonOrderResult.getBoolean("success")) {
				 orderResult.setSuccess(true);
				 orderResult.setTradeNo(rootJsonOrderResult.getString("result_order_no"));
				 orderResult.setCode(0);	 
			 } else {
				orderResult.setSuccess(false);
				orderResult.setCode(rootJsonOrderResult.getInt("result_code"));
				orderResult.setMsg(rootJsonOrderResult.getString("result_code_msg"));
			  }
		 }else {
			 orderResult.setCode(-1);
		 }
	 } catch (JSONException e) {
		 e.printStackTrace();
		 orderResult=null;
	 }
	 return orderResult;
   }
  
  //解析object字段
  public static SumResult parseObjectResult(JSONObject json, String method){
	  
	 // On success the object value is read as text into the sum; for example
	 // {"success":true,"object":"12.50"} gives sum "12.50". Neither branch sets a code, so code
	 // stays at the model default unless the wrapper is missing, and a failure message is copied
	 // only if present.
	 SumResult orderResult=null;
	 try {
		 orderResult = new SumResult();
		 JSONObject rootJsonOrderResult = getResponseObject(json, method);	//获取子jsonObject
		 if (rootJsonOrderResult != null) {
			 if (rootJsonOrderResult.getBoolean("success")) {
				 orderResult.setSuccess(true);
				 if (rootJsonOrderResult.has("object")) {
			    	 orderResult.setSum(rootJsonOrderResult.getString("object"));
				}
			 } else {
				orderResult.setSuccess(false);
				if (rootJsonOrderResult.has("result_code_msg")) {
				    orderResult.setMsg(rootJsonOrderResult.getString("result_code_msg"));
				}
			  }
		 }else {
			 orderResult.setCode(-1);
		 }
	 } catch (JSONException e) {
		 e.printStackTrace();
		 orderResult=null;
	 }
	 return orderResult;
   }
  
  //查询订单
  public static StateResult parseStatusResult(JSONObject json, String method) {

	  // The order state sits in the nested model object as status_code, read as an int, and
	  // status_name, read as text. Both are optional, as is model itself, so a success result may
	  // carry code 0 but no state.
	  StateResult statusResult=null;
	  try {
		  statusResult = new StateResult();
		  JSONObject rootJsonStatusResult = getResponseObject(json, method);//获取子jsonObject
		  if (rootJsonStatusResult != null) {
			  if (rootJsonStatusResult.getBoolean("success")) {
				  statusResult.setSuccess(true);
				  statusResult.setCode(0);	 
				  if (rootJsonStatusResult.has("model")) {
					  JSONObject statusModel = rootJsonStatusResult.getJSONObject("model");
					  if (statusModel.has("status_code")) {
						  statusResult.setStateCode(statusModel.getInt("status_code")); 
				  	  }
					  if (statusModel.has("status_name")) {
						  statusResult.setStateName(statusModel.getString("status_name")); 
				  		}
				  }		 
			  } else {
				  statusResult.setSuccess(false);
				  statusResult.setCode(rootJsonStatusResult.getInt("result_code"));
				  statusResult.setMsg(rootJsonStatusResult.getString("result_code_msg")); 
			  }
		  }else {
			  statusResult.setCode(-1);
		  }
	  } catch (JSONException e) {
		  e.printStackTrace();
		  statusResult=null;
	  }
	return statusResult; 
	  
  }
  
  //查询异步交易状态
  public static ResultState parseStateResult(JSONObject json, String method){
	  
	  // result_state is optional, but when it is present result_code_msg must be present too, or
	  // the call returns null. Without result_state only success and code 0 are set.
	  ResultState result=null;
	  try {
		  result = new ResultState();
		  JSONObject rootJsonResult = getResponseObject(json, method);//获取子jsonObject
		  if (rootJsonResult != null) {
			  if (rootJsonResult.getBoolean("success")) {
				  result.setSuccess(true);
				  result.setCode(0);	 
				  if (rootJsonResult.has("result_state")) {
					  result.setResultState(rootJsonResult.getInt("result_state")); 
					  result.setMsg(rootJsonResult.getString("result_code_msg")); 
				  }		 
			  } else {
				  result.setSuccess(false);
				  result.setCode(rootJsonResult.getInt("result_code"));
				  result.setMsg(rootJsonResult.getString("result_code_msg")); 
			  }
		  }else {
			  result.setCode(-1);
		  }
	  } catch (JSONException e) {
		  e.printStackTrace();
		  result=null;
	  }
	  return result; 
  }
  
  
  //获取mcc列表结果
  public static ProfessionList parseMccList(JSONObject json , String method)
  {
	  // Unlike most parsers here, a missing wrapper returns null instead of a result with code -1,
	  // so a null from this method means either a missing wrapper or unreadable JSON.
	  ProfessionList mccList = null;
		try {
			mccList= new ProfessionList();
			JSONObject rootJosnMcc  =getResponseObject(json, method);
			if (rootJosnMcc != null) {
				// The list is created before the success check but attached only when mcc_list
				// exists. A failure reply sets success false and records neither code nor message.
				List<Profession> list = new ArrayList<Profession>();
				if (rootJosnMcc.getBoolean("success")) {
					mccList.setSuccess(true);
					if (rootJosnMcc.has("mcc_list")) {
						JSONArray array = rootJosnMcc.getJSONArray("mcc_list");
						for (int i = 0; i < array.length(); i++) {
							// Each element needs mcc_name, mcc and fee_rate: the name becomes the
							// description, mcc the mark and fee_rate the fee. For example
							// {"mcc":"M1","mcc_name":"N1","fee_rate":"0.5"} yields description N1,
							// mark M1, fee 0.5, and elements keep the array's order.
							Profession mccTemp = new Profession();
							JSONObject object =array.getJSONObject(i);
							mccTemp.setProfessionDescrip(object.getString("mcc_name"));
							mccTemp.setMark(object.getString("mcc"));
							mccTemp.setFee(object.getString("fee_rate"));
						    list.add(mccTemp);
						}
						mccList.setProfessionList(list);
					}
				}else {
					mccList.setSuccess(false);
				}
			}else{
				mccList=null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mccList = null;
		}
	  return mccList;
  }
  
  
  //错误类型解析
  public static BaseResponse parseErrorResult(JSONObject json, String method) {
	  // success is fetched as text and compared with "true", so only that exact text counts as
	  // success. result_code is also fetched as text and converted with Integer.valueOf, so "1001"
	  // becomes 1001. Non-numeric text raises NumberFormatException, which is not a JSONException
	  // and so leaves this method rather than producing null.
	  BaseResponse errorResult=null;
	 try {
		 errorResult= new BaseResponse();
		 JSONObject rootJsonResultErro = getResponseObject(json, method);//获取子jsonObject
		 if (rootJsonResultErro != null) {
			 if (rootJsonResultErro.getString("success").equals("true")) {
				 errorResult.setSuccess(true);
				 errorResult.setCode(0);	 
			 } else {		
				 errorResult.setSuccess(false);
				 errorResult.setCode(Integer.valueOf(rootJsonResultErro.getString("result_code")));
				 errorResult.setMsg(rootJsonResultErro.getString("result_code_msg")); 
			  }
		 }else {
			 errorResult.setCode(-1);
		 }
	} catch (JSONException e) {
		e.printStackTrace();
		errorResult=null;
	}
	 return errorResult;
   }
  
  //返回简单的结果
  public static BaseResponse parseSimpleResult(JSONObject json, String method) {

	  // Gives the same outcome as parseErrorResult but reads success as a boolean and result_code
	  // as an int directly. Success forces code 0, and failure needs both result_code and
	  // result_code_msg.
	  BaseResponse result=null;
	  try {
		  result= new BaseResponse();
		  JSONObject rootJsonResultErro = getResponseObject(json, method);//获取子jsonObject
		  if (rootJsonResultErro != null) {
			  if (rootJsonResultErro.getBoolean("success")) {
				  result.setSuccess(true);
				  result.setCode(0);	 
			  } else {		
				  result.setSuccess(false);
				  int code = rootJsonResultErro.getInt("result_code");
				  result.setCode(code);
				  result.setMsg(rootJsonResultErro.getString("result_code_msg")); 
			  }
		  }else {
			  result.setCode(-1);
		  }
	  } catch (JSONException e) {
		  e.printStackTrace();
		  result=null;
	  }
	  return result;
  }
	  
  /**
   * On success the server's result_code is kept as sent rather than forced to 0. On failure the
   * message comes from result_message, not result_code_msg, so a reply using the other key returns
   * null from this parser.
   */
  public static BaseResponse parseResultMessage(JSONObject json, String method) {
	  BaseResponse result=null;
	 try {
		 result= new BaseResponse();
		 JSONObject rootJsonResultErro = getResponseObject(json, method);//获取子jsonObject
		 if (rootJsonResultErro != null) {
			 if (rootJsonResultErro.getBoolean("success")) {
				 result.setSuccess(true);
				 result.setCode(rootJsonResultErro.getInt("result_code"));
			 } else {		
				 result.setSuccess(false);
				 result.setCode(rootJsonResultErro.getInt("result_code"));
				 result.setMsg(rootJsonResultErro.getString("result_message")); 
			  }
		 }else {
			 result.setCode(-1);
		 }
	} catch (JSONException e) {
		e.printStackTrace();
		result=null;
	}
	 return result;
   }
  
  //获取交易考核时间
  public static ServiceTime parseTradeTimeVerify(JSONObject json, String method) {

	  // Reads the allowed trading window. The trade_time_verify object is optional, and
	  // start_hour, start_min, end_hour and end_min are each copied as text only when present; for
	  // example start_hour "8" with end_hour "22" leaves both minute fields unset. On failure only
	  // the message is kept, with no code.
	  ServiceTime serviceTime = null;
	  try {
		  serviceTime = new ServiceTime();
		  JSONObject rootJsonServerTime = getResponseObject(json, method);// 获取子jsonObject
		  if (rootJsonServerTime != null) {
			  if (rootJsonServerTime.getBoolean("success")) {
				  serviceTime.setSuccess(true);
				  // Checking has first means a missing window leaves the four fields unset instead
				  // of calling getJSONObject on an absent key, which would throw and null the
				  // whole result.
				  JSONObject json2 = rootJsonServerTime.has("trade_time_verify")? rootJsonServerTime.getJSONObject("trade_time_verify"): null;
				  if (json2 != null) {
					if (json2.has("start_hour")) {
						serviceTime.setStartHour(json2.getString("start_hour"));
					}
					if (json2.has("start_min")) {
						serviceTime.setStartMin(json2.getString("start_min"));
					}
					if (json2.has("end_hour")) {
						serviceTime.setEndHour(json2.getString("end_hour"));
					}
					if (json2.has("end_min")) {
						serviceTime.setEndMin(json2.getString("end_min"));
					}
				  }
				} else {
					serviceTime.setSuccess(false);
					if (rootJsonServerTime.has("result_code_msg")) {
						serviceTime.setMsg(rootJsonServerTime.getString("result_code_msg"));
					}
				}
			}else {
				serviceTime.setCode(-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			serviceTime=null;
		}
	  return serviceTime;
  }
  
  
  
   /**
    * Copies the member's cards into BankInfo objects. member_bank_card_model_list may be a JSON
    * array or a single object: an array yields one BankInfo per element in order, a single object
    * yields a one-element list, and any other value leaves the list unset. Every card needs
    * bank_logo_u_r_l, bank_code, bank_name, card_type and status.
    */
   public static CardInfoList parseBankCards(JSONObject json,String  method){
	   
	  CardInfoList bankCards = null;
	  try { 
		 bankCards = new CardInfoList();
		 JSONObject rootJsonOrderResult = getResponseObject(json, method);
		 if (rootJsonOrderResult != null) {
			 if (rootJsonOrderResult.getBoolean("success")) {
				 bankCards.setSuccess(true);
				 bankCards.setCode(0);	 
				 if (rootJsonOrderResult.has("member_bank_card_model_list")) {
					 // 该字段可能是数组, 也可能是单个对象
					 Object cards = rootJsonOrderResult.get("member_bank_card_model_list");
					 // The two instanceof checks are independent rather than else-if, but at most
					 // one can match, because a JSON value is never both an array and an object.
					 if (cards instanceof JSONArray)
				     {
						 JSONArray bankCardModelList = (JSONArray) cards;
						 List<BankInfo> mBankList = new ArrayList<BankInfo>();
						 for (int j=0; j < bankCardModelList.length(); j++) 
						 {
							 BankInfo cardInfo = new BankInfo();
							 JSONObject bankAccount = (JSONObject)bankCardModelList.get(j);
							 cardInfo.setBankUrl(bankAccount.getString("bank_logo_u_r_l"));
							 cardInfo.setBankCode(bankAccount.getString("bank_code"));
							 cardInfo.setBankName(bankAccount.getString("bank_name"));	
							 cardInfo.setCardType(bankAccount.getString("card_type"));
							 cardInfo.setStatus(bankAccount.getString("status"));
							 mBankList.add(cardInfo);
				  		 }
						 bankCards.setCardInfoList(mBankList);
					 }
					 if (cards instanceof JSONObject)
					 {
						 JSONObject cardObject = (JSONObject)cards;
						 List<BankInfo> mBankList = new ArrayList<BankInfo>();	
						 BankInfo cardInfo = new BankInfo();
						 cardInfo.setBankUrl(cardObject.getString("bank_logo_u_r_l"));
						 cardInfo.setBankCode(cardObject.getString("bank_code"));
						 cardInfo.setBankName(cardObject.getString("bank_name"));	
						 cardInfo.setCardType(cardObject.getString("card_type"));
						 cardInfo.setStatus(cardObject.getString("status"));			 
						 mBankList.add(cardInfo);
						 bankCards.setCardInfoList(mBankList);
					 }
			    }
			}else {
				// A failure reply keeps only the optional message and sets no code, so code stays
				// at the model default on this branch.
				bankCards.setSuccess(false);
				if (rootJsonOrderResult.has("result_code_msg")) {
					bankCards.setMsg(rootJsonOrderResult.getString("result_code_msg"));
				}		 
			  }
		 }else {
			 bankCards.setCode(-1);
		 }
	 } catch (JSONException e) {
		 e.printStackTrace();
		 bankCards=null;
	 }
	 return bankCards;
   }
   
   //查询银行信息
   public static BankItem parseBankInfo(JSONObject json, String method) {
	   
	  	// Here code carries the bank code on success: info.bank_code is read as text and
	  	// converted, so "103" becomes 103. A failure reply sets code 0 with an empty bank name,
	  	// and a missing wrapper sets code -1 with an empty name. success is not set on any branch.
	  	BankItem bankItem=null;
		try {
			bankItem=new BankItem();
			JSONObject rootJsonBankName = getResponseObject(json, method);//获取子jsonObject
			if (rootJsonBankName != null) {
				// success is compared as text, as in parseErrorResult, so only the exact text true
				// takes the success branch.
				if ((rootJsonBankName.getString("success")).equals("true")) {
					JSONObject bankjson =rootJsonBankName.getJSONObject("info");
					bankItem.setCode(Integer.valueOf(bankjson.getString("bank_code")));
					bankItem.setBankName(bankjson.getString("bank_type_name"));
					bankItem.setBankLogoUrl(bankjson.getString("bank_logo_url"));
					bankItem.setCardType(bankjson.getString("card_type"));
				} else {
					bankItem.setCode(0);	 
					bankItem.setBankName(""); 
				}
			}else {
				bankItem.setCode(-1);
				bankItem.setBankName("");  
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bankItem=null;
		}
		return bankItem;
   }
   
   //查询银行卡信息
   public static BankCardAuth parseBankCardInfo(JSONObject json, String method) {
		
		// Reads the card holder's details into a BankCardAuth, and no branch sets a code. A
		// missing wrapper is reported as success false, the same as a server failure. On success
		// authentication_url and the member object with bank, card_holder, card_n_u_m and
		// people_id are all required.
		BankCardAuth bankCard=null;
		try {
			 bankCard = new BankCardAuth();
			JSONObject rootJsonBankCammond = getResponseObject(json, method);//获取子jsonObject
			if (rootJsonBankCammond != null) {
				if ((rootJsonBankCammond.getString("success")).equals("true")) {
					bankCard.setSuccess(true);
					bankCard.setAuthenticationUrl(rootJsonBankCammond.getString("authentication_url"));
					JSONObject jsonBankCard = rootJsonBankCammond.getJSONObject("member");
					bankCard.setOpenBank(jsonBankCard.getString("bank"));
					bankCard.setCardHolder(jsonBankCard.getString("card_holder"));
					bankCard.setCardNum(jsonBankCard.getString("card_n_u_m"));
					bankCard.setPeopleId(jsonBankCard.getString("people_id"));
				} else {
					bankCard.setSuccess(false);
				}
			}else {
				bankCard.setSuccess(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bankCard=null;
		}
	  return bankCard;
  }
   
   //查询余额
   public static AmountInfo parseBalance(JSONObject json, String method) {
	   
	   // balance.amount is read as text and parsed to a float, and balance.cent is parsed to an
	   // int; for example amount "12.34" with cent "1234" gives 12.34f and 1234. Both are required
	   // on success, and non-numeric text raises NumberFormatException, which this handler does
	   // not catch.
	   AmountInfo balanceResult=null;
	   try {
		   balanceResult = new AmountInfo();
		   JSONObject jsonGetBalance = getResponseObject(json, method);//获取子jsonObject
		   if (jsonGetBalance != null) {
			   if (jsonGetBalance.getBoolean("success")) {
				   balanceResult.setSuccess(true);
				   JSONObject balance = jsonGetBalance.getJSONObject("balance");
				   balanceResult.setAmount(Float.valueOf(balance.getString("amount")));
				   balanceResult.setCent(Integer.parseInt(balance.getString("cent")));			 
			   } else {
				   balanceResult.setSuccess(false);
				   balanceResult.setCode(jsonGetBalance.getInt("result_code"));
				   balanceResult.setMsg(jsonGetBalance.getString("result_code_msg")); 
			   }
		   }else {
			   balanceResult.setCode(-1);
		   }
	   } catch (JSONException e) {
		   e.printStackTrace();
		   balanceResult=null;
	   }
	   return balanceResult; 
   }
   
   //查询订单列表
   public static PageList parseOrderPage(JSONObject json , String method)
   {
	   // Success is reported only through code 0, because this parser does not set success. The
	   // paginator and orders blocks are each optional, but within each order biz_code, biz_name,
	   // ext_order_no, trade_no, gmt_create, status_msg, status_value and summary are all
	   // required.
	   PageList pageList = null;
		try {
	    	pageList = new PageList();
	    	JSONObject rootJsonOrderPage =getResponseObject(json, method);
	    	if (rootJsonOrderPage!=null) {
				if (rootJsonOrderPage.getBoolean("success")) {
					pageList.setCode(0);	 	
					if (rootJsonOrderPage.has("paginator")) {
						JSONObject jsonChild = rootJsonOrderPage.getJSONObject("paginator");
						// Once paginator exists, items, page_size and page are all required ints;
						// for example items 45, page_size 20, page 3 are copied as they stand,
						// without checking that they agree.
						pageList.setItems(jsonChild.getInt("items"));
						pageList.setPageSize(jsonChild.getInt("page_size"));
						pageList.setPage(jsonChild.getInt("page"));
					}
					if (rootJsonOrderPage.has("orders")) {
						PaymentOrder order;
						ArrayList<PaymentOrder> orders = new ArrayList<PaymentOrder>();
						JSONArray orderArray = rootJsonOrderPage.getJSONArray("orders");
						// Each field is fetched through getJSONObject(i) again rather than a local
						// variable, which reads the same element each time. The amount object,
						// memo, pay_channel and profit are optional; amount and cent stay text.
						for (int i = 0; i < orderArray.length(); i++) {
							order = new PaymentOrder();
							if (orderArray.getJSONObject(i).has("amount")) {
								JSONObject amountRecharge = orderArray.getJSONObject(i).getJSONObject("amount");
								order.setAmount(amountRecharge.getString("amount"));
	      						order.setCent(amountRecharge.getString("cent"));	
							}
							order.setBizCode(orderArray.getJSONObject(i).getString("biz_code"));
							order.setBizName(orderArray.getJSONObject(i).getString("biz_name"));
							order.setExtOrderNo(orderArray.getJSONObject(i).getString("ext_order_no"));
							order.setTradeNo(orderArray.getJSONObject(i).getString("trade_no"));
							order.setGmtCreate(orderArray.getJSONObject(i).getString("gmt_create"));
							order.setStatusMsg(orderArray.getJSONObject(i).getString("status_msg"));
							order.setStatusValue((orderArray.getJSONObject(i).getString("status_value")));
							order.setSummary(orderArray.getJSONObject(i).getString("summary"));
							if (orderArray.getJSONObject(i).has("memo")) {
								order.setMemo(orderArray.getJSONObject(i).getString("memo"));
							}
							if (orderArray.getJSONObject(i).has("pay_channel")) {
								order.setPayChannel(orderArray.getJSONObject(i).getString("pay_channel"));
							}
							if (orderArray.getJSONObject(i).has("profit")) {
								// The nested profit.profit_amount value is stored as the order's
								// fee, and profit_amount is required once profit exists.
								order.setFee(orderArray.getJSONObject(i).getJSONObject("profit").getString("profit_amount"));
							}
							orders.add(order);
						}	
						pageList.setList(orders);
					}
				}else {
					pageList.setCode(rootJsonOrderPage.getInt("result_code"));
					pageList.setMsg(rootJsonOrderPage.getString("result_code_msg"));
				}
			}else {
				pageList.setCode(-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			pageList=null;
		}
	   return pageList;
   }
   
   //查询结算列表
   public static PagedResult parseAccountReportPage(JSONObject json , String method)
   {
	   // Same paging shape as parseOrderPage, with success signalled only by code 0. Here every
	   // report field is optional, so an element {} still adds an empty TradeDetail. trade_type is
	   // the only field read as an int; the amount and cent inside amount stay text.
	   PagedResult pageList = null;
		try {
			pageList = new PagedResult();
			JSONObject rootJsonAccoutReportPage = getResponseObject(json, method);// 获取子jsonObject
			if (rootJsonAccoutReportPage != null) {
				if (rootJsonAccoutReportPage.getBoolean("success")) {
					pageList.setCode(0);
					if (rootJsonAccoutReportPage.has("paginator")) {
						JSONObject json2 = rootJsonAccoutReportPage.getJSONObject("paginator");
						pageList.setItems(json2.getInt("items"));
						pageList.setPageSize(json2.getInt("page_size"));
						pageList.setPage(json2.getInt("page"));
					}
					if (rootJsonAccoutReportPage.has("accountreports")) {
						TradeDetail tradeDetail;
						ArrayList<TradeDetail> tradeDetailList = new ArrayList<TradeDetail>();
						JSONArray reportArray = rootJsonAccoutReportPage.getJSONArray("accountreports");
						for (int i = 0; i < reportArray.length(); i++) {
							tradeDetail = new TradeDetail();
							if (reportArray.getJSONObject(i).has("amount")) {
								JSONObject amountRecharge = reportArray.getJSONObject(i).getJSONObject("amount");
								tradeDetail.setAmount(amountRecharge.getString("amount"));
								tradeDetail.setCent(amountRecharge.getString("cent"));
							}
							if (reportArray.getJSONObject(i).has("account")) {
								tradeDetail.setAccount(reportArray.getJSONObject(i).getString("account"));
							}
							if (reportArray.getJSONObject(i).has("trade_no")) {
								tradeDetail.setTradeNo(reportArray.getJSONObject(i).getString("trade_no"));
							}
							if (reportArray.getJSONObject(i).has("gmt_create")) {
								tradeDetail.setGmtCreate(reportArray.getJSONObject(i).getString("gmt_create"));
							}
							if (reportArray.getJSONObject(i).has("trade_type_msg")) {
								tradeDetail.setTradeTypeMsg(reportArray.getJSONObject(i).getString("trade_type_msg"));
							}
							if (reportArray.getJSONObject(i).has("trade_type")) {
								tradeDetail.setTradeType(reportArray.getJSONObject(i).getInt("trade_type"));
							}
							if (reportArray.getJSONObject(i).has("summary")) {
								tradeDetail.setSummary(reportArray.getJSONObject(i).getString("summary"));
							}
							tradeDetailList.add(tradeDetail);
						}
						pageList.setList(tradeDetailList);
					}
				}else {
					pageList.setCode(rootJsonAccoutReportPage.getInt("result_code"));
					pageList.setMsg(rootJsonAccoutReportPage.getString("result_code_msg"));
				}
			}else {
				pageList.setCode(-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			pageList=null;
		}
	   return pageList;
   }
   
   //获取服务验证成功的通用解析器(only return result code)
   public static BankBindResult parseCodeOnly(JSONObject json, String method){
	   
	   // Same reading as parseBaseResult but into a BankBindResult: result_code is required on
	   // both branches and result_code_msg only on failure.
	   BankBindResult codeResult = null;
	   try {
		   codeResult = new BankBindResult();
		   JSONObject rootJsonServerValid = getResponseObject(json, method);// 获取子jsonObject
		   if (rootJsonServerValid != null) {
			   if (rootJsonServerValid.getBoolean("success")) {
				   codeResult.setSuccess(true);
				   codeResult.setCode((rootJsonServerValid.getInt("result_code")));
			   } else {
				   codeResult.setSuccess(false);
				   codeResult.setCode(rootJsonServerValid.getInt("result_code"));
				   codeResult.setMsg(rootJsonServerValid.getString("result_code_msg"));
			   }
		   }else {
			   codeResult.setCode(-1);
		   }
	   } catch (JSONException e) {
		   e.printStackTrace();
		   codeResult=null;
	   }
	   return codeResult;	   
   }
  
  //查询省份列表
   public static ProvinceList parseProvinces(JSONObject json , String method)
   {
	   // On success code 0 is set and a provinces list is always attached, empty when the key is
	   // missing. Elements are copied as the raw values the array holds, whether strings, numbers
	   // or JSON objects, with no conversion.
	   ProvinceList provinceList = null;
		try {
			provinceList = new  ProvinceList();
			JSONObject rootJsonAccoutReportPage = getResponseObject(json, method);// 获取子jsonObject
			if (rootJsonAccoutReportPage != null) {
				if (rootJsonAccoutReportPage.getBoolean("success")) {
					provinceList.setCode(0);
					ArrayList<Object> list = new ArrayList<Object>();
					if (rootJsonAccoutReportPage.has("provinces")) {
						JSONArray provinceArray = rootJsonAccoutReportPage.getJSONArray("provinces");
						for(int i=0;i<provinceArray.length();i++){
							list.add(provinceArray.get(i));
						}				
					}
					provinceList.setProvinces(list);
				}else {
					provinceList.setCode(rootJsonAccoutReportPage.getInt("result_code"));
					provinceList.setMsg(rootJsonAccoutReportPage.getString("result_code_msg"));
				}
			}else {
				provinceList.setCode(-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			provinceList=null;
		}
	   return provinceList;
   }
   
   //查询城市列表
   public static CityList parseCitys(JSONObject json , String method)
   {
	   // Same shape as parseProvinces with the citys key. parseCityList reads the same key but
	   // builds CityItem objects from city_code and city_name, so each parser expects a different
	   // element format.
	   CityList cityList = null;
		try {
			cityList = new  CityList();
			JSONObject rootJsonAccoutReportPage = getResponseObject(json, method);// 获取子jsonObject
			if (rootJsonAccoutReportPage != null) {
				if (rootJsonAccoutReportPage.getBoolean("success")) {
					cityList.setCode(0);
					ArrayList<Object> list = new ArrayList<Object>();					
					if (rootJsonAccoutReportPage.has("citys")) {
						JSONArray cityArray = rootJsonAccoutReportPage.getJSONArray("citys");
						for(int i=0;i<cityArray.length();i++){
							list.add(cityArray.get(i));
						}				
					}
					cityList.setCitys(list);
				}else {
					cityList.setCode(rootJsonAccoutReportPage.getInt("result_code"));
					cityList.setMsg(rootJsonAccoutReportPage.getString("result_code_msg"));
				}
			}else {
				cityList.setCode(-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			cityList=null;
		}
	   return cityList;
   }
   
   //查询公司列表, 每项格式为 "编码=名称"
   public static CompanyList parseCompanies(JSONObject json , String method)
   {
	   // Each element is turned into text and split on '='. The first part becomes the code and
	   // the second the name, in two parallel lists that share an index. "A01=Alpha" adds A01 to
	   // the codes and Alpha to the names; "A=B=C" gives name B and drops C. Every element must
	   // contain at least one '='.
	   CompanyList companyList = null;
		try {
			companyList = new  CompanyList();
			JSONObject rootJsonAccoutReportPage = getResponseObject(json, method);// 获取子jsonObject
			if (rootJsonAccoutReportPage != null) {
				if (rootJsonAccoutReportPage.getBoolean("success")) {
					companyList.setCode(0);
					// Both lists are built even when companys is absent, so a success result
					// always carries two lists of equal length, possibly empty.
					ArrayList<String> list = new ArrayList<String>();	
					ArrayList<String> codeList = new ArrayList<String>();
					if (rootJsonAccoutReportPage.has("companys")) {
						String[] companys;
						JSONArray companyArray = rootJsonAccoutReportPage.getJSONArray("companys");
						for(int i=0;i<companyArray.length();i++){
							companys = companyArray.get(i).toString().split("=");
							list.add(companys[1]);
							codeList.add(companys[0]);
						}				
					}
					companyList.setCompanys(list);
					companyList.setCompanysCodes(codeList);
				}else {
					companyList.setCode(rootJsonAccoutReportPage.getInt("result_code"));
					companyList.setMsg(rootJsonAccoutReportPage.getString("result_code_msg"));
				}
			}else {
				companyList.setCode(-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			companyList=null;
		}
	   return companyList;
   }
   
   //获取验证码地址及支付公共字段解析
   public static CheckCodeResult parseCheckCodeFares(JSONObject json , String method)
   {
	   // On success the optional check_code_url and the fares array are read, and success is
	   // recorded through setSeccess. Each fare becomes a PayField with optional label, name and
	   // type, so an entry with none of them still appears as a blank field in its array position.
	   CheckCodeResult checkCodeResult = null;
		try {
			checkCodeResult = new  CheckCodeResult();
			JSONObject rootJsonAccoutReportPage = getResponseObject(json, method);// 获取子jsonObject
			if (rootJsonAccoutReportPage != null) {
				if (rootJsonAccoutReportPage.getBoolean("success")) {
					checkCodeResult.setSeccess(true);
					if (rootJsonAccoutReportPage.has("check_code_url")) {
						checkCodeResult.setCheckCodeUrl(rootJsonAccoutReportPage.getString("check_code_url"));
					}
					if (rootJsonAccoutReportPage.has("fares")) {
						PayField payfield;
						ArrayList<PayField> payField = new ArrayList<PayField>();
						JSONArray fareArray = rootJsonAccoutReportPage.getJSONArray("fares");
						for (int i = 0; i < fareArray.length(); i++) {
							payfield = new PayField();
							if (fareArray.getJSONObject(i).has("label")) {
								payfield.setLabel(fareArray.getJSONObject(i).getString("label"));
							}
							if (fareArray.getJSONObject(i).has("name")) {
								payfield.setName(fareArray.getJSONObject(i).getString("name"));
							}
							if (fareArray.getJSONObject(i).has("type")) {
								payfield.setType(fareArray.getJSONObject(i).getString("type"));
							}
							payField.add(payfield);
						}
						checkCodeResult.setForms(payField);
					}
				}else {
					// A failure reply needs both result_code and result_code_msg; the success flag
					// is left at the model default here.
					checkCodeResult.setCode(rootJsonAccoutReportPage.getInt("result_code"));
					checkCodeResult.setMsg(rootJsonAccoutReportPage.getString("result_code_msg"));
				}
			}else {
				checkCodeResult.setCode(-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			checkCodeResult=null;
		}
	   return checkCodeResult;
   }
   
   //获取交易号
   public static TradeNoResult parseTradeNoResult(JSONObject json, String method){
	   
	   // Same reading as parsePayResult, into a TradeNoResult: code 0 and a mandatory trade_no on
	   // success, and result_code plus result_code_msg on failure.
	   TradeNoResult tradeNoResult=null;
	   try {
		   tradeNoResult = new TradeNoResult();
		   JSONObject rootJsonTradeNoResult = getResponseObject(json, method);	//获取子jsonObject
		   if (rootJsonTradeNoResult != null) {
			   if (rootJsonTradeNoResult.getBoolean("success")) {
				   tradeNoResult.setCode(0);	 
				   tradeNoResult.setSuccess(true);
				   tradeNoResult.setTradeNo(rootJsonTradeNoResult.getString("trade_no"));
				   
			   } else {
				   tradeNoResult.setSuccess(false);
				   tradeNoResult.setCode(rootJsonTradeNoResult.getInt("result_code"));
				   tradeNoResult.setMsg(rootJsonTradeNoResult.getString("result_code_msg"));  
			    }
		   }else {
			   tradeNoResult.setCode(-1);
		   }
	   } catch (JSONException e) {
		   e.printStackTrace();
		   tradeNoResult=null;
	   }
	   return tradeNoResult;
   }
   
   //解析每周通知
   public static WeekNotice parseWeekResult(JSONObject json){

	   // Reads the given object directly, without a method wrapper. success ends true only when
	   // json is non-null and has both week and context. A reply with week but no context keeps
	   // the week number but sets success false, and context without week is ignored.
	   WeekNotice weekResult=null;
	   try {
		   weekResult = new WeekNotice();
		   if (json!=null) {
			   weekResult.setSuccess(true);
			   if (json.has("week")) {
				   weekResult.setWeek(json.getInt("week"));
				   if (json.has("context")) {
					   weekResult.setContext(json.getString("context"));
				   }else {
					   weekResult.setSuccess(false);
				   }
			   }else {
				   weekResult.setSuccess(false);
			   }
		   }else {
			   weekResult.setSuccess(false);
		   }
	   } catch (JSONException e) {
		   e.printStackTrace();
		   weekResult = null;
	   }
	   return weekResult;
   }
   
   /**
    * Reads trade_no into an OrderTrade with code forced to 0 on success. Unlike parseTradeResult,
    * which uses the optional tradeNo key, the trade number here is mandatory, so a success reply
    * without it returns null.
    */
   public static OrderTrade parseTradeNo(JSONObject json, String method){
		 
		 OrderTrade tradeResult = null;
		 try {
			 tradeResult = new OrderTrade();
			 JSONObject rootJsonResultPre = getResponseObject(json, method);
			 if (rootJsonResultPre!=null) {
				 if (rootJsonResultPre.getBoolean("success")) {
					 tradeResult.setCode(0);
					 tradeResult.setSuccess(true);
					 tradeResult.setTradeNo(rootJsonResultPre.getString("trade_no"));
				}else {
					tradeResult.setSuccess(false);
					tradeResult.setCode(rootJsonResultPre.getInt("result_code"));
					tradeResult.setMsg(rootJsonResultPre.getString("result_code_msg"));
				}
			}else {
				tradeResult.setCode(-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			tradeResult=null;
		}
		 return tradeResult;
	 }
   
   //查询订单详情
   public static OrderResult parseOrderDetail(JSONObject json, String method){
	   
	   // On success the server's result_code and result_code_msg are kept. The order object must
	   // carry biz_code, ext_order_no, trade_no, status, status_msg and an amount object with
	   // amount and cent. status is read as text and parsed to an int, so "3" becomes 3.
	   OrderResult orderDetail=null;
	   try {
		   orderDetail = new OrderResult();
		   JSONObject rootJsonOrderDetail = getResponseObject(json, method);//获取子jsonObject
		   if (rootJsonOrderDetail != null) {
			   if (rootJsonOrderDetail.getBoolean("success")) {
				   orderDetail.setSuccess(true);
				   orderDetail.setCode(rootJsonOrderDetail.getInt("result_code"));
				   orderDetail.setMsg(rootJsonOrderDetail.getString("result_code_msg"));
				   JSONObject order = rootJsonOrderDetail.getJSONObject("order");
				   orderDetail.setBizCode(order.getString("biz_code"));
				   orderDetail.setExtOrderNo(order.getString("ext_order_no"));
				   orderDetail.setTradeNo(order.getString("trade_no"));
				   orderDetail.setStatus(Integer.parseInt(order.getString("status")));
				   orderDetail.setStatusMsg(order.getString("status_msg"));
				   JSONObject amount = order.getJSONObject("amount");
				   orderDetail.setAmount(amount.getString("amount"));
				   orderDetail.setCent(amount.getString("cent"));	
			   } else {
				   orderDetail.setSuccess(false);
				   orderDetail.setCode(rootJsonOrderDetail.getInt("result_code"));
				   orderDetail.setMsg(rootJsonOrderDetail.getString("result_code_msg"));  
			   }
		   }else {
			   orderDetail.setCode(-1);
		   }
	   } catch (JSONException e) {
		   e.printStackTrace();
		   orderDetail=null;
	   }
	   return orderDetail; 
   }
	
   //查询可用支付卡列表
   public static ListResult parseBankCardInfos(JSONObject json, String method){
	   
	   // Reads member_bank_card_infos into CardStatus items, storing bank_code through setCardNo.
	   // A card without status gets the text "0". Failure uses the fixed code -2 instead of the
	   // server's result_code, which is not read, so the caller can rely only on -1 and -2 here.
	   ListResult memberBankCards=null;
	   try {
		   memberBankCards = new ListResult();
		   JSONObject rootJsonMemberBankCards = getResponseObject(json, method);//获取子jsonObject
		   if (rootJsonMemberBankCards != null) {
			   if (rootJsonMemberBankCards.getBoolean("success")) {
				   memberBankCards.setSuccess(true);
				   memberBankCards.setCode(0);	 
				   if (rootJsonMemberBankCards.has("member_bank_card_infos")) {
					   JSONArray bankAccountList=rootJsonMemberBankCards.getJSONArray("member_bank_card_infos");
					   ArrayList<CardStatus> cardInfoList = new ArrayList<CardStatus>();
					   JSONObject bankAccount;
					   for (int j=0; j<bankAccountList.length(); j++) {
						   CardStatus cardInfo=new CardStatus();
						   bankAccount = bankAccountList.getJSONObject(j);//得到每个对象
						   cardInfo.setCardNo(bankAccount.getString("bank_code"));
						   if (bankAccount.has("status")) {
							   cardInfo.setStatus(bankAccount.getString("status"));
						  }else {
							   cardInfo.setStatus("0");
						  }
						   cardInfoList.add(cardInfo);
					}
					memberBankCards.setList(cardInfoList);
				}
			} else {
				memberBankCards.setSuccess(false);
				memberBankCards.setCode(-2);
				memberBankCards.setMsg(rootJsonMemberBankCards.getString("result_code_msg")); 
			 }
		 }else {
			memberBankCards.setCode(-1);
		 }
	} catch (JSONException e) {
		e.printStackTrace();
		memberBankCards=null;
	}
	  return memberBankCards; 
  }
   
   //查询网点列表
   public static BranchPage parseBranches(JSONObject json, String method) {
		
	   // Sets success true but no code on success; a failure reply sets code and message but not
	   // success. paginator and branchs are optional, and each branch's address, code, name and
	   // tel are copied only when present, so entries keep array order with blanks for missing
	   // fields.
	   BranchPage pickupPage=null;
		try {
			pickupPage=new BranchPage();
			JSONObject rootJsonPickAgent = getResponseObject(json, method);
			if (rootJsonPickAgent!=null) {
				if (rootJsonPickAgent.getBoolean("success")) {
					pickupPage.setSuccess(true);
					if (rootJsonPickAgent.has("paginator")) {
						JSONObject json2 = rootJsonPickAgent.getJSONObject("paginator");
						pickupPage.setItems(json2.getInt("items"));
						pickupPage.setPageSize(json2.getInt("page_size"));
						pickupPage.setPage(json2.getInt("page"));
					}
					if (rootJsonPickAgent.has("branchs")) {
						JSONArray branchArray = rootJsonPickAgent.getJSONArray("branchs");
						ArrayList<ContactInfo> list = new ArrayList<ContactInfo>();
						for (int i = 0; i < branchArray.length(); i++) {
							ContactInfo contactInfo = new ContactInfo();
							if (branchArray.getJSONObject(i).has("address")) {
								contactInfo.setAddress(branchArray.getJSONObject(i).getString("address"));
							}
							if (branchArray.getJSONObject(i).has("code")) {
								contactInfo.setCode(branchArray.getJSONObject(i).getString("code"));
							}
							if (branchArray.getJSONObject(i).has("name")) {
								contactInfo.setName(branchArray.getJSONObject(i).getString("name"));
							}
							if (branchArray.getJSONObject(i).has("tel")) {
								contactInfo.setTel(branchArray.getJSONObject(i).getString("tel"));
							}
							list.add(contactInfo);
						}
						pickupPage.setBranchs(list);
					}
				}else {
					pickupPage.setCode(rootJsonPickAgent.getInt("result_code"));
					pickupPage.setMsg(rootJsonPickAgent.getString("result_code_msg"));
				}
			}else {
				pickupPage.setCode(-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			pickupPage=null;
		}
		return pickupPage;
	}
   
   //查询火车票
   public static ScheduleResult parseSchedules(JSONObject json , String method)
   {
	   // Keeps only schedules that can be reserved and offer at least one seat class with tickets
	   // and a price, so the result list can be shorter than the schedules array, or empty. Seat
	   // classes are tested in a fixed order, and that order becomes the order of each train's
	   // info list.
	   ScheduleResult schedules = null;
		try {
			schedules = new ScheduleResult();
			JSONObject rootJsonResultTrain = getResponseObject(json, method);
			if (rootJsonResultTrain != null) {
				if (rootJsonResultTrain.getBoolean("success")) {
					schedules.setSuccess(true);
					if (rootJsonResultTrain.has("schedules")) {
						ArrayList<TrainInfo> trainInfos = new ArrayList<TrainInfo>();
						TrainInfo trainInfo = null;
						TicketInfo ticketInfo = null;
						ArrayList<TicketInfo> info = null;
						JSONArray scheduleArray = rootJsonResultTrain.getJSONArray("schedules");
						for (int i = 0; i < scheduleArray.length(); i++) {
							trainInfo = new TrainInfo();
							JSONObject schedule = scheduleArray.getJSONObject(i);
							// can_be_reserve decides whether any of the rest of the schedule is
							// read; it is read as a boolean when present.
							if (schedule.has("can_be_reserve")) {
								if (schedule.getBoolean("can_be_reserve")) {
									trainInfo.setCanBeReserve(true);
								}else {
									trainInfo.setCanBeReserve(false);
								}	
							}
							if (trainInfo.isCanBeReserve()) {
								if (schedule.has("cost_hour")) {
									trainInfo.setCostHour(schedule.getString("cost_hour"));
								}
								if (schedule.has("cost_minute")) {
									trainInfo.setCostMinute(schedule.getString("cost_minute"));
								}
								if (schedule.has("distance")) {
									trainInfo.setDistance(schedule.getString("distance"));
								}
								if (schedule.has("departure")) {
									trainInfo.setDeparture(schedule.getString("departure"));
								}
								if (schedule.has("departure_time")) {
									// Times are parsed and then formatted again through DateUtils.
									// A ParseException stores the text 错误 in place of the time, so
									// one bad time keeps the train in the list instead of failing
									// the whole result.
									try {
										trainInfo.setDepartureTime(DateUtils.format(DateUtils.parse(schedule.getString("departure_time"))));
									} catch (ParseException e) {
										e.printStackTrace();
										trainInfo.setDepartureTime("错误");
									}
								}
								if (schedule.has("arrival")) {
									trainInfo.setArrival(schedule.getString("arrival"));
								}
								if (schedule.has("arrival_time")) {
									try {
										trainInfo.setArrivalTime(DateUtils.format(DateUtils.parse(schedule.getString("arrival_time"))));
									} catch (ParseException e) {
										e.printStackTrace();
										trainInfo.setArrivalTime("错误");
									}
								}	
								if (schedule.has("train_code")) {
									trainInfo.setTrainCode(schedule.getString("train_code"));
								}
								if (schedule.has("train_type")) {
									trainInfo.setTrainType(schedule.getString("train_type"));
								}
								if (schedule.has("train_code")) {
									trainInfo.setTrainCode(schedule.getString("train_code"));
								}
								if (schedule.has("safe_code")) {
									trainInfo.setSafeCode(schedule.getString("safe_code"));
								}
								// A fresh list per train keeps seat classes from one train from
								// carrying into the next, since the train and ticket variables are
								// reused across iterations.
								info = new ArrayList<TicketInfo>();
								// 只添加有余票且有票价的席别
								if (schedule.has("gw_count") && schedule.has("gw_x_price") ) {
	      							if (!schedule.getString("gw_count").equals("0") && !schedule.getString("gw_count").equals("*") && !schedule.getString("gw_count").equals("-") && !schedule.getString("gw_x_price").equals("0")) {
	      								ticketInfo = new TicketInfo();
	      								ticketInfo.setName("高卧");
	      								ticketInfo.setPrice(schedule.getString("gw_x_price"));
	      								ticketInfo.setTickets(schedule.getString("gw_count"));
	      								info.add(ticketInfo);
	      							}
	      						}
								// A seat class is skipped when its count is "0", "*" or "-" or its
								// price is "0". For example, yz_count "15" with yz_price "40" adds
								// a 硬座 entry with 15 tickets at price 40, while yz_count "*" adds
								// nothing. Both keys must exist for the class to be considered.
								if (schedule.has("yz_count") && schedule.has("yz_price")) {
									if (!schedule.getString("yz_count").equals("0") && !schedule.getString("yz_count").equals("*") && !schedule.getString("yz_count").equals("-") && !schedule.getString("yz_price").equals("0")) {
	      								ticketInfo = new TicketInfo();
	      								ticketInfo.setName("硬座");
	      								ticketInfo.setPrice(schedule.getString("yz_price"));
	      								ticketInfo.setTickets(schedule.getString("yz_count"));
	      								info.add(ticketInfo);
	      							}
	      						}
								if (schedule.has("rw_s_count") && schedule.has("rw_x_price") ) {
	      							if (!schedule.getString("rw_s_count").equals("0") && !schedule.getString("rw_s_count").equals("*") && !schedule.getString("rw_s_count").equals("-") && !schedule.getString("rw_x_price").equals("0")) {
	      								ticketInfo = new TicketInfo();
	      								ticketInfo.setName("软卧");
	      								ticketInfo.setPrice(schedule.getString("rw_x_price"));
	      								ticketInfo.setTickets(schedule.getString("rw_s_count"));
	      								info.add(ticketInfo);
	      							}
	      						}
								if (schedule.has("rz_1_count") && schedule.has("rz_1_price")) {
	      							if (!schedule.getString("rz_1_count").equals("0") && !schedule.getString("rz_1_count").equals("*") && !schedule.getString("rz_1_count").equals("-") && !schedule.getString("rz_1_price").equals("0")) {
	      								ticketInfo = new TicketInfo();
	      								ticketInfo.setName("一等座");
	      								ticketInfo.setPrice(schedule.getString("rz_1_price"));
	      								ticketInfo.setTickets(schedule.getString("rz_1_count"));
	      								info.add(ticketInfo);
	      							}
	      						}
								if (schedule.has("rz_2_count") && schedule.has("rz_2_price")) {
	      							if (!schedule.getString("rz_2_count").equals("0") && !schedule.getString("rz_2_count").equals("*") && !schedule.getString("rz_2_count").equals("-") && !schedule.getString("rz_2_price").equals("0")) {
	      								ticketInfo = new TicketInfo();
	      								ticketInfo.setName("二等座");
	      								ticketInfo.setPrice(schedule.getString("rz_2_price"));
	      								ticketInfo.setTickets(schedule.getString("rz_2_count"));
	      								info.add(ticketInfo);
	      							}
	      						}
								// The count key for this class is wz_Count with a capital C,
								// unlike the other count keys; the price key is wz_price.
								if (schedule.has("wz_Count") && schedule.has("wz_price")) {
	      							if (!schedule.getString("wz_Count").equals("0") && !schedule.getString("wz_Count").equals("*") && !schedule.getString("wz_Count").equals("-") && !schedule.getString("wz_price").equals("0") ) {
	      								ticketInfo = new TicketInfo();
	      								ticketInfo.setName("无座");
	      								ticketInfo.setPrice(schedule.getString("wz_price"));
	      								ticketInfo.setTickets(schedule.getString("wz_Count"));
	      								info.add(ticketInfo);
	      							}
	      						}
								if (schedule.has("yw_count") && schedule.has("yw_x_price") ) {
	      							if (!schedule.getString("yw_count").equals("0") && !schedule.getString("yw_count").equals("*") && !schedule.getString("yw_count").equals("-") && !schedule.getString("yw_x_price").equals("0")) {
	      								ticketInfo = new TicketInfo();
	      								ticketInfo.setName("硬卧");
	      								ticketInfo.setPrice(schedule.getString("yw_x_price"));
	      								ticketInfo.setTickets(schedule.getString("yw_count"));
	      								info.add(ticketInfo);
	      							}
	      						}
	      						trainInfo.setInfos(info);
	      						// A reservable train with no qualifying seat class is left out, so
	      						// every train in the result has at least one ticket entry.
	      						if (trainInfo.getInfos().size() > 0) {
	      							trainInfos.add(trainInfo);
	      						}	
							}
						}
						schedules.setSchedulesList(trainInfos);
					}
				}else {
					schedules.setCode(rootJsonResultTrain.getInt("result_code"));
					schedules.setMsg(rootJsonResultTrain.getString("result_code_msg"));
				}
			}else {
				schedules.setCode(-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			schedules=null;
		}
	   return schedules;
   }
   //查询机票
   public static FlightList parseFlightList(JSONObject json , String method)
   {
	   // Builds FlightInfo objects with nested CabinPrice lists. On success result_code and
	   // flightInfos are required, every flight needs a cabinInfos array, and every cabin needs
	   // airportFee; other fields are optional. Numeric fields arrive as text and are converted
	   // with Float.valueOf or Integer.parseInt, so airportTax "50" becomes 50.0f.
	   FlightList flightList = null;
		try {
			flightList =new  FlightList();
			JSONObject jsonResultFlying = getResponseObject(json, method);
			if (jsonResultFlying!=null) {
				if (jsonResultFlying.getBoolean("success")) {
					flightList.setSuccess(true);
					flightList.setCode(jsonResultFlying.getInt("result_code"));
					JSONArray flightInfos=jsonResultFlying.getJSONArray("flightInfos");
					ArrayList<FlightInfo> mFlightInfoList = new ArrayList<FlightInfo>();
					JSONObject flightObject;
					for (int i=0; i < flightInfos.length(); i++) 
					{
						FlightInfo flightInfo= new FlightInfo();
						JSONArray cabinInfos=null;
						flightObject = flightInfos.getJSONObject(i);
						if (flightObject.has("airline")) {
							flightInfo.setAirline(flightObject.getString("airline"));
						}
						if (flightObject.has("airportTax")) {
							flightInfo.setAirportTax(Float.valueOf(flightObject.getString("airportTax")));
						}
						CityItem arriveCity = new CityItem();
						if (flightObject.has("arrival")) {
							String arrivalCode = flightObject.getString("arrival");
							arriveCity.setCode(arrivalCode);
							// The city name comes from PayUtils.findSubName over
							// AppEnv.getInstance().cityList, so it depends on what that shared
							// list holds at parse time; the code from the reply is stored
							// regardless.
							arriveCity.setCity(PayUtils.findSubName(AppEnv.getInstance().cityList, arrivalCode));
							flightInfo.setArriveCity(arriveCity);
						}
						if (flightObject.has("arrivalTime")) {
							flightInfo.setArrivalTime(flightObject.getString("arrivalTime"));
						}
						// cabinInfos is read without a has check, so a flight without it makes the
						// whole flight list null rather than just that flight.
						cabinInfos=flightObject.getJSONArray("cabinInfos");
						ArrayList<CabinPrice> mCabinInfoList = new ArrayList<CabinPrice>();
						JSONObject cabinInfo;
						for (int j=0; j < cabinInfos.length(); j++) 
			            {	
							CabinPrice cabinPrice= new CabinPrice();
							cabinInfo = cabinInfos.getJSONObject(j);
							// airportFee is the only required cabin field; cost, fare and oilFee
							// are optional and parsed as floats, and discountRate and points stay
							// text.
							cabinPrice.setAirportFee(Float.valueOf(cabinInfo.getString("airportFee")));
							if (cabinInfo.has("cabinInfo")) {
								cabinPrice.setCabinInfo(cabinInfo.getString("cabinInfo"));
							}
							if (cabinInfo.has("cabinName")) {
								cabinPrice.setCabinName(cabinInfo.getString("cabinName"));
							}
							if (cabinInfo.has("cost")) {
								cabinPrice.setCost(Float.valueOf(cabinInfo.getString("cost")));
							}
							if (cabinInfo.has("discountRate")) {
								cabinPrice.setDiscountRate(cabinInfo.getString("discountRate"));
							}
							if (cabinInfo.has("fare")) {
								cabinPrice.setFare(Float.valueOf(cabinInfo.getString("fare")));
							}
							if (cabinInfo.has("oilFee")) {
								cabinPrice.setOilFee(Float.valueOf(cabinInfo.getString("oilFee")));
							}
							if (cabinInfo.has("points")) {
								cabinPrice.setPoints(cabinInfo.getString("points"));
							}
							mCabinInfoList.add(cabinPrice);
			             }
						flightInfo.setCabinInfosList(mCabinInfoList);
						if (flightObject.has("costFare")) {
							flightInfo.setCostFare(Float.valueOf(flightObject.getString("costFare")));
						}
						CityItem departureCity = new CityItem();
						if (flightObject.has("departure")) {
							String departureCode = flightObject.getString("departure");
							departureCity.setCode(departureCode);
							departureCity.setCity(PayUtils.findSubName(AppEnv.getInstance().cityList, departureCode));
							flightInfo.setGoCity(departureCity);
						}
						if (flightObject.has("departureTime")) {
							flightInfo.setDepartureTime(flightObject.getString("departureTime"));
						}
						if (flightObject.has("flightNo")) {
							flightInfo.setFlightNo(flightObject.getString("flightNo"));
						}
						if (flightObject.has("fuelTax")) {
							flightInfo.setFuelTax(Float.valueOf(flightObject.getString("fuelTax")));
						}
						if (flightObject.has("planeType")) {
							flightInfo.setPlaneType(flightObject.getString("planeType"));
						}
						if (flightObject.has("priceFare")) {
							flightInfo.setPriceFare(Float.valueOf(flightObject.getString("priceFare")));
						}
						if (flightObject.has("stopNo")) {
							// stopNo arrives as text and is parsed to an int, so "1" becomes 1;
							// non-numeric text raises NumberFormatException, which is not caught
							// here.
							flightInfo.setStopNo(Integer.parseInt(flightObject.getString("stopNo")));
						}
						if (flightObject.has("isFood")) {
							String isFood = flightObject.getString("isFood");
							// isFood "0" sets food true and "1" sets it false; any other value, or
							// a missing key, leaves the flag at the model default.
							if (isFood.equals("0")) {
								flightInfo.setFood(true);
							}else if (isFood.equals("1")) {
								flightInfo.setFood(false);
							}
						}
						mFlightInfoList.add(flightInfo);
					}
					flightList.setFlightInfosList(mFlightInfoList);
				}else {
					flightList.setSuccess(false);
					flightList.setCode(jsonResultFlying.getInt("result_code"));
					flightList.setMsg(jsonResultFlying.getString("result_code_msg"));
				}
			}else {
				flightList.setCode(-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			flightList=null;
		}
	   return flightList;
   }
   
   //返回结果码, 结果信息可选
   public static SuccessResult parseOptionalMessage(JSONObject json ,String method){
	   
	   // The message is optional only on success; on failure both result_code and result_code_msg
	   // are required, and result_code is required on both branches.
	   SuccessResult validResultMessage=null;
	  try {
		  validResultMessage = new SuccessResult();
		  JSONObject rootJsonValid = getResponseObject(json, method);// 获取子jsonObject
		  if (rootJsonValid != null) {
			  if (rootJsonValid.getBoolean("success")) {
				  validResultMessage.setSuccess(true);
				  validResultMessage.setCode(rootJsonValid.getInt("result_code"));
				  if (rootJsonValid.has("result_code_msg")) {
					  validResultMessage.setMsg(rootJsonValid.getString("result_code_msg"));  
				}
			  } else {
				  validResultMessage.setSuccess(false);
				  validResultMessage.setCode(rootJsonValid.getInt("result_code"));
				  validResultMessage.setMsg(rootJsonValid.getString("result_code_msg"));  
			  }
		  }else {
			  validResultMessage.setCode(-1);
		  }
	} catch (JSONException e) {
		e.printStackTrace();
		validResultMessage=null;
	}
	
	  return validResultMessage;
  }
   
   //获取交易号
   public static OrderResult parseTradeNoOnly(JSONObject json , String method){
	   
	   // trade_no is optional on success. The success branch sets no code and the failure branch
	   // does not set success false, so a caller must read success for success replies and code
	   // for failure replies.
	   OrderResult tradeNoResultMessage=null;
	  try {
		  tradeNoResultMessage = new OrderResult();
		  JSONObject rootJsonTradeNo = getResponseObject(json, method);// 获取子jsonObject
		  if (rootJsonTradeNo != null) {
			  if (rootJsonTradeNo.getBoolean("success")) {
				  tradeNoResultMessage.setSuccess(true);
				  if (rootJsonTradeNo.has("trade_no")) {
					  tradeNoResultMessage.setTradeNo(rootJsonTradeNo.getString("trade_no"));
				  }
			  } else {
				  tradeNoResultMessage.setCode(rootJsonTradeNo.getInt("result_code"));
				  tradeNoResultMessage.setMsg(rootJsonTradeNo.getString("result_code_msg"));  
			  }
		  }else {
			  tradeNoResultMessage.setCode(-1);
		  }
	} catch (JSONException e) {
		e.printStackTrace();
		tradeNoResultMessage=null;
	}
	
	  return tradeNoResultMessage;
  }
   
   //查询手续费
   public static AmountResult parseFee(JSONObject json , String method){
	   
	   // Every field is optional: add as a boolean, the fee's amount and cent as text, and the
	   // server's code and message. For example
	   // {"success":true,"add":true,"fee":{"amount":"2.00","cent":"200"}} gives add true, amount
	   // 2.00, cent 200 and the default code.
	   AmountResult amountResultMessage=null;
	  try {
		  amountResultMessage = new AmountResult();
		  JSONObject rootJsonFee = getResponseObject(json, method);// 获取子jsonObject
		  if (rootJsonFee != null) {
			  if (rootJsonFee.getBoolean("success")) {
				  amountResultMessage.setSuccess(true);
				  if (rootJsonFee.has("add")) {
					  amountResultMessage.setAdd(rootJsonFee.getBoolean("add"));
				  }
				  if (rootJsonFee.has("fee")) {
					  JSONObject feeObject = rootJsonFee.getJSONObject("fee");
					  if (feeObject.has("amount")) {
						  amountResultMessage.setAmount(feeObject.getString("amount"));
					  }
					  if (feeObject.has("cent")) {
						  amountResultMessage.setCent(feeObject.getString("cent"));
					  }
				  }
				  if (rootJsonFee.has("result_code")) {
					  amountResultMessage.setCode(rootJsonFee.getInt("result_code"));
				  }
				  if (rootJsonFee.has("result_code_msg")) {
					  amountResultMessage.setMsg(rootJsonFee.getString("result_code_msg"));
				  }
			  } else {
				  amountResultMessage.setSuccess(false);
				  if (rootJsonFee.has("result_code")) {
					  amountResultMessage.setCode(rootJsonFee.getInt("result_code"));
				  }
				  if (rootJsonFee.has("result_code_msg")) {
					  amountResultMessage.setMsg(rootJsonFee.getString("result_code_msg"));
				  }
			  }
		  }else {
			  amountResultMessage.setCode(-1);
		  }
	} catch (JSONException e) {
		e.printStackTrace();
		amountResultMessage=null;
	}
	
	  return amountResultMessage;
   }
   
   //查询缴费账单
  public static BillResponse parseChargeBill(JSONObject json , String method){
	   
		// The charge_bill object becomes one BillResult holding the institution name, business
		// type, city, province and a list of BillInfo. Every one of these is optional, and a bill
		// entry {} still adds an empty BillInfo at its array position.
		BillResponse billResult = null;
		try {
			billResult = new BillResponse();
			JSONObject rootJsonChargeBill = getResponseObject(json, method);// 获取子jsonObject
			if (rootJsonChargeBill != null) {
				if (rootJsonChargeBill.getBoolean("success")) {
					billResult.setSuccess(true);
					if (rootJsonChargeBill.has("charge_bill")) {
						// The nested amount object of each bill supplies amount and cent as text,
						// each copied only if present.
						JSONObject billObject = rootJsonChargeBill.getJSONObject("charge_bill");
						BillResult billResultTemp = new BillResult();
						if (billObject.has("charge_inst_name")) {
							billResultTemp.setChargeInstName(billObject.getString("charge_inst_name"));
						}
						if (billObject.has("biz_type")) {
							billResultTemp.setBizType(billObject.getString("biz_type"));
						}
						if (billObject.has("city")) {
							billResultTemp.setCity(billObject.getString("city"));
						}
						if (billObject.has("province")) {
							billResultTemp.setProvince(billObject.getString("province"));
						}
						if (billObject.has("bills")) {
							JSONArray billArray = billObject.getJSONArray("bills");
							BillInfo tempInfo = null;
							ArrayList<BillInfo> billInfoList = new ArrayList<BillInfo>();
						    for(int i=0;i<billArray.length();i++){
						    	tempInfo = new BillInfo();
						    	if (billArray.getJSONObject(i).has("amount")) {
						    		JSONObject billAmount = billArray.getJSONObject(i).getJSONObject("amount");
						    		if (billAmount.has("amount")) {
						    			tempInfo.setAmount(billAmount.getString("amount"));
									}
						    		if (billAmount.has("cent")) {
						    			tempInfo.setCent(billAmount.getString("cent"));
									}
								}
						    	if (billArray.getJSONObject(i).has("bill_key")) {
									tempInfo.setBillKey(billArray.getJSONObject(i).getString("bill_key"));
								}
						    	if (billArray.getJSONObject(i).has("bill_user_name")) {
						    		tempInfo.setBillUserName(billArray.getJSONObject(i).getString("bill_user_name"));
								}
						    	if (billArray.getJSONObject(i).has("bill_date")) {
						    		tempInfo.setBillDate(billArray.getJSONObject(i).getString("bill_date"));
								}
						    	billInfoList.add(tempInfo);
						    }
						    billResultTemp.setBill(billInfoList);
						}
						// The BillResult is attached whenever charge_bill exists, even if none of
						// its fields were present.
						billResult.setInfo(billResultTemp);
					}	
				}else {
					billResult.setCode(rootJsonChargeBill.getInt("result_code"));
					billResult.setMsg(rootJsonChargeBill.getString("result_code_msg"));
				}
			}else {
				billResult.setCode(-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			billResult=null;
		}
	  return billResult;
  }
   
   //版本更新
  public static VersionInfo parseVersionInfo(JSONObject json , String method){
	   
	   // download_url, final_version, is_final_version, is_enforce_update and memo are each
	   // optional. The two flags are read as booleans, and memo is stored through setMomo. A
	   // failure reply needs result_code and result_code_msg.
	   VersionInfo versionInfoResult = null;
		try {
			versionInfoResult = new VersionInfo();
			JSONObject rootJsonVersionInfo = getResponseObject(json, method);// 获取子jsonObject
			if (rootJsonVersionInfo != null) {
				if (rootJsonVersionInfo.getBoolean("success")) {
					versionInfoResult.setSuccess(true);
					if (rootJsonVersionInfo.has("download_url")) {
						versionInfoResult.setDownloadUrl(rootJsonVersionInfo.getString("download_url"));						
					}
					if (rootJsonVersionInfo.has("final_version")) {
						versionInfoResult.setFinalVersion(rootJsonVersionInfo.getString("final_version"));						
					}
					if (rootJsonVersionInfo.has("is_final_version")) {
						versionInfoResult.setFinalVersionFlag(rootJsonVersionInfo.getBoolean("is_final_version"));						
					}
					if (rootJsonVersionInfo.has("is_enforce_update")) {
						versionInfoResult.setEnforceUpdate(rootJsonVersionInfo.getBoolean("is_enforce_update"));						
					}
					if (rootJsonVersionInfo.has("memo")) {
						versionInfoResult.setMomo(rootJsonVersionInfo.getString("memo"));						
					}
				}else {
					versionInfoResult.setCode(rootJsonVersionInfo.getInt("result_code"));
					versionInfoResult.setMsg(rootJsonVersionInfo.getString("result_code_msg"));
				}
			}else {
				versionInfoResult.setCode(-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			versionInfoResult=null;
		}
	  return versionInfoResult;
  }
   
  //获取城市列表
 public static CityList parseCityList(JSONObject json , String method){
	   
	   // The list is attached before it is filled, so the result sees every item added afterwards.
	   // On success an empty list is present even without citys, and each city needs city_code and
	   // city_name, which become a CityItem's code and name.
	   CityList cityListResult = null;
		try {
			cityListResult = new CityList();
			JSONObject rootJsonCityList = getResponseObject(json, method);// 获取子jsonObject
			if (rootJsonCityList != null) {
				if (rootJsonCityList.getBoolean("success")) {
					cityListResult.setSuccess(true);
					ArrayList<Object> list = new ArrayList<Object>();
					cityListResult.setCitys(list);
					if (rootJsonCityList.has("citys")) {
						JSONArray cityArray = rootJsonCityList.getJSONArray("citys");
						CityItem tempItem = null;
						for (int i =0; i<cityArray.length(); i++) {
							JSONObject city = cityArray.getJSONObject(i);
							tempItem = new CityItem();
							tempItem.setCode(city.getString("city_code"));
							tempItem.setCity(city.getString("city_name"));
							list.add(tempItem);
						}
					}
				}else {
					cityListResult.setCode(rootJsonCityList.getInt("result_code"));
					cityListResult.setMsg(rootJsonCityList.getString("result_code_msg"));
				}
			}else {
				cityListResult.setCode(-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			cityListResult=null;
		}
	  return cityListResult;
 }
 
 /**
  * Reads an advert reply with no method wrapper: code is text parsed to an int, desc becomes the
  * message, and data is a JSON string parsed again to reach entity. A null response gives code -1.
  * When advType is 2 and the entity's version differs from the one stored in prefs, the cache for
  * BIZ_CODE is cleared and the new version stored.
  */
 public static AdvertInfo parseAdvert(JSONObject response, PayPreferences prefs, String BIZ_CODE){
 	
	 AdvertInfo advertInfo = new AdvertInfo();
	 String temp = null;
	 try {
 		if(response != null){
 			if(response.has("code")){
 				temp = response.getString("code");
 				advertInfo.setCode(Integer.parseInt(temp));
 			}
 			if(response.has("data")){
 				temp = response.getString("data");
 				// data is read as text and parsed into its own JSONObject; text that is not valid
 				// JSON throws JSONException and the whole advert becomes null.
 				JSONObject json = new JSONObject(temp);
 				if(json.has("entity")){
 					JSONObject advertEntity = json.getJSONObject("entity");
 					if(advertEntity.has("pubTime")){
 						advertInfo.setPubTime(advertEntity.getString("pubTime"));
 					}
 					if(advertEntity.has("id")){
 						advertInfo.setId(advertEntity.getInt("id"));
 					}
 					if(advertEntity.has("fullName")){
 						advertInfo.setFullName(advertEntity.getString("fullName"));
 					}
 					if(advertEntity.has("remark")){
 						advertInfo.setRemark(advertEntity.getString("remark"));
 					}
 					if(advertEntity.has("link")){
 						advertInfo.setLink(advertEntity.getString("link"));
 					}
 					if(advertEntity.has("advType")){
 						advertInfo.setAdvType(advertEntity.getInt("advType"));
 					}
 					if(advertEntity.has("version")){
 						advertInfo.setVersion(advertEntity.getString("version"));
 						// 版本变化时清除缓存并记录新版本
 	 					if(advertInfo.getAdvType() == 2){
					 		if(!prefs.getVer().equals(advertInfo.getVersion())){
 								PayUtils.clearCacheFor(BIZ_CODE);
 								prefs.setVer(advertInfo.getVersion());
 							}
 						}
 					}
 					if(advertEntity.has("content")){
 						String piclistString = advertEntity.getString("content");
 						if(piclistString != null && piclistString.length() > 0){
 							// content is split on a literal '|', escaped because split takes a
 							// regex. "a.png|b.png" gives two entries, and trailing empty parts are
 							// dropped, so "a.png|" gives one. Empty content leaves the list unset.
 							String[] piclistArray = piclistString.split("\\|");
 		 					ArrayList<String> piclistList = new ArrayList<String>();
 		 					for(int i=0; i<piclistArray.length; i++){
 		 						piclistList.add(piclistArray[i]);
 		 					}
 		 					advertInfo.setPiclist(piclistList);
 						}
 					}
 				}
 			}
 			if(response.has("desc")){
 				temp = response.getString("desc");
 				advertInfo.setMsg(temp);
 			}
 		}else{
 			advertInfo.setCode(-1);
 		}
 	} catch (JSONException e) {
 		e.printStackTrace();
 		advertInfo = null;
 	}
 	return advertInfo;
 }
 
	//解析code/desc/data, data为逗号分隔
	public static CsInfo parseBaseResponse(JSONObject json){
		
		// Reads code, desc and data straight from json. data is kept both whole and split on
		// commas, so "x,y,z" gives the text plus a three-element array, and "x,,y" keeps an empty
		// middle element. A null json gives code -1.
		CsInfo info = new CsInfo();
		try {
			if (json != null) {
				if (json.has("code")) {
					info.setCode(json.getInt("code"));
				}
				if (json.has("desc")) {
					info.setMsg(json.getString("desc"));
				}
				if (json.has("data")) {
					info.setCsTstr(json.getString("data"));
					info.setCsArray(json.getString("data").split(","));
				}
			} else {
				info.setCode(-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}

	//解析结果码及描述
	public static EmptyResponse parseCodeResult(JSONObject json){
		
		// code and desc are both required. The handler catches any Exception, so a missing key, a
		// non-numeric code and a null json all return null instead of a -1 code.
		EmptyResponse result = new EmptyResponse();
		try {
			result.setCode(json.getInt("code"));
			result.setMsg(json.getString("desc"));
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	//登录后获取会员信息、令牌及认证状态
	public static MemberInfo parseLoginResult(JSONObject json, String method){
		
		// Success sets code 0 only, without setting success. member, token and authenticate are
		// independent optional blocks, so any of them may be missing from a successful result. A
		// BankCard is attached whenever member exists, even with no bank fields present.
		MemberInfo memberInfo = null;
		try {
			memberInfo = new MemberInfo();
			JSONObject rootJsonLogin = getResponseObject(json, method);// 获取子jsonObject
			if (rootJsonLogin != null) {
				if (rootJsonLogin.getBoolean("success")) {
					memberInfo.setCode(0);
					if (rootJsonLogin.has("member")) {
						JSONObject jsonMember = rootJsonLogin.getJSONObject("member");
						if (jsonMember.has("member_id")) {
							// member_id and phone are read as longs, so a phone sent as text must
							// still be numeric or the parse returns null.
							memberInfo.setMemberId(jsonMember.getLong("member_id"));
						}
						if (jsonMember.has("phone")) {
							memberInfo.setPhone(jsonMember.getLong("phone"));
						}
						if (jsonMember.has("member_name")) {
							memberInfo.setName(jsonMember.getString("member_name"));
						}
						// Without merchant_status the merchant status defaults to 1 with a null
						// name. When it is present, authState is text parsed to an int and
						// corpName is required.
						if (jsonMember.has("merchant_status")) {
							JSONObject merchantStatus = jsonMember.getJSONObject("merchant_status");
							memberInfo.setMerchantStatus(Integer.parseInt(merchantStatus.getString("authState")));
							memberInfo.setMerchantName(merchantStatus.getString("corpName"));
						} else {
							memberInfo.setMerchantStatus(1);
							memberInfo.setMerchantName(null);
						}
						BankCard bankCard = new BankCard();
						if (jsonMember.has("bank_name")) {
							bankCard.setCardname(jsonMember.getString("bank_name"));
						}
						if (jsonMember.has("card_holder")) {
							bankCard.setCardholder(jsonMember.getString("card_holder"));
						}
						if (jsonMember.has("card_no")) {
							bankCard.setCardNumber(jsonMember.getString("card_no"));
						}
						memberInfo.setCard(bankCard);
					}
					if (rootJsonLogin.has("token")) {
						JSONObject jsonToken = rootJsonLogin.getJSONObject("token");
						if (jsonToken.has("access_token")) {
							memberInfo.setToken(jsonToken.getString("access_token"));
						}
						if (jsonToken.has("expires_in")) {
							// expires_in is divided by 1000, so 7200000 becomes 7200; integer
							// division drops the remainder, so 1500 becomes 1.
							memberInfo.setExpiresIn(jsonToken.getLong("expires_in") / 1000L);
						}
					}
					if (rootJsonLogin.has("authenticate")) {
						JSONObject jsonAuth = rootJsonLogin.getJSONObject("authenticate");
						if (jsonAuth.has("status")) {
							memberInfo.setState(Integer.parseInt(jsonAuth.getString("status")));
						}
						if (jsonAuth.has("head_image_url")) {
							memberInfo.setHeadUrl(jsonAuth.getString("head_image_url"));
						}
						// memo falls back to an empty string when absent, while head_image_url and
						// status_msg stay unset.
						if (jsonAuth.has("memo")) {
							memberInfo.setMemo(jsonAuth.getString("memo"));
						} else {
							memberInfo.setMemo("");
						}
						if (jsonAuth.has("status_msg")) {
							memberInfo.setStateMsg(jsonAuth.getString("status_msg"));
						}
					}
				} else {
					memberInfo.setCode(rootJsonLogin.getInt("result_code"));
					memberInfo.setMsg(rootJsonLogin.getString("result_code_msg"));
				}
			} else {
				memberInfo.setCode(-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			memberInfo = null;
		}
		return memberInfo;
	}

	//获取会员详细信息
	public static CashInfo parseMemberDetail(JSONObject json, String method){
		
		// Reads the same member block as parseLoginResult into a CashInfo with balance fields.
		// amount and to_cash_amount stay text, peopleId goes to uid, and referer and email fall
		// back to empty strings. Success sets code 0 only.
		CashInfo memberResult = null;
		try {
			memberResult = new CashInfo();
			JSONObject rootJsonMember = getResponseObject(json, method);// 获取子jsonObject
			if (rootJsonMember != null) {
				if (rootJsonMember.getBoolean("success")) {
					memberResult.setCode(0);
					if (rootJsonMember.has("member")) {
						JSONObject jsonMember = rootJsonMember.getJSONObject("member");
						if (jsonMember.has("phone")) {
							memberResult.setPhone(jsonMember.getString("phone"));
						}
						if (jsonMember.has("name")) {
							memberResult.setName(jsonMember.getString("name"));
						}
						if (jsonMember.has("amount")) {
							memberResult.setAmount(jsonMember.getString("amount"));
						}
						if (jsonMember.has("to_cash_amount")) {
							memberResult.setToCashAmount(jsonMember.getString("to_cash_amount"));
						}
						if (jsonMember.has("peopleId")) {
							memberResult.setUid(jsonMember.getString("peopleId"));
						}
						if (jsonMember.has("sex")) {
							memberResult.setSex(jsonMember.getString("sex"));
						}
						if (jsonMember.has("bank_name")) {
							memberResult.setBankName(jsonMember.getString("bank_name"));
						}
						if (jsonMember.has("card_holder")) {
							memberResult.setCardHolder(jsonMember.getString("card_holder"));
						}
						if (jsonMember.has("card_no")) {
							memberResult.setCardNo(jsonMember.getString("card_no"));
						}
						if (jsonMember.has("merchant_status")) {
							JSONObject merchantStatus = jsonMember.getJSONObject("merchant_status");
							// authState is text parsed to an int and corpName is required; without
							// merchant_status the status defaults to 1 with a null name, as in
							// parseLoginResult.
							memberResult.setMerchantStatus(Integer.parseInt(merchantStatus.getString("authState")));
							memberResult.setMerchantName(merchantStatus.getString("corpName"));
						} else {
							memberResult.setMerchantStatus(1);
							memberResult.setMerchantName(null);
						}
						// authenticate is a sibling of member in the reply but is read only inside
						// the member branch, so a reply without member loses it. Here memo and
						// status_msg both default to empty strings.
						if (rootJsonMember.has("authenticate")) {
							JSONObject jsonAuth = rootJsonMember.getJSONObject("authenticate");
							if (jsonAuth.has("status")) {
								memberResult.setState(Integer.parseInt(jsonAuth.getString("status")));
							}
							if (jsonAuth.has("head_image_url")) {
								memberResult.setHeadUrl(jsonAuth.getString("head_image_url"));
							}
							if (jsonAuth.has("memo")) {
								memberResult.setMemo(jsonAuth.getString("memo"));
							} else {
								memberResult.setMemo("");
							}
							if (jsonAuth.has("status_msg")) {
								memberResult.setStateMsg(jsonAuth.getString("status_msg"));
							} else {
								memberResult.setStateMsg("");
							}
						}
						if (jsonMember.has("referer")) {
							memberResult.setReferer(jsonMember.getString("referer"));
						} else {
							memberResult.setReferer("");
						}
						if (jsonMember.has("email")) {
							memberResult.setEmail(jsonMember.getString("email"));
						} else {
							memberResult.setEmail("");
						}
					}
				} else {
					memberResult.setCode(rootJsonMember.getInt("result_code"));
					memberResult.setMsg(rootJsonMember.getString("result_code_msg"));
				}
			} else {
				memberResult.setCode(-1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			memberResult = null;
		}
		return memberResult;
	}

	//按接口名取出 "<接口名(点换成下划线)>_response" 子对象, 不存在时返回null
	private static JSONObject getResponseObject(JSONObject json, String method) throws JSONException {
		// Dots are replaced through a regex, so "a.b.c" becomes "a_b_c_response". Returning null
		// rather than throwing lets callers report code -1 for a missing wrapper instead of
		// falling into their JSONException path.
		String key = method.replaceAll("\\.", "_") + "_response";
		return json.has(key) ? json.getJSONObject(key) : null;
	}

}
