/*
 * Declares the calls a payment client makes: account login, registration and password changes, SMS
 * and voice codes, order creation, several ways to pay, and lookups of banks, regions, companies,
 * fees and records. Each call takes Strings or model objects and returns a model, and the shared
 * models chain calls together. CardData goes to payOrder, payWithOpk, openSdkPay and getBalance.
 * CashInfo comes from three lookups and goes into createCashOrder, and PayRecord goes to
 * createTencentPay and createBroadBandOrder. All calls but judgeOrganZone and formatSign also
 * declare MessageException.
 */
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
import com.lanlador.framework.pay.model.BankBindResult;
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

import com.lanlador.framework.http.MessageException;

/**
 * Every call here returns a parsed model object and, except formatSign, declares JSONException,
 * so a response that cannot be parsed into its model reaches the caller as that checked exception
 * rather than as a null or empty result.
 */
public abstract interface PayApi
{
  /**
   * Takes no arguments, so which account or session it applies to is not passed in by the caller.
   */
  public abstract BaseResponse logout()
    throws JSONException, MessageException;

  public abstract BaseResponse activateUser(String accoutId, String code)
    throws JSONException, MessageException;

  /**
   * The new password is the second argument and the old one the third, the same order
   * updatePayPassword uses.
   */
  public abstract BaseResponse updateLoginPassword(String accountId, String newLoginPwd, String oldLoginPwd)
    throws JSONException, MessageException;

  /**
   * Every parameter is a String, so passing the strings in a different order still compiles.
   */
  public abstract BaseResponse registerUser(String loginId, String password, String idNo, String userName, String refer, String email)
    throws JSONException, MessageException;

  /**
   * money arrives as a String, like fare and fees elsewhere, while createTrainOrder takes its fee
   * as an int.
   */
  public abstract BaseResponse uploadMerchantInfo(String acctImg, String corpImg, String address, String corpName, String faName, String localTaxNo, String memberNo, String money, String pub, String tax)
    throws JSONException, MessageException;

  /**
   * The only call here that takes PayPreferences, and one of the few whose type is an int rather
   * than a String.
   */
  public abstract AdvertInfo getAdverts(int type, PayPreferences prefs)
    throws JSONException, MessageException;

  /**
   * page is a String. queryOrdersByCategory returns the same PageList and adds memberNo, cate and
   * pageSize.
   */
  public abstract PageList queryOrders(String gmtStart, String gmtEnd, String devId, String page)
    throws JSONException, MessageException;

  /**
   * link is a single Passenger kept apart from the passengers list. fares is a String but fee is
   * an int, so the two amounts arrive in different forms.
   */
  public abstract OrderTrade createTrainOrder(Passenger link, ArrayList passengers, String fares, int fee, TrainInfo train, String cabin)
    throws JSONException, MessageException;

  /**
   * chargeType is an int here but a String in createCardOrder, createTransferOrder and both
   * createPersonalCollect calls.
   */
  public abstract OrderTrade createFlightOrder(Passenger link, ArrayList passengers, String fares, ArrayList flights, int chargeType)
    throws JSONException, MessageException;

  /**
   * Takes termId before termMac, as createPersonalCollect, createPersonalCollectCert and
   * createTradePay do.
   */
  public abstract OrderTrade createTransfer(String receiver, String amount, String remark, String sPhone, String toId, String termId, String termMac, String sId)
    throws JSONException, MessageException;

  /**
   * Has the same parameter list and return type as payWithOpk, so swapping one call for the other
   * still compiles.
   */
  public abstract SuccessResult payOrder(String type, CardData card, String orderId, String info)
    throws JSONException, MessageException;

  /**
   * Takes termMac before termId, the reverse of the other terminal-aware calls. Since both are
   * Strings, a swapped pair compiles.
   */
  public abstract SuccessResult openSdkPay(String channel, CardData card, String tradeNo, String termMac, String termId, String uid)
    throws JSONException, MessageException;

