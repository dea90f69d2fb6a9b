/*
 * Builds the main payment screen in code, fills it from the pricing response held by the
 * PayManager singleton, and keeps the shown price and pay-type grid in step with the chosen fee.
 * On its first call, showPage builds the view tree, wraps it in a ViewNode stored in current, and
 * calls bindViews. bindViews finds the widgets by id, sorts the response's fees into listed ones
 * and picks one as PayManager.mFeeinfoSchema. Choosing a fee goes through showFeeItem, which sets
 * the price text, asks PayManager to filter the pay types and rebuilds the grid through
 * refreshPayTypes. Later showPage calls reuse the cached node and only rebuild the grid, through
 * run.
 */
package com.fentenix.pay.mobile.iapppaysecservice.pages.main;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.iapppaysecservice.adapter.PayTypeAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.pages.node.ViewNode;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.a.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MyGridView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.protocol.schema.FeeInfoSchema;
import com.fentenix.pay.mobile.protocol.schema.PayType;
import com.fentenix.pay.stats.EventReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Page controller for the main pay screen. The activity, container and current fields it uses, and
 * the default goBack, come from BasePageController.
 */
public final class MainPayPage extends BasePageController {
    /**
     * These three widgets are set by bindViews and used by refreshPayTypes, so refreshPayTypes and
     * run must not be called before bindViews has run.
     */
    private MyGridView payTypeGrid;
    private TextView tipText;
    private Button payButton;
    boolean selecting = false;
    /**
     * The supported pay types shown in the grid. refreshPayTypes clears and refills this same list
     * and hands it to each new adapter.
     */
    ArrayList payTypeItems = new ArrayList();
    // The fees that bindViews lists, in the order of their display strings.
    ArrayList listedFees = new ArrayList();

    /**
     * Only stores the activity and container through the base class. No views exist until showPage
     * first runs.
     */
    public MainPayPage(Activity activity, ViewGroup container) {
        super(activity, container);
    }

    //选择计费点后刷新显示的金额和支付方式
    final void showFeeItem(int n, String[] items, View itemView, TextView textView) {
        ((TextView) itemView.findViewById(android.R.id.text1)).setText(items[n]);
        // Index n must be valid in both items and listedFees. The chosen entry becomes the
        // current fee for the rest of the flow.
        PayManager.getInstance().mFeeinfoSchema = (FeeInfoSchema) listedFees.get(n);

        // Fee type 0 is priced by quantity, so it shows mFinalPrice, which bindViews set to price
        // times Quantity. Every other type shows the fee's own price. Example: price 5 and
        // Quantity 3 give a type 0 price text of 15 formatted with no unit.
        if (PayManager.getInstance().mFeeinfoSchema.getFeeType() == 0) {
            textView.setText(AmountFormatter.format(PayManager.getInstance().mFinalPrice, ""));
        } else {
            textView.setText(AmountFormatter.format(PayManager.getInstance()
                    .mFeeinfoSchema.getPrice(), ""));
        }

        // The pay-type list is filtered again for each selection, after mFeeinfoSchema has been
        // set. This must come before refreshPayTypes, which reads payTypeList.
        PayManager.getInstance().payTypeList = PayManager.getInstance().filtratePayType();
        // Logs event 203 with the chosen fee's id. bindViews logs the same event when there is
        // exactly one fee.
        EventReporter.getInstance(activity).saveEvent(203, "" + PayManager.getInstance().mFeeinfoSchema.feeId);


        // Rebuilds the grid, shows the tip and grid, and hides the confirm button, even if an
        // earlier path had shown the button.
        this.refreshPayTypes();
        return;
    }

