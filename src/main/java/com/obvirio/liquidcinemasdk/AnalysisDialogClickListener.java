/*
 * Dialog click listener that stores the analysis activity passed to its constructor; the onClick
 * body is empty, so a click runs no code here.
 */
package com.obvirio.liquidcinemasdk;

import android.content.DialogInterface;

final class AnalysisDialogClickListener implements DialogInterface.OnClickListener
{
    private LiquidCinemaSDKAnalysisActivity activity;

    AnalysisDialogClickListener( LiquidCinemaSDKAnalysisActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onClick( DialogInterface dialogInterface, int i )
    {
    }
}