  /**
   * Returns TradeNoResult, whereas createTencentPay and createBroadBandOrder return TradeResult.
   */
  public abstract TradeNoResult createPhoneRecharge(RechargeInfo recharge)
    throws JSONException, MessageException;

  /**
   * Shares its PayRecord parameter and TradeResult return type with createBroadBandOrder, so the
   * two are told apart only by name.
   */
  public abstract TradeResult createTencentPay(PayRecord payRecord)
    throws JSONException, MessageException;

  public abstract CashInfo getOAuthMember(String accountId)
    throws JSONException, MessageException;

  /**
   * Takes seven details, while getNoteCode2 takes only cardId and name. verifyNoteCode takes those
   * same two plus the code.
   */
  public abstract ResultState getNoteCode(String cardId, String bankName, String bankId, String mobile, String loginId, String cardName, String province)
    throws JSONException, MessageException;

  /**
   * Takes the CashInfo model that getOAuthMember, getMemberById and getEnjoyfinMemberInfo return,
   * so those results can be passed straight back in here.
   */
  public abstract OrderResult createCashOrder(CashInfo bank, String fare, String name, String sysNo, String type, String mobile)
    throws JSONException, MessageException;

  /**
   * Takes a BillResult, which is a different type from the BillResponse that getBill returns, so
   * getBill's result cannot be passed in as it stands.
   */
  public abstract OrderResult addBillOrder(String fare, String billDate, BillResult bill, String type, String chargeInst, String chargeType, String mobile, String memo, String no)
    throws JSONException, MessageException;

  /**
   * The first five parameters (fare, bankId, name, memo, sysNo) match createSuperInsert in the
   * same order.
   */
  public abstract OrderResult createOrder(String fare, String bankId, String name, String memo, String sysNo)
    throws JSONException, MessageException;

  /**
   * fare, cardId, cardName and mobile lead in the same order as in createTransferOrder.
   */
  public abstract OrderResult createCardOrder(String fare, String cardId, String cardName, String mobile, String cardPrefix, String chargeType, String bankName, String memo, String cardSuffix)
    throws JSONException, MessageException;

  /**
   * Another raw ArrayList, unchecked by the compiler like the one in createTrainOrder.
   */
  public abstract BillResponse getBill(ArrayList params, String type, String code, String city, String company, String province, String uniqueKey)
    throws JSONException, MessageException;

  /**
   * Reads with the same CardData model that the payment calls take, and returns an AmountInfo.
   */
  public abstract AmountInfo getBalance(CardData card)
    throws JSONException, MessageException;

  /**
   * Returns BankBindResult, not SuccessResult, so callers of this method cannot share result
   * handling with payOrder.
   */
  public abstract BankBindResult updateBankBind(BankCard card, String info)
    throws JSONException, MessageException;

  /**
   * The dates are plain Strings, so this signature does not fix their format.
   */
  public abstract FlightList queryFlights(String from, String to, String sDate, String eDate, String characters, String info)
    throws JSONException, MessageException;

  public abstract BaseResponse updatePayPassword(String accountId, String newPayPwd, String oldPayPwd)
    throws JSONException, MessageException;

  /**
   * The three identity images are passed as Strings, as images are in uploadAuthImages,
   * uploadBankCard and uploadMerchantInfo.
   */
  public abstract BaseResponse authenticateMember(String bank, String cardHolder, String cardNo, String idImg, String idBackImg, String idHoldImg, String memberName, String peopleId, String memberId)
    throws JSONException, MessageException;

  public abstract OrderTrade createPersonalCollect(String fares, String type, String payer, String receiver, String chargeType, String termId, String termMac, String summary)
    throws JSONException, MessageException;

  public abstract SuccessResult payWithOpk(String type, CardData card, String orderId, String info)
    throws JSONException, MessageException;

