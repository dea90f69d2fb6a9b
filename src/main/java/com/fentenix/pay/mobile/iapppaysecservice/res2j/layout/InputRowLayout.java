/*
 * Builds a label-and-input row as a horizontal LinearLayout, tagging the label and the field with
 * the ids "tv" and "et" resolved through ResourceLookup. Every row reuses those two ids, so a
 * caller that places several rows must look them up inside each row's own container.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2j.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;

public final class InputRowLayout {

    /**
     * Creates a horizontal LinearLayout containing:
     *   [Left] TextView "tv" - label text
     *   [Right] EditText "et" - single-line input field filling the remaining width
     */
    public static View createInputRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setOrientation(LinearLayout.HORIZONTAL);

        // Left label TextView
        TextView labelView = new TextView(context);
        // The label is added before its params are set, and the default params from addView are
        // replaced when tvParams is applied below.
        row.addView(labelView);
        labelView.setId(ResourceLookup.getInstance(context).getId("tv"));

        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParams.gravity = Gravity.CENTER_VERTICAL;
        labelView.setLayoutParams(tvParams);
        labelView.setTextColor(Color.parseColor("#575757"));
        labelView.setTextSize(16.0f);

        // Right input EditText
        EditText inputField = new EditText(context);
        row.addView(inputField);
        inputField.setId(ResourceLookup.getInstance(context).getId("et"));

        // As the last child of a horizontal row, a MATCH_PARENT width takes whatever width the
        // label leaves.
        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputField.setLayoutParams(etParams);
        // The gravity and the 5-unit left margin are changed on a params object that is already
        // set. They still take effect because the row has not been laid out yet.
        etParams.gravity = Gravity.CENTER_VERTICAL;
        etParams.setMargins(DimensionUtils.dpToPx(context, 5), 0, 0, 0);

        inputField.setHintTextColor(Color.parseColor("#a9a9a9"));
        // A fully transparent color replaces the default EditText background, so only the
        // container's own decoration shows around the field.
        inputField.setBackgroundColor(Color.parseColor("#00000000"));
        inputField.setSingleLine(true);
        inputField.setTextSize(16.0f);

        return row;
    }
}
