/*
 * Records a transaction's start time in a "trans_flag" file, and later reports the transaction
 * with its elapsed time on a TransactionUploader thread. Both steps are skipped when the
 * "trans_info_switch" value in PayManager's preference helper is not "true"; a missing value
 * counts as "true". reportTransaction fills the TransactionInfo with device, network and package
 * details before starting the upload. uploadTransInfo posts plain JSON and returns the HTTP
 * status, or -1.
 */
package com.fentenix.pay.stats;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public final class TransactionReporter {

    /**
     * Seconds from a "yyyy-MM-dd HH:mm:ss" time to now, e.g. 90 for a time a minute and a half
     * ago; -1 if parsing fails.
     */
    private static long elapsedSeconds(String time){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try{
            Date now = new Date();
            Date start = dateFormat.parse(time);
            long l = (now.getTime() - start.getTime())/1000;
            Logger.log("TRANSINFO second: " + l);
            return l;
        }
        catch (Exception e){
            Logger.log(e.toString());
        }
        return -1L;
    }
    
    public static void saveTransFlag(Activity activity){
        if (isTransSwitchOn()){
            try{
                String str = AmountFormatter.getDateTime();
                // getDir creates the directory when it is absent, so it exists here and delete()
                // is attempted; delete succeeds only on an empty directory.
                File dir = activity.getDir("trans_flag", Context.MODE_PRIVATE);
                if (dir.exists())
                dir.delete();
                DimensionUtils.writeFile(activity, str.getBytes("UTF-8"), "trans_flag");
            }catch (Exception e){
                Logger.log(e.toString());
          }
        }
    }

    public static void reportTransaction(Activity activity, TransactionInfo info){
        if (isTransSwitchOn()){
            String beginTime = info.transFlag;
            // The begin time comes from info.transFlag; an empty value means nothing is sent.
            if (!TextUtils.isEmpty(beginTime)){
              // Elapsed seconds as text, or "-1" when the begin time fails to parse.
              String useTime = "" + elapsedSeconds(beginTime);
              info.type = 3;
              info.imsi = DimensionUtils.getImsi(activity);
              info.terminalId = DimensionUtils.getTerminalId(activity);
              info.appVersion = "3.1.0";
                try{
                    PackageManager packageManager = activity.getPackageManager();
                    String packageName = activity.getPackageName();
                    // appType is "apk" when the host package is the standalone service package
                    // itself and "jar" otherwise; if the lookup throws, appType stays unset.
                    if ("com.fentenix.pay.mobile.iapppaysecservice".equals(packageManager.getPackageInfo(packageName, 0).packageName))
                        info.appType = "apk";
                    else
                      info.appType = "jar";
                }
                catch (PackageManager.NameNotFoundException e){
                    Logger.log(e.toString());
              }
            info.netType = DimensionUtils.getNetType(activity);
                info.beginTime = beginTime;
                info.useTime = useTime;
                new TransactionUploader(info).start();
          }
      }
    }
    
    /**
     * Reads through PayManager's singleton, so its mHelper must be non-null before either public
     * method runs.
     */
    private static boolean isTransSwitchOn(){
    	PreferenceStore preferenceStore = PayManager.getInstance().mHelper;
        return "true".equalsIgnoreCase(preferenceStore.getString("trans_info_switch", "true"));
    }
    
    /**
     * Unlike the event upload, the body here is plain UTF-8 JSON without gzip headers; returns the
     * status code, or -1 on any exception.
     */
    static int uploadTransInfo(JSONObject json){
        try{
              HttpPost httpPost = new HttpPost("https://collector.example:6888/useractive");
              Logger.log("TRANSINFO: " + json.toString());
              StringEntity stringEntity = new StringEntity(json.toString(), "UTF-8");
              stringEntity.setContentEncoding("UTF-8");
              httpPost.setEntity(stringEntity);
              DefaultHttpClient httpClient = new DefaultHttpClient();
              HttpResponse httpResponse = httpClient.execute(httpPost);
              int statusCode = httpResponse.getStatusLine().getStatusCode();
              httpClient.getConnectionManager().shutdown();
              if (statusCode == 200){
                Logger.log("TRANSINFO:  success");
              }else{
                  Logger.log("TRANSINFO: fail status: " + statusCode);
              }
            return statusCode;
        }catch (Exception e){
          Logger.log(e.toString());
        }
        return -1;
    }
}
