package com.obvirio.liquidcinemasdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.obvirio.liquidcinemasdk.data.LcResourceInfo;
import com.obvirio.liquidcinemasdk.events.MenuItemHolder;
import com.obvirio.liquidcinemasdk.events.OverlayHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This is the Main entry point for the LiquidCinema SDK.
 * Add a call to one of LiquidCinemaSDK's video playback methods to play back a Liquid Cinema video.
 * Pass the activity, where the video player will return after the user interaction, as first parameter.
 * The second parameter is the access key.
 */
@SuppressWarnings("unused")
public class LiquidCinemaSDK {

    /**
     * By default there will be no error message code
     * @return
     */
    public static int getResultCode() { return lcResultCode; }
    /**
     * 0 until SDK code in this package sets it.
     */
    protected static int lcResultCode = 0;

    /**
     * By default there will be no error message code
     * @return
     */
    public static int getErrorCode() { return lcErrorCode; }
    protected static int lcErrorCode = 0;

    /*Below are the result for the state of downloading call back*/
    public static final int IS_DOWNLOADRES_CANNOT_READY = -1;//when there is block reason when downloading
    public static final int IS_DOWNLOADRES_NOT_READY = 0;//just stat
    public static final int IS_DOWNLOADRES_READY = 1;//when everything is ok, can play now

    /**
     * Meant to hold one of the IS_DOWNLOADRES_* values above.
     */
    public static int downloadState = IS_DOWNLOADRES_NOT_READY;

    /**save in internal storage*/
    public static final int STORAGE_TYPE_INTERNAL = 1;

    /**
     * Returns whether the screen is large enough for 4K video and playback is not limited to 2K.
     * @param activity
     * @return
     */
    public static boolean is4kVideoSupported(Activity activity) {
        // Its return value is dropped. It runs only so that StorageUtils.maxScreenDimension is
        // set before the next line reads it.
        StorageUtils.getMaxScreenDimension(activity);
        // Returns false when the larger screen dimension is under 1300, or when shouldLimitTo2K
        // says playback is held to 2K.
        return (StorageUtils.maxScreenDimension >= 1300) && !StorageUtils.shouldLimitTo2K(activity, false);
    }

    public static final int REQUESTCODE_LIQUID_CINEMA_SDK = 1;
    static final int REQUEST_TYPE_JSON_VALIDATE = 1;
    static final int REQUEST_TYPE_PARSE_DOWNLOAD_RESOURCE = 2;
    static final int REQUEST_TYPE_PLAY_JSON = 2;

    private static final String LOG_TAG = "LiquidCinemaSDK";


    /**
     * This method implements the play video button
     *
     * @param activity  The activity which returns after the user interaction.
     * @param serialKey the access key.
     */
    public static void launchLiquidCinemaPlayer(final Activity activity, final String serialKey) {
        Log.d("lc_debug", "launchLiquidCinemaPlayer(1)");
        launchLiquidCinemaPlayer(activity, "liquidcinema_sdk_sample", serialKey, null, null, null, null, null);
    }


    /**
     * This method implements the play video button
     *
     * @param activity        The activity which returns after the user interaction.
     * @param serialKey       the access key.
     * @param videoUrl2kRemote path to video stream.
     */
    public static void launchLiquidCinemaPlayer(final Activity activity, final String serialKey, final String videoUrl2kRemote) {

        Log.d("lc_debug", "launchLiquidCinemaPlayer(2)");
        launchLiquidCinemaPlayer(activity, serialKey, videoUrl2kRemote, null, null, null, null, null);
    }


    /**
     * path to video stream.
     *
     * @param activity
     * @param serialKey
     * @param videoUrl2kRemote
     * @param videoUrl4kRemote
     */
    public static void launchLiquidCinemaPlayer(final Activity activity, final String serialKey, final String videoUrl2kRemote, final String videoUrl4kRemote) {

        Log.d("lc_debug", "launchLiquidCinemaPlayer(3)");
        launchLiquidCinemaPlayer(activity, serialKey, videoUrl2kRemote, videoUrl4kRemote, null, null, null, null);
    }

