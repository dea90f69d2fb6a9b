/*
 * Turns each typed protocol request into one background HTTP call and returns the parsed result
 * through a ResponseCallback. Each sendRequest overload stamps a serial number, and usually the
 * manager's token id. It pairs the request with an empty result object of the matching type and a
 * service name, then starts an AsyncRequestTask. The PassportTmpKeyRequest overload is the
 * exception: it starts no task when the token id is empty. The task checks connectivity on the UI
 * thread, then signs and sends the serialized request on a worker thread and parses and verifies
 * the reply. Back on the UI thread it either calls the callback directly or shows a dialog whose
 * button does. The serial counter, the singleton and its key-store fields are shared by all tasks.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import android.app.Activity;
import android.os.AsyncTask;

import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.protocol.request.AccountLoginRequest;
import com.fentenix.pay.mobile.protocol.request.AccountQueryRequest;
import com.fentenix.pay.mobile.protocol.request.HanxinPayParams;
import com.fentenix.pay.mobile.protocol.request.AccountTokenRequest;
import com.fentenix.pay.mobile.protocol.request.BaseRequest;
import com.fentenix.pay.mobile.protocol.request.PricingRequest;
import com.fentenix.pay.mobile.protocol.request.SmsPayRequest;
import com.fentenix.pay.mobile.protocol.request.PassportQueryRequest;
import com.fentenix.pay.mobile.protocol.request.PassportRequest;
import com.fentenix.pay.mobile.protocol.request.PassportTmpKeyRequest;
import com.fentenix.pay.mobile.protocol.request.PassportTokenRequest;
import com.fentenix.pay.mobile.protocol.request.PassportUpdateRequest;
import com.fentenix.pay.mobile.protocol.request.PayMessage;
import com.fentenix.pay.mobile.protocol.request.PayOrder;
import com.fentenix.pay.mobile.protocol.request.PayRequest;
import com.fentenix.pay.mobile.protocol.request.TmpKeyRequest;
import com.fentenix.pay.mobile.protocol.response.AccountLoginResult;
import com.fentenix.pay.mobile.protocol.response.AccountQueryResult;
import com.fentenix.pay.mobile.protocol.response.HanxinPayResult;
import com.fentenix.pay.mobile.protocol.response.AccountTokenResult;
import com.fentenix.pay.mobile.protocol.response.PayQueryResult;
import com.fentenix.pay.mobile.protocol.response.PricingResponse;
import com.fentenix.pay.mobile.protocol.response.PayTransIdResult;
import com.fentenix.pay.mobile.protocol.response.PassportQueryResult;
import com.fentenix.pay.mobile.protocol.response.PayInitResult;
import com.fentenix.pay.mobile.protocol.response.PassportTmpKeyResult;
import com.fentenix.pay.mobile.protocol.response.PassportTokenResult;
import com.fentenix.pay.mobile.protocol.response.PassportUpdateResult;
import com.fentenix.pay.mobile.protocol.response.PayTokenResult;
import com.fentenix.pay.mobile.protocol.response.PayResult;
import com.fentenix.pay.mobile.protocol.response.TmpKeyResult;
import com.fentenix.pay.mobile.iapppaysecservice.callback.ResponseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.http.HttpClient;
import com.fentenix.pay.mobile.iapppaysecservice.http.HttpResponse;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PayStore;

import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 支付请求分发器
 */
public final class PayRequestDispatcher {

	/**
	 * 全局自增的请求流水号
	 */
	private static AtomicInteger requestIdCounter = new AtomicInteger(1);

	/**
	 * 请求分发器单例实例
	 */
	static private PayRequestDispatcher INSTANCE = new PayRequestDispatcher();

	/**
	 * INSTANCE is created when the class loads, so the lock only serializes callers; they all
	 * share one counter and one pair of key-store fields.
	 */
	public synchronized static PayRequestDispatcher getInstance() {
		return INSTANCE;
	}

	/**
	 * 会话密钥文件
	 */
	private PreferenceStore sessionKeyFile = null;

	/**
	 * 临时密钥文件
	 */
	private PreferenceStore tmpKeyFile = null;

	/**
	 * Private, so INSTANCE is the only dispatcher.
	 */
	private PayRequestDispatcher() {
	}

