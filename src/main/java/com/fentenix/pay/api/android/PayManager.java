/*
 * Drives one in-app payment session on top of a host Activity. startpay reads the order parameters
 * from a map and first tries to satisfy the purchase from a locally cached pricing record; if that
 * fails, it starts a network pricing task whose callbacks go on to build the pay window with
 * showPayView. paySucc and payFail end the session through finished, while queryPayResult either
 * calls finished or starts timed result polling through queryHandler. finished closes the Activity
 * and hands a result code to the caller's IPayResultCallback: 1001 for success and 1002 for
 * failure or cancel. One shared instance from getInstance keeps all session state in fields, so
 * startpay must run before any method that uses mActivity, mHelper or tmpKeyHelper.
 */
package com.fentenix.pay.api.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.pay.api.android.statistics.AppInfo;
import com.fentenix.pay.mobile.iapppaysecservice.PaySdk;
import com.fentenix.pay.mobile.iapppaysecservice.PayInitializer;
import com.fentenix.pay.mobile.iapppaysecservice.callback.ResponseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.pages.PayStep;
import com.fentenix.pay.mobile.iapppaysecservice.pages.node.ViewNode;
import com.fentenix.pay.mobile.iapppaysecservice.pages.handler.PayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.pages.main.BasePageController;
import com.fentenix.pay.mobile.iapppaysecservice.pages.main.MainPayPage;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.upomp.UpompPayResponse;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.a.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.a.ShapeDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestDispatcher;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SingleButtonDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SdkDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.TwoButtonDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceCache;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PayFailInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.protocol.request.PayRequest;
import com.fentenix.pay.mobile.protocol.request.PricingRequest;
import com.fentenix.pay.mobile.protocol.request.PayMessage;
import com.fentenix.pay.mobile.protocol.response.PricingResponse;
import com.fentenix.pay.mobile.protocol.schema.FeeInfoSchema;
import com.fentenix.pay.mobile.protocol.schema.PayType;
import com.fentenix.pay.stats.EventReporter;
import com.fentenix.pay.stats.TransactionInfo;
import com.fentenix.pay.stats.TransactionReporter;
import com.unionpay.upomp.bypay.util.UPOMP;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class PayManager{
    /**
     * Created lazily by getInstance and reused for every later session, so fields that startpay
     * does not reset keep their values from the previous payment.
     */
    private static PayManager instance = null;
    /**
     * Set by queryPayResult only when it receives failure info.
     */
    Date startDate;
    Date queryDate;
    /**
     * Created by startpay only when no usable local cache exists and the network is up; onDestroy
     * cancels it when it is non-null.
     */
    private PayInitializer startTask;
    /**
     * Assigned in startpay; onDestroy treats null as "no session started" and reports nothing.
     */
    public Activity mActivity;
    public ImageView payLogoView;
    public View payBottomLy; 
    public MainPayPage mainTab;
    public BasePageController mBaseTab;
    /**
     * Stays -1 until showPayView sets it to 0; onKeyDown only routes the back key to mainTab while
     * it is 0.
     */
    public int tabIndex = -1;
    ViewGroup tabLayout;
    ViewGroup rootView;
    View titleLayout;
    TextView titleView;
 
    /**
     * startpay resets this flag and the next two strings at the start of each session; RANDOM_KEY
     * is the key remotePricing uses to encrypt the IMSI.
     */
    public boolean IFACTIVE = false;
    public String LOGINNAME = "";
    public String RANDOM_KEY = "";
    /**
     * Cleared by onDestroy whenever a pricing task existed.
     */
    public String TOKEN_ID = "";
  
    /**
     * Holds the result of checkLocalPricing; onDestroy uses it to choose between reporting local
     * pricing and reporting remote pricing.
     */
    private boolean cacheValid;

    /**
     * Read from field 1 of the fee cache record; it is shown in the tip for types 6 and 100 and
     * must stay above zero for those types to be served locally.
     */
    int remainingCount;
    /**
     * Both polling limits are set in queryPayResult from the "query_max_times" preference, which
     * defaults to 3.
     */
    int remainingQueryTimes;
    int maxQueryTimes;
    /**
     * Taken from the JSON in the "app_flag" file; it forms part of the digest that onDestroy
     * builds as transKey.
     */
    private String appUseSeq;
    private String transKey;
    /**
     * Counts local cache uses (field 3 of the record). It is compared with the "MaxLocCheck" limit
     * and also sent with every remote pricing request.
     */
    private int localCheckCount = 0;
    
    /**
     * Required order number; finished joins it with the result code before encrypting.
     */
    private String exOrderNo;
    /**
     * Written by finished; onDestroy reports only 1001 as a successful payment.
     */
    private int resultCode;
    
    public String mAppID;
    public int mWaresID;
    public int Quantity;
    public int price;
    public String signValue;
    public String cpPrivateInfo;
    private String notifyUrl;
    public PreferenceStore mHelper;
    /**
     * The base amount filtratePayType uses when the fee schema's fee type is 0.
     */
    public int mFinalPrice;
    public int mPayType;
    /**
     * Preference file "pay_tmpkeyfile", which holds the two keys finished needs to encrypt its
     * result.
     */
    PreferenceStore tmpKeyHelper;
    public int chargeAmount; 
    /**
     * Expected to be 14 digits, date then time; onCreateDialog splits it at positions 8, 10 and 12
     * for display.
     */
    String pricingDateTime; 
    public PricingResponse mPricingMessageResponse;
    public FeeInfoSchema mFeeinfoSchema;
    
    /**
     * Field 0 of the fee cache record. It selects the acceptance rule in checkLocalPricing and the
     * tip text in onCreateDialog.
     */
    int pricingType;
    public boolean isSupportAccount = true;
    public String acid = "";
    public ArrayList payTypeList = new ArrayList();
    /**
     * Filled only by getRegFeeType.
     */
    private ArrayList regFeeTypes = new ArrayList();
    private String networkFlag;
    /**
     * Replaced with a new SdkDialog each time onCreateDialog runs.
     */
    SdkDialog progressDialog;
    public IPayResultCallback mIPayResultCallback;
    /**
     * Polling handler. queryPayResult gives it a query message, a listener and a period, then
     * starts it with message 2.
     */
    PayHandler queryHandler = new PayMessageHandler(this);
   
    /**
     * Cleared only through clearFirstPricing.
     */
    boolean firstPricing = true;

	/**
	 * Clears the values read from a cache record, so a missing or malformed record cannot leave
	 * stale counts behind for the tip dialog or the next pricing request.
	 */
	final void resetCache(){
        remainingCount = 0;
        pricingDateTime = "";
        localCheckCount = 0;
    }

    // Builds the payment window and opens the main pay page.
    static void showPayView(PayManager manager) {
        Activity activity = manager.mActivity;
        RelativeLayout rootLayout = new RelativeLayout(activity);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // ARGB colour with alpha cc, which dims the underlying screen to about 80% black around
        // the white card.
        rootLayout.setBackgroundColor(Color.parseColor("#cc000000"));
        RelativeLayout contentLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // A 10dp inset on every side keeps the dimmed backdrop visible around the rounded card.
        int margin = DimensionUtils.dpToPx(activity, 10);
        contentParams.setMargins(margin, margin, margin, margin);
        contentLayout.setLayoutParams(contentParams);
        GradientDrawable contentBg = new GradientDrawable();
        contentBg.setShape(GradientDrawable.RECTANGLE);
        contentBg.setCornerRadius(DimensionUtils.dpToPx(activity, 7));
        contentBg.setColor(Color.parseColor("#ffffff"));
        contentLayout.setBackgroundDrawable(contentBg);
        rootLayout.addView(contentLayout);
        RelativeLayout titleBar = new RelativeLayout(activity);
        ResourceLookup.getInstance(activity);
        // Ids come from ResourceLookup so that the RelativeLayout rules below can refer to sibling
        // views by id.
        titleBar.setId(ResourceLookup.getId("main_title_ly"));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(activity, 48));
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        titleBar.setLayoutParams(titleParams);
        titleBar.setBackgroundDrawable(ResourceLookup.getInstance(activity).getDrawable("pay_title_bg"));
        titleBar.setClickable(true);
        contentLayout.addView(titleBar);
        ImageView logoView = new ImageView(activity);
        ResourceLookup.getInstance(activity);
        logoView.setId(ResourceLookup.getId("pay_logo"));
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(activity, 132),
                DimensionUtils.dpToPx(activity, 30));
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        logoParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        logoParams.setMargins(DimensionUtils.dpToPx(activity, 5), 0, 0, 0);
        logoView.setLayoutParams(logoParams);
        logoView.setImageDrawable(ResourceLookup.getInstance(activity).getDrawable("pay_logo"));
        titleBar.addView(logoView);
        TextView titleText = new TextView(activity);
        ResourceLookup.getInstance(activity);
        titleText.setId(ResourceLookup.getId("main_title"));
        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        titleTextParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleTextParams.setMargins(0, 0, DimensionUtils.dpToPx(activity, 10), 0);
        titleText.setLayoutParams(titleTextParams);
        titleText.setTextSize(20.0F);
        titleText.setTextColor(Color.parseColor("#ffffff"));
        titleBar.addView(titleText);
        LinearLayout tabContainer = new LinearLayout(activity);
        ResourceLookup.getInstance(activity);
        tabContainer.setId(ResourceLookup.getId("tab_1"));
        RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ResourceLookup.getInstance(activity);
        // Refers to the menu's id before the menu view is created. This works because
        // RelativeLayout resolves rule ids at layout time, but the id must match the one set on
        // menuLayout further down.
        tabParams.addRule(RelativeLayout.ABOVE, ResourceLookup.getId("pay_menu_ly"));
        ResourceLookup.getInstance(activity);
        tabParams.addRule(RelativeLayout.BELOW, ResourceLookup.getId("main_title_ly"));
        tabContainer.setLayoutParams(tabParams);
        tabContainer.setBackgroundColor(Color.parseColor("#f9f9f9"));
        tabContainer.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(tabContainer);
        FrameLayout menuLayout = new FrameLayout(activity);
        ResourceLookup.getInstance(activity);
        menuLayout.setId(ResourceLookup.getId("pay_menu_ly"));
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        menuLayout.setLayoutParams(menuParams);
        contentLayout.addView(menuLayout);
        View bottomView = new View(activity);
        ResourceLookup.getInstance(activity);
        bottomView.setId(ResourceLookup.getId("pay_bottom_ly"));
        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(activity, 10));
        bottomParams.setMargins(1, 1, 1, 1);
        bottomView.setLayoutParams(bottomParams);
        GradientDrawable bottomBg = new GradientDrawable();
        bottomBg.setShape(GradientDrawable.RECTANGLE);
        float radius = DimensionUtils.dpToPx(activity, 7);
        // The radii array holds x,y pairs for the top-left, top-right, bottom-right and
        // bottom-left corners; the zeros keep the top square, and the 7dp values round the bottom
        // to match the card corners.
        bottomBg.setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, radius, radius, radius, radius});
        bottomBg.setColor(Color.parseColor("#f9f9f9"));
        bottomView.setBackgroundDrawable(bottomBg);
        menuLayout.addView(bottomView);
        manager.rootView = rootLayout;
        // Replaces the whole Activity content. The lookups that follow only find the views if
        // ResourceUtils resolves the same names to the ids assigned above; otherwise findViewById
        // returns null.
        manager.mActivity.setContentView(manager.rootView);
        manager.payLogoView = (ImageView) manager.rootView.findViewById(ResourceUtils.getId("pay_logo"));
        manager.titleLayout = (ViewGroup) manager.rootView.findViewById(ResourceUtils.getId("main_title_ly"));
        manager.tabLayout = (ViewGroup) manager.rootView.findViewById(ResourceUtils.getId("tab_1"));
        manager.payLogoView.setImageDrawable(ResourceLookup.getInstance(manager.mActivity).getDrawable("pay_logo"));
        manager.mainTab = new MainPayPage(manager.mActivity, manager.tabLayout);
        manager.titleView = (TextView) manager.rootView.findViewById(ResourceUtils.getIdentifier(manager.mActivity,
                "id", "main_title"));
        manager.payBottomLy = manager.rootView.findViewById(ResourceUtils.getIdentifier(manager.mActivity,
                "id", "pay_bottom_ly"));
        manager.tabLayout.setVisibility(View.GONE);
        manager.tabLayout.setVisibility(View.VISIBLE);
        // Setting 0 here is what enables back-key handling in onKeyDown.
        manager.tabIndex = 0;
        manager.mainTab.showPage();
        // A long click on the title bar is passed to VersionLongClickListener with this manager.
        manager.titleLayout.setOnLongClickListener(new VersionLongClickListener(manager));
    }

    /**
     * Static entry that sends a result query through the shared dispatcher, passing the manager
     * and its Activity along and handing queryType through unchanged.
     */
    static void requestPayResult(PayManager manager, PayMessage request, ResponseCallback callback, int queryType) {
        PayRequestDispatcher.getInstance().sendRequest(manager.mActivity, manager, request, callback, queryType);
    }

    /**
     * Clears firstPricing and always returns false, so a caller can use it inside a condition.
     */
    static boolean clearFirstPricing(PayManager manager) {
        manager.firstPricing = false;
        return false;
    }
    
    // Uses the locally cached pricing result when it is still valid for this device.
    private boolean checkLocalPricing(){
        boolean localFee = false;
        String pricingCache = "";  
        try{
            // Any exception leaves the string empty, which takes the "not cached" branch and
            // returns false without touching the fee cache.
            pricingCache = DeviceCache.getInstance().getDeviceInfo();
        }
        catch(Exception e){}
        if("".equals(pricingCache)){
            localFee = false;
        }
        else  if(pricingCache == null){
           localFee = false;
        }
        else{
            // A two-field device record matches only when the phone has no IMSI and its IMEI
            // equals field 0. A three-field record needs a present IMSI, with the IMEI equal to
            // field 0 and the IMSI equal to field 1. Any other field count never matches.
            String[] fieldsCache = pricingCache.split("\\|");
            int cacheLen = fieldsCache.length;
            boolean sameDevice = false;
            if(cacheLen == 2){
                String oldIMSI = DimensionUtils.getImsi(mActivity);
                if(TextUtils.isEmpty(oldIMSI) && DimensionUtils.getImei(mActivity).equals(fieldsCache[0])){
                    sameDevice = true;
                }
            }
            else if(cacheLen == 3){
                boolean oldIMEI = !TextUtils.isEmpty(DimensionUtils.getImsi(mActivity)) && fieldsCache[0].equals(DimensionUtils.getImei(mActivity));
                sameDevice = oldIMEI && fieldsCache[1].equals(DimensionUtils.getImsi(mActivity));
            }
            
            // On a mismatch, only the device record is rebuilt for the current phone; the fee
            // cache check below still goes ahead.
            if(!sameDevice){
                 LogUtils.log("PayActivity", "localPricing()", "device dc changed...");
                 DeviceCache.getInstance().clear();
                 DeviceCache.getInstance().save(mActivity);
            }
            
            String clearCacheTag = mHelper.getString("local_cache_flag", "");
            // If the marker entry is missing, the whole preference store is wiped and the marker
            // is written. That session then always prices remotely.
            if(!"local_cache_flag".equals(clearCacheTag)){
                mHelper.clear();
                mHelper.saveValue("local_cache_flag", "local_cache_flag");
                return false;
            }
            
            // The key combines app id and ware id; for example, app "A1" with ware 7 gives "A1|7".
            String feeCacheKey = mAppID + "|" +mWaresID;
            String feeCacheInfo = mHelper.getString(feeCacheKey, "");
            if((feeCacheInfo == null) || "".equals(feeCacheInfo)){
                resetCache();
                return false;
            }
            // The record holds five "|"-separated fields: type, remaining count, pricing
            // date-time, local check count and a time stamp. A record with any other field count
            // is deleted.
            String[] feeCacheFields = feeCacheInfo.split("\\|");
            LogUtils.log("PayActivity", "localPricing()", "fee cache size = " + feeCacheFields.length);
           
            if(feeCacheFields == null || feeCacheFields.length != 5){
                mHelper.remove(feeCacheKey, true);
                resetCache(); 
                return false;
            }
            
            // Fields 0, 1 and 3 must be decimal integers for these parses to succeed.
            pricingType = Integer.parseInt(feeCacheFields[0]);
            remainingCount = Integer.parseInt(feeCacheFields[1]);
            pricingDateTime = feeCacheFields[2];
            localCheckCount = Integer.parseInt(feeCacheFields[3]);
            
            // Types 1, 3 and 4 compare the first 8 characters of field 4 with today as yyyyMMdd;
            // type 101 compares the whole field with the current hour string. Field 4 therefore
            // needs at least 8 characters.
            String pricingDate = feeCacheFields[4].substring(0 , 8);
            String curHour = feeCacheFields[4];
            
            // Default limit of 5 local uses; a stored "MaxLocCheck" value overrides it.
            String locCheckTimes = "5";
            try{
                locCheckTimes = mHelper.getString("MaxLocCheck", "5");
            }
            catch(Exception e){}
            
            // Types 0, 2, 7, 8 and unknown types are never served locally. Type 5 is accepted
            // without any check and without rewriting the record. The other types fall through to
            // the rewrite below only when their limits hold.
            switch (pricingType) {
            case 0:
            case 2:
            case 7:
            case 8:
                return false;
                
            case 1:
            case 3:
            case 4:
                Date nowDateTime = new Date();      
                DateFormat nowDay = new SimpleDateFormat("yyyyMMdd");
                String nowDate = nowDay.format(nowDateTime);
                if(localCheckCount >= Integer.parseInt(locCheckTimes) || !nowDate.equals(pricingDate)){
                    return false;
                }
                break;
                
            case 5:
                // When the "tip" preference is false, dialog 1001 shows the explanation. Otherwise
                // the session ends at once with success code 1001.
                if(!mHelper.getBoolean("tip")){
                	mActivity.showDialog(1001);
                }
                else{
                    finished(1001);
                }
                return true;
                
            case 6:
            case 100:
                // Example: with the record "6|3|dt|1|stamp" and a limit of 5, the remaining count
                // 3 is above 0 and 1 is below 5, so the record is accepted and rewritten as
                // "6|2|dt|2|stamp".
                if(remainingCount <= 0 || localCheckCount >= Integer.parseInt(locCheckTimes)){
                    return false;
                }
                break;
                
            case 101:
            	String hourStr = AmountFormatter.getCurrentHour();
            	if(localCheckCount >= Integer.parseInt(locCheckTimes) || !hourStr.equals(curHour)){
            		return false;
            	}
            	break;
            default:
                return false;
            }
            
            // The rewrite decrements the remaining count and increments the check count for every
            // accepted type, including types whose rule ignores the remaining count. The date-time
            // and stamp are kept unchanged.
            String feeCacheValue = pricingType + "|" + (remainingCount - 1) + "|" + pricingDateTime + "|" + (localCheckCount + 1) + "|" + curHour;
            mHelper.saveValue(feeCacheKey, feeCacheValue);
            if(!mHelper.getBoolean("tip")){
            	mActivity.showDialog(1001);
            }
            else{
                finished(1001);
            }
            localFee = true;
        }
        return localFee;
    }
    
    /**
     * Lazily creates the single shared manager on first call and returns that same object on every
     * call after it.
     */
    public static PayManager getInstance() {
        if (instance == null)
            instance = new PayManager();
        return instance;
    }
    
    /**
     * Takes the text between the first "<respCode>" and "</respCode>" tags of the plugin's result
     * string. "0000" gives 0, "0001" gives 99, and anything else, including an empty string or
     * missing tags, gives -1. For example, "<respCode>0001</respCode>" yields 99, which
     * onActivityResult treats as a user cancel.
     */
    public int HanXinCallBack() {
        LogUtils.log("PayActivity", "HanXinCallBack()", "start dealwith HanXin CallBack");
        UpompPayResponse hanXinPayResp = new UpompPayResponse();
        String upPayResp = UPOMP.getPayResult();
        String paySerMsg = null;

        if(TextUtils.isEmpty(upPayResp) || !upPayResp.contains("<respCode>") || !upPayResp.contains("</respCode>"))
            paySerMsg = null;
        else{
        	paySerMsg = upPayResp.substring(upPayResp.indexOf("<respCode>") + ("<respCode>").length(), upPayResp.indexOf("</respCode>"));
        }
            
        hanXinPayResp.setRespCode(paySerMsg);      

        if (hanXinPayResp.getRespCode() != null && hanXinPayResp.getRespCode().equals("0000")) {
            return 0;
        }else if (hanXinPayResp.getRespCode() != null && hanXinPayResp.getRespCode().equals("0001")) {
            return 99;
        }else{
            return -1;
        }
    }
                
	/**
	 * Packs a view, its label and the given step into a new ViewNode; current becomes the label
	 * and next becomes the parent.
	 */
	public ViewNode createViewBean(View view, String current, PayStep next) {
        ViewNode viewBean = new ViewNode();
        viewBean.view = view;
        viewBean.label = current;
        viewBean.parent = next;
        return viewBean;
    }
    
    /**
     * For each pay type from the pricing response, computes the amount that type would charge and
     * keeps the type only if its channel can handle that amount and PayType.isSupported accepts
     * it. Requires mPricingMessageResponse and mFeeinfoSchema to be set.
     */
    public ArrayList filtratePayType(){
        ArrayList arrayList = new ArrayList();
        ArrayList typeList = (ArrayList)mPricingMessageResponse.getPayTypes();
        Iterator iterator = typeList.iterator();
        while(iterator.hasNext()){
            PayType payType = (PayType)iterator.next();
            int payFee = mFinalPrice;
            if(mFeeinfoSchema.getFeeType() != 0){
                payFee = mFeeinfoSchema.getPrice();
            }
            // The result is truncated to an int. For example, a base of 250 at rate 40 gives 100,
            // while a base of 2 at rate 30 gives 0.6, which truncates to 0 and is then raised to
            // 1.
            payFee = (int)(payFee * payType.getRate() / 100f);//按比例支付 百分之某数
            if(payFee == 0)
                payFee = 1;
            // Types 5 and 4 need channel support for the amount, type 2 needs a non-empty carrier
            // map, type 11 needs a matching denomination, and type 8 has its own range; every
            // other type skips straight to the support check.
            if(payType.getType() == 5 || payType.getType() == 4){
                if(!PayConfigHelper.getInstance(mActivity).isChannelSupported(mActivity, payFee))
                    continue;
            }
            else{
                if(payType.getType() == 2){
                    Map map = PayConfigHelper.getInstance(mActivity).getShenzhoufuCarrierNames(payFee);
                    if(map == null || map.isEmpty()){
                        continue;
                    }
                }
                else if(payType.getType() == 11){
                	if(!PayConfigHelper.getInstance(mActivity).isGaoyangDenomination(payFee)){
                		continue;
                	}
                }
                else if(payType.getType() == 8 && (payFee < 500 || payFee > 100000))//限制500-100000
                    continue;
            }
            
            if(PayType.isSupported(payType.getType()))
                arrayList.add(payType);
        }

        return arrayList;
    }
    
    /**
     * Stores the code for onDestroy, then finishes the Activity before notifying the caller. If
     * either stored key is missing, or reading them throws, the callback receives empty data.
     * Otherwise it receives "exOrderNo&state" encrypted with both keys, for example "N1&1001".
     */
    public void finished(int state){
        resultCode = state;
        String appRespKey = "";
        String appModuleKey = "";
        try{
            appRespKey = tmpKeyHelper.getString("AppRespKey", "");
            appModuleKey = tmpKeyHelper.getString("AppModKey", "");
        }
        catch(Exception e){}
        
        if(TextUtils.isEmpty(appRespKey) || TextUtils.isEmpty(appModuleKey)){
            mActivity.finish();
            this.mIPayResultCallback.onPayResult(state, "", "");
            return;
        }
        
        String clearResult = exOrderNo + "&" + state;
        
        String encryptedCallback = DesProxy.encrypt(clearResult, appRespKey, appModuleKey);  
        mActivity.finish();
        this.mIPayResultCallback.onPayResult(state, encryptedCallback, "");
    }

    /**
     * Rebuilds the list from the "#"-separated "reg_fee_type" preference; for example, "a#b#c"
     * gives three entries. A missing or empty value leaves the list empty.
     */
    public void getRegFeeType(){
        regFeeTypes.clear();
        String regFeeType = mHelper.getString("reg_fee_type", "");
        
        if(regFeeType != null && !"".equals(regFeeType)){
            String feeTypes[] = regFeeType.split("#");
            for(int i = 0; i < feeTypes.length; i++)
                regFeeTypes.add(feeTypes[i]);

        }
    }
    
    /**
     * Works only after showPayView has set titleView.
     */
    public String getTitleString(){
        return titleView.getText().toString();
    }
    public FeeInfoSchema getmFeeinfoSchema() {
        return mFeeinfoSchema;
    }

    public int getmFinalPrice() {
        return mFinalPrice;
    }

    public PreferenceStore getmHelper() {
        return mHelper;
    }

    public PricingResponse getmPricingMessageResponse() {
        return mPricingMessageResponse;
    }

    public PayInitializer getmStartTask() {
        return startTask;
    }

    public void hideMenuLy(){
    }
    
    /**
     * Checks types in a fixed priority order (5, 4, 3, 1, 9) and returns the first one that
     * qualifies, or null. For 5, 4 and 3 the amount is the rate percent of the schema price,
     * truncated with a minimum of 1, compared with getMaxChannelId or getMaxLiandongId. Types 1
     * and 9 instead require a particular app package to be installed. Map keys must be Integer
     * objects.
     */
    public PayType isSupportFastPay(Map map){
        if(map.containsKey(5)){
            int payFee = (int)(((PayType)map.get(5)).rate * mFeeinfoSchema.getPrice() / 100f);
            if((payFee == 0 ? 1 : payFee) <= PayConfigHelper.getInstance(mActivity).getMaxChannelId(mActivity))
                return (PayType)map.get(5);
        }
        if(map.containsKey(4)){
            int payFee = (int)(((PayType)map.get(4)).rate * mFeeinfoSchema.getPrice() / 100f);
            if((payFee == 0 ? 1 : payFee) <= PayConfigHelper.getInstance(mActivity).getMaxChannelId(mActivity))
                return (PayType)map.get(4);
        }
        if(map.containsKey(3)){
            int payFee = (int)(((PayType)map.get(3)).rate * mFeeinfoSchema.getPrice() / 100f);
            int minFee = payFee == 0 ? 1 : payFee;
            if(minFee <= PayConfigHelper.getInstance(mActivity).getMaxLiandongId())
                return (PayType)map.get(3);
        }
        if(map.containsKey(Integer.valueOf(1)) && DimensionUtils.isAppInstalled(mActivity, "com.alipay.android.app"))
            return (PayType)map.get(Integer.valueOf(1));
        if(map.containsKey(Integer.valueOf(9)) && DimensionUtils.isAppInstalled(mActivity, "com.tenpay.android.service"))
            return (PayType)map.get(Integer.valueOf(9));
        else
            return null;
    }
    
    /**
     * Handles only request codes 599 and 699. The resultCode argument is not consulted; the
     * outcome comes entirely from HanXinCallBack.
     */
    public void onActivityResult(int requestCode, int resultCode){
        LogUtils.log("PayActivity", "onActivityResult()", "");
        switch(requestCode){
        default:
            break;
        case 599:
        case 699:
            int hanXinRespCode = HanXinCallBack();     
            if(hanXinRespCode == 0){
                LogUtils.log("PayActivity", "onActivityResult()", "pay success");
                paySucc();
            }else if(hanXinRespCode == 99){
                LogUtils.log("PayActivity", "onActivityResult()", "user cancel pay");
                // Records a cancel event before finishing with the failure code 1002.
                EventReporter.getInstance(mActivity).saveEvent(602, "12");
                finished(1002);
            }else{
                LogUtils.log("PayActivity", "onActivityResult()", "pay fail");
                payFail();
            }
            return;
        }
    }
   

    public void onConfigurationChanged(Configuration newConfig) {
    }
    

    /**
     * Only id 1001 gets content: a message, a "don't remind" checkbox and a confirm button. Any
     * other id returns an empty SdkDialog. Both cases get the back-key listener.
     */
    public Dialog onCreateDialog(int id){
        progressDialog = new SdkDialog(mActivity);
        switch(id){
        case 1001:
            ViewGroup rootView = new FrameLayout(mActivity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView.setBackgroundDrawable(ShapeDrawables.createWhiteBoxDrawable(mActivity));
            rootView.setLayoutParams(params);

            LinearLayout payLayout = new LinearLayout(mActivity);
            int mlayoutWidth = DimensionUtils.dpToPx(mActivity, 280);
            payLayout.setLayoutParams(new ViewGroup.LayoutParams(mlayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            payLayout.setOrientation(LinearLayout.VERTICAL);
            rootView.addView(payLayout);

            TextView tv_msg = new TextView(mActivity);
            payLayout.addView(tv_msg);
            ResourceLookup.getInstance(mActivity);
            tv_msg.setId(ResourceLookup.getId("tv_msg"));
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = DimensionUtils.dpToPx(mActivity, 10);
            linearParams.setMargins(margin, margin, margin, margin);
            tv_msg.setLayoutParams(linearParams);
            ResourceLookup.getInstance(mActivity);
            tv_msg.setText(ResourceLookup.getString("pay_your_month", new Object[0]));  
            tv_msg.setTextColor(Color.parseColor("#ff7800"));
            tv_msg.setTextSize(16.0F);

            CheckBox rb_tip = new CheckBox(mActivity);
            payLayout.addView(rb_tip);
            ResourceLookup.getInstance(mActivity);
            rb_tip.setId(ResourceLookup.getId("rb_tip"));
            linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams.setMargins(margin, margin, margin, margin);
            rb_tip.setLayoutParams(linearParams);
            rb_tip.setTextColor(Color.parseColor("#000000"));
            rb_tip.setTextSize(16.0F);
            ResourceLookup.getInstance(mActivity);
            rb_tip.setText(ResourceLookup.getString("pay_no_tip", new Object[0]));

            Button btn_sure = new Button(mActivity);
            ResourceLookup.getInstance(mActivity);
            btn_sure.setId(ResourceLookup.getId("btn_sure"));
            payLayout.addView(btn_sure);
            mlayoutWidth = DimensionUtils.dpToPx(mActivity, 150);
            linearParams = new LinearLayout.LayoutParams(mlayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            btn_sure.setLayoutParams(linearParams);
            linearParams.gravity = Gravity.CENTER_HORIZONTAL;
            linearParams.setMargins(margin, margin, margin, margin);
            btn_sure.setBackgroundDrawable(ButtonDrawables.createOrangeButtonDrawable(mActivity));
            btn_sure.setTextColor(Color.parseColor("#ffffff"));
            btn_sure.setTextSize(17.0F);
            ResourceLookup.getInstance(mActivity);
            btn_sure.setText(ResourceLookup.getString("pay_btn_sure", new Object[0]));
            int padding = DimensionUtils.dpToPx(mActivity, 7);
            btn_sure.setPadding(padding, padding, padding, padding);
            
            tv_msg      = (TextView)        rootView.findViewById(ResourceUtils.getIdentifier(mActivity, "id", "tv_msg"));
            StringBuilder stringBuilder = new StringBuilder();
            
            // A 14-character value becomes a dashed date and a coloned time joined by two spaces,
            // e.g. "YYYYMMDDhhmmss" becomes "YYYY-MM-DD  hh:mm:ss". A value of any other length is
            // used as-is in both halves.
            String initialDateTime = pricingDateTime;
            String datePart;
            String validUntil;
            if(initialDateTime != null && !"".equals(initialDateTime) && initialDateTime.length() == 14){
                StringBuffer sb = new StringBuffer();
                sb.append(initialDateTime.substring(0, 4)).append("-").append(initialDateTime.substring(4, 6)).append("-").append(initialDateTime.substring(6, 8));
                datePart = sb.toString();
            }
            else{
                datePart = initialDateTime;
            }
            stringBuilder.append(datePart).append("  ");
            initialDateTime = pricingDateTime;
            if(initialDateTime != null && !"".equals(initialDateTime) && initialDateTime.length() == 14){
                StringBuffer sb = new StringBuffer();
                sb.append(initialDateTime.substring(8, 10)).append(":").append(initialDateTime.substring(10, 12)).append(":").append(initialDateTime.substring(12, 14));
                validUntil = sb.toString();
            }
            else{
                validUntil = initialDateTime;
            }
            validUntil = stringBuilder.append(validUntil).toString();
            
            String tip = "";
            // The count shown for types 6 and 100 is the value read before the cached record was
            // decremented. A record holding 3 therefore displays 3 while storing 2.
            switch (pricingType) {
            default:
                 break;
            case 0:
            	tip = "";
            	break;
            case 1:
            	tip = "";
            	break;
            case 2:
            	tip = "";
            	break;
            case 3:
                tip = "您已经订购了包时长业务，本次消费无需再支付。\n\n您可以使用到" + validUntil;
                break;
            case 4:
                tip = "您已经订购了包帐期业务，本次消费无需再支付。";
                break;
            case 5:
                tip = "您已经买断该业务，本次消费无需再支付！";
                break;
            case 6:
                tip = "您已经订购了包次数业务，本次消费无需再支付。\n\n您还可以使用" + remainingCount + "次。";
                break;
            case 7:
            	tip = "";
            	break;
            case 8:
                tip = "您已经订购了包时长业务，本次消费无需再支付！";
                break;
            case 100:
                tip = "您正在使用免费试用业务，本次消费无需支付。\n\n您还可以免费试用" + remainingCount + "次。";
                break;
            case 101:
                tip = "您正在使用免费试用业务，本次消费无需支付。\n\n您可以免费试用到" + validUntil;
                break;
            }
            
            // An empty tip (types 0, 1, 2, 7 or unknown) ends the session with success right away,
            // though the dialog is still built and returned.
            if("".equals(tip))
                finished(1001);
            tv_msg.setText(tip);
            progressDialog.setDialogView(rootView);
            View btn_sure_view = rootView.findViewById(ResourceUtils.getIdentifier(mActivity, "id", "btn_sure"));
            rb_tip = (CheckBox)rootView.findViewById(ResourceUtils.getIdentifier(mActivity, "id", "rb_tip"));
            // The listener receives the checkbox so it can read the user's choice when the button
            // is pressed.
            btn_sure_view.setOnClickListener(new TipCheckListener(this, rb_tip));
            break;

        default:
            break;
        }
        if(progressDialog != null){
            progressDialog.setOnKeyListener(new BackKeyListener(this));
        }
        return progressDialog;
    }
    
    public void onDestroy() {
        // Returns early when startpay never ran, so nothing is reported.
        if(mActivity == null) // no payment was started, so there is nothing to report
            return;
        if(startTask != null){
            startTask.cancel();
            TOKEN_ID="";
        }
        int respCode = resultCode;
        TransactionInfo transInfo = new TransactionInfo();
        String transFlag = DimensionUtils.readFile(mActivity, "trans_flag");
        transInfo.transFlag = transFlag;
        transInfo.appUseSeq = appUseSeq;
        transInfo.appId = mAppID;
        transInfo.waresId = mWaresID; 
        transInfo.acid = acid;
        // transKey is the digest of ware id, app use sequence and transaction flag concatenated in
        // that order. It also becomes the event reporter's channel below.
        String key = DesProxy.digest(transInfo.waresId + transInfo.appUseSeq + transInfo.transFlag);
        transInfo.transKey = key;
        transKey = key;
        // Only 1001 counts as paid; any other code, including 0 when finished never ran, is
        // reported as "1".
        if(respCode == 1001)
            transInfo.payResult = "0";
        else
            transInfo.payResult = "1";
        // A locally served session reports only the local flag. For remote sessions, fee details
        // are included only when the response carries pricing info, and in that case
        // mFeeinfoSchema must be set.
        boolean local = cacheValid;
        if(local)
            transInfo.localPricing = 1;
        else{
            transInfo.localPricing = 0;
            String remoteRequestInfo = null;
            if(mPricingMessageResponse != null)
                remoteRequestInfo = mPricingMessageResponse.getPricingInfo();
            if(!TextUtils.isEmpty(remoteRequestInfo)){
                transInfo.pricingInfo = remoteRequestInfo;
                transInfo.remotePricing = 1;
                transInfo.feePrice = mFeeinfoSchema.price;
                transInfo.finalPrice = mFinalPrice;
                transInfo.payType = mPayType;
            }
            else{
                transInfo.remotePricing = 0;
            }
        }
        TransactionReporter.reportTransaction(mActivity, transInfo);
        
        EventReporter.getInstance(mActivity).setChannel(transKey);
        EventReporter.getInstance(mActivity).setAppId(mAppID);
        EventReporter.getInstance(mActivity).uploadPendingEvents();
    }

    /**
     * Consumes only the first back press (repeat count 0) and returns false for every other key.
     * On the main page, when mainTab cannot step back, it asks for confirmation before
     * PayCancelCallback cancels.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean res = false;
    	// 处理返回键事件
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
    		res = true;
    		if (tabIndex == 0) {
    			if(!mainTab.goBack()){
    				TwoButtonDialog dialog = new TwoButtonDialog(mActivity);
    				ResourceLookup.getInstance(mActivity);
    				dialog.setMessage(ResourceLookup.getString("pay_is_exit", new Object[0])).disableCancel()
    						.setOnSureClickListener(new PayCancelCallback(PayManager.this)).show();
    			}

    		}
    	}
        return res;
    }

    public void onPause(){
        // Forwards pause and resume to the statistics SDK that startpay initialises.
        com.lenovo.lps.reaper.sdk.a_2.a().c(mActivity);
    }
    
    public void onRestart() {
    }

    public void onResume(){
        com.lenovo.lps.reaper.sdk.a_2.a().b(mActivity);
    }
        
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }
    
    public void onStop() {
    }

    /**
     * With a network, sends the confirm request and shows the "paying" progress text through
     * PayResultCallback. Without one, shows a dialog whose button runs QueryRetryListener.
     */
    public void payConfirm(PayRequest request){
        if(DimensionUtils.isNetworkAvailable(mActivity))
        {
            PayRequestDispatcher pReqDispatcher = PayRequestDispatcher.getInstance();
            ResourceLookup.getInstance(mActivity);
            pReqDispatcher.sendRequest(mActivity, this, request, new PayResultCallback(this, mActivity, ResourceLookup.getString("pay_paying_confirm", new Object[0])));
        }else{
            SingleButtonDialog dialog = new SingleButtonDialog(mActivity);
            ResourceLookup.getInstance(mActivity);
            dialog.setMessage(ResourceLookup.getString("pay_network_unconnent", new Object[0])).disableCancel()
                    .setOnSureClickListener(new QueryRetryListener(this)).show();
        }
    }
    
    public void payFail(){
        // Reports the failure to statistics, shows a "payment failed" toast and ends with code
        // 1002.
        com.lenovo.lps.reaper.sdk.a_2.a().a("PayProcess", "payFail", "PayResult", Integer.parseInt(networkFlag));
        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
        finished(1002);
    }

    public void paySucc(){
        // Reports success to statistics, shows a "payment succeeded" toast and ends with code
        // 1001.
        com.lenovo.lps.reaper.sdk.a_2.a().a("PayProcess", "PaySuccess", "PayResult", Integer.parseInt(networkFlag));
        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
        finished(1001);
    }
    
    public void queryPayResult(PayFailInfo payFailInfo){
        if(payFailInfo != null){
            startDate = new Date();
        }
        LogUtils.log("PayActivity", "queryPayResult()", "start query payResult");
        // Only a response with syncFlag 1 is polled. Any other value treats the submitted request
        // as success and finishes with 1001 straight away.
        boolean isSyncResp = mPricingMessageResponse.syncFlag == 1;
        LogUtils.log("PayActivity", "queryPayResult()", "all pay type is synchronous value: isSyncResp =" + isSyncResp);
        if(isSyncResp){
            PayMessage backPayQueryRequest = new PayMessage();
            backPayQueryRequest.transId = mPricingMessageResponse.transId;
            try{
                // A non-numeric "query_max_times" falls back to 3.
                maxQueryTimes = Integer.parseInt(mHelper.getString("query_max_times", "3"));
            }
            catch(Exception e){
                maxQueryTimes = 3;
            }
            remainingQueryTimes = maxQueryTimes;
         
            ResourceLookup.getInstance(mActivity);
            QueryPayResultCallback queryCallback = new QueryPayResultCallback(this, mActivity, ResourceLookup.getString("pay_querying_payresult", new Object[0]), payFailInfo);
            queryHandler.setPage(backPayQueryRequest);
            queryHandler.setListener(queryCallback);
            // The period is in seconds and is multiplied to milliseconds below; "5" gives 5000. A
            // non-numeric stored value leaves 3, which gives 3000.
            int delayMillions = 3;
            try{
                delayMillions = Integer.parseInt(mHelper.getString("query_pertime_period", "5"));       
            }
            catch(Exception e){
            }
            queryHandler.setState(delayMillions * 1000);
            // Message 2 starts the polling loop with the page, listener and period set just above.
            queryHandler.sendEmptyMessage(2);
        }
        else{
            com.lenovo.lps.reaper.sdk.a_2.a().a("PayProcess", "payReqSuccess", "PayResult", Integer.parseInt(networkFlag));
            Toast.makeText(mActivity, "支付请求已提交", Toast.LENGTH_SHORT).show();
            finished(1001);
        }
    }
    
    /**
     * Builds a pricing request from the order fields stored by startpay. notifyUrl and acid are
     * added only when non-empty, and the IMSI, encrypted with RANDOM_KEY, only when the device has
     * one. localCheckCount is sent so the server sees how many local uses occurred. firstTime is
     * passed on to RemotePricingCallback.
     */
    public void remotePricing(final boolean firstTime){
        LogUtils.log("PayActivity", "remotePricing()", "pricing start");
        PricingRequest pricingRequest = new PricingRequest();
        pricingRequest.setAppId(mAppID);
        pricingRequest.setWaresId(mWaresID);
        pricingRequest.setQuantity(Quantity);
        pricingRequest.setPrice(price);
        pricingRequest.setExOrderNo(exOrderNo);
        pricingRequest.setSignValue(signValue);
        pricingRequest.setLocalCheckCount(localCheckCount);
        pricingRequest.setCpPrivateInfo(cpPrivateInfo);
        if(!TextUtils.isEmpty(notifyUrl)){
            pricingRequest.setNotifyUrl(notifyUrl);
        }
        if(!TextUtils.isEmpty(acid)){
            pricingRequest.setAcid(acid);
        }
        if(!TextUtils.isEmpty(DimensionUtils.getImsi(mActivity))){
            pricingRequest.setEncryptedImsi(DesProxy.encryptWithKey(DimensionUtils.getImsi(mActivity), RANDOM_KEY));
        }
        
        PayRequestDispatcher pReqDispatcher = PayRequestDispatcher.getInstance();
        ResourceLookup.getInstance(mActivity);
        pReqDispatcher.sendRequest(mActivity, this, pricingRequest, new RemotePricingCallback(this, mActivity, ResourceLookup.getString("pay_pricing", new Object[0]), firstTime));
    }
    
    public void setTitleString(String title){
        titleView.setText(title);
    }
    
    public void showMenuLy(){
    }
    
    /**
     * The SDK, statistics, network flag and both preference stores must be set up before any
     * parsing, because payFail and finished depend on them. Map values must be Strings; a
     * non-numeric waresid, quantity or price leads to payFail.
     */
    public void startpay(Activity activity, Map map, IPayResultCallback callback){
        mActivity=activity;
        mIPayResultCallback=callback;
        PaySdk.getInstance().init(mActivity);
        com.lenovo.lps.reaper.sdk.a_2.a().a(mActivity);
        
        networkFlag = DimensionUtils.getNetType(mActivity);
        mHelper = new PreferenceStore(mActivity);
        tmpKeyHelper = new PreferenceStore(mActivity, "pay_tmpkeyfile");

        LogUtils.log("PayActivity", "onCreate()", "");
        TransactionReporter.saveTransFlag(mActivity);
        EventReporter.refreshSwitch(mActivity);
        EventReporter.getInstance(mActivity).saveEvent(101);
        IFACTIVE = false;
        LOGINNAME = "";
        RANDOM_KEY = "";
        DeviceCache.getInstance().init(mActivity);
       
        if(map == null){
            payFail();
            LogUtils.log("PayActivity", "onCreate()", "intent is null");
        }else try{
            mAppID = (String) map.get("appid");
            mWaresID = Integer.parseInt((String) map.get("waresid"));
           
            Quantity = Integer.parseInt((String) map.get("quantity"));
            
            exOrderNo = (String) map.get("exorderno");
            
            price = Integer.parseInt((String) map.get("price"));
            
            signValue = (String) map.get("signvalue");
           
            cpPrivateInfo = (String) map.get("cpprivateinfo");

            notifyUrl = (String)map.get("notifyurl");
            
            // A null acid becomes an empty string, so remotePricing leaves it out of the request.
            acid = StatictiscManager.getAcid(mActivity);
            if(acid == null)
                acid = "";
            PaySdk.getInstance().setAcid(acid);
            String appFlag = DimensionUtils.readFile(mActivity, "app_flag");
            if(!TextUtils.isEmpty(appFlag))
            {
                AppInfo appInfo = new AppInfo();
                appInfo.parseJson(appFlag);
                appUseSeq = appInfo.appuseseq;
            }
      
            LogUtils.log("PayActivity", "onCreate()", "waresId:" + mAppID);
            LogUtils.log("PayActivity", "onCreate()", "chargepoint:" + mWaresID);
            LogUtils.log("PayActivity", "onCreate()", "quantity:" + Quantity);
            LogUtils.log("PayActivity", "onCreate()", "exorderno:" + exOrderNo);
            LogUtils.log("PayActivity", "onCreate()", "price:" + price);
            LogUtils.log("PayActivity", "onCreate()", "signValue:" + signValue);
            LogUtils.log("PayActivity", "onCreate()", "notifyUrl:" + notifyUrl);
            LogUtils.log("PayActivity", "onCreate()", "acid:" + acid);
            LogUtils.log("PayActivity", "onCreate()", "cpPrivateInfo:" + cpPrivateInfo);
            // Rejects an empty app id, order number or signature, a ware id of 0 and a quantity
            // below 1; price is not range-checked.
            if(TextUtils.isEmpty(mAppID) || mWaresID == 0 || Quantity <= 0 || TextUtils.isEmpty(exOrderNo) || TextUtils.isEmpty(signValue)){
                payFail();
                return;
            }
        }catch(NumberFormatException e){
            payFail();
            return;
        }
        
        // A usable local record ends the flow here, with no network access.
        cacheValid = checkLocalPricing();
        if(!cacheValid){
            if(DimensionUtils.isNetworkAvailable(mActivity)){
                startTask = new PayInitializer(mActivity, this);
                String clientVersion = "3.1.0";
                // When the stored "client_version" differs from "3.1.0", the whole preference
                // store is cleared, including cached pricing records, before pricing starts.
                String clientVersionCache = mHelper.getString("client_version", "");
                if(!clientVersion.equals(clientVersionCache))
                    mHelper.clear();
                
                ResourceLookup.getInstance(mActivity);
                startTask.start(new PricingRequestCallback(this, mActivity, ResourceLookup.getString("pay_networking", new Object[0])));
            }else{
                // Without a network, the only choice offered is a dialog whose button runs
                // CancelPayListener.
                SingleButtonDialog dialog = new SingleButtonDialog(mActivity);
                ResourceLookup.getInstance(mActivity);
                dialog.setMessage(ResourceLookup.getString("pay_network_unconnent", new Object[0])).disableCancel()
                        .setOnSureClickListener(new CancelPayListener(PayManager.this)).show();
            }
        }
    }

}