    /**
     * path to video stream.
     *
     * @param activity
     * @param serialKey
     * @param videoUrl2kRemote
     * @param videoUrl4kRemote
     * @param xml_location     remote xml url
     * @param subtitle_location remote subtitle dir
     * @param assets_base_folder remote assets folder
     * @param tbe_location remote tbe file url
     */
    public static void launchLiquidCinemaPlayer(final Activity activity, final String serialKey,
                                                final String videoUrl2kRemote, final String videoUrl4kRemote,
                                                final String xml_location, final String subtitle_location, final String assets_base_folder,
                                                final String tbe_location) {

        Log.d("lc_debug", "launchLiquidCinemaPlayer(4)");
        // Defaults: neither video uses time code, eraIndex is -1 and there is no extra info.
        launchLiquidCinemaPlayer(activity, serialKey, videoUrl2kRemote, videoUrl4kRemote, xml_location, subtitle_location, assets_base_folder, tbe_location, false, false, -1, null);

    }

    /**
     * path to video stream.
     *
     * @param activity
     * @param serialKey
     * @param videoUrl2kRemote
     * @param videoUrl4kRemote
     * @param xml_location     remote xml url
     * @param subtitle_location
     * @param assets_base_folder
     * @param tbe_location
     * @param videoUrl2kRemoteTimecode    whether the 2k video uses time code
     * @param videoUrl4kRemoteTimecode    whether the 4k video uses time code
     * @param eraIndex era index, -1 by default
     * @param extraInfo
     */
    public static void launchLiquidCinemaPlayer(final Activity activity, final String serialKey,
                                                final String videoUrl2kRemote, final String videoUrl4kRemote,
                                                final String xml_location, final String subtitle_location, final String assets_base_folder,
                                                final String tbe_location, final boolean videoUrl2kRemoteTimecode,
                                                final boolean videoUrl4kRemoteTimecode, final int eraIndex, final String extraInfo) {

        Log.d("lc_debug", "launchLiquidCinemaPlayer(5)");

        LcResourceInfo lcResourceInfo = new LcResourceInfo(true, "main", null, null, xml_location,
                subtitle_location, tbe_location,
                assets_base_folder, false, null, null,
                extraInfo, false, false, null, false, null, false, eraIndex);

        // The 2K and 4K setters each write only their own fields, so their order does not matter.
        setVideoLocation2k(videoUrl2kRemote, videoUrl2kRemoteTimecode, lcResourceInfo);
        setVideoLocation4k(videoUrl4kRemote, videoUrl4kRemoteTimecode, lcResourceInfo);


        launchLiquidCinemaPlayer(activity, serialKey, lcResourceInfo);

    }

    /**
     * This is the general method to play a Liquid Cinema movies.
     *
     * @param activity        The activity which returns after the user interaction.
     * @param serialKey       The access key.
     * @param lcResourceInfo  A prepared LcResourceInfo object.
     */
    public static void launchLiquidCinemaPlayer(final Activity activity, final String serialKey, final LcResourceInfo lcResourceInfo) {

        Log.d("lc_debug", "launchLiquidCinemaPlayer(6)");

        Intent playerIntent = new Intent(activity, VideoSdkActivity.class);
        playerIntent.putExtra("serial_key", serialKey);
        // Forced to true so the single scene is always treated as the entry video.
        lcResourceInfo.isEntryVideo = true;

        // The player always receives a list under "video_info", even for a single scene.
        ArrayList<LcResourceInfo> infoList = new ArrayList<LcResourceInfo>();
        infoList.add(lcResourceInfo);
        playerIntent.putParcelableArrayListExtra("video_info", infoList);
        playerIntent.putExtra("is_vr_mode", false);
        if (lcResourceInfo != null) {
            Log.d("lc_debug", "lcResourceInfo: " + lcResourceInfo.toString());
        }

        activity.startActivity(playerIntent);

    }



