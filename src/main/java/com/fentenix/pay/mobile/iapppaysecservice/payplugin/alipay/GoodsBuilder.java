package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import java.util.ArrayList;

/**
 * Collects the demo goods that AlixDemo lists.
 */
final class GoodsBuilder {
	ArrayList goods = new ArrayList();

	final class Goods {
		String title;
		String body;
		String price;
		int limit;
	}
}
