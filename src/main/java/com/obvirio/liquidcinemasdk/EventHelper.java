package com.obvirio.liquidcinemasdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.TimingLogger;

import com.obvirio.liquidcinemasdk.data.LcResourceInfo;
import com.obvirio.liquidcinemasdk.events.Action;
import com.obvirio.liquidcinemasdk.events.BackButtonBehaviour;
import com.obvirio.liquidcinemasdk.events.CameraSwitch;
import com.obvirio.liquidcinemasdk.events.CameraTween;
import com.obvirio.liquidcinemasdk.events.Fade;
import com.obvirio.liquidcinemasdk.events.HitBox;
import com.obvirio.liquidcinemasdk.events.OverlayHolder;
import com.obvirio.liquidcinemasdk.events.PiP;
import com.obvirio.liquidcinemasdk.pojo.eventjson.EventJson;
import com.obvirio.liquidcinemasdk.subtitle.SubtitleCollection;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Static helpers that find, download and parse branch assets and event data before playback.
 */
public final class EventHelper
{
	private static String logTag = "EventHelper";

	/**
	 * Resolves overlay and PiP file names to local paths, in place. Each name is tried as
	 * branchFolder + name first, then through getLocalAssetPath (assetsFolder, then branchPath,
	 * then a download from remoteAssetsFolder). Overlays and PiPs found nowhere are removed from
	 * their list, so callers keep only entries with a file. Audio names in audioNames are never
	 * removed.
	 */
	static void parseDownloadableEvents(List<OverlayHolder> overlays, List<PiP> pips, List<String> audioNames, String assetsFolder, String branchPath, String remoteAssetsFolder, String branchFolder, AsyncTask asynctask)
	{
		TimingLogger timinglogger = new TimingLogger("lc_performance", "parseEventsThatRequiresToDownloadFiles");
		// A null or empty list skips its pass; the other passes still run.
		if (overlays != null && overlays.size() > 0)
		{
			int i = 0;
			while (i < overlays.size()) 
			{
				// An exception on one entry is swallowed and the index still advances, so the
				// remaining entries are processed.
				try
				{
					String fileName = overlays.get(i).fileName;
					File file = null;
					boolean found = false;
					// branchFolder is joined to the name with no separator, so branchFolder must end
					// with one: "/a/" + "x.png" gives "/a/x.png", but "/a" gives "/ax.png".
					if (!TextUtils.isEmpty(branchFolder))
					{
						file = new File((new StringBuilder()).append(branchFolder).append(fileName).toString());
						found = false;
						if (file.exists())
						{
							overlays.get(i).bitmapOverlayFile = file.getAbsolutePath();
							found = true;
						}
					}
					if (!found)
					{
						String localPath = getLocalAssetPath(assetsFolder, branchPath, remoteAssetsFolder, fileName, asynctask);
						if (!TextUtils.isEmpty(localPath))
							overlays.get(i).bitmapOverlayFile = localPath;
						else
						{
							Log.e(logTag, (new StringBuilder()).append("Get overlayList error: File not found. Removing the overlay event: ").append(overlays.get(i).fileName).append(" at position: ").append(i).toString());
							overlays.remove(i);
							// the next event has moved to this index
							continue;
						}
					}
					
					timinglogger.addSplit((new StringBuilder()).append("overlay :").append(overlays.get(i).fileName).toString());
				}
				catch(Exception ex){}
				// Reached only when the entry is kept; after a removal the loop reads the same
				// index again.
				i++;
			}
		}
		if (pips != null && pips.size() > 0)
		{
			int j = 0;
			while (j < pips.size()) 
			{
				try
				{
					String fileName = pips.get(j).FileName;
					boolean found = false;
					if (!TextUtils.isEmpty(branchFolder))
					{
						File file = new File((new StringBuilder()).append(branchFolder).append(fileName).toString());
						if (file.exists())
						{
							timber.log.Timber.d((new StringBuilder()).append("test49 assign localFilePath1").append(file.getAbsolutePath()).toString(), new Object[0]);
							pips.get(j).FilePath = file.getAbsolutePath();
							found = true;
						}
					}
					timber.log.Timber.d("test49 parseevents that requires ", new Object[0]);
					if (!found)
					{
						String localPath = getLocalAssetPath(assetsFolder, branchPath, remoteAssetsFolder, fileName, asynctask);
						if (!TextUtils.isEmpty(localPath))
						{
							timber.log.Timber.d((new StringBuilder()).append("test49 assign localFilePath2").append(localPath).toString(), new Object[0]);
							pips.get(j).FilePath = localPath;
						}
						else
						{
							Log.e(logTag, (new StringBuilder()).append("Get overlayList error: File not found. Removing the overlay event: ").append(pips.get(j).FileName).append(" at position: ").append(j).toString());
							pips.remove(j);
							// the next event has moved to this index
							continue;
						}
					}
					
					timinglogger.addSplit((new StringBuilder()).append("overlay :").append(pips.get(j).FileName).toString());
				}
				
				catch(Exception ex){}
				j++;
			}
		}
		// Audio names that resolve nowhere are left out of the collected paths. They stay in
		// audioNames.
		if (audioNames != null && audioNames.size() > 0)
		{
			ArrayList<String> audioPaths = new ArrayList<>();
			int k = 0;
			while (k < audioNames.size()) 
			{
				try
				{
					String fileName = audioNames.get(k);
					boolean found = false;
					if (!TextUtils.isEmpty(branchFolder))
					{
						File file = new File((new StringBuilder()).append(branchFolder).append(fileName).toString());
						found = false;
						if (file.exists())
						{
							audioPaths.add(file.getAbsolutePath());
							found = true;
						}
					}
					if (!found)
					{
						String localPath = getLocalAssetPath(assetsFolder, branchPath, remoteAssetsFolder, fileName, asynctask);
						if (!TextUtils.isEmpty(localPath))
							audioPaths.add(localPath);
					}
					timinglogger.addSplit((new StringBuilder()).append("audio :").append(audioNames.get(k)).toString());
				}
				catch(Exception ex){}
				k++;
			}
			
		}
		timinglogger.dumpToLog();
	}