	/**
	 * Serial numbers cycle through 1 to 10000: if the counter holds 10001 it is reset to 1, this
	 * call returns 1 and leaves 2. The static lock keeps the range check and the increment
	 * together for callers of this method, and a counter at zero or below is also reset.
	 */
	private synchronized static int nextSerialNo() {
		// 超出范围时重置为1
		if (requestIdCounter.get() > 10000 || requestIdCounter.get() <= 0) {
			requestIdCounter.set(1);
		}

		return requestIdCounter.getAndIncrement();
	}

	/**
	 * 发送PassportRequest请求<br>
	 * 注意：请求在后台异步执行
	 * 
	 * @param request
	 *            请求对象
	 * @param deliveryCallback
	 *            请求结果回调
	 */
	public final void sendRequest(Activity activity, PayManager manager,
			PassportRequest request, ResponseCallback deliveryCallback) {
		// 首先生成请求流水号
		request.setSerialNo(nextSerialNo());

		// Unlike most overloads, no token id is set here, and the reply is parsed into a
		// PayInitResult.
		RequestContext context = new RequestContext(activity, manager,
				"passport", request, new PayInitResult(),
				deliveryCallback);
		new AsyncRequestTask(context).execute();
	}

	/**
	 * 发送PassportTokenRequest请求<br>
	 * 注意：请求在后台异步执行
	 * 
	 * @param request
	 *            请求对象
	 * @param deliveryCallback
	 *            请求结果回调
	 */
	public final void sendRequest(Activity activity, PayManager manager,
			PassportTokenRequest request, ResponseCallback deliveryCallback) {
		// 首先生成请求流水号
		request.setTokenId(manager.TOKEN_ID);
		request.setSerialNo(nextSerialNo());

		RequestContext context = new RequestContext(activity, manager,
				"passport", request,
				new PassportTokenResult(), deliveryCallback);

		new AsyncRequestTask(context).execute();
	}

	/**
	 * 发送PassportTmpKeyRequest请求，tokenId为空时不发送<br>
	 * 注意：请求在后台异步执行
	 * 
	 * @param request
	 *            请求对象
	 * @param deliveryCallback
	 *            请求结果回调
	 */
	public final void sendRequest(Activity activity, PayManager manager,
			PassportTmpKeyRequest request, ResponseCallback deliveryCallback) {
		// 首先初始化临时密钥文件
		tmpKeyFile = new PreferenceStore(activity, "pay_tmpkeyfile");
		request.serialNo = nextSerialNo();
		request.tokenId = manager.TOKEN_ID;

		// With a null or empty token no task is started and the callback is never called, although
		// a serial number has already been used.
		if (request.tokenId != null && !"".equals(request.tokenId)) {
			RequestContext requestcontext = new RequestContext(activity,
					manager, "passport", request,
					new PassportTmpKeyResult(), deliveryCallback);

			new AsyncRequestTask(requestcontext).execute();
		}
	}

	/**
	 * 发送PayOrder请求<br>
	 * 注意：请求在后台异步执行
	 * 
	 * @param request
	 *            请求对象
	 * @param deliveryCallback
	 *            请求结果回调
	 */
	public final void sendRequest(Activity activity, PayManager manager,
			PayOrder request, ResponseCallback deliveryCallback) {
		// 首先生成请求流水号
		request.setTokenId(manager.TOKEN_ID);
		request.setSerialNo(nextSerialNo());

		// PayOrder goes to "account" with the base PayResult type as its result.
		RequestContext context = new RequestContext(activity, manager,
				"account", request, new PayResult(),
				deliveryCallback);
		new AsyncRequestTask(context).execute();
	}

	/**
	 * 发送HanxinPayParams请求<br>
	 * 注意：请求在后台异步执行
	 * 
	 * @param request
	 *            请求对象
	 * @param deliveryCallback
	 *            请求结果回调
	 */
	public final void sendRequest(Activity activity, PayManager manager,
			HanxinPayParams request, ResponseCallback deliveryCallback) {
		String tokenId = manager.TOKEN_ID;

		// 首先生成请求流水号
		request.setTokenId(tokenId);
		request.setSerialNo(nextSerialNo());

		RequestContext context = new RequestContext(activity, manager,
				"account", request, new HanxinPayResult(),
				deliveryCallback);

		new AsyncRequestTask(context).execute();
	}

