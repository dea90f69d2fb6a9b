/*
 * Builds state-dependent button backgrounds. Each method fills a new StateListDrawable with the
 * same six state rules: focused or pressed states map to a darker or highlighted drawable, and
 * every other state maps to a default. The orange and gray variants pair an inline rounded
 * GradientDrawable with darker boxes from ShapeDrawables. The image variant fetches named
 * drawables through ResourceLookup.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2j.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;

public final class ButtonDrawables {

    /**
     * The default fill is #e55c00 with a radius of 3 passed through DimensionUtils.dpToPx, and
     * pressed and focused use #a84401 boxes. StateListDrawable draws the first rule whose states
     * all match, so a view that is pressed, focused and enabled matches the first rule and shows
     * focusedBg.
     */
    public static StateListDrawable createOrangeButtonDrawable(Context context) {
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable defaultBg = new GradientDrawable();
        defaultBg.setShape(GradientDrawable.RECTANGLE);
        defaultBg.setCornerRadius(DimensionUtils.dpToPx(context, 3));
        defaultBg.setColor(Color.parseColor("#e55c00"));
        Drawable pressedBg = ShapeDrawables.createDarkOrangeBoxDrawable(context);
        Drawable focusedBg = ShapeDrawables.createDarkOrangeBoxDrawable(context);
        drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, focusedBg);
        drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedBg);
        drawable.addState(new int[]{android.R.attr.state_focused}, focusedBg);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedBg);
        drawable.addState(new int[]{android.R.attr.state_enabled}, defaultBg);
        // The empty state set matches any state, so it must stay last, because a rule added after
        // it would never be reached. A disabled button falls through to this rule and shows the
        // default fill.
        drawable.addState(new int[]{}, defaultBg);
        return drawable;
    }
    
    public static StateListDrawable createGrayButtonDrawable(Context context) {
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable defaultBg = new GradientDrawable();
        defaultBg.setShape(GradientDrawable.RECTANGLE);
        defaultBg.setCornerRadius(DimensionUtils.dpToPx(context, 3));
        // The default gray is #b9bcbc, and the pressed and focused states use the darker #a4a5a5
        // box from createGrayBoxDrawable.
        defaultBg.setColor(Color.parseColor("#b9bcbc"));
        Drawable pressedBg = ShapeDrawables.createGrayBoxDrawable(context);
        Drawable focusedBg = ShapeDrawables.createGrayBoxDrawable(context);
        drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, focusedBg);
        drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedBg);
        drawable.addState(new int[]{android.R.attr.state_focused}, focusedBg);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedBg);
        drawable.addState(new int[]{android.R.attr.state_enabled}, defaultBg);
        drawable.addState(new int[]{}, defaultBg);
        return drawable;
    }

    public static StateListDrawable createImageButtonDrawable(Context context) {
        StateListDrawable drawable = new StateListDrawable();
        // Each drawable is looked up by name through ResourceLookup. Pressed and focused both use
        // pay_spr_on, fetched by two separate getDrawable calls.
        Drawable defaultBg = ResourceLookup.getInstance(context).getDrawable("pay_spr");
        Drawable pressedBg = ResourceLookup.getInstance(context).getDrawable("pay_spr_on");
        Drawable focusedBg = ResourceLookup.getInstance(context).getDrawable("pay_spr_on");
        drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, focusedBg);
        drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedBg);
        drawable.addState(new int[]{android.R.attr.state_focused}, focusedBg);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedBg);
        drawable.addState(new int[]{android.R.attr.state_enabled}, defaultBg);
        drawable.addState(new int[]{}, defaultBg);
        return drawable;
    }
}
