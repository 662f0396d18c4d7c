/*
 * Queues the download of a project's branch videos and their extra files. doInBackground runs
 * prepareDownloads, which does several things for each branch: creates its directory, picks a
 * video URL, writes a timecode flag file, fetches subtitles, parses the branch scene and gathers
 * extra items into downloadItems. onPostExecute then pairs the returned URLs with localPaths by
 * index and adds the gathered items. It passes the list to DownloadCommands, with a
 * ProjectDownloadStartListener that reports a failed start to the callback. localPaths and
 * downloadItems are written in the background step and read afterwards on the main thread, so they
 * are only valid once prepareDownloads has run.
 */
package com.obvirio.liquidcinemasdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.obvirio.arte360.R;
import com.obvirio.databinding.CustomizationData;
import com.obvirio.databinding.ViewIds;
import com.obvirio.liquidcinemasdk.callback.DownloadTaskCallback;
import com.obvirio.liquidcinemasdk.data.LcProjectInfo;
import com.obvirio.liquidcinemasdk.data.LcResourceInfo;
import com.obvirio.liquidcinemasdk.data.PipInfo;
import com.obvirio.liquidcinemasdk.downloadManager.DownloadCommands;
import com.obvirio.liquidcinemasdk.events.OverlayHolder;
import com.obvirio.liquidcinemasdk.events.TBEAudio;

