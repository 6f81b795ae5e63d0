package com.lanlador.framework.pay.api;

import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.model.AdvertInfo;
import com.lanlador.framework.pay.model.AmountInfo;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.pay.model.BankCardAuth;
import com.lanlador.framework.pay.model.BankItem;
import com.lanlador.framework.pay.model.BillResponse;
import com.lanlador.framework.pay.model.BillResult;
import com.lanlador.framework.pay.model.BranchPage;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.model.CardInfoList;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.model.CheckCodeResult;
import com.lanlador.framework.pay.model.CityList;
import com.lanlador.framework.pay.model.CompanyList;
import com.lanlador.framework.pay.model.CsInfo;
import com.lanlador.framework.pay.model.EmptyResponse;
import com.lanlador.framework.pay.model.FlightList;
import com.lanlador.framework.pay.model.KeyInfo;
import com.lanlador.framework.pay.model.ListResult;
import com.lanlador.framework.pay.model.MemberInfo;
import com.lanlador.framework.pay.model.OrderResult;
import com.lanlador.framework.pay.model.OrderTrade;
import com.lanlador.framework.pay.model.PageList;
import com.lanlador.framework.pay.model.PagedResult;
import com.lanlador.framework.pay.model.Passenger;
import com.lanlador.framework.pay.model.PayRecord;
import com.lanlador.framework.pay.model.ProfessionList;
import com.lanlador.framework.pay.model.ProvinceList;
import com.lanlador.framework.pay.model.RechargeInfo;
import com.lanlador.framework.pay.model.ResultState;
import com.lanlador.framework.pay.model.ScheduleResult;
import com.lanlador.framework.pay.model.ServiceTime;
import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.pay.model.SuccessResult;
import com.lanlador.framework.pay.model.SuccessResult2;
import com.lanlador.framework.pay.model.SumResult;
import com.lanlador.framework.pay.model.TerminalInfo;
import com.lanlador.framework.pay.model.TpkInfo;
import com.lanlador.framework.pay.model.TradeNoResult;
import com.lanlador.framework.pay.model.TradeResult;
import com.lanlador.framework.pay.model.TrainInfo;
import com.lanlador.framework.pay.model.VersionInfo;
import com.lanlador.framework.pay.model.WeekNotice;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Every call here returns a parsed model object and, except requestString, declares JSONException,
 * so a response that cannot be parsed into its model reaches the caller as that checked exception
 * rather than as a null or empty result.
 */
public abstract interface PayApi
{
  /**
   * Takes no arguments, so any data this request needs must come from the implementation's own
   * state rather than from the caller.
   */
  public abstract BaseResponse requestBaseResponse()
    throws JSONException;

  public abstract BaseResponse requestBaseResponse2(String s1, String s2)
    throws JSONException;

  public abstract BaseResponse requestBaseResponse3(String s1, String s2, String s3)
    throws JSONException;

  /**
   * The numbered variants share a return type but differ in arity, so they are told apart by name
   * and parameter count; passing the strings in a different order still compiles, since every
   * parameter is a String.
   */
  public abstract BaseResponse requestBaseResponse4(String s1, String s2, String s3, String s4, String s5, String s6)
    throws JSONException;

  public abstract BaseResponse requestBaseResponse5(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10)
    throws JSONException;

  /**
   * The only method taking a PayPreferences, so stored settings are passed in here instead of
   * being read by the implementation on its own.
   */
  public abstract AdvertInfo requestAdvertInfo(int n, PayPreferences preferences)
    throws JSONException;

  public abstract PageList requestPageList(String s1, String s2, String s3, String s4)
    throws JSONException;

  /**
   * The raw ArrayList carries no element type, so the compiler cannot check what the caller puts
   * in it; the implementation has to cast each element.
   */
  public abstract OrderTrade requestOrderTrade(Passenger passenger, ArrayList list, String s1, int n, TrainInfo trainInfo, String s2)
    throws JSONException;

  /**
   * Takes two raw lists whose element types are not declared, so swapping them still compiles.
   */
  public abstract OrderTrade requestOrderTrade2(Passenger passenger, ArrayList list1, String s, ArrayList list2, int n)
    throws JSONException;