    /**
     * This is the general method to play a Liquid Cinema movies.Used for ALL
     *
     * @param activity        The activity which returns after the user interaction.
     * @param serialKey       The access key.
     * @param lcResourceInfos
     */
    public static void launchLiquidCinemaPlayer(final Activity activity, final String serialKey, ArrayList<LcResourceInfo> lcResourceInfos) {

        Log.d("lc_debug", "launchLiquidCinemaPlayer(7)");

        Intent playerIntent = new Intent(activity, VideoSdkActivity.class);
        playerIntent.putExtra("serial_key", serialKey);
        // The list is passed as given; isEntryVideo is not set here, so the caller marks the entry
        // scene. Null entries are skipped only in logging.
        playerIntent.putParcelableArrayListExtra("video_info", lcResourceInfos);
        playerIntent.putExtra("is_vr_mode", false);
        if (lcResourceInfos != null) {
            for (int i = 0; i < lcResourceInfos.size(); i++) {
                LcResourceInfo info = lcResourceInfos.get(i);
                if (info != null) {
                    Log.d("lc_debug", "lcResourceInfo: (" + i + ") " + info.toString());
                }
            }
        }

        activity.startActivity(playerIntent);

    }

    /**
     * This is the general method to play a Liquid Cinema movies.
     *
     * @param activity        The activity which returns after the user interaction.
     * @param serialKey       The access key.
     * @param projectJson  Project json content
     */
    public static void launchLiquidCinemaFromJson( final Activity activity,final String serialKey,final String projectJson) {

        // Runs asynchronously, so this returns before the json is handled or the player starts.
        new LaunchPlayerTask( projectJson, activity,serialKey ).execute();

    }
    public static void launchLiquidCinemaFromJson( final Activity activity,final String serialKey,final String projectJson,boolean isVR) {

        new LaunchPlayerTask( projectJson, activity,serialKey,isVR ).execute();

    }

    /**
     * Validates the project json and shows the analysis result
     */
    public static void analyseProjectJson(final Activity activity, String json, String serialKey){
        new AnalysisListTask( json, activity, REQUEST_TYPE_JSON_VALIDATE, serialKey ).execute();

    }

    /**
     * Static and shared by all callers. It accumulates through addLcResourceToList until
     * launchLiquidCinemaPlayerFromList sends it and starts a new one.
     */
    private static ArrayList<LcResourceInfo> lcResourceInfoList = new ArrayList<>();
    public static void addLcResourceToList(LcResourceInfo info){
        lcResourceInfoList.add(info);
    }

    /**
     * This is the general method to play a Liquid Cinema movies.
     *
     * @param activity        The activity which returns after the user interaction.
     * @param serialKey       The access key.
     */
    public static void launchLiquidCinemaPlayerFromList(final Activity activity, final String serialKey) {

        // An empty playlist only logs an error, and no activity is started.
        if(lcResourceInfoList.size() <= 0){
            Log.e(LOG_TAG, "The playlist is empty");
            return;
        }

        Log.d("lc_debug", "launchLiquidCinemaPlayer(8)");

        Intent playerIntent = new Intent(activity, VideoSdkActivity.class);
        playerIntent.putExtra("serial_key", serialKey);
        playerIntent.putParcelableArrayListExtra("video_info", lcResourceInfoList);
        playerIntent.putExtra("is_vr_mode", false);
        if (lcResourceInfoList != null) {
            for (int i = 0; i < lcResourceInfoList.size(); i++) {
                LcResourceInfo info = lcResourceInfoList.get(i);
                if (info != null) {
                    Log.d("lc_debug", "lcResourceInfo: (" + i + ") " + info.toString());
                }
            }
        }

        activity.startActivity(playerIntent);

        //clean the list
        lcResourceInfoList = new ArrayList<LcResourceInfo>();

    }

