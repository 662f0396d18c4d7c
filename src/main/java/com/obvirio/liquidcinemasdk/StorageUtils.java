/*
 * Static helpers that choose which video rendition a device should play, find and parse subtitle
 * files, and build download and resource paths. Rendition choice follows a fixed order of 4K
 * H.265, 4K, 2K H.265, then 2K. The 4K tiers are gated on screen size and on shouldLimitTo2K,
 * which weighs total memory, device codenames, a stored GPU name and decoder width limits. Screen
 * size is measured lazily from an Activity and cached in static fields that all callers share.
 * Download paths resolve a custom location first, then the "download_location" preference, then
 * app storage. Every subtitle lookup ends in parseSubtitles, which also installs font assets.
 */
package com.obvirio.liquidcinemasdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.obvirio.liquidcinemasdk.data.LcProjectInfo;
import com.obvirio.liquidcinemasdk.data.LcResourceInfo;
import com.obvirio.liquidcinemasdk.subtitle.SrtParser;
import com.obvirio.liquidcinemasdk.subtitle.SubtitleCollection;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

public final class StorageUtils {

    /**
     *  Largest side of the display in pixels, 0 until it has been measured.
     */
    protected static int maxScreenDimension = 0;

    /**
     * Raw display size from the last successful initScreenSize call; both stay 0 until an Activity
     * is measured, and getTargetScreenDimension uses a 0 width as its cue to measure.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    /**
     * Set by setCustomDownloadLocation; when non-null and non-empty it takes precedence over the
     * stored "download_location" preference in every download-path method.
     */
    private static String customDownloadLocation = null;

    /**
     * Filled lazily from the "gpu_name" preference by shouldLimitTo2K; once non-null it is not
     * read from preferences again.
     */
    public static String GPU_NAME;
    private static String TAG = "VideoUtil";
    /**
     * Downloads a subtitle file and parses the result.
     * @param url The location of the subtitle file. Can be a local file or URL
     * @param dir Path to the download directory
     * @return The parsed subtitle file collection. Null if failed
     */
    private static SubtitleCollection downloadSubtitles(String url, String dir, Context context, AsyncTask task) {
        // A subtitle.srt already in the download directory is reused, so each directory fetches
        // its subtitles at most once.
        String strPath = dir + File.separator + "subtitle.srt";

        if(Util.isExistingFile(strPath) == true) {
            return parseSubtitles(strPath, context);
        }
        else {
            // An http URL that Util.isAccepted rejects is dropped, so the method falls through to
            // parseSubtitles(null) and returns null; an exception from the check leaves the URL
            // unchanged.
            try {
                if (url != null)
                    if (url.startsWith("http") && Util.isAccepted(url) == false)
                        url = null;
            } catch (Exception e) {
            }
            try {
                if (url != null && url.equals("") == false)
                {
                    // Remote URLs are downloaded into strPath; any other value is treated as a
                    // local path and parsed where it is.
                    if (url.startsWith("http"))
                        Util.downloadFile2(url, strPath, task, false, 3);
                    else
                        strPath = url;
                }
                else
                    strPath = null;
            }
            catch (Exception e)
            {
                // A failed download nulls the path, so parseSubtitles returns null instead of
                // reading strPath.
                Log.e(TAG, "error in downloading subs");
                strPath = null;
            }

            return parseSubtitles(strPath, context);
        }
    }