  public abstract OrderTrade requestOrderTrade3(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8)
    throws JSONException;

  public abstract SuccessResult requestSuccessResult(String s1, CardData cardData, String s2, String s3)
    throws JSONException;

  public abstract SuccessResult requestSuccessResult2(String s1, CardData cardData, String s2, String s3, String s4, String s5)
    throws JSONException;

  /**
   * Takes a whole RechargeInfo rather than separate strings, so every field the request needs must
   * be set on that object before the call.
   */
  public abstract TradeNoResult requestTradeNoResult(RechargeInfo rechargeInfo)
    throws JSONException;

  /**
   * Shares its PayRecord parameter and TradeResult return type with requestTradeResult2, so the
   * two are told apart only by name.
   */
  public abstract TradeResult requestTradeResult(PayRecord payRecord)
    throws JSONException;

  public abstract CashInfo requestCashInfo(String s)
    throws JSONException;

  public abstract ResultState requestResultState(String s1, String s2, String s3, String s4, String s5, String s6, String s7)
    throws JSONException;

  /**
   * Takes the CashInfo model that requestCashInfo and its numbered variants return, so those
   * results can be passed straight back in here.
   */
  public abstract OrderResult requestOrderResult(CashInfo cashInfo, String s1, String s2, String s3, String s4, String s5)
    throws JSONException;

  /**
   * Takes a BillResult alongside positional strings; the position of that argument among the
   * strings is fixed by this signature.
   */
  public abstract OrderResult requestOrderResult2(String s1, String s2, BillResult billResult, String s3, String s4, String s5, String s6, String s7, String s8)
    throws JSONException;

  public abstract OrderResult requestOrderResult3(String s1, String s2, String s3, String s4, String s5)
    throws JSONException;

  public abstract OrderResult requestOrderResult4(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9)
    throws JSONException;

  /**
   * Another raw ArrayList, unchecked by the compiler like the one in requestOrderTrade.
   */
  public abstract BillResponse requestBillResponse(ArrayList list, String s1, String s2, String s3, String s4, String s5, String s6)
    throws JSONException;

  public abstract AmountInfo requestAmountInfo(CardData cardData)
    throws JSONException;

  /**
   * Returns SuccessResult2, not SuccessResult, so callers of this method cannot share result
   * handling with requestSuccessResult.
   */
  public abstract SuccessResult2 requestSuccessResultAlt(BankCard bankCard, String s)
    throws JSONException;

  public abstract FlightList requestFlightList(String s1, String s2, String s3, String s4, String s5, String s6)
    throws JSONException;

  public abstract BaseResponse requestBaseResponse6(String s1, String s2, String s3)
    throws JSONException;

  public abstract BaseResponse requestBaseResponse7(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9)
    throws JSONException;

  public abstract OrderTrade requestOrderTrade4(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8)
    throws JSONException;

  public abstract SuccessResult requestSuccessResult3(String s1, CardData cardData, String s2, String s3)
    throws JSONException;

  public abstract SuccessResult requestSuccessResult4(String s1, String s2, String s3, String s4, String s5)
    throws JSONException;

  public abstract ProvinceList requestProvinceList(String s)
    throws JSONException;

  public abstract TradeResult requestTradeResult2(PayRecord payRecord)
    throws JSONException;

  public abstract MemberInfo requestMemberInfo(String s1, String s2)
    throws JSONException;

  public abstract CsInfo requestCsInfo()
    throws JSONException;

  public abstract CompanyList requestCompanyList(String s1, String s2, String s3, String s4)
    throws JSONException;

  public abstract PagedResult requestPagedResult(String s1, String s2, String s3, String s4, String s5)
    throws JSONException;

  public abstract BaseResponse requestBaseResponse8(String s)
    throws JSONException;

  public abstract BaseResponse requestBaseResponse9(String s1, String s2)
    throws JSONException;

  public abstract OrderTrade requestOrderTrade5(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8)
    throws JSONException;

  public abstract OrderTrade requestOrderTrade6(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9)
    throws JSONException;