    private static void playLocalVideo(final Activity activity, final String serialKey,
                                                final String videoLocation2k, final String videoLocation4k,
                                                final String xml_location, final String subtitle_location, final String assets_base_folder) {
        Log.d("lc_debug", "launchLiquidCinemaPlayer(9)");
        Intent playerIntent = new Intent(activity, VideoSdkActivity.class);
        playerIntent.putExtra("video_stream_2k", videoLocation2k);
        playerIntent.putExtra("video_stream_4k", videoLocation4k);
        playerIntent.putExtra("serial_key", serialKey);
        playerIntent.putExtra("xml_location",xml_location);
        playerIntent.putExtra("subtitle_location",subtitle_location);
        // The folder is always suffixed, e.g. base "/data" gives "/data/LiquidCinema/".
        playerIntent.putExtra("assets_folder", assets_base_folder + File.separator + "LiquidCinema" + File.separator);

        Log.d("lc_debug","playLocalVideo() video4K:"+videoLocation2k+" video2K:"+videoLocation4k+" xml:"+xml_location+" subtitle:"+subtitle_location+" assets_folder:"+assets_base_folder + File.separator + "LiquidCinema" + File.separator);

        // This is the only launch here that uses startActivityForResult, so the caller gets
        // REQUESTCODE_LIQUID_CINEMA_SDK (1) back in onActivityResult.
        activity.startActivityForResult(playerIntent, REQUESTCODE_LIQUID_CINEMA_SDK);
    }

    /**
     * Return storage root directory path
     *
     * @param storageType
     *
     * @return Download folder path depend on set storage type
     */
    public static String getRootDirectory(final int storageType) {

        String downloadStoragePath = null;

        // Only STORAGE_TYPE_INTERNAL yields a path, the external storage directory as text. Any
        // other value returns null.
        switch (storageType) {
            case STORAGE_TYPE_INTERNAL:
                downloadStoragePath = "" + Environment.getExternalStorageDirectory();
                break;
            default:
                Log.v(LOG_TAG, "do not get proper path");
                break;
        }

        return downloadStoragePath;
    }


    /**
     * clean resources cache
     *
     * @param context
     */
    public static void clearCache(final Context context){

        try {

            // Deletes the "resources" folder under the SDK storage path. Any failure is only
            // logged, never thrown.
            String downloadStoragePath = Util.getStoragePath(context);
            File resourceFolder = new File(downloadStoragePath + "/resources/");
            Util.deleteRecursively(resourceFolder);

        } catch (Exception e) {
            Log.e("LiquidCinemaUtil", "deleteResources() failed: " + e.getMessage());
        }

    }

    /*GET PROJECT JSON DATA*/
    public static void parseJson(String projectJson){
        // No activity is passed, so this only parses. Unity polls the outcome through
        // isParseJsonReady.
        new LaunchPlayerTask( projectJson ).execute();
    }

    /**
     * NativeAPI for Unity
     * Get check value on parse json
     */
    public static int isParseJsonReady(){
        // Starts at IS_DOWNLOADRES_NOT_READY and is reset to it by cleanLcResource.
        return downloadState;
    }

    static ArrayList<LcResourceInfo> currentLcResourceInfos = new ArrayList<LcResourceInfo>();

    /**
     * NativeAPI for Unity
     * Get current scenes information for format playing video
     * @return
     */
    public static ArrayList<LcResourceInfo> getCurrentLcResourceInfos() {
        // Returns the live list, not a copy. cleanLcResource assigns a new list, so a reference
        // taken earlier keeps the old scenes.
        return currentLcResourceInfos;
    }

    /**
     * NativeAPI for Unity
     * Get json data size
     * @return number of current scenes
     */
    public static int getCurrentLcResourceInfosSize() {
        return currentLcResourceInfos.size();
    }