	/**
	 * 发送TmpKeyRequest请求<br>
	 * 注意：请求在后台异步执行
	 * 
	 * @param request
	 *            请求对象
	 * @param deliveryCallback
	 *            请求结果回调
	 */
	public final void sendRequest(Activity activity, PayManager manager,
			TmpKeyRequest request, ResponseCallback deliveryCallback) {
		// 首先初始化临时密钥文件
		tmpKeyFile = new PreferenceStore(activity, "pay_tmpkeyfile");
		// No token id is set; when a request carries command 769, doInBackground signs it with the
		// request's own key field instead of the random key.
		request.setSerialNo(nextSerialNo());

		RequestContext requestcontext = new RequestContext(activity, manager,
				"passport", request, new TmpKeyResult(),
				deliveryCallback);

		new AsyncRequestTask(requestcontext).execute();
	}

	/**
	 * 发送AccountTokenRequest请求<br>
	 * 注意：请求在后台异步执行
	 * 
	 * @param request
	 *            请求对象
	 * @param deliveryCallback
	 *            请求结果回调
	 */
	public final void sendRequest(Activity activity, PayManager manager,
			AccountTokenRequest request, ResponseCallback deliveryCallback) {
		// 首先生成请求流水号
		request.setTokenId(manager.TOKEN_ID);
		request.setSerialNo(nextSerialNo());

		RequestContext context = new RequestContext(activity, manager,
				"account", request,
				new AccountTokenResult(), deliveryCallback);
		new AsyncRequestTask(context).execute();
	}

	/**
	 * 发送PricingRequest请求<br>
	 * 注意：请求在后台异步执行
	 * 
	 * @param request
	 *            请求对象
	 * @param deliveryCallback
	 *            请求结果回调
	 */
	public final void sendRequest(Activity activity, PayManager manager,
			PricingRequest request, ResponseCallback deliveryCallback) {
		// 生成请求流水号
		request.setTokenId(manager.TOKEN_ID);
		request.setSerialNo(nextSerialNo());

		// The service name is passed unchanged to HttpClient.send; pricing, SMS payment and the
		// payment query all use "charge".
		RequestContext context = new RequestContext(activity, manager,
				"charge", request, new PricingResponse(),
				deliveryCallback);
		new AsyncRequestTask(context).execute();
	}

	/**
	 * 发送SmsPayRequest请求<br>
	 * 注意：请求在后台异步执行
	 * 
	 * @param request
	 *            请求对象
	 * @param deliveryCallback
	 *            请求结果回调
	 */
	public final void sendRequest(Activity activity, PayManager manager,
			SmsPayRequest request, ResponseCallback deliveryCallback) {
		// 生成请求流水号
		request.setTokenId(manager.TOKEN_ID);
		request.setSerialNo(nextSerialNo());

		RequestContext context = new RequestContext(activity, manager,
				"charge", request, new PayTransIdResult(),
				deliveryCallback);

		new AsyncRequestTask(context).execute();
	}

	/**
	 * 发送充值查询请求，可指定延迟时间<br>
	 * 注意：请求在后台异步执行
	 * 
	 * @param request
	 *            请求对象
	 * @param deliveryCallback
	 *            请求结果回调
	 * @param delayMillis
	 *            发送前的延迟毫秒数
	 */
	public final void sendRequest(Activity activity, PayManager manager,
			PayMessage request, ResponseCallback deliveryCallback,
			int delayMillis) {
		request.setTokenId(manager.TOKEN_ID);
		request.setSerialNo(nextSerialNo());

		RequestContext context = new RequestContext(activity, manager,
				"charge", request, new PayQueryResult(),
				deliveryCallback);

		// 设置本次请求的延迟时间
		context.delayMillis = delayMillis;
		// Only this overload sets a delay; doInBackground sleeps for it on the worker thread, so
		// the UI thread is not held.
		new AsyncRequestTask(context).execute();
	}

	/**
	 * 发送AccountLoginRequest请求<br>
	 * 注意：请求在后台异步执行
	 * 
	 * @param request
	 *            请求对象
	 * @param deliveryCallback
	 *            请求结果回调
	 */
	public final void sendRequest(Activity activity, PayManager manager,
			AccountLoginRequest request, ResponseCallback deliveryCallback) {
		request.setTokenId(manager.TOKEN_ID);
		request.setSerialNo(nextSerialNo());

		RequestContext context = new RequestContext(activity, manager,
				"account", request, new AccountLoginResult(),
				deliveryCallback);

		new AsyncRequestTask(context).execute();
	}