    /**
     * Runs once, from showPage, right after the view tree is built, so each lookup below finds a
     * view created there. The number of listed fees picks the layout. Several fees give a
     * clickable selector. One fee gives plain text plus either the confirm button or the grid.
     * None gives fixed free-of-charge text with an empty fee object.
     */
    private void bindViews(View view) {
        // Most ids are resolved through ResourceUtils.getIdentifier, while showPage sets them
        // through ResourceLookup.getId. Both must give the same id for a name, or these finds
        // return null.
        TextView tvContent = (TextView) view.findViewById(ResourceUtils.getIdentifier(activity, "id", "tv_content"));
        View mainContent = view.findViewById(ResourceUtils.getIdentifier(activity, "id", "main_content_ly"));
        TextView tvPname = (TextView) view.findViewById(ResourceUtils.getIdentifier(activity, "id", "tv_pay_name"));
        TextView cpNama = (TextView) view.findViewById(ResourceUtils.getIdentifier(activity, "id", "tv_cpname"));
        TextView cpPhone = (TextView) view.findViewById(ResourceUtils.getIdentifier(activity, "id", "tv_cpphone"));
        View cpName = view.findViewById(ResourceUtils.getIdentifier(activity, "id", "main_cp_ly"));
        View cpPhoneRl = view.findViewById(ResourceUtils.getIdentifier(activity, "id", "main_cpphone_ly"));
        ImageView ivCPArror = (ImageView) view.findViewById(ResourceUtils.getIdentifier(activity, "id", "cp_arrow"));
        View arrorLy = view.findViewById(ResourceUtils.getIdentifier(activity, "id", "main_arrow"));
        RelativeLayout spFee = (RelativeLayout) view.findViewById(ResourceUtils.getIdentifier(activity, "id", "sp_fee"));
        TextView feetv = (TextView) view.findViewById(ResourceUtils.getIdentifier(activity, "id", "tv_fee"));
        TextView priceTv = (TextView) view.findViewById(ResourceUtils.getIdentifier(activity, "id", "tv_price"));
        payTypeGrid = (MyGridView) view.findViewById(ResourceUtils.getIdentifier(activity, "id", "pay_type_grid"));
        tipText = (TextView) view.findViewById(ResourceLookup.getInstance(activity).getId("rb_tip"));
        payButton = (Button) view.findViewById(ResourceLookup.getInstance(activity).getId("pay_pay_btn"));
        // The header row and the arrow icon each get a listener holding the same arrow and the
        // three detail rows (content, merchant name, merchant phone) that showPage creates hidden.
        arrorLy.setOnClickListener(new ArrowToggleListener(this, ivCPArror, cpName, cpPhoneRl, mainContent));
        ivCPArror.setOnClickListener(new ExpandToggleListener(this, ivCPArror, cpName, cpPhoneRl, mainContent));
        // Display strings for the fee selector, added in step with listedFees, so entry i here is
        // the label of listedFees.get(i).
        ArrayList feeList = new ArrayList();
        // With no pricing response nothing is listed, and the no-fee branch at the end runs.
        if (PayManager.getInstance().mPricingMessageResponse != null) {
            cpNama.setText(PayManager.getInstance().mPricingMessageResponse.getCpName());
            cpPhone.setText(PayManager.getInstance().mPricingMessageResponse.getCpPhone());
            tvContent.setText(PayManager.getInstance().mPricingMessageResponse.getContent());
            tvPname.setText(PayManager.getInstance().mPricingMessageResponse.getPayName());
            List list = PayManager.getInstance().mPricingMessageResponse.getFeeList();
            if ((list != null) && (list.size() > 0)) {
                // The first fee is the default selection until a listed fee below replaces it.
                PayManager.getInstance().mFeeinfoSchema = (FeeInfoSchema) list.get(0);
                // Each fee's type decides whether it is listed. Types not named in the switch fall
                // through with no entry, because the switch has no default.
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    FeeInfoSchema fee;
                    switch ((fee = (FeeInfoSchema) iterator.next()).getFeeType()) {
                        // Type 1 calls paySucc at once and is not listed, so it adds no selector
                        // entry.
                        case 1:
                            PayManager.getInstance().paySucc();
                            break;
                        // These types are listed under the fee's own name.
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 100:
                        case 101:
                            feeList.add(fee.getName());
                            listedFees.add(fee);
                            break;
                        // Type 0 sets mFinalPrice to price times Quantity, but its label shows the
                        // unit price with the 元 suffix. Example: price 2 and Quantity 5 give a
                        // label of 2 with 元 and an mFinalPrice of 10. As the last case it needs no
                        // break.
                        case 0:
                            PayManager.getInstance().mFinalPrice = PayManager.getInstance().price * PayManager.getInstance().Quantity;
                            feeList.add(AmountFormatter.format(PayManager.getInstance().price, "元"));
                            listedFees.add(fee);
                    }

                }
            }
        }