  public abstract TerminalInfo requestTerminalInfo(String s1, String s2, String s3)
    throws JSONException;

  public abstract OrderResult requestOrderResult5(String s1, String s2, String s3, String s4, String s5, String s6)
    throws JSONException;

  public abstract ListResult requestListResult()
    throws JSONException;

  /**
   * Unlike every other method, this one declares no JSONException and returns a plain String, so
   * its callers get no checked signal of a malformed response and must check the text themselves.
   */
  public abstract String requestString(String s1, String s2, String s3, String s4);

  public abstract PageList requestPageList2(String s1, String s2, String s3, String s4, String s5, String s6)
    throws JSONException;

  public abstract WeekNotice requestWeekNotice()
    throws JSONException;

  public abstract ScheduleResult requestScheduleResult(String s1, String s2, String s3)
    throws JSONException;

  public abstract SumResult requestSumResult(String s1, String s2, String s3, String s4)
    throws JSONException;

  public abstract OrderResult requestOrderResult6(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8)
    throws JSONException;

  public abstract ListResult requestListResult2(String s1, String s2)
    throws JSONException;

  public abstract CityList requestCityList(String s)
    throws JSONException;

  public abstract CheckCodeResult requestCheckCodeResult(String s1, String s2, String s3)
    throws JSONException;

  public abstract CashInfo requestCashInfo2(String s)
    throws JSONException;

  public abstract BranchPage requestBranchPage(String s1, String s2, String s3, String s4, String s5, String s6)
    throws JSONException;

  public abstract CityList requestCityList2(String s1, String s2)
    throws JSONException;

  public abstract BaseResponse requestBaseResponse10(String s1, String s2, String s3)
    throws JSONException;

  public abstract BaseResponse requestBaseResponse11(String s1, String s2, String s3, String s4, String s5, String s6)
    throws JSONException;

  public abstract VersionInfo requestVersionInfo(String s1, String s2)
    throws JSONException;

  public abstract TpkInfo requestTpkInfo(String s)
    throws JSONException;

  public abstract BaseResponse requestBaseResponse12(String s1, String s2)
    throws JSONException;

  public abstract BaseResponse requestBaseResponse13(String s1, String s2, String s3)
    throws JSONException;

  public abstract KeyInfo requestKeyInfo(String s)
    throws JSONException;

  public abstract AmountResult requestAmountResult(String s1, String s2, String s3)
    throws JSONException;

  public abstract EmptyResponse requestEmptyResponse(String s1, String s2)
    throws JSONException;

  public abstract StateResult requestStateResult(String s)
    throws JSONException;

  public abstract BaseResponse requestBaseResponse14(String s1, String s2, String s3)
    throws JSONException;

  public abstract ProfessionList requestProfessionList(String s)
    throws JSONException;

  public abstract ResultState requestResultState2(String s1, String s2)
    throws JSONException;

  public abstract BaseResponse requestBaseResponse15(String s)
    throws JSONException;

  public abstract ResultState requestResultState3(String s1, String s2)
    throws JSONException;

  public abstract ResultState requestResultState4(String s1, String s2, String s3)
    throws JSONException;

  public abstract BaseResponse requestBaseResponse16(String s1, String s2)
    throws JSONException;

  public abstract BaseResponse requestBaseResponse17(String s1, String s2, String s3)
    throws JSONException;

  public abstract CashInfo requestCashInfo3(String s)
    throws JSONException;

  public abstract BaseResponse requestBaseResponse18(String s1, String s2, String s3)
    throws JSONException;

  public abstract ServiceTime requestServiceTime(String s)
    throws JSONException;

  public abstract MemberInfo requestMemberInfo2(String s1, String s2)
    throws JSONException;

  public abstract BaseResponse requestBaseResponse19(String s1, String s2, String s3)
    throws JSONException;

  public abstract CardInfoList requestCardInfoList(String s)
    throws JSONException;

  public abstract BaseResponse requestBaseResponse20(String s1, String s2, String s3)
    throws JSONException;

  public abstract BankItem requestBankItem(String s)
    throws JSONException;

  public abstract BankCardAuth requestBankCardAuth(String s)
    throws JSONException;
}
