/*
 * A click listener bound to one position of a URL list: on click it passes the activity and
 * urls.get(index) to showUrlDialog.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

import java.util.ArrayList;

final class PlayFoundClickListener implements View.OnClickListener
{
    private final LiquidCinemaSDKAnalysisActivity activity;
    private final ArrayList<String> urls;
    private final int index;

    PlayFoundClickListener( LiquidCinemaSDKAnalysisActivity activity, ArrayList<String> urls, int index )
    {
        this.activity = activity;
        this.urls = urls;
        this.index = index;
    }

    @Override
    public final void onClick( View view )
    {
        // The list is read at click time, so later changes to it are seen; an index past its size
        // throws IndexOutOfBoundsException.
        LiquidCinemaSDKAnalysisActivity.showUrlDialog( activity, urls.get( index ) );
    }
}
