/*
 * Loads text and PNG files from the app's private fentenix/SDK directory, and falls back to bare
 * filenames when that directory is absent. One lazily created shared instance keeps the context
 * from the first getInstance call. A missing file yields an empty string or a null Drawable, with
 * an error log either way.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;

import java.io.File;

public final class SdkFileLoader {
	
	private static SdkFileLoader instance;

	private Context context;

	private SdkFileLoader(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Synchronized so concurrent first calls create only one instance; every later call ignores
	 * its context argument.
	 */
	public static synchronized SdkFileLoader getInstance(Context context) {
		if (instance == null) {
			instance = new SdkFileLoader(context);
		}
		return instance;
	}

	/**
	 * 获取资源文件的基准路径
	 */
	private String getBasePath() {
		// The result is the files dir plus fentenix/SDK with a trailing separator. If that
		// directory is missing, it is an empty string and filenames are used as given.
		String SDResPath = context.getFilesDir().getAbsolutePath() + File.separator + "fentenix" + File.separator + "SDK";
		File file = new File(SDResPath);
		if(!file.exists()) {
			SDResPath = "";
		} else {
			SDResPath += File.separator;
		}
		return SDResPath;
	}

	/**
	 * 读取文件的所有内容
	 * @param filename
	 */
	public final String readFile(String filename) {
		// Example: with the directory present, "a.xml" becomes <filesDir>/fentenix/SDK/a.xml;
		// without it the name stays "a.xml" as a relative path.
		StringBuilder builder = new StringBuilder(getBasePath()).append(filename);
		File xmlFile = new File(builder.toString());
		String xmlContent = "";
		if(xmlFile.exists()) {
			xmlContent = DimensionUtils.readFile(xmlFile);
		} else{
			xmlContent = "";
			Log.e("@@@@@@@@@@@@", filename + "is not found!!");
		}
		return xmlContent;
	}

	/**
	 * 加载图片文件为Drawable并返回
	 * @param filename
	 */
	public final Drawable loadDrawable(String filename) {
		// The .png suffix is appended here, so callers pass names without an extension; a file
		// that exists but cannot be decoded still gives null from createFromPath.
		StringBuilder builder = new StringBuilder(getBasePath()).append(filename).append(".png");
		Log.e("@@@@@@@@@@@@", filename);
		File xmlFile = new File(builder.toString());
		Drawable drawable = null;
		if (xmlFile.exists()) {
			drawable = Drawable.createFromPath(builder.toString());
		} else {
			Log.e("@@@@@@@@@@@@", filename + "is not found!!");
		}
		return drawable;
	}
}