    /**
     * Parses a subtitle file
     * @param path Specifies the location of the subtitle file
     * @return A SubtitleCollection instance containing the subtitle data or null if parsing failed
     */
    static SubtitleCollection parseSubtitles(String path, Context context) {
        // A null or empty path returns null without touching the font assets.
        if(path != null && path.equals("") == false) {
            InputStream is = null;

            SubtitleCollection subs = null;
            try
            {
                is = new FileInputStream(new File(path));

                SrtParser parser = new SrtParser();
                subs = parser.parseFile("subtitle.srt", is);
                is.close();
            }
            catch (Exception ex)
            {
            }
            finally
            {
                // The finally block closes the stream again so that a parse exception does not
                // leave it open; errors from the second close are ignored.
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
            }

            // Font assets are copied for every non-empty path, whether or not parsing succeeded.
            // replace is true while the stored font_version is below 1 (a missing preference reads
            // 0), so existing font files are overwritten until the version is recorded as 1.
            boolean replace = Util.getPrefLong(context, "font_version", 0L) < 1L;

            boolean error = !Util.copyAsset(context, "fonts/Roboto-Regular.json", Util.getStoragePath(context) + File.separator + "UIFont.json", replace);
            error |= !Util.copyAsset(context, "fonts/Roboto-Regular_0.png", Util.getStoragePath(context) + File.separator + "UIFont_0.png", replace);
            error |= !Util.copyAsset(context, "fonts/Roboto-Regular_1.png", Util.getStoragePath(context) + File.separator + "UIFont_1.png", replace);
            error |= !Util.copyAsset(context, "fonts/Roboto-Regular_2.png", Util.getStoragePath(context) + File.separator + "UIFont_2.png", replace);
            // Any failed copy discards the parsed subtitles and leaves font_version unchanged, so
            // while it stays below 1 the next call overwrites the fonts again.
            if (error) {
                subs = null;
            }
            else if (replace)
                Util.putPrefLong(context, "font_version", 1L);
            return subs;
        }
        else {
            return null;
        }
    }

