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
    PayOrder order;
    ArrayList denoValues;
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
        EventReporter.getInstance(this.container.activity).saveEvent(4401);
    }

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
        ArrayList arraylist = new ArrayList();
        denoValues = PayConfigHelper.getInstance(container.activity).getGaoyangDenominations();
        ArrayList arraylist1 = PayConfigHelper.getInstance(container.activity).getGaoyangPriceLabels();
        cardCount = Integer.parseInt(PayManager.getInstance().mHelper.getString("gaoyang_cardnum", "0"));
        if(cardCount > 0)
        {
            int j = 1;
            do
            {
                if(j > cardCount)
                    break;
                String s = PayManager.getInstance().mHelper.getString((new StringBuilder("gaoyang_cardtype_")).append(j).toString(), "");
                if(!TextUtils.isEmpty(s))
                {
                    // each stored card type entry holds three colon-separated parts
                    String as[] = s.split(":");
                    String s1 = as[0];
                    String s2 = as[1];
                    String s5 = as[2];
                    cardTypeNames.add(s1);
                    cardTypeCodes.add(s2);
                    arraylist.add(s5);
                }
                j++;
            } while(true);
        }
        TextView textview = (TextView)view.findViewById(ResourceUtils.getId("card_type")).findViewById(ResourceUtils.getId("tv"));
        TextView textview1 = (TextView)view.findViewById(ResourceUtils.getId("card_deno")).findViewById(ResourceUtils.getId("tv"));
        TextView textview2 = (TextView)view.findViewById(ResourceUtils.getId("card_num")).findViewById(ResourceUtils.getId("tv"));
        TextView textview3 = (TextView)view.findViewById(ResourceUtils.getId("card_pwd")).findViewById(ResourceUtils.getId("tv"));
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
        textview.setText(ResourceUtils.getString("pay_szf_card_style_label"));
        textview1.setText(ResourceUtils.getString("pay_szf_deno_label"));
        textview2.setText(ResourceUtils.getString("pay_szf_card_input_label"));
        textview3.setText(ResourceUtils.getString("pay_szf_pwd_input_label"));
        String amountText = (new StringBuilder("<Font color=\"#f37302\">\u91D1\u989D ")).append(AmountFormatter.format(order.price, "\u5143")).append("</Font>").toString();
        String denoText = (new StringBuilder("<Font color=\"#f37302\">\u9762\u989D ")).append(AmountFormatter.format(order.price, "\u5143")).append("</Font>").toString();
        warnView.setText(Html.fromHtml(ResourceLookup.getInstance(container.activity).getString("pay_pay_card_tip", amountText, denoText)));
        String as1[] = new String[arraylist.size()];
        for(int l = 0; l < arraylist.size(); l++)
            as1[l] = (String)arraylist.get(l);

        cardTypeSpinner.setOnClickListener(new CardTypeClickListener(this, as1, arraylist));
        // no usable card type: nothing is selected and the pay button gets no click listener
        if(arraylist.isEmpty())
            return;
        ((TextView)cardTypeSpinner.findViewById(android.R.id.text1)).setText((CharSequence)arraylist.get(0));
        selectedCardType = (String)cardTypeNames.get(0);
        selectedCardCode = (String)cardTypeCodes.get(0);
        EventReporter.getInstance(container.activity).saveEvent(401, (String)arraylist.get(0));
        String as2[] = new String[arraylist1.size()];
        for(int k = 0; k < arraylist1.size(); k++)
            as2[k] = (String)arraylist1.get(k);

        cardDenoSpinner.setOnClickListener(new DenoClickListener(this, as2, arraylist1));
        ((TextView)cardDenoSpinner.findViewById(android.R.id.text1)).setText((CharSequence)arraylist1.get(0));
        selectedDenoIndex = 0;
        payButton.setOnClickListener(new PayClickListener(this));
    }
}
