/*
 * Fetches a project's branch resource infos in the background and hands them to the player. Each
 * constructor first zeroes JsonConstants.PARSE_JSON_ERROR_CODE and LiquidCinemaSDK's lcResultCode
 * and lcErrorCode, so only this task's parse sets them. onPostExecute publishes the infos and the
 * parse error code to LiquidCinemaSDK statics. If an activity is still available, it then saves
 * Vimeo data and starts VideoSdkActivity with the infos, serial key, error code and VR flag.
 */
package com.obvirio.liquidcinemasdk;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.obvirio.liquidcinemasdk.data.LcResourceInfo;
import com.obvirio.liquidcinemasdk.json.JsonConstants;
import com.obvirio.liquidcinemasdk.json.JsonPresenter;
import com.obvirio.liquidcinemasdk.json.JsonProjectParser;
import com.obvirio.liquidcinemasdk.json.VimeoObjectHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class LaunchPlayerTask extends AsyncTask
{
    private WeakReference<Activity> activityRef;
    private boolean enabled = false;
    private String resourceKey;
    private String serialKey;
    /**
     * Stays false unless the four-argument constructor is used.
     */
    private boolean vrMode = false;

    /**
     * Leaves activityRef null, so the fetch passes a null activity to Util.getStoragePath and
     * onPostExecute only updates shared state, never launching the player.
     */
    public LaunchPlayerTask(String resourceKey )
    {
        this.resourceKey = resourceKey;
        JsonConstants.PARSE_JSON_ERROR_CODE = 0;
        LiquidCinemaSDK.lcResultCode = 0;
        LiquidCinemaSDK.lcErrorCode = 0;
    }

    public LaunchPlayerTask( String resourceKey, Activity activity, String serialKey )
    {
        this.resourceKey = resourceKey;
        this.activityRef = new WeakReference( activity );
        this.serialKey = serialKey;
        JsonConstants.PARSE_JSON_ERROR_CODE = 0;
        LiquidCinemaSDK.lcResultCode = 0;
        LiquidCinemaSDK.lcErrorCode = 0;
    }

    public LaunchPlayerTask( String resourceKey, Activity activity, String serialKey, boolean vrMode )
    {
        this.resourceKey = resourceKey;
        this.activityRef = new WeakReference( activity );
        this.serialKey = serialKey;
        this.vrMode = vrMode;
        JsonConstants.PARSE_JSON_ERROR_CODE = 0;
        LiquidCinemaSDK.lcResultCode = 0;
        LiquidCinemaSDK.lcErrorCode = 0;
    }

    @Override
    protected final Object doInBackground( Object[] params )
    {
        // Uses JsonPresenter when ConstantLc.IS_CMS is set and JsonProjectParser otherwise; the
        // result, possibly null, goes unchanged to onPostExecute.
        WeakReference weakReference = this.activityRef;
        Activity activity = null;
        if ( weakReference != null )
        {
            activity = (Activity) weakReference.get();
        }
        if ( ConstantLc.IS_CMS )
        {
            return JsonPresenter.fetchBranches( Util.getStoragePath( activity ), this.resourceKey, null );
        }
        return JsonProjectParser.fetchBranchResources( Util.getStoragePath( activity ), this.resourceKey, null );
    }

    @Override
    protected final void onPostExecute( Object result )
    {
        ArrayList resourceInfos = (ArrayList) result;
        // Written on every completion, with or without an activity, so LiquidCinemaSDK always
        // holds the latest fetch and its error code.
        LiquidCinemaSDK.currentLcResourceInfos = resourceInfos;
        LiquidCinemaSDK.lcErrorCode = JsonConstants.PARSE_JSON_ERROR_CODE;
        // Without an activity (parseJson), isParseJsonReady reports the outcome.
        if ( this.activityRef == null )
        {
            LiquidCinemaSDK.downloadState = resourceInfos != null && resourceInfos.size() > 0 ? LiquidCinemaSDK.IS_DOWNLOADRES_READY : LiquidCinemaSDK.IS_DOWNLOADRES_CANNOT_READY;
        }

        // With neither key set, the player is not launched.
        if ( this.resourceKey == null && this.serialKey == null) {
            return;
        }
        WeakReference weakReference = this.activityRef;
        Activity activity = weakReference != null ? (Activity) weakReference.get() : null;
        if ( activity != null )
        {

            VimeoObjectHandler vimeoObjectHandler2 = VimeoObjectHandler.INSTANCE;
            // Vimeo data is saved under this activity's storage path before the player starts.
            VimeoObjectHandler.saveToStorage( Util.getStoragePath( activity ) );
            Log.d( "lc_debug", "launchLiquidCinemaPlayer(10)" );
            Intent intent = new Intent( activity , VideoSdkActivity.class);
            intent.putExtra( "serial_key", this.serialKey );
            if (resourceInfos != null && resourceInfos.size() == 1) {
                intent.putParcelableArrayListExtra( "video_info", resourceInfos );
            } else {
                intent.putParcelableArrayListExtra( "video_info", resourceInfos );
            }
            // error_code is added only when nonzero, so a clean parse sends no such extra.
            if ( JsonConstants.PARSE_JSON_ERROR_CODE != 0 )
            {
                intent.putExtra( "error_code", JsonConstants.PARSE_JSON_ERROR_CODE );
            }
            // is_vr_mode is sent as the vrMode that was given.
            intent.putExtra( "is_vr_mode", this.vrMode);
            // With SINGLE_TOP, a VideoSdkActivity already at the top of its task receives this
            // intent through onNewIntent instead of a new instance being created.
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP );
            // Logs each non-null info with its index, e.g. "lcResourceInfo: (0) ..." for the
            // first; null entries are skipped.
            if ( resourceInfos != null )
            {
                for (int i = 0; i < resourceInfos.size(); i++)
                {
                    LcResourceInfo info = (LcResourceInfo) resourceInfos.get( i );
                    if ( info != null )
                    {
                        StringBuilder sb = new StringBuilder();
                        sb.append( "lcResourceInfo: (" );
                        sb.append( i );
                        sb.append( ") " );
                        sb.append( info.toString() );
                        Log.d( "lc_debug", sb.toString() );
                    }
                }
            }
            activity.startActivity( intent );
        }
    }


}
