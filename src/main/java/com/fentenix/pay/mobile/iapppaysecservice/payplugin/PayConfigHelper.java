/*
 * Reads payment configuration strings from a PreferenceStore and parses them into entries, lists
 * and maps for the payment plugins. Most values are packed text, with list items separated by '#'
 * and fields inside an item by ':'; the gaoyang denominations are plain ':'-separated numbers
 * instead. Each getter reads its key afresh on every call. The carrier channel lookups pick the
 * unicom or telecom list either from an explicit carrier type or from the device IMSI prefix.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PayFailInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class PayConfigHelper {
	private static PayConfigHelper instance = null;

	/**
	 * Source of every value read here; only the Context constructor sets it.
	 */
	private PreferenceStore store;

	private PayConfigHelper() {
	}

	private PayConfigHelper(Context context) {
		this.store = new PreferenceStore(context);
	}

	// Returns the key itself when its '#'-separated value list contains the given number, else null.
	private String matchChannel(String key, int value) {
		// With stored "1000#3000" and value 3000, the second item equals "3000" and the key is
		// returned; an empty or unset value gives null.
		String stored = this.store.getString(key, "");
		if ((null != stored) && (!"".equals(stored))) {
			String[] items = stored.split("#");
			for (int i = 0; (i <items.length); i++) {
				String item = items[i];
				if ((item != null) && (item.equals(value+""))) {
					return key;
				}
			}
		}
		return null;
	}

	/**
	 * Each call builds a new helper over a new store for the given context and replaces the static
	 * instance with it, so callers get that new object rather than an earlier one.
	 */
	public static synchronized PayConfigHelper getInstance(Context context) {
		PayConfigHelper helper;
		synchronized (PayConfigHelper.class) {
			instance = null;
			helper = new PayConfigHelper(context);
			instance = helper;
		}
		return helper;
	}

	// carrierType 4 reads the unicom entries, 5 the telecom entries.
	public final HuajianPayEntry getCarrierChannel(int amount, int carrierType) {
		HuajianPayEntry entry = null;
		String value;
		if (4 == carrierType) {
			value = this.store.getString("huajian_unicom_pay", "");
		} else if (5 == carrierType) {
			value = this.store.getString("huajian_telecom_pay", "");
		} else {
			value = null;
		}
		if ((value != null) && (!"".equals(value))) {
			// Each item must hold four ':'-separated fields, or the index into fields throws
			// ArrayIndexOutOfBoundsException. Example: "a:b:600:x#c:d:1000:y" with amount 1000
			// skips the first item and returns an entry with name c, code d, id 1000 and extra y.
			String[] items = value.split("#");
			for (String item : items) {
				String[] fields = item.split(":");
				String name = fields[0];
				String code = fields[1];
				String id = fields[2];
				String extra = fields[3];
				// The first entry whose id equals amount is returned. The result is null when
				// nothing matches or carrierType is neither 4 nor 5.
				if ((id != null) && (id.equals("" + amount))) {
					entry = new HuajianPayEntry();
					entry.name = name;
					entry.code = code;
					entry.id = id;
					entry.extra = extra;
					return entry;
				}
			}
		}
		return entry;
	}

	/**
	 * Unset message and address keys come through as empty strings.
	 */
	public final PayFailInfo getUnicomFailInfo(Activity activity) {
		String message = this.store.getString("huajian_unicom_fail_msg", "");
		String address = this.store.getString("huajian_unicom_fail_addr", "");
		return new PayFailInfo(activity, message, address);
	}

	public final PayFailInfo getTelecomFailInfo(Activity activity) {
		String message = this.store.getString("huajian_telecom_fail_msg", "");
		String address = this.store.getString("huajian_telecom_fail_addr", "");
		return new PayFailInfo(activity, message, address);
	}

	/**
	 * Fields come from the four ali_* keys, with empty strings for unset keys, and each value is
	 * logged only after passing through LogUtils.mask with 7.
	 */
	public final AliPayConfig getAliPayConfig() {
		AliPayConfig config = new AliPayConfig();
		config.partner = this.store.getString("ali_partner", "");
		config.seller = this.store.getString("ali_seller", "");
		config.rsaPrivate = this.store.getString("ali_rsa_private", "");
		config.alipayPublic = this.store.getString("ali_alipay_public",
				"");
		LogUtils.log("PayConfigHelper",
				"getAliPay()",
				new StringBuilder("AliPay aliPartner = ").append(
						LogUtils.mask(config.partner, 7))
						.toString());
		LogUtils.log("PayConfigHelper",
				"getAliPay()",
				new StringBuilder("AliPay aliSeller = ").append(
						LogUtils.mask(config.seller, 7)).toString());
		LogUtils.log("PayConfigHelper", "getAliPay()",
				new StringBuilder("AliPay aliRSAPrivate = ").append(
						LogUtils.mask(config.rsaPrivate, 7))
						.toString());
		LogUtils.log("PayConfigHelper", "getAliPay()",
				new StringBuilder("AliPay aliAliPayPublic = ").append(
						LogUtils.mask(config.alipayPublic, 7))
						.toString());
		return config;
	}
	
	/**
	 * Largest parsed id among the IMSI-selected channels, starting from 0: ids 600, 1000 and 300
	 * give 1000, and no channels give 0. A non-numeric id throws NumberFormatException.
	 */
	public final int getMaxChannelId(Context context){
		int i = 0;
		List localList = getCarrierChannels(context);
		if ((null != localList) && (!localList.isEmpty())) {
			Iterator localIterator = localList.iterator();
			while (localIterator.hasNext()) {
				HuajianPayEntry localHuajianPayEntry = (HuajianPayEntry) localIterator
						.next();
				int k = Integer
						.parseInt(localHuajianPayEntry.id);
				if (k <= i)
					k = i;
				i = k;
			}
		}
		return i;
	}

	/**
	 * Never returns null: when the IMSI is empty or starts with neither prefix, the list stays
	 * empty.
	 */
	public final List getCarrierChannels(Context context) {
		String value = null;
		ArrayList channels = new ArrayList();
		// IMSI prefix 46001 is China Unicom, 46003 is China Telecom.
		String imsi = DimensionUtils.getImsi(context);
		if ((!TextUtils.isEmpty(imsi)) && (imsi.startsWith("46001"))) {
			value = this.store.getString("huajian_unicom_pay", "");
		} else {
			String imsiForTelecom = DimensionUtils.getImsi(context);
			if ((!TextUtils.isEmpty(imsiForTelecom)) && (imsiForTelecom.startsWith("46003"))) {
				value = this.store.getString("huajian_telecom_pay", "");
			}
		}
		if ((value != null) && (!"".equals(value))) {
			// Entries keep their stored order; an item with fewer than four fields throws here
			// just as in getCarrierChannel.
			String[] items = value.split("#");
			for (int j = 0; j < items.length; j++) {
				String item = items[j];
				String [] fields = item.split(":");
				String name = fields[0];
				String code = fields[1];
				String id = fields[2];
				String extra = fields[3];
				HuajianPayEntry entry = new HuajianPayEntry();
				entry.name = name;
				entry.code = code;
				entry.id = id;
				entry.extra = extra;
				channels.add(entry);
			}
		}
		return channels;
	}

	/**
	 * True only when some channel id equals amount. Split and parse errors are caught and give
	 * false.
	 */
	public final boolean isChannelSupported(Context context, int amount) {
		try {
			List localList = getCarrierChannels(context);
			if ((localList != null) && (localList.size() > 0)) {
				Iterator localIterator = localList.iterator();
				int j;
				// The do-while stops at the first id equal to amount; running out of entries
				// returns false, and an unparsable id jumps to the catch.
				do {
					if (!localIterator.hasNext())
						return false;
					j = Integer
							.parseInt(((HuajianPayEntry) localIterator.next()).id);
				} while (j != amount);
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Empty when bargainor_id is unset; only a masked form is logged.
	 */
	public final String getTenPayBargainorId() {
		String bargainor_id = this.store.getString("bargainor_id", "");
		LogUtils.log("PayConfigHelper", "getTenPayBargainorId()",
				"TENPAY_BARGAINOR_ID = " + LogUtils.mask(bargainor_id, 7));
		return bargainor_id;
	}

	/**
	 * The store is read twice, once for the log line and once for the value returned.
	 */
	public final String getAliPayCallback() {
		LogUtils.log("PayConfigHelper", "getAliPayCallBack()",
				"AliPay callback = "
						+ this.store.getString("ali_alipay_callback", ""));
		return this.store.getString("ali_alipay_callback", "");
	}

	/**
	 * Scans the ':'-separated gaoyang_denomination numbers in order. The first item that fails to
	 * parse ends the scan with false, so with "1000:abc:2000" a denomination of 2000 is never
	 * reached.
	 */
	public final boolean isGaoyangDenomination(int denomination) {
		boolean bool = false;
		String str = this.store.getString("gaoyang_denomination", "");
		if ((null != str) && (!"".equals(str))) {
			for (String localObject : str.split(":"))
				if (localObject != null)
					try {
						if (denomination == Integer.parseInt(localObject))
							return true;
					} catch (Exception localException) {
						return bool;
					}
		}
		return bool;
	}

	/**
	 * Each stored number becomes a label through integer division by 100 plus the 元 suffix:
	 * "1000:550" gives "10元" and "5元". Returns null when the value is empty or any item fails to
	 * parse, never a partial list.
	 */
	public final ArrayList getGaoyangPriceLabels() {
		ArrayList localArrayList = null;
		ArrayList localLabels = new ArrayList();
		String str = this.store.getString("gaoyang_denomination", "");
		if ((null != str) && (!"".equals(str))) {
			String[] arrayOfString = str.split(":");
			for (String localObject : arrayOfString)
				if (localObject != null)
					try {
						int j = Integer.parseInt(localObject) / 100;
						localLabels.add(j + "元");
					} catch (Exception localException) {
						return localArrayList;
					}
			localArrayList = localLabels;
		}
		return localArrayList;
	}

	/**
	 * Returns the stored items as unparsed strings in stored order, or null when the value is
	 * empty.
	 */
	public final ArrayList getGaoyangDenominations() {
		ArrayList localArrayList = null;
		ArrayList localDenominations = new ArrayList();
		String str = this.store.getString("gaoyang_denomination", "");
		if ((null != str) && (!"".equals(str))) {
			String[] arrayOfString = str.split(":");
			for (String localObject : arrayOfString)
				if (localObject != null)
					try {
						localDenominations.add(localObject);
					} catch (Exception localException) {
						return localArrayList;
					}
			localArrayList = localDenominations;
		}
		return localArrayList;
	}

	/**
	 * Returns the '#'-separated entries stored under key, or null when that value is
	 * empty.
	 */
	public final ArrayList getShenzhoufuPriceList(String key) {
		String value = this.store.getString(key, "");
		LogUtils.log(
				"PayConfigHelper",
				"getShenZhouFuPayList()",
				new StringBuilder("shenzhoufu support card type = ")
						.append(key).append(" spport price ")
						.append(value).toString());
		ArrayList localArrayList = null;
		if ((null != value) && (!"".equals(value))) {
			localArrayList = new ArrayList();
			String[] arrayOfString = value.split("#");
			// Items stay strings in stored order, including any empty ones that split leaves
			// between adjacent '#' signs.
			for (String localObject : arrayOfString)
				localArrayList.add(localObject);
		}
		return localArrayList;
	}

	/**
	 * Keys 0, 1 and 2 stand for the szx, unicom and telecom lists that contain amount. The
	 * TreeMap keeps them in that key order, and the result is null when no list matches.
	 */
	public final Map getShenzhoufuCarrierNames(int amount) {
		TreeMap localTreeMap = new TreeMap();
		// matchChannel returns the key itself on a match, so a non-empty result means amount is in
		// that list. Example: szx "1000#3000", telecom "3000" and amount 3000 give keys 0 and 2.
		String szxKey = matchChannel(
				"shenzhoufu_pay_szx", amount);
		String unicomKey = matchChannel(
				"shenzhoufu_pay_unicom", amount);
		String telecomKey = matchChannel(
				"shenzhoufu_pay_telecom", amount);
		if ((null != szxKey) && (!"".equals(szxKey))) {
			localTreeMap.put(
					Integer.valueOf(0),
					"移动");
		}
		if ((null != unicomKey) && (!"".equals(unicomKey))) {
			localTreeMap.put(
					Integer.valueOf(1),
					"联通");
		}
		if ((null != telecomKey) && (!"".equals(telecomKey))) {
			localTreeMap.put(
					Integer.valueOf(2),
					"电信");
		}
		if (localTreeMap.isEmpty())
			localTreeMap = null;
		return localTreeMap;
	}
	
	/**
	 * Parses the '#'-separated liandong_pay entries, each needing at least three ':' fields, into
	 * a list and returns the largest numeric id, or 0 when the value is empty or no id exceeds 0.
	 * Example: ids 5, 12 and 7 give 12.
	 */
	public final int getMaxLiandongId()
	{
	 int i = 0;
	 List<LiandongPayEntry> localList = new ArrayList<>();
	 String str = this.store.getString("liandong_pay", "");
	 if ((null != str) && (!"".equals(str)))
	 {
	    String[] arrayOfString = str.split("#");
	    for (String localEntry : arrayOfString)
	    {
	       String[] localFields = localEntry.split(":");
	       String localObject1 = localFields[0];
	       String localCode = localFields[1];
	       String localObject2 = localFields[2];
	       
	       LiandongPayEntry localLiandongPayEntry =new LiandongPayEntry();
	       localLiandongPayEntry.name = localObject1;
	       localLiandongPayEntry.code = localCode;
	       localLiandongPayEntry.id = localObject2;
	       localList.add(localLiandongPayEntry);
	    }
	 }
	 if (!localList.isEmpty())
	 {
	    for (LiandongPayEntry localObject : localList)
	    {
	       int k = Integer.parseInt(localObject.id);
	       if (k <= i)
	          k = i;
	       i = k;
	    }
	 }
	 return i;
	}
	
	/**
	 * Inner, not static, class, so each instance is tied to the helper that created it. Fields
	 * hold the split text unconverted, and id is compared as a string in getCarrierChannel.
	 */
	public final class HuajianPayEntry
	{
		public String name;
		public String code;
		public String id;
		public String extra;
	}

	/**
	 * Same shape as HuajianPayEntry without extra; only getMaxLiandongId fills it.
	 */
	public final class LiandongPayEntry
	{	
		public String name;
		public String code;
		public String id;
	}

	/**
	 * Holder for the four ali_* values that getAliPayConfig fills.
	 */
	public final class AliPayConfig
	{
		public String partner;
		public String seller;
		public String rsaPrivate;
		public String alipayPublic;
	}

}
