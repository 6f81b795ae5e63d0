/*
 * Builds, signs and sends requests to a payment gateway, then turns the JSON replies into model
 * objects. Nearly every public method follows one path. buildCommonParams fills the shared
 * protocol fields from the AppEnv singleton, and the method adds its own fields, some written as
 * single-quoted JSON-like text. buildSignedQuery sorts and signs the fields and leaves the
 * signature in AppEnv.sign. PayUtils sends the query, and a ResponseParser method maps the reply.
 * Several order and payment methods first ask AppEnv's queryController for a result and make no
 * request unless its code is zero; a few methods skip signing and call fixed URLs from AppEnv
 * directly.
 */
package com.lanlador.framework.pay.api;

import android.content.Context;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.PayPreferences;
import com.lanlador.framework.pay.model.AmountInfo;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.model.AdvertInfo;
import com.lanlador.framework.pay.model.BankCardAuth;
import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.pay.model.BankItem;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.pay.model.BillInfo;
import com.lanlador.framework.pay.model.BillResponse;
import com.lanlador.framework.pay.model.BillResult;
import com.lanlador.framework.pay.model.BranchPage;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.model.CheckCodeResult;
import com.lanlador.framework.pay.model.CityList;
import com.lanlador.framework.pay.model.CompanyList;
import com.lanlador.framework.pay.model.CsInfo;
import com.lanlador.framework.pay.model.FlightInfo;
import com.lanlador.framework.pay.model.FlightList;
import com.lanlador.framework.pay.model.KeyInfo;
import com.lanlador.framework.pay.model.ListResult;
import com.lanlador.framework.pay.model.MemberInfo;
import com.lanlador.framework.pay.model.OrderResult;
import com.lanlador.framework.pay.model.OrderTrade;
import com.lanlador.framework.pay.model.PageList;
import com.lanlador.framework.pay.model.PagedResult;
import com.lanlador.framework.pay.model.Passenger;
import com.lanlador.framework.pay.model.PayField;
import com.lanlador.framework.pay.model.PayRecord;
import com.lanlador.framework.pay.model.ProfessionList;
import com.lanlador.framework.pay.model.ProvinceList;
import com.lanlador.framework.pay.model.RechargeInfo;
import com.lanlador.framework.pay.model.ResultState;
import com.lanlador.framework.pay.model.ScheduleResult;
import com.lanlador.framework.pay.model.SuccessResult;
import com.lanlador.framework.pay.model.BankBindResult;
import com.lanlador.framework.pay.model.SumResult;
import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.pay.model.TerminalInfo;
import com.lanlador.framework.pay.model.TpkInfo;
import com.lanlador.framework.pay.model.TradeNoResult;
import com.lanlador.framework.pay.model.TradeResult;
import com.lanlador.framework.pay.model.TrainInfo;
import com.lanlador.framework.pay.model.VersionInfo;
import com.lanlador.framework.pay.model.WeekNotice;
import com.lanlador.framework.pay.model.EmptyResponse;
import com.lanlador.framework.pay.model.ServiceTime;
import com.lanlador.framework.pay.model.CardInfoList;
import com.lanlador.framework.util.DateUtils;
import com.lanlador.framework.util.Md5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PayApiImpl implements PayApi {

	/**
	 * Set by the constructor; no method in this class reads it, since all configuration comes from
	 * AppEnv.
	 */
	private Context context;

	public PayApiImpl(Context context) {
		this.context = context;
	}

	/**
	 * Returns the URL-encoded query ending in sign=..., and fills the caller's names list with the
	 * map's keys as a side effect. Callers therefore pass a fresh empty list each time; a reused
	 * list would repeat keys in both the signature and the query. Keys equal to camelName are left
	 * out of both passes. The signature goes into the shared AppEnv.sign field and is read back
	 * from there when the final parameter is appended.
	 */
	private StringBuffer buildSignedQuery(List<String> names,
			Map<String, String> nameValues, String camelName) {
		StringBuffer query = new StringBuffer();
		try {
			// Map iteration order does not matter here because the list is sorted next.
			Set<String> keys = nameValues.keySet();
			for (Iterator<String> i = keys.iterator(); i.hasNext();) {
				String name = i.next();
				names.add(name);
			}

			// Both the signed text and the query use the order StringComparator defines, so the
			// receiving side must order names the same way for the signature to match.
			Collections.sort(names, new StringComparator(this));

			// 按参数名排序拼接名值, 首尾加签名密钥, 其摘要转大写作为签名
			query.append(AppEnv.getInstance().signKey);

			// Worked example: keys a=1 and b=2, sorted a then b, give the digest input signKey +
			// "a1b2" + signKey. A null value is appended by StringBuffer as the text "null".
			for (Iterator<String> i = names.iterator(); i.hasNext();) {
				String name = i.next();
				if (!name.equals(camelName)) {
					query.append(name).append(nameValues.get(name));
				}

			}
			query.append(AppEnv.getInstance().signKey);
			// getBytes("UTF-8") cannot raise UnsupportedEncodingException, because every Java
			// platform supports UTF-8; the digest hex is uppercased before it is stored.
			AppEnv.getInstance().sign = Md5Util.md5Hex(
					query.toString().getBytes("UTF-8")).toUpperCase();
			Log.d("Get2ApiImpl", "-2----" + AppEnv.getInstance().sign);
			// A new buffer is started so that the signing text, which contains the key, never
			// becomes part of the returned query; the second pass walks the same sorted names.
			query = new StringBuffer();
			for (Iterator<String> i = names.iterator(); i.hasNext();) {
				String name = i.next();
				if (!name.equals(camelName)) {
					query.append(name).append("=");
					// The keys in this chain use the one-argument URLEncoder.encode, which uses
					// the platform default charset. It throws NullPointerException on a null
					// value, so a null in any of these keys ends in the catch below, and the
					// caller gets the pairs built so far with no sign parameter.
					if (name.equals("timestamp")) {
						query.append(URLEncoder.encode(nameValues
								.get(name)));
					} else if (name.equals("ipos_json")) {
						query.append(URLEncoder.encode(nameValues
								.get(name)));
					} else if (name.equals("order_detail_json")) {
						query.append(URLEncoder.encode(nameValues
								.get(name)));
					} else if (name.equals("passengers")) {
						query.append(URLEncoder.encode(nameValues
								.get(name)));
					} else if (name.equals("segments")) {
						query.append(URLEncoder.encode(nameValues
								.get(name)));
					} else if (name.equals("pay_detail_json")) {
						query.append(URLEncoder.encode(nameValues
								.get(name)));
					} else if (name.equals("bill_query_json")) {
						query.append(URLEncoder.encode(nameValues
								.get(name)));
					} else if (name.equals("arrival_date")) {
						query.append(URLEncoder.encode(nameValues
								.get(name)));
					} else if (name.equals("departure_date")) {
						query.append(URLEncoder.encode(nameValues
								.get(name)));
					} else if (name.equals("gmt_start")) {
						query.append(URLEncoder.encode(nameValues
								.get(name)));
					} else if (name.equals("gmt_end")) {
						query.append(URLEncoder.encode(nameValues
								.get(name)));
					} else if (name.equals("safe_code")) {
						query.append(URLEncoder.encode(nameValues
								.get(name)));
					} else if (name.equals("os_version")) {
						query.append(URLEncoder.encode(nameValues
								.get(name)));
					} else if (name.equals("phone_type")) {
						query.append(URLEncoder.encode(nameValues
								.get(name)));
					} else if (name.equals("app_version")) {
						query.append(URLEncoder.encode(nameValues
								.get(name)));
					} else if (name.equals("reason")) {
						query.append(URLEncoder.encode(nameValues
								.get(name)));
					} else if (name.equals("remark")) {
						query.append(URLEncoder.encode(nameValues
								.get(name)));
					} else if (name.equals("bizCode")) {
						query.append(URLEncoder.encode(nameValues
								.get(name)));
					} else {
						// All other keys are encoded as UTF-8, and a null value is written as the
						// literal text "null", the same text the signing pass used. An empty value
						// such as merchant_id "" yields "merchant_id=&".
						String value = nameValues.get(name);
						query.append(value == null ? value : URLEncoder.encode(
								value, "UTF-8"));
					}
					// Every pair ends with '&', so the sign parameter added last needs no
					// separator, e.g. "a=1&b=2&sign=ABC".
					query.append("&");
				}
			}

			query.append("sign=" + AppEnv.getInstance().sign);
		} catch (Exception e) {
			// Exceptions are only printed; the caller still receives whatever text was built up to
			// the failure.
			e.printStackTrace();
		}

		return query;
	}

	/**
	 * Adds the four fields shared by order creation and returns the same map, so callers can
	 * reassign it. Values are stored by position: createCardOrder, for example, passes cardId as
	 * bizCode, so it is sent as biz_code, and cardName as extOrderNo.
	 */
	private Map putOrderFields(Map nameValues, String amount, String bizCode,
			String extOrderNo, String summary) {
		nameValues.put("amount", amount);
		nameValues.put("biz_code", bizCode);
		nameValues.put("ext_order_no", extOrderNo);
		nameValues.put("summary", summary);
		return nameValues;
	}

	/**
	 * Writes card data as single-quoted JSON-like text, not strict JSON. Values go in unescaped,
	 * so they must not contain a single quote, and a null getter result appears as the text
	 * "null". payOrder, openSdkPay, payWithOpk and getBalance all send this same text.
	 */
	private StringBuilder buildPayDetailJson(CardData card) {
		StringBuilder sb = new StringBuilder();
		sb.append("{").append("'ksn':'").append(card.getKsn()).append("','")
				.append("cardNo':'").append(card.getMaskedPAN()).append("','")
				.append("encPin':'").append(card.getEncPin()).append("','")
				.append("encTrack2':'").append(card.getEncTrack2()).append("','")
				.append("encTrack3':'").append(card.getEncTrack3()).append("','")
				.append("track2Length':'").append(card.getTrack2Length()).append("','")
				.append("track3Length':'").append(card.getTrack3Length()).append("','")
				.append("encWorkingKey':'").append(card.getEncWorkingKey());
		// Each optional segment starts with "','" to close the previous value, so any mix of the
		// three can appear. For example, only IC data present gives
		// "...'encWorkingKey':'K','icData':'D'}".
		if (card.getExpiryDate() != null) {
			sb.append("','").append("expiryDate':'").append(card.getExpiryDate());
		}

		if (card.getValue23() != null) {
			sb.append("','").append("icCardSeqNo':'").append(card.getValue23());
		}

		if (card.getValue55() != null) {
			sb.append("','").append("icData':'").append(card.getValue55());
		}

		// Closes the last open value and the object; with no optional fields, the last value is
		// encWorkingKey's.
		sb.append("'}");
		return sb;
	}

	/**
	 * Returns a new raw HashMap holding the fields every gateway call sends: version, format, app
	 * key and sign method come from AppEnv, and the timestamp from DateUtils at call time. The
	 * caller owns the map and adds its own fields before signing.
	 */
	private Map buildCommonParams(String method) {
		Map nameValues = new HashMap();
		nameValues.put("v", AppEnv.getInstance().version);
		nameValues.put("method", method);
		nameValues.put("timestamp", DateUtils.format(new Date()));
		nameValues.put("format", AppEnv.getInstance().format);
		nameValues.put("app_key", AppEnv.getInstance().appKey);
		nameValues.put("sign_method", AppEnv.getInstance().signMethod);

		// The logged-in user's token wins; a null or empty token falls back to the
		// environment-wide access_token.
		if ((AppEnv.getInstance().user.getToken() != null)
				&& (AppEnv.getInstance().user.getToken().length() != 0))
			nameValues.put("access_token", AppEnv.getInstance().user
					.getToken());
		else {
			nameValues.put("access_token", AppEnv.getInstance().access_token);
		}

		// Terminal fields depend on the method. Login sends term_id and term_mac only when the
		// user has non-empty values, and the four methods in the next branch send neither. Every
		// other method always sends both.
		if (method.equals("linkea.user.oauth.login")) {
			if ((AppEnv.getInstance().user.getTermId() != null)
					&& (AppEnv.getInstance().user.getTermId().length() > 0)) {
				nameValues.put("term_id", AppEnv.getInstance().user
						.getTermId());
			}
			if ((AppEnv.getInstance().user.getTermMac() != null)
					&& (AppEnv.getInstance().user.getTermMac().length() > 0)) {
				nameValues.put("term_mac", AppEnv.getInstance().user
						.getTermMac());
			}
		} else if ((method.equals("linkea.user.register"))
				|| (method.equals("linkea.user.activation"))
				|| (method.equals("linkea.user.oauth.logout"))
				|| (method.equals("qdcrm.bankcard.querybankcardinfo"))) {
		} else {
			// Example: a user whose term id is "" sends defaultTermId instead; the same fallback
			// applies to term_mac below.
			if ((AppEnv.getInstance().user.getTermId() != null)
					&& (AppEnv.getInstance().user.getTermId().length() != 0))
				nameValues.put("term_id", AppEnv.getInstance().user
						.getTermId());
			else {
				nameValues.put("term_id", AppEnv.getInstance().defaultTermId);
			}

			if ((AppEnv.getInstance().user.getTermMac() != null)
					&& (AppEnv.getInstance().user.getTermMac().length() != 0))
				nameValues.put("term_mac", AppEnv.getInstance().user
						.getTermMac());
			else {
				nameValues.put("term_mac", AppEnv.getInstance().defaultTermMac);
			}

		}

		// Callers may replace any of these keys with put, since HashMap keeps the last value.
		// createTransfer overrides term_id and term_mac this way, and checkUpdate overrides
		// app_key; the signature then covers the replaced values.
		return nameValues;
	}

	/**
	 * Logout sends only the common fields, and terminal fields are excluded for this method. A
	 * null from PayUtils is passed back as null rather than thrown.
	 */
	@Override
	public BaseResponse logout() throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.user.oauth.logout");
		StringBuffer query = buildSignedQuery(names, nameValues, "");

		// The gateway URL and the signed query go to PayUtils separately; the upload methods
		// instead join them into one string.
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		// The JSONObject constructor throws JSONException when the reply text is not a JSON
		// object, and the exception reaches the caller.
		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseSimpleResult(jo, "linkea.user.oauth.logout");
	}

	/**
	 * accoutId is sent as member_id. Activation is one of the methods that sends no terminal
	 * fields.
	 */
	@Override
	public BaseResponse activateUser(String accoutId, String code)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.user.activation");
		nameValues.put("code", code);
		nameValues.put("member_id", accoutId);
		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser
				.parseSimpleResult(jo, "linkea.user.activation");
	}

	/**
	 * accountId is sent as login_id, and both passwords are sent exactly as given, with no digest
	 * applied here.
	 */
	@Override
	public BaseResponse updateLoginPassword(String accountId,
			String newLoginPwd, String oldLoginPwd) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.user.loginpassword.update");
		nameValues.put("login_id", accountId);
		nameValues.put("new_login_pwd", newLoginPwd);
		nameValues.put("old_login_pwd", oldLoginPwd);
		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseSimpleResult(jo,
				"linkea.user.loginpassword.update");
	}

	/**
	 * loginId is sent as both member_id and phone. referer and email are added only when non-null,
	 * so a null one is absent from the query and from the signed text.
	 */
	@Override
	public BaseResponse registerUser(String loginId, String password,
			String idNo, String userName, String refer, String email)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.user.register");
		nameValues.put("login_pwd", password);
		nameValues.put("member_id", loginId);
		nameValues.put("phone", loginId);
		nameValues.put("id_no", idNo);
		nameValues.put("member_name", userName);
		if (refer != null) {
			nameValues.put("referer", refer);
		}

		if (email != null) {
			nameValues.put("email", email);
		}

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseSimpleResult(jo, "linkea.user.register");
	}

	/**
	 * Only the text fields are signed. The two image values go in a separate map to encodeWithMap,
	 * with the query already appended to the gateway URL, so the signature does not cover them.
	 */
	@Override
	public BaseResponse uploadMerchantInfo(String acctImg, String corpImg,
			String address, String corpName, String faName,
			String localTaxNo, String memberNo, String money, String pub,
			String tax) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("merchant.info.upload");
		nameValues.put("address", address);
		nameValues.put("corpName", corpName);
		nameValues.put("faName", faName);
		nameValues.put("localTaxNo", localTaxNo);
		nameValues.put("memberNo", memberNo);
		nameValues.put("money", money);
		nameValues.put("pub", pub);
		nameValues.put("tax", tax);
		StringBuffer query = buildSignedQuery(names, nameValues, "");
		Map images = new HashMap();
		images.put("acctImg", acctImg);
		images.put("corpImg", corpImg);
		String httpData = PayUtils.encodeWithMap(new StringBuilder()
				.append(AppEnv.getInstance().gatewayUrl)
				.append(query.toString()).toString(), images);

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseSimpleResult(jo,
				"merchant.info.upload");
	}

	/**
	 * Unsigned request: type is appended as text to advertUrl, e.g. type 3 becomes advertUrl +
	 * "3". The parser also receives prefs and AppEnv.advertKey.
	 */
	@Override
	public AdvertInfo getAdverts(int type, PayPreferences prefs)
			throws JSONException {
		String httpData = PayUtils.encode(
				new StringBuilder().append(AppEnv.getInstance().advertUrl)
						.append(type).toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseAdvert(jo, prefs,
				AppEnv.getInstance().advertKey);
	}

	/**
	 * Values are stored by position: devId goes out as page and page as page_size, and merchant_id
	 * is always sent empty. gmt_start and gmt_end use the one-argument encoder.
	 */
	@Override
	public PageList queryOrders(String gmtStart, String gmtEnd, String devId,
			String page) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.trade.order.querypaging");
		nameValues.put("gmt_start", gmtStart);
		nameValues.put("gmt_end", gmtEnd);
		nameValues.put("merchant_id", "");
		nameValues.put("page", devId);
		nameValues.put("page_size", page);
		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseOrderPage(jo,
				"linkea.trade.order.querypaging");
	}

	/**
	 * fee is a per-ticket amount multiplied by the passenger count, e.g. 3 passengers with fee 5
	 * send fee "15" and ticket_count "3". fares is sent unchanged as amount.
	 */
	@Override
	public OrderTrade createTrainOrder(Passenger link,
			ArrayList passengers, String fares, int fee,
			TrainInfo train, String cabin) throws JSONException {
		ArrayList names = new ArrayList();
		StringBuilder builder = new StringBuilder();
		Map nameValues = buildCommonParams("linkea.train.order.create");
		nameValues.put("amount", fares);
		nameValues.put("arrival", train.getArrival());
		nameValues.put("departure", train.getDeparture());
		nameValues.put("arrival_date", train.getArrivalTime());
		nameValues.put("departure_date", train.getDepartureTime());
		nameValues.put("fee", String.valueOf(passengers.size() * fee));
		nameValues.put("ticket_count", String.valueOf(passengers.size()));
		nameValues.put("train_code", train.getTrainCode());

		// When safe_code is null it is left out entirely, so the signature does not include it.
		if (train.getSafeCode() != null) {
			nameValues.put("safe_code", train.getSafeCode());
		}

		// Each passenger object takes its phone from the contact link, not from the passenger.
		// Every object except the last ends in "'},", so an empty list yields "[]".
		builder.append("[");
		for (int i = 0; i < passengers.size(); ++i) {
			// ticketType and seatType are the same for all passengers: a fixed constant and the
			// cabin argument.
			builder.append("{").append("'ticketType':'").append("\u6210\u4eba\u7968")
					.append("','").append("seatType':'").append(cabin)
					.append("','").append("name':'")
					.append(((Passenger) passengers.get(i)).getName()).append("','")
					.append("phone':'").append(link.getTel()).append("','")
					.append("idType':'")
					.append(((Passenger) passengers.get(i)).getIDtype()).append("','")
					.append("idCard':'")
					.append(((Passenger) passengers.get(i)).getIdentity());
			if (i == passengers.size() - 1)
				builder.append("'}");
			else {
				builder.append("'},");
			}

		}

		builder.append("]");
		nameValues.put("passengers", builder.toString());
		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseTradeNo(jo,
				"linkea.train.order.create");
	}

	@Override
	public OrderTrade createFlightOrder(Passenger link,
			ArrayList passengers, String fares,
			ArrayList flights, int chargeType)
			throws JSONException {
		ArrayList names = new ArrayList();
		StringBuilder builder = new StringBuilder();
		StringBuilder builderSegs = new StringBuilder();
		Map nameValues = buildCommonParams("linkea.jipiao.order.create");

		// The fares field is computed here as a float sum of each flight's selected cabin fare,
		// e.g. 520.0 + 380.5 sent as "900.5". The fares argument is sent as price instead.
		float fee = 0.0f;
		for (int i = 0; i < flights.size(); ++i) {
			fee += ((FlightInfo) flights.get(i)).getSelectCabinInfos().getFare();
		}

		nameValues.put("fares", String.valueOf(fee));
		nameValues.put("link_name", link.getName());
		nameValues.put("link_tel", link.getTel());

		builder.append("[");
		for (int i = 0; i < passengers.size(); ++i) {
			// birthday is always sent empty; cardType and passengerType go through String.valueOf.
			builder.append("{").append("'birthday':'")
					.append("")
					.append("','").append("cardNo':'")
					.append(((Passenger) passengers.get(i)).getIdentity()).append("','")
					.append("cardType':'")
					.append(String.valueOf(((Passenger) passengers.get(i)).getIDtype()))
					.append("','").append("name':'")
					.append(((Passenger) passengers.get(i)).getName()).append("','")
					.append("phone':'").append(link.getTel()).append("','")
					.append("passengerType':'")
					.append(String.valueOf(((Passenger) passengers.get(i)).getPassengerType()));

			if (i == passengers.size() - 1)
				builder.append("'}");
			else {
				builder.append("'},");
			}

		}

		builder.append("]");
		nameValues.put("passengers", builder.toString());
		nameValues.put("price", fares);
		builderSegs.append("[");
		for (int i = 0; i < flights.size(); ++i) {
			// Only the first two characters of the airline value are kept, so it must be at least
			// two characters long or substring throws StringIndexOutOfBoundsException. baseCabin
			// and cabin both take the selected cabin's name, and city codes come from getCode2.
			builderSegs.append("{").append("'airLine':'")
					.append(String.valueOf(((FlightInfo) flights.get(i))
							.getAirline()).substring(0, 2)).append("','")
					.append("airportTax':'")
					.append(((FlightInfo) flights.get(i)).getAirportTax()).append("','")
					.append("arrive':'")
					.append(((FlightInfo) flights.get(i)).getArriveCity().getCode2())
					.append("','").append("arriveTime':'")
					.append(((FlightInfo) flights.get(i)).getArrivalTime()).append("','")
					.append("baseCabin':'")
					.append(((FlightInfo) flights.get(i)).getSelectCabinInfos().getCabinName())
					.append("','").append("cabin':'")
					.append(((FlightInfo) flights.get(i)).getSelectCabinInfos().getCabinName())
					.append("','").append("cabinPrice':'")
					.append(((FlightInfo) flights.get(i)).getSelectCabinInfos().getFare())
					.append("','").append("departure':'")
					.append(((FlightInfo) flights.get(i)).getGoCity().getCode2())
					.append("','").append("departureTime':'")
					.append(((FlightInfo) flights.get(i)).getDepartureTime()).append("','")
					.append("discount':'")
					.append(((FlightInfo) flights.get(i)).getSelectCabinInfos().getDiscountRate())
					.append("','").append("flightNo':'")
					.append(((FlightInfo) flights.get(i)).getFlightNo()).append("','")
					.append("fuelTax':'")
					.append(((FlightInfo) flights.get(i)).getFuelTax()).append("','")
					.append("planeType':'")
					.append(((FlightInfo) flights.get(i)).getPlaneType());
			// Same separator rule as the passenger list: no trailing comma after the last segment,
			// and an empty flights list gives "[]".
			if (i == flights.size() - 1)
				builderSegs.append("'}");
			else {
				builderSegs.append("'},");
			}

		}

		builderSegs.append("]");
		nameValues.put("segments", builderSegs.toString());
		// chargeType is sent as team_type in its decimal text form, e.g. 1 becomes "1".
		nameValues.put("team_type",
				new StringBuilder().append(chargeType).toString());
		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseTradeNo(jo,
				"linkea.jipiao.order.create");
	}

	/**
	 * Values are stored by position: receiver goes out as oamount, amount as ramount, remark as
	 * msg, sPhone as buyerPhone, toId as login_user_id and sId as toUserId. termId and termMac
	 * replace the terminal values that buildCommonParams put in.
	 */
	@Override
	public OrderTrade createTransfer(String receiver, String amount,
			String remark, String sPhone, String toId, String termId,
			String termMac, String sId) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("postaop.trade.transfer.create");
		nameValues.put("oamount", receiver);
		nameValues.put("ramount", amount);
		nameValues.put("msg", remark);
		nameValues.put("buyerPhone", sPhone);
		nameValues.put("login_user_id", toId);
		nameValues.put("term_id", termId);
		nameValues.put("term_mac", termMac);
		nameValues.put("toUserId", sId);
		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseTradeResult(jo,
				"postaop.trade.transfer.create");
	}

	@Override
	public SuccessResult payOrder(String type, CardData card, String orderId,
			String info) throws JSONException {
		SuccessResult sr;
		// Gate: queryController.fetchResult() runs before anything else, and only a code of 0
		// leads to a gateway request.
		com.lanlador.framework.pay.core.query.Result r = AppEnv.getInstance().queryController
				.fetchResult();
		if (r.getCode() == 0) {
			ArrayList names = new ArrayList();

			Map nameValues = buildCommonParams("linkea.trade.order.pay");
			nameValues.put("pay_channel", type);
			nameValues.put("trade_no", orderId);
			nameValues.put("coordinates", info);
			nameValues.put("pay_detail_json",
					buildPayDetailJson(card).toString());
			StringBuffer query = buildSignedQuery(names, nameValues, "");
			String httpData = PayUtils.encodeWithPair(
					AppEnv.getInstance().gatewayUrl, query.toString());

			if (httpData == null) {
				sr = null;
			} else {
				JSONObject jo = new JSONObject(httpData);
				sr = ResponseParser.parseOptionalMessage(jo,
						"linkea.trade.order.pay");
			}
		} else {
			// When the gate fails, no request is made; a failed SuccessResult carries the gate's
			// sub-code and message instead of a server reply.
			sr = new SuccessResult();
			sr.setSuccess(false);
			sr.setCode(r.getSubCode());
			sr.setMsg(r.getMessage());
		}
		return sr;
	}

	/**
	 * Sends the same card text as payOrder but without the queryController gate. term_mac, term_id
	 * and uid come from the arguments and replace the common values.
	 */
	@Override
	public SuccessResult openSdkPay(String channel, CardData card,
			String tradeNo, String termMac, String termId, String uid)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("opensdk.pay");

		nameValues.put("pay_channel", channel);
		nameValues.put("trade_no", tradeNo);
		nameValues.put("term_mac", termMac);
		nameValues.put("term_id", termId);
		nameValues.put("uid", uid);
		nameValues
				.put("pay_detail_json", buildPayDetailJson(card).toString());
		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}
		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseBaseResult(jo, "opensdk.pay");
	}

	/**
	 * amount and operator are turned into text through StringBuilder.append, so whatever getAmount
	 * and getOperateType return is sent in its string form. getAttribution is sent as mobile_area.
	 */
	@Override
	public TradeNoResult createPhoneRecharge(RechargeInfo recharge)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.recharge.phone.order.create");
		nameValues.put("amount",
				new StringBuilder().append(recharge.getAmount()).toString());
		nameValues.put("mobile_area", recharge.getAttribution());
		nameValues.put("phone", recharge.getTelNumber());
		nameValues.put("operator",
				new StringBuilder().append(recharge.getOperateType()).toString());

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseTradeNoResult(jo,
				"linkea.recharge.phone.order.create");
	}

	/**
	 * card_num is always "1", and the record's account number is sent as qqnum; amount is turned
	 * into text the same way as in createPhoneRecharge.
	 */
	@Override
	public TradeResult createTencentPay(PayRecord payRecord)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("tencent.pay.create");
		nameValues.put("amount",
				new StringBuilder().append(payRecord.getAmount()).toString());
		nameValues.put("card_num", "1");
		nameValues.put("phone", payRecord.getTelNumber());
		nameValues.put("qqnum", payRecord.getAccNumber());
		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parsePayResult(jo, "tencent.pay.create");
	}

	/**
	 * Parsed with parseMemberDetail, the same parser getEnjoyfinMemberInfo uses, into a CashInfo.
	 */
	@Override
	public CashInfo getOAuthMember(String accountId) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.user.oauth.get");
		nameValues.put("member_id", accountId);
		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseMemberDetail(jo,
				"linkea.user.oauth.get");
	}

	/**
	 * Values are stored by position, not by argument name: bankName goes out as account_name,
	 * mobile as id_card, loginId as member, cardName as mobile and province as pwd.
	 */
	@Override
	public ResultState getNoteCode(String cardId, String bankName,
			String bankId, String mobile, String loginId, String cardName,
			String province) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("com.postaop.zhengxin.getNoteCode");
		nameValues.put("account_no", cardId);
		nameValues.put("account_name", bankName);
		nameValues.put("bank_code", bankId);
		nameValues.put("id_card", mobile);
		nameValues.put("member", loginId);
		nameValues.put("mobile", cardName);
		nameValues.put("pwd", province);
		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseStateResult(jo,
				"com.postaop.zhengxin.getNoteCode");
	}

	/**
	 * putOrderFields stores fare as amount, name as biz_code, sysNo as ext_order_no and type as
	 * summary. The detail text takes memberNo from mobile and the bank name, holder and number
	 * from the CashInfo, inserted unescaped.
	 */
	@Override
	public OrderResult createCashOrder(CashInfo bank, String fare,
			String name, String sysNo, String type, String mobile)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.trade.order.create");
		nameValues = putOrderFields(nameValues, fare, name, sysNo, type);
		StringBuilder detail = new StringBuilder();
		detail.append("{").append("'memberNo':'").append(mobile).append("','")
				.append("bankName':'").append(bank.getBankName()).append("','")
				.append("cardHolder':'").append(bank.getCardHolder()).append("','")
				.append("cardNo':'").append(bank.getCardNo()).append("'}");
		nameValues.put("order_detail_json", detail.toString());
		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseOrderResult(jo,
				"linkea.trade.order.create");
	}

	/**
	 * Bill key and user name come only from the first entry of bill.getBill(); an empty list
	 * throws IndexOutOfBoundsException. chargeType is sent as memo, memo as sub_biz_type, and no
	 * as uniqu_key.
	 */
	@Override
	public OrderResult addBillOrder(String fare, String billDate,
			BillResult bill, String type, String chargeInst, String chargeType,
			String mobile, String memo, String no) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.ebpp.bill.order.add");
		nameValues.put("amount", fare);
		nameValues.put("bill_date", billDate);
		nameValues.put("bill_key", ((BillInfo) bill.getBill().get(0)).getBillKey());
		nameValues.put("bill_user_name", ((BillInfo) bill.getBill().get(0)).getBillUserName());
		nameValues.put("city", bill.getCity());
		nameValues.put("province", bill.getProvince());
		nameValues.put("biz_type", type);
		nameValues.put("charge_inst", chargeInst);
		nameValues.put("charge_inst_name", bill.getChargeInstName());
		nameValues.put("memo", chargeType);
		nameValues.put("phone", mobile);
		nameValues.put("uniqu_key", no);
		nameValues.put("sub_biz_type", memo);
		StringBuffer query = buildSignedQuery(names, nameValues, "");

		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseTradeNoOnly(jo,
				"linkea.ebpp.bill.order.add");
	}

	/**
	 * Gated like payOrder. Order detail holds only memberNo, taken from sysNo. bankId, name and
	 * memo fill biz_code, ext_order_no and summary.
	 */
	@Override
	public OrderResult createOrder(String fare, String bankId, String name,
			String memo, String sysNo) throws JSONException {
		OrderResult or;
		com.lanlador.framework.pay.core.query.Result r = AppEnv.getInstance().queryController
				.fetchResult();
		if (r.getCode() == 0) {
			ArrayList names = new ArrayList();

			Map nameValues = buildCommonParams("linkea.trade.order.create");
			nameValues = putOrderFields(nameValues, fare, bankId, name, memo);
			nameValues.put("order_detail_json", "{'memberNo':'" + sysNo + "'}");

			StringBuffer query = buildSignedQuery(names, nameValues, "");
			String httpData = PayUtils.encodeWithPair(
					AppEnv.getInstance().gatewayUrl, query.toString());

			if (httpData == null) {
				or = null;
			} else {
				JSONObject jo = new JSONObject(httpData);
				or = ResponseParser.parseOrderResult(jo,
						"linkea.trade.order.create");
			}
		} else {
			or = new OrderResult();
			or.setSuccess(false);
			or.setCode(r.getSubCode());
			or.setMsg(r.getMessage());
		}
		return or;
	}

	/**
	 * Gated like payOrder. toCardNo joins four parts with '-': prefix "6222", memo "A", bankName
	 * "B" and suffix "1234" give "6222-A-B-1234". bankName is also sent as cardHolder, and
	 * chargeType as mobileNumber.
	 */
	@Override
	public OrderResult createCardOrder(String fare, String cardId,
			String cardName, String mobile, String cardPrefix,
			String chargeType, String bankName, String memo,
			String cardSuffix) throws JSONException {
		OrderResult or;
		com.lanlador.framework.pay.core.query.Result r = AppEnv.getInstance().queryController
				.fetchResult();
		if (r.getCode() == 0) {
			ArrayList names = new ArrayList();

			Map nameValues = buildCommonParams("linkea.trade.order.create");
			nameValues = putOrderFields(nameValues, fare, cardId, cardName,
					mobile);

			StringBuilder order = new StringBuilder();
			order.append("{").append("'toCardNo':'").append(cardPrefix)
					.append("-").append(memo).append("-").append(bankName)
					.append("-").append(cardSuffix).append("','")
					.append("mobileNumber':'").append(chargeType).append("','")
					.append("cardHolder':'").append(bankName).append("'}");

			nameValues.put("order_detail_json", order.toString());

			StringBuffer query = buildSignedQuery(names, nameValues, "");
			String httpData = PayUtils.encodeWithPair(
					AppEnv.getInstance().gatewayUrl, query.toString());

			if (httpData == null) {
				or = null;
			} else {
				JSONObject jo = new JSONObject(httpData);
				or = ResponseParser.parseOrderResult(jo,
						"linkea.trade.order.create");
			}
		} else {
			or = new OrderResult();
			or.setSuccess(false);
			or.setCode(r.getSubCode());
			or.setMsg(r.getMessage());
		}
		return or;
	}

	/**
	 * Each PayField becomes a label/name/type/value object in bill_query_json; an empty params
	 * list gives "[]". That key uses the one-argument encoder, and uniqueKey is sent as uniqu_key.
	 */
	@Override
	public BillResponse getBill(ArrayList params, String type,
			String code, String city, String company, String province,
			String uniqueKey) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.ebpp.bill.get");
		nameValues.put("biz_type", type);
		nameValues.put("company", company);
		nameValues.put("uniqu_key", uniqueKey);
		nameValues.put("check_code", code);
		nameValues.put("city", city);
		nameValues.put("province", province);
		StringBuilder buffer = new StringBuilder();
		buffer.append("[");
		for (int i = 0; i < params.size(); ++i) {
			buffer.append("{").append("'label':'")
					.append(((PayField) params.get(i)).getLabel()).append("','")
					.append("name':'")
					.append(((PayField) params.get(i)).getName()).append("','")
					.append("type':'")
					.append(((PayField) params.get(i)).getType()).append("','")
					.append("value':'")
					.append(((PayField) params.get(i)).getValue());
			if (i == params.size() - 1)
				buffer.append("'}");
			else {
				buffer.append("'},");
			}

		}

		buffer.append("]");
		nameValues.put("bill_query_json", buffer.toString());
		StringBuffer query = buildSignedQuery(names, nameValues, "");

		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseChargeBill(jo,
				"linkea.ebpp.bill.get");
	}

	/**
	 * Sends the same card text as the payment calls, but under ipos_json, which is also on the
	 * one-argument encoding list.
	 */
	@Override
	public AmountInfo getBalance(CardData card) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.trade.ipos.getbalance");
		nameValues
				.put("ipos_json", buildPayDetailJson(card).toString());

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseBalance(jo,
				"linkea.trade.ipos.getbalance");
	}

	/**
	 * info is sent as login_id, and the reply is read only for its code by parseCodeOnly.
	 */
	@Override
	public BankBindResult updateBankBind(BankCard card, String info)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.user.bankbind.update");
		nameValues.put("bank_name", card.getCardname());
		nameValues.put("card_holder", card.getCardholder());
		nameValues.put("card_no", card.getCardNumber());
		nameValues.put("login_id", info);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser
				.parseCodeOnly(jo, "linkea.user.bankbind.update");
	}

	/**
	 * Values are stored by position: from goes out as airline, to as arrival, sDate as departure,
	 * eDate as departure_date, characters as is_direct and info as level.
	 */
	@Override
	public FlightList queryFlights(String from, String to, String sDate,
			String eDate, String characters, String info) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.jipiao.get");
		nameValues.put("airline", from);
		nameValues.put("arrival", to);
		nameValues.put("departure", sDate);
		nameValues.put("departure_date", eDate);
		nameValues.put("is_direct", characters);
		nameValues.put("level", info);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseFlightList(jo, "linkea.jipiao.get");
	}

	/**
	 * Pay passwords are sent as given, with no digest; compare payWithPassword, which hashes its
	 * password.
	 */
	@Override
	public BaseResponse updatePayPassword(String accountId, String newPayPwd,
			String oldPayPwd) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.user.paypassword.update");
		nameValues.put("login_id", accountId);
		nameValues.put("new_pay_pwd", newPayPwd);
		nameValues.put("old_pay_pwd", oldPayPwd);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseSimpleResult(jo,
				"linkea.user.paypassword.update");
	}

	/**
	 * Image names are built from memberId plus a fixed suffix, e.g. "m1" gives "m1head.jpg",
	 * "m1back.jpg" and "m1id.jpg". The three image values travel in the unsigned map, and cardNo
	 * is sent under card_n_u_m.
	 */
	@Override
	public BaseResponse authenticateMember(String bank, String cardHolder,
			String cardNo, String idImg, String idBackImg,
			String idHoldImg, String memberName, String peopleId,
			String memberId) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("member.enjoyfin.authentication");

		nameValues.put("id_img_name", memberId + "head.jpg");
		nameValues.put("id_back_img_name", memberId + "back.jpg");
		nameValues.put("id_hold_img_name", memberId + "id.jpg");
		nameValues.put("member_name", memberName);
		nameValues.put("people_id", peopleId);
		nameValues.put("member_id", memberId);
		nameValues.put("bank", bank);
		nameValues.put("card_holder", cardHolder);
		nameValues.put("card_n_u_m", cardNo);
		StringBuffer query = buildSignedQuery(names, nameValues, "");
		Map images = new HashMap();
		images.put("id_img", idImg);
		images.put("id_back_img", idBackImg);
		images.put("id_hold_img", idHoldImg);
		String httpData = PayUtils.encodeWithMap(new StringBuilder()
				.append(AppEnv.getInstance().gatewayUrl)
				.append(query.toString()).toString(), images);

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseErrorResult(jo,
				"member.enjoyfin.authentication");
	}

	/**
	 * Gated like payOrder. type is sent as arriveAccountType, payer as login_id, receiver as
	 * login_user_id and chargeType as payReason; termId and termMac replace the common terminal
	 * values.
	 */
	@Override
	public OrderTrade createPersonalCollect(String fares, String type,
			String payer, String receiver, String chargeType, String termId,
			String termMac, String summary) throws JSONException {
		OrderTrade result;
		com.lanlador.framework.pay.core.query.Result r = AppEnv.getInstance().queryController
				.fetchResult();
		if (r.getCode() == 0) {
			ArrayList names = new ArrayList();

			Map nameValues = buildCommonParams("postaop.prsnfinance.prsncollect.create");
			nameValues.put("amount", fares);
			nameValues.put("arriveAccountType", type);
			nameValues.put("login_id", payer);
			nameValues.put("login_user_id", receiver);
			nameValues.put("payReason", chargeType);
			nameValues.put("term_id", termId);
			nameValues.put("term_mac", termMac);
			nameValues.put("summary", summary);

			StringBuffer query = buildSignedQuery(names, nameValues, "");
			String httpData = PayUtils.encodeWithPair(
					AppEnv.getInstance().gatewayUrl, query.toString());

			if (httpData == null) {
				result = null;
			} else {
				JSONObject jo = new JSONObject(httpData);
				result = ResponseParser.parseTradeResult(jo,
						"postaop.prsnfinance.prsncollect.create");
			}
		} else {
			result = new OrderTrade();
			result.setSuccess(false);
			result.setCode(r.getSubCode());
			result.setMsg(r.getMessage());
		}
		return result;
	}

	/**
	 * No gate. uid is always the fixed literal here, and the reply is parsed with
	 * parseResultWithMessage.
	 */
	@Override
	public SuccessResult payWithOpk(String type, CardData card,
			String orderId, String info) throws JSONException {
		ArrayList names = new ArrayList();
		Map nameValues = buildCommonParams("opk.pay");
		nameValues.put("uid", "hsakdha219");
		nameValues.put("pay_channel", type);
		nameValues.put("trade_no", orderId);
		nameValues.put("coordinates", info);
		nameValues
				.put("pay_detail_json", buildPayDetailJson(card).toString());
		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser
				.parseResultWithMessage(jo, "opk.pay");
	}

	/**
	 * No gate. The detail holds memberNo and paymentPwd, the MD5 hex of payPwd as Md5Util returns
	 * it, not uppercased as the signature is. A null payPwd throws NullPointerException.
	 */
	@Override
	public SuccessResult payWithPassword(String type, String accountId,
			String orderId, String payPwd, String info) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.trade.order.pay");
		nameValues.put("pay_channel", type);
		nameValues.put("trade_no", orderId);
		nameValues.put("coordinates", info);

		StringBuilder builder = new StringBuilder();

		builder.append("{").append("'memberNo':'").append(accountId)
				.append("','").append("paymentPwd':'");
		// UTF-8 is always supported, so this catch is not reached in practice; if it were,
		// paymentPwd would be sent empty.
		try {
			builder.append(Md5Util.md5Hex(payPwd.toString().getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		builder.append("'}");

		nameValues.put("pay_detail_json", builder.toString());
		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseOptionalMessage(jo,
				"linkea.trade.order.pay");
	}

	/**
	 * type is sent as biz_type, the key the other bill-payment lookups also use.
	 */
	@Override
	public ProvinceList getProvinces(String type) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.ebpp.province.get");
		nameValues.put("biz_type", type);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseProvinces(jo,
				"linkea.ebpp.province.get");
	}

	/**
	 * getType1 is sent as charge_type and getType2 as tel_type; amount is turned into text as in
	 * createPhoneRecharge.
	 */
	@Override
	public TradeResult createBroadBandOrder(PayRecord payRecord)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("broad_band_create_order");
		nameValues.put("amount",
				new StringBuilder().append(payRecord.getAmount()).toString());
		nameValues.put("charge_type", payRecord.getType1());
		nameValues.put("tel_type", payRecord.getType2());
		nameValues.put("tel", payRecord.getTelNumber());
		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parsePayResult(jo, "broad_band_create_order");
	}

	/**
	 * This method is the branch in buildCommonParams that sends terminal fields only when the user
	 * has them. phone_type, os_version and app_version come from AppEnv and use the one-argument
	 * encoder.
	 */
	@Override
	public MemberInfo loginOAuth(String id, String password)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.user.oauth.login");
		nameValues.put("member_id", id);
		nameValues.put("password", password);
		nameValues.put("os_type", "Android");
		nameValues.put("phone_type", AppEnv.getInstance().phoneType);
		nameValues.put("os_version", AppEnv.getInstance().osVersion);
		nameValues.put("app_version", AppEnv.getInstance().appVersion);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseLoginResult(jo,
				"linkea.user.oauth.login");
	}

	/**
	 * Unsigned request: AppEnv.appKey is appended directly to csInfoUrl, and parseBaseResponse
	 * needs no method name.
	 */
	@Override
	public CsInfo getCsInfo() throws JSONException {
		String httpData = PayUtils.encode(new StringBuilder()
				.append(AppEnv.getInstance().csInfoUrl)
				.append(AppEnv.getInstance().appKey)
				.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseBaseResponse(jo);
	}

	/**
	 * extra is sent as uniqu_key alongside the type, province and city filters.
	 */
	@Override
	public CompanyList getCompanies(String type, String province,
			String city, String extra) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.ebpp.company.get");
		nameValues.put("biz_type", type);
		nameValues.put("province", province);
		nameValues.put("city", city);
		nameValues.put("uniqu_key", extra);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseCompanies(jo,
				"linkea.ebpp.company.get");
	}

	/**
	 * receiver is sent as account; page and page_size keep their own names here, unlike in
	 * queryOrders.
	 */
	@Override
	public PagedResult queryAccountReport(String receiver, String gmtStart,
			String gmtEnd, String page, String pageSize) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.trade.user.accountreport.querypaging");
		nameValues.put("gmt_start", gmtStart);
		nameValues.put("gmt_end", gmtEnd);
		nameValues.put("account", receiver);
		nameValues.put("page", page);
		nameValues.put("page_size", pageSize);
		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseAccountReportPage(jo,
				"linkea.trade.user.accountreport.querypaging");
	}

	/**
	 * Starts the forgotten-password flow: verifySmsCode checks the code and resetPassword uses it,
	 * each keyed by member_id.
	 */
	@Override
	public BaseResponse getForgotSmsCode(String member) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.user.password.forgot.smscode.get");
		nameValues.put("member_id", member);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseSimpleResult(jo,
				"linkea.user.password.forgot.smscode.get");
	}

	/**
	 * posId is sent as pos_id; activateTerminal later sends the same key.
	 */
	@Override
	public BaseResponse getActivationCode(String posId, String phone)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.terminal.ipos.activation.code.get");
		nameValues.put("pos_id", posId);
		nameValues.put("phone", phone);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseSimpleResult(jo,
				"linkea.terminal.ipos.activation.code.get");
	}

	/**
	 * Same fields as createPersonalCollect under a different method name, and also gated. Note the
	 * argument order differs: type comes last here.
	 */
	@Override
	public OrderTrade createPersonalCollectCert(String fares, String payer,
			String receiver, String chargeType, String termId, String termMac,
			String summary, String type) throws JSONException {
		OrderTrade result;
		com.lanlador.framework.pay.core.query.Result r = AppEnv.getInstance().queryController
				.fetchResult();
		if (r.getCode() == 0) {
			ArrayList names = new ArrayList();

			Map nameValues = buildCommonParams("postaop.prsnfinance.prsncollect.create.cert");
			nameValues.put("amount", fares);
			nameValues.put("arriveAccountType", type);
			nameValues.put("login_id", payer);
			nameValues.put("login_user_id", receiver);
			nameValues.put("payReason", chargeType);
			nameValues.put("term_id", termId);
			nameValues.put("term_mac", termMac);
			nameValues.put("summary", summary);

			StringBuffer query = buildSignedQuery(names, nameValues, "");
			String httpData = PayUtils.encodeWithPair(
					AppEnv.getInstance().gatewayUrl, query.toString());

			if (httpData == null) {
				result = null;
			} else {
				JSONObject jo = new JSONObject(httpData);
				result = ResponseParser.parseTradeResult(jo,
						"postaop.prsnfinance.prsncollect.create.cert");
			}
		} else {
			result = new OrderTrade();
			result.setSuccess(false);
			result.setCode(r.getSubCode());
			result.setMsg(r.getMessage());
		}
		return result;
	}

	/**
	 * No gate. Values are stored by position: loginId goes out as account_amount, memberNo as
	 * account_no, fees as pay_amount, bankId as bank, type as biz_code_type, bankName as reason
	 * (one-argument encoding) and summary as user_name.
	 */
	@Override
	public OrderTrade createTradePay(String loginId, String memberNo,
			String fees, String bankId, String type, String bankName,
			String termId, String termMac, String summary) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("postaop.trade.pay.create");
		nameValues.put("account_amount", loginId);
		nameValues.put("account_no", memberNo);
		nameValues.put("pay_amount", fees);
		nameValues.put("bank", bankId);
		nameValues.put("biz_code_type", type);
		nameValues.put("reason", bankName);
		nameValues.put("term_id", termId);
		nameValues.put("term_mac", termMac);
		nameValues.put("user_name", summary);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseTradeResult(jo,
				"postaop.trade.pay.create");
	}

	/**
	 * blueId is sent as device_id and loginId as login_user_id.
	 */
	@Override
	public TerminalInfo activateTerminal(String posId, String blueId,
			String loginId) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.terminal.ipos.activation");
		nameValues.put("pos_id", posId);
		nameValues.put("device_id", blueId);
		nameValues.put("login_user_id", loginId);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseTerminalResult(jo,
				"linkea.terminal.ipos.activation");
	}

	/**
	 * Gated like payOrder. The detail carries toCardNo and mobileNumber, the latter taken from
	 * chargeType.
	 */
	@Override
	public OrderResult createTransferOrder(String fare, String cardId,
			String cardName, String mobile, String toCardNo, String chargeType)
			throws JSONException {
		OrderResult result;
		com.lanlador.framework.pay.core.query.Result r = AppEnv.getInstance().queryController
				.fetchResult();
		if (r.getCode() == 0) {
			ArrayList names = new ArrayList();

			Map nameValues = buildCommonParams("linkea.trade.order.create");
			nameValues = putOrderFields(nameValues, fare, cardId, cardName,
					mobile);

			StringBuilder info = new StringBuilder();
			info.append("{").append("'toCardNo':'").append(toCardNo)
					.append("','").append("mobileNumber':'")
					.append(chargeType).append("'}");

			nameValues.put("order_detail_json", info.toString());

			StringBuffer query = buildSignedQuery(names, nameValues, "");
			String httpData = PayUtils.encodeWithPair(
					AppEnv.getInstance().gatewayUrl, query.toString());

			if (httpData == null) {
				result = null;
			} else {
				JSONObject jo = new JSONObject(httpData);
				result = ResponseParser.parseOrderResult(jo,
						"linkea.trade.order.create");
			}
		} else {
			result = new OrderResult();
			result.setSuccess(false);
			result.setCode(r.getSubCode());
			result.setMsg(r.getMessage());
		}
		return result;
	}

	/**
	 * Sends only the common fields; the member is taken from the token and terminal values that
	 * buildCommonParams adds.
	 */
	@Override
	public ListResult getBankCards() throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("member.bankcard.querylist");

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseBankList(jo,
				"member.bankcard.querylist");
	}

	/**
	 * Not a gateway call. With a null format it fills AppEnv.signFormat with three arguments,
	 * otherwise signFormatWithExtra with four, then sends the result through PayUtils.encode. A
	 * template with more placeholders than arguments makes String.format throw; a null reply stays
	 * null and any other reply is trimmed.
	 */
	@Override
	public String formatSign(String key, String trimmedKey, String body,
			String format) {
		String sign;
		if (format == null) {
			sign = PayUtils.encode(String.format(
					AppEnv.getInstance().signFormat, new Object[] { key,
							trimmedKey, body }));
		} else {
			sign = PayUtils.encode(String.format(
					AppEnv.getInstance().signFormatWithExtra, new Object[] {
							key, trimmedKey, body, format }));
		}
		return sign == null ? null : sign.trim();
	}

	/**
	 * Uses camel-case keys currPage, pageSize and loginId, unlike queryOrders, and always sends
	 * merchant_id empty.
	 */
	@Override
	public PageList queryOrdersByCategory(String memberNo, String cate,
			String gmtStart, String gmtEnd, String page, String pageSize)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.trade.user.order.queryTradeOrderByCategory");
		nameValues.put("category", cate);
		nameValues.put("gmt_start", gmtStart);
		nameValues.put("gmt_end", gmtEnd);
		nameValues.put("merchant_id", "");
		nameValues.put("currPage", page);
		nameValues.put("pageSize", pageSize);
		nameValues.put("loginId", memberNo);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseOrderPage(jo,
				"linkea.trade.user.order.queryTradeOrderByCategory");
	}

	/**
	 * Unsigned fetch of a fixed URL; no fields are added.
	 */
	@Override
	public WeekNotice getWeekNotice() throws JSONException {
		String httpData = PayUtils
				.encode(AppEnv.getInstance().weekNoticeUrl);

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseWeekResult(jo);
	}

	/**
	 * from is sent as departure, to as arrival, and timeSpan as departure_date, which uses the
	 * one-argument encoder.
	 */
	@Override
	public ScheduleResult getSchedules(String from, String to, String timeSpan)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.train.schedule.get");
		nameValues.put("arrival", to);
		nameValues.put("departure", from);
		nameValues.put("departure_date", timeSpan);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseSchedules(jo,
				"linkea.train.schedule.get");
	}

	/**
	 * cate is sent as bizCode, one of the keys encoded with the one-argument encoder.
	 */
	@Override
	public SumResult queryAccountAmount(String cate, String memberNo,
			String gmtStart, String gmtEnd) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.trade.user.accountreport.queryAmount");
		nameValues.put("bizCode", cate);
		nameValues.put("loginId", memberNo);
		nameValues.put("gmt_end", gmtEnd);
		nameValues.put("gmt_start", gmtStart);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseObjectResult(jo,
				"linkea.trade.user.accountreport.queryAmount");
	}

	/**
	 * Gated like payOrder. Values are stored by position: bankId goes out as bank_moblie, name as
	 * fee, memo as fromuser, sysNo as id_card and no as mobile. The reply is parsed with
	 * parseOrderDetail.
	 */
	@Override
	public OrderResult createSuperInsert(String fare, String bankId,
			String name, String memo, String sysNo, String no, String toCardNo,
			String toUserName) throws JSONException {
		OrderResult result;
		com.lanlador.framework.pay.core.query.Result r = AppEnv.getInstance().queryController
				.fetchResult();
		if (r.getCode() == 0) {
			ArrayList names = new ArrayList();

			Map nameValues = buildCommonParams("linkea.super.insert");
			nameValues.put("amount", fare);
			nameValues.put("bank_moblie", bankId);
			nameValues.put("fee", name);
			nameValues.put("fromuser", memo);
			nameValues.put("id_card", sysNo);
			nameValues.put("mobile", no);
			nameValues.put("to_card_no", toCardNo);
			nameValues.put("to_user_name", toUserName);

			StringBuffer query = buildSignedQuery(names, nameValues, "");
			String httpData = PayUtils.encodeWithPair(
					AppEnv.getInstance().gatewayUrl, query.toString());

			if (httpData == null) {
				result = null;
			} else {
				JSONObject jo = new JSONObject(httpData);
				result = ResponseParser.parseOrderDetail(jo,
						"linkea.super.insert");
			}
		} else {
			result = new OrderResult();
			result.setSuccess(false);
			result.setCode(r.getSubCode());
			result.setMsg(r.getMessage());
		}
		return result;
	}

	/**
	 * cardId is sent as login_id and mobile as money.
	 */
	@Override
	public ListResult validateCard(String cardId, String mobile)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.trade.order.validatecard");
		nameValues.put("login_id", cardId);
		nameValues.put("money", mobile);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseBankCardInfos(jo,
				"linkea.trade.order.validatecard");
	}

	/**
	 * type is sent as province_code.
	 */
	@Override
	public CityList getCityList(String type) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("postaop.util.city.get");
		nameValues.put("province_code", type);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseCityList(jo, "postaop.util.city.get");
	}

	/**
	 * code is sent as company and extra as uniqu_key.
	 */
	@Override
	public CheckCodeResult getCompanyFare(String type, String code,
			String extra) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.ebpp.company.fare.get");
		nameValues.put("biz_type", type);
		nameValues.put("company", code);
		nameValues.put("uniqu_key", extra);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseCheckCodeFares(jo,
				"linkea.ebpp.company.fare.get");
	}

	/**
	 * memberId is sent under the plain key id.
	 */
	@Override
	public CashInfo getMemberById(String memberId) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("postaop.member.info.querybyid");
		nameValues.put("id", memberId);
		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseMemberMessage(jo,
				"postaop.member.info.querybyid");
	}

	/**
	 * branchName is sent as keyword, with page and page_size for paging.
	 */
	@Override
	public BranchPage getBankBranches(String bankCode, String cityCode,
			String provinceCode, String branchName, String page, String pageSize)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.util.bank.branch.get");
		nameValues.put("bank_code", bankCode);
		nameValues.put("city_code", cityCode);
		nameValues.put("province_code", provinceCode);
		nameValues.put("keyword", branchName);
		nameValues.put("page", page);
		nameValues.put("page_size", pageSize);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseBranches(jo,
				"linkea.util.bank.branch.get");
	}

	/**
	 * Same shape as getProvinces, with the province added as a filter.
	 */
	@Override
	public CityList getCities(String type, String province)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.ebpp.city.get");
		nameValues.put("biz_type", type);
		nameValues.put("province", province);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseCitys(jo, "linkea.ebpp.city.get");
	}

	/**
	 * File names are built from member, e.g. "m1head.jpg" and "m1id.jpg". The image values go in
	 * the unsigned map under head_img and id_img.
	 */
	@Override
	public BaseResponse uploadAuthImages(String headImg, String idImg,
			String member) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.user.auth.image.upload");
		nameValues.put("head_image_name", member + "head.jpg");
		nameValues.put("id_img_name", member + "id.jpg");
		nameValues.put("login_id", member);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		Map images = new HashMap();
		images.put("head_img", headImg);
		images.put("id_img", idImg);
		String httpData = PayUtils.encodeWithMap(new StringBuilder()
				.append(AppEnv.getInstance().gatewayUrl)
				.append(query.toString()).toString(), images);

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseSimpleResult(jo,
				"linkea.user.auth.image.upload");
	}

	@Override
	public BaseResponse activateEnjoyfinMember(String key, String reserved,
			String imgPath, String imgName, String member, String pwd)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("member.enjoyfin.activation");
		nameValues.put("code", key);
		// head_img_name is signed only when imgName is non-null; the image itself is added only
		// when imgPath is non-null, and an empty map is still sent.
		if (imgName != null) {
			nameValues.put("head_img_name", imgName + "head.jpg");
		}

		nameValues.put("member_id", member);
		nameValues.put("password", pwd);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		Map images = new HashMap();
		if (imgPath != null) {
			images.put("head_img", imgPath);
		}

		String httpData = PayUtils.encodeWithMap(new StringBuilder()
				.append(AppEnv.getInstance().gatewayUrl)
				.append(query.toString()).toString(), images);

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseSimpleResult(jo,
				"member.enjoyfin.activation");
	}

	/**
	 * key replaces the app_key that buildCommonParams took from AppEnv, and the signature covers
	 * the replaced value.
	 */
	@Override
	public VersionInfo checkUpdate(String key, String versionCode)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.terminal.client.update.check");
		nameValues.put("app_key", key);
		nameValues.put("version", versionCode);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseVersionInfo(jo,
				"linkea.terminal.client.update.check");
	}

	/**
	 * The ksn is the only added field; parseWorkKey reads the reply into a TpkInfo.
	 */
	@Override
	public TpkInfo getWorkKey(String key) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("psostaop.ipos.getworkkey");
		nameValues.put("ksn", key);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseWorkKey(jo,
				"psostaop.ipos.getworkkey");
	}

	/**
	 * Second step of the forgotten-password flow; the same code and member are sent again to
	 * resetPassword.
	 */
	@Override
	public BaseResponse verifySmsCode(String code, String member)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.user.password.forgot.smscode.verify");
		nameValues.put("code", code);
		nameValues.put("member_id", member);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseSimpleResult(jo,
				"linkea.user.password.forgot.smscode.verify");
	}

	/**
	 * Final step: code, member_id and the new password, sent as given.
	 */
	@Override
	public BaseResponse resetPassword(String code, String member, String pwd)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.user.password.forgot.reset");
		nameValues.put("code", code);
		nameValues.put("member_id", member);
		nameValues.put("password", pwd);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseSimpleResult(jo,
				"linkea.user.password.forgot.reset");
	}

	/**
	 * Same request shape as getWorkKey, under a different method name and parsed with parsePinKey.
	 */
	@Override
	public KeyInfo getDoubleWorkKey(String key) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("termmng.ipos.doubleworkkey");
		nameValues.put("ksn", key);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parsePinKey(jo,
				"termmng.ipos.doubleworkkey");
	}

	/**
	 * type is sent as bizcode and term as terminalId.
	 */
	@Override
	public AmountResult calculateFee(String money, String type, String term)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("postaop.qdrcm.fee.cal");
		nameValues.put("amount", money);
		nameValues.put("bizcode", type);
		nameValues.put("terminalId", term);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseFee(jo,
				"postaop.qdrcm.fee.cal");
	}

	@Override
	public EmptyResponse getSignImage(String img, String loginId)
			throws JSONException {
		// No common fields and no signature: only img is posted under signimg, to signImageUrl
		// with loginId appended.
		Map nameValues = new HashMap();
		nameValues.put("signimg", img);

		String httpData = PayUtils.encodeWithMap(new StringBuilder()
				.append(AppEnv.getInstance().signImageUrl)
				.append(loginId).toString(), nameValues);

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseCodeResult(jo);
	}

	/**
	 * The card number is the only added field.
	 */
	@Override
	public StateResult checkBankCard(String bankCard) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("member.bankcard.check");
		nameValues.put("bank_card", bankCard);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseStatusResult(jo,
				"member.bankcard.check");
	}

	/**
	 * Only bank_code is signed; the card and member images go unsigned under card_pic and
	 * member_pic.
	 */
	@Override
	public BaseResponse uploadBankCard(String bankCode, String cardImage,
			String headImage) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("member.bankcard.upload");
		nameValues.put("bank_code", bankCode);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		Map images = new HashMap();
		images.put("card_pic", cardImage);
		images.put("member_pic", headImage);
		String httpData = PayUtils.encodeWithMap(new StringBuilder()
				.append(AppEnv.getInstance().gatewayUrl)
				.append(query.toString()).toString(), images);

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseSimpleResult(jo,
				"member.bankcard.upload");
	}

	/**
	 * code is sent under the generic key arg0.
	 */
	@Override
	public ProfessionList getIndustries(String code) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.merchant.industry");
		nameValues.put("arg0", code);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseMccList(jo,
				"linkea.merchant.industry");
	}

	/**
	 * cardId is sent as account_no and name as member, as in getNoteCode2 and verifyNoteCode.
	 */
	@Override
	public ResultState loadAccount(String cardId, String name)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("com.postaop.zhengxin.AccountLoad");
		nameValues.put("account_no", cardId);
		nameValues.put("member", name);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseStateResult(jo,
				"com.postaop.zhengxin.AccountLoad");
	}

	/**
	 * Same shape as getForgotSmsCode under a different method name.
	 */
	@Override
	public BaseResponse getForgotSmsVoiceCode(String name) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.user.password.forgot.smsvoicecode.get");

		nameValues.put("member_id", name);
		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser
				.parseSimpleResult(
						jo,
						"linkea.user.password.forgot.smsvoicecode.get");
	}

	/**
	 * A shorter form of getNoteCode that sends only the account and member.
	 */
	@Override
	public ResultState getNoteCode2(String cardId, String name)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("com.postaop.zhengxin.getNoteCode2");
		nameValues.put("account_no", cardId);
		nameValues.put("member", name);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseStateResult(jo,
				"com.postaop.zhengxin.getNoteCode2");
	}

	/**
	 * note_code carries the code that the getNoteCode calls lead to.
	 */
	@Override
	public ResultState verifyNoteCode(String cardId, String name, String code)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("com.postaop.zhengxin.NoteVerify");
		nameValues.put("account_no", cardId);
		nameValues.put("member", name);
		nameValues.put("note_code", code);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseStateResult(jo,
				"com.postaop.zhengxin.NoteVerify");
	}

	/**
	 * x is sent as lon and y as lat.
	 */
	@Override
	public BaseResponse judgeOrganZone(String x, String y) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("qdcrm.judgeOrganZone.get");
		nameValues.put("lon", x);
		nameValues.put("lat", y);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseResultMessage(jo,
				"qdcrm.judgeOrganZone.get");
	}

	/**
	 * id is sent as app_id, message as registration_id, and platform is always "Android".
	 */
	@Override
	public BaseResponse insertMessage(String id, String loginId, String message)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("linkea.message.insert");
		nameValues.put("app_id", id);
		nameValues.put("login_id", loginId);
		nameValues.put("platform", "Android");
		nameValues.put("registration_id", message);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser
				.parseSimpleResult(jo, "linkea.message.insert");
	}

	/**
	 * Parsed with the same parser as getOAuthMember.
	 */
	@Override
	public CashInfo getEnjoyfinMemberInfo(String member) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("member.enjoyfin.getmemberinfo");
		nameValues.put("member_id", member);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseMemberDetail(jo,
				"member.enjoyfin.getmemberinfo");
	}

	/**
	 * app is sent as phone. app_key is set again to the same AppEnv value that buildCommonParams
	 * already added, and the device fields match the login methods.
	 */
	@Override
	public BaseResponse registerEnjoyfinMember(String app, String phone,
			String member) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("member.enjoyfin.register");
		nameValues.put("member_id", member);
		nameValues.put("app_key", AppEnv.getInstance().appKey);
		nameValues.put("phone", app);
		nameValues.put("phone_type", AppEnv.getInstance().phoneType);
		nameValues.put("os_type", "Android");
		nameValues.put("os_version", AppEnv.getInstance().osVersion);
		nameValues.put("app_version", AppEnv.getInstance().appVersion);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseSimpleResult(jo,
				"member.enjoyfin.register");
	}

	/**
	 * type is sent as biz_code.
	 */
	@Override
	public ServiceTime verifyTradeTime(String type) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("com.trade.get.trade.time.verfiy");
		nameValues.put("biz_code", type);
		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseTradeTimeVerify(jo,
				"com.trade.get.trade.time.verfiy");
	}

	/**
	 * Unlike loginOAuth, this method falls into buildCommonParams' default branch, so terminal
	 * fields are always sent, with defaults when the user has none.
	 */
	@Override
	public MemberInfo loginEnjoyfin(String id, String pwd) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("member.enjoyfin.login");
		nameValues.put("member_id", id);
		nameValues.put("password", pwd);
		nameValues.put("os_type", "Android");
		nameValues.put("phone_type", AppEnv.getInstance().phoneType);
		nameValues.put("os_version", AppEnv.getInstance().osVersion);
		nameValues.put("app_version", AppEnv.getInstance().appVersion);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseLoginResult(jo,
				"member.enjoyfin.login");
	}

	@Override
	public BaseResponse updateHeadImage(String imgPath, String imgName,
			String member) throws JSONException {
		ArrayList names = new ArrayList();

		// head_img_name is always added; a null imgName yields "nullhead.jpg" through string
		// concatenation. The image itself is added only when imgPath is non-null.
		Map nameValues = buildCommonParams("member.enjoyfin.updateheadimg");
		nameValues.put("member_id", member);
		nameValues.put("head_img_name", imgName + "head.jpg");
		StringBuffer query = buildSignedQuery(names, nameValues, "");
		Map images = new HashMap();
		if (imgPath != null) {
			images.put("head_img", imgPath);
		}

		String httpData = PayUtils.encodeWithMap(new StringBuilder()
				.append(AppEnv.getInstance().gatewayUrl)
				.append(query.toString()).toString(), images);

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseSimpleResult(jo,
				"member.enjoyfin.updateheadimg");
	}

	/**
	 * member is sent as login_id; parseBankCards returns a CardInfoList, whereas getBankCards
	 * returns a ListResult.
	 */
	@Override
	public CardInfoList getBankCardsNew(String member) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("member.bankcard.querybankcardnew");
		nameValues.put("login_id", member);
		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseBankCards(jo,
				"member.bankcard.querybankcardnew");
	}

	/**
	 * member is sent as member_id and phone as phone, with app_key again set from AppEnv.
	 */
	@Override
	public BaseResponse voiceRegister(String app, String member, String phone)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("member.enjoyfin.voiceregister");

		nameValues.put("app_key", AppEnv.getInstance().appKey);
		nameValues.put("member_id", member);

		nameValues.put("phone", phone);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseSimpleResult(jo,
				"member.enjoyfin.voiceregister");
	}

	/**
	 * This method is one of the four that send no terminal fields.
	 */
	@Override
	public BankItem getBankCardInfo(String account) throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("qdcrm.bankcard.querybankcardinfo");

		nameValues.put("account", account);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseBankInfo(jo,
				"qdcrm.bankcard.querybankcardinfo");
	}

	/**
	 * member is sent as member_id, and the reply is parsed into a BankCardAuth.
	 */
	@Override
	public BankCardAuth getAuthenticationInfo(String member)
			throws JSONException {
		ArrayList names = new ArrayList();

		Map nameValues = buildCommonParams("member.enjoyfin.getAuthenticationInfo");
		nameValues.put("member_id", member);

		StringBuffer query = buildSignedQuery(names, nameValues, "");
		String httpData = PayUtils.encodeWithPair(
				AppEnv.getInstance().gatewayUrl, query.toString());

		if (httpData == null) {
			return null;
		}

		JSONObject jo = new JSONObject(httpData);
		return ResponseParser.parseBankCardInfo(jo,
				"member.enjoyfin.getAuthenticationInfo");
	}
}