	/**
	 * Returns assetsFolder + fileName if that file exists, else branchPath + fileName; both bases
	 * get a trailing "/" first. Otherwise it downloads remoteAssetsFolder + fileName into
	 * branchPath. Returns null when assetsFolder is empty or the download fails. branchPath and
	 * remoteAssetsFolder must be non-null whenever assetsFolder is set.
	 */
	private static String getLocalAssetPath(String assetsFolder, String branchPath, String remoteAssetsFolder, String fileName, AsyncTask asynctask)
	{
		if (TextUtils.isEmpty(assetsFolder))
		{
			return null;
		} else
		{
			String assetsDir = assetsFolder;
			String branchDir = branchPath;
			if (!assetsDir.endsWith("/"))
				assetsDir = (new StringBuilder()).append(assetsDir).append("/").toString();
			if (!branchDir.endsWith("/"))
				branchDir = (new StringBuilder()).append(branchDir).append("/").toString();
			String assetsPath = (new StringBuilder()).append(assetsDir).append(fileName).toString();
			String branchAssetPath = (new StringBuilder()).append(branchDir).append(fileName).toString();
			File assetsFile = new File(assetsPath);
			File branchFile = new File(branchAssetPath);
			if (assetsFile.exists())
				return assetsPath;
			if (branchFile.exists())
			{
				return branchAssetPath;
			} 
			// startsWith("http") accepts both http and https bases. Any other base is logged
			// and gives null.
			if (remoteAssetsFolder.startsWith("http"))
			{
				String remoteUrl = (new StringBuilder()).append(remoteAssetsFolder).append(fileName).toString();
				if (!TextUtils.isEmpty(branchDir))
				{
					String downloadPath = (new StringBuilder()).append(branchDir).append(File.separator).append(fileName).toString();
					if (Util.downloadFile2(remoteUrl, downloadPath, asynctask, false, 3))
						return downloadPath;
					Log.e(logTag, (new StringBuilder()).append("getLocalAssetPathDownloadIfNecessary() download asset failed: ").append(fileName).toString());
				}
				return null;
			} else
			{
				Log.e(logTag, "the download path is incorrect");
				return null;
			}
		}
	}

