/*
 * Builds and wires the Shenzhoufu prepaid card form inside a BasePayPanel. onViewReady finds the
 * rows and inputs, fills the labels and the amount hint, and sets card type 0 with its
 * denomination list as the default. The package-private fields are state shared with the listener
 * classes. The card type and denomination listeners rewrite the list, indexes, bounds and
 * patterns, and PayButtonClickListener reads them to validate input and fill payParams before
 * sending.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.text.Html;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.pages.main.BasePageController;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.BasePayPanel;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.ResourceLookup;
import com.fentenix.pay.mobile.iapppaysecservice.res2j.layout.CardFormView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.protocol.request.PayOrder;
import com.fentenix.pay.stats.EventReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShenzhoufuPayPlugin extends BasePayPanel {
	PayOrder payParams;

	/**
	 * Holds the raw denomination values as strings, in the same units as payParams.payAmount,
	 * while denoLabels holds the display form at matching indexes.
	 */
	ArrayList denoValues;
	EditText cardNumInput;

	ArrayList cardTypeNames = new ArrayList();
	View cardTypeRow;
	View denoRow;

	ArrayList denoLabels = new ArrayList();
	EditText cardPwdInput;
	int cardTypeIndex = 0;
	int denoIndex = 0;
	public String fastPayType;
	/**
	 * The length bounds stay 0 until a card type is picked; for the default type 0 they are never
	 * read, because the pay button checks fixed lengths for that type.
	 */
	int cardNoMinLength;
	int cardNoMaxLength;
	int pwdMinLength;
	int pwdMaxLength;
	String cardNoPattern;
	String pwdPattern;

	public ShenzhoufuPayPlugin(BasePageController container,
			String layoutName, PayOrder payParams) {
		super(container, layoutName, CardFormView.buildCardView(container
				.activity));
		this.payParams = payParams;
		EventReporter.getInstance(container.activity).saveEvent(4401);
	}

	/**
	 * Caps input at 32 characters on one line and accepts only ASCII letters and digits, and the
	 * per-type patterns narrow this further on submit.
	 */
	private void setupInput(EditText card) {
		card.setFilters(new InputFilter[] { new InputFilter.LengthFilter(32) });
		card.setSingleLine(true);
		card.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
	}

	/**
	 * Uses find(), so a pattern without ^ and $ would accept any input containing a matching
	 * substring; the patterns set in these files are all anchored and therefore require the whole
	 * input to match. On a miss it shows a toast built from hint and returns false.
	 */
	static boolean checkInput(ShenzhoufuPayPlugin plugin, String patternStr,
			String input, String hint) {
		Pattern pattern = Pattern.compile(patternStr);
		Matcher matcher = pattern.matcher(input);
		boolean matched = matcher.find();
		if (!matched) {
			ResourceLookup.getInstance(plugin.container.activity);
			Toast.makeText(
					plugin.container.activity,
					ResourceLookup.getString("pay_card_input_error",
							hint), Toast.LENGTH_SHORT).show();

		}
		return matched;
	}

	@Override
	public final void run() {
	}

	@Override
	protected final void onViewReady(View viewRootPanel) {
		holder.position = 4401;
		// Fresh lists are made each time the view is built, replacing the ones from field
		// initialisation.
		denoValues = new ArrayList();
		denoLabels = new ArrayList();
		TextView tvstyle = (TextView) viewRootPanel.findViewById(
				ResourceUtils.getId("card_type")).findViewById(
				ResourceUtils.getId("tv"));
		TextView tvdeno = (TextView) viewRootPanel.findViewById(
				ResourceUtils.getId("card_deno")).findViewById(
				ResourceUtils.getId("tv"));
		TextView tvcard = (TextView) viewRootPanel.findViewById(
				ResourceUtils.getId("card_num")).findViewById(
				ResourceUtils.getId("tv"));
		TextView tvpwd = (TextView) viewRootPanel.findViewById(
				ResourceUtils.getId("card_pwd")).findViewById(
				ResourceUtils.getId("tv"));
		TextView tvhint = (TextView) viewRootPanel
				.findViewById(ResourceUtils.getId("pay_warn"));
		cardNumInput = (EditText) viewRootPanel.findViewById(
				ResourceUtils.getId("card_num")).findViewById(
				ResourceUtils.getId("et"));
		cardPwdInput = (EditText) viewRootPanel.findViewById(
				ResourceUtils.getId("card_pwd")).findViewById(
				ResourceUtils.getId("et"));
		setupInput(cardNumInput);
		ResourceLookup.getInstance(container.activity);
		cardNumInput.setHint(ResourceLookup
				.getString("pay_dianka_no_hint"));
		setupInput(cardPwdInput);
		ResourceLookup.getInstance(container.activity);
		cardPwdInput.setHint(ResourceLookup
				.getString("pay_dianka_pwd_hint"));

		cardTypeRow = viewRootPanel.findViewById(ResourceUtils.getId("card_type"))
				.findViewById(ResourceUtils.getId("spr"));
		denoRow = viewRootPanel.findViewById(ResourceUtils.getId("card_deno"))
				.findViewById(ResourceUtils.getId("spr"));
		View charge_btn = viewRootPanel.findViewById(ResourceUtils
				.getId("pay_pay_btn"));
		tvstyle.setText(ResourceUtils.getString("pay_szf_card_style_label"));
		tvdeno.setText(ResourceUtils.getString("pay_szf_deno_label"));
		tvcard.setText(ResourceUtils.getString("pay_szf_card_input_label"));
		tvpwd.setText(ResourceUtils.getString("pay_szf_pwd_input_label"));
		// The order price is formatted once and placed in both highlighted spans, which are passed
		// as arguments to the pay_pay_card_tip string and then rendered by Html.fromHtml.
		String ofMoney = AmountFormatter.format(payParams.price,
				"元");
		String amountTip = "<Font color=\"#f37302\">金额 " + ofMoney + "</Font>";
		String denoTip = "<Font color=\"#f37302\">面额 " + ofMoney + "</Font>";
		ResourceLookup.getInstance(container.activity);
		tvhint.setText(Html.fromHtml(ResourceLookup.getString(
				"pay_pay_card_tip", amountTip, denoTip)));

		ResourceLookup.getInstance(container.activity);
		String[] styles = ResourceLookup
				.getStringArray("pay_shenzhoufu_charge_card_title");
		for (int i = 0; i < styles.length; i++) {
			cardTypeNames.add(styles[i]);
		}
		// These defaults match card type 0, which is shown first, and CardTypeDialogListener
		// overwrites them on any later pick.
		cardNoPattern = "^[0-9]+$";
		pwdPattern = "^[0-9]+$";

		cardTypeRow.setOnClickListener(new CardTypeClickListener(this, styles));
		TextView denoTitle = (TextView) cardTypeRow
				.findViewById(android.R.id.text1);
		denoTitle.setText((CharSequence) cardTypeNames.get(0));
		// Event 401 is reported for the default type here and again for each type picked in the
		// dialog.
		EventReporter.getInstance(container.activity).saveEvent(401,
				(String) cardTypeNames.get(0));
		// Uses the same list and label conversion that CardTypeDialogListener applies for type 0,
		// so "1000" shows as "10元"; an empty list makes the get(0) below throw.
		denoValues = PayConfigHelper.getInstance(container.activity)
				.getShenzhoufuPriceList("shenzhoufu_pay_szx");
		for (Iterator itr = denoValues.iterator();

		itr.hasNext();) {
			String value = (String) itr.next();
			String deno = (Integer.parseInt(value) / 100) + "元";
			denoLabels.add(deno);
		}
		String[] values = new String[denoLabels.size()];
		for (int i = 0; i < denoLabels.size(); i++) {
			values[i] = (String) denoLabels.get(i);
		}
		// This listener stays until a card type is picked, at which point a DenoClickListener
		// replaces it.
		denoRow.setOnClickListener(new InitialDenoClickListener(this, values));
		denoTitle = (TextView) denoRow.findViewById(android.R.id.text1);
		denoTitle.setText((CharSequence) denoLabels.get(0));
		charge_btn.setOnClickListener(new PayButtonClickListener(this));

	}

}