  /**
   * Pays with accountId and payPwd instead of the CardData that payOrder and payWithOpk take.
   */
  public abstract SuccessResult payWithPassword(String type, String accountId, String orderId, String payPwd, String info)
    throws JSONException, MessageException;

  public abstract ProvinceList getProvinces(String type)
    throws JSONException, MessageException;

  public abstract TradeResult createBroadBandOrder(PayRecord payRecord)
    throws JSONException, MessageException;

  /**
   * Returns the same MemberInfo model as loginEnjoyfin, so one handler can serve both logins.
   */
  public abstract MemberInfo loginOAuth(String id, String password)
    throws JSONException, MessageException;

  public abstract CsInfo getCsInfo()
    throws JSONException, MessageException;

  /**
   * Shares type and extra with getCompanyFare but adds province and city, while getCompanyFare
   * takes a code instead.
   */
  public abstract CompanyList getCompanies(String type, String province, String city, String extra)
    throws JSONException, MessageException;

  /**
   * page and pageSize are Strings, and the result is a PagedResult, not the PageList that the
   * order queries return.
   */
  public abstract PagedResult queryAccountReport(String receiver, String gmtStart, String gmtEnd, String page, String pageSize)
    throws JSONException, MessageException;

  public abstract BaseResponse getForgotSmsCode(String member)
    throws JSONException, MessageException;

  public abstract BaseResponse getActivationCode(String posId, String phone)
    throws JSONException, MessageException;

  /**
   * Has the same eight parameter names as createPersonalCollect, but type moves from second to
   * last. A call written for one compiles against the other with its arguments shifted.
   */
  public abstract OrderTrade createPersonalCollectCert(String fares, String payer, String receiver, String chargeType, String termId, String termMac, String summary, String type)
    throws JSONException, MessageException;

  public abstract OrderTrade createTradePay(String loginId, String memberNo, String fees, String bankId, String type, String bankName, String termId, String termMac, String summary)
    throws JSONException, MessageException;

  /**
   * Shares posId with getActivationCode and returns a TerminalInfo.
   */
  public abstract TerminalInfo activateTerminal(String posId, String blueId, String loginId)
    throws JSONException, MessageException;

  public abstract OrderResult createTransferOrder(String fare, String cardId, String cardName, String mobile, String toCardNo, String chargeType)
    throws JSONException, MessageException;

  /**
   * Takes no member and returns the same ListResult as validateCard, whereas getBankCardsNew takes
   * a member and returns CardInfoList.
   */
  public abstract ListResult getBankCards()
    throws JSONException, MessageException;

  /**
   * The only method with no throws clause and a plain String result, so any failure reaches
   * callers only through that String or an unchecked exception.
   */
  public abstract String formatSign(String key, String trimmedKey, String body, String format);

  public abstract PageList queryOrdersByCategory(String memberNo, String cate, String gmtStart, String gmtEnd, String page, String pageSize)
    throws JSONException, MessageException;

  public abstract WeekNotice getWeekNotice()
    throws JSONException, MessageException;

  public abstract ScheduleResult getSchedules(String from, String to, String timeSpan)
    throws JSONException, MessageException;

  /**
   * Takes cate before memberNo, the reverse of queryOrdersByCategory, and both are Strings.
   */
  public abstract SumResult queryAccountAmount(String cate, String memberNo, String gmtStart, String gmtEnd)
    throws JSONException, MessageException;

  public abstract OrderResult createSuperInsert(String fare, String bankId, String name, String memo, String sysNo, String no, String toCardNo, String toUserName)
    throws JSONException, MessageException;

  public abstract ListResult validateCard(String cardId, String mobile)
    throws JSONException, MessageException;

  public abstract CityList getCityList(String type)
    throws JSONException, MessageException;

  public abstract CheckCodeResult getCompanyFare(String type, String code, String extra)
    throws JSONException, MessageException;

  public abstract CashInfo getMemberById(String memberId)
    throws JSONException, MessageException;