	/**
	 * Empty input gives null. A value not starting with "http" is taken as a local path and
	 * returned unchanged. A remote image is always saved as still_menu_background.jpg, so each
	 * branch needs its own directory.
	 */
	static String downloadBackgroundImage2(String imageLocation, String directory, AsyncTask asynctask)
	{
		if (TextUtils.isEmpty(imageLocation))
			return null;
		if (!imageLocation.startsWith("http"))
			return imageLocation;
		if (!TextUtils.isEmpty(directory))
		{
			String imagePath = (new StringBuilder()).append(directory).append(File.separator).append("still_menu_background.jpg").toString();
			if (Util.downloadFile2(imageLocation, imagePath, asynctask, false, 3))
				return imagePath;
			Log.e(logTag, (new StringBuilder()).append("downloadBackgroundImage() download asset failed: ").append(imageLocation).toString());
		} 
		return null;
	}

	/**
	 * Tries sources in order and returns the first that loads: inline eventJson; then, unless
	 * skipCache is set, video.xml under cacheDir and then downloadDir; last, xmlLocation downloaded
	 * to downloadDir/video.xml. Returns null if every source fails or anything throws.
	 */
	static SceneParser loadXmlParser2(String eventJson, String xmlLocation, String cacheDir, String downloadDir, boolean skipCache)
	{
		try
		{
			SceneParser jsonParser = new SceneParser();
			if (!TextUtils.isEmpty(eventJson) && jsonParser.loadJson(eventJson))
			{
				return jsonParser;
			} else
			{
				SceneParser xmlParser = new SceneParser();
				// A true skipCache passes over the cached video.xml files so the remote copy is fetched.
				if (!skipCache)
				{
					if (loadVideoXml(xmlParser, cacheDir))
						return xmlParser;
					if (loadVideoXml(xmlParser, downloadDir))
						return xmlParser;
				}
				if (!TextUtils.isEmpty(xmlLocation) && xmlLocation.startsWith("http") && !TextUtils.isEmpty(downloadDir))
				{
					String xmlPath = (new StringBuilder()).append(downloadDir).append(File.separator).append("video.xml").toString();
					if (xmlParser.loadFromUrl(xmlLocation, xmlPath))
						return xmlParser;
				}
			}
		}
		catch(Exception ex)
		{
			Log.e(logTag, (new StringBuilder()).append("loadXmlParser() error: ").append(ex.getMessage()).toString());
		}
	
		return null;
	}

	/**
	 * Returns false when the directory is empty or video.xml is absent there; otherwise returns
	 * the parser's own result.
	 */
	private static boolean loadVideoXml(SceneParser sceneparser, String directory)
	{
		if (TextUtils.isEmpty(directory))
			return false;
		String xmlPath = (new StringBuilder()).append(directory).append(File.separator).append("video.xml").toString();
		if (TextUtils.isEmpty(xmlPath) || !Util.isExistingFile(xmlPath))
		{
			return false;
		} else
		{
			return sceneparser.loadFile(xmlPath);
		}
	}

	/**
	 * Joins base and child. ("b1", "/cache") gives "/cache/b1". A null child returns base. A
	 * non-null child with an empty base returns null.
	 */
	static String resolvePath(String child, String base)
	{
		String path = null;
		if (child != null)
		{
			boolean baseEmpty = TextUtils.isEmpty(base);
			path = null;
			if (!baseEmpty)
			{
				path = (new StringBuilder()).append(base).append(File.separator).append(child).toString();
				return path;
			}
		}else{
			path=base;
		}
		
		
		return path;
	}

