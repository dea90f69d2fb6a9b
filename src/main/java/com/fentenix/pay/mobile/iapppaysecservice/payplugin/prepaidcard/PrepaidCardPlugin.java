/*
 * Runs the prepaid card payment panel from setup to submission. onViewReady finds the page's rows
 * and restricts the inputs. It loads the stored card types, dianka_0, dianka_1 and so on, into
 * parallel code and name lists and preselects the first. It then attaches CardTypeClickListener to
 * the type row and PayButtonClickListener to the pay button. The listener classes read and write
 * the package-private fields directly, such as the selected type code and name. The static helpers
 * take the plugin as an argument: isValidDenoInput and isDenoAbovePrice check a denomination,
 * showConfirmDialog shows the entered values, and startPayment writes them into the request and
 * sends it. denoText, cardNumber and cardPassword must be filled before either of the last two
 * runs.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.prepaidcard;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.iapppaysecservice.pages.main.BasePageController;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.BasePayPanel;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.a.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.a.ShapeDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.layout.PayPageLayout;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayRequestDispatcher;
import com.fentenix.pay.mobile.iapppaysecservice.ui.SdkDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DimensionUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.LogUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.protocol.request.PayRequest;
import com.fentenix.pay.stats.EventReporter;

import java.util.ArrayList;

/**
 * Payment panel for prepaid cards. The user picks a card type and enters a denomination, card
 * number and password. startPayment copies these into the PayRequest and hands it to PayRequestDispatcher.
 */
public final class PrepaidCardPlugin extends BasePayPanel {
    /**
     * Card type control found under the card_type row. Its android.R.id.text1 child shows the
     * selected type name, written both by onViewReady and by CardTypeDialogListener.
     */
    View typeSpinner;	// Spinner
    EditText denoInput;
    EditText pwdInput;
    EditText numberInput;

    /**
     * Code and name of the selected type, always taken from the same index of the loaded lists.
     * They are set to the first entry in onViewReady and replaced on each dialog pick, and they
     * stay null when no type entry was loaded.
     */
    String cardTypeCode;
    String cardTypeName;

    // values collected from input and passed to the pay request
    String denoText;
    String cardNumber;
    String cardPassword;

    /**
     * Held by reference. startPayment writes the card fields into this same object before sending
     * it, and onViewReady and isDenoAbovePrice read its price.
     */
    PayRequest request;
    /**
     * Number of stored card type entries, read from the dianka_num setting. It bounds the dianka_i
     * keys read in onViewReady.
     */
    private int cardCount;
    public String fastPayType;

    /**
     * The page view comes from PayPageLayout.createPayPage. onViewReady later looks up the
     * card_type, card_deno, card_num, card_pwd, pay_warn and pay_pay_btn ids inside it, so that
     * layout must provide them.
     */
    public PrepaidCardPlugin(BasePageController controller, String name, PayRequest request) {
        super(controller, name, PayPageLayout.createPayPage(controller.activity));
        this.request = request;

        EventReporter.getInstance(container.activity).saveEvent(4401);
    }

    /**
     * The card fields are written into the request first because sendRequest receives that request
     * object itself. The request is sent through PayRequestDispatcher with a PayCallback that gets
     * the plugin, its activity, the pay_shenzhoufu_paying text and the given dialog.
     */
    static void startPayment(PrepaidCardPlugin plugin, SdkDialog dialog) {
        plugin.request.cardNo = plugin.cardNumber;
        plugin.request.cardPwd = plugin.cardPassword;
        plugin.request.cardType = plugin.cardTypeCode;
        // denoText must be a decimal integer here or parseInt throws NumberFormatException.
        // Leading zeros are dropped, so "0050" becomes a cardAmount of 50.
        plugin.request.cardAmount = Integer.parseInt(plugin.denoText);
        PayRequestDispatcher service = PayRequestDispatcher.getInstance();
        Activity activity = plugin.container.activity;
        PayManager manager = PayManager.getInstance();
        PayRequest payRequest = plugin.request;
        Activity callbackActivity = plugin.container.activity;
        // ResourceLookup.getInstance is called with the activity before every getString or getId in this
        // class. Keep that pairing when adding lookups.
        ResourceLookup.getInstance(plugin.container.activity);
        String payingText = ResourceLookup.getString("pay_shenzhoufu_paying");
        service.sendRequest(activity, manager, payRequest, new PayCallback(plugin, callbackActivity, payingText, dialog));
    }

