/*
 * Creates rounded-rectangle GradientDrawable backgrounds in fixed colors. They are used directly
 * as view backgrounds or as the pressed and focused layers in ButtonDrawables. Every method builds
 * a new instance, so one result can be bound to a view or changed without touching another
 * caller's drawable.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2j.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;

public final class ShapeDrawables {

    public static Drawable createBorderedBoxDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The stroke width of 1 is in raw pixels, while the corner radius goes through
        // DimensionUtils.dpToPx, so the border stays one pixel wide at any density.
        drawable.setStroke(1, Color.parseColor("#b0b0b0"));
        drawable.setCornerRadius(DimensionUtils.dpToPx(context, 5));
        drawable.setColor(Color.parseColor("#ffffff"));
        return drawable;
    }

    public static Drawable createWhiteBoxDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DimensionUtils.dpToPx(context, 3));
        drawable.setColor(Color.parseColor("#ffffff"));
        return drawable;
    }

    public static Drawable createGrayBoxDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DimensionUtils.dpToPx(context, 3));
        // This fill is darker than the #b9bcbc default of the gray button, so it serves as that
        // button's pressed and focused look.
        drawable.setColor(Color.parseColor("#a4a5a5"));
        return drawable;
    }

    public static Drawable createDarkOrangeBoxDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DimensionUtils.dpToPx(context, 3));
        drawable.setColor(Color.parseColor("#a84401"));
        return drawable;
    }

    public static Drawable createGoldGradientDrawable(Context context) {
        int[] colors = {Color.parseColor("#f8de79"), Color.parseColor("#fdd93d"), Color.parseColor("#ffcf10")};
        // BOTTOM_TOP puts the first color (#f8de79) at the bottom edge and the last (#ffcf10) at
        // the top, with #fdd93d between them.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(1, Color.parseColor("#d5d4cf"));
        drawable.setCornerRadius(DimensionUtils.dpToPx(context, 5));
        return drawable;
    }
}
