package com.fentenix.mpay.ifmgr;

/**
 * 支付结果回调：resultCode 1001 成功，1002 失败，1003 用户取消，-1 未初始化或重复调用
 */
public interface IPayResultCallback {

	void onPayResult(int resultCode, String signValue, String resultInfo);
}
