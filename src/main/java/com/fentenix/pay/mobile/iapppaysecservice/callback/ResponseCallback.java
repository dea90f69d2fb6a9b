/*
 * Single-method callback through which a sent request's result is delivered.
 */
package com.fentenix.pay.mobile.iapppaysecservice.callback;

import com.fentenix.pay.mobile.protocol.response.PayResult;

/**
 * 请求结果回调
 */
public interface ResponseCallback {

	void onResult(PayResult result);
}