    /**
     * Scans the folder listing and stops at the first file whose path ends in subtitle.srt or
     * subtitle_<language>.srt. When both are present, whichever is listed first wins, not the
     * language-specific one. The language comes from the default locale, so "fr" looks for
     * subtitle_fr.srt, and it falls back to "en" when empty. A missing folder or a caught listing
     * failure gives a null path and so a null result.
     */
    protected static SubtitleCollection findSubtitleInFolder(String path, Context context, String videoUrl) {
        String strPath = null;
        String language = Locale.getDefault().getLanguage();
        if(language==null || language.equals(""))
            language = "en";

        try {
            File pathName = new File(path);
            if(pathName.exists()) {
                File[] files = pathName.listFiles();
                for(int i=0; i<files.length; i++) {
                    if(files[i].getAbsolutePath().toLowerCase().endsWith("subtitle.srt")) {
                        strPath = files[i].getAbsolutePath();
                        break;
                    }
                    else if(files[i].getAbsolutePath().toLowerCase().endsWith("subtitle_" + language + ".srt")) {
                        strPath = files[i].getAbsolutePath();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            strPath = null;
        }
        return parseSubtitles(strPath, context);
    }

    // CUSTOMIZATION //
    public static String getCustomizationDir(Context context) {
        // Returns storage path + "/customization/", creating the directory first, or null when no
        // storage path is available.
        String storagePath = Util.getStoragePath(context);

        if(storagePath == null)
            return null;
        else {
            String customizationDir = storagePath + "/customization/";
            Util.ensureDirectory(customizationDir);
            return customizationDir;
        }
    }

    /**
     * True as soon as any decoder lists the video/hevc MIME type; encoders are skipped, and a
     * MediaCodecList failure is logged and reported as false.
     */
    public static boolean supportsH265Decoder() {
        try {
            int numCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                if (codecInfo.isEncoder())
                    continue;
                for(int j=0; j < codecInfo.getSupportedTypes().length; j++)
                {
                    if(codecInfo.getSupportedTypes()[j].equalsIgnoreCase("video/hevc"))
                        return true;
                }
            }
        } catch (Exception e) {
           Log.e(TAG, "isH265SupportedDevice() error: " + e.getMessage());
        }
        return false;
    }
    /**
     * Decides whether 4K should be avoided and returns true at the first rule that matches. The
     * rules are: total RAM of 2.5 GiB or less, a listed codename or manufacturer-plus-codename, a
     * stored GPU name containing an entry of R.array.list_devices_2K, or, on Lollipop and later, a
     * decoder whose width limit is below 3840. h265 chooses which decoder the last check inspects.
     */
    public static boolean shouldLimitTo2K(Context context, boolean h265) {
        String deviceName = Build.DEVICE.toLowerCase();
        String manufacture = Build.MANUFACTURER.toLowerCase();
        // -1 marks memory as unknown and skips the memory rule; totalMem is only read on Jelly
        // Bean and later.
        long memory = -1;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            memory = mi.totalMem;
        }
        // 2560 × 1024 × 1024 = 2,684,354,560 bytes, so a 2 GiB device (2,147,483,648) is limited,
        // while a 3 GiB one passes on to the name checks.
        if (memory > 0 && memory <= 2560l * 1024 * 1024) {
            return true;
        }
        // Both sides are lowercased before comparing, so mixed-case entries such as "SC-04E" still
        // match the lowercased Build.DEVICE. A prefix match also covers any longer codename that
        // begins with the entry.
        if (isDeviceNamePrefix(deviceName, "ja3g")
                || isDeviceNamePrefix(deviceName,  "ja3gduosctc")
                || isDeviceNamePrefix(deviceName,  "jactivelte")
                || isDeviceNamePrefix(deviceName,  "jalte")
                || isDeviceNamePrefix(deviceName,  "jflte")
                || isDeviceNamePrefix(deviceName,  "jftdd")
                || isDeviceNamePrefix(deviceName,  "jgedlte")
                || isDeviceNamePrefix(deviceName,  "ks01lte")
                || isDeviceNamePrefix(deviceName,  "mproject")
                || isDeviceNamePrefix(deviceName,  "SC-04E")
                || isDeviceNamePrefix(deviceName,  "jfvelte")
                || isDeviceNamePrefix(deviceName,  "serrano")) {
            return true;
        }
        // These rules pair the manufacturer with a codename prefix, so "m7" only counts on a
        // device whose manufacturer starts with htc.
        if (isDeviceNamePrefix(manufacture, "htc") && isDeviceNamePrefix(deviceName, "m7"))
            return true;
        if (isDeviceNamePrefix(deviceName, "htc_m8qlul")
                || isDeviceNamePrefix(deviceName, "htc_m8qltuhl"))
            return true;
        if(isDeviceNamePrefix(manufacture, "htc") && (isDeviceNamePrefix(deviceName, "t6ul") || isDeviceNamePrefix(deviceName, "t6whl")))
            return true;
        // isDeviceNamed needs an exact match, so "awifi" matches only that codename, while longer
        // names starting with "awifi070u" are caught by the prefix test.
        if (isDeviceNamed(deviceName, "palman") || isDeviceNamed(deviceName, "awifi") || isDeviceNamed(deviceName, "altev")
                || isDeviceNamePrefix(deviceName, "awifi070u"))
            return true;
        if (isDeviceNamePrefix(deviceName, "geefhd") || isDeviceNamed(deviceName, "geevl04e"))
            return true;
        if (isDeviceNamePrefix(deviceName, "ASUS_Z00T"))
            return true;
        if(isDeviceNamed(deviceName, "lux") || isDeviceNamed(deviceName, "lux_uds"))
            return true;
        if(isDeviceNamed(deviceName, "idol3"))
            return true;
        if(isDeviceNamePrefix(deviceName, "ASUS_Z00U_"))
            return true;
        if(isDeviceNamePrefix(deviceName, "viennalte") ||
                isDeviceNamePrefix(deviceName, "v2lte") ||
                isDeviceNamePrefix(deviceName, "v1awifi") ||
                isDeviceNamePrefix(deviceName, "v2wifi") ||
                isDeviceNamePrefix(deviceName, "v1a3g"))
            return true;
        if(isDeviceNamePrefix(deviceName, "lt03wifi") ||
                isDeviceNamePrefix(deviceName, "lt03lte"))
            return true;

        // The stored GPU name is read once into GPU_NAME. When none is stored, the method returns
        // false here and skips both the GPU list and the decoder width check.
        if(GPU_NAME == null) {
            GPU_NAME = Util.getPrefString(context, "gpu_name");
            if(TextUtils.isEmpty(GPU_NAME)) {
                // No stored GPU name //
                return false;
            }
        }

        // This is a substring match: any list entry found anywhere in GPU_NAME forces 2K.
        String[] deviceNameList = context.getResources().getStringArray(R.array.list_devices_2K);
        for(String list : deviceNameList) {
            if(GPU_NAME.contains(list))
                return true;
        }

        // Last check, on Lollipop and later: limit when the decoder for the chosen codec cannot
        // reach 3840 pixels wide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !supportsHighResolutionAvc(h265)) {
            return true;
        }
        return false;
    }

