/*
 * Records a denomination picked in the dialog and shows its label in the row.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.content.DialogInterface;
import android.widget.TextView;

final class DenoSelectListener
    implements android.content.DialogInterface.OnClickListener
{

    final DenoClickListener parent;

    DenoSelectListener(DenoClickListener denoclicklistener)
    {
        parent = denoclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Only the index is stored; PayClickListener reads denoValues at this index when paying,
        // so labels and values must share positions.
        parent.owner.selectedDenoIndex = i;
        ((TextView)parent.owner.cardDenoSpinner.findViewById(android.R.id.text1)).setText((CharSequence)parent.denoList.get(i));
    }
}
