// Stand-in for the payment gateway (linkea.*, member.*, postaop.* ... methods behind
// AppEnv.gatewayUrl) and its client-web pages (adverts, city codes, weekly notice, slips,
// agreement pages behind AppEnv.clientWebUrl), which can't be had. A small HTTP server on
// 127.0.0.1 (JDK com.sun.net.httpserver) that checks each request's MD5 signature the way
// PayApiImpl builds it, keeps members, cards, terminals, orders, balances, bills, seats and codes
// in memory and answers each method from that state, in the reply shape ResponseParser reads.
package stub.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GatewayServer {

	/** Terminal master key under which working keys are sent (hex, double length 3DES). */
	public static final String TMK = "0123456789ABCDEFFEDCBA9876543210";
	public static final String GATEWAY_PATH = "/opengw/";
	public static final String CLIENT_WEB_PATH = "/clientweb/";

	public static class Member {
		public String id, phone, name = "", idNo = "", email = "", referer = "";
		public String loginPwd, payPwd, token;
		public long tokenExpiry;
		public boolean active;
		public long balanceCents;
		public String bankName, cardHolder, cardNo;
		public final List<String> cards = new ArrayList<String>();
		/** real-name authentication as the app reads it: 1 none, 2 submitted, 3 failed, 4 passed */
		public int authStatus = 1;
		public String headUrl = "", peopleId = "", authBank, authCardNo, authMemo = "", authUrls = "";
		/** card identity of each card in cards: 0 none, 1 under review, 2 passed, 3 failed */
		public final Map<String, Integer> cardStates = new HashMap<String, Integer>();
		/** fees the fee service computed, by "bizcode|cents", the last quoted last; one is taken when an order made on it is paid */
		public final Map<String, Long> fees = new LinkedHashMap<String, Long>(16, 0.75f, true);
		/** merchant authentication: 1 none, 2 submitted */
		public int merchantState = 1;
		public String corpName;
		public final Map<String, String> images = new HashMap<String, String>();
		public final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();
	}

	public static class Terminal {
		public String posId, phone, deviceId, owner, termId, termMac, pinKey, trackKey;
		public boolean active;
	}

	public static class Card {
		public String pan, pin;
		public long balanceCents;
	}

	public static class Order {
		public String tradeNo, extOrderNo, bizCode, summary, memo, payChannel, created, memberId, billKey;
		/** the fee quote it was made on ("bizcode|cents"), taken when it is paid */
		public String quote;
		/** its kind, by the method that made it, as the trade query's categories name it: prsncollect, RECHARGE, CASH, PAY, COST */
		public String kind;
		/** who the money goes to: a member's balance or a card */
		public String payee, payeeCard;
		/** the fee kept from what the receiver gets: the payer pays cents, the receiver cents - keptCents */
		public long cents, keptCents;
		public boolean paid;
	}

	public static class Bill {
		public String key, company, account, userName, date;
		public long cents;
		public boolean paid;
	}

	private final int wantedPort;
	private final String signKey;
	private HttpServer http;
	private final Random random = new Random();
	private int serial;

	public final Map<String, Member> members = new LinkedHashMap<String, Member>();
	public final Map<String, Terminal> terminals = new LinkedHashMap<String, Terminal>();
	public final Map<String, Card> cards = new LinkedHashMap<String, Card>();
	public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	public final Map<String, Bill> bills = new LinkedHashMap<String, Bill>();
	/** SMS / voice / activation codes sent, by member id, "pos:" + pos id or "zx:" + account */
	public final Map<String, String> codes = new HashMap<String, String>();
	public final Map<String, Integer> seats = new HashMap<String, Integer>();
	public final Map<String, String> pushIds = new HashMap<String, String>();
	public final Map<String, String> slips = new HashMap<String, String>();
	/** images uploaded (base64), by the client-web address they are served at (img/...) */
	public final Map<String, String> uploads = new HashMap<String, String>();
	public String latestVersion = "2.0.0", minVersion = "1.0", versionMemo = "修复已知问题";
	public String advertVersion = "1";
	/** City codes that begin the terminals' pos ids (csinfo); none: any pos id. */
	public final List<String> cityCodes = new ArrayList<String>();

	/** port 0 = a free port chosen at start */
	public GatewayServer(int port, String signKey) {
		this.wantedPort = port;
		this.signKey = signKey;
		addCard("6222020200112233445", "123456", 500000);
	}

	public synchronized void start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), wantedPort), 0);
		http.createContext("/", ex -> {
			try {
				handle(ex);
			} catch (Exception e) {
				e.printStackTrace();
				send(ex, 500, "text/plain", String.valueOf(e));
			}
		});
		http.start();
	}

	public synchronized void stop() {
		if (http != null) http.stop(0);
		http = null;
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public String gatewayUrl() {
		return url() + GATEWAY_PATH.substring(1);
	}

	public String clientWebUrl() {
		return url() + CLIENT_WEB_PATH.substring(1);
	}

	public synchronized Card addCard(String pan, String pin, long balanceCents) {
		Card c = new Card();
		c.pan = pan;
		c.pin = pin;
		c.balanceCents = balanceCents;
		cards.put(pan, c);
		return c;
	}

	public synchronized Member member(String id) {
		return members.get(id);
	}

	public synchronized String lastCode(String key) {
		return codes.get(key);
	}

	// ------------------------------------------------------------------ HTTP

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		if (path.startsWith(GATEWAY_PATH)) {
			String raw = ex.getRequestURI().getRawQuery();
			if (raw == null) raw = path.substring(GATEWAY_PATH.length());
			Map<String, String> query = decode(raw);
			Map<String, String> form = decode(new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1));
			String reply;
			synchronized (this) {
				reply = Json.write(gateway(query, form));
			}
			send(ex, 200, "application/json;charset=UTF-8", reply);
		} else if (path.startsWith(CLIENT_WEB_PATH)) {
			Map<String, String> form = decode(new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1));
			String rest = URLDecoder.decode(path.substring(CLIENT_WEB_PATH.length()), "UTF-8");
			byte[] png = image(rest);
			if (png != null) {
				ex.getResponseHeaders().set("Content-Type", "image/png");
				ex.sendResponseHeaders(200, png.length);
				ex.getResponseBody().write(png);
				ex.close();
				return;
			}
			String[] r;
			synchronized (this) {
				r = clientWeb(rest, form);
			}
			send(ex, 200, r[0], r[1]);
		} else {
			send(ex, 404, "text/plain", "not found");
		}
	}

	/** A slip's signature, an uploaded image, the placeholder for other img/ addresses; else null. */
	private synchronized byte[] image(String rest) {
		String b64 = rest.startsWith("client_signimg/") && rest.endsWith(".jpg")
				? slips.get(rest.substring(rest.lastIndexOf('/') + 1, rest.length() - 4)) : uploads.get(rest);
		if (b64 != null) return Base64.getMimeDecoder().decode(b64);
		return rest.startsWith("img/") || rest.contains("/img/") ? Base64.getDecoder().decode(PNG) : null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) b.write(buf, 0, n);
		return b.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length);
		OutputStream o = ex.getResponseBody();
		o.write(b);
		o.close();
	}

	/** name=value&... ; bytes above ASCII (sent unescaped) are read as UTF-8. */
	private static Map<String, String> decode(String raw) throws IOException {
		Map<String, String> m = new LinkedHashMap<String, String>();
		raw = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
		for (String part : raw.split("&")) {
			int eq = part.indexOf('=');
			if (eq <= 0) continue;
			m.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
		}
		return m;
	}

	public String sign(Map<String, String> params) {
		StringBuilder b = new StringBuilder(signKey);
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			if (!e.getKey().equals("sign")) b.append(e.getKey()).append(e.getValue());
		}
		b.append(signKey);
		return md5(b.toString()).toUpperCase();
	}

	// ------------------------------------------------------------------ gateway

	private static final String[] PUBLIC = { "linkea.user.register", "linkea.user.activation",
			"linkea.user.oauth.login", "linkea.user.password.forgot.smscode.get",
			"linkea.user.password.forgot.smsvoicecode.get", "linkea.user.password.forgot.smscode.verify",
			"linkea.user.password.forgot.reset", "linkea.terminal.client.update.check",
			"member.enjoyfin.register", "member.enjoyfin.voiceregister", "member.enjoyfin.activation",
			"member.enjoyfin.login", "qdcrm.bankcard.querybankcardinfo", "linkea.util.bank.branch.get",
			"postaop.util.city.get", "linkea.ebpp.province.get", "linkea.ebpp.city.get",
			"linkea.ebpp.company.get", "linkea.ebpp.company.fare.get", "linkea.jipiao.get",
			"linkea.train.schedule.get", "linkea.merchant.industry", "com.trade.get.trade.time.verfiy",
			"qdcrm.judgeOrganZone.get", "linkea.message.insert", "linkea.terminal.ipos.activation.code.get",
			"psostaop.ipos.getworkkey", "termmng.ipos.doubleworkkey", "postaop.qdrcm.fee.cal" };

	private Map<String, Object> gateway(Map<String, String> q, Map<String, String> form) {
		String method = q.get("method");
		if (method == null) return Json.obj("error_response", err(9001, "缺少method"));
		Map<String, Object> body;
		if (!sign(q).equals(q.get("sign"))) {
			body = err(1001, "签名错误");
		} else {
			Map<String, String> p = new HashMap<String, String>(form);
			p.putAll(q);
			Member me = null;
			String token = p.get("access_token");
			for (Member m : members.values()) {
				if (token != null && token.equals(m.token) && m.tokenExpiry > System.currentTimeMillis()) me = m;
			}
			if (me == null && !java.util.Arrays.asList(PUBLIC).contains(method)) {
				body = err(1002, "请先登录");
			} else {
				body = call(method, p, me);
			}
		}
		return Json.obj(method.replace('.', '_') + "_response", body);
	}

	private static Map<String, Object> err(int code, String msg) {
		return Json.obj("success", false, "result_code", code, "result_code_msg", msg, "result_message", msg);
	}

	private static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = Json.obj("success", true, "result_code", 0, "result_code_msg", "成功");
		m.putAll(Json.obj(kv));
		return m;
	}

	private Map<String, Object> call(String method, Map<String, String> p, Member me) {
		Member m;
		Terminal t;
		Order o;
		switch (method) {
		// ---- members
		case "linkea.user.register":
		case "member.enjoyfin.register":
		case "member.enjoyfin.voiceregister": {
			String id = p.get("member_id");
			m = members.get(id);
			if (m != null && m.active) return err(2004, "该手机号已注册");
			if (id == null || !id.matches("\\d{11}")) return err(2007, "手机号码无效");
			m = new Member();
			m.id = id;
			m.phone = p.containsKey("phone") ? p.get("phone") : id;
			m.loginPwd = m.payPwd = p.get("login_pwd");
			m.idNo = str(p.get("id_no"));
			m.name = str(p.get("member_name"));
			m.referer = str(p.get("referer"));
			m.email = str(p.get("email"));
			members.put(id, m);
			codes.put(id, newCode());
			return ok();
		}
		case "linkea.user.activation":
		case "member.enjoyfin.activation":
			m = members.get(p.get("member_id"));
			if (m == null) return err(2001, "会员不存在");
			if (!p.get("code").equals(codes.get(m.id))) return err(2005, "验证码错误");
			codes.remove(m.id);
			m.active = true;
			if (p.containsKey("password")) m.loginPwd = m.payPwd = p.get("password");
			if (p.containsKey("head_img")) m.images.put("head", p.get("head_img"));
			return ok();
		case "linkea.user.oauth.login":
		case "member.enjoyfin.login":
			m = members.get(p.get("member_id"));
			if (m == null) return err(2001, "会员不存在");
			if (!m.active) return err(2003, "会员未激活");
			if (!String.valueOf(p.get("password")).equals(m.loginPwd)) return err(2002, "密码错误");
			m.token = "TK" + Long.toHexString(random.nextLong());
			m.tokenExpiry = System.currentTimeMillis() + 7200000L;
			Map<String, Object> member = Json.obj("member_id", Long.valueOf(m.id), "phone", Long.valueOf(m.phone),
					"member_name", m.name);
			if (m.merchantState > 1) member.put("merchant_status", Json.obj("authState", "" + m.merchantState, "corpName", m.corpName));
			if (m.cardNo != null) member.putAll(Json.obj("bank_name", m.bankName, "card_holder", m.cardHolder, "card_no", m.cardNo));
			return ok("member", member, "token", Json.obj("access_token", m.token, "expires_in", 7200000L),
					"authenticate", authJson(m));
		case "linkea.user.oauth.logout":
			me.token = null;
			return ok();
		case "linkea.user.password.forgot.smscode.get":
		case "linkea.user.password.forgot.smsvoicecode.get":
			m = members.get(p.get("member_id"));
			if (m == null) return err(2001, "会员不存在");
			codes.put(m.id, newCode());
			return ok();
		case "linkea.user.password.forgot.smscode.verify":
		case "linkea.user.password.forgot.reset":
			m = members.get(p.get("member_id"));
			if (m == null) return err(2001, "会员不存在");
			if (!String.valueOf(p.get("code")).equals(codes.get(m.id))) return err(2005, "验证码错误");
			if (method.endsWith("reset")) {
				m.loginPwd = p.get("password");
				codes.remove(m.id);
			}
			return ok();
		case "linkea.user.loginpassword.update":
			if (!String.valueOf(p.get("old_login_pwd")).equals(me.loginPwd)) return err(2002, "原登录密码错误");
			me.loginPwd = p.get("new_login_pwd");
			return ok();
		case "linkea.user.paypassword.update":
			if (!String.valueOf(p.get("old_pay_pwd")).equals(me.payPwd)) return err(4004, "原支付密码错误");
			me.payPwd = p.get("new_pay_pwd");
			return ok();
		case "linkea.user.oauth.get":
		case "member.enjoyfin.getmemberinfo":
		case "postaop.member.info.querybyid":
			m = members.get(p.containsKey("id") ? p.get("id") : p.get("member_id"));
			if (m == null) return err(2001, "会员不存在");
			Map<String, Object> info = Json.obj("phone", m.phone, "name", m.name, "amount", yuan(m.balanceCents),
					"to_cash_amount", yuan(m.balanceCents), "peopleId", m.peopleId.isEmpty() ? m.idNo : m.peopleId,
					"referer", m.referer, "email", m.email);
			if (m.merchantState > 1) info.put("merchant_status", Json.obj("authState", "" + m.merchantState, "corpName", m.corpName));
			if (m.cardNo != null) info.putAll(Json.obj("bank_name", m.bankName, "card_holder", m.cardHolder, "card_no", m.cardNo));
			return ok("member", info, "authenticate", authJson(m));
		case "linkea.user.auth.image.upload":
		case "member.enjoyfin.updateheadimg":
		case "member.bankcard.upload":
			for (String k : new String[] { "head_img", "id_img", "card_pic", "member_pic" }) {
				if (p.containsKey(k)) me.images.put(k, p.get(k));
			}
			if (p.containsKey("head_img")) {
				uploads.put("img/head_" + me.id + ".png", p.get("head_img"));
				// a new address for each new picture, so that the app's image cache loads it
				me.headUrl = clientWebUrl() + "img/head_" + me.id + ".png?" + Integer.toHexString(p.get("head_img").hashCode());
			}
			if (method.startsWith("linkea")) me.authStatus = 2;
			if (method.startsWith("member.bankcard")) {
				// the card identity is reviewed at once: a card with both photos passes
				String no = str(p.get("bank_code"));
				if (bin(no) == null || !no.matches("\\d{12,19}")) return err(3005, "无法识别的卡号");
				if (!me.cards.contains(no)) me.cards.add(no);
				me.cardStates.put(no, str(p.get("card_pic")).isEmpty() || str(p.get("member_pic")).isEmpty() ? 3 : 2);
			}
			return ok();
		case "member.enjoyfin.authentication":
			m = members.get(p.get("member_id"));
			if (m == null) return err(2001, "会员不存在");
			if (!str(p.get("people_id")).matches("\\d{17}[0-9Xx]")) return err(2008, "身份证号码无效");
			m.name = p.get("member_name");
			m.peopleId = p.get("people_id");
			m.authBank = p.get("bank");
			m.authCardNo = p.get("card_n_u_m");
			m.cardHolder = p.get("card_holder");
			// reviewed at once: name, ID number, the three photos and the card make a complete submission
			List<String> urls = new ArrayList<String>();
			for (String k : new String[] { "id_img", "id_back_img", "id_hold_img" }) {
				if (str(p.get(k)).isEmpty()) continue;
				uploads.put("img/auth_" + m.id + "_" + k + ".png", p.get(k));
				urls.add(clientWebUrl() + "img/auth_" + m.id + "_" + k + ".png");
			}
			boolean complete = urls.size() == 3 && !str(m.name).isEmpty() && str(m.authCardNo).matches("\\d{12,19}");
			m.authStatus = complete ? 4 : 3;
			m.authMemo = complete ? "" : "资料不完整，请重新上传";
			m.authUrls = String.join("|", urls);
			return ok();
		case "member.enjoyfin.getAuthenticationInfo":
			m = members.get(p.get("member_id"));
			if (m == null || m.authStatus <= 1) return err(2006, "未提交实名认证");
			return ok("authentication_url", m.authUrls, "member", Json.obj("bank", m.authBank,
					"card_holder", m.cardHolder, "card_n_u_m", m.authCardNo, "people_id", m.peopleId));
		case "merchant.info.upload":
			me.merchantState = 2;
			me.corpName = p.get("corpName");
			me.images.put("acctImg", str(p.get("acctImg")));
			me.images.put("corpImg", str(p.get("corpImg")));
			return ok();
		// ---- bank cards
		case "linkea.user.bankbind.update":
			if (!str(p.get("card_no")).matches("\\d{12,19}")) return err(3002, "银行卡号无效");
			me.bankName = p.get("bank_name");
			me.cardHolder = p.get("card_holder");
			me.cardNo = p.get("card_no");
			if (!me.cards.contains(me.cardNo)) me.cards.add(me.cardNo);
			return ok();
		case "member.bankcard.querylist": {
			List<Object> l = new ArrayList<Object>();
			for (String c : me.cards) l.add(Json.obj("bank_code", c, "status", CARD_STATES[cardState(me, c)]));
			return ok("list", l);
		}
		case "linkea.trade.order.validatecard": {
			// the cards not yet certified, by their state's code; none: no list
			List<Object> l = new ArrayList<Object>();
			for (String c : me.cards) if (cardState(me, c) != 2) l.add(Json.obj("bank_code", c, "status", "" + cardState(me, c)));
			return l.isEmpty() ? ok() : ok("member_bank_card_infos", l);
		}
		case "member.bankcard.querybankcardnew": {
			List<Object> l = new ArrayList<Object>();
			for (String c : me.cards) {
				String[] bin = bin(c);
				l.add(Json.obj("bank_logo_u_r_l", clientWebUrl() + "img/bank_" + bin[0] + ".png", "bank_code", c,
						"bank_name", bin[1], "card_type", bin[2], "status", CARD_STATES[cardState(me, c)]));
			}
			return ok("member_bank_card_model_list", l);
		}
		case "member.bankcard.check": {
			int state = cardState(me, str(p.get("bank_card")));
			return ok("model", Json.obj("status_code", state, "status_name", CARD_STATES[state]));
		}
		case "qdcrm.bankcard.querybankcardinfo": {
			String[] bin = bin(str(p.get("account")));
			if (bin == null) return err(3005, "无法识别的卡号");
			return ok("info", Json.obj("bank_code", bin[0], "bank_type_name", bin[1], "bank_logo_url",
					clientWebUrl() + "img/bank_" + bin[0] + ".png", "card_type", bin[2]));
		}
		// ---- terminals
		case "linkea.terminal.ipos.activation.code.get":
			t = terminal(p.get("pos_id"));
			t.phone = p.get("phone");
			codes.put("pos:" + t.posId, newCode());
			return ok();
		case "linkea.terminal.ipos.activation": {
			t = terminals.get(p.get("pos_id"));
			String who = str(p.get("login_user_id"));
			boolean byMember = me != null && who.equals(me.id);
			if (!byMember && (t == null || !who.equals(codes.get("pos:" + t.posId)))) return err(2005, "激活码错误");
			t = terminal(p.get("pos_id"));
			codes.remove("pos:" + t.posId);
			t.active = true;
			t.deviceId = p.get("device_id");
			t.owner = me == null ? t.owner : me.id;
			if (t.termId == null) {
				t.termId = String.format("%08d", 10000000 + terminals.size());
				t.termMac = hex(8);
			}
			return ok("terminal", Json.obj("term_id", t.termId, "term_mac", t.termMac));
		}
		case "psostaop.ipos.getworkkey":
		case "termmng.ipos.doubleworkkey":
			t = terminalOf(str(p.get("ksn")));
			if (t == null || !t.active) return err(3003, "终端未激活");
			t.pinKey = hex(16);
			if (method.startsWith("psostaop")) return ok("workkey", wrapKey(t.pinKey));
			t.trackKey = hex(16);
			return ok("workkey", wrapKey(t.trackKey), "pin_key", wrapKey(t.pinKey));
		// ---- orders and payment
		case "linkea.trade.order.create":
		case "postaop.trade.transfer.create":
		case "postaop.prsnfinance.prsncollect.create":
		case "postaop.prsnfinance.prsncollect.create.cert":
		case "postaop.trade.pay.create":
		case "linkea.super.insert":
		case "linkea.recharge.phone.order.create":
		case "tencent.pay.create":
		case "broad_band_create_order": {
			String amount = first(p, "amount", "ramount", "pay_amount");
			long cents = cents(amount);
			if (cents <= 0) return err(4005, "金额无效");
			String phone = first(p, "phone", "tel");
			if (method.startsWith("linkea.recharge") && !str(phone).matches("1\\d{10}")) return err(4006, "手机号码无效");
			boolean phoneRecharge = method.startsWith("linkea.recharge");
			String biz = phoneRecharge ? "RECHARGE" : first(p, "biz_code", "biz_code_type");
			long quotedOn = p.containsKey("oamount") ? cents(p.get("oamount")) : cents;
			// a collection, which names no business, is of the business of the last quote on its amount that
			// no paid order took yet (on 1005 or 50); none: TRADE. A card transfer (46 quotes no fee) is TRADE
			o = newOrder(me, cents, biz != null || method.startsWith("linkea.super") ? biz : quoted(me, quotedOn),
					phoneRecharge ? "手机充值-" + phone + "-" + str(p.get("mobile_area"))
							: method.startsWith("linkea.super") ? "转账汇款-" + p.get("to_user_name") + "-" + p.get("to_card_no")
							: first(p, "summary", "msg", "reason"));
			o.extOrderNo = str(first(p, "ext_order_no", "qqnum", "to_card_no", "phone", "tel"));
			// the payer pays the order's amount, the receiver gets it less the fee that the fee service
			// quoted for the order's business on that amount (a member transfer's on the amount sent, oamount)
			o.keptCents = fee(me, o.quote = o.bizCode + "|" + quotedOn);
			// the receiver: a member (transfer, collection, account recharge) or a card (repayment,
			// card transfer, withdrawal)
			Map<String, Object> detail = Json.parseObject(p.get("order_detail_json"));
			String toCard = (String) detail.get("toCardNo");
			o.payeeCard = method.startsWith("linkea.super") ? p.get("to_card_no") : toCard != null ? toCard.split("-")[0] : (String) detail.get("cardNo");
			if (o.payeeCard == null) o.payee = method.startsWith("postaop.trade.transfer") ? p.get("toUserId")
					: method.startsWith("postaop.prsn") ? p.get("login_user_id") : (String) detail.get("memberNo");
			// its kind: a collection, a withdrawal (to the member's card), a top-up (of the account, a
			// phone, QQ or a line), else none (a transfer or a repayment)
			o.kind = method.startsWith("postaop.prsn") ? "prsncollect" : detail.containsKey("cardNo") ? "CASH"
					: phoneRecharge || method.matches("tencent.*|broad.*") || method.startsWith("linkea.trade") && detail.containsKey("memberNo") ? "RECHARGE" : null;
			if (method.startsWith("linkea.trade")) return ok("result_order_no", o.tradeNo);
			if (method.startsWith("postaop")) return ok("tradeNo", o.tradeNo);
			if (method.startsWith("linkea.super")) return ok("order", orderJson(o));
			return ok("trade_no", o.tradeNo);
		}
		case "linkea.trade.order.pay":
		case "opk.pay":
		case "opensdk.pay": {
			o = orders.get(p.get("trade_no"));
			if (o == null) return err(4001, "订单不存在");
			if (o.paid) return err(4002, "订单已支付");
			Map<String, Object> detail = Json.parseObject(p.get("pay_detail_json"));
			if (detail.containsKey("paymentPwd")) {
				m = members.containsKey(str(detail.get("memberNo"))) ? members.get(detail.get("memberNo")) : me;
				if (!md5(m.payPwd).equalsIgnoreCase(str(detail.get("paymentPwd")))) return err(4004, "支付密码错误");
				if (m.balanceCents < o.cents) return err(4003, "余额不足");
				m.balanceCents -= o.cents;
				report(m, o, o.cents, 2, "账户支付");
			} else {
				Object c = cardCheck(detail);
				if (!(c instanceof Card)) return (Map<String, Object>) c;
				if (((Card) c).balanceCents < o.cents) return err(4003, "余额不足");
				((Card) c).balanceCents -= o.cents;
			}
			// settled by the order's business: its receiver is paid
			if (o.payee != null && members.containsKey(o.payee)) {
				members.get(o.payee).balanceCents += o.cents - o.keptCents;
				report(members.get(o.payee), o, o.cents - o.keptCents, 1, detail.containsKey("paymentPwd") ? "转账收款" : "刷卡收款");
			}
			if (o.payeeCard != null && cards.containsKey(o.payeeCard)) cards.get(o.payeeCard).balanceCents += o.cents - o.keptCents;
			o.paid = true;
			members.get(o.memberId).fees.remove(o.quote);
			o.payChannel = p.get("pay_channel");
			if (o.billKey != null) bills.get(o.billKey).paid = true;
			return ok("result_code_msg", "支付成功");
		}
		case "linkea.trade.ipos.getbalance": {
			Object c = cardCheck(Json.parseObject(p.get("ipos_json")));
			if (!(c instanceof Card)) return (Map<String, Object>) c;
			return ok("balance", amountJson(((Card) c).balanceCents));
		}
		case "linkea.trade.order.querypaging":
		case "linkea.trade.user.order.queryTradeOrderByCategory": {
			List<Object> l = new ArrayList<Object>();
			String cate = str(p.get("category"));
			for (Order x : orders.values()) {
				if (x.memberId.equals(me.id) && inRange(x.created, p) && (cate.isEmpty() || cate.equals("all") || cate.equals(x.kind))) l.add(orderJson(x));
			}
			return page(l, first(p, "page", "currPage"), first(p, "page_size", "pageSize"), "orders");
		}
		case "linkea.trade.user.accountreport.querypaging":
		case "linkea.trade.user.accountreport.queryAmount": {
			List<Object> l = new ArrayList<Object>();
			long sum = 0;
			for (Map<String, Object> r : me.reports) {
				if (inRange((String) r.get("gmt_create"), p) && (str(p.get("bizCode")).isEmpty() || java.util.Arrays.asList(p.get("bizCode").split("\\|")).contains(r.get("biz_code")))) {
					l.add(r);
					sum += (Integer) r.get("trade_type") == 1 ? cents(str(((Map) r.get("amount")).get("amount"))) : 0;
				}
			}
			if (method.endsWith("queryAmount")) return ok("object", yuan(sum));
			return page(l, p.get("page"), p.get("page_size"), "accountreports");
		}
		case "postaop.qdrcm.fee.cal": {
			long cents = cents(p.get("amount"));
			if (cents <= 0) return err(4005, "金额无效");
			if (me != null) me.fees.put(p.get("bizcode") + "|" + cents, (cents * 6 + 999) / 1000);
			return ok("add", true, "fee", amountJson((cents * 6 + 999) / 1000));
		}
		// ---- utility bills
		case "linkea.ebpp.province.get":
			return ok("provinces", java.util.Arrays.asList("北京", "上海", "广东"));
		case "linkea.ebpp.city.get": {
			String pr = str(p.get("province"));
			return ok("citys", pr.equals("广东") ? java.util.Arrays.asList("广州", "深圳") : java.util.Arrays.asList(pr));
		}
		case "linkea.ebpp.company.get": {
			String city = str(p.get("city")), biz = str(p.get("biz_type"));
			return ok("companys", companies(city, biz));
		}
		case "linkea.ebpp.company.fare.get":
			return ok("fares", java.util.Arrays.asList(Json.obj("label", "户号", "name", "account", "type", "text")));
		case "linkea.ebpp.bill.get": {
			List<Map<String, Object>> fields = Json.parseList(p.get("bill_query_json"));
			String account = fields.isEmpty() ? "" : str(fields.get(0).get("value"));
			if (!account.matches("\\d{6,20}")) return err(6001, "户号无效");
			String key = p.get("company") + "-" + account;
			Bill b = bills.get(key);
			if (b == null) {
				b = new Bill();
				b.key = key;
				b.company = p.get("company");
				// named as linkea.ebpp.company.get names that company
				for (String c : companies(str(p.get("city")), str(p.get("biz_type")))) if (c.startsWith(p.get("company") + "=")) b.company = c.split("=")[1];
				b.account = account;
				b.userName = "户主" + account.substring(account.length() - 4);
				b.cents = 1000 + Math.abs(account.hashCode() % 20000);
				b.date = new SimpleDateFormat("yyyyMM").format(new Date());
				bills.put(key, b);
			}
			if (b.paid) return err(6002, "该户号无欠费");
			return ok("charge_bill", Json.obj("charge_inst_name", b.company, "biz_type", p.get("biz_type"),
					"city", p.get("city"), "province", p.get("province"), "bills", java.util.Arrays.asList(Json.obj(
							"amount", amountJson(b.cents), "bill_key", b.account, "bill_user_name", b.userName, "bill_date", b.date))));
		}
		case "linkea.ebpp.bill.order.add": {
			Bill b = bills.get(p.get("charge_inst") + "-" + p.get("bill_key"));
			if (b == null) return err(6001, "账单不存在");
			if (b.paid) return err(6002, "该户号无欠费");
			if (cents(p.get("amount")) != b.cents) return err(6003, "缴费金额与账单不符");
			// of the business the app quotes bills' fees under (0007), keeping the fee quoted on its amount
			o = newOrder(me, b.cents, "0007", p.get("charge_inst_name"));
			o.keptCents = fee(me, o.quote = o.bizCode + "|" + b.cents);
			o.kind = "PAY";
			o.billKey = b.key;
			o.extOrderNo = b.account;
			return ok("trade_no", o.tradeNo);
		}
		// ---- flights and trains
		case "linkea.jipiao.get": {
			List<Object> l = new ArrayList<Object>();
			for (Map<String, Object> f : flights(p.get("arrival"), p.get("departure"), day(p.get("departure_date")))) {
				if (str(p.get("airline")).isEmpty() || f.get("airline").equals(p.get("airline"))) l.add(f);
			}
			if (l.isEmpty()) return err(7001, "没有符合条件的航班");
			return ok("flightInfos", l);
		}
		case "linkea.jipiao.order.create": {
			List<Map<String, Object>> segs = Json.parseList(p.get("segments"));
			if (segs.isEmpty() || Json.parseList(p.get("passengers")).isEmpty()) return err(7003, "缺少乘机人或航段");
			for (Map<String, Object> s : segs) {
				boolean found = false;
				for (Map<String, Object> f : flights(str(s.get("departure")), str(s.get("arrive")), day(str(s.get("departureTime"))))) {
					found |= f.get("flightNo").equals(s.get("flightNo"));
				}
				if (!found) return err(7002, "航班不存在: " + s.get("flightNo"));
			}
			long cents = cents(p.get("price"));
			if (cents <= 0) return err(4005, "金额无效");
			o = newOrder(me, cents, "JIPIAO", "机票 " + segs.get(0).get("flightNo"));
			o.kind = "COST";
			return ok("trade_no", o.tradeNo);
		}
		case "linkea.train.schedule.get": {
			List<Object> l = trains(p.get("departure"), p.get("arrival"), day(p.get("departure_date")));
			if (l.isEmpty()) return err(7001, "没有符合条件的车次");
			return ok("schedules", l);
		}
		case "linkea.train.order.create": {
			List<Map<String, Object>> ps = Json.parseList(p.get("passengers"));
			if (ps.isEmpty()) return err(7003, "缺少乘车人");
			String date = day(p.get("departure_date")), code = p.get("train_code");
			boolean found = false;
			for (Object x : trains(p.get("departure"), p.get("arrival"), date)) found |= ((Map) x).get("train_code").equals(code);
			if (!found) return err(7002, "车次不存在: " + code);
			String key = code + "|" + date + "|" + ps.get(0).get("seatType");
			Integer left = seats.get(key);
			if (left == null || left < ps.size()) return err(7004, "余票不足");
			long cents = cents(p.get("amount"));
			if (cents <= 0) return err(4005, "金额无效");
			seats.put(key, left - ps.size());
			o = newOrder(me, cents, "TRAIN", "火车票 " + code);
			o.kind = "COST";
			return ok("trade_no", o.tradeNo);
		}
		// ---- reference data
		case "linkea.util.bank.branch.get": {
			List<Object> l = new ArrayList<Object>();
			String bank = str(p.get("bank_code")), city = str(p.get("city_code")), kw = str(p.get("keyword"));
			String[] bin = bankByCode(bank);
			for (int i = 1; i <= 23; i++) {
				String name = (bin == null ? bank : bin[1]) + city + "第" + i + "支行";
				if (name.contains(kw)) l.add(Json.obj("code", bank + city + String.format("%03d", i), "name", name,
						"address", city + "路" + i + "号", "tel", "0755-8" + String.format("%06d", i * 37)));
			}
			return page(l, p.get("page"), p.get("page_size"), "branchs");
		}
		case "postaop.util.city.get": {
			List<Object> l = new ArrayList<Object>();
			String[][] table = { { "11", "110100", "北京市" }, { "31", "310100", "上海市" }, { "44", "440100", "广州市" },
					{ "44", "440300", "深圳市" } };
			for (String[] r : table) if (str(p.get("province_code")).startsWith(r[0])) l.add(Json.obj("city_code", r[1], "city_name", r[2]));
			return ok("citys", l);
		}
		case "linkea.merchant.industry":
			return ok("mcc_list", java.util.Arrays.asList(Json.obj("mcc_name", "餐饮", "mcc", "5812", "fee_rate", "0.0125"),
					Json.obj("mcc_name", "百货", "mcc", "5311", "fee_rate", "0.0078"), Json.obj("mcc_name", "批发", "mcc", "5045", "fee_rate", "0.0038")));
		case "com.trade.get.trade.time.verfiy":
			return ok("trade_time_verify", Json.obj("start_hour", "8", "start_min", "0", "end_hour", "22", "end_min", "0"));
		case "qdcrm.judgeOrganZone.get": {
			double lon = Double.parseDouble(first(p, "lon") == null ? "0" : p.get("lon"));
			double lat = Double.parseDouble(first(p, "lat") == null ? "0" : p.get("lat"));
			if (lon < 73 || lon > 136 || lat < 3 || lat > 54) return err(8001, "不在服务区域内");
			return ok("result_code", 1);
		}
		case "linkea.message.insert":
			pushIds.put(str(p.get("login_id")), str(p.get("registration_id")));
			return ok();
		case "linkea.terminal.client.update.check": {
			String v = str(p.get("version"));
			boolean fin = compare(v, latestVersion) >= 0;
			return ok("final_version", latestVersion, "is_final_version", fin, "is_enforce_update",
					!fin && compare(v, minVersion) < 0, "download_url", clientWebUrl() + "download/app-" + latestVersion + ".apk",
					"memo", versionMemo);
		}
		// ---- credit report (zhengxin) account checks
		// result_state: 2 done (code sent / code right / holder on file, msg = the holder's phone), 1 not
		case "com.postaop.zhengxin.getNoteCode":
		case "com.postaop.zhengxin.getNoteCode2":
			codes.put("zx:" + p.get("account_no"), newCode());
			if (p.containsKey("mobile")) codes.put("zxm:" + p.get("account_no"), p.get("mobile"));
			return ok("result_state", 2, "result_code_msg", "验证码已发送");
		case "com.postaop.zhengxin.NoteVerify": {
			boolean good = str(p.get("note_code")).equals(codes.get("zx:" + p.get("account_no")));
			if (good) codes.put("zx:" + p.get("account_no"), "verified");
			return ok("result_state", good ? 2 : 1, "result_code_msg", good ? "验证成功" : "验证码错误");
		}
		case "com.postaop.zhengxin.AccountLoad": {
			boolean good = "verified".equals(codes.get("zx:" + p.get("account_no")));
			return ok("result_state", good ? 2 : 1, "result_code_msg", good ? str(codes.get("zxm:" + p.get("account_no"))) : "账户未验证");
		}
		default:
			return err(9001, "未知接口: " + method);
		}
	}

	// ------------------------------------------------------------------ client web

	private String[] clientWeb(String rest, Map<String, String> form) {
		String json = "application/json;charset=UTF-8";
		String last = rest.substring(rest.lastIndexOf('/') + 1);
		if (rest.contains("advert/")) {
			int type = Integer.parseInt(last);
			List<String> pics = new ArrayList<String>();
			// the text advert (type 1) is answered with words, the others with pictures
			for (int i = 1; i <= 3; i++) pics.add(type == 1 ? "广告位" + type + "第" + i + "条消息" : clientWebUrl() + "img/advert_" + type + "_" + i + ".png");
			String entity = Json.write(Json.obj("entity", Json.obj("pubTime", today(), "id", type, "fullName", "广告位" + type,
					"remark", "", "link", clientWebUrl() + "advert_page/" + type, "advType", type == 1 ? 1 : 2, "version",
					advertVersion, "content", String.join("|", pics))));
			return new String[] { json, Json.write(Json.obj("code", 0, "desc", "成功", "data", entity)) };
		}
		if (rest.contains("csinfo/")) {
			return new String[] { json, Json.write(Json.obj("code", 1, "desc", "成功", "data", String.join(",", cityCodes))) };
		}
		if (rest.contains("weeknotice")) {
			int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
			return new String[] { json, Json.write(Json.obj("week", week, "context", "本周" + (week == 1 ? "日" : "" + (week - 1)) + "系统正常服务")) };
		}
		if (rest.startsWith("client_signimg/")) {
			if (str(form.get("signimg")).isEmpty()) return new String[] { json, Json.write(Json.obj("code", 1, "desc", "缺少签名图片")) };
			slips.put(last, form.get("signimg"));
			return new String[] { json, Json.write(Json.obj("code", 0, "desc", "签购单已保存")) };
		}
		if (rest.contains("phone/")) {
			String[][] carriers = { { "移动", "134 135 136 137 138 139 147 150 151 152 157 158 159 178 182 183 184 187 188 198" },
					{ "联通", "130 131 132 145 155 156 166 175 176 185 186" }, { "电信", "133 149 153 173 177 180 181 189 199" } };
			String[] areas = { "北京", "上海", "广东广州", "广东深圳", "四川成都" };
			for (String[] c : carriers) {
				if (last.matches("1\\d{10}") && c[1].contains(last.substring(0, 3))) {
					return new String[] { "text/plain;charset=UTF-8", last + "|" + areas[Integer.parseInt(last.substring(3, 7)) % areas.length] + "|" + c[0] };
				}
			}
			return new String[] { "text/plain;charset=UTF-8", "号码不正确" };
		}
		if (rest.contains("sign/")) {
			return new String[] { "text/plain;charset=UTF-8", md5(signKey + rest.substring(rest.indexOf("sign/") + 5) + signKey).toUpperCase() };
		}
		return new String[] { "text/html;charset=UTF-8", "<html><body><h3>" + rest + "</h3><p>服务页面</p></body></html>" };
	}

	// ------------------------------------------------------------------ helpers

	private Terminal terminal(String posId) {
		Terminal t = terminals.get(posId);
		if (t == null) {
			t = new Terminal();
			t.posId = posId;
			terminals.put(posId, t);
		}
		return t;
	}

	/** The terminal a ksn names: the ksn begins with the terminal's id. */
	private Terminal terminalOf(String ksn) {
		Terminal t = terminals.get(ksn);
		for (Terminal x : terminals.values()) if (t == null && !str(x.posId).isEmpty() && ksn.startsWith(x.posId)) t = x;
		return t;
	}

	/** The fee the fee service computed for the member on a quote, "bizcode|cents" (none: 0), until an order made on it is paid. */
	private static long fee(Member m, String quote) {
		Long fee = m.fees.get(quote);
		return fee == null ? 0 : fee;
	}

	/** The companies of a business in a city, "code=name". */
	private static List<String> companies(String city, String biz) {
		return java.util.Arrays.asList(biz + "01=" + city + "公用事业公司", biz + "02=" + city + "第二公用事业公司");
	}

	/** The business of the member's last fee quote on an amount (none: null). */
	private static String quoted(Member m, long cents) {
		String biz = null;
		for (String k : m.fees.keySet()) if (k.endsWith("|" + cents)) biz = k.substring(0, k.lastIndexOf('|'));
		return biz;
	}

	private Order newOrder(Member me, long cents, String bizCode, String summary) {
		Order o = new Order();
		o.tradeNo = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%08d", ++serial);
		o.memberId = me.id;
		o.cents = cents;
		o.bizCode = bizCode == null ? "TRADE" : bizCode;
		o.summary = summary == null ? o.bizCode : summary;
		o.created = now();
		orders.put(o.tradeNo, o);
		return o;
	}

	private static Map<String, Object> orderJson(Order o) {
		Map<String, Object> m = Json.obj("amount", amountJson(o.cents), "biz_code", o.bizCode, "biz_name", o.summary,
				"ext_order_no", str(o.extOrderNo), "trade_no", o.tradeNo, "gmt_create", o.created, "status", o.paid ? "1" : "0",
				"status_msg", o.paid ? "支付成功" : "等待支付", "status_value", o.paid ? "1" : "0", "summary", o.summary,
				"profit", Json.obj("profit_amount", yuan(o.keptCents)));
		if (o.payChannel != null) m.put("pay_channel", o.payChannel);
		return m;
	}

	private void report(Member m, Order o, long cents, int type, String msg) {
		m.reports.add(Json.obj("amount", amountJson(cents), "account", m.id, "trade_no", o.tradeNo, "gmt_create", now(),
				"trade_type_msg", msg, "trade_type", type, "summary", o.summary, "biz_code", o.bizCode));
	}

	private static Map<String, Object> page(List<Object> all, String page, String size, String name) {
		int pg = Math.max(1, parseInt(page, 1)), sz = Math.max(1, parseInt(size, 10));
		int from = Math.min(all.size(), (pg - 1) * sz), to = Math.min(all.size(), from + sz);
		return ok("paginator", Json.obj("items", all.size(), "page_size", sz, "page", pg), name,
				new ArrayList<Object>(all.subList(from, to)));
	}

	private static boolean inRange(String created, Map<String, String> p) {
		String d = created.substring(0, 10), s = str(p.get("gmt_start")), e = str(p.get("gmt_end"));
		return (s.length() < 10 || d.compareTo(s.substring(0, 10)) >= 0) && (e.length() < 10 || d.compareTo(e.substring(0, 10)) <= 0);
	}

	private Map<String, Object> authJson(Member m) {
		String[] msgs = { "未认证", "未认证", "审核中", "认证失败", "已认证" };
		return Json.obj("status", "" + m.authStatus, "head_image_url", m.headUrl, "memo", m.authMemo, "status_msg", msgs[m.authStatus]);
	}

	private static final String[] CARD_STATES = { "未审核", "审核中", "通过审核", "未通过审核" };

	/** The card identity state of the member's card that a (masked) number names; 0 for none. */
	private static int cardState(Member m, String no) {
		for (String c : m.cards) if (samePan(c, no) && m.cardStates.containsKey(c)) return m.cardStates.get(c);
		return 0;
	}

	/** A card number and a number as a reader or screen gives it, masked in the middle or whole. */
	private static boolean samePan(String pan, String no) {
		return pan.length() == no.length() && no.length() > 10 && pan.startsWith(no.substring(0, 6))
				&& pan.endsWith(no.substring(no.length() - 4)) && (!no.matches("\\d+") || pan.equals(no));
	}

	/** The card the reply names, its PIN checked with the terminal's PIN key; or an error reply. */
	private Object cardCheck(Map<String, Object> d) {
		Terminal t = terminalOf(str(d.get("ksn")));
		if (t == null || !t.active) return err(3003, "终端未激活");
		// a terminal that never signs in (BBPOS) sends its reader's working key with the card;
		// the phone's PIN pad encrypts with its first 16 hex digits (CardEncryptor)
		String sent = str(d.get("encWorkingKey"));
		String key = t.pinKey != null ? t.pinKey : sent.length() >= 16 ? sent.substring(0, 16) : null;
		if (key == null) return err(3004, "终端未签到");
		String no = str(d.get("cardNo"));
		Card card = null;
		for (Card c : cards.values()) {
			if (samePan(c.pan, no)) card = c;
		}
		if (card == null) return err(5001, "无效卡");
		// the PIN block is made over the full number by a reader, over the masked one (masked digits as 0) by the phone;
		// a chip card's reader puts it in the online message (icData, field 55: tag 99)
		String enc = str(d.get("encPin")).replace("null", "");
		if (enc.isEmpty()) enc = str(tlvValue(str(d.get("icData")), "99"));
		String pin = decryptPin(key, card.pan, enc), masked = decryptPin(key, no.replaceAll("[^0-9]", "0"), enc);
		if (!card.pin.equals(pin) && !card.pin.equals(masked)) return err(5002, "密码错误");
		return card;
	}

	/** The value of a tag in EMV TLV hex (one- or two-byte tags), or null. */
	private static String tlvValue(String tlv, String tag) {
		try {
			for (int i = 0; i + 4 <= tlv.length();) {
				int t = (Integer.parseInt(tlv.substring(i, i + 2), 16) & 0x1F) == 0x1F ? 4 : 2, l = Integer.parseInt(tlv.substring(i + t, i + t + 2), 16), v = i + t + 2;
				if (l > 0x80) {
					v += 2 * (l & 0x7F);
					l = Integer.parseInt(tlv.substring(i + t + 2, v), 16);
				}
				if (tlv.substring(i, i + t).equalsIgnoreCase(tag)) return tlv.substring(v, v + 2 * l);
				i = v + 2 * l;
			}
		} catch (RuntimeException e) {
			// not TLV
		}
		return null;
	}

	private static final String[][] BINS = { { "622202", "102", "中国工商银行", "借记卡" }, { "622848", "103", "中国农业银行", "借记卡" },
			{ "621700", "105", "中国建设银行", "借记卡" }, { "621661", "104", "中国银行", "借记卡" },
			{ "622588", "308", "招商银行", "借记卡" }, { "625802", "308", "招商银行", "贷记卡" } };

	private static String[] bin(String card) {
		for (String[] b : BINS) if (card.startsWith(b[0])) return new String[] { b[1], b[2], b[3] };
		return null;
	}

	private static String[] bankByCode(String code) {
		for (String[] b : BINS) if (b[1].equals(code)) return new String[] { b[1], b[2], b[3] };
		return null;
	}

	private List<Map<String, Object>> flights(String from, String to, String date) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		if (from == null || to == null || from.equals(to) || date.isEmpty()) return l;
		int h = Math.abs((from + to).hashCode());
		String[] air = { "CA", "MU", "CZ" }, dep = { "07:30", "12:45", "19:10" }, arr = { "09:45", "15:00", "21:25" };
		for (int n = 0; n < 3; n++) {
			int fare = 500 + (h % 150) * 10 + n * 60;
			List<Object> cabins = new ArrayList<Object>();
			String[][] cab = { { "F", "头等舱", "300" }, { "Y", "经济舱", "100" }, { "B", "经济舱", "70" } };
			for (String[] c : cab) {
				cabins.add(Json.obj("airportFee", "50", "cabinInfo", c[1], "cabinName", c[0], "cost", "" + fare * Integer.parseInt(c[2]) / 100,
						"discountRate", c[2], "fare", "" + fare * Integer.parseInt(c[2]) / 100, "oilFee", "0", "points", "0"));
			}
			l.add(Json.obj("airline", air[n], "airportTax", "50", "arrival", to, "arrivalTime", date + " " + arr[n], "cabinInfos", cabins,
					"costFare", "" + fare, "departure", from, "departureTime", date + " " + dep[n], "flightNo",
					air[n] + (1100 + h % 800 + n * 7), "fuelTax", "0", "planeType", n == 1 ? "A320" : "B737", "priceFare", "" + fare,
					"stopNo", "0", "isFood", n == 2 ? "1" : "0"));
		}
		return l;
	}

	private List<Object> trains(String from, String to, String date) {
		List<Object> l = new ArrayList<Object>();
		if (from == null || to == null || from.equals(to) || date.isEmpty()) return l;
		int h = Math.abs((from + to).hashCode());
		String[] codes = { "G" + (1 + h % 90), "D" + (300 + h % 90), "K" + (500 + h % 400) };
		String[] dep = { "08:00:00", "13:20:00", "21:05:00" }, arr = { "12:48:00", "19:02:00", "11:40:00" };
		for (int n = 0; n < 3; n++) {
			int price = 100 + h % 300 + n;
			Map<String, Object> s = Json.obj("can_be_reserve", true, "cost_hour", new String[] { "4", "5", "14" }[n], "cost_minute",
					new String[] { "48", "42", "35" }[n], "distance", "" + (800 + h % 500), "departure", from, "departure_time",
					date + " " + dep[n], "arrival", to, "arrival_time", (n == 2 ? nextDay(date) : date) + " " + arr[n], "train_code",
					codes[n], "train_type", codes[n].substring(0, 1), "safe_code", md5(codes[n] + date).substring(0, 8));
			String[][] classes = n < 2 ? new String[][] { { "rz_1_count", "rz_1_price", "一等座", "1.6" }, { "rz_2_count", "rz_2_price", "二等座", "1" } }
					: new String[][] { { "yz_count", "yz_price", "硬座", "0.5" }, { "yw_count", "yw_x_price", "硬卧", "0.9" },
							{ "rw_s_count", "rw_x_price", "软卧", "1.4" }, { "wz_Count", "wz_price", "无座", "0.5" } };
			for (String[] c : classes) {
				String key = codes[n] + "|" + date + "|" + c[2];
				if (!seats.containsKey(key)) seats.put(key, 20);
				s.put(c[0], "" + seats.get(key));
				s.put(c[1], "" + Math.round(price * Double.parseDouble(c[3])));
			}
			l.add(s);
		}
		return l;
	}

	// ---- keys and PIN blocks (3DES, ANSI X9.8 / ISO 9564 format 0)

	/** Key encrypted under TMK followed by its 8-hex check value. */
	private static String wrapKey(String keyHex) {
		return des(TMK, keyHex, true) + des(keyHex, "0000000000000000", true).substring(0, 8);
	}

	/** Working key in clear from the 32-hex cipher text the gateway sent (under TMK). */
	public static String unwrapKey(String cipherHex) {
		return des(TMK, cipherHex.substring(0, 32), false);
	}

	public static String encryptPin(String pinKeyHex, String pan, String pin) {
		return des(pinKeyHex, xor(pinField(pin), panField(pan)), true);
	}

	public static String decryptPin(String pinKeyHex, String pan, String encPin) {
		try {
			String f = xor(des(pinKeyHex, encPin, false), panField(pan));
			int n = Integer.parseInt(f.substring(1, 2), 16);
			return f.charAt(0) == '0' ? f.substring(2, 2 + n) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String pinField(String pin) {
		StringBuilder b = new StringBuilder("0" + Integer.toHexString(pin.length()) + pin);
		while (b.length() < 16) b.append('F');
		return b.toString();
	}

	private static String panField(String pan) {
		return "0000" + pan.substring(pan.length() - 13, pan.length() - 1);
	}

	private static String xor(String a, String b) {
		StringBuilder r = new StringBuilder();
		for (int i = 0; i < 16; i++) r.append(Integer.toHexString(Character.digit(a.charAt(i), 16) ^ Character.digit(b.charAt(i), 16)));
		return r.toString().toUpperCase();
	}

	private static String des(String keyHex, String dataHex, boolean encrypt) {
		try {
			byte[] k = bytes(keyHex.length() == 16 ? keyHex + keyHex + keyHex : keyHex + keyHex.substring(0, 16));
			Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
			c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k, "DESede"));
			byte[] out = c.doFinal(bytes(dataHex));
			StringBuilder b = new StringBuilder();
			for (byte x : out) b.append(String.format("%02X", x));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static byte[] bytes(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	// ---- small things

	private String hex(int bytes) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < bytes; i++) b.append(String.format("%02X", random.nextInt(256)));
		return b.toString();
	}

	private String newCode() {
		return String.format("%06d", random.nextInt(1000000));
	}

	private static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String str(Object o) {
		return o == null ? "" : o.toString();
	}

	private static String first(Map<String, String> p, String... names) {
		for (String n : names) if (p.get(n) != null) return p.get(n);
		return null;
	}

	private static int parseInt(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	/** "12.5" yuan to 1250 cents; -1 when not a number */
	private static long cents(String yuan) {
		try {
			return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValueExact();
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private static String yuan(long cents) {
		return String.format("%d.%02d", cents / 100, cents % 100);
	}

	private static Map<String, Object> amountJson(long cents) {
		return Json.obj("amount", yuan(cents), "cent", "" + cents);
	}

	private static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = parseInt(i < x.length ? x[i] : "0", 0) - parseInt(i < y.length ? y[i] : "0", 0);
			if (d != 0) return d;
		}
		return 0;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String today() {
		return now().substring(0, 10);
	}

	/** yyyy-MM-dd of a date or date-time text */
	private static String day(String s) {
		return s == null || s.length() < 10 ? "" : s.substring(0, 10);
	}

	private static String nextDay(String date) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			return f.format(new Date(f.parse(date).getTime() + 86400000L));
		} catch (Exception e) {
			return date;
		}
	}

	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
}