    /**
     * Inspects only the first non-encoder codec that lists the requested type (AVC, or HEVC when
     * h265 is true) and returns whether its maximum supported width is at least 3840. When no such
     * decoder exists or the query throws, it returns true, so shouldLimitTo2K does not limit on
     * that ground.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean supportsHighResolutionAvc(boolean h265) {
        try {
            int numCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                if (codecInfo.isEncoder())
                    continue;

                for(int j=0; j < codecInfo.getSupportedTypes().length; j++)
                {
                    if(!h265 && codecInfo.getSupportedTypes()[j].equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                        MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
                        MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
                        return videoCapabilities.getSupportedWidths().getUpper() >= 3840;
                    }
                    if(h265 && codecInfo.getSupportedTypes()[j].equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                        MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_HEVC);
                        MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
                        return videoCapabilities.getSupportedWidths().getUpper() >= 3840;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("test", "isMediaCodecInfoPlays4K() error: " + e.getMessage());
        }
        return true;
    }

    /**
     * Only name is lowercased; deviceName must already be lowercase to match.
     */
    private static boolean isDeviceNamed(String deviceName, String name) {
        return deviceName.equals(name.toLowerCase());
    }

    private static boolean isDeviceNamePrefix(String deviceName, String name) {
        return deviceName.startsWith(name.toLowerCase());
    }

    /**
     * Requires an unmeasured (0) or above-1300 longest screen side and no AVC 2K limit. For
     * example, a 1280-pixel screen returns false without consulting shouldLimitTo2K.
     */
    protected static boolean shouldUseHighResolution(Context context) {
        return ((maxScreenDimension == 0 || maxScreenDimension > 1300) && (!shouldLimitTo2K(context, false)));
    }

    /**
     * Picks the first available rendition in the order 4K H.265, 4K, 2K H.265, 2K, and copies the
     * matching time-code flag. returnStreamUrl decides whether stream or download URLs are used,
     * and unsupportedTablet removes both 4K candidates. A null, empty or unsuitable candidate
     * falls through to the next tier. Cancellation between tiers, any exception (a null task
     * included) or no candidate at all returns null.
     */
    public static VideoSource getHighestVideoUrl2(LcResourceInfo data, boolean returnStreamUrl, boolean unsupportedTablet, int screenMax, AsyncTask task, Context context)
    {
        String fileUrl4K = null, fileUrl2K = null, fileUrl2KH265 = null, fileUrl4KH265 = null;

        if(returnStreamUrl == true)
        {
            if(unsupportedTablet)
            {
                fileUrl2K = data.video_stream_2k;
                fileUrl2KH265 = data.video_stream_2kH265;
            }
            else
            {
                fileUrl4K = data.video_stream_4k;
                fileUrl2K = data.video_stream_2k;
                fileUrl4KH265 = data.video_stream_4kH265;
                fileUrl2KH265 = data.video_stream_2kH265;
            }
        }
        else
        {
            if(unsupportedTablet)
            {
                fileUrl2K = data.video_download_2k;
                fileUrl2KH265 = data.video_download_2kH265;
            }
            else
            {
                fileUrl4K = data.video_download_4k;
                fileUrl2K = data.video_download_2k;
                fileUrl4KH265 = data.video_download_4kH265;
                fileUrl2KH265 = data.video_download_2kH265;
            }
        }

        VideoSource videoSource = new VideoSource();
        
        try {
            if(task.isCancelled())
                return null;



            // A screenMax of 0 means unmeasured and is treated as large; screenMax 1080 skips both
            // 4K tiers and starts at 2K H.265.
            if (fileUrl4KH265 != null && fileUrl4KH265.equals("") == false && (screenMax == 0 || screenMax > 1300)
                    && StorageUtils.supportsH265Decoder()
                    && !shouldLimitTo2K(context, true)) {
                Util.isSupported();
                videoSource.url = fileUrl4KH265;
                if(returnStreamUrl)
                    videoSource.isTimeCode = data.video_stream_4kIsTimeCodeH265;
                else
                    videoSource.isTimeCode = data.video_download_4kIsTimeCodeH265;
                return videoSource;
            }
            else if(task.isCancelled())
                return null;

            if (fileUrl4K != null && fileUrl4K.equals("") == false && (screenMax == 0 || screenMax > 1300)
                    && !shouldLimitTo2K(context, false)) {
                Util.isSupported();
                videoSource.url = fileUrl4K;
                if(returnStreamUrl)
                    videoSource.isTimeCode = data.video_stream_4kIsTimeCode;
                else
                    videoSource.isTimeCode = data.video_download_4kIsTimeCode;
                return videoSource;
            }
            else if(task.isCancelled())
                return null;

            // The 2K tiers skip the screen-size and shouldLimitTo2K checks, so 2K H.265 is chosen
            // whenever it is set and an HEVC decoder exists.
            if (fileUrl2KH265 != null && fileUrl2KH265.equals("") == false
                    && StorageUtils.supportsH265Decoder()) {
                Util.isSupported();
                videoSource.url = fileUrl2KH265;
                if(returnStreamUrl)
                    videoSource.isTimeCode = data.video_stream_2kIsTimeCodeH265;
                else
                    videoSource.isTimeCode = data.video_download_2kIsTimeCodeH265;
                return videoSource;
            }
            else if(task.isCancelled())
                return null;

            if (fileUrl2K != null && fileUrl2K.equals("") == false) {
                Util.isSupported();
                videoSource.url = fileUrl2K;
                if(returnStreamUrl)
                    videoSource.isTimeCode = data.video_stream_2kIsTimeCode;
                else
                    videoSource.isTimeCode = data.video_download_2kIsTimeCode;
                return videoSource;
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "getHighestVideoUrl() " + e.getMessage());
            return null;
        }
        return null;
    }

