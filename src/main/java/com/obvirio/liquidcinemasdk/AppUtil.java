/*
 * Static helpers for setup, sharing, image loading and download sizes. initData sets up the
 * download database and services, the intent helpers send email or share text, and the Glide
 * helpers load images. The flatten methods turn the nested project list into one ordered list
 * through the static flatList, numbering each item's linearPosition. displayVideoSize3 finds a
 * project's size in MB from several sources in turn: a stored size plus per-branch sizes, the
 * sizes of the server URLs that StorageUtils picks, and finally a background VideoSizeTask. It
 * then pushes the size to a DetailActivity or VideoSixGridActivity. resetAppState clears user and
 * customization data before a restart.
 */
package com.obvirio.liquidcinemasdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.obvirio.arte360.R;
import com.obvirio.liquidcinemasdk.data.LcProjectInfo;
import com.obvirio.liquidcinemasdk.data.LcResourceInfo;
import com.obvirio.liquidcinemasdk.downloadManager.DownloadCommands;
import com.obvirio.liquidcinemasdk.downloadManager.DownloadUtil;
import com.obvirio.liquidcinemasdk.downloadManager.database.DatabaseCreator;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileRepository;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

@SuppressWarnings("unused")
public final class AppUtil {
    /**
     * Tag for the error logs written by the download and size helpers.
     */
    private static String logTag = "UtilApp";

    /**
     * Creates the database first, then calls the two DownloadUtil getters; their return values are
     * discarded, so the calls count only for their effect inside DownloadUtil.
     */
    public static void initData(Context c) {
        DatabaseCreator.getInstance().createDb(c);
        DownloadUtil.getFetch(c);
        DownloadUtil.getNotificationManager(c);
    }

    /**
     * Returns false when the package is not installed, through NameNotFoundException. When it is
     * installed, the result is the ApplicationInfo enabled flag, and if reading that info throws,
     * the app is treated as enabled. Other exceptions from getPackageInfo are not caught here.
     */
    public static boolean isAppEnabled(String packageName, Activity c) {
        boolean appStatus = false;
        PackageManager packageManager = c.getPackageManager();

        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            try {
                ApplicationInfo ai = packageManager.getApplicationInfo(packageName, 0);
                appStatus = ai.enabled;
            } catch (Exception ignored) {
                appStatus = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return appStatus;
        }
        return appStatus;
    }

