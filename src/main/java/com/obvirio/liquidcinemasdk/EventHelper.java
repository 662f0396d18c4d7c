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
	 * Resolves overlay and PiP file names to local paths, in place. Each name is tried as s3 +
	 * name first, then through getLocalAssetPath (s, then s1, then a download from s2). Overlays
	 * and PiPs found nowhere are removed from their list, so callers keep only entries with a
	 * file. Audio names in list2 are never removed.
	 */
	static void parseDownloadableEvents(List<OverlayHolder> list, List<PiP> list1, List<String> list2, String s, String s1, String s2, String s3, AsyncTask asynctask)
	{
		TimingLogger timinglogger = new TimingLogger("lc_performance", "parseEventsThatRequiresToDownloadFiles");
		// A null or empty list skips its pass; the other passes still run.
		if (list != null && list.size() > 0)
		{
			int i = 0;
			while (i < list.size()) 
			{
				// An exception on one entry is swallowed and the index still advances, so the
				// remaining entries are processed.
				try
				{
					String s4 = list.get(i).fileName;
					File file = null;
					boolean flag = false;
					// s3 is joined to the name with no separator, so s3 must end with one: "/a/" +
					// "x.png" gives "/a/x.png", but "/a" gives "/ax.png".
					if (!TextUtils.isEmpty(s3))
					{
						file = new File((new StringBuilder()).append(s3).append(s4).toString());
						flag = false;
						if (file.exists())
						{
							list.get(i).bitmapOverlayFile = file.getAbsolutePath();
							flag = true;
						}
					}
					if (!flag)
					{
						String s5 = getLocalAssetPath(s, s1, s2, s4, asynctask);
						if (!TextUtils.isEmpty(s5))
							list.get(i).bitmapOverlayFile = s5;
						else
						{
							Log.e(logTag, (new StringBuilder()).append("Get overlayList error: File not found. Removing the overlay event: ").append(list.get(i).fileName).append(" at position: ").append(i).toString());
							list.remove(i);
							// the next event has moved to this index
							continue;
						}
					}
					
					timinglogger.addSplit((new StringBuilder()).append("overlay :").append(list.get(i).fileName).toString());
				}
				catch(Exception ex){}
				// Reached only when the entry is kept; after a removal the loop reads the same
				// index again.
				i++;
			}
		}
		if (list1 != null && list1.size() > 0)
		{
			int j = 0;
			while (j < list1.size()) 
			{
				try
				{
					String s6 = list1.get(j).FileName;
					boolean flag1 = false;
					if (!TextUtils.isEmpty(s3))
					{
						File file4 = new File((new StringBuilder()).append(s3).append(s6).toString());
						if (file4.exists())
						{
							timber.log.Timber.d((new StringBuilder()).append("test49 assign localFilePath1").append(file4.getAbsolutePath()).toString(), new Object[0]);
							list1.get(j).FilePath = file4.getAbsolutePath();
							flag1 = true;
						}
					}
					timber.log.Timber.d("test49 parseevents that requires ", new Object[0]);
					if (!flag1)
					{
						String s7 = getLocalAssetPath(s, s1, s2, s6, asynctask);
						if (!TextUtils.isEmpty(s7))
						{
							timber.log.Timber.d((new StringBuilder()).append("test49 assign localFilePath2").append(s7).toString(), new Object[0]);
							list1.get(j).FilePath = s7;
						}
						else
						{
							Log.e(logTag, (new StringBuilder()).append("Get overlayList error: File not found. Removing the overlay event: ").append(list1.get(j).FileName).append(" at position: ").append(j).toString());
							list1.remove(j);
							// the next event has moved to this index
							continue;
						}
					}
					
					timinglogger.addSplit((new StringBuilder()).append("overlay :").append(list1.get(j).FileName).toString());
				}
				
				catch(Exception ex){}
				j++;
			}
		}
		// Audio names that resolve nowhere are left out of the collected paths. They stay in
		// list2.
		if (list2 != null && list2.size() > 0)
		{
			ArrayList<String> arraylist = new ArrayList<>();
			int k = 0;
			while (k < list2.size()) 
			{
				try
				{
					String s8 = list2.get(k);
					boolean flag2 = false;
					if (!TextUtils.isEmpty(s3))
					{
						File file6 = new File((new StringBuilder()).append(s3).append(s8).toString());
						flag2 = false;
						if (file6.exists())
						{
							arraylist.add(file6.getAbsolutePath());
							flag2 = true;
						}
					}
					if (!flag2)
					{
						String s9 = getLocalAssetPath(s, s1, s2, s8, asynctask);
						if (!TextUtils.isEmpty(s9))
							arraylist.add(s9);
					}
					timinglogger.addSplit((new StringBuilder()).append("audio :").append(list2.get(k)).toString());
				}
				catch(Exception ex){}
				k++;
			}
			
		}
		timinglogger.dumpToLog();
	}

	/**
	 * Returns s + name if that file exists, else s1 + name; both bases get a trailing "/" first.
	 * Otherwise it downloads s2 + name into s1. Returns null when s is empty or the download
	 * fails. s1 and s2 must be non-null whenever s is set.
	 */
	private static String getLocalAssetPath(String s, String s1, String s2, String s3, AsyncTask asynctask)
	{
		if (TextUtils.isEmpty(s))
		{
			return null;
		} else
		{
			String s4 = s2;
			String s5 = s;
			String s6 = s1;
			if (!s5.endsWith("/"))
				s5 = (new StringBuilder()).append(s5).append("/").toString();
			if (!s6.endsWith("/"))
				s6 = (new StringBuilder()).append(s6).append("/").toString();
			String s7 = (new StringBuilder()).append(s5).append(s3).toString();
			String s8 = (new StringBuilder()).append(s6).append(s3).toString();
			File file = new File(s7);
			File file1 = new File(s8);
			if (file.exists())
				return s7;
			if (file1.exists())
			{
				return s8;
			} 
			// startsWith("http") accepts both http and https bases. Any other base is logged
			// and gives null.
			if (s4.startsWith("http"))
			{
				String s9 = (new StringBuilder()).append(s4).append(s3).toString();
				if (!TextUtils.isEmpty(s6))
				{
					String s10 = (new StringBuilder()).append(s6).append(File.separator).append(s3).toString();
					if (Util.downloadFile2(s9, s10, asynctask, false, 3))
						return s10;
					Log.e(logTag, (new StringBuilder()).append("getLocalAssetPathDownloadIfNecessary() download asset failed: ").append(s3).toString());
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
	 * branch needs its own s1 directory.
	 */
	static String downloadBackgroundImage2(String s, String s1, AsyncTask asynctask)
	{
		if (TextUtils.isEmpty(s))
			return null;
		if (!s.startsWith("http"))
			return s;
		if (!TextUtils.isEmpty(s1))
		{
			String s2 = (new StringBuilder()).append(s1).append(File.separator).append("still_menu_background.jpg").toString();
			if (Util.downloadFile2(s, s2, asynctask, false, 3))
				return s2;
			Log.e(logTag, (new StringBuilder()).append("downloadBackgroundImage() download asset failed: ").append(s).toString());
		} 
		return null;
	}

	/**
	 * Tries sources in order and returns the first that loads: inline event JSON s; then, unless
	 * flag is set, video.xml under s2 and then s3; last, s1 downloaded to s3/video.xml. Returns
	 * null if every source fails or anything throws.
	 */
	static SceneParser loadXmlParser2(String s, String s1, String s2, String s3, boolean flag)
	{
		try
		{
			SceneParser sceneparser = new SceneParser();
			if (!TextUtils.isEmpty(s) && sceneparser.loadJson(s))
			{
				return sceneparser;
			} else
			{
				SceneParser sceneparser1 = new SceneParser();
				// A true flag skips the cached video.xml files so the remote copy is fetched.
				if (!flag)
				{
					if (loadVideoXml(sceneparser1, s2))
						return sceneparser1;
					if (loadVideoXml(sceneparser1, s3))
						return sceneparser1;
				}
				if (!TextUtils.isEmpty(s1) && s1.startsWith("http") && !TextUtils.isEmpty(s3))
				{
					String s4 = (new StringBuilder()).append(s3).append(File.separator).append("video.xml").toString();
					if (sceneparser1.loadFromUrl(s1, s4))
						return sceneparser1;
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
	private static boolean loadVideoXml(SceneParser sceneparser, String s)
	{
		if (TextUtils.isEmpty(s))
			return false;
		String s1 = (new StringBuilder()).append(s).append(File.separator).append("video.xml").toString();
		if (TextUtils.isEmpty(s1) || !Util.isExistingFile(s1))
		{
			return false;
		} else
		{
			String s2 = s1;
			return sceneparser.loadFile(s2);
		}
	}

	/**
	 * Joins base s1 and child s. ("b1", "/cache") gives "/cache/b1". A null s returns s1. A
	 * non-null s with an empty s1 returns null.
	 */
	static String resolvePath(String s, String s1)
	{
		String s2 = s1;
		String s3 = null;
		if (s != null)
		{
			boolean flag = TextUtils.isEmpty(s2);
			s3 = null;
			if (!flag)
			{
				String s4 = s2;
				String s5 = s;
				s3 = (new StringBuilder()).append(s4).append(File.separator).append(s5).toString();
				return s3;
			}
		}else{
			s3=s1;
		}
		
		
		return s3;
	}

	/**
	 * Like resolvePath, but s1 is not checked, so s1 must be set whenever s is non-null.
	 */
	static String buildPath(String s, String s1)
	{
		String s2 = null;
		if (s != null)
		{
			String s4 = s1;
			String s5 = s;
			s2 = (new StringBuilder()).append(s4).append(File.separator).append(s5).toString();
			return s2;
		}
		s2=s1;
		return s2;
	}

	/**
	 * Local subtitles from s1 are tried first, then getSubtitles with s and s2. Returns null if
	 * neither yields a collection or anything throws.
	 */
	static ArrayList<AnimResourceIds> loadSubtitles(Context cont, String s, String s1, String s2, AsyncTask asynctask)
	{
		ArrayList<AnimResourceIds> arraylist = null;
		try
		{
			Context context = cont;
			String s3 = s1;
			String s4 = s;
			SubtitleCollection subtitlecollection;
			
			subtitlecollection = StorageUtils.parseSubtitles(s3, context);
			
			if ((subtitlecollection) == null)
				subtitlecollection = StorageUtils.getSubtitles(s4, s2, context, asynctask);
			if (subtitlecollection != null)
			{
				Collection collection = subtitlecollection.entries.values();
				// If the values collection is already an ArrayList, it is returned without
				// copying.
				if ((collection) instanceof ArrayList)
				{
					arraylist = (ArrayList)collection;
				} else
				{
					arraylist = new ArrayList<>(collection);
				}
			}
		}
		catch(Exception ex)
		{
			return arraylist;
		} 
		return arraylist;
	}

	/**
	 * Debug output only. Null lists are skipped, and only overlays are logged entry by entry.
	 */
	static void logEventLists(List<OverlayHolder> list, List<CameraSwitch> list1, List<CameraTween> list2, List<HitBox> list3, List<Fade> list4, List<BackButtonBehaviour> list5, 
	    boolean flag)
	{
		if (list != null )
		{
			int j = 0;
			while (j < list.size())
			{
				Log.d("lc_debug", (new StringBuilder()).append("mOverlayList(").append(j).append(") : ").append(list.get(j).bitmapOverlayFile).toString());
				j++;
			}
		}
		if (list2 != null )
			Log.d("lc_debug", (new StringBuilder()).append("mCameraTweenList size : ").append(list2.size()).toString());
		if (list4 != null )
			Log.d("lc_debug", (new StringBuilder()).append("mFadeList size : ").append(list4.size()).toString());
		if (list5 != null )
			Log.d("lc_debug", (new StringBuilder()).append("mBackEventList size : ").append(list5.size()).toString());
		if (list3 != null )
			Log.d("lc_debug", (new StringBuilder()).append("mHitboxList size : ").append(list3.size()).toString());
		if (list1 != null )
			Log.d("lc_debug", (new StringBuilder()).append("mCameraSwitchLists size : ").append(list1.size()).toString());
		Log.d("lc_debug", (new StringBuilder()).append("************** mbUseTimecode: ").append(flag).toString());
	}

	/**
	 * For STREAM only, prefetches every branch except resourceinfo (matched by identity). Each
	 * branch gets a scene, overlays and PiPs for sceneId, subtitles and any still background. list
	 * must be non-null.
	 */
	static void prepareStreamBranches(Context ctx, List<LcResourceInfo> list, AsyncTask asynctask, String sceneId, ConstantLc.VideoType videotype, LcResourceInfo resourceinfo, String s)
	{
		String s1=sceneId;
		
		if (videotype == ConstantLc.VideoType.STREAM && list.size() > 0)
		{
			for (LcResourceInfo lcresourceinfo : list)
			{
				// the branch passed in is skipped
				if (resourceinfo != null && resourceinfo == lcresourceinfo)
					continue;
				// A null branchId resolves to s itself, so that branch shares the base directory.
				String s2 = resolvePath(lcresourceinfo.branchId, s);
				Util.ensureDirectory(s2);
				
				// flag false lets a cached video.xml in s2 satisfy the load before anything is
				// downloaded.
				SceneParser sceneparser = loadXmlParser2(lcresourceinfo.eventJson, lcresourceinfo.xml_location, null, s2, false);
				if (sceneparser != null)
				{
					sceneparser.readXmlVersion();
					String s3;
					
					s3 = Util.ensureTrailingSeparator(lcresourceinfo.assets_folder);
					
					List<OverlayHolder> list1 = sceneparser.getAllOverlays(s1);
					ArrayList<String> arraylist = new ArrayList<>();
					List<PiP> list2 = sceneparser.getAllPiPs(s1);
					String s4 = lcresourceinfo.remote_assets_folder;
					// The audio list is empty and s3 is null, so only overlays and PiPs are
					// fetched, with no extra local directory and no task.
					parseDownloadableEvents(list1, list2, arraylist, s3, s2, s4, null,  null);
				}
				// A subtitle failure does not stop the background download below.
				try
				{
					String s5 = lcresourceinfo.subtitle_location;
					StorageUtils.getSubtitles(s5, s2, ctx, null);
				}
				catch(Exception ex){}
				
				boolean flag = lcresourceinfo.isStillBranch;
				if (flag && !TextUtils.isEmpty(lcresourceinfo.still_branch_background_location))
				{
					String s7 = lcresourceinfo.still_branch_background_location;
					downloadBackgroundImage2(s7, s2, null);
				}
			}
		}
	}

	/**
	 * Sets isStillBranch, the background location and the duration from eventJson. A null or
	 * unknown branch type leaves resourceinfo unchanged. A parse error returns silently, keeping
	 * fields already set.
	 */
	public static void applyBranchJson(LcResourceInfo lcresourceinfo, String s, String s1)
	{
		if (!TextUtils.isEmpty(lcresourceinfo.eventJson))
		{
			try
			{
				EventJson eventjson = (new Gson()).fromJson(lcresourceinfo.eventJson, com.obvirio.liquidcinemasdk.pojo.eventjson.EventJson.class);
				String s2;
				s2 = eventjson.data.branch.type;
				if (s2 == null)
				{
					return;
				}else
				{
					if (s2.equals("BRANCH_TYPE_VIDEO"))
					{
						lcresourceinfo.isStillBranch = false;
						return;
					} else
					{
						if (s2.equals("BRANCH_TYPE_IMAGE"))
						{
							lcresourceinfo.isStillBranch = true;
							String s3 = eventjson.data.branch.background;
							if (!TextUtils.isEmpty(s3))
							{
								// Language order: s1, then s, then the first listed language. An
								// empty list uses the background name without a suffix.
								List<String> list = eventjson.data.branch.languages;
								if (list == null || list.size() == 0)
								{
									// assets_folder is concatenated directly, so it must end with
									// a separator.
									lcresourceinfo.still_branch_background_location = (new StringBuilder()).append(lcresourceinfo.assets_folder).append(s3).toString();
								}
								else{
									if(!TextUtils.isEmpty(s1) && list.contains(s1))
									
									lcresourceinfo.still_branch_background_location = (new StringBuilder()).append(lcresourceinfo.assets_folder).append(appendSuffixHelper(s3, s1)).toString();
									else if(!TextUtils.isEmpty(s) && list.contains(s))
									lcresourceinfo.still_branch_background_location = (new StringBuilder()).append(lcresourceinfo.assets_folder).append(appendSuffixHelper(s3, s)).toString();
									else
									{
										lcresourceinfo.still_branch_background_location = (new StringBuilder()).append(lcresourceinfo.assets_folder).append(appendSuffixHelper(s3, list.get(0))).toString();
									}
								}
							}
							// The duration is copied for image branches even when there is no
							// background.
							lcresourceinfo.video_duration = eventjson.data.branch.duration;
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

	private static String appendSuffixHelper(String s, String s1)
	{
		return Util.appendSuffix(s, s1);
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