	/**
	 * 发送AccountQueryRequest请求
	 * 
	 * @param request
	 *            请求对象
	 * @param deliveryCallback
	 *            请求结果回调
	 */
	public final void sendRequest(Activity activity, PayManager manager,
			AccountQueryRequest request, ResponseCallback deliveryCallback) {
		request.setTokenId(manager.TOKEN_ID);
		request.setSerialNo(nextSerialNo());

		RequestContext context = new RequestContext(activity, manager,
				"account", request, new AccountQueryResult(),
				deliveryCallback);

		new AsyncRequestTask(context).execute();
	}

	/**
	 * 发送PassportQueryRequest请求<br>
	 * 注意：请求在后台异步执行
	 * 
	 * @param request
	 *            请求对象
	 * @param deliveryCallback
	 *            请求结果回调
	 */
	public final void sendRequest(Activity activity, PayManager manager,
			PassportQueryRequest request, ResponseCallback deliveryCallback) {
		// 首先生成请求流水号
		request.setTokenId(manager.TOKEN_ID);
		request.setSerialNo(nextSerialNo());

		RequestContext context = new RequestContext(activity, manager,
				"passport", request, new PassportQueryResult(),
				deliveryCallback);

		new AsyncRequestTask(context).execute();
	}

	/**
	 * 发送PassportUpdateRequest请求<br>
	 * 注意：请求在后台异步执行
	 * 
	 * @param request
	 *            请求对象
	 * @param deliveryCallback
	 *            请求结果回调
	 */
	public final void sendRequest(Activity activity, PayManager manager,
			PassportUpdateRequest request, ResponseCallback deliveryCallback) {
		// 首先生成请求流水号
		request.setTokenId(manager.TOKEN_ID);
		request.setSerialNo(nextSerialNo());

		RequestContext context = new RequestContext(activity, manager,
				"passport", request,
				new PassportUpdateResult(), deliveryCallback);

		new AsyncRequestTask(context).execute();
	}

	/**
	 * 发送PayRequest请求<br>
	 * 注意：请求在后台异步执行
	 * 
	 * @param request
	 *            请求对象
	 * @param deliveryCallback
	 *            请求结果回调
	 */
	public final void sendRequest(Activity activity, PayManager manager,
			PayRequest request, ResponseCallback deliveryCallback) {
		// 首先生成请求流水号
		request.setTokenId(manager.TOKEN_ID);
		request.setSerialNo(nextSerialNo());

		RequestContext context = new RequestContext(activity, manager,
				"account", request, new PayTokenResult(),
				deliveryCallback);

		new AsyncRequestTask(context).execute();
	}

	// ------------Inner Class-------------------//

	static final class RequestContext {

		/**
		 * Milliseconds to wait before sending; zero or a negative value means no wait.
		 */
		public int delayMillis = 0;
		public Activity activity;

		public String serviceType;
		/**
		 * Held as BaseRequest; doInBackground reads commandId and serialize(), and casts it to
		 * TmpKeyRequest for command 769.
		 */
		public BaseRequest request;
		/**
		 * Starts as an empty result of the type matching the request and is filled by parse. It is
		 * replaced by a plain PayResult holding -1, -2 or 996 on failure, so only replies that
		 * keep their own retCode keep the subtype.
		 */
		public PayResult response;
		/**
		 * If null, onPostExecute neither calls it nor shows a dialog.
		 */
		public ResponseCallback callback;
		public PayManager manager;

		public RequestContext(Activity activity, PayManager manager,
				String serviceType, BaseRequest request, PayResult response,
				ResponseCallback callback) {
			this.activity = activity;
			this.serviceType = serviceType;
			this.request = request;
			this.response = response;
			this.callback = callback;
			this.manager = manager;
		}
	}

