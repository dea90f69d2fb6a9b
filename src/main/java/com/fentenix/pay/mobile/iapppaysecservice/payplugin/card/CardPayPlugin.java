/*
 * Builds the card payment panel: onViewReady reads the configured card types and denominations,
 * fills in the form, and wires up the two picker rows and the pay button. Card types come from
 * numbered gaoyang_cardtype_N entries in PayManager's helper. Each entry is split into parallel
 * name, code and label lists, and the shared index ties the label shown in the picker to the
 * values sent with the order. The picker listeners write the current choice back into this
 * object's package-private fields, and PayClickListener later reads those fields together with the
 * two text inputs to complete the order.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentenix.pay.api.android.PayManager;
import com.fentenix.pay.mobile.protocol.request.PayOrder;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.BasePayPanel;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.pages.main.BasePageController;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.layout.CardFormView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.stats.EventReporter;

import java.util.ArrayList;

public final class CardPayPlugin extends BasePayPanel
{

    public String fastPayType;
    /**
     * The order being paid; PayClickListener copies the card fields into it and compares its price
     * with the chosen denomination.
     */
    PayOrder order;
    /**
     * Denomination values kept as strings and replaced in onViewReady; selectedDenoIndex indexes
     * this list, so its entries must line up with the labels shown in the denomination picker.
     */
    ArrayList denoValues;
    /**
     * Kept parallel with cardTypeCodes and the local label list, because one entry goes into each
     * for every non-empty stored card type.
     */
    ArrayList cardTypeNames;
    ArrayList cardTypeCodes;
    String selectedCardType;
    String selectedCardCode;
    int selectedDenoIndex;
    View cardTypeSpinner;
    View cardDenoSpinner;
    EditText cardNumEdit;
    EditText cardPwdEdit;
    private int cardCount;

    public CardPayPlugin(BasePageController container, String panelName, PayOrder order)
    {
        super(container, panelName, CardFormView.buildCardView(container.activity));
        denoValues = new ArrayList();
        selectedDenoIndex = 0;
        cardTypeNames = new ArrayList();
        cardTypeCodes = new ArrayList();
        this.order = order;
        // Records event 4401 when the panel is created; onViewReady stores the same code in
        // holder.position.
        EventReporter.getInstance(this.container.activity).saveEvent(4401);
    }

    /**
     * Limits the input to 32 characters on one line, made up of ASCII letters and digits only;
     * PayClickListener separately requires 8 to 21 characters, so 22 to 32 can be typed but are
     * rejected on pay.
     */
    private void setupEditText(EditText editText)
    {
        editText.setFilters(new InputFilter[] {
            new android.text.InputFilter.LengthFilter(32)
        });
        editText.setSingleLine(true);
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
    }

    @Override
    public final void run()
    {
    }

    @Override
    protected final void onViewReady(View view)
    {
        holder.position = 4401;
        ArrayList cardTypeLabels = new ArrayList();
        denoValues = PayConfigHelper.getInstance(container.activity).getGaoyangDenominations();
        ArrayList denoLabels = PayConfigHelper.getInstance(container.activity).getGaoyangPriceLabels();
        // The count is stored as a decimal string that defaults to "0"; a non-numeric value makes
        // parseInt throw, and a count of 0 or less skips the loop.
        cardCount = Integer.parseInt(PayManager.getInstance().mHelper.getString("gaoyang_cardnum", "0"));
        if(cardCount > 0)
        {
            // Visits j = 1 through cardCount inclusive; for a count of 3 it reads
            // gaoyang_cardtype_1, _2 and _3 and skips any that are empty.
            int j = 1;
            do
            {
                if(j > cardCount)
                    break;
                String entry = PayManager.getInstance().mHelper.getString((new StringBuilder("gaoyang_cardtype_")).append(j).toString(), "");
                if(!TextUtils.isEmpty(entry))
                {
                    // each stored card type entry holds three colon-separated parts
                    String parts[] = entry.split(":");
                    // Indexing parts needs at least two colons in the entry; the three parts are
                    // appended to the three lists together, so index i names the same card type in
                    // each.
                    String name = parts[0];
                    String code = parts[1];
                    String label = parts[2];
                    cardTypeNames.add(name);
                    cardTypeCodes.add(code);
                    cardTypeLabels.add(label);
                }
                j++;
            } while(true);
        }
        // Each form row is found by its row id, then its title (tv), input (et) or picker (spr)
        // child inside that row.
        TextView cardTypeTitle = (TextView)view.findViewById(ResourceUtils.getId("card_type")).findViewById(ResourceUtils.getId("tv"));
        TextView denoTitle = (TextView)view.findViewById(ResourceUtils.getId("card_deno")).findViewById(ResourceUtils.getId("tv"));
        TextView cardNumTitle = (TextView)view.findViewById(ResourceUtils.getId("card_num")).findViewById(ResourceUtils.getId("tv"));
        TextView cardPwdTitle = (TextView)view.findViewById(ResourceUtils.getId("card_pwd")).findViewById(ResourceUtils.getId("tv"));
        cardNumEdit = (EditText)view.findViewById(ResourceUtils.getId("card_num")).findViewById(ResourceUtils.getId("et"));
        cardPwdEdit = (EditText)view.findViewById(ResourceUtils.getId("card_pwd")).findViewById(ResourceUtils.getId("et"));
        setupEditText(cardNumEdit);
        cardNumEdit.setHint(ResourceLookup.getInstance(container.activity).getString("pay_dianka_no_hint"));
        setupEditText(cardPwdEdit);
        cardPwdEdit.setHint(ResourceLookup.getInstance(container.activity).getString("pay_dianka_pwd_hint"));
        cardTypeSpinner = view.findViewById(ResourceUtils.getId("card_type")).findViewById(ResourceUtils.getId("spr"));
        cardDenoSpinner = view.findViewById(ResourceUtils.getId("card_deno")).findViewById(ResourceUtils.getId("spr"));
        TextView warnView = (TextView)view.findViewById(ResourceUtils.getId("pay_warn"));
        View payButton = view.findViewById(ResourceUtils.getId("pay_pay_btn"));
        cardTypeTitle.setText(ResourceUtils.getString("pay_szf_card_style_label"));
        denoTitle.setText(ResourceUtils.getString("pay_szf_deno_label"));
        cardNumTitle.setText(ResourceUtils.getString("pay_szf_card_input_label"));
        cardPwdTitle.setText(ResourceUtils.getString("pay_szf_pwd_input_label"));
        // Both fragments format the same order.price; they fill the two arguments of
        // pay_pay_card_tip, and the result is rendered as HTML so that the font colour applies.
        String amountText = (new StringBuilder("<Font color=\"#f37302\">\u91D1\u989D ")).append(AmountFormatter.format(order.price, "\u5143")).append("</Font>").toString();
        String denoText = (new StringBuilder("<Font color=\"#f37302\">\u9762\u989D ")).append(AmountFormatter.format(order.price, "\u5143")).append("</Font>").toString();
        warnView.setText(Html.fromHtml(ResourceLookup.getInstance(container.activity).getString("pay_pay_card_tip", amountText, denoText)));
        // The dialog needs an array, so the labels are copied in order, which keeps picker
        // position i equal to list index i.
        String cardTypeItems[] = new String[cardTypeLabels.size()];
        for(int l = 0; l < cardTypeLabels.size(); l++)
            cardTypeItems[l] = (String)cardTypeLabels.get(l);

        cardTypeSpinner.setOnClickListener(new CardTypeClickListener(this, cardTypeItems, cardTypeLabels));
        // no usable card type: nothing is selected and the pay button gets no click listener
        if(cardTypeLabels.isEmpty())
            return;
        ((TextView)cardTypeSpinner.findViewById(android.R.id.text1)).setText((CharSequence)cardTypeLabels.get(0));
        selectedCardType = (String)cardTypeNames.get(0);
        selectedCardCode = (String)cardTypeCodes.get(0);
        EventReporter.getInstance(container.activity).saveEvent(401, (String)cardTypeLabels.get(0));
        // From here denoLabels must hold at least one entry, since its first label is shown by
        // default and selectedDenoIndex 0 points to the first denomination value.
        String denoItems[] = new String[denoLabels.size()];
        for(int k = 0; k < denoLabels.size(); k++)
            denoItems[k] = (String)denoLabels.get(k);

        cardDenoSpinner.setOnClickListener(new DenoClickListener(this, denoItems, denoLabels));
        ((TextView)cardDenoSpinner.findViewById(android.R.id.text1)).setText((CharSequence)denoLabels.get(0));
        selectedDenoIndex = 0;
        // The pay button is wired only after a card type and denomination have been preselected,
        // so PayClickListener starts with both set.
        payButton.setOnClickListener(new PayClickListener(this));
    }
}