	/**
	 * Like resolvePath, but base is not checked, so base must be set whenever child is non-null.
	 */
	static String buildPath(String child, String base)
	{
		String path = null;
		if (child != null)
		{
			path = (new StringBuilder()).append(base).append(File.separator).append(child).toString();
			return path;
		}
		path=base;
		return path;
	}

	/**
	 * Local subtitles from localPath are tried first, then getSubtitles with subtitleUrl and
	 * downloadDir. Returns null if neither yields a collection or anything throws.
	 */
	static ArrayList<AnimResourceIds> loadSubtitles(Context context, String subtitleUrl, String localPath, String downloadDir, AsyncTask asynctask)
	{
		ArrayList<AnimResourceIds> subtitles = null;
		try
		{
			SubtitleCollection subtitlecollection;
			
			subtitlecollection = StorageUtils.parseSubtitles(localPath, context);
			
			if ((subtitlecollection) == null)
				subtitlecollection = StorageUtils.getSubtitles(subtitleUrl, downloadDir, context, asynctask);
			if (subtitlecollection != null)
			{
				Collection collection = subtitlecollection.entries.values();
				// If the values collection is already an ArrayList, it is returned without
				// copying.
				if ((collection) instanceof ArrayList)
				{
					subtitles = (ArrayList)collection;
				} else
				{
					subtitles = new ArrayList<>(collection);
				}
			}
		}
		catch(Exception ex)
		{
			return subtitles;
		} 
		return subtitles;
	}

	/**
	 * Debug output only. Null lists are skipped, and only overlays are logged entry by entry.
	 */
	static void logEventLists(List<OverlayHolder> overlays, List<CameraSwitch> cameraSwitches, List<CameraTween> cameraTweens, List<HitBox> hitBoxes, List<Fade> fades, List<BackButtonBehaviour> backButtonBehaviours, 
	    boolean hasVisualTimecode)
	{
		if (overlays != null )
		{
			int j = 0;
			while (j < overlays.size())
			{
				Log.d("lc_debug", (new StringBuilder()).append("mOverlayList(").append(j).append(") : ").append(overlays.get(j).bitmapOverlayFile).toString());
				j++;
			}
		}
		if (cameraTweens != null )
			Log.d("lc_debug", (new StringBuilder()).append("mCameraTweenList size : ").append(cameraTweens.size()).toString());
		if (fades != null )
			Log.d("lc_debug", (new StringBuilder()).append("mFadeList size : ").append(fades.size()).toString());
		if (backButtonBehaviours != null )
			Log.d("lc_debug", (new StringBuilder()).append("mBackEventList size : ").append(backButtonBehaviours.size()).toString());
		if (hitBoxes != null )
			Log.d("lc_debug", (new StringBuilder()).append("mHitboxList size : ").append(hitBoxes.size()).toString());
		if (cameraSwitches != null )
			Log.d("lc_debug", (new StringBuilder()).append("mCameraSwitchLists size : ").append(cameraSwitches.size()).toString());
		Log.d("lc_debug", (new StringBuilder()).append("************** mbUseTimecode: ").append(hasVisualTimecode).toString());
	}

