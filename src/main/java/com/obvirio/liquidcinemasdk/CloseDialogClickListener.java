/*
 * Handles a dialog button press by dismissing the dialog that raised it, whatever button index i
 * arrives, so any button simply closes it.
 */
package com.obvirio.liquidcinemasdk;

import android.content.DialogInterface;

final class CloseDialogClickListener implements DialogInterface.OnClickListener
{
    private final LiquidCinemaSDKAnalysisActivity activity;

    CloseDialogClickListener( LiquidCinemaSDKAnalysisActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onClick( DialogInterface dialogInterface, int i )
    {
        dialogInterface.dismiss();
    }
}