	/**
	 * Non-static so it can reach the dispatcher's key-store fields; one instance is made per
	 * request, since an AsyncTask executes only once.
	 */
	final class AsyncRequestTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Set on the UI thread in onPreExecute and read by the two later steps; when false both
		 * skip their work and the no-network dialog becomes the only path to the callback.
		 */
		private boolean networkConnected = false; // 网络连接标志
		/**
		 * Package-visible so both dialog button handlers can read the callback and the final
		 * response.
		 */
		RequestContext params; // 请求上下文

		/**
		 * Each new task replaces the dispatcher's shared tmpKeyFile, so the field holds whichever
		 * store the latest task created.
		 */
		public AsyncRequestTask(RequestContext context) {
			this.params = context;
			// 初始化临时密钥文件
			tmpKeyFile = new PreferenceStore(context.activity, "pay_tmpkeyfile");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			networkConnected = DimensionUtils
					.isNetworkAvailable(params.activity); // 判断网络连接
			if (!networkConnected) { // 如果网络连接不存在
				// With no network, delivery is deferred to the dialog's confirm button, which
				// reports retCode -2; cancel is disabled on this dialog.
				SingleButtonDialog dialog = new SingleButtonDialog(params.activity);
				ResourceLookup.getInstance(params.activity);
				dialog.setMessage(
						ResourceLookup.getString("pay_network_unconnent", new Object[0]))
						.disableCancel()
						.setOnSureClickListener(new NetworkUnavailableAction(this)).show();
				// Returning leaves networkConnected false; the task still runs its background and
				// post steps, but both do nothing.
				return;
			}
		}

