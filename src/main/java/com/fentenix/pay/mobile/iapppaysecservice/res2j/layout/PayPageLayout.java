/*
 * Assembles the card payment screen in code and returns its root view. A scrolling column holds a
 * warning banner, a bordered card section of four id-tagged FrameLayout rows, and two tip lines. A
 * pay button is pinned to the bottom of the root, and the scroll area is constrained to sit above
 * it. Ids, drawables and strings come from ResourceLookup by name, and backgrounds come from
 * ShapeDrawables and ButtonDrawables. A DividerLayoutListener adds the banner's side lines after
 * the first layout pass.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2j.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.a.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.a.ShapeDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;

public final class PayPageLayout {

    /**
     * Builds the card payment page at runtime.
     *
     * Layout structure:
     * 1. RelativeLayout root (MATCH_PARENT x MATCH_PARENT)
     *    2. ScrollView (MATCH_PARENT x WRAP_CONTENT) - top, above pay_pay_btn
     *       3. LinearLayout vertical (MATCH_PARENT x WRAP_CONTENT)
     *          4. RelativeLayout (MATCH_PARENT x WRAP_CONTENT) - light blue warning banner
     *             - 1px line at bottom (#b2d6ee)
     *             - 1px vertical lines at left and right edges, added after layout
     *             - LinearLayout: warn icon (28dp) + pay_warn TextView
     *          5. LinearLayout vertical (MATCH_PARENT x WRAP_CONTENT) - card section
     *             - Has border drawable (createBorderedBoxDrawable)
     *             - 4 FrameLayout rows separated by 1px divider lines:
     *               - card_type -> CardRowView.buildCardRow()
     *               - card_deno -> InputRowLayout.createInputRow()
     *               - card_num -> InputRowLayout.createInputRow()
     *               - card_pwd -> InputRowLayout.createInputRow()
     *          6. LinearLayout (MATCH_PARENT x WRAP_CONTENT) - tips section
     *             - Two TextView lines: pay_creditcard_warn, pay_card_tip
     *    7. Button pay_pay_btn (MATCH_PARENT x WRAP_CONTENT) - bottom, orange button
     */
    public static View createPayPage(Context context) {
        // Root RelativeLayout
        RelativeLayout root = new RelativeLayout(context);
        // Here and below, -1 and -2 are the ViewGroup.LayoutParams values MATCH_PARENT and
        // WRAP_CONTENT.
        root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        // ScrollView at top, positioned above pay_pay_btn
        ScrollView scrollView = new ScrollView(context);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-1, -2);
        scrollView.setLayoutParams(scrollParams);
        // In addRule, -1 equals RelativeLayout.TRUE. The ABOVE rule names the button's id before
        // the button is added; RelativeLayout resolves sibling ids when it measures, so the later
        // pay_pay_btn child satisfies it as long as both lookups return the same id.
        scrollParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        scrollParams.addRule(RelativeLayout.ABOVE, ResourceLookup.getInstance(context).getId("pay_pay_btn"));
        // Keeps the scrollbar visible, so it shows that the content scrolls when it is taller than
        // the space above the button.
        scrollView.setScrollbarFadingEnabled(false);
        root.addView(scrollView);

        // Inner LinearLayout (vertical)
        LinearLayout contentColumn = new LinearLayout(context);
        contentColumn.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        contentColumn.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentColumn);

        // Light blue warning banner
        RelativeLayout warningBanner = new RelativeLayout(context);
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(-1, -2);
        // These margins are 3 raw pixels, not converted by DimensionUtils like the other spacings.
        // margin5 is computed here but is first used as the vertical padding of the card rows.
        bannerParams.setMargins(3, 0, 3, 0);
        int margin5 = DimensionUtils.dpToPx(context, 5);
        warningBanner.setLayoutParams(bannerParams);
        warningBanner.setBackgroundColor(Color.parseColor("#ebf6fb"));
        contentColumn.addView(warningBanner);

        // Divider line at bottom of warning banner (#b2d6ee)
        View warnBottomDivider = new View(context);
        RelativeLayout.LayoutParams bottomDivParams = new RelativeLayout.LayoutParams(-1, 1);
        // Spans the banner's full width as a 1-pixel line along its bottom edge. The left and
        // right lines come later from DividerLayoutListener, because they need the banner's
        // measured height.
        bottomDivParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        warnBottomDivider.setBackgroundColor(Color.parseColor("#b2d6ee"));
        warnBottomDivider.setLayoutParams(bottomDivParams);
        warningBanner.addView(warnBottomDivider);

        // Warning content row (icon + text) - centered vertically
        LinearLayout warningContent = new LinearLayout(context);
        // The listener is registered on warningContent's observer, which is the same observer it
        // later removes itself from. warningBanner is passed in as the view that receives the side
        // lines.
        warningContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new DividerLayoutListener(warningContent, context, warningBanner));

        RelativeLayout.LayoutParams warnContentParams = new RelativeLayout.LayoutParams(-1, -2);
        warningBanner.addView(warningContent);
        int pad7 = DimensionUtils.dpToPx(context, 7);
        int pad10 = DimensionUtils.dpToPx(context, 10);
        warningContent.setPadding(pad7, pad7, pad7, pad7);
        // CENTER_VERTICAL centers the icon-and-text row inside the banner, and the banner wraps
        // its height to this row plus its 7-unit padding on each side.
        warnContentParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        warningContent.setOrientation(LinearLayout.HORIZONTAL);
        warningContent.setLayoutParams(warnContentParams);

        // Warning icon (28dp)
        ImageView warnIcon = new ImageView(context);
        int iconSize = DimensionUtils.dpToPx(context, 28);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        warnIcon.setLayoutParams(iconParams);
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        warnIcon.setImageDrawable(ResourceLookup.getInstance(context).getDrawable("pay_warnicon"));
        warnIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        warningContent.addView(warnIcon);

        // Warning text
        TextView warningText = new TextView(context);
        // No text is set here; the view can be reached later through the pay_warn id.
        warningText.setId(ResourceLookup.getInstance(context).getId("pay_warn"));
        int pad3 = DimensionUtils.dpToPx(context, 3);
        // A MATCH_PARENT width placed after the icon fills the rest of the row, and the 3-unit
        // left margin keeps the text apart from the icon.
        LinearLayout.LayoutParams warnTextParams = new LinearLayout.LayoutParams(-1, -2);
        warnTextParams.setMargins(pad3, 0, 0, 0);
        warnTextParams.gravity = Gravity.CENTER_VERTICAL;
        warningText.setLayoutParams(warnTextParams);
        warningText.setTextColor(Color.parseColor("#3e3e3e"));
        warningText.setTextSize(15.0f);
        warningContent.addView(warningText);

        // Card section (bordered)
        LinearLayout cardSection = new LinearLayout(context);
        LinearLayout.LayoutParams sectionParams = new LinearLayout.LayoutParams(-1, -2);
        cardSection.setLayoutParams(sectionParams);
        sectionParams.setMargins(pad10, pad10, pad10, pad10);
        cardSection.setOrientation(LinearLayout.VERTICAL);
        // The border is a 1-pixel #b0b0b0 stroke with 5-unit rounded corners, which matches the
        // 1-pixel #b0b0b0 dividers between rows.
        cardSection.setBackgroundDrawable(ShapeDrawables.createBorderedBoxDrawable(context));
        contentColumn.addView(cardSection);

        // card_type layout
        FrameLayout cardTypeLayout = new FrameLayout(context);
        // Each card row is a FrameLayout identified by its ResourceLookup id (card_type,
        // card_deno, card_num or card_pwd) and holding one child from a builder.
        cardTypeLayout.setId(ResourceLookup.getInstance(context).getId("card_type"));
        cardTypeLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        cardSection.addView(cardTypeLayout);
        // The type row gets 10-unit padding on every side, while the three input rows below use 10
        // horizontally and margin5 vertically.
        cardTypeLayout.setPadding(pad10, pad10, pad10, pad10);
        cardTypeLayout.addView(CardRowView.buildCardRow(context));

        // Divider between card_type and card_deno
        View divider1 = new View(context);
        cardSection.addView(divider1);
        // A full-width, 1-pixel-high View drawn in #b0b0b0 forms the line between rows. The same
        // pattern repeats before card_num and before card_pwd.
        divider1.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
        divider1.setBackgroundColor(Color.parseColor("#b0b0b0"));

        // card_deno layout
        FrameLayout cardDenoLayout = new FrameLayout(context);
        cardDenoLayout.setId(ResourceLookup.getInstance(context).getId("card_deno"));
        cardDenoLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        cardSection.addView(cardDenoLayout);
        cardDenoLayout.setPadding(pad10, margin5, pad10, margin5);
        // Each input row gets its own createInputRow instance, so the tv and et ids appear three
        // times. They must be searched for inside cardDenoLayout, cardNumLayout or cardPwdLayout,
        // not across the whole page.
        cardDenoLayout.addView(InputRowLayout.createInputRow(context));

        // Divider between card_deno and card_num
        View divider2 = new View(context);
        cardSection.addView(divider2);
        divider2.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
        divider2.setBackgroundColor(Color.parseColor("#b0b0b0"));

        // card_num layout
        FrameLayout cardNumLayout = new FrameLayout(context);
        cardNumLayout.setId(ResourceLookup.getInstance(context).getId("card_num"));
        cardNumLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        cardSection.addView(cardNumLayout);
        cardNumLayout.setPadding(pad10, margin5, pad10, margin5);
        cardNumLayout.addView(InputRowLayout.createInputRow(context));

        // Divider between card_num and card_pwd
        View divider3 = new View(context);
        cardSection.addView(divider3);
        divider3.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
        divider3.setBackgroundColor(Color.parseColor("#b0b0b0"));

        // card_pwd layout
        FrameLayout cardPwdLayout = new FrameLayout(context);
        cardPwdLayout.setId(ResourceLookup.getInstance(context).getId("card_pwd"));
        cardPwdLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        cardSection.addView(cardPwdLayout);
        cardPwdLayout.setPadding(pad10, margin5, pad10, margin5);
        cardPwdLayout.addView(InputRowLayout.createInputRow(context));

        // Tips section
        LinearLayout tipsLayout = new LinearLayout(context);
        contentColumn.addView(tipsLayout);
        LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(-1, -2);
        int pad15 = DimensionUtils.dpToPx(context, 15);
        // Horizontal margins of 15 units indent the tips further than the card section's 10, and
        // the 2-unit vertical padding keeps them close to it.
        tipsParams.setMargins(pad15, 0, pad15, 0);
        tipsLayout.setLayoutParams(tipsParams);
        int pad2 = DimensionUtils.dpToPx(context, 2);
        tipsLayout.setPadding(0, pad2, 0, pad2);
        tipsLayout.setOrientation(LinearLayout.VERTICAL);

        TextView tipText1 = new TextView(context);
        tipsLayout.addView(tipText1);
        tipText1.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        tipText1.setTextColor(Color.parseColor("#a9a9a9"));
        tipText1.setTextSize(15.0f);
        // The tip text is looked up by name with an empty argument array. Both tip lines share the
        // gray #a9a9a9 15-size style and wrap to the width of their content.
        tipText1.setText(ResourceLookup.getInstance(context).getString("pay_creditcard_warn", new Object[0]));

        TextView tipText2 = new TextView(context);
        tipsLayout.addView(tipText2);
        tipText2.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        tipText2.setTextColor(Color.parseColor("#a9a9a9"));
        tipText2.setTextSize(15.0f);
        tipText2.setText(ResourceLookup.getInstance(context).getString("pay_card_tip", new Object[0]));

        // Pay button at bottom
        Button payButton = new Button(context);
        payButton.setId(ResourceLookup.getInstance(context).getId("pay_pay_btn"));
        // The button is added to the root after the ScrollView. Child order does not affect the
        // ABOVE rule, but RelativeLayout draws later children on top.
        root.addView(payButton);
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(-1, -2);
        payButton.setLayoutParams(btnParams);
        // ALIGN_PARENT_BOTTOM pins the button to the bottom of the root, so the scroll area above
        // it shrinks instead of pushing the button off screen.
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        btnParams.setMargins(pad10, pad10, pad10, pad10);
        // The orange state list shows #e55c00 normally and #a84401 while the button is pressed or
        // focused.
        payButton.setBackgroundDrawable(ButtonDrawables.createOrangeButtonDrawable(context));
        payButton.setTextColor(Color.parseColor("#ffffff"));
        payButton.setTextSize(17.0f);
        // The same name, pay_pay_btn, serves as both the button's id and the key for its label
        // string.
        payButton.setText(ResourceLookup.getInstance(context).getString("pay_pay_btn", new Object[0]));
        payButton.setPadding(pad7, pad7, pad7, pad7);

        return root;
    }
}