    /**
     * With Gmail enabled, the intent is bound to the Gmail package and carries the recipients in
     * EXTRA_EMAIL. Otherwise an unbound ACTION_SEND with only subject and text lets the system
     * pick a handler, and sendTo is not passed on. Any exception, such as no activity handling the
     * intent, shows the no-email-client toast instead of propagating.
     */
    public static void sendEmail(String text, String subj, String[] sendTo, Activity c) {
        try {
            boolean isAppInstalled = isAppEnabled("com.google.android.gm", c);
            if (!isAppInstalled) {
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subj);
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                c.startActivity(emailIntent);
            } else {
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.setPackage("com.google.android.gm");
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subj);
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, sendTo);
                c.startActivity(emailIntent);
            }

        } catch (Exception ex) {
            Toast.makeText(c, c.getString(R.string.error_no_email_client), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Null or empty text returns silently with no chooser, and an empty subject is simply left out
     * of the intent. The chooser asks the user for a target each time, titled with the
     * action_share string, and any failure shows a short toast.
     */
    public static void shareText(String text, String subj, Activity c) {
        try {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            if (!TextUtils.isEmpty(subj)) {
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subj);
            }
            sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
            c.startActivity(Intent.createChooser(sharingIntent, c.getResources().getText(R.string.action_share)));
        } catch (Exception ex) {
            Toast.makeText(c, "Share failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the shared flatList with a fresh list, so lists returned by earlier calls are not
     * touched, then fills it depth first. Example: [A, C, D], where C has type 2 and children [B1,
     * B2], gives [A, B1, B2, D] with positions 0 to 3. Because flatList is static, calls from
     * different threads must not overlap.
     */
    public static ArrayList<LcProjectInfo> flattenProjects(ArrayList<LcProjectInfo> listProjects) {
        flatList = new ArrayList<>();
        // The helper's return value is ignored; the loop below numbers the finished list from 0,
        // giving each item the same position the helper already set.
        int index = 0;
        collectFlattened(listProjects, index);
        for (LcProjectInfo project : flatList) {
            project.linearPosition = index++;
        }
        return flatList;
    }

    //flatten all projects items
    protected static ArrayList<LcProjectInfo> flattenAllProjects(ArrayList<LcProjectInfo> listProjects) {
        flatList = new ArrayList<>();
        int index = 0;
        appendFlattened(listProjects, index);
        for (LcProjectInfo project : flatList) {
            project.linearPosition = index++;
        }
        return flatList;
    }

    /**
     * Output list shared by the flatten methods and their recursive helpers, valid from the reset
     * in a flatten method until it returns.
     */
    private static ArrayList<LcProjectInfo> flatList;

    /**
     * A project of type 2 with a non-empty collectionVideoInfo is replaced by its children,
     * recursing to any depth; every other project, including a type 2 with no children, is added
     * itself. Type 2 projects need a non-null collectionVideoInfo. Returns the next free position
     * so numbering runs on across levels: entering children at 1 with two leaves returns 3.
     */
    private static int appendFlattened(ArrayList<LcProjectInfo> items, int index) {
        for (LcProjectInfo project : items) {
            if (project.iProjectType == 2 && project.collectionVideoInfo.size() > 0) {
                index = appendFlattened(project.collectionVideoInfo, index);
            } else {
                flatList.add(project);
                project.linearPosition = index++;
            }
        }
        return index;
    }

    /**
     * Same traversal and numbering as appendFlattened, used by flattenProjects.
     */
    private static int collectFlattened(ArrayList<LcProjectInfo> items, int index) {
        for (LcProjectInfo project : items) {
            if (project.iProjectType == 2 && project.collectionVideoInfo.size() > 0) {
                index = collectFlattened(project.collectionVideoInfo, index);
            } else {
                flatList.add(project);
                project.linearPosition = index++;
            }
        }
        return index;
    }

    /**
     * Returns the following index, wrapping to 0 past the end: with three items, 1 gives 2 and 2
     * gives 0. An empty list always gives 0.
     */
    protected static int nextWrapIndex(ArrayList<LcProjectInfo> items, int index) {
        index++;
        return index >= items.size() ? 0 : index;
    }

    /**
     * Picks the source from imgPath. Null loads the placeholder colour itself. A path not starting
     * with http is read as a local file with Glide's disk and memory caches skipped, so a changed
     * file is read again. Anything else loads as a URL with default caching. A width of 0 or less
     * skips the size override; otherwise the image is resized to width by height, with height not
     * checked. Every case is centre-cropped over the placeholder colour.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void loadImageSized(Context c, String imgPath, int width, int height, ImageView iv) {
        // Colour from R.color.placeholder, shown while loading and used as the image itself when
        // imgPath is null.
        final ColorDrawable placeholderDrawable = new ColorDrawable(ContextCompat.getColor(c, R.color.placeholder));
        if (imgPath == null) {
            if (width <= 0) {
                com.bumptech.glide.Glide.with(c)
                        .load(placeholderDrawable)
                        .apply((new com.bumptech.glide.request.RequestOptions().placeholder(placeholderDrawable)).centerCrop())
                        .into(iv);
            } else {
                com.bumptech.glide.Glide.with(c)
                        .load(placeholderDrawable)
                        .apply((new com.bumptech.glide.request.RequestOptions().placeholder(placeholderDrawable).override(width, height)).centerCrop())
                        .into(iv);
            }
        } else if (!imgPath.startsWith("http")) //local file
        {
            if (width <= 0) {
                com.bumptech.glide.Glide.with(c)
                        .load(imgPath)
                        .apply((new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(placeholderDrawable)).centerCrop())
                        .into(iv);
            } else {
                com.bumptech.glide.Glide.with(c)
                        .load(imgPath)
                        .apply((new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(placeholderDrawable).override(width, height)).centerCrop())
                        .into(iv);
            }
        } else { //URL
            if (width <= 0) {
                com.bumptech.glide.Glide.with(c)
                        .load(imgPath)
                        .apply((new com.bumptech.glide.request.RequestOptions().placeholder(placeholderDrawable)).centerCrop())
                        .into(iv);
            } else {
                com.bumptech.glide.Glide.with(c)
                        .load(imgPath)
                        .apply((new com.bumptech.glide.request.RequestOptions().placeholder(placeholderDrawable).override(width, height)).centerCrop())
                        .into(iv);
            }
        }
    }

    /**
     * Same three source cases as loadImageSized, without any size override.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void loadImage(Context c, String imgPath, ImageView iv) {
        final ColorDrawable placeholderDrawable = new ColorDrawable(ContextCompat.getColor(c, R.color.placeholder));
        if (imgPath == null) {
            com.bumptech.glide.Glide.with(c)
                    .load(placeholderDrawable)
                    .apply((new com.bumptech.glide.request.RequestOptions().placeholder(placeholderDrawable)).centerCrop())
                    .into(iv);
        } else if (!imgPath.startsWith("http")) {//local file
            com.bumptech.glide.Glide.with(c)
                    .load(imgPath)
                    .apply((new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(placeholderDrawable)).centerCrop())
                    .into(iv);
        } else {//URL
            com.bumptech.glide.Glide.with(c)
                    .load(imgPath)
                    .apply((new com.bumptech.glide.request.RequestOptions().placeholder(placeholderDrawable)).centerCrop())
                    .into(iv);
        }
    }

    /**
     * Shows only the placeholder colour, always resized to width by height; unlike loadImageSized
     * there is no fallback for a width of 0 or less.
     */
    @SuppressWarnings("unused, ResultOfMethodCallIgnored")
    public static void loadPlaceholderSized(Context c, int width, int height, ImageView iv) {
        final ColorDrawable placeholderDrawable = new ColorDrawable(ContextCompat.getColor(c, R.color.placeholder));
        com.bumptech.glide.Glide.with(c)
                .load(placeholderDrawable)
                .apply((new com.bumptech.glide.request.RequestOptions().placeholder(placeholderDrawable).override(width, height)).centerCrop())
                .into(iv);
    }

    /**
     * Blocks the calling thread on the Glide future until the image file is ready, then returns
     * its absolute path, so it should not run on the main thread. Any failure, including an
     * interrupted wait, is logged and gives null, which callers must check.
     */
    @SuppressWarnings({"ConstantConditions", "deprecation", "unused"})
    public static String downloadImageToFile(Context context, String imgUrl) {
        String result = null;

        try {
            File f = com.bumptech.glide.Glide.with(context)
                    .download((Object) imgUrl)
                    .submit()
                    .get();
            result = f.getAbsolutePath();
        } catch (Exception e) {
            Log.e(logTag, "downloadImageFromUrl: " + e.getMessage());
        }

        return result;
    }

    /**
     * Same blocking download as downloadImageToFile, except that the memory cache is skipped; the
     * disk cache strategy keeps its default. Returns null on any failure.
     */
    @SuppressWarnings({"ConstantConditions", "deprecation"})
    public static String downloadImageNoCache(Context context, String imgUrl) {
        String result = null;

        try {
            File f = com.bumptech.glide.Glide.with(context)
                    .download((Object) imgUrl)
                    .apply(new com.bumptech.glide.request.RequestOptions().skipMemoryCache(true))
                    .submit()
                    .get();
            result = f.getAbsolutePath();
        } catch (Exception e) {
            Log.e(logTag, "downloadImageFromUrl: " + e.getMessage());
        }

        return result;
    }

    /**
     * The position is passed as given, with no range check, and the screen is told to open in
     * video mode.
     */
    public static void startVideoActivity(Context c, Class<?> className, int position) {
        Intent i = new Intent(c, className);
        i.putExtra("extra_show_video_or_main", "video");
        i.putExtra("extra_linear_position", position);
        c.startActivity(i, null);
    }

    /**
     * Posts the dialog to the UI thread so this can be called from any thread; runOnUiThread runs
     * it at once when already on the UI thread.
     */
    public static void confirmCancel(final Activity activity, final int position) {
        activity.runOnUiThread(new CancelConfirmRunnable(activity, position));
    }

    /**
     * Input is in megabytes, so the unit list starts at MB. digitGroups is the whole part of the
     * log base 1024: 500 gives 0 and "500 MB", 1536 gives 1 and 1536/1024 = "1.5 GB". The pattern
     * keeps at most one decimal and groups thousands. Zero or a negative size returns "0" with no
     * unit.
     */
    public static String formatFileSize(double size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * True only when the calling thread's looper is the main looper; a thread without a looper
     * gets null and so false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Works out the project's download size in MB and shows it on the calling screen. The
     * per-branch sum runs only when the first branch has a known size or is a still branch, and
     * its total is divided down to MB. sumBranchSize is always tried next and, when positive,
     * wins: it is rounded, shown and passed to DownloadCommands. When neither gives a size, a
     * VideoSizeTask measures it later and this call returns no positive size. Any exception
     * returns 0; otherwise the larger value is returned.
     */
    @SuppressWarnings({"ConstantConditions", "ResultOfMethodCallIgnored"})
    public static int displayVideoSize3(LcProjectInfo pi, Activity ac, int linear_position) {
        long fileSize = 0;
        long vimeoFileSize = 0;
        try {
            // starts from the stored size, the branch sizes are added to it
            if (!pi.isDemo) {
                fileSize = Util.getPrefLong(ac,"videosize_" + pi.id, 0);
            }
            SceneParser tbeXmlInfo = null;
            if (pi.branchVideoInfo.size() > 0 && (pi.branchVideoInfo.get(0).video_download_4k_filesize > 0 || pi.branchVideoInfo.get(0).video_download_2k_filesize > 0 || pi.branchVideoInfo.get(0).video_download_4kH265_filesize > 0 || pi.branchVideoInfo.get(0).video_download_2kH265_filesize > 0 || pi.branchVideoInfo.get(0).isStillBranch)) {
                for (LcResourceInfo ri : pi.branchVideoInfo) {
                    if (ri.isStillBranch) {
                        // A still branch counts as a fixed 1048576 bytes (1 MiB) instead of a
                        // video file.
                        fileSize += 1048576;
                    } else {
                         Log.e(logTag,"branch" + pi.branchVideoInfo.size());
                        // Chooses one file per branch: 4K H.265 when the device decodes H.265 and
                        // is not limited to 2K, 2K H.265 when it decodes H.265 and is limited,
                        // else the plain 4K file when not limited, else the 2K size when limited
                        // and a 4K size exists. When none of these apply, nothing is added.
                        if (ri.video_download_4kH265_filesize > 0 && StorageUtils.supportsH265Decoder() && !StorageUtils.shouldLimitTo2K(ac, true)) {
                            fileSize += ri.video_download_4kH265_filesize;
                        } else if (ri.video_download_2kH265_filesize > 0 && StorageUtils.supportsH265Decoder() && StorageUtils.shouldLimitTo2K(ac, true)) {
                            fileSize += ri.video_download_2kH265_filesize;
                        } else if (ri.video_download_4k_filesize > 0 && !StorageUtils.shouldLimitTo2K(ac, false)) {
                            fileSize += ri.video_download_4k_filesize;
                        } else if (ri.video_download_4k_filesize > 0 && StorageUtils.shouldLimitTo2K(ac, false)) {
                            fileSize += ri.video_download_2k_filesize;
                        }
                    }

                    // Event data is parsed once, from the first branch that has eventJson, and
                    // that parsed size for the phone language is added for every branch with
                    // eventJson.
                    if (ri.eventJson != null) {
                        if (tbeXmlInfo == null) {
                            tbeXmlInfo = buildEventInfo(ri, pi, ac);
                        }
                        fileSize += getEventSize(tbeXmlInfo);
                    }
                }
                // Integer division truncates: 1,572,864 bytes gives 1 MB here, where the rounding
                // below would give 2.
                fileSize = fileSize / (1024 * 1024); //MB
            } //if


            vimeoFileSize = sumBranchSize(pi, ac);
            if (vimeoFileSize > 0) {
                // Rounds half up to whole MB: 1,572,864 bytes is 1536 KB, that is 1 MB with 512 KB
                // left over, which reaches the 512 threshold and gives 2 MB.
                long rest = vimeoFileSize / 1024; // KB
                vimeoFileSize = rest / 1024; // MB
                if (rest % 1024 >= (1024 / 2)) vimeoFileSize++;

                // The check is the reverse of instanceof: it holds when DetailActivity is the
                // activity's class or a subclass of it, so an activity whose class extends
                // DetailActivity does not match.
                if (ac.getClass().isAssignableFrom(DetailActivity.class)) {
                    DetailActivity da = (DetailActivity) ac;
                    da.downloadController.showEstimatedSize((int) vimeoFileSize);
                } else if (ac.getClass().isAssignableFrom(VideoSixGridActivity.class)) {
                    VideoSixGridActivity ia = (VideoSixGridActivity) ac;
                    ia.displayVideoSize2(pi, vimeoFileSize, linear_position);
                }

                // Only this path hands the size to the download records; the stored-size path
                // below just displays it.
                DownloadCommands.updateFileSizeAsync(ac, pi.id, vimeoFileSize);

            } else if (fileSize > 0) {

                if (ac.getClass().isAssignableFrom(DetailActivity.class)) {
                    DetailActivity da = (DetailActivity) ac;
                    da.downloadController.showEstimatedSize((int) fileSize);
                } else if (ac.getClass().isAssignableFrom(VideoSixGridActivity.class)) {
                    VideoSixGridActivity ia = (VideoSixGridActivity) ac;
                    ia.displayVideoSize2(pi, fileSize, linear_position);
                }
            } else {
                Log.e("test4", "else starting mGetFileSizeTask.execute();");
                // The background measurement starts only once StorageUtils.GPU_NAME is set;
                // otherwise nothing is shown on this call.
                if (!TextUtils.isEmpty(StorageUtils.GPU_NAME)) {
                    // Computed on demand, because the task receives maxScreenDimension as its
                    // quality argument.
                    if(StorageUtils.maxScreenDimension==0){
                        StorageUtils.getMaxScreenDimension(ac);
                    }
                    VideoSizeTask mGetFileSizeTask = new VideoSizeTask(ac, pi,linear_position,StorageUtils.maxScreenDimension);

                    mGetFileSizeTask.execute();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(logTag, "displayVideoSize() error " + ex.getMessage());
            return 0;
        }

        // Both values are whole MB here; the larger one is returned.
        return (int) (fileSize <= vimeoFileSize ? vimeoFileSize : fileSize);
    }



    /**
     * Sums branch sizes in bytes from the server URLs. getHighestServerVideoUrl picks between the
     * 4K and 2K URL and the matching file size is added; a null or empty pick, or one matching
     * neither, adds nothing. When both URLs are equal, the 4K size is used. Event sizes are added
     * as in displayVideoSize3. Any exception returns -1, which the caller treats as no size.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private static long sumBranchSize(LcProjectInfo pi, Activity ac) {
        long fileSize = 0;
        try {
            SceneParser tbeXmlInfo = null;
            for (int i = 0; i < pi.branchVideoInfo.size(); ++i) {
                LcResourceInfo ri = pi.branchVideoInfo.get(i);
                    String fourK = ri.video_download_4k;
                    @SuppressWarnings("UnnecessaryLocalVariable") String twoK = ri.video_download_2k;
                    String videoUrl = StorageUtils.getHighestServerVideoUrl(fourK,twoK,null,null,ac);
                    if(videoUrl != null && videoUrl.equals("")==false && fourK!=null && videoUrl.equals(fourK)){
                        fileSize += ri.video_download_4k_filesize;
                    }else if(videoUrl!=null && videoUrl.equals("")==false && twoK!=null && videoUrl.equals(twoK)){
                        fileSize += ri.video_download_2k_filesize;
                    }
                if (ri.eventJson != null) {
                    if (tbeXmlInfo == null) {
                        tbeXmlInfo = buildEventInfo(ri, pi, ac);
                    }
                    fileSize += getEventSize(tbeXmlInfo);
                }
            }
            return fileSize;
        } catch (Exception ex) {
            Log.e(logTag, "getVimeoVideoSize() error " + ex.getMessage());
            return -1;
        }
    }

    @SuppressWarnings("SameParameterValue")
    private static SceneParser buildEventInfo(LcResourceInfo ri, LcProjectInfo pi, Activity ac) {
        // Builds the branch folder under the project's download path and passes that same path for
        // both of the two path arguments.
        String resUrl = StorageUtils.getDownloadPath(ac, pi.id, false) + StorageUtils.getBranchVideoPath(pi, ri.branchId, "");
        return EventHelper.loadXmlParser2(ri.eventJson, ri.xml_location, resUrl, resUrl, true);
    }

    private static long getEventSize(SceneParser tbeXmlInfo) {
        // Uses the phone's language code, falling back to "en" when it is empty; a language with
        // no entry counts as 0 bytes.
        String phoneLocale = Locale.getDefault().getLanguage();
        if (phoneLocale == null || phoneLocale.equals("")) {
            phoneLocale = "en";
        }
        if (tbeXmlInfo.findTbeByName(phoneLocale)==null) {
            return 0;
        }
        return tbeXmlInfo.findTbeByName(phoneLocale).Size;
    }

    /**
     * Sets the activity's result to the restart code, reusing its launch intent. It then clears
     * stored user data and the sharing team id, sets each customization preference and the app
     * language to null, and empties the shared language list. The activity is not finished here,
     * and the result reaches the caller only when it finishes. The application context must be a
     * BaseApplication, or the cast throws.
     */
    @SuppressWarnings("unused")
    public static void resetAppState(Activity activity){
        Intent intent = activity.getIntent();
        activity.setResult(MainActivity.Companion.getRestartResultCode(), intent);

        UserProfileRepository mUserProfileRepo = ((BaseApplication) activity.getApplicationContext()).getComponent().userProfileRepo();
        mUserProfileRepo.removeAllData();

        mUserProfileRepo.cleanSharingTeamId();
        Util.putPrefString(activity, "customization_splash_logo_portrait", null);
        Util.putPrefString(activity, "customization_splash_logo_landscape", null);
        Util.putPrefString(activity, "customization_footer", null);
        Util.putPrefString(activity, "customization_header", null);
        Util.putPrefString(activity, "customization_footer_url", null);
        Util.putPrefString(activity, "customization_header_url", null);
        Util.putPrefString(activity, "customization_banner", null);
        Util.putPrefString(activity, "customization_copy", null);
        LcProjectInfo.availableLang.clear();
        Util.putPrefString(activity, "app_language",null);
    }
}