        // Counts listed fees, not response entries, so a response holding only type 1 or unknown
        // types goes to the no-fee branch.
        if (feeList.size() > 0) {
            if (feeList.size() > 1) {
                // Copies the labels into an array shared by the initial selection and the
                // selector's click listener, so both index into the same labels as listedFees.
                String[] itemArray = new String[feeList.size()];
                for (int i = 0; i < feeList.size(); i++) {
                    itemArray[i] = ((String) feeList.get(i));
                }
                // Preselects index 0, the first listed fee. This replaces the default taken from
                // the response's first entry, then shows its price and fills the grid.
                this.showFeeItem(0, itemArray, spFee, priceTv);

                // The listener gets the same label array, selector view and price view that
                // showFeeItem was just given.
                spFee.setOnClickListener(new PayTypeDialogListener(this, itemArray, spFee, priceTv));
            } else {
                // With one fee the selector is hidden and the label is shown as plain text in
                // tv_fee instead.
                spFee.setVisibility(View.GONE);
                feetv.setVisibility(View.VISIBLE);
                feetv.setText((CharSequence) feeList.get(0));

                // The one listed fee, which need not be the first entry of the response's fee list.
                PayManager.getInstance().mFeeinfoSchema = (FeeInfoSchema) listedFees.get(0);

                // Logged here directly because this path does not go through showFeeItem.
                EventReporter.getInstance(activity).saveEvent(203, "" + PayManager.getInstance().mFeeinfoSchema.feeId);
                // These cases skip the pay-type choice: types 1, 100 or 101, or type 0 whose final
                // price is 0. Example: type 0 with price 0 and Quantity 3 gives mFinalPrice 0, so
                // the price reads "0", and the tip and grid are hidden while the confirm button is
                // shown.
                if ((1 == PayManager.getInstance().mFeeinfoSchema.getFeeType())
                        || (100 == PayManager.getInstance().mFeeinfoSchema.getFeeType())
                        || (101 == PayManager.getInstance().mFeeinfoSchema.getFeeType())
                        || ((0 == PayManager.getInstance().mFeeinfoSchema.getFeeType()) && (0 == PayManager.getInstance().mFinalPrice))) {
                    priceTv.setText("0  ");
                    tipText.setVisibility(View.GONE);
                    payTypeGrid.setVisibility(View.GONE);
                    payButton.setVisibility(View.VISIBLE);

                    // The confirm listener gets this page.
                    payButton.setOnClickListener(new PayConfirmListener(this));

                } else {
                    // Same price rule as showFeeItem: type 0 shows the quantity total, other types
                    // show the fee's own price.
                    if (0 == PayManager.getInstance().mFeeinfoSchema.getFeeType()) {
                        priceTv.setText(AmountFormatter.format(PayManager.getInstance().mFinalPrice, ""));
                    } else {
                        priceTv.setText(AmountFormatter.format(PayManager.getInstance().mFeeinfoSchema.getPrice(), ""));
                    }


                    // Same order as showFeeItem: filter the list first, then rebuild the grid from
                    // it.
                    PayManager.getInstance().payTypeList = PayManager.getInstance().filtratePayType();
                    this.refreshPayTypes();
                }
            }
        } else {
            // No listed fee. The fixed text says the item is free for now, and mFeeinfoSchema
            // becomes a new FeeInfoSchema built from byte 0. refreshPayTypes is not called on this
            // path, so the grid gets no adapter here.
            spFee.setVisibility(View.GONE);
            feetv.setVisibility(View.VISIBLE);
            feetv.setText("本商品暂时免费");
            PayManager.getInstance().mFeeinfoSchema = new FeeInfoSchema((byte) 0);
        }
    }

    /**
     * Shows the tip and grid and hides the confirm button, then rebuilds the grid from
     * PayManager.payTypeList. A null or empty list gives an empty grid, not an error. Only types
     * that PayType.isSupported accepts are kept.
     */
    private void refreshPayTypes() {
        // Visibility is reset first, so a grid rebuild always ends with the grid and tip shown and
        // the confirm button hidden.
        payButton.setVisibility(View.GONE);
        tipText.setVisibility(View.VISIBLE);
        payTypeGrid.setVisibility(View.VISIBLE);
        // Cleared before refilling, so repeated calls (each selection, each cached showPage) do
        // not pile up duplicate entries.
        payTypeItems.clear();
        if ((PayManager.getInstance().payTypeList != null) && (!PayManager.getInstance().payTypeList.isEmpty())) {
            Iterator localIterator = PayManager.getInstance().payTypeList.iterator();

            while (localIterator.hasNext()) {
                PayType paytype = (PayType) localIterator.next();
                // Types that PayType.isSupported rejects are dropped here, so the grid can hold
                // fewer entries than payTypeList.
                if (PayType.isSupported(paytype.getType())) {
                    payTypeItems.add(paytype);
                }
            }
        }

        // A new adapter and click listener are set on every call, each over the same payTypeItems
        // list.
        PayTypeAdapter adapter = new PayTypeAdapter(activity, payTypeItems);
        payTypeGrid.setAdapter(adapter);
        payTypeGrid.setOnItemClickListener(new PayItemClickListener(this));
    }

    /**
     * Called by showPage on the cached path through current.parent, which showPage sets to this
     * page. It rebuilds the grid from the current payTypeList.
     */
    @Override
    public final void run() {
        this.refreshPayTypes();
    }

    @Override
    public final void showPage() {

        // current is null only before the first build. After that it holds the ViewNode made
        // below, unless the base class changes it.
        if (current == null) {
            FrameLayout currentView;
            Activity a = this.activity;
            // The root FrameLayout holds a ScrollView, so the whole page scrolls when it is taller
            // than the container.
            currentView = new FrameLayout(a);
            // In this builder -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            currentView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            {
                ScrollView scrollView = new ScrollView(a);
                scrollView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                // Keeps scrollbars from fading out, so they stay visible while the page can
                // scroll.
                scrollView.setScrollbarFadingEnabled(false);

                currentView.addView(scrollView);
                {
                    LinearLayout layout = new LinearLayout(a);
                    layout.setLayoutParams(new ViewGroup.LayoutParams(-1,
                            -2));
                    layout.setOrientation(LinearLayout.VERTICAL);

                    scrollView.addView(layout);
                    {
                        // mainBox holds the header and detail rows, the fee row and the price row.
                        // The divider line and the pay-type area are added to layout, not here, so
                        // they do not take mainBox's padding or background.
                        LinearLayout mainBox = new LinearLayout(a);
                        mainBox.setId(ResourceLookup.getInstance(a)
                                .getId("main_box"));
                        mainBox.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        layout.addView(mainBox);
                        {
                            mainBox.setBackgroundColor(Color.parseColor("#f1f1f1"));
                            mainBox.setOrientation(LinearLayout.VERTICAL);
                            // 13dp side padding and 10dp top padding, converted to pixels. The
                            // bottom padding is 0.
                            int left = DimensionUtils.dpToPx(a, 13);
                            int top = DimensionUtils.dpToPx(a, 10);
                            mainBox.setPadding(left, top, left, 0);

                            LinearLayout parent_infoLy = new LinearLayout(a);
                            // bindViews finds this row by the main_arrow id and puts a toggle
                            // listener on it. Making it clickable lets a tap anywhere on the
                            // header reach that listener.
                            parent_infoLy.setId(ResourceLookup.getInstance(a).getId("main_arrow"));
                            parent_infoLy.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));

                            parent_infoLy.setClickable(true);
                            parent_infoLy.setOrientation(LinearLayout.VERTICAL);

                            mainBox.addView(parent_infoLy);
                            // Declared outside the inner block because both are used further down.
                            // padding_5dp sets margins across the page, and width (17dp) also sets
                            // the size of the selector icon.
                            int padding_5dp;
                            int width;
                            {
                                RelativeLayout chargepintRl = new RelativeLayout(a);
                                // The row is added to its parent before its id and params are set.
                                // Only the id matters to later lookups, and it is set before
                                // bindViews runs.
                                parent_infoLy.addView(chargepintRl);
                                chargepintRl.setId(ResourceLookup.getInstance(a).getId("main_chargepoint_ly"));
                                android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(-1, -2);
                                chargepintRl.setLayoutParams(params);
                                padding_5dp = DimensionUtils.dpToPx(a, 5);
                                params.setMargins(padding_5dp, 0, padding_5dp, padding_5dp);
                                {
                                    TextView tv_pname_text = new TextView(a);
                                    chargepintRl.addView(tv_pname_text);
                                    tv_pname_text.setId(ResourceLookup.getInstance(a).getId("tv_pay_name_text"));
                                    android.widget.RelativeLayout.LayoutParams params1 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
                                    tv_pname_text.setLayoutParams(params1);
                                    // -1 sets the rule to true, pinning the label to the left
                                    // edge.
                                    params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                                    tv_pname_text.setText(ResourceLookup.getInstance(a).getString("pay_pay_name"));
                                    tv_pname_text.setTextColor(Color.parseColor("#a9a9a9"));
                                    tv_pname_text.setTextSize(16);

                                    /****************************支付点名称值*******************************************/
                                    TextView tv_pname = new TextView(a);
                                    chargepintRl.addView(tv_pname);
                                    // bindViews fills this field with the response's pay name.
                                    tv_pname.setId(ResourceLookup.getInstance(a).getId("tv_pay_name"));
                                    android.widget.RelativeLayout.LayoutParams params2 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
                                    tv_pname.setLayoutParams(params2);
                                    // This rule names cp_arrow, which is added only further down.
                                    // RelativeLayout resolves rule ids among its children at
                                    // layout time, so the forward reference works as long as the
                                    // arrow gets that id.
                                    params2.addRule(RelativeLayout.LEFT_OF, ResourceLookup.getInstance(a).getId("cp_arrow"));
                                    params2.addRule(RelativeLayout.RIGHT_OF, ResourceLookup.getInstance(a).getId("tv_pay_name_text"));
                                    tv_pname.setTextColor(Color.parseColor("#000000"));
                                    tv_pname.setTextSize(18);
                                    /****************************指针*******************************************/
                                    width = DimensionUtils.dpToPx(a, 17);
                                    int height = DimensionUtils.dpToPx(a, 14);


                                    ImageView arrow = new ImageView(a);
                                    chargepintRl.addView(arrow);
                                    arrow.setId(ResourceLookup.getInstance(a).getId("cp_arrow"));
                                    RelativeLayout.LayoutParams arrow_params = new RelativeLayout.LayoutParams(width, height);
                                    arrow.setLayoutParams(arrow_params);
                                    arrow_params.setMargins(0, 0, padding_5dp, 0);
                                    arrow_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                                    arrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    // Starts with the pay_arrow_down drawable. bindViews hands
                                    // this ImageView to both toggle listeners.
                                    arrow.setBackgroundDrawable(ResourceLookup.getInstance(a).getDrawable("pay_arrow_down"));



                                }
                                /*************************这里内容和CP******************************************/
                                RelativeLayout main_content_ly = new RelativeLayout(a);
                                // The content row starts hidden (GONE), and bindViews passes it to
                                // the toggle listeners.
                                parent_infoLy.addView(main_content_ly);
                                main_content_ly.setId(ResourceLookup.getInstance(a).getId("main_content_ly"));
                                android.widget.LinearLayout.LayoutParams params2 = new android.widget.LinearLayout.LayoutParams(-1, -2);
                                main_content_ly.setLayoutParams(params2);
                                params2.setMargins(padding_5dp, 0, padding_5dp, padding_5dp);
                                main_content_ly.setVisibility(View.GONE);
                                {
                                    TextView tv_content_text = new TextView(a);
                                    main_content_ly.addView(tv_content_text);
                                    tv_content_text.setId(ResourceLookup.getInstance(a).getId("tv_content_text"));
                                    android.widget.RelativeLayout.LayoutParams params3 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
                                    tv_content_text.setLayoutParams(params3);
                                    params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                                    tv_content_text.setTextColor(Color.parseColor("#a9a9a9"));
                                    tv_content_text.setTextSize(16);
                                    tv_content_text.setText(ResourceLookup.getInstance(a).getString("pay_pay_content"));
                                    /***********************************支付点值*******************************************/
                                    TextView tv_content = new TextView(a);
                                    main_content_ly.addView(tv_content);
                                    tv_content.setId(ResourceLookup.getInstance(a).getId("tv_content"));
                                    // A fixed 170dp width makes long content wrap inside this
                                    // column instead of widening the row. The merchant name and
                                    // phone rows use the same width.
                                    android.widget.RelativeLayout.LayoutParams params10 = new android.widget.RelativeLayout.LayoutParams(DimensionUtils.dpToPx(a, 170), -2);
                                    tv_content.setLayoutParams(params10);

                                    params10.addRule(RelativeLayout.RIGHT_OF, ResourceLookup.getInstance(a).getId("tv_content_text"));
                                    tv_content.setTextColor(Color.parseColor("#575757"));
                                    tv_content.setTextSize(17);
                                }
                                /*************************这里内容和CP******************************************/
                                RelativeLayout main_cpLy = new RelativeLayout(a);
                                parent_infoLy.addView(main_cpLy);
                                // Merchant name row, hidden at first and passed to the toggle
                                // listeners.
                                main_cpLy.setId(ResourceLookup.getInstance(a).getId("main_cp_ly"));
                                android.widget.LinearLayout.LayoutParams params3 = new android.widget.LinearLayout.LayoutParams(-1, -2);
                                main_cpLy.setLayoutParams(params3);
                                params3.setMargins(padding_5dp, 0, padding_5dp, padding_5dp);
                                main_cpLy.setVisibility(View.GONE);
                                {
                                    TextView tv_cpname_text = new TextView(a);
                                    main_cpLy.addView(tv_cpname_text);
                                    tv_cpname_text.setId(ResourceLookup.getInstance(a).getId("tv_cpname_text"));
                                    android.widget.RelativeLayout.LayoutParams params4 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
                                    tv_cpname_text.setLayoutParams(params4);
                                    params4.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                                    tv_cpname_text.setTextColor(Color.parseColor("#a9a9a9"));
                                    tv_cpname_text.setTextSize(16);
                                    tv_cpname_text.setText(ResourceLookup.getInstance(a).getString("pay_cp_name"));
                                    /***********************************商户名称值*******************************************/
                                    TextView tv_cpname = new TextView(a);
                                    main_cpLy.addView(tv_cpname);
                                    // bindViews fills this field with the response's merchant
                                    // name.
                                    tv_cpname.setId(ResourceLookup.getInstance(a).getId("tv_cpname"));
                                    android.widget.RelativeLayout.LayoutParams params5 = new android.widget.RelativeLayout.LayoutParams(DimensionUtils.dpToPx(a, 170), -2);
                                    tv_cpname.setLayoutParams(params5);
                                    params5.addRule(RelativeLayout.RIGHT_OF, ResourceLookup.getInstance(a).getId("tv_cpname_text"));
                                    tv_cpname.setTextColor(Color.parseColor("#575757"));
                                    tv_cpname.setTextSize(17);
                                }
                                /*************************这里内容和CP******************************************/
                                RelativeLayout main_cpphone_ly = new RelativeLayout(a);
                                parent_infoLy.addView(main_cpphone_ly);
                                // Merchant phone row, hidden at first and passed to the toggle
                                // listeners.
                                main_cpphone_ly.setId(ResourceLookup.getInstance(a).getId("main_cpphone_ly"));
                                android.widget.LinearLayout.LayoutParams params4 = new android.widget.LinearLayout.LayoutParams(-1, -2);
                                main_cpphone_ly.setLayoutParams(params4);
                                params4.setMargins(padding_5dp, 0, padding_5dp, padding_5dp);
                                main_cpphone_ly.setVisibility(View.GONE);
                                {
                                    TextView tv_cpphone_text = new TextView(a);
                                    main_cpphone_ly.addView(tv_cpphone_text);
                                    tv_cpphone_text.setId(ResourceLookup.getInstance(a).getId("tv_cpphone_text"));
                                    android.widget.RelativeLayout.LayoutParams params6 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
                                    tv_cpphone_text.setLayoutParams(params6);
                                    params6.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                                    tv_cpphone_text.setTextColor(Color.parseColor("#a9a9a9"));
                                    tv_cpphone_text.setTextSize(16);
                                    tv_cpphone_text.setText(ResourceLookup.getInstance(a).getString("pay_cp_phone"));
                                    /***********************************商户电话值*******************************************/
                                    TextView tv_cpphone = new TextView(a);
                                    main_cpphone_ly.addView(tv_cpphone);
                                    // bindViews fills this field with the response's merchant
                                    // phone.
                                    tv_cpphone.setId(ResourceLookup.getInstance(a).getId("tv_cpphone"));
                                    android.widget.RelativeLayout.LayoutParams params7 = new android.widget.RelativeLayout.LayoutParams(DimensionUtils.dpToPx(a, 170), -2);
                                    tv_cpphone.setLayoutParams(params7);
                                    params7.addRule(RelativeLayout.RIGHT_OF, ResourceLookup.getInstance(a).getId("tv_cpphone_text"));
                                    tv_cpphone.setTextColor(Color.parseColor("#575757"));
                                    tv_cpphone.setTextSize(17);
                                }

                            }
                            /************************************金额****************************************/
                            RelativeLayout olay = new RelativeLayout(a);
                            // The fee row holds a label, the spFee selector and the plain tv_fee
                            // text. bindViews shows either spFee or tv_fee, never both.
                            mainBox.addView(olay);
                            olay.setId(ResourceLookup.getInstance(a).getId("main_fee_ly"));
                            android.widget.LinearLayout.LayoutParams params5 = new android.widget.LinearLayout.LayoutParams(-1, -2);
                            olay.setLayoutParams(params5);
                            params5.setMargins(padding_5dp, padding_5dp, padding_5dp, padding_5dp);
                            {
                                TextView tv_pay_fee = new TextView(a);
                                olay.addView(tv_pay_fee);
                                tv_pay_fee.setId(ResourceLookup.getInstance(a).getId("pay_fee_text"));
                                android.widget.RelativeLayout.LayoutParams params6 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
                                tv_pay_fee.setLayoutParams(params6);
                                tv_pay_fee.setTextColor(Color.parseColor("#a9a9a9"));
                                params6.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                                params6.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
                                // The label is pinned to the top-left edges and also centred
                                // vertically in the row.
                                params6.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                                tv_pay_fee.setText(ResourceLookup.getInstance(a).getString("pay_pay_fee"));
                                tv_pay_fee.setTextSize(16);

                                // The fee selector. bindViews gives it a click listener only when
                                // more than one fee is listed, and hides it otherwise.
                                RelativeLayout spFee = new RelativeLayout(a);
                                olay.addView(spFee);
                                spFee.setClickable(true);
                                spFee.setId(ResourceLookup.getInstance(a).getId("sp_fee"));
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                                // A rule value of -1 means true.
                                params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                                params.addRule(RelativeLayout.RIGHT_OF, ResourceLookup.getInstance(a).getId("pay_fee_text"));
                                spFee.setLayoutParams(params);

                                spFee.setBackgroundResource(android.R.color.transparent);

                                // Gets android.R.id.text1 because showFeeItem looks this view up
                                // by that id to write the chosen fee's label.
                                TextView v2 = new TextView(a);
                                android.widget.RelativeLayout.LayoutParams params1 = new android.widget.RelativeLayout.LayoutParams(-1, -2);
                                params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                                // LEFT_OF the icon keeps long labels from running under the icon,
                                // which is added after this view.
                                params1.addRule(RelativeLayout.LEFT_OF, android.R.id.icon1);
                                params1.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                                params1.setMargins(0, 0, padding_5dp, 0);
                                v2.setLayoutParams(params1);
                                v2.setId(android.R.id.text1);
                                v2.setGravity(Gravity.LEFT);
                                v2.setSingleLine(true);
                                // Keeps the label on one line, with marquee ellipsizing for text
                                // that does not fit.
                                v2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                v2.setTextColor(Color.parseColor("#0c5798"));
                                v2.setTextSize(17);
                                spFee.addView(v2);

                                ImageView imageView = new ImageView(a);
                                // The icon takes its drawable state, such as pressed, from spFee
                                // rather than from its own touches.
                                imageView.setDuplicateParentStateEnabled(true);
                                {
                                    spFee.addView(imageView);

                                    imageView.setId(android.R.id.icon1);
                                    // A square icon, width by width (17dp), pinned to the right
                                    // and centred vertically.
                                    android.widget.RelativeLayout.LayoutParams params2 = new android.widget.RelativeLayout.LayoutParams(width, width);
                                    imageView.setLayoutParams(params2);
                                    params2.setMargins(0, 0, padding_5dp, 0);
                                    params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                                    params2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    imageView.setBackgroundDrawable(ButtonDrawables.createImageButtonDrawable(a));
                                }

                                // Hidden at first. bindViews shows it instead of the selector when
                                // one fee or no fee is listed.
                                TextView tv_fee = new TextView(a);
                                olay.addView(tv_fee);
                                tv_fee.setId(ResourceLookup.getInstance(a).getId("tv_fee"));
                                android.widget.RelativeLayout.LayoutParams params3 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
                                tv_fee.setLayoutParams(params3);
                                tv_fee.setTextColor(Color.parseColor("#0c5798"));
                                params3.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
                                params3.addRule(RelativeLayout.RIGHT_OF, ResourceLookup.getInstance(a).getId("pay_fee_text"));
                                tv_fee.setTextSize(17);
                                tv_fee.setVisibility(View.GONE);
                            }
                            /*******************************两根横线************************************/
                            View view1 = new View(a);
                            mainBox.addView(view1);
                            // A height of 1 is in pixels, not dp. Two 1px lines in different
                            // colours are stacked to form the divider.
                            LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(-1, 1);
                            view1.setLayoutParams(params7);
                            params7.setMargins(padding_5dp, 0, padding_5dp, 0);
                            view1.setBackgroundColor(Color.parseColor("#c2c2c2"));

                            View view2 = new View(a);
                            mainBox.addView(view2);
                            LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(-1, 1);
                            view2.setLayoutParams(params8);
                            params8.setMargins(padding_5dp, 0, padding_5dp, 0);
                            view2.setBackgroundColor(Color.parseColor("#ffffff"));
                            /*********************************价格点点来***********************************/
                            LinearLayout price = new LinearLayout(a);
                            mainBox.addView(price);
                            price.setId(ResourceLookup.getInstance(a).getId("money_ly"));
                            android.widget.LinearLayout.LayoutParams params9 = new android.widget.LinearLayout.LayoutParams(-1, -2);
                            params9.setMargins(padding_5dp, 0, padding_5dp, padding_5dp);
                            price.setLayoutParams(params9);
                            price.setOrientation(LinearLayout.HORIZONTAL);
                            {
                                TextView tv_pname = new TextView(a);
                                price.addView(tv_pname);
                                tv_pname.setId(ResourceLookup.getInstance(a).getId("tv_pname"));
                                LinearLayout.LayoutParams params10 = new LinearLayout.LayoutParams(-2, -2);
                                tv_pname.setLayoutParams(params10);
                                tv_pname.setTextColor(Color.parseColor("#a9a9a9"));
                                tv_pname.setTextSize(16);
                                tv_pname.setText(ResourceLookup.getInstance(a).getString("pay_pay_price"));
                                /*************************************价格值********************************************************/
                                TextView tv_price = new TextView(a);
                                price.addView(tv_price);
                                // Written by showFeeItem and bindViews, and set to "0" on the free
                                // single-fee path.
                                tv_price.setId(ResourceLookup.getInstance(a).getId("tv_price"));
                                LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(-2, -2);
                                tv_price.setLayoutParams(params11);
                                tv_price.setTextColor(Color.parseColor("#ff7800"));
                                tv_price.setTextSize(19);

                                TextView tv_unit = new TextView(a);
                                price.addView(tv_unit);
                                LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams(-2, -2);
                                tv_unit.setLayoutParams(params12);
                                tv_unit.setTextColor(Color.parseColor("#575757"));
                                tv_unit.setTextSize(17);
                                tv_unit.setText(ResourceLookup.getInstance(a).getString("pay_pay_price_and1"));
                                tv_unit.setSingleLine(true);
                            }
                            // This line is added to layout, not mainBox, so it spans the full
                            // width without mainBox's side padding.
                            View line = new View(a);
                            line.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                            line.setBackgroundColor(Color.parseColor("#d1d1d1"));

                            layout.addView(line);


                            // Holds the tip, the confirm button and the grid. bindViews and
                            // refreshPayTypes show either the button alone or the tip and grid.
                            LinearLayout payTypeLay = new LinearLayout(a);
                            payTypeLay.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

                            layout.addView(payTypeLay);
                            payTypeLay.setId(ResourceLookup.getInstance(a).getId("pay_type_ly"));
                            payTypeLay.setOrientation(LinearLayout.VERTICAL);
                            {
                                TextView textView = new TextView(a);
                                payTypeLay.addView(textView);
                                LinearLayout.LayoutParams params13 = new LinearLayout.LayoutParams(-1, -2);
                                int padding_15dp1 = DimensionUtils.dpToPx(a, 15);
                                params13.setMargins(padding_15dp1, padding_5dp, 0, 0);
                                textView.setId(ResourceLookup.getInstance(a).getId("rb_tip"));
                                textView.setLayoutParams(params13);
                                textView.setTextColor(Color.parseColor("#575757"));
                                textView.setTextSize(15);
                                textView.setText("请选择支付方式:");


                                // Visible as built. refreshPayTypes hides it, and the free
                                // single-fee branch of bindViews shows it and sets its listener.
                                Button button = new Button(a);
                                button.setId(ResourceLookup.getInstance(a).getId("pay_pay_btn"));
                                payTypeLay.addView(button);
                                LinearLayout.LayoutParams params14 = new LinearLayout.LayoutParams(-1, -2);
                                button.setLayoutParams(params14);
                                int padding_10dp = DimensionUtils.dpToPx(a, 10);
                                params14.setMargins(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                                button.setBackgroundDrawable(ButtonDrawables.createOrangeButtonDrawable(a));
                                button.setTextColor(Color.parseColor("#ffffff"));
                                button.setTextSize(17);
                                button.setText(ResourceLookup.getInstance(a).getString("pay_sure"));
                                // 7dp inner padding on all sides, on top of the 10dp outer margins
                                // set above.
                                int padding = DimensionUtils.dpToPx(a, 7);
                                button.setPadding(padding, padding, padding, padding);

                                // AUTO_FIT with a 75dp column width and 10dp spacing lets the
                                // column count follow the width. Example: 330dp of room left after
                                // the 15dp margins fits (330 + 10) / (75 + 10) = 4 columns.
                                MyGridView mg = new MyGridView(a);
                                payTypeLay.addView(mg);
                                mg.setId(ResourceLookup.getInstance(a).getId("pay_type_grid"));
                                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(-1, -2);
                                mg.setLayoutParams(params1);
                                params1.setMargins(padding_15dp1, 0, padding_15dp1, 0);
                                mg.setHorizontalSpacing(padding_10dp);
                                mg.setVerticalSpacing(padding_10dp);
                                mg.setColumnWidth(DimensionUtils.dpToPx(a, 75));
                                // A transparent selector, so tapped grid cells show no built-in
                                // highlight.
                                mg.setSelector(android.R.color.transparent);
                                mg.setNumColumns(GridView.AUTO_FIT);
                            }
                        }
                    }
                }
            }

            String titleName = ResourceLookup.getString("pay_title_main");
            // The String_List text wins. ResourceUtils is asked again when that text is null or
            // empty.
            if (TextUtils.isEmpty(titleName)) {
                titleName = ResourceUtils.getString("pay_title_main");
            }
            // The node holds the view, its title and its parent. The parent is this page, so the
            // cached path in showPage calls this page's run.
            ViewNode reload = new ViewNode();
            reload.view = currentView;
            reload.label = titleName;
            reload.parent = this;
            current = reload;

            // This call runs only on the first build, not when a cached page is shown again.
            com.lenovo.lps.reaper.sdk.a_2.a().a("PayProcess", "EnterPayMainUI", "HomePage", 0);

            // Binding happens once, after current is set. listedFees and the widget fields are
            // filled only here.
            bindViews(currentView);
        } else {
            // 从缓存重新加载
            current.parent.run();
        }

        // The container is cleared first. A cached view still attached to this container is
        // detached by this, so adding it again does not fail because the view already has a
        // parent.
        container.removeAllViews();
        container.addView(current.view);

        // The title comes from the node's label, so a cached page keeps the title it got on its
        // first build.
        PayManager.getInstance().setTitleString(current.label);
    }


    @Override
    public final boolean goBack() {
        // 按当前节点位置上报返回事件
        if (current.position == 4401) {
            // Both position checks run on their own, so a node whose position matches neither
            // value logs no event.
            EventReporter.getInstance(activity).saveEvent(403);
        }

        if (current.position == 5501) {
            EventReporter.getInstance(activity).saveEvent(503);
        }
        // After any logging, the base class decides where to go and what to return.
        return super.goBack();
    }
}