    /**
     * NativeAPI for Unity
     * Get entry video flag
     * @return whether the scene at index is the entry video
     */
    public static boolean isEntryVideo(int index){
        // Index must lie in 0 to getCurrentLcResourceInfosSize() - 1, otherwise ArrayList throws
        // IndexOutOfBoundsException. The same holds for every index getter below.
        return  getCurrentLcResourceInfos().get(index).isEntryVideo;
    }

    /**
     * NativeAPI for Unity
     * Get scene id
     * @return branch id
     */
    public static String getBranchId(int index){
        return  getCurrentLcResourceInfos().get(index).branchId;
    }

    /**
     * NativeAPI for Unity
     * Get title
     * @return title at index
     */
    public static String getTitle(int index){
        return  getCurrentLcResourceInfos().get(index).video_title;
    }

    /**
     * NativeAPI for Unity
     * Get 4K video url
     * @return 4K video url at index
     */
    public static String getVideo_location_4k(int index){
        return  getCurrentLcResourceInfos().get(index).video_download_4k;
    }

    /**
     * NativeAPI for Unity
     * Get whether the 2K video uses time code
     * @return time code flag of the 2K video at index
     */
    public static boolean getVideo_location_2k_isTimeCode(int index){
        return  getCurrentLcResourceInfos().get(index).video_download_2kIsTimeCode;
    }

    /**
     * NativeAPI for Unity
     * Get whether the 4K video uses time code
     * @return time code flag of the 4K video at index
     */
    public static boolean getVideo_location_4k_isTimeCode(int index){
        return  getCurrentLcResourceInfos().get(index).video_download_4kIsTimeCode;
    }

    /**
     * NativeAPI for Unity
     * Get 2K video url
     * @return 2K video url at index
     */
    public static String getVideo_location_2k(int index){
        return  getCurrentLcResourceInfos().get(index).video_download_2k;
    }

    /**
     * NativeAPI for Unity
     * Get scene xml localion
     * @return xml localion at index
     */
    public static String getXml_location(int index){
        return  getCurrentLcResourceInfos().get(index).xml_location;
    }

    /**
     * NativeAPI for Unity
     * Get Subtitle is file location
     * @return Subtitle localion at index
     */
    public static String getSubtitle_location(int index){
        return  getCurrentLcResourceInfos().get(index).subtitle_location;
    }

    /**
     * NativeAPI for Unity
     * Get tbe file location
     * @return tbe location at index
     */
    public static String getTbe_location(int index){
        return  getCurrentLcResourceInfos().get(index).tbe_location;
    }

    /**
     * NativeAPI for Unity
     * Get Assets dir
     * @return Assets dir
     */
    public static String getAssets_folder(int index){
        return getCurrentLcResourceInfos().get(index).assets_folder;
    }


    /**
     * NativeAPI for Unity
     * Get StillBranch
     * @return whether the scene at index is a still branch
     */
    public static boolean isStillBranch(int index){
        return getCurrentLcResourceInfos().get(index).isStillBranch;
    }

    /**
     * NativeAPI for Unity
     * Get Still Branch Background location
     * @return background location at index
     */
    public static String getStill_branch_background_location(int index){
        return getCurrentLcResourceInfos().get(index).still_branch_background_location;
    }

    /**
     * NativeAPI for Unity
     * Get Still Branch Audio location
     * @return sound location at index
     */
    public static String getStill_branch_sound_location(int index){
        return getCurrentLcResourceInfos().get(index).still_branch_sound_location;
    }

    /**
     * NativeAPI for Unity
     * Get Still Branch asset list
     * @return asset list at index
     */
    public static String[] getAssetList(int index){
        return getCurrentLcResourceInfos().get(index).assetList;
    }

    /**
     * NativeAPI for Unity
     * Get download from network needed resources
     *
     * @param activity
     * @param serialKey
     */
    public static void getDownloadResource(final String serialKey, final Activity activity){
        // State and scenes are reset before the fetch starts, so a poll made during the fetch
        // never sees the previous project's data.
        cleanLcResource();
        new FetchResourcesTask( serialKey,activity ).execute();
    }