		@Override
		protected Void doInBackground(Void... args) {
			if (networkConnected) { // 如果网络连接正常
				// 延迟指定时间后发送请求
				if (params.delayMillis > 0) {
					try {
						// An interruption ends the wait early and is ignored; the request is still
						// sent.
						Thread.sleep(params.delayMillis);
					} catch (Exception e) {

					}

				}
				try {
					HttpClient http = new HttpClient(params.activity);
					String plainText = null;
					try {
						// A serialization failure is only logged; plainText stays null and is
						// still passed to the signer and to send.
						plainText = params.request.serialize();
					} catch (Exception e) {
						LogUtils.error("YeepayManager", "doInBackground()",
								e.toString());
					}

					LogUtils.error("YeepayManager", "doInBackground()",
							"request CommandID = "
									+ params.request.commandId
									+ "  and this is response CommandID = "
									+ params.response.getCommandId());
					HttpResponse response = null;
					try {
						Hashtable<String, String> headers = new Hashtable<String, String>();

						String bodysign = null;
						// The Body-Sign header is built one of three ways, chosen by the request's
						// command id.
						if (1 == params.request.commandId) {
							// 会话密钥请求：明文摘要用会话密钥和向量加密后作为签名
							String digest = DesProxy.digest(plainText);
							if (sessionKeyFile == null) {
								sessionKeyFile = new PreferenceStore(
										params.activity);
							}

							// Command 1: the digest of the plain text is encrypted with the
							// session key and IV held by PayStore.
							bodysign = DesProxy.encryptWithIv(digest,
									PayStore.getInstance().getSessionKey(),
									PayStore.getInstance().getSessionIv());

						} else if (769 == params.request.commandId) {
							// 临时密钥请求：明文摘要用请求中的密钥加密后作为签名
							TmpKeyRequest tmpRequest = ((TmpKeyRequest) params.request);
							// Command 769: the cast expects a TmpKeyRequest; any other type throws
							// ClassCastException, which is caught below, leaves response null and
							// ends as retCode -1.
							bodysign = DesProxy.encryptWithKey(
									DesProxy.digest(plainText), tmpRequest.key);
						} else {
							// All other commands: the digest covers the plain text wrapped on both
							// sides by the manager's RANDOM_KEY, so key K and text T give digest(K
							// + T + K).
							if (tmpKeyFile == null) {
								tmpKeyFile = new PreferenceStore(
										params.activity, "pay_tmpkeyfile");
							}

							// 明文前后加上随机密钥后计算签名
							bodysign = DesProxy.digest(params.manager.RANDOM_KEY
									+ plainText + params.manager.RANDOM_KEY);
						}
						headers.put("Body-Sign", bodysign);
						// Any exception while signing or sending is logged and leaves response
						// null, which is reported below as retCode -1.
						response = http.send(params.serviceType, plainText,
								headers, params.request.commandId);
					} catch (Exception e) {
						LogUtils.error("YeepayManager", "doInBackground()",
								e.toString());
					}

					if (null != response) { // 如果请求后获取的应答有效
						String encodedText = response.getBody();
						LogUtils.error("YeepayManager", "doInBackground()",
								"respones CommandID = "
										+ params.response.getCommandId()
										+ "  and this is request CommandID = "
										+ params.request.commandId);

						// 解析应答的各个字段值
						params.response.parse(encodedText);
						// parse fills the prepared result from the raw body; its command id is
						// then copied onto the HTTP response before verifySign runs on it.
						response.setCommandId(params.response.getCommandId());

						// 除以下命令外，成功的应答都需要验签
						if (33793 != params.response.getCommandId()
								&& 33794 != params.response.getCommandId()
								&& 32785 != params.response.getCommandId()
								&& 0 == params.response.getRetCode()) {

							// Only a reply with retCode 0 whose command id is not 33793, 33794 or
							// 32785 is verified; for command 32787 the raw body is first kept as
							// the message.
							if (32787 == params.response.getCommandId()) {
								params.response.setMessage(encodedText);
							}

							String verifyKey = params.manager.RANDOM_KEY;
							// The reply is checked with the same RANDOM_KEY that signs the generic
							// requests.
							if (!response.verifySign(verifyKey)) {
								// A bad signature discards the parsed result, so the callback side
								// sees a plain PayResult with retCode 996 and no reply fields.
								params.response = new PayResult();
								params.response.setRetCode(996);
							}
						}
					} else {
						LogUtils.error("YeepayManager", "doInBackground()",
								"no response!!");

						// No reply becomes retCode -1, which onPostExecute shows as a connection
						// failure.
						params.response = new PayResult();
						params.response.setRetCode(-1);
					}

				} catch (Exception e) {
					// Any other exception, for example from parse or from building the HttpClient,
					// also becomes retCode -1.
					params.response = new PayResult();
					params.response.setRetCode(-1);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void arg0) {
			super.onPostExecute(arg0);
			// Runs on the UI thread; with no network nothing happens here, because the no-network
			// dialog handles delivery.
			if (networkConnected) { // 如果网络连接正常
				if (null != params) {
					if (params.callback != null) { // 根据返回码来判断是否做用户提示
						int retCode = params.response.getRetCode();
						// Success goes straight to the callback with no dialog.
						if (retCode == 0) {
							params.callback.onResult(params.response);
						}else {
							LogUtils.error("YeepayManager", "onPostExecute()", "retCode = " + retCode);
							// These codes, including retCode 1, go to the callback without a
							// dialog, so the caller handles them itself.
							switch(retCode) {
								// 这些返回码直接交给回调处理，不弹出提示
								case 309:
								case 1:
								case 108:
								case 115:
								case 116:
								case 15:
								case 4:
									params.callback.onResult(params.response);
								break;
								default:
									// params.activity is declared as an Activity, so this is false
									// only when it is null; in that case no dialog is shown and
									// the callback is not called.
									if (params.activity instanceof Activity) {

										String message = null;
										// -1 (no reply or an exception) and 996 (bad signature)
										// get fixed texts; other codes show the server's message
										// when it is non-empty, or a generic failure text.
										if (-1 == params.response
												.getRetCode()) { // 无应答
											message = "网络连接失败，请稍后重试...";
										} else if (996 == params.response
												.getRetCode()) { // 应答包签名异常
											message = "应答包签名异常，请稍后重试...";
										} else {
											LogUtils.error("YeepayManager",
													"onPostExecute()",
													"return code = "
															+ params.response
																	.getRetCode());
											if ((params.response.getMessage() != null)
													&& (!"".equals(params.response
															.getMessage()))) {
												message = params.response
														.getMessage();
											} else {
												message = "网络连接失败，请稍后再试...";
											}
										}

										// A finishing activity gets no dialog, so the callback is
										// skipped for these codes; otherwise it is called when the
										// user taps the button.
										if (!params.activity.isFinishing()) {
											new SingleButtonDialog(params.activity).setMessage(
													message).disableCancel()
													.setOnSureClickListener(new ResponseDeliveryAction(this)).show();
										}
									}
							}
						}
					}
				}
			}
		}
	}
}
