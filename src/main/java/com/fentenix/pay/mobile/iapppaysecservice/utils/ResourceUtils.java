package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;

/**
 * Resource names answered through ResourceLookup, so every id equals the one set on the views.
 */
public final class ResourceUtils {

	private ResourceUtils() {
	}

	public static int getId(String name) {
		return ResourceLookup.getId(name);
	}

	// Ids come from Id_List; other types are looked up in the host's resources.
	public static int getIdentifier(Context context, String type, String name) {
		if ("id".equals(type))
			return ResourceLookup.getId(name);
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getResourceId(Context context, String type, String name) {
		return getIdentifier(context, type, name);
	}

	public static String getString(String name) {
		return ResourceLookup.getString(name);
	}

	// The SDK has no drawable resources: a name not in Id_List gives 0 (no icon).
	public static int getDrawableId(String name) {
		return ResourceLookup.getId(name);
	}
}