    /**NativeAPI for Unity*/
    public List<DownloadItem2> getDownloadList() {
        return unityDownloadList;
    }
    List<DownloadItem2> unityDownloadList = new ArrayList<>();

    /**
     * NativeAPI for Unity
     * get download resource items' count
     *
     * @return size of download items
     */
    public int getDownloadListSize(){
        return getDownloadList().size();
    }

    /**
     * NativeAPI for Unity
     * get source file path
     *
     * @param index
     *
     * @return sourcePath
     */
    public String getSourcePath(int index){
        // Index must be within 0 to getDownloadListSize() - 1.
        return getDownloadList().get(index).sourcePath;
    }

    /**
     * NativeAPI for Unity
     * get source filename
     *
     * @param index
     *
     * @return filename
     */
    public String getFileName(int index){
        return getDownloadList().get(index).fileName;
    }

    /**
     * NativeAPI for Unity
     * clean data which will auto download
     */
    public static void cleanLcResource(){
        downloadState = IS_DOWNLOADRES_NOT_READY;
        currentLcResourceInfos = new ArrayList<LcResourceInfo>();
    }

    /**
     * Collects the overlay and menu item files referenced by the scene xml that need to be downloaded
     */
    static List<DownloadItem2> getDownloadRequiredAssetsFromXml(SceneParser parser, String rootDirectory,String language) {

        // Guarantees a separator, e.g. root "res" and file "a.png" give "res/a.png". A null root
        // throws here.
        if (!rootDirectory.endsWith("/")) {
            rootDirectory += "/";
        }

        String systemLanguage = Locale.getDefault().getLanguage();
        // TextUtils.isEmpty covers both null and "", so the check below only catches an empty
        // system language. It falls back to "en".
        if(TextUtils.isEmpty(language)){
            language = systemLanguage;
        }

        if(language==null || language.equals("")){
            language = "en";
        }

        List<DownloadItem2> downloadList = new ArrayList<DownloadItem2>();

        parser.readXmlVersion();

        //parse multi languages overlay bundles
        List<OverlayHolder> overlayHolders = parser.getAllOverlays(language);
        // Both lookups must return non-null lists, since their sizes are read without a check.
        List<MenuItemHolder> menuItemHolders = parser.getAllMenuItemHolders(language);

        // Overlays are listed before menu items. Holders with a null or empty file name are
        // skipped, and the same file named twice yields two entries.
        if(overlayHolders.size()>0){
            for(int i=0;i<overlayHolders.size();i++){
                String srcName = overlayHolders.get(i).fileName;
                if(srcName!=null && !srcName.equals("")){
                    DownloadItem2 downloadItem = new DownloadItem2();
                    String srcFileUrl = rootDirectory + srcName;
                    downloadItem.fileName = srcName;
                    downloadItem.sourcePath = srcFileUrl;
                    downloadItem.url = srcFileUrl;
                    downloadItem.itemType = srcName;
                    downloadList.add(downloadItem);
                }

            }
        }

        //parse multi languages menu bundles
        if(menuItemHolders.size()>0){
            for(int i=0;i<menuItemHolders.size();i++){
                String srcName = menuItemHolders.get(i).fileName;

                if(srcName!=null && !srcName.equals("")){
                    DownloadItem2 downloadItem = new DownloadItem2();
                    String srcFileUrl = rootDirectory + srcName;
                    downloadItem.fileName = srcName;
                    downloadItem.sourcePath = srcFileUrl;
                    downloadItem.url = srcFileUrl;
                    downloadItem.itemType = srcName;
                    downloadList.add(downloadItem);
                }

            }
        }

        return downloadList;
    }