    /**
     * Returns true when any download field holds a non-empty value not starting with "http" (a
     * local path), or else when every stream field is empty. It returns false only when no local
     * download path exists and at least one stream URL is set. A download_2k of "/sdcard/a.mp4"
     * gives true; all-http downloads with stream_4k set give false.
     */
    protected static boolean hasOnlyLocalVideos(LcResourceInfo data) {
        boolean hasNoCustomDownload = false;
        boolean hasNoCustomStream = false;
        try {
            if (!TextUtils.isEmpty(data.video_download_4k) && !data.video_download_4k.startsWith("http")) {
                hasNoCustomDownload = true;
            } else if (!TextUtils.isEmpty(data.video_download_2k) && !data.video_download_2k.startsWith("http")) {
                hasNoCustomDownload = true;
            } else if (!TextUtils.isEmpty(data.video_download_4kH265) && !data.video_download_4kH265.startsWith("http")) {
                hasNoCustomDownload = true;
            } else if (!TextUtils.isEmpty(data.video_download_2kH265) && !data.video_download_2kH265.startsWith("http")) {
                hasNoCustomDownload = true;
            }
        } catch (Exception e) {
            hasNoCustomDownload = false;
        }

        if (hasNoCustomDownload) {
            return true;
        }
        try {
            if (!TextUtils.isEmpty(data.video_stream_4k)) {
                hasNoCustomStream = true;
            } else if (!TextUtils.isEmpty(data.video_stream_2k)) {
                hasNoCustomStream = true;
            } else if (!TextUtils.isEmpty(data.video_stream_4kH265)) {
                hasNoCustomStream = true;
            } else if (!TextUtils.isEmpty(data.video_stream_2kH265)) {
                hasNoCustomStream = true;
            }
        } catch (Exception e) {
        }

        // With no stream URL set, including when data is null and both blocks throw, the method
        // returns true.
        if (!hasNoCustomStream) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same tier order as getHighestVideoUrl2 but only accepts values starting with
     * "http", so local paths in any argument are skipped. Screen size is measured from context on
     * first use, and a value still 0 afterwards counts as large.
     */
    protected static String getHighestServerVideoUrl(String fileUrl4K, String fileUrl2K, String fileUrl4KH265, String fileUrl2KH265, Activity context)
    {
        try {
            if(maxScreenDimension == 0)
                getMaxScreenDimension(context);

            if (fileUrl4KH265 != null && fileUrl4KH265.startsWith("http") && (maxScreenDimension == 0 || maxScreenDimension > 1300) && StorageUtils.supportsH265Decoder()
                    && !shouldLimitTo2K(context, true)) {
                return fileUrl4KH265;
            }


            if (fileUrl4K != null && fileUrl4K.startsWith("http") &&  (maxScreenDimension == 0 || maxScreenDimension > 1300) && !shouldLimitTo2K(context, false)) {
                return fileUrl4K;
            }


            if (fileUrl2KH265 != null && fileUrl2KH265.startsWith("http") && StorageUtils.supportsH265Decoder()) {
                return fileUrl2KH265;
            }


            if (fileUrl2K != null && fileUrl2K.startsWith("http")) {
                return fileUrl2K;
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "getHighestVideoUrlInServerIgnoreLocalPath() " + e.getMessage());
            return null;
        }

        return null;
    }

    /**
     * Two-tier choice without H.265. It returns 4K when that is non-empty, the screen is
     * unmeasured or above 1300 and shouldLimitTo2K allows it, and otherwise any non-empty 2K
     * value. It needs no http prefix. A null context leaves the screen unmeasured, because
     * initScreenSize returns early.
     */
    public static String getHighestRemoteVideoUrl(String fileUrl4K, String fileUrl2K, String fileUrl4KH265, String fileUrl2KH265, @Nullable Activity context)
    {
        try {
            if(maxScreenDimension == 0)
                getMaxScreenDimension(context);

            if (fileUrl4K != null && fileUrl4K.equals("") == false && (maxScreenDimension == 0 || maxScreenDimension > 1300)
                    && !shouldLimitTo2K(context, false)) {
                return fileUrl4K;
            }
            else if(fileUrl2K != null && fileUrl2K.equals("") == false) {
                return fileUrl2K;
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "getHighestVideoUrlWithoutTestExist() " + e.getMessage());
            return null;
        }

        return null;
    }

    /**
     * Local counterpart of getHighestVideoUrl2: only non-http download paths whose file exists are
     * used, in the order 4K H.265, 4K, 2K H.265, 2K. A tier whose file is missing falls through
     * instead of failing, so a deleted 4K file with a 2K file on disk yields the 2K source.
     */
    protected static VideoSource getHighestLocalVideo(LcResourceInfo data, boolean unsupportedTablet, Activity act) {
        String videoDownloadUrl4K = null, videoDownloadUrl2K = null, videoDownloadUrl4KH265 = null, videoDownloadUrl2KH265 = null;

        if(unsupportedTablet)
        {
            videoDownloadUrl2K = data.video_download_2k;
            videoDownloadUrl2KH265 = data.video_download_2kH265;
        }
        else
        {
            videoDownloadUrl4K = data.video_download_4k;
            videoDownloadUrl2K = data.video_download_2k;
            videoDownloadUrl4KH265 = data.video_download_4kH265;
            videoDownloadUrl2KH265 = data.video_download_2kH265;
        }

        VideoSource source = new VideoSource();
       try {
           if(maxScreenDimension == 0)
               getMaxScreenDimension(act);

            if (videoDownloadUrl4KH265 != null && !videoDownloadUrl4KH265.startsWith("http")
                    && (maxScreenDimension == 0 || maxScreenDimension > 1300)
                    && (StorageUtils.supportsH265Decoder()) && !shouldLimitTo2K(act, true)) {
                final File file = new File(videoDownloadUrl4KH265);
                if (file.exists()) {
                    source.url = videoDownloadUrl4KH265;
                    source.isTimeCode = data.video_download_4kIsTimeCodeH265;
                    return source;
                }

            }


            if (videoDownloadUrl4K != null && !videoDownloadUrl4K.startsWith("http") &&
                    (maxScreenDimension == 0 || maxScreenDimension > 1300) && !shouldLimitTo2K(act, false) ) {
                final File file = new File(videoDownloadUrl4K);
                if (file.exists()) {
                    source.url = videoDownloadUrl4K;
                    source.isTimeCode = data.video_download_4kIsTimeCode;
                    return source;
                }

            }


            if(videoDownloadUrl2KH265 != null && !videoDownloadUrl2KH265.startsWith("http") &&  (StorageUtils.supportsH265Decoder())) {
                final File file = new File(videoDownloadUrl2KH265);
                if (file.exists()) {
                    source.url = videoDownloadUrl2KH265;
                    source.isTimeCode = data.video_download_2kIsTimeCodeH265;
                    return source;
                }

            }


            if(videoDownloadUrl2K != null && !videoDownloadUrl2K.startsWith("http")) {
                final File file = new File(videoDownloadUrl2K);
                if (file.exists()) {
                    source.url = videoDownloadUrl2K;
                    source.isTimeCode = data.video_download_2kIsTimeCode;
                    return source;
                }
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "getHighestVideoUrlWithTestExistsLocally() " + e.getMessage());
            return null;
        }

        return null;
    }

    /**
     * Measures lazily. If act is null or measuring fails, it keeps returning 0, which callers
     * treat as an unmeasured, large screen.
     */
    protected static int getMaxScreenDimension(Activity act)
    {
        if(maxScreenDimension == 0)
            initScreenSize(act);

        return maxScreenDimension;
    }

    /**
     * Splits phone from tablet at smallestScreenWidthDp 600: phones get the shorter side and
     * tablets the longer. A 1080×2340 phone gives 1080, and a 1600×2560 tablet gives 2560. act
     * must be non-null, since its configuration is read even when the size is cached.
     */
    protected static int getTargetScreenDimension(Activity act)
    {
        if(screenWidth == 0)
            initScreenSize(act);

        Configuration config = act.getResources().getConfiguration();
        if(config.smallestScreenWidthDp < 600)
        {
            //Treat as phone
            return (screenWidth < screenHeight) ? screenWidth : screenHeight;
        }
        else
        {
            //Treat as tablet
            return (screenWidth > screenHeight) ? screenWidth : screenHeight;
        }
    }

    private static void initScreenSize(@Nullable Activity act) {
        if(act == null)
            return;
        try {
            Point size = new Point();
            Display display = act.getWindowManager().getDefaultDisplay();
            // getRealSize, on API 17 and later, reports the full display size without subtracting
            // system decorations; older versions fall back to getSize.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                display.getRealSize(size);
            else
                display.getSize(size);

                screenWidth = size.x;
                screenHeight = size.y;

            // maxScreenDimension is only updated from a positive size, so a zero reading leaves it
            // 0 and later calls measure again.
            if((screenWidth > 0) && (screenHeight > 0)) {
                if (screenWidth > screenHeight)
                    maxScreenDimension = screenWidth;
                else
                    maxScreenDimension = screenHeight;
            }
        } catch (Exception e) {
        }
    }

    protected static void setCustomDownloadLocation(String path) {
        customDownloadLocation = path;
    }

    /**
     * Returns true with nothing to create when neither a custom location nor the preference is
     * set. Otherwise it makes <path>/downloads/ if it is missing and reports whether that
     * succeeded; an exception gives false.
     */
    protected static boolean ensureDownloadDirectory(Context context)
    {
        String path = null;

        if(customDownloadLocation == null || customDownloadLocation.equals(""))
            path = Util.getPrefStringOrDefault(context, "download_location", "");
        else
            path = customDownloadLocation;

        if(path == null || path.equals(""))
            return true;
        else
        {
            try {
                File dir = new File(path + "/downloads/");
                if (dir.exists())
                    return true;
                else {
                    boolean result = dir.mkdirs();

                    if(result)
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
            } catch (Exception ex) {
                return false;
            }
        }
    }

    /**
     * Resolves the root in the order custom location, then "download_location" preference, then
     * app storage path; both branches end the result in "/downloads/".
     */
    public static String getDownloadDirectory(Context context)
    {
        String path;
        if(TextUtils.isEmpty(customDownloadLocation)) {
            path = Util.getPrefStringOrDefault(context, "download_location", "");
        }
        else {
            path = customDownloadLocation;
        }
        if(TextUtils.isEmpty(path)) {
            return Util.getStoragePath(context) + "/downloads/";
        }
        else {
            return path + "/downloads/";
        }
    }

    /**
     * Builds <root>/downloads/<filename> with the same root order as getDownloadDirectory. With
     * ensureDirectory set, the full path including filename is passed to Util.ensureDirectory.
     */
    protected static String getDownloadPath(Context context, String filename, boolean ensureDirectory)
    {
        String path = null;

        if(customDownloadLocation == null || customDownloadLocation.equals(""))
            path = Util.getPrefStringOrDefault(context, "download_location", "");
        else
            path = customDownloadLocation;

        if(path == null || path.equals(""))
            path = Util.getStoragePath(context) + "/downloads/" + filename;
        else {
            path = path + "/downloads/" + filename;
        }

        if(ensureDirectory)
        {
            if(path != null && !path.equals("")) {
                Util.ensureDirectory(path);
            }
            else
                return null;
        }
        return path;
    }

    public static String findDownloadedFile(Context context, String fileName) {
        // Checks each app-specific external files directory for downloads/<fileName> first and
        // returns the first one that exists. Otherwise it returns the configured download path for
        // the name without checking existence, so callers get a path even for a file not yet
        // downloaded.
        try {
            //First check for external storage location.
            File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
            // A null entry, as returned for an unavailable volume, is skipped.
            for(int i=0; i<dirs.length; i++) {
                if (dirs[i] == null)
                    continue;
                File dir = new File(dirs[i].getAbsolutePath() + "/downloads/" + fileName);
                if (dir.exists()) {
                    return dir.getAbsolutePath();
                }
            }
        } catch (Exception e) {
        }

        //Then check for scoped storage location.
        String path = null;
        if(TextUtils.isEmpty(customDownloadLocation)) {
            path = Util.getPrefStringOrDefault(context, "download_location", "");
        }
        else {
            path = customDownloadLocation;
        }
        if(TextUtils.isEmpty(path)) {
            path = Util.getStoragePath(context) + "/downloads/" + fileName;
        }
        else {
            path = path + "/downloads/" + fileName;
        }
        return path;
    }

    protected static String getResourceDirectory(Context context, String projectId)
    {
        try
        {
            // Builds <storage>/resources/<projectId> and ensures the directory; any exception
            // yields null.
            String path = Util.getStoragePath(context) + "/resources/" + projectId;

            Util.ensureDirectory(path);
            return path;
        }
        catch(Exception e)
        {
            return null;
        }
    }

    protected static SubtitleCollection getSubtitles(String url, String downloadDir, Context context, AsyncTask task) {
        // Http URLs go through downloadSubtitles, which caches into downloadDir; any other value
        // is parsed as a local path, and null or empty returns null.
        if(!TextUtils.isEmpty(url)) {
            if(url.startsWith("http")) {
                return downloadSubtitles(url, downloadDir, context, task);
            }
            else {
                return parseSubtitles(url, context);
            }
        }
        else {
            return null;
        }
    }

    /**
     * Gets the path to the video files related to a specified branch
     * @param data Project data
     * @param branchId Selected branch
     * @param file Video
     * @return Path, relative to the download root
     */
    protected static String getBranchVideoPath(LcProjectInfo data, String branchId, String file)
    {
        // Returns a path relative to the download root. With at most one branch, or an empty
        // branchId, the branch folder is left out: file "v.mp4" gives "/v.mp4" and no file gives
        // "". With several branches, branch "b2" gives "/b2/v.mp4" or "/b2". Null data or a null
        // branch list gives null.
        if(data != null && data.branchVideoInfo != null)
        {
            if(data.branchVideoInfo.size() <= 1 || TextUtils.isEmpty(branchId))
            {
                if(TextUtils.isEmpty(file))
                    return "";
                else
                    return File.separator + file;
            }
            else
            {
                if(TextUtils.isEmpty(file))
                    return File.separator + branchId;
                else
                    return File.separator + branchId + File.separator + file;
            }
        }
        else
            return null;
    }

    /**
     * Returns the first entry flagged isEntryVideo, or null for a null or empty list or when no
     * entry is flagged.
     */
    private static LcResourceInfo findEntryVideo(List<LcResourceInfo> list) {
        if(list==null || list.size()==0) {
            return null;
        }
        else if(list.size() == 0) {
            return list.get(0);
        }
        else {
            try {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isEntryVideo) {
                        return list.get(i);
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }
    }

    /**
     * Gets the ID of the branch to present initially
     * @param data Project data
     * @return Branch ID, null if no branching exists
     */
    protected static String getBranchId(LcProjectInfo data)
    {
        if(data != null && data.branchVideoInfo != null)
        {
            // At most one branch means no branching and returns null; otherwise the result is the
            // entry video's branchId, or null when no entry is flagged.
            if(data.branchVideoInfo.size() <= 1)
                return null;
            else {
                String branchId = null;
                LcResourceInfo entryVideo = findEntryVideo(data.branchVideoInfo);
                if (entryVideo != null) {
                    try {
                        branchId = entryVideo.branchId;
                    } catch (Exception e) {
                    }
                }
                return branchId;
            }
        }
        else return null;
    }

    /**
     * Returns the index of the first linear item whose id equals the given id either after
     * Util.sanitizeName or as stored. An empty id, an unset list or no match gives -1.
     */
    protected static int getLinearItemIndex(String id) {
        if(TextUtils.isEmpty(id) || ConstantLc.mLinearItems == null) {
            return -1;
        }
        else {
            for(int i=0; i<ConstantLc.mLinearItems.size(); i++) {
                if(id.equals(Util.sanitizeName(ConstantLc.mLinearItems.get(i).id))) {
                    return i;
                }
                else if(id.equals(ConstantLc.mLinearItems.get(i).id)) {
                    return i;
                }
            }
        }
        return -1;
    }

}
