/*
 * Resolves named resources for the payment screens. Strings, string arrays and ids come from the
 * static fields of String_List and Id_List by reflection, and images come through SdkFileLoader.
 * The static lookups need no instance, while getDrawable needs the singleton. Every lookup catches
 * exceptions and returns a fallback value.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2j;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.fentenix.pay.mobile.iapppaysecservice.ui.SdkFileLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.util.regex.Matcher;

public final class ResourceLookup {
	private Context context;
	private String baseDir = "";
	private static ResourceLookup instance = null;
	private ResourceLookup(Context context){
		this.context = context;
		baseDir = this.context.getFilesDir().getAbsolutePath() + File.separator + "fentenix" + File.separator;
	}
	
	/**
	 * The first Context wins: later calls return the same instance and ignore their argument.
	 */
	public synchronized static ResourceLookup getInstance(Context context){
		if(instance == null){
			instance = new ResourceLookup(context);
		}
		return instance;
	}

	/**
	 * 按名称读取 String_List 中的字符串，并依次替换 %n$s 占位符
	 */
	public static String getString(String string_name, Object ...args) {
		String str = "";
		try {
			Class<?> finalClass = Class.forName("com.fentenix.pay.mobile.iapppaysecservice.res2j.String_List");
			Field f = finalClass.getField(string_name);
			str = f.get(f.getName()).toString();
			if(args!=null){
			    int pos = 1;
                int max = args.length;
                // Each pass replaces only the first %pos$s with args[pos-1]. It stops once no
                // single-digit placeholder remains or the arguments run out. For example,
                // pay_pay_card_tip with ("A","B") becomes "本次交易A,必须选择B的充值卡…". A null argument
                // throws here, so the whole result becomes "".
                while(str.matches("(\n|.)*%\\d\\$s(\n|.)*")&& pos<=max){
                    str = str.replaceFirst("%"+pos+"\\$s", Matcher.quoteReplacement(args[pos-1].toString()));
                    pos++;
                }
			}
		} catch (Exception e) {
			str = "";
		}
		return str;
	}
	public static String[] getStringArray(String string_name) {
        String[] str = null;
        try {
            Class<?> finalClass = Class.forName("com.fentenix.pay.mobile.iapppaysecservice.res2j.String_List");
            Field f = finalClass.getField(string_name);
            // A field that is not a String[] fails the cast and yields null.
            str = (String[]) f.get(f.getName());
        } catch (Exception e) {
            str = null;
        }
        return str;
    }

	public static int getId(String string_name) {
		int id = 0;
		try {
			Class<?> finalClass = Class.forName("com.fentenix.pay.mobile.iapppaysecservice.res2j.Id_List");
			Field f = finalClass.getField(string_name);
			// Missing or non-numeric fields fall through to 0.
			id = Integer.parseInt(f.get(f.getName()).toString());
		} catch (Exception e) {
			id = 0;
		}
		return id;

	}

	/**
	 * 加载指定图片资源文件
	 */
	public final Drawable getDrawable(String fileName) {
		Drawable bitmap = null;
		try {
			// Any failure in the loader, including a missing file, is reported as null rather than
			// thrown.
			bitmap =  SdkFileLoader.getInstance(context).loadDrawable(fileName);
		} catch (Exception e) {
			bitmap = null;
		}
		return bitmap;
	}
}