  /**
   * Five String filters and paging values, and page and pageSize are Strings here too.
   */
  public abstract BranchPage getBankBranches(String bankCode, String cityCode, String provinceCode, String branchName, String page, String pageSize)
    throws JSONException, MessageException;

  /**
   * Returns the same CityList as getCityList, narrowed by a province argument.
   */
  public abstract CityList getCities(String type, String province)
    throws JSONException, MessageException;

  public abstract BaseResponse uploadAuthImages(String headImg, String idImg, String member)
    throws JSONException, MessageException;

  public abstract BaseResponse activateEnjoyfinMember(String key, String reserved, String imgPath, String imgName, String member, String pwd)
    throws JSONException, MessageException;

  public abstract VersionInfo checkUpdate(String key, String versionCode)
    throws JSONException, MessageException;

  public abstract TpkInfo getWorkKey(String key)
    throws JSONException, MessageException;

  public abstract BaseResponse verifySmsCode(String code, String member)
    throws JSONException, MessageException;

  /**
   * Takes code and member in the same order as verifySmsCode, plus the new pwd.
   */
  public abstract BaseResponse resetPassword(String code, String member, String pwd)
    throws JSONException, MessageException;

  /**
   * Returns a KeyInfo from a single key, while getWorkKey returns a TpkInfo from the same kind of
   * argument.
   */
  public abstract KeyInfo getDoubleWorkKey(String key)
    throws JSONException, MessageException;

  /**
   * money, type and term are all Strings, so a swapped amount and type still compiles.
   */
  public abstract AmountResult calculateFee(String money, String type, String term)
    throws JSONException, MessageException;

  /**
   * Returns EmptyResponse rather than BaseResponse, unlike the other image uploads.
   */
  public abstract EmptyResponse getSignImage(String img, String loginId)
    throws JSONException, MessageException;

  public abstract StateResult checkBankCard(String bankCard)
    throws JSONException, MessageException;

  public abstract BaseResponse uploadBankCard(String bankCode, String cardImage, String headImage)
    throws JSONException, MessageException;

  public abstract ProfessionList getIndustries(String code)
    throws JSONException, MessageException;

  public abstract ResultState loadAccount(String cardId, String name)
    throws JSONException, MessageException;

  public abstract BaseResponse getForgotSmsVoiceCode(String name)
    throws JSONException, MessageException;

  public abstract ResultState getNoteCode2(String cardId, String name)
    throws JSONException, MessageException;

  public abstract ResultState verifyNoteCode(String cardId, String name, String code)
    throws JSONException, MessageException;

  /**
   * Unlike the other network calls, it declares only JSONException, so callers need not handle
   * MessageException for it.
   */
  public abstract BaseResponse judgeOrganZone(String x, String y)
    throws JSONException;

  public abstract BaseResponse insertMessage(String id, String loginId, String message)
    throws JSONException, MessageException;

  public abstract CashInfo getEnjoyfinMemberInfo(String member)
    throws JSONException, MessageException;

  public abstract BaseResponse registerEnjoyfinMember(String app, String phone, String member)
    throws JSONException, MessageException;

  public abstract ServiceTime verifyTradeTime(String type)
    throws JSONException, MessageException;

  public abstract MemberInfo loginEnjoyfin(String id, String pwd)
    throws JSONException, MessageException;

  public abstract BaseResponse updateHeadImage(String imgPath, String imgName, String member)
    throws JSONException, MessageException;

  public abstract CardInfoList getBankCardsNew(String member)
    throws JSONException, MessageException;

  public abstract BaseResponse voiceRegister(String app, String member, String phone)
    throws JSONException, MessageException;

  /**
   * Returns a BankItem for one account, while getAuthenticationInfo returns a BankCardAuth for a
   * member.
   */
  public abstract BankItem getBankCardInfo(String account)
    throws JSONException, MessageException;

  public abstract BankCardAuth getAuthenticationInfo(String member)
    throws JSONException, MessageException;
}