	/**
	 * For STREAM only, prefetches every branch except currentInfo (matched by identity). Each
	 * branch gets a scene, overlays and PiPs for sceneId, subtitles and any still background.
	 * branches must be non-null.
	 */
	static void prepareStreamBranches(Context ctx, List<LcResourceInfo> branches, AsyncTask asynctask, String sceneId, ConstantLc.VideoType videotype, LcResourceInfo currentInfo, String projectDirectory)
	{
		if (videotype == ConstantLc.VideoType.STREAM && branches.size() > 0)
		{
			for (LcResourceInfo branch : branches)
			{
				// the branch passed in is skipped
				if (currentInfo != null && currentInfo == branch)
					continue;
				// A null branchId resolves to projectDirectory itself, so that branch shares the base
				// directory.
				String branchPath = resolvePath(branch.branchId, projectDirectory);
				Util.ensureDirectory(branchPath);
				
				// skipCache false lets a cached video.xml in branchPath satisfy the load before
				// anything is downloaded.
				SceneParser sceneparser = loadXmlParser2(branch.eventJson, branch.xml_location, null, branchPath, false);
				if (sceneparser != null)
				{
					sceneparser.readXmlVersion();
					String assetsFolder;
					
					assetsFolder = Util.ensureTrailingSeparator(branch.assets_folder);
					
					List<OverlayHolder> overlays = sceneparser.getAllOverlays(sceneId);
					ArrayList<String> audioNames = new ArrayList<>();
					List<PiP> pips = sceneparser.getAllPiPs(sceneId);
					// The audio list is empty and branchFolder is null, so only overlays and PiPs are
					// fetched, with no extra local directory and no task.
					parseDownloadableEvents(overlays, pips, audioNames, assetsFolder, branchPath, branch.remote_assets_folder, null,  null);
				}
				// A subtitle failure does not stop the background download below.
				try
				{
					StorageUtils.getSubtitles(branch.subtitle_location, branchPath, ctx, null);
				}
				catch(Exception ex){}
				
				if (branch.isStillBranch && !TextUtils.isEmpty(branch.still_branch_background_location))
				{
					downloadBackgroundImage2(branch.still_branch_background_location, branchPath, null);
				}
			}
		}
	}

	/**
	 * Sets isStillBranch, the background location and the duration from eventJson. A null or
	 * unknown branch type leaves resourceInfo unchanged. A parse error returns silently, keeping
	 * fields already set.
	 */
	public static void applyBranchJson(LcResourceInfo resourceInfo, String defaultLanguage, String preferredLanguage)
	{
		if (!TextUtils.isEmpty(resourceInfo.eventJson))
		{
			try
			{
				EventJson eventjson = (new Gson()).fromJson(resourceInfo.eventJson, com.obvirio.liquidcinemasdk.pojo.eventjson.EventJson.class);
				String branchType;
				branchType = eventjson.data.branch.type;
				if (branchType == null)
				{
					return;
				}else
				{
					if (branchType.equals("BRANCH_TYPE_VIDEO"))
					{
						resourceInfo.isStillBranch = false;
						return;
					} else
					{
						if (branchType.equals("BRANCH_TYPE_IMAGE"))
						{
							resourceInfo.isStillBranch = true;
							String background = eventjson.data.branch.background;
							if (!TextUtils.isEmpty(background))
							{
								// Language order: preferredLanguage, then defaultLanguage, then the first
								// listed language. An empty list uses the background name without a
								// suffix.
								List<String> languages = eventjson.data.branch.languages;
								if (languages == null || languages.size() == 0)
								{
									// assets_folder is concatenated directly, so it must end with
									// a separator.
									resourceInfo.still_branch_background_location = (new StringBuilder()).append(resourceInfo.assets_folder).append(background).toString();
								}
								else{
									if(!TextUtils.isEmpty(preferredLanguage) && languages.contains(preferredLanguage))
									
									resourceInfo.still_branch_background_location = (new StringBuilder()).append(resourceInfo.assets_folder).append(appendSuffixHelper(background, preferredLanguage)).toString();
									else if(!TextUtils.isEmpty(defaultLanguage) && languages.contains(defaultLanguage))
									resourceInfo.still_branch_background_location = (new StringBuilder()).append(resourceInfo.assets_folder).append(appendSuffixHelper(background, defaultLanguage)).toString();
									else
									{
										resourceInfo.still_branch_background_location = (new StringBuilder()).append(resourceInfo.assets_folder).append(appendSuffixHelper(background, languages.get(0))).toString();
									}
								}
							}
							// The duration is copied for image branches even when there is no
							// background.
							resourceInfo.video_duration = eventjson.data.branch.duration;
						}
					}
					
				}
			}
			catch(Exception ex)
			{
				return;
				
			}
		}
	}

	private static String appendSuffixHelper(String name, String suffix)
	{
		return Util.appendSuffix(name, suffix);
	}

	static Action emptyAction()
	{
		return null;
	}

	static OverlayHolder emptyOverlay()
	{
		return null;
	}

}