    /**
     * Check valid url for 2k video. If valid remote url will be used, otherwise treat it as local file
     * @param videoUrl2kRemote path to video stream.
     * @param lcResourceInfo LcResourceInfo object where information is collected
     */
    protected static void setVideoLocation2k(final String videoUrl2kRemote, final boolean twoTimesOne, LcResourceInfo lcResourceInfo){

        try {
            if (!TextUtils.isEmpty(videoUrl2kRemote)) {
                // The prefix test ignores case, so "https" and "HTTP" prefixes both count as
                // streams. Any other non-empty value, such as a file path, goes to the download
                // fields. A null or empty url leaves the info unchanged.
                if (videoUrl2kRemote.toLowerCase().startsWith("http")) {
                    lcResourceInfo.video_stream_2k = videoUrl2kRemote;
                    // twoTimesOne is stored as the time-code flag of whichever field got the url.
                    // The matching flag of the other kind is not touched.
                    lcResourceInfo.video_stream_2kIsTimeCode = twoTimesOne;
                } else {
                    lcResourceInfo.video_download_2k = videoUrl2kRemote;
                    lcResourceInfo.video_download_2kIsTimeCode = twoTimesOne;
                }
            }
        }catch (Exception ex){

        }

    }

    /**
     * Check valid url for 4k video. If valid remote url will be used, otherwise treat it as local file
     * @param videoUrl4kRemote path to video stream.
     * @param lcResourceInfo LcResourceInfo object where information is collected
     */
    protected static void setVideoLocation4k(final String videoUrl4kRemote, final boolean twoTimesOne, LcResourceInfo lcResourceInfo){

        try {
            if (!TextUtils.isEmpty(videoUrl4kRemote)) {
                if (videoUrl4kRemote.toLowerCase().startsWith("http")) {
                    lcResourceInfo.video_stream_4k = videoUrl4kRemote;
                    lcResourceInfo.video_stream_4kIsTimeCode = twoTimesOne;
                } else {
                    lcResourceInfo.video_download_4k = videoUrl4kRemote;
                    lcResourceInfo.video_download_4kIsTimeCode = twoTimesOne;
                }
            }
        }catch (Exception ex){

        }

    }

    /**
     * Check valid url for 2k video. If valid remote url will be used, otherwise treat it as local file
     * @param videoUrl2kRemoteH265 path to video stream.
     * @param lcResourceInfo LcResourceInfo object where information is collected
     */
    private static void setVideoLocation2kH265(final String videoUrl2kRemoteH265, final boolean twoTimesOne, LcResourceInfo lcResourceInfo){

        try {
            if (!TextUtils.isEmpty(videoUrl2kRemoteH265)) {
                if (videoUrl2kRemoteH265.toLowerCase().startsWith("http")) {
                    lcResourceInfo.video_stream_2kH265 = videoUrl2kRemoteH265;
                    lcResourceInfo.video_stream_2kIsTimeCodeH265 = twoTimesOne;
                } else {
                    lcResourceInfo.video_download_2kH265 = videoUrl2kRemoteH265;
                    lcResourceInfo.video_download_2kIsTimeCodeH265 = twoTimesOne;
                }
            }
        }catch (Exception ex){

        }

    }

    /**
     * Check valid url for 4k video. If valid remote url will be used, otherwise treat it as local file
     * @param videoUrl4kRemoteH265 path to video stream.
     * @param lcResourceInfo LcResourceInfo object where information is collected
     */
    private static void setVideoLocation4kH265(final String videoUrl4kRemoteH265, final boolean twoTimesOne, LcResourceInfo lcResourceInfo){

        try {
            if (!TextUtils.isEmpty(videoUrl4kRemoteH265)) {
                if (videoUrl4kRemoteH265.toLowerCase().startsWith("http")) {
                    lcResourceInfo.video_stream_4kH265 = videoUrl4kRemoteH265;
                    lcResourceInfo.video_stream_4kIsTimeCodeH265 = twoTimesOne;
                } else {
                    lcResourceInfo.video_download_4kH265 = videoUrl4kRemoteH265;
                    lcResourceInfo.video_download_4kIsTimeCodeH265 = twoTimesOne;
                }
            }
        }catch (Exception ex){

        }

    }

}