import logging.AppLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DownloadVideoProjectTask extends AsyncTask<Object, Void, String[]>
{
    private Context context;
    private LcProjectInfo projectInfo;
    private String projectDirectory;
    /**
     * One directory per branch slot, kept in step with the URL array returned by prepareDownloads.
     */
    private String[] localPaths;
    /**
     * Extra files for all branches together, kept unique by URL through addDownloadItem.
     */
    private List<DownloadItem> downloadItems;
    /**
     * When true, three things change: the project directory is not ensured, no branch video entry
     * is queued, and every target path is deleted before the downloads start.
     */
    private boolean replaceExisting = false;
    DownloadTaskCallback callback;
    private int downloadMode;
    /**
     * Passed to StorageUtils.getHighestVideoUrl2 to choose each branch's video source.
     */
    private int resolution;

    @Override
    protected final String[] doInBackground(Object[] params) {
        // A null result, from a missing branch list or an exception, makes onPostExecute report
        // downloadStartFailed.
        return this.prepareDownloads();
    }

    @Override
    protected final void onPostExecute(String[] urls) {
        List<ViewIds> downloads = new ArrayList<ViewIds>();
        if (urls == null) {
            if (this.callback != null) {
                this.callback.downloadStartFailed();
            }
            return;
        }
        try {
            int index = 0;
            // Walks the branches in the same order as prepareDownloads, so index selects the
            // matching slot in urls and localPaths.
            for (final LcResourceInfo info : this.projectInfo.branchVideoInfo) {
                String directory = this.localPaths[index];
                String url = urls[index];
                // Still branches get no video entry, only the extra items.
                if (!info.isStillBranch && !this.replaceExisting) {
                    // the index is not advanced here, as in prepareDownloads()
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    downloads.add(new ViewIds(url, directory + File.separator + "video.mp4"));
                }
                // downloadItems holds the items of every branch, so the first branch to reach this
                // point adds all of them and clears the list. Later branches find it empty.
                if (this.downloadItems != null && this.downloadItems.size() > 0) {
                    for (final DownloadItem item : this.downloadItems) {
                        downloads.add(new ViewIds(item.url, item.localPath));
                    }
                    this.downloadItems.clear();
                }
                ++index;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DownloadProjectTask", "DownloadVideoProjectTask post() failed:" + e.getMessage());
            if (this.callback != null) {
                this.callback.downloadStartFailed();
            }
        }
        if (downloads.size() > 0) {
            if (this.replaceExisting) {
                for (final ViewIds viewIds : downloads) {
                    // secondText is the local path given as the second ViewIds argument, so each
                    // target file is removed before it is fetched again.
                    Util.deletePath(viewIds.secondText);
                }
            }
            // The listener forwards a failed start to this task's callback.
            DownloadCommands.startDownloads(this.context, this.projectInfo.id, this.projectInfo.title, this.downloadMode, downloads, this.replaceExisting, this.projectInfo.version, new ProjectDownloadStartListener(this));
        } else {
            // With nothing queued, only the cannot-download toast is shown; the callback is not
            // called.
            Toast.makeText(this.context, this.context.getString(R.string.text_detail_cannot_download), Toast.LENGTH_LONG).show();
        }
    }

    public DownloadVideoProjectTask(final Context context, final LcProjectInfo projectInfo, final String projectDirectory, final boolean replaceExisting, int downloadMode, int resolution, @NonNull final DownloadTaskCallback callback) {
        this.projectInfo = projectInfo;
        this.projectDirectory = projectDirectory;
        this.context = context;
        this.replaceExisting = replaceExisting;
        this.callback = callback;
        this.downloadMode = downloadMode;
        this.resolution = resolution;
    }

    /*
        Creates the branch directories and collects the extra download items,
        returns the video URL for each branch index
     */
    private String[] prepareDownloads() {
        // Without a branch list there is nothing to size the arrays by, so null is returned.
        if (this.projectInfo == null || this.projectInfo.branchVideoInfo == null) {
            return null;
        }
        // One slot per branch. Slots after the last filled index stay null when branches are
        // skipped, and onPostExecute treats a null URL as empty.
        String[] videoUrls = new String[this.projectInfo.branchVideoInfo.size()];
        this.localPaths = new String[this.projectInfo.branchVideoInfo.size()];
        try {
            // if replacing local content, no need to check directory
            if (!replaceExisting && this.projectDirectory != null && !this.projectDirectory.equals("")) {
                Util.ensureDirectory(this.projectDirectory);
            }
            // The device language selects the overlay and tbe entries in the scene. An empty value
            // falls back to English.
            String language = Locale.getDefault().getLanguage();
            if (language == null || language.equals("")) {
                language = "en";
            }
            this.downloadItems = new ArrayList<>();
            int index = 0;
            for (final LcResourceInfo info : this.projectInfo.branchVideoInfo) {
                // The directory is created for every branch, including ones later skipped for
                // lacking a URL.
                String branchVideoPath = this.projectDirectory + StorageUtils.getBranchVideoPath(this.projectInfo, info.branchId, "");
                Util.ensureDirectory(branchVideoPath);
                if (!info.isStillBranch) {
                    this.localPaths[index] = branchVideoPath;
                    // videoSource may be null or carry an empty URL. In that case the slot keeps
                    // no URL and the branch is skipped below.
                    final VideoSource videoSource = StorageUtils.getHighestVideoUrl2(info, false, false, this.resolution, this, this.context);
                    boolean isTc = false;
                    if (videoSource != null && !TextUtils.isEmpty(videoSource.url)) {
                        videoUrls[index] = videoSource.url;
                        isTc = videoSource.isTimeCode;
                    }
                    if (TextUtils.isEmpty(videoUrls[index])) {
                        // the index is reused by the next branch
                        continue;
                    }
                    // The flag file holds 1 when the source is a visual timecode video and 0
                    // otherwise.
                    if (isTc) {
                        CustomizationData.writeStringToFile(new File(branchVideoPath + "/isVisualTimecode.txt"), "1");
                    }
                    else {
                        CustomizationData.writeStringToFile(new File(branchVideoPath + "/isVisualTimecode.txt"), "0");
                    }
                }
                else {
                    this.localPaths[index] = branchVideoPath;
                }
                // Subtitles are fetched here in the background step through Util.downloadFile2,
                // not through the queued list.
                Util.downloadFile2(info.subtitle_location, branchVideoPath + "/subtitle.srt", this, false, 3);
                // The branch tbe file is queued only when StorageUtils.shouldUseHighResolution
                // allows it. A blank location adds nothing.
                if (StorageUtils.shouldUseHighResolution(this.context)) {
                    final String tbe_location = info.tbe_location;
                    if (tbe_location != null && !tbe_location.equals("")) {
                        final DownloadItem downloadItem = new DownloadItem();
                        downloadItem.localPath = branchVideoPath + File.separator + "video.tbe";
                        downloadItem.url = tbe_location;
                        this.addDownloadItem(downloadItem);
                    }
                }

                final SceneParser xmlParser = EventHelper.loadXmlParser2(info.eventJson, info.xml_location, branchVideoPath, branchVideoPath, true);

                // Scene items go through addDownloadItem, so a URL that does not start with http,
                // or repeats one already queued, is dropped.
                final ArrayList<DownloadItem> assetsItems = collectBranchItems(xmlParser, info, language, branchVideoPath);
                this.addDownloadItems(assetsItems);
                // The index advances only for branches that were not skipped, so the filled slots
                // stay packed.
                ++index;
            }
            // Picture-in-picture files skip the http and duplicate checks and are added straight
            // to downloadItems, but only when not streamed. Each is saved under pip, named by its
            // uuid. A null pipInfos throws and is caught below, which turns the whole result null.
            if (this.projectInfo.pipInfos.size() > 0) {
                Iterator<Map.Entry<String, PipInfo>> iterator = this.projectInfo.pipInfos.entrySet().iterator();
                Util.ensureDirectory(projectDirectory + File.separator + "pip");
                while (iterator.hasNext()) {
                    Map.Entry<String, PipInfo> pip = iterator.next();
                    if (!pip.getValue().isStreaming()) {
                        AppLogger.log("test227 download from " + pip.getValue().getUrl()+ "to..." + File.separator + "pip" + File.separator + pip.getValue().getUuid(), new Object[0]);
                        downloadItems.add(new DownloadItem(pip.getValue().getUrl(), projectDirectory + File.separator + "pip" + File.separator + pip.getValue().getUuid()));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception discards all prepared URLs, and onPostExecute then reports a failed
            // start.
            Log.e("DownloadProjectTask", "DownloadVideoProjectTask() - background() error: " + e.getMessage());
            return null;
        }
        return videoUrls;
    }


    /**
     * Accepts an item only if its URL starts with http and equals no queued URL. A null list or
     * null item is ignored. For example, two overlays sharing one URL yield a single download.
     */
    private void addDownloadItem(final DownloadItem item) {
        if (this.downloadItems != null && item != null && item.url.startsWith("http")) {
            for (int i = 0; i < this.downloadItems.size(); ++i) {
                if (item.url.equals(this.downloadItems.get(i).url)) {
                    return;
                }
            }
            this.downloadItems.add(item);
        }
    }
    private void addDownloadItems(final ArrayList<DownloadItem> items) {
        for (final DownloadItem item : items) {
            this.addDownloadItem(item);
        }
    }

    /**
     * Builds one branch's item list from the parsed scene: overlay files for the language, the
     * language's tbe audio saved as video.tbe, and a still branch's menu background. An overlay
     * path must resolve inside the branch directory, so a name such as ../x is skipped.
     */
    private static ArrayList<DownloadItem> collectBranchItems(final SceneParser xmlParser, final LcResourceInfo info, final String lang, final String localPath) {
        final ArrayList<DownloadItem> list = new ArrayList<DownloadItem>();
        if (xmlParser != null) {
            xmlParser.readXmlVersion();
            List<String> crtFileNameList = new ArrayList<String>();
            List<String> assetFiles = new ArrayList<String>();
            final List<OverlayHolder> allOverlays = xmlParser.getAllOverlays(lang);
            final List<TBEAudio> allTBEs = xmlParser.getAllTbes();
            final String assets_folder = info.assets_folder;
            // Without an assets folder, no overlay or tbe URL can be formed.
            if (!TextUtils.isEmpty(assets_folder)) {
                if (allOverlays.size() > 0) {
                    for (int i = 0; i < allOverlays.size(); ++i) {
                        final String filename = allOverlays.get(i).fileName;
                        if (filename != null && !filename.equals("") && isInsideDirectory(localPath, localPath + File.separator + filename)) {
                            final DownloadItem downloadItem = new DownloadItem();
                            // The URL is assets_folder concatenated directly with the file name;
                            // no separator is added.
                            final String url = assets_folder + filename;
                            downloadItem.localPath = localPath + File.separator + filename;
                            downloadItem.url = url;
                            list.add(downloadItem);
                        }
                    }
                }
                TBEAudio tbeItem = xmlParser.findTbeByName(lang);

                if (tbeItem != null) {
                    DownloadItem downloadItem2 = new DownloadItem();
                    downloadItem2.localPath = localPath + File.separator + "video.tbe";
                    // Every assets substring in the folder becomes video, so a folder ending in
                    // /assets/ turns into /video/, and the tbe name is appended.
                    downloadItem2.url = assets_folder.replace("assets", "video") + tbeItem.Name;
                    list.add(downloadItem2);
                }
                else {
                    DownloadItem downloadItem2 = new DownloadItem();
                    downloadItem2.localPath = localPath + File.separator + "video.tbe";
                    downloadItem2.url = info.tbe_location;
                }
            }
            if (assetFiles.size() > 0) {
                for (int j = 0; j < assetFiles.size(); ++j) {
                    try {
                        final String resource = assetFiles.get(j);
                        if (!isInsideDirectory(localPath, localPath + File.separator + resource)) {
                            continue;
                        }
                        final DownloadItem downloadItem3 = new DownloadItem();
                        final String url3 = assets_folder + resource;
                        downloadItem3.localPath = localPath + File.separator + resource;
                        downloadItem3.url = url3;
                        list.add(downloadItem3);
                    } catch (Exception ex) {}
                }
            }
            // A still branch with a background location has it saved as still_menu_background.jpg.
            if (info.isStillBranch && !TextUtils.isEmpty(info.still_branch_background_location)) {
                try {
                    final DownloadItem downloadItem4 = new DownloadItem();
                    final String still_branch_background_location = info.still_branch_background_location;
                    downloadItem4.localPath = localPath + File.separator + "still_menu_background.jpg";
                    downloadItem4.url = still_branch_background_location;
                    list.add(downloadItem4);
                } catch (Exception ex2) {}
            }
        }
        try {
            // A null parser throws here and the exception is swallowed, so an empty list is
            // returned.
            xmlParser.releaseParser();
        } catch (Exception ex3) {}
        return list;
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved before the prefix
     * test. The separator appended to the base stops /a/b from matching /a/bc. An IOException
     * counts as outside.
     */
    private static boolean isInsideDirectory(final String baseDir, final String path) {
        try {
            final String base = new File(baseDir).getCanonicalPath();
            final String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
