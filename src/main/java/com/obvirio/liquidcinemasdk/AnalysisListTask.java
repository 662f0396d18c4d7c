/*
 * Builds a report of every resource URL a project references, then opens
 * LiquidCinemaSDKAnalysisActivity to show it. In the background, collectResultItems fetches branch
 * resource infos, through JsonPresenter when ConstantLc.IS_CMS is set and JsonProjectParser
 * otherwise. It fetches once per token of branchIds, or once with a null language when branchIds
 * is empty. addBranchResults turns each branch's fixed media fields, and the assets named in its
 * scene XML, into ResultItem entries through addResultItem, and all entries collect in the shared
 * resultItems list. On the UI thread, onPostExecute splits them into parallel string lists that
 * are sent as intent extras.
 */
package com.obvirio.liquidcinemasdk;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.obvirio.liquidcinemasdk.data.LcResourceInfo;
import com.obvirio.liquidcinemasdk.json.JsonConstants;
import com.obvirio.liquidcinemasdk.json.JsonPresenter;
import com.obvirio.liquidcinemasdk.json.JsonProjectParser;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AnalysisListTask extends AsyncTask
{
    /**
     * Space-separated tokens, each passed to the fetchers as the language argument; a null or
     * empty value means one fetch with a null language.
     */
    private final String branchIds;
    private String delimiter = " ";
    /**
     * Weak, so get() can return null once the activity is gone; that null then reaches
     * Util.getStoragePath or stops the launch in onPostExecute.
     */
    private WeakReference<Activity> activityRef;
    private String projectJsonUrl;
    private int searchMode;
    /**
     * Filled by addResultItem across all languages and branches and returned as the task result;
     * nothing clears it.
     */
    private ArrayList<ResultItem> resultItems = new ArrayList();
    /**
     * Set again for each branch whose XML load does not throw, so it holds the scene of the last
     * such branch.
     */
    private SceneParser videoXml;

    @Override
    protected final Object doInBackground( Object[] params )
    {
        return collectResultItems();
    }

    @Override
    protected final void onPostExecute( Object result )
    {
        ArrayList items = (ArrayList) result;
        // On a null result only a toast is requested and no report activity is started.
        if ( items == null )
        {
            WeakReference weakReference = this.activityRef;
            Util.showToast( weakReference != null ? (Activity) weakReference.get() : null, "The JOSN is unreachable" );
            return;
        }
        ArrayList<String> title = new ArrayList<>();
        ArrayList<String> language = new ArrayList<>();
        ArrayList<String> itemType = new ArrayList<>();
        ArrayList<String> url = new ArrayList<>();
        ArrayList resultList = new ArrayList();

        // Builds five lists of equal length, one per ResultItem field, so index i of every extra
        // describes the same item; foundResult becomes text, e.g. 3 becomes "3".
        Iterator it = items.iterator();
        while ( it.hasNext() )
        {
            ResultItem resultItem = (ResultItem) it.next();
            title.add(resultItem.title );
            language.add( resultItem.language );
            itemType.add(resultItem.itemType );
            url.add(resultItem.url );

            StringBuilder sb = new StringBuilder();
            sb.append( "" );
            sb.append( resultItem.foundResult );

            resultList.add(sb.toString() );


        }
        // activityRef is always set by the constructor, so only its referent can be null; if the
        // activity is gone, the report is dropped.
        Activity activity = this.activityRef.get();
        if ( activity == null )
        {
            return;
        }
        Intent intent = new Intent(activity, LiquidCinemaSDKAnalysisActivity.class );
        intent.putStringArrayListExtra( "title", title );
        intent.putStringArrayListExtra( "language", language );
        intent.putStringArrayListExtra( "itemType", itemType );
        intent.putStringArrayListExtra( "url", url );
        intent.putStringArrayListExtra( "foundResult", resultList);
        activity.startActivity( intent );
    }

    public AnalysisListTask( String projectJsonUrl, Activity activity, int i, String branchIds )
    {
        this.activityRef = new WeakReference(activity );
        this.projectJsonUrl = projectJsonUrl;
        this.branchIds = branchIds;
        // Resets the shared JsonConstants.PARSE_JSON_ERROR_CODE to 0, so a code left by an earlier
        // parse is not taken as this run's.
        JsonConstants.PARSE_JSON_ERROR_CODE = 0;
        this.searchMode = 1;
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }

    /**
     * Records one resource titled with the branch id. foundResult is 3 when the URL is null or
     * empty, since TextUtils.isEmpty covers both, and 1 otherwise; e.g. a null video_stream_4kH265
     * gives a video_stream_4k_h265 entry with foundResult 3.
     */
    private void addResultItem( String branchId, String language, String itemType, String url )
    {
        ResultItem item = new ResultItem();
        item.title = branchId;
        item.language = language;
        item.itemType = itemType;
        item.url = url;
        int i = 1;
        if ( TextUtils.isEmpty( url ) )
        {
            i = 3;
        }
        else
        {
            Util.isSupported();
        }
        item.foundResult = i;
        this.resultItems.add(item );
    }

    /**
     * Runs on the worker thread. With branchIds "en fr", the split gives two tokens and two
     * fetches, each tagged with its token; a null fetch result adds no entries. Splitting on a
     * single space means a doubled space gives an empty token, which is still fetched.
     */
    private java.util.ArrayList<ResultItem> collectResultItems()
    {
        WeakReference weakReference = this.activityRef;
        Activity activity = null;
        if ( weakReference != null )
        {
            activity = (Activity) weakReference.get();
        }
        Util.isSupported();
        if ( !TextUtils.isEmpty( this.branchIds ) )
        {
            for ( String language : this.branchIds.split( " " ) )
            {
                ArrayList<LcResourceInfo> fetchBranchResources;
                if ( ConstantLc.IS_CMS)
                {
                    fetchBranchResources = JsonPresenter.fetchBranches( Util.getStoragePath( activity ), this.projectJsonUrl, language);
                }
                else
                {
                    fetchBranchResources = JsonProjectParser.fetchBranchResources( Util.getStoragePath( activity ), this.projectJsonUrl, language );
                }
                if ( fetchBranchResources != null )
                {
                    addBranchResults( fetchBranchResources, language );
                }
            }
        }
        else
        {
            ArrayList<LcResourceInfo> lcResourceInfos = null;
            if (ConstantLc.IS_CMS)
            {
                lcResourceInfos = JsonPresenter.fetchBranches(Util.getStoragePath( activity ), this.projectJsonUrl, null);
            }
            else
            {
                lcResourceInfos = JsonProjectParser.fetchBranchResources( Util.getStoragePath( activity ), this.projectJsonUrl, null );
            }
            if (lcResourceInfos != null )
            {
                addBranchResults( lcResourceInfos, null);
            }
        }
        return this.resultItems;
    }

    /**
     * Numbers branches from 1 to form folder names branch1, branch2 and so on. Still branches
     * record only background and sound; others record eight video variants plus subtitle and tbe
     * locations. xml_location is recorded only when eventJson is empty, and the scene's required
     * assets are added afterwards.
     */
    private void addBranchResults(java.util.ArrayList<LcResourceInfo> resourceInfos, @Nullable String language )
    {
        int leftBottom = 1;
        for (int branchIndex = 0; branchIndex < resourceInfos.size(); branchIndex++) {
            StringBuilder sb = new StringBuilder();
            sb.append( "branch" );
            sb.append( leftBottom );
            sb.toString();
            String xmlLocation = resourceInfos.get( branchIndex ).xml_location;
            String assetsFolder = resourceInfos.get( branchIndex ).assets_folder;
            String branchId = resourceInfos.get( branchIndex ).branchId;
            if ( resourceInfos.get( branchIndex ).isStillBranch) {
                addResultItem(branchId, language, "still_menu_background_location", resourceInfos.get(branchIndex).still_branch_background_location);
                addResultItem(branchId, language, "still_menu_sound_location", resourceInfos.get(branchIndex).still_branch_sound_location);
            }
            else {
                // An exception here skips the remaining fixed fields of this branch, but the
                // eventJson check and the asset step still run.
                try {
                    addResultItem(branchId, language, "video_stream_2k_h264", resourceInfos.get(branchIndex).video_stream_2k);
                    addResultItem(branchId, language, "video_stream_4k_h264", resourceInfos.get(branchIndex).video_stream_4k);
                    addResultItem(branchId, language, "video_stream_2k_h265", resourceInfos.get(branchIndex).video_stream_2kH265);
                    addResultItem(branchId, language, "video_stream_4k_h265", resourceInfos.get(branchIndex).video_stream_4kH265);
                    addResultItem(branchId, language, "video_download_2k_h264", resourceInfos.get(branchIndex).video_download_2k);
                    addResultItem(branchId, language, "video_download_4k_h264", resourceInfos.get(branchIndex).video_download_4k);
                    addResultItem(branchId, language, "video_download_2k_h265", resourceInfos.get(branchIndex).video_download_2kH265);
                    addResultItem(branchId, language, "video_download_4k_h265", resourceInfos.get(branchIndex).video_download_4kH265);

                    addResultItem(branchId, language, "subtitle_location", resourceInfos.get(branchIndex).subtitle_location);
                    addResultItem(branchId, language, "tbe_location", resourceInfos.get(branchIndex).tbe_location);
                } catch (Exception unused) {
                }
            }
            if ( TextUtils.isEmpty( (CharSequence) resourceInfos.get( branchIndex ).eventJson ) )
            {
                addResultItem( branchId, language, "xml_location", xmlLocation );
            }

            // Starts empty, so a failed XML load leaves only the fixed entries for this branch.
            List<DownloadItem2> assets = new ArrayList();
            try {
                // The scene path is <storage>/json/branchN/video.xml, e.g. branch2 for the second
                // branch, and is passed twice to EventHelper.loadXmlParser2 along with eventJson
                // and xmlLocation.
                String storagePath = Util.getStoragePath(this.activityRef.get());
                StringBuilder pathBuilder = new StringBuilder();
                pathBuilder.append(storagePath);
                pathBuilder.append("/json/");
                pathBuilder.append(sb);
                String jsonDir = pathBuilder.toString();
                Util.ensureDirectory(jsonDir);
                videoXml = EventHelper.loadXmlParser2(resourceInfos.get(branchIndex).eventJson, xmlLocation, new StringBuilder().append(jsonDir).append("/video.xml").toString(), new StringBuilder().append(jsonDir).append("/video.xml").toString(), false);
                if (this.videoXml != null) {
                    assets = LiquidCinemaSDK.getDownloadRequiredAssetsFromXml(this.videoXml, assetsFolder, language);
                }
            } catch (Exception e) {
                Log.e("LiquidCinemaSDK", new StringBuilder().append("VideoHelperDownloadResourcesTask() - background() error: ").append(e.getMessage()).toString());
            }
            // Deduplicates URLs within one branch only: seenUrls is rebuilt for each branch, so a
            // URL shared by two branches is recorded under each. Null or empty URLs are skipped,
            // and each lookup is a linear scan.
            ArrayList<String> seenUrls = new ArrayList<>();
            Iterator<DownloadItem2> it = assets.iterator();
            while (it.hasNext()) {
                DownloadItem2 asset = it.next();
                Log.v("Json", branchId);
                if (!TextUtils.isEmpty(asset.url)) {
                    Iterator<String> it2 = seenUrls.iterator();
                    boolean mainContains = false;
                    while (true) {
                        if (it2.hasNext()) {
                            if (it2.next().equals(asset.url)) {
                                mainContains = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (!mainContains) {
                        seenUrls.add(asset.url);
                        addResultItem(branchId, language, asset.itemType, asset.url);
                    }
                }
            }
            leftBottom++;
        }
        try {
            // Removes the whole json folder after each call, so every language pass rebuilds its
            // branch folders; a failure is only logged.
            Util.deleteRecursively(new File(Util.getStoragePath( this.activityRef.get() ) + "/json/" ) );
        } catch ( Exception e2 ) {
            Log.e( "LiquidCinemaUtil", "deleteResources() failed: " + e2.getMessage() );
        }
    }


}
