// Stand-in for the billing service the SDK talks to (outside server, not available here): an HTTP server
// on 127.0.0.1:6898 answering POSTs on /passport, /account and /charge in the SDK's wire format (a JSON
// body whose keys are the request's field names, the Body-Sign header; a JSON answer signed the same way).
// It hands out the channel settings (stubs/pay-settings.properties) and its RSA public key at init, keeps
// the key of each key exchange under a token, prices the wares of stubs/pay-catalogue.json and takes
// orders. It answers "not paid": a result query says 99 (not paid yet) and pricing always asks for
// payment, unless a test's own call (markPaid / markFailed / recordPurchase) says otherwise.
// Other test hooks: putSetting (a setting the init answer hands out), spoilNext (refuses the next
// answer to a command or signs it with a wrong key).
// The code reaches it as http://collector.example:6898.
package com.fentenix.pay.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class PayServer {
	public static final int PORT = 6898;

	/** Query codes (PayQueryResult.code). */
	public static final int PAID = 0;
	public static final int FAILED = 1;
	public static final int NOT_PAID_YET = 99;

	/** retCodes of refused requests (none of them is one the client passes on silently). */
	static final int ERR_SIGN = 2;
	static final int ERR_FORMAT = 3;
	static final int ERR_COMMAND = 5;
	static final int ERR_WARES = 6;
	static final int ERR_TRANS = 7;
	static final int ERR_TOKEN = 8;
	static final int ERR_SERVICE = 9;
	static final int ERR_CARD = 10;
	static final int ERR_NOT_PAID = 11;

	/** One priced order: what was asked for and what the channels did with it. */
	public static final class Transaction {
		public final String transId;
		public final String appId;
		public final int waresId;
		public final String exOrderNo;
		public final String feeInfo;
		public final String priceCode;
		public final int amount;
		public final String imsi;
		/** PAID, FAILED or NOT_PAID_YET. */
		public int state = NOT_PAID_YET;
		public String failMessage = "";
		/** What the channels sent for this order (service, command id, body), oldest first. */
		public final List<String> orders = new ArrayList<String>();

		Transaction(String transId, String appId, int waresId, String exOrderNo, String feeInfo, String priceCode,
				int amount, String imsi) {
			this.transId = transId;
			this.appId = appId;
			this.waresId = waresId;
			this.exOrderNo = exOrderNo;
			this.feeInfo = feeInfo;
			this.priceCode = priceCode;
			this.amount = amount;
			this.imsi = imsi;
		}
	}

	/** A purchase a test recorded for appId|waresId: pricing then says no payment is needed. */
	static final class Purchase {
		final int pricingType;
		final int remainingCount;
		final String pricingDateTime;

		Purchase(int pricingType, int remainingCount, String pricingDateTime) {
			this.pricingType = pricingType;
			this.remainingCount = remainingCount;
			this.pricingDateTime = pricingDateTime;
		}
	}

	/** An answer: its JSON and the key that signs it. */
	static final class Reply {
		final JSONObject json;
		final String key;

		Reply(JSONObject json, String key) {
			this.json = json;
			this.key = key;
		}
	}

	private static HttpServer server;
	private static final SecureRandom random = new SecureRandom();
	private static KeyPair serverKey;
	private static KeyPair merchantKey;
	private static Map<String, String> settings;
	private static JSONObject catalogue;
	private static final Map<String, String> tokens = new LinkedHashMap<String, String>();
	private static final Map<String, String> lastTransOfToken = new LinkedHashMap<String, String>();
	private static final Map<String, Transaction> transactions = new LinkedHashMap<String, Transaction>();
	private static final Map<String, String> aliases = new LinkedHashMap<String, String>();
	private static final Map<String, Purchase> purchases = new LinkedHashMap<String, Purchase>();
	private static final List<String> log = new ArrayList<String>();
	private static final Map<String, String> settingChanges = new LinkedHashMap<String, String>();
	private static int spoilCommand = -1;
	private static String spoilMessage;
	private static int serial;

	private PayServer() {
	}

	// ---- start / stop -------------------------------------------------------------------------

	/** Starts the server (a no-op when it runs already): loads settings and catalogue, makes its keys. */
	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		if (serverKey == null) {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024, random);
			serverKey = generator.generateKeyPair();
			merchantKey = generator.generateKeyPair();
			KeyPair aliKey = generator.generateKeyPair();
			settings = loadSettings();
			if (isEmpty(settings.get("ali_rsa_private"))) {
				settings.put("ali_rsa_private", Base64.getEncoder().encodeToString(aliKey.getPrivate().getEncoded()));
				settings.put("ali_alipay_public", Base64.getEncoder().encodeToString(aliKey.getPublic().getEncoded()));
			}
			catalogue = new JSONObject(new String(Files.readAllBytes(stubFile("pay-catalogue.json").toPath()),
					StandardCharsets.UTF_8));
		}
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		s.createContext("/", PayServer::handle);
		s.start();
		server = s;
	}

	/** Stops the server (a no-op when it is not running). Keys, tokens and transactions stay. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Forgets tokens, transactions, purchases and the log (the keys stay). */
	public static synchronized void reset() {
		tokens.clear();
		lastTransOfToken.clear();
		transactions.clear();
		aliases.clear();
		purchases.clear();
		log.clear();
		settingChanges.clear();
		spoilCommand = -1;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("[payserver] listening on http://127.0.0.1:" + PORT + "/{passport,account,charge}");
	}

	// ---- a test's own calls ---------------------------------------------------------------------

	/** A test's own call: the transaction (its id or the SMS trans id of it) counts as paid. */
	public static synchronized void markPaid(String transId) {
		transaction(transId).state = PAID;
	}

	/** A test's own call: the transaction (its id or the SMS trans id of it) counts as failed. */
	public static synchronized void markFailed(String transId, String message) {
		Transaction t = transaction(transId);
		t.state = FAILED;
		t.failMessage = message == null ? "" : message;
	}

	/**
	 * A test's own call: appId bought waresId (pricingType as the SDK's local pricing record knows it,
	 * e.g. 3 monthly, 5 bought out, 6 count, 100 count trial), so pricing answers "no payment needed".
	 */
	public static synchronized void recordPurchase(String appId, int waresId, int pricingType, int remainingCount) {
		purchases.put(appId + "|" + waresId, new Purchase(pricingType, remainingCount, now("yyyyMMddHHmmss")));
	}

	public static synchronized void removePurchase(String appId, int waresId) {
		purchases.remove(appId + "|" + waresId);
	}

	/** A test's own call: the init answer hands out value for the setting key (until reset()). */
	public static synchronized void putSetting(String key, String value) {
		settingChanges.put(key, value);
	}

	/**
	 * A test's own call: the next answer to commandId is refused with message, or, when message is
	 * null, signed with a wrong key.
	 */
	public static synchronized void spoilNext(int commandId, String message) {
		spoilCommand = commandId;
		spoilMessage = message;
	}

	/** The ids of the priced transactions, oldest first. */
	public static synchronized List<String> getTransIds() {
		return new ArrayList<String>(transactions.keySet());
	}

	/** The id of the newest priced transaction, or null. */
	public static synchronized String getLastTransId() {
		String last = null;
		for (String id : transactions.keySet()) {
			last = id;
		}
		return last;
	}

	public static synchronized Transaction getTransaction(String transId) {
		String id = aliases.containsKey(transId) ? aliases.get(transId) : transId;
		return transactions.get(id);
	}

	/** One line per request: service, command id, retCode. */
	public static synchronized List<String> getLog() {
		return new ArrayList<String>(log);
	}

	/** The settings handed out at init. */
	public static synchronized Map<String, String> getSettings() {
		return new LinkedHashMap<String, String>(settings);
	}

	/**
	 * Decrypts the signValue the SDK hands the game (RSA with the merchant key from pricing); gives
	 * "exorderno&code".
	 */
	public static String decryptSignValue(String hex) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, merchantKey.getPrivate());
		return new String(cipher.doFinal(fromHex(hex)), StandardCharsets.UTF_8);
	}

	private static Transaction transaction(String transId) {
		Transaction t = getTransaction(transId);
		if (t == null) {
			throw new IllegalArgumentException("no transaction " + transId);
		}
		return t;
	}

	// ---- HTTP ---------------------------------------------------------------------------------

	static void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String service = path.startsWith("/") ? path.substring(1) : path;
			if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())
					|| !(service.equals("passport") || service.equals("account") || service.equals("charge"))) {
				send(exchange, 404, "not found", null);
				return;
			}
			String body = new String(StatsCollector.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			String sign = exchange.getRequestHeaders().getFirst("Body-Sign");
			Reply reply;
			synchronized (PayServer.class) {
				reply = answer(service, body, sign);
				if (reply.json.optInt("commandId") == (0x8000 | spoilCommand)) {
					reply = spoilMessage != null ? error(spoilCommand, ERR_SERVICE, spoilMessage, reply.key)
							: new Reply(reply.json, reply.key + "!");
					spoilCommand = -1;
				}
				log.add("/" + service + " " + reply.json.optInt("commandId") + " retCode=" + reply.json.optInt("retCode")
						+ " " + reply.json.optString("message"));
			}
			String text = reply.json.toString();
			System.out.println("[payserver] /" + service + " " + body + " -> " + text);
			send(exchange, 200, text, md5(reply.key + text + reply.key));
		} catch (Exception e) {
			send(exchange, 500, String.valueOf(e), null);
		}
	}

	private static void send(HttpExchange exchange, int status, String text, String sign) throws IOException {
		byte[] out = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		if (sign != null) {
			exchange.getResponseHeaders().set("Body-Sign", sign);
		}
		exchange.sendResponseHeaders(status, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	/** The answer to one request body sent to service with the Body-Sign header sign. */
	static Reply answer(String service, String body, String sign) throws Exception {
		JSONObject req;
		try {
			req = new JSONObject(body);
		} catch (Exception e) {
			return error(0, ERR_FORMAT, "请求报文格式错误", "");
		}
		int cmd = req.optInt("commandId", -1);
		String expected = serviceOf(cmd);
		if (expected == null) {
			return error(cmd, ERR_COMMAND, "不支持的请求: " + cmd, "");
		}
		if (!expected.equals(service)) {
			return error(cmd, ERR_SERVICE, "请求发错了服务: " + service, "");
		}
		if (cmd == 1) {
			return init(req, body, sign);
		}
		if (cmd == 769) {
			return keyExchange(req, body, sign);
		}
		String tokenId = req.optString("tokenId", "");
		String key = tokens.get(tokenId);
		if (key == null) {
			return error(cmd, ERR_TOKEN, "令牌无效，请重新初始化", "");
		}
		if (!md5(key + body + key).equals(sign)) {
			return error(cmd, ERR_SIGN, "请求签名错误", key);
		}
		switch (cmd) {
		case 19:
			return pricing(req, tokenId, key);
		case 17:
			return query(req, key);
		case 18:
			return smsOrder(req, tokenId, key);
		case 1025:
			return payRequest(req, key);
		case 1026:
			return unionPayOrder(req, tokenId, key);
		default:
			return cardOrder(req, key);
		}
	}

	private static String serviceOf(int cmd) {
		switch (cmd) {
		case 1:
		case 769:
			return "passport";
		case 19:
		case 17:
		case 18:
			return "charge";
		case 1025:
		case 1026:
		case 1027:
			return "account";
		default:
			return null;
		}
	}

	// ---- commands -----------------------------------------------------------------------------

	/** Init (1): checks the session-key signature, answers the settings and the server's public key. */
	private static Reply init(JSONObject req, String body, String sign) throws Exception {
		String sessionKey = req.optString("sessionKey", "");
		String sessionIv = req.optString("sessionIv", "");
		if (isEmpty(sessionKey) || !desCbc(md5(body), sessionKey, sessionIv).equals(sign)) {
			return error(1, ERR_SIGN, "会话密钥签名错误", "");
		}
		if (isEmpty(req.optString("appId", ""))) {
			return error(1, ERR_WARES, "应用编号为空", "");
		}
		RSAPublicKey pub = (RSAPublicKey) serverKey.getPublic();
		JSONObject json = ok(1);
		json.put("updateUrl", "");
		json.put("configA", pub.getPublicExponent().toString(16));
		json.put("configB", pub.getModulus().toString(16));
		JSONObject set = new JSONObject();
		for (Map.Entry<String, String> e : settings.entrySet()) {
			set.put(e.getKey(), e.getValue());
		}
		for (Map.Entry<String, String> e : settingChanges.entrySet()) {
			set.put(e.getKey(), e.getValue());
		}
		json.put("settings", set);
		return new Reply(json, "");
	}

	/** Key exchange (769): decrypts the client's key with the private key, keeps it under a new token. */
	private static Reply keyExchange(JSONObject req, String body, String sign) throws Exception {
		String encrypted = req.optString("key", "");
		String key;
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, serverKey.getPrivate());
			key = new String(cipher.doFinal(fromHex(encrypted)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return error(769, ERR_FORMAT, "密钥无法解密", "");
		}
		if (isEmpty(key) || !desEcb(md5(body), encrypted).equals(sign)) {
			return error(769, ERR_SIGN, "临时密钥签名错误", "");
		}
		String tokenId = "TK" + randomHex(8);
		tokens.put(tokenId, key);
		JSONObject json = ok(769);
		json.put("tokenId", tokenId);
		return new Reply(json, key);
	}

	/** Pricing (19): the wares' fee points and pay types, or "no payment needed" for a recorded purchase. */
	private static Reply pricing(JSONObject req, String tokenId, String key) throws Exception {
		String appId = req.optString("appId", "");
		int waresId = req.optInt("waresId", 0);
		int quantity = req.optInt("quantity", 0);
		int price = req.optInt("price", -1);
		String exOrderNo = req.optString("exOrderNo", "");
		JSONObject wares = catalogue.optJSONObject(String.valueOf(waresId));
		if (isEmpty(appId) || wares == null) {
			return error(19, ERR_WARES, "商品不存在: " + appId + "/" + waresId, key);
		}
		if (quantity <= 0 || price < 0 || isEmpty(exOrderNo) || isEmpty(req.optString("signValue", ""))) {
			return error(19, ERR_FORMAT, "订单参数错误", key);
		}
		String imsi = isEmpty(req.optString("encryptedImsi", "")) ? "" : desDecrypt(req.optString("encryptedImsi"), key);
		RSAPublicKey merchant = (RSAPublicKey) merchantKey.getPublic();
		JSONObject json = ok(19);
		json.put("appRespKey", desEcb(merchant.getPublicExponent().toString(16), key));
		json.put("appModKey", desEcb(merchant.getModulus().toString(16), key));
		for (String name : new String[] { "subject", "body", "payName", "content", "cpName", "cpPhone", "priceCode",
				"smsContentPrefix", "smsContentSuffix" }) {
			json.put(name, wares.optString(name, ""));
		}
		Purchase purchase = purchases.get(appId + "|" + waresId);
		if (purchase != null) {
			json.put("payToken", "");
			json.put("transId", "");
			json.put("syncFlag", 0);
			json.put("pricingType", purchase.pricingType);
			json.put("remainingCount", purchase.remainingCount);
			json.put("pricingDateTime", purchase.pricingDateTime);
			json.put("feeList", new JSONArray());
			json.put("payTypes", new JSONArray());
			return new Reply(json, key);
		}
		String transId = now("yyyyMMddHHmmss") + String.format("%04d", ++serial);
		JSONArray fees = new JSONArray();
		JSONArray catalogueFees = wares.getJSONArray("feeList");
		int amount = 0;
		for (int i = 0; i < catalogueFees.length(); i++) {
			JSONObject f = catalogueFees.getJSONObject(i);
			int feeType = f.getInt("feeType");
			int feePrice = feeType == 0 ? price : f.getInt("price");
			if (i == 0) {
				amount = feeType == 0 ? price * quantity : feePrice;
			}
			JSONObject fee = new JSONObject();
			fee.put("feeId", f.getString("feeId"));
			fee.put("name", f.getString("name"));
			fee.put("feeType", feeType);
			fee.put("price", feePrice);
			fee.put("feeInfo", transId + "|" + f.getString("feeId") + "|" + feePrice);
			fees.put(fee);
		}
		json.put("payToken", "PT" + randomHex(8));
		json.put("transId", transId);
		json.put("syncFlag", 1);
		json.put("pricingType", 0);
		json.put("remainingCount", 0);
		json.put("pricingDateTime", now("yyyyMMddHHmmss"));
		json.put("feeList", fees);
		json.put("payTypes", wares.getJSONArray("payTypes"));
		Transaction t = new Transaction(transId, appId, waresId, exOrderNo, fees.getJSONObject(0).getString("feeInfo"),
				wares.optString("priceCode", ""), amount, imsi);
		transactions.put(transId, t);
		lastTransOfToken.put(tokenId, transId);
		return new Reply(json, key);
	}

	/** Result query (17): 99 not paid yet unless a test marked the transaction paid (0) or failed (1). */
	private static Reply query(JSONObject req, String key) throws Exception {
		Transaction t = getTransaction(req.optString("transId", ""));
		if (t == null) {
			return error(17, ERR_TRANS, "交易不存在", key);
		}
		JSONObject json = ok(17);
		json.put("code", t.state);
		json.put("message", t.state == PAID ? "支付成功" : t.state == FAILED ? (isEmpty(t.failMessage) ? "支付失败" : t.failMessage)
				: "支付结果未知");
		return new Reply(json, key);
	}

	/** HuaJian SMS order (18): a trans id for the SMS of the token's current transaction. */
	private static Reply smsOrder(JSONObject req, String tokenId, String key) throws Exception {
		Transaction t = transactions.get(lastTransOfToken.get(tokenId));
		if (t == null) {
			return error(18, ERR_TRANS, "交易不存在", key);
		}
		int payType = req.optInt("payType", 0);
		if ((payType != 4 && payType != 5) || req.optInt("smsAmount", 0) <= 0
				|| !t.priceCode.equals(req.optString("priceCode", ""))) {
			return error(18, ERR_FORMAT, "短信计费参数错误", key);
		}
		String smsTransId = "S" + t.transId + String.format("%02d", t.orders.size());
		aliases.put(smsTransId, t.transId);
		t.orders.add("charge 18 " + req);
		JSONObject json = ok(18);
		json.put("transId", smsTransId);
		return new Reply(json, key);
	}

	/**
	 * Pay request (1025): a game card order (cardNo), a confirm of a fee with nothing to pay (feeInfo;
	 * refused unless that fee of the transaction is free or a purchase is recorded), or a TenPay order
	 * (a TenPay token).
	 */
	private static Reply payRequest(JSONObject req, String key) throws Exception {
		Transaction t = getTransaction(req.optString("transId", ""));
		if (t == null) {
			return error(1025, ERR_TRANS, "交易不存在", key);
		}
		if (!isEmpty(req.optString("cardNo", ""))) {
			if (isEmpty(req.optString("cardPwd", "")) || isEmpty(req.optString("cardType", ""))
					|| req.optInt("cardAmount", 0) <= 0) {
				return error(1025, ERR_CARD, "点卡信息不完整", key);
			}
		} else if (req.has("feeInfo")) {
			if (!(t.amount == 0 && t.feeInfo.equals(req.optString("feeInfo")))
					&& !purchases.containsKey(t.appId + "|" + t.waresId)) {
				return error(1025, ERR_NOT_PAID, "本商品需要支付", key);
			}
		} else if (req.optInt("price", 0) <= 0) {
			return error(1025, ERR_FORMAT, "支付金额错误", key);
		}
		t.orders.add("account 1025 " + req);
		JSONObject json = ok(1025);
		json.put("tokenId", "TP" + randomHex(12));
		return new Reply(json, key);
	}

	/** UnionPay order (1026): the order XML for the UnionPay plugin. */
	private static Reply unionPayOrder(JSONObject req, String tokenId, String key) throws Exception {
		String payInfo = req.optString("payInfo", "");
		Transaction t = null;
		for (Transaction each : transactions.values()) {
			if (payInfo.startsWith(each.transId)) {
				t = each;
			}
		}
		if (t == null) {
			return error(1026, ERR_TRANS, "交易不存在", key);
		}
		int amount = req.optInt("amount", 0);
		if (amount <= 0) {
			return error(1026, ERR_FORMAT, "支付金额错误", key);
		}
		t.orders.add("account 1026 " + req);
		String fields = "<merchantOrderId>" + t.transId + "</merchantOrderId>"
				+ "<merchantOrderTime>" + now("yyyyMMddHHmmss") + "</merchantOrderTime>"
				+ "<merchantOrderAmt>" + amount + "</merchantOrderAmt>"
				+ "<merchantOrderDesc>" + escape(req.optString("orderId", "")) + "</merchantOrderDesc>";
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"PayOrder\">" + fields
				+ "<sign>" + md5(key + fields + key) + "</sign></upomp>";
		JSONObject json = ok(1026);
		json.put("xml", xml);
		return new Reply(json, key);
	}

	/** Card order (1027, GaoYang / ShenZhouFu): the card password arrives DES-encrypted with the key. */
	private static Reply cardOrder(JSONObject req, String key) throws Exception {
		Transaction t = getTransaction(req.optString("transId", ""));
		if (t == null) {
			return error(1027, ERR_TRANS, "交易不存在", key);
		}
		String cardNo = req.optString("cardNo", "");
		String cardPwd = isEmpty(req.optString("cardPwd", "")) ? "" : desDecrypt(req.optString("cardPwd"), key);
		if (isEmpty(cardNo) || isEmpty(cardPwd)) {
			return error(1027, ERR_CARD, "卡号或卡密码错误", key);
		}
		if (req.optInt("payAmount", 0) <= 0) {
			return error(1027, ERR_FORMAT, "支付金额错误", key);
		}
		t.orders.add("account 1027 " + req);
		return new Reply(ok(1027), key);
	}

	private static JSONObject ok(int cmd) throws Exception {
		JSONObject json = new JSONObject();
		json.put("commandId", 0x8000 | cmd);
		json.put("retCode", 0);
		json.put("message", "");
		return json;
	}

	private static Reply error(int cmd, int retCode, String message, String key) throws Exception {
		JSONObject json = new JSONObject();
		json.put("commandId", 0x8000 | Math.max(cmd, 0));
		json.put("retCode", retCode);
		json.put("message", message);
		return new Reply(json, key);
	}

	// ---- files --------------------------------------------------------------------------------

	/** A file of stubs/: under -Dstubs.dir, else stubs/ below the working directory or the working directory. */
	static File stubFile(String name) throws IOException {
		String dir = System.getProperty("stubs.dir");
		File[] candidates = { dir == null ? null : new File(dir, name), new File("stubs", name), new File(name) };
		for (File f : candidates) {
			if (f != null && f.isFile()) {
				return f;
			}
		}
		throw new IOException(name + " not found (set -Dstubs.dir)");
	}

	private static Map<String, String> loadSettings() throws IOException {
		Properties p = new Properties();
		InputStream in = Files.newInputStream(stubFile("pay-settings.properties").toPath());
		try {
			p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} finally {
			in.close();
		}
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (Iterator<String> it = new java.util.TreeSet<String>(p.stringPropertyNames()).iterator(); it.hasNext();) {
			String name = it.next();
			map.put(name, p.getProperty(name).trim());
		}
		return map;
	}

	// ---- the SDK's digests and ciphers (UTF-8 text, lowercase hex; DES keys = 8 UTF-8 bytes, zero-padded) --

	static String md5(String text) throws Exception {
		return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
	}

	static String desEcb(String data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes(key), "DES"));
		return toHex(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
	}

	/** The inverse of desEcb; "" when hex does not decrypt. */
	static String desDecrypt(String hex, String key) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes(key), "DES"));
			return new String(cipher.doFinal(fromHex(hex)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	static String desCbc(String data, String key, String iv) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes(key), "DES"), new IvParameterSpec(keyBytes(iv)));
		return toHex(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
	}

	private static byte[] keyBytes(String key) {
		return Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
	}

	static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}

	static byte[] fromHex(String hex) {
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("odd hex length");
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	private static String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		return toHex(b);
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
