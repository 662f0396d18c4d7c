/*
 * Prepares download metadata for a project. In the background it fetches the branch resource infos
 * for serialKey, parses each branch's scene XML into <storage>/json/branchN/video.xml, and stores
 * the URLs of the required assets in that branch's assetList. The filled list is published to
 * LiquidCinemaSDK.currentLcResourceInfos from the worker thread. onPostExecute then writes the
 * status, 1 or -1, to LiquidCinemaSDK.downloadState.
 */
package com.obvirio.liquidcinemasdk;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.obvirio.liquidcinemasdk.data.LcResourceInfo;
import com.obvirio.liquidcinemasdk.json.JsonPresenter;
import com.obvirio.liquidcinemasdk.json.JsonProjectParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class FetchResourcesTask extends AsyncTask
{
    private WeakReference<Activity> activityRef;
    private String serialKey;
    /**
     * Set again for every branch, so it holds the last parsed scene.
     */
    private SceneParser videoXmlHolder;

    @Override
    protected final Object doInBackground( Object[] params )
    {
        return loadResourceInfos();
    }

    @Override
    protected final void onPostExecute( Object result )
    {
        // loadResourceInfos always returns a non-null Integer, so this unboxing yields 1 or -1.
        LiquidCinemaSDK.downloadState = (Integer) result;
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }

    public FetchResourcesTask( String serialKey, Activity activity )
    {
        this.activityRef = new WeakReference( activity );
        this.serialKey = serialKey;
    }

    /**
     * Returns -1 when the fetch gives null or an empty list, and 1 otherwise. Folder numbers start
     * at 1, so index 0 uses branch1, and assets are requested with a null language. An exception
     * in one branch's XML work is logged and leaves that branch an empty assetList, while later
     * branches still run.
     */
    private Integer loadResourceInfos()
    {
        WeakReference weakReference = this.activityRef;
        ArrayList<LcResourceInfo> pSJsonLCResourceInfos = null;
        Activity activity = weakReference != null ? (Activity) weakReference.get() : null;
        if ( ConstantLc.IS_CMS )
        {
            pSJsonLCResourceInfos = JsonPresenter.fetchBranches( Util.getStoragePath( activity ), this.serialKey, null );
        }
        else
        {
            pSJsonLCResourceInfos = JsonProjectParser.fetchBranchResources( Util.getStoragePath( activity ), this.serialKey, null );
        }
        if (pSJsonLCResourceInfos == null)
        {
            return Integer.valueOf( -1 );
        }
        int leftBottom = 1;
        for (int branchIndex = 0; branchIndex < pSJsonLCResourceInfos.size(); branchIndex++)
        {
            List list;
            String branchFolder = "branch" +
                    leftBottom++;
            String xmlLocation = pSJsonLCResourceInfos.get( branchIndex ).xml_location;
            String assetsFolder = pSJsonLCResourceInfos.get( branchIndex ).assets_folder;
            list = new ArrayList();
            try
            {


                videoXmlHolder = new SceneParser();
                String language = null;
                StringBuilder sb = new StringBuilder();

                sb.append( Util.getStoragePath( this.activityRef.get() ) );
                sb.append( "/json/" );
                sb.append( branchFolder );

                String jsonDir = sb.toString();
                Util.ensureDirectory(jsonDir);
                videoXmlHolder = EventHelper.loadXmlParser2(pSJsonLCResourceInfos.get(branchIndex).eventJson,xmlLocation, new StringBuilder().append(jsonDir).append("/video.xml").toString(), new StringBuilder().append(jsonDir).append("/video.xml").toString(), false);

                if (videoXmlHolder != null)
                {
                    list = LiquidCinemaSDK.getDownloadRequiredAssetsFromXml( videoXmlHolder, assetsFolder, language );
                }
            }
            catch (Exception e) {
                Log.e("LiquidCinemaSDK", new StringBuilder().append("VideoHelperDownloadResourcesTask() - background() error: ").append( e.getMessage() ).toString());
            }

            // One slot per required asset, in list order; e.g. three assets give a length-3 array.
            String assetArr[] = new String[list.size()];
            for (int i = 0; i < list.size(); i++)
            {
                assetArr[i] = ( (DownloadItem2) list.get( i ) ).url;
            }
            pSJsonLCResourceInfos.get( branchIndex ).assetList = assetArr;
        }
        // Published before the emptiness check, so an empty list still replaces the previous infos
        // even though -1 is returned.
        LiquidCinemaSDK.currentLcResourceInfos = pSJsonLCResourceInfos;
        if ( pSJsonLCResourceInfos != null && pSJsonLCResourceInfos.size() > 0)
        {

        }
        else
        {

            return Integer.valueOf( -1 );
        }
        return Integer.valueOf( 1 );
    }


}
