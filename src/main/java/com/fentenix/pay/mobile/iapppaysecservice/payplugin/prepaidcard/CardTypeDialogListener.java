/*
 * Applies the card type the user picks in the dialog. The row index selects a code and a name from
 * the parent's parallel lists. The name is shown in the type row's text1 view and reported as
 * event 501, the same event onViewReady reports for the default type.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.prepaidcard;

import android.content.DialogInterface;
import android.widget.TextView;

import com.fentenix.pay.stats.EventReporter;

final class CardTypeDialogListener implements android.content.DialogInterface.OnClickListener {
    final CardTypeClickListener parent;

    CardTypeDialogListener(CardTypeClickListener holder) {
        parent = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Index which follows the typeNames order, so the two lists must stay aligned with it or
        // the stored code will not match the shown name.
        parent.owner.cardTypeCode = (String) parent.typeCodes.get(which);
        parent.owner.cardTypeName = (String) parent.typeNameList.get(which);
        ((TextView)parent.owner.typeSpinner.findViewById(android.R.id.text1)).setText(parent.owner.cardTypeName);

        EventReporter.getInstance(parent.owner.container.activity).saveEvent(501, parent.owner.cardTypeName);
    }
}