    // true when the entered denomination is above the price; a lower one shows a warning
    static boolean isDenoAbovePrice(PrepaidCardPlugin plugin, int deno) {
        boolean result = false;
        // Example with a price of 10: a denomination of 5 shows the pay_deno_bigger toast and
        // returns false, and a denomination of 20 returns true with no message.
        if (plugin.request.price > deno) {
            Activity activity = plugin.container.activity;
            ResourceLookup.getInstance(plugin.container.activity);
            Toast.makeText(activity, ResourceLookup.getString("pay_deno_bigger"), Toast.LENGTH_SHORT).show();
        } else if (plugin.request.price < deno) {
            result = true;
        }
        return result;
    }

    @Override
    public final void run() {}

    /**
     * Shared by the card number and password fields. Input is capped at 32 characters on one line,
     * and keys are limited to digits by a DigitsKeyListener.
     */
    private void setupCardInput(EditText input) {
        input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(32) });
        input.setSingleLine(true);
        input.setKeyListener(DigitsKeyListener.getInstance());
    }

    @Override
    protected final void onViewReady(View container) {
        this.holder.position = 5501;

        // The count comes from the PayManager helper's dianka_num string. It defaults to "0", so a
        // missing setting means no types are loaded; the value must be a decimal integer for
        // parseInt.
        cardCount = Integer.parseInt(PayManager.getInstance().mHelper.getString("dianka_num", "0"));
        // types holds codes and desc holds names. An entry is added to both or to neither, so
        // index i in one always matches index i in the other, and CardTypeDialogListener relies on
        // that.
        ArrayList types = new ArrayList();
        ArrayList desc = new ArrayList();
        types.clear();
        desc.clear();
        // Each labelled row is found by its id and then by its tv (label), et (input) or spr (type
        // control) child, so all rows must share these child ids.
        View cardTypeRow = container.findViewById(ResourceUtils.getId("card_type"));
        TextView tvTitle = (TextView) cardTypeRow.findViewById(ResourceUtils.getId("tv"));
        TextView tvPay = (TextView) container.findViewById(ResourceUtils.getId("card_deno")).findViewById(ResourceUtils.getId("tv"));
        TextView tvCardNo = (TextView) container.findViewById(ResourceUtils.getId("card_num")).findViewById(ResourceUtils.getId("tv"));
        TextView tvCardPwd = (TextView) container.findViewById(ResourceUtils.getId("card_pwd")).findViewById(ResourceUtils.getId("tv"));
        denoInput = (EditText) container.findViewById(ResourceUtils.getId("card_deno")).findViewById(ResourceUtils.getId("et"));
        numberInput = (EditText) container.findViewById(ResourceUtils.getId("card_num")).findViewById(ResourceUtils.getId("et"));
        pwdInput = (EditText) container.findViewById(ResourceUtils.getId("card_pwd")).findViewById(ResourceUtils.getId("et"));
        // The denomination field gets a 4-character limit, and the card number and password fields
        // get 32, all digits only. Each hint is set right after its field is configured.
        setupCardDenoInput(denoInput);
        ResourceLookup.getInstance(this.container.activity);
        denoInput.setHint(ResourceLookup.getString("pay_dianka_deno_hint"));
        setupCardInput(numberInput);
        ResourceLookup.getInstance(this.container.activity);
        numberInput.setHint(ResourceLookup.getString("pay_dianka_no_hint"));
        setupCardInput(pwdInput);
        ResourceLookup.getInstance(this.container.activity);
        pwdInput.setHint(ResourceLookup.getString("pay_dianka_pwd_hint"));
        typeSpinner = container.findViewById(ResourceUtils.getId("card_type")).findViewById(ResourceUtils.getId("spr"));
        TextView payWarn = (TextView) container.findViewById(ResourceUtils.getId("pay_warn"));
        View payButton = container.findViewById(ResourceUtils.getId("pay_pay_btn"));
        tvTitle.setText(ResourceUtils.getString("pay_szf_card_style_label"));
        tvPay.setText(ResourceUtils.getString("pay_szf_deno_label"));
        tvCardNo.setText(ResourceUtils.getString("pay_szf_card_input_label"));
        tvCardPwd.setText(ResourceUtils.getString("pay_szf_pwd_input_label"));
        // Both tips format the same request price and wrap it in a Font tag. They fill the
        // pay_pay_dianka_card_tip string, and Html.fromHtml turns the tags into colored text.
        String amountTip = "<Font color=\"#f37302\">金额 " + AmountFormatter.format(this.request.price, "元") + "</Font>";
        String denoTip = "<Font color=\"#f37302\">面额 " + AmountFormatter.format(this.request.price, "元") + "</Font>";
        ResourceLookup.getInstance(this.container.activity);
        payWarn.setText(Html.fromHtml(ResourceLookup.getString("pay_pay_dianka_card_tip", amountTip, denoTip)));
        // With a count of 0 or no usable entry, no type is selected and the pay button gets no click
        // listener, so tapping it does nothing.
        if(this.cardCount > 0) {
            String data;
            String[] parts;
            // Reads keys dianka_0 up to dianka_(cardCount-1); with a count of 3 these are
            // dianka_0, dianka_1 and dianka_2. Empty entries are skipped, so the lists can end up
            // shorter than cardCount.
            for(int i = 0; i < this.cardCount; ++i) {
                data = PayManager.getInstance().mHelper.getString("dianka_" + i, "");
                if(!TextUtils.isEmpty(data)) {
                    // Each entry has the form code#name. A value of A1#Gold adds A1 to types and
                    // Gold to desc at the same index.
                    parts = data.split("#");
                    String typeCode = parts[0];
                    String typeName = parts[1];
                    types.add(typeCode);
                    desc.add(typeName);
                    // Logs the whole name list collected so far after each added entry.
                    LogUtils.log("UserChargeHelper", "loadDianKa()", "yeepay GameCard support type = "+desc);
                }
            }

            // parts is reused as a plain String array of the names, in desc order, for the dialog
            // items.
            parts = new String[desc.size()];

            for(int i = 0; i < desc.size(); i++) {
                parts[i] = (String) desc.get(i);
            }

            // The type row listener is attached before the empty check, so when every entry is
            // empty a tap still opens the dialog, only with no items.
            typeSpinner.setOnClickListener(new CardTypeClickListener(this, parts, types, desc));
            if(desc.isEmpty())
                return;
            // The first loaded entry becomes the default selection and is reported with event 501,
            // the same way a pick in the dialog is reported.
            cardTypeCode = (String) types.get(0);
            cardTypeName = (String) desc.get(0);

            EventReporter.getInstance(this.container.activity).saveEvent(501, cardTypeName);

            ((TextView)typeSpinner.findViewById(android.R.id.text1)).setText((CharSequence) desc.get(0));
            // The pay button is wired only after a default type is set, so a type code is present
            // whenever its listener can run.
            payButton.setOnClickListener(new PayButtonClickListener(this));
        }

    }

    /**
     * Limits the denomination to 4 digits on one line, so the field holds at most 9999 before
     * isValidDenoInput narrows the range.
     */
    private void setupCardDenoInput(EditText denoInput) {
        denoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        denoInput.setSingleLine(true);
        denoInput.setKeyListener(DigitsKeyListener.getInstance());
    }

    /**
     * Returns true only for text that parses to an int from 1 to 1000. For example, "" and "0"
     * give false, "1000" gives true and "1001" gives false. Any parse exception also gives false
     * instead of propagating.
     */
    static boolean isValidDenoInput(EditText denoInput) {
        boolean result = false;
        String denoText = denoInput.getText().toString();
        if(!TextUtils.isEmpty(denoText)) {
            try {
                int deno = Integer.parseInt(denoText);
                if(deno > 0 && deno <= 1000) {
                    result = true;
                }
            } catch (Exception ignored) {
                ;
            }
        }

        return result;
    }

    // builds and shows the dialog that lets the user confirm the entered card data
    static void showConfirmDialog(PrepaidCardPlugin plugin) {
        // Builds the confirm view in code: a root with a 280dp minimum width, a scroll view fixed
        // at that same width, and a padded vertical content layout. The content holds the rows in
        // order: title, type, denomination, price, number, password, total and buttons.
        SdkDialog dialog = new SdkDialog(plugin.container.activity);
        Activity activity = plugin.container.activity;
        LinearLayout root = new LinearLayout(activity);
        int width = DimensionUtils.dpToPx(activity, 280);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setMinimumWidth(width);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundDrawable(ShapeDrawables.createWhiteBoxDrawable(activity));
        ScrollView scroll = new ScrollView(activity);
        scroll.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        scroll.setScrollbarFadingEnabled(false);
        root.addView(scroll);
        LinearLayout content = new LinearLayout(activity);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = DimensionUtils.dpToPx(activity, 5);
        content.setPadding(padding, padding, padding, padding);
        scroll.addView(content);

        TextView title = new TextView(activity);
        content.addView(title);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(titleParams);
        int margin = DimensionUtils.dpToPx(activity, 10);
        // These margins are set after setLayoutParams and still apply, because the view keeps the
        // same params object and reads it at its next layout. The button row and both buttons
        // follow the same pattern.
        titleParams.setMargins(margin, padding, 0, padding);
        title.setText("请确认卡信息:");
        title.setTextColor(Color.parseColor("#000000"));
        title.setTextSize(16.0F);

        LinearLayout typeRow = new LinearLayout(activity);
        int rowMargin = DimensionUtils.dpToPx(activity, 15);
        LinearLayout.LayoutParams typeRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        typeRowParams.setMargins(rowMargin, 0, 0, 0);
        typeRow.setLayoutParams(typeRowParams);
        typeRow.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(typeRow);
        TextView typeLabel = new TextView(activity);
        typeRow.addView(typeLabel);
        LinearLayout.LayoutParams typeLabelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        typeLabelParams.gravity = Gravity.TOP;
        typeLabel.setLayoutParams(typeLabelParams);
        typeLabel.setText("类  型: ");
        typeLabel.setTextColor(Color.parseColor("#000000"));
        typeLabel.setTextSize(16.0F);
        TextView typeValue = new TextView(activity);
        ResourceLookup.getInstance(activity);
        // Value views get their ids from ResourceLookup.getId by name. The fill-in step below
        // finds them again through ResourceUtils.getIdentifier with the same names, so a name
        // changed in one place must change in the other.
        typeValue.setId(ResourceLookup.getId("type"));
        typeRow.addView(typeValue);
        LinearLayout.LayoutParams typeValueParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        typeValueParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        typeValue.setLayoutParams(typeValueParams);
        typeValue.setTextColor(Color.parseColor("#ff7800"));
        typeValue.setTextSize(18.0F);

        LinearLayout denoRow = new LinearLayout(activity);
        LinearLayout.LayoutParams denoRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        denoRowParams.setMargins(rowMargin, 0, 0, 0);
        denoRow.setLayoutParams(denoRowParams);
        denoRow.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(denoRow);
        TextView denoLabel = new TextView(activity);
        denoRow.addView(denoLabel);
        LinearLayout.LayoutParams denoLabelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        denoLabelParams.gravity = Gravity.TOP;
        denoLabel.setLayoutParams(denoLabelParams);
        denoLabel.setText("面  额: ");
        denoLabel.setTextColor(Color.parseColor("#000000"));
        denoLabel.setTextSize(16.0F);
        TextView denoValue = new TextView(activity);
        ResourceLookup.getInstance(activity);
        denoValue.setId(ResourceLookup.getId("deno"));
        denoRow.addView(denoValue);
        LinearLayout.LayoutParams denoValueParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        denoValueParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        denoValue.setLayoutParams(denoValueParams);
        denoValue.setTextColor(Color.parseColor("#ff7800"));
        denoValue.setTextSize(18.0F);

        LinearLayout priceRow = new LinearLayout(activity);
        ResourceLookup.getInstance(activity);
        priceRow.setId(ResourceLookup.getId("price_ly"));
        LinearLayout.LayoutParams priceRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        priceRowParams.setMargins(rowMargin, 0, 0, 0);
        priceRow.setLayoutParams(priceRowParams);
        priceRow.setOrientation(LinearLayout.HORIZONTAL);
        // The price row starts hidden, and this method never shows it or sets its text.
        priceRow.setVisibility(View.GONE);
        content.addView(priceRow);
        TextView priceLabel = new TextView(activity);
        priceRow.addView(priceLabel);
        LinearLayout.LayoutParams priceLabelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        priceLabelParams.gravity = Gravity.TOP;
        priceLabel.setLayoutParams(priceLabelParams);
        priceLabel.setText("资  费: ");
        priceLabel.setTextColor(Color.parseColor("#000000"));
        priceLabel.setTextSize(16.0F);
        TextView priceValue = new TextView(activity);
        ResourceLookup.getInstance(activity);
        priceValue.setId(ResourceLookup.getId("price"));
        priceRow.addView(priceValue);
        LinearLayout.LayoutParams priceValueParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        priceValueParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        priceValue.setLayoutParams(priceValueParams);
        priceValue.setTextColor(Color.parseColor("#ff7800"));
        priceValue.setTextSize(18.0F);

        LinearLayout numberRow = new LinearLayout(activity);
        LinearLayout.LayoutParams numberRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        numberRowParams.setMargins(rowMargin, 0, 0, 0);
        numberRow.setLayoutParams(numberRowParams);
        numberRow.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(numberRow);
        TextView numberLabel = new TextView(activity);
        numberRow.addView(numberLabel);
        LinearLayout.LayoutParams numberLabelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        numberLabelParams.gravity = Gravity.TOP;
        numberLabel.setLayoutParams(numberLabelParams);
        numberLabel.setText("卡  号: ");
        numberLabel.setTextColor(Color.parseColor("#000000"));
        numberLabel.setTextSize(16.0F);
        TextView numberValue = new TextView(activity);
        ResourceLookup.getInstance(activity);
        numberValue.setId(ResourceLookup.getId("id"));
        numberRow.addView(numberValue);
        LinearLayout.LayoutParams numberValueParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        numberValueParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        numberValue.setLayoutParams(numberValueParams);
        numberValue.setTextColor(Color.parseColor("#ff7800"));
        numberValue.setTextSize(18.0F);

        LinearLayout pwdRow = new LinearLayout(activity);
        LinearLayout.LayoutParams pwdRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pwdRowParams.setMargins(rowMargin, 0, 0, 0);
        pwdRow.setLayoutParams(pwdRowParams);
        pwdRow.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(pwdRow);
        TextView pwdLabel = new TextView(activity);
        pwdRow.addView(pwdLabel);
        LinearLayout.LayoutParams pwdLabelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pwdLabelParams.gravity = Gravity.TOP;
        pwdLabel.setLayoutParams(pwdLabelParams);
        pwdLabel.setText("密  码: ");
        pwdLabel.setTextColor(Color.parseColor("#000000"));
        pwdLabel.setTextSize(16.0F);
        TextView pwdValue = new TextView(activity);
        ResourceLookup.getInstance(activity);
        pwdValue.setId(ResourceLookup.getId("pwd"));
        pwdRow.addView(pwdValue);
        LinearLayout.LayoutParams pwdValueParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pwdValueParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        pwdValue.setLayoutParams(pwdValueParams);
        pwdValue.setTextColor(Color.parseColor("#ff7800"));
        pwdValue.setTextSize(18.0F);

        LinearLayout totalRow = new LinearLayout(activity);
        LinearLayout.LayoutParams totalRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        totalRowParams.setMargins(rowMargin, 0, 0, 0);
        totalRow.setLayoutParams(totalRowParams);
        totalRow.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(totalRow);
        TextView totalValue = new TextView(activity);
        ResourceLookup.getInstance(activity);
        totalValue.setId(ResourceLookup.getId("total"));
        totalRow.addView(totalValue);
        LinearLayout.LayoutParams totalValueParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        totalValueParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        totalValue.setLayoutParams(totalValueParams);
        totalValue.setTextColor(Color.parseColor("#ff7800"));
        // The total text is also hidden and is left empty here.
        totalValue.setVisibility(View.GONE);
        totalValue.setTextSize(18.0F);

        LinearLayout buttonRow = new LinearLayout(activity);
        content.addView(buttonRow);
        ResourceLookup.getInstance(activity);
        buttonRow.setId(ResourceLookup.getId("btn_ly"));
        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonRow.setLayoutParams(buttonRowParams);
        buttonRowParams.setMargins(margin, margin, margin, margin);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        Button submitButton = new Button(activity);
        ResourceLookup.getInstance(activity);
        submitButton.setId(ResourceLookup.getId("submit"));
        buttonRow.addView(submitButton);
        // Both buttons have width 0 and weight 1, so they split the row equally. The 5dp margins
        // on their inner sides leave a 10dp gap between them.
        LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        submitParams.weight = 1.0F;
        submitButton.setLayoutParams(submitParams);
        submitParams.setMargins(0, 0, padding, 0);
        submitButton.setBackgroundDrawable(ButtonDrawables.createOrangeButtonDrawable(activity));
        submitButton.setTextColor(Color.parseColor("#ffffff"));
        submitButton.setTextSize(17.0F);
        ResourceLookup.getInstance(activity);
        submitButton.setText(ResourceLookup.getString("pay_btn_sure"));
        int buttonPadding = DimensionUtils.dpToPx(activity, 7);
        submitButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        Button cancelButton = new Button(activity);
        ResourceLookup.getInstance(activity);
        cancelButton.setId(ResourceLookup.getId("cancel"));
        buttonRow.addView(cancelButton);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.weight = 1.0F;
        cancelButton.setLayoutParams(cancelParams);
        cancelParams.setMargins(padding, 0, 0, 0);
        cancelButton.setBackgroundDrawable(ButtonDrawables.createGrayButtonDrawable(activity));
        cancelButton.setTextColor(Color.parseColor("#ffffff"));
        ResourceLookup.getInstance(activity);
        cancelButton.setText(ResourceLookup.getString("pay_btn_cancel"));
        cancelButton.setTextSize(17.0F);
        cancelButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);

        // Looking up from root works before the dialog is shown, since every value view was added
        // to root's tree above.
        TextView typeText = (TextView) root.findViewById(ResourceUtils.getIdentifier(plugin.container.activity, "id", "type"));
        TextView denoTextView = (TextView) root.findViewById(ResourceUtils.getIdentifier(plugin.container.activity, "id", "deno"));
        TextView numberText = (TextView) root.findViewById(ResourceUtils.getIdentifier(plugin.container.activity, "id", "id"));
        TextView pwdText = (TextView) root.findViewById(ResourceUtils.getIdentifier(plugin.container.activity, "id", "pwd"));
        typeText.setText(plugin.cardTypeName);
        // Shows the parsed int followed by the unit, so leading zeros drop: "0050" is shown as 50
        // 元. This also throws if denoText is not numeric.
        denoTextView.setText(Integer.parseInt(plugin.denoText) + " 元");
        numberText.setText(plugin.cardNumber);
        pwdText.setText(plugin.cardPassword);
        // Both listeners receive the plugin and this dialog, so they can read the entered fields
        // and act on the dialog.
        root.findViewById(ResourceUtils.getIdentifier(plugin.container.activity, "id", "submit")).setOnClickListener(new SubmitClickListener(plugin, dialog));
        root.findViewById(ResourceUtils.getIdentifier(plugin.container.activity, "id", "cancel")).setOnClickListener(new CancelClickListener(plugin, dialog));
        // Cancelling is switched off before the view is set and shown, so the user answers through
        // the submit or cancel button.
        dialog.setCancelable(false);
        dialog.setDialogView(root);
        dialog.show();
    }
}
