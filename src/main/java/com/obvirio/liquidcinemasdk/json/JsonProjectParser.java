/*
 * Turns the project JSON and video-list JSON into LcProjectInfo and LcResourceInfo objects.
 * parseProjectJson reads the project metadata first. It then either builds one LcResourceInfo per
 * entry in the branches array, or builds a single project-level resource. parseListJson walks a
 * video list, recursing into groups, and returns shallow project entries that carry a URL. The
 * private helpers share one lookup pattern: take the active language when it appears in the
 * entry's languages string, otherwise the entry's default language, then take the "mobile"
 * platform before the platform default. Shared state lives in static fields: activeLanguage,
 * json_id, JsonConstants.PARSE_JSON_ERROR_CODE, LcProjectInfo.availableLang and
 * ConstantLc.NUMBER_OF_VIDEO_NO_SHOW.
 */
package com.obvirio.liquidcinemasdk.json;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvirio.liquidcinemasdk.ConstantLc;
import com.obvirio.liquidcinemasdk.Util;
import com.obvirio.liquidcinemasdk.data.LcProjectInfo;
import com.obvirio.liquidcinemasdk.data.LcResourceInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonProjectParser implements JsonContract.Presenter, VimeoContract.View {

	/**
	 * The view is held weakly, so getView() can return null once the view is collected; every
	 * forwarding method checks for that before calling it.
	 */
	private final WeakReference<JsonContract.View> viewRef;
	private VimeoContract.Presenter vimeoPresenter;
	private static String TAG = "JsonParsePresenter";
	/**
	 * Written by findVideoObject each time it resolves a language, and read when vimeoGetData is
	 * called. It therefore holds the language chosen by the most recent video lookup on any
	 * instance, and keeps its old value when a lookup fails before the language is resolved.
	 */
	private static String activeLanguage;
	/**
	 * Set by fetchBranchResources to the sanitized id of the last project it parsed; this is
	 * shared by all instances.
	 */
	public static String json_id;

	private JsonContract.View getView() {
		return viewRef.get();
	}

	/**
	 * The Vimeo presenter is built with this object as its VimeoContract.View, so error and toast
	 * calls that arrive through that interface reach the JsonContract view through showErrorMsg
	 * and showToast.
	 */
	public JsonProjectParser(@NonNull JsonContract.View view) {
		viewRef = new WeakReference<JsonContract.View>(view);
		vimeoPresenter = new VimeoPresenter(this);
	}

	@Override
	public final void showErrorMsg(final int errorCode) {
		if (getView() != null) {
			getView().showErrorMsg(errorCode);
		}
	}

	@Override
	public final void showToast(final String msg) {
		if (getView() != null) {
			getView().showToast(msg);
		}
	}

	/**
	 * This callback and the three below it have empty bodies, so pro-account, authentication and
	 * logout notifications have no effect here.
	 */
	@Override
	public final void showRequireProAccountMessage(final String vimeoId) {

	}

	@Override
	public final void showVimeoAuthenticationFailedMessage() {

	}

	@Override
	public final void showVimeoAuthenticationSuccessful(final @Nullable String vimeoToken) {

	}

	@Override
	public final void onLogoutUpdate() {

	}

	//Parse project json
	@Override
	public final boolean parseProjectJson(final String projectUrl, final String json, final LcProjectInfo lcProjectInfo, final boolean showGeoblock, final String vimeoToken, @Nullable final String lang, final boolean observerMode, boolean isRecursive) throws Exception {

		// Results are written into the caller's lcProjectInfo, and the return value only says
		// whether parsing reached its end. A null or empty string sets the error code to -7 and
		// returns false. Most individual fields sit in their own try blocks, so a missing or
		// mistyped key leaves that field unchanged without stopping the parse.
		if (json != null && json.length() > 0) {

			// This constructor is outside the try, so malformed JSON throws a JSONException to the
			// caller instead of returning false.
			JSONObject jsonObj = new JSONObject(json);
			try {
				// An explicit lang argument overrides the device locale; for example, lang "fr" on
				// an English device resolves every localized value against "fr".
				String activeLang = Locale.getDefault().getLanguage();
				if (!TextUtils.isEmpty(lang)) {
					activeLang = lang;
				}
				//Expire day
				try {
					// The date is stored before the check. A negative difference from
					// Util.timeDiffMillis ends the parse with false, and a date that cannot be
					// read is ignored.
					if (!jsonObj.isNull("expire_date")) {
						lcProjectInfo.expire_date = jsonObj.getString("expire_date");
						if (Util.timeDiffMillis("yyyy/MM/dd HH:mm:ss", lcProjectInfo.expire_date) < 0) {
                            return false;
						}
					}

				} catch (Exception ex) {
				}
				// A "live" project with no live_date is rejected here. When "type" is absent,
				// get() throws and the catch lets parsing continue.
				try {
					boolean type = "live".equals(jsonObj.get("type"));
					if (type && jsonObj.isNull("live_date")) return false;
				} catch (Exception ex) {
				}

				//GeoBlock BlackList
				try {
					if (!jsonObj.isNull("geoblock_blacklist")) {
						lcProjectInfo.geoBlockBlacklist = jsonObj.getString("geoblock_blacklist");
					}
				} catch (Exception ex) {
				}
				//GeoBlock WhiteList
				try {
					if (!jsonObj.isNull("geoblock_whitelist")) {
						lcProjectInfo.geoBlockWhitelist = jsonObj.getString("geoblock_whitelist");
					}
				} catch (Exception ex) {
				}

				//Get project type
				try {
					if (!jsonObj.isNull("type")) {
						lcProjectInfo.type = jsonObj.getString("type");
					}
				} catch (Exception ex) {
				}

				//Live date
				try {
					// Unlike the neighbouring blocks, a failure to read live_date for a live
					// project returns false instead of being ignored.
					if ("live".equals(lcProjectInfo.type)) {
						lcProjectInfo.live_date = jsonObj.getString("live_date");
					}
				} catch (Exception ex) {
					return false;
				}

				//Json version
				try {
					// A json_version above 1 only records error code -6 and logs it; parsing still
					// continues with the fields this code knows.
					int jsVersion = jsonObj.getInt("json_version");
					if (jsVersion > 1) {
						JsonConstants.PARSE_JSON_ERROR_CODE = -6;
						Log.e(TAG, "parseProjectJson: JSON parse error - SDK_VERSION_UPDATE_NEEDED !! Json Version: " + jsVersion + " Code version: 1");
					}
				} catch (Exception ex) {
				}

				//Get id
				try {
					// The raw id is kept beside the sanitized one. The sanitized id is also used
					// as the branch id of the project-level resource.
					if (!jsonObj.isNull("id")) {
						String id = jsonObj.getString("id");
						if (lcProjectInfo != null) lcProjectInfo.idRawForDemoApp = id;
						lcProjectInfo.id = Util.sanitizeName(id);
					}
				} catch (Exception ex) {
				}

				//Start branch id
				try {
					if (!jsonObj.isNull("start_branch_id")) {
						lcProjectInfo.startBranchId = jsonObj.getString("start_branch_id");
					}
				} catch (Exception ex) {
				}

				//Date
				try {
					if (!jsonObj.isNull("date")) {
						lcProjectInfo.date = jsonObj.getString("date");
					}
				} catch (Exception ex) {
				}

				//Client id
                try{
                    // A missing, null or empty client_id clears clientNameFromJson, so a value
                    // left from earlier use of the same object does not survive.
                    if (!jsonObj.isNull("client_id")) {
                        String clientId = jsonObj.getString("client_id");
                        if (!TextUtils.isEmpty(clientId)) {
                            lcProjectInfo.clientNameFromJson = clientId;
                        }else{
                            lcProjectInfo.clientNameFromJson = null;
                        }
                    }else{
                        lcProjectInfo.clientNameFromJson = null;
                    }
                }catch (Exception ex) {
                }

				//get default language
				try {
					if (!jsonObj.isNull("language_default")) {
						lcProjectInfo.language_default = jsonObj.getString("language_default").trim().toLowerCase();
					}
				} catch (Exception ex) {
				}

				//Check Languages
				try {
					// availableLang is static: "System Default" and the split language codes are
					// appended on every parse, and nothing here clears earlier entries. For
					// example, "EN  Fr" becomes "en fr" and appends "en" and "fr".
					if (!jsonObj.isNull("languages")) {
						LcProjectInfo.availableLang.add("System Default");
						lcProjectInfo.languages = jsonObj.getString("languages").toLowerCase();
						String _lang[] = lcProjectInfo.languages.split("\\s+");
						LcProjectInfo.availableLang.addAll(Arrays.asList(_lang));
					}
				} catch (Exception ex) {}

				//Title
				try {
					// Title, description, author and website all go through getLocalizedValue,
					// which needs languages and language_default to be set by the blocks above.
					JSONObject titleArr = jsonObj.getJSONObject("title");
					lcProjectInfo.title = getLocalizedValue(lcProjectInfo, activeLang, titleArr);
				} catch (Exception ex) {
				}

				//Description
				try {
					JSONObject desArr = jsonObj.getJSONObject("description");
					lcProjectInfo.description = getLocalizedValue(lcProjectInfo, activeLang, desArr);
				} catch (Exception ex) {
				}

				//Author
				try {
					JSONObject authorArr = jsonObj.getJSONObject("author");
					lcProjectInfo.author = getLocalizedValue(lcProjectInfo, activeLang, authorArr);
				} catch (Exception ex) {
				}

				//VideoLength
				try {
					lcProjectInfo.videoLength = Util.formatDuration(jsonObj.getInt("length"));
				} catch (Exception ex) {
				}
				try {
					lcProjectInfo.videoLengthInSec = jsonObj.getInt("length");
				} catch (Exception ex) {
				}

				//Poster Url
				try {
					// getPlatformObject picks the "mobile" poster object first and the lowercased
					// poster_platform_default second. When neither exists, getLocalizedValue gets
					// null and the poster URL stays null.
					JSONObject defaultPoster = jsonObj.getJSONObject("poster_url");
					String platformDefaultPoster = null;

					try {
						if (!defaultPoster.isNull("poster_platform_default")) {
							platformDefaultPoster = defaultPoster.getString("poster_platform_default").toLowerCase();
						}
					} catch (Exception ex) {
					}

					lcProjectInfo.posterUrl = getLocalizedValue(lcProjectInfo, activeLang, getPlatformObject(defaultPoster, platformDefaultPoster));

				} catch (Exception ex) {
				}

				//Website
				try {
					JSONObject desArr = jsonObj.getJSONObject("website");
					lcProjectInfo.website = getLocalizedValue(lcProjectInfo, activeLang, desArr);
				} catch (Exception ex) {
				}

				//Use Heatmap
				try {
					// Passing "" as the platform default means only the "mobile" entry decides; a
					// missing use_heatmap object or a missing mobile value leaves the flag false.
					JSONObject use_heatmapObj = jsonObj.getJSONObject("use_heatmap");
					lcProjectInfo.useHeatmap = isMobileEnabled(use_heatmapObj, "", false);
				} catch (Exception ex) {
					try {
						lcProjectInfo.useHeatmap = false;
					} catch (Exception ex2) {
						return false;
					}
				}

				//-------------
				//check branch video
				String vimeoIdStr;
				// A token passed in by the caller takes priority; vimeo_client from the JSON is
				// used only when no token was given.
				String vimeo_client = vimeoToken;
				if (TextUtils.isEmpty(vimeo_client)) {
					try {
						String vimeo_client_from_json = null;
						if (!jsonObj.isNull("vimeo_client")) {
							vimeo_client_from_json = jsonObj.getString("vimeo_client");
						}
						if (!TextUtils.isEmpty(vimeo_client_from_json)) {
							vimeo_client = vimeo_client_from_json;
						}
					} catch (Exception ex) {
					}
				}
				// These locals are shared: in the branch loop they are overwritten for each
				// branch, and in the single-video path they hold project-level values that the
				// project resource below reuses.
				String xmlLocation = null;
				String subtitle = null;
				String audioTbe = null;
				String audioCingo = null;
				String assets = null;
				boolean isVimeo = false;
				try {

					// Only the resolved language's "mobile" flag, or the flag for
					// is_branch_video's platform default, decides this. Any lookup failure counts
					// as not branching.
					lcProjectInfo.isBranchingVideo = isBranchVideo(activeLang, jsonObj);

					if (lcProjectInfo.isBranchingVideo) {
						JSONArray branchesArr = jsonObj.getJSONArray("branches");

						// Each branch sits in its own try, so one malformed branch is skipped and
						// later branches are still added in array order.
						for (int i = 0; i < branchesArr.length(); i++) { //loop to get all branch detail

							String branchIdStr = null;
							String branchDesStr = null;
							boolean isFirstBranch = false;
							boolean isStillMenu = false;
							String stillMenuBackgroundImageLocation = null;
							String stillMenuSoundLocation = null;
							try {

								JSONObject branchObj = branchesArr.getJSONObject(i);

								//Get branch id
								try {
									if (!branchObj.isNull("branch_id")) {
										branchIdStr = Util.sanitizeName(branchObj.getString("branch_id"));
									}
								} catch (Exception ex) {
								}

								//Get branch title
								try {
									JSONObject titleArr = branchObj.getJSONObject("branch_title");
									branchDesStr = getLocalizedValue(lcProjectInfo, activeLang, titleArr);
								} catch (Exception ex) {
								}

								// Builds the display title. Project "Tour" with branch "Lobby"
								// gives "Tour - Lobby". A branch with no title of its own gets
								// "Tour". With no project title, the branch title is kept, or ""
								// when it is empty too.
								try {
									if (!TextUtils.isEmpty(lcProjectInfo.title)
											&& !TextUtils.isEmpty(branchDesStr)) {
										branchDesStr = lcProjectInfo.title + " - " + branchDesStr;
									} else if (!TextUtils.isEmpty(lcProjectInfo.title)) {
										branchDesStr = lcProjectInfo.title;
									} else if (TextUtils.isEmpty(branchDesStr)) {
										branchDesStr = "";
									}
								} catch (Exception ex) {
								}

								//Check if this branch video is the entry video
								try {
									if (!branchObj.isNull("is_entry_video")) {
										isFirstBranch = branchObj.getBoolean("is_entry_video");
									}
								} catch (Exception ex) {
								}

								try {
									if (!branchObj.isNull("is_still_menu")) {
										isStillMenu = branchObj.getBoolean("is_still_menu");
									}
								} catch (Exception ex) {
								}
								//still menu background
								try {
									if (!branchObj.isNull("still_menu_background_location")) {
										stillMenuBackgroundImageLocation = branchObj.getString("still_menu_background_location");
									}
								} catch (Exception ex) {
								}
								//still menu sound
								try {
									if (!branchObj.isNull("still_menu_sound_location")) {
										stillMenuSoundLocation = branchObj.getString("still_menu_sound_location");
									}
								} catch (Exception ex) {
								}

								//check xml link
								xmlLocation = getLocalizedPath(activeLang, branchObj, "xml_path", "xml_languages", "xml_languages_default");

								/**
								 *Get assets
								 */
								assets = getLocalizedPath(activeLang, branchObj, "assets_path", "assets_languages", "assets_language_default");

								/**
								 *Get subtitle
								 */
								subtitle = getLocalizedPathWithDefault(activeLang, branchObj, "subtitle_path", "subtitle_languages", "subtitle_language_default", "subtitle_dont_fallback_to_default_language");

								/**
								 *Get audio TBE
								 */
								audioTbe = getPlatformLocalizedValue(activeLang, branchObj, "audio_path", "tbe", "audio_languages", "audio_language_default", "audio_platform_default", "audio_dont_fallback_to_default_language");

								/**
								 *Get audio Cingo
								 */
								audioCingo = getPlatformLocalizedValue(activeLang, branchObj, "audio_path", "cingo", "audio_languages", "audio_language_default", "audio_platform_default", "audio_dont_fallback_to_default_language");

								/**
								 * Check vimeo link
								 */

								isVimeo = false;
								// For a vimeo project, each branch is first tried as a Vimeo
								// entry. A branch without a vimeo id falls through to the
								// direct-link path below.
								if (lcProjectInfo.type != null && lcProjectInfo.type.toLowerCase().equals("vimeo")){
									vimeoIdStr = getVideoId(activeLang, branchObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "vimeo");
									boolean vimeoTimeCode = hasVisualTimecode(activeLang, branchObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "vimeo");
									if (!TextUtils.isEmpty(vimeoIdStr)) { //Parse as vimeo project
										isVimeo = true;
										// Every vimeo branch entry carries its own entry flag
										// and branch id.
										LcResourceInfo branchRes = new LcResourceInfo(isFirstBranch, branchIdStr, null, false, null, false, null, false, null, false, null, false, null, false, null, false, null, false, xmlLocation, subtitle, audioTbe, audioCingo, assets,  false, null, null, branchDesStr, -1);
										lcProjectInfo.branchVideoInfo.add(branchRes);

										// The resource is added to the list before this call, so
										// list order follows the JSON. activeLanguage here is the
										// language that getVideoId and hasVisualTimecode just
										// resolved for video_path, so this call must come after
										// them.
										vimeoPresenter.vimeoGetData(projectUrl, vimeoIdStr, activeLanguage, lcProjectInfo, vimeoTimeCode, vimeo_client, showGeoblock, branchRes, 640);
									}
								}
								/**
								 * for each branch, each branch has different
								 * resource
								 * path
								 *-------Video Links----------
								 * some timecode flags are read from the 2k stream entry
								 */
								if(!isVimeo){

									//for 4k h264
									String link4kH264 = getVideoPath(activeLang, branchObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "stream_4k_h264");
									boolean visualTinecode_link4kH264 = hasVisualTimecode(activeLang, branchObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "stream_2k_h264");

									//for 2k h264
									String link2kH264 = getVideoPath(activeLang, branchObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "stream_2k_h264");
									boolean visualTinecode_link2kH264 = hasVisualTimecode(activeLang, branchObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "stream_2k_h264");

									//for 4k h265
									String link4kH265 = getVideoPath(activeLang, branchObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "stream_4k_h265");
									boolean visualTinecode_link4kH265 = hasVisualTimecode(activeLang, branchObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "stream_2k_h265");

									//for 2k h265
									String link2kH265 = getVideoPath(activeLang, branchObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "stream_2k_h265");
									boolean visualTinecode_link2kH265 = hasVisualTimecode(activeLang, branchObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "stream_2k_h265");

									//for 4k download h264
									String download4KH264 = getVideoPath(activeLang, branchObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "download_4k_h264");
									boolean visualTinecode_link4kDH264 = hasVisualTimecode(activeLang, branchObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "download_4k_h264");

									//for 2k download h264
									String download2KH264 = getVideoPath(activeLang, branchObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "download_2k_h264");
									boolean visualTinecode_link2kDH264 = hasVisualTimecode(activeLang, branchObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "stream_2k_h264");

									//for 4k download h265
									String download4KH265 = getVideoPath(activeLang, branchObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "download_4k_h265");
									boolean visualTinecode_link4kDH265 = hasVisualTimecode(activeLang, branchObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "download_4k_h265");

									//for 2k download h265
									String download2KH265 = getVideoPath(activeLang, branchObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "download_2k_h265");
									boolean visualTinecode_link2kDH265 = hasVisualTimecode(activeLang, branchObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "stream_2k_h265");

									// Still-menu fields are filled only on this direct-link path;
									// Vimeo branch resources above get false and nulls for them.
									LcResourceInfo branchRes = new LcResourceInfo(isFirstBranch, branchIdStr, link4kH264, visualTinecode_link4kH264, link2kH264, visualTinecode_link2kH264, link4kH265, visualTinecode_link4kH265, link2kH265, visualTinecode_link2kH265, download4KH264, visualTinecode_link4kDH264, download2KH264, visualTinecode_link2kDH264, download4KH265, visualTinecode_link4kDH265, download2KH265, visualTinecode_link2kDH265, xmlLocation, subtitle, audioTbe, audioCingo, assets, isStillMenu, stillMenuBackgroundImageLocation, stillMenuSoundLocation, branchDesStr, -1);
									lcProjectInfo.branchVideoInfo.add(branchRes);
								}

							} catch (Exception ex) {
							}

						}
						// Branching projects return here, so the project-level asset, video and
						// Vimeo lookups below run only for non-branching projects.
						return true;
					}

					//check xml link, misspelled key first, then the correct one
					xmlLocation = getLocalizedPath(activeLang, jsonObj, "xml_path", "xml_langugages", "xml_languages_default");
					if (TextUtils.isEmpty(xmlLocation)) {
						xmlLocation = getLocalizedPath(activeLang, jsonObj, "xml_path", "xml_languages", "xml_languages_default");
					}

					/**
					 *Get assets
					 */
					assets = getLocalizedPath(activeLang, jsonObj, "assets_path", "assets_languages", "assets_language_default");

					/**
					 *Get subtitle
					 */
					subtitle = getLocalizedPathWithDefault(activeLang, jsonObj, "subtitle_path", "subtitle_languages", "subtitle_language_default", "subtitle_dont_fallback_to_default_language");

					/**
					 *Get audio TBE
					 */
					audioTbe = getPlatformLocalizedValue(activeLang, jsonObj, "audio_path", "tbe", "audio_languages", "audio_language_default", "audio_platform_default", "audio_dont_fallback_to_default_language");

					/**
					 *Get audio Cingo
					 */
					audioCingo = getPlatformLocalizedValue(activeLang, jsonObj, "audio_path", "cingo", "audio_languages", "audio_language_default", "audio_platform_default", "audio_dont_fallback_to_default_language");
				} catch (Exception ex) {
					return false;
				}

				//Project level vimeo
				try{
					isVimeo = false;
					// Project-level Vimeo resource: it is marked as the entry video, uses the
					// project id and title, and reuses the project-level xml, subtitle, audio and
					// asset paths resolved above.
					if (lcProjectInfo.type != null && lcProjectInfo.type.toLowerCase().equals("vimeo")){

						vimeoIdStr = getVideoId(activeLang, jsonObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "vimeo");
						boolean vimeoTimeCode = hasVisualTimecode(activeLang, jsonObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "vimeo");
						if (!TextUtils.isEmpty(vimeoIdStr)) { //Parse as vimeo project
							isVimeo = true;
							LcResourceInfo branchRes = new LcResourceInfo(true, lcProjectInfo.id, null, false, null, false, null, false, null, false, null, false, null, false, null, false, null, false, xmlLocation, subtitle, audioTbe, audioCingo, assets, false, null, null, lcProjectInfo.title, -1);
							lcProjectInfo.branchVideoInfo.add(branchRes);
							vimeoPresenter.vimeoGetData(projectUrl, vimeoIdStr, activeLanguage, lcProjectInfo, vimeoTimeCode, vimeo_client, showGeoblock, branchRes, 640);
							// The duration is read from branchRes right after vimeoGetData returns
							// and replaces the length formatted from the JSON.
							lcProjectInfo.videoLength = Util.formatDuration(branchRes.video_duration);
						}
					}
				}catch(Exception e){

				}

				/**
				 * Now get the project video info
				 */
				if (!isVimeo){
					//for 4k h264
					String link4kH264 = getVideoPath(activeLang, jsonObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "stream_4k_h264");
					boolean visualTinecode_link4kH264 = hasVisualTimecode(activeLang, jsonObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "stream_2k_h264");

					//for 2k h264
					String link2kH264 = getVideoPath(activeLang, jsonObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "stream_2k_h264");
					boolean visualTinecode_link2kH264 = hasVisualTimecode(activeLang, jsonObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "stream_2k_h264");

					//for 4k h265
					String link4kH265 = getVideoPath(activeLang, jsonObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "stream_4k_h265");
					boolean visualTinecode_link4kH265 = hasVisualTimecode(activeLang, jsonObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "stream_2k_h265");

					//for 2k h265
					String link2kH265 = getVideoPath(activeLang, jsonObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "stream_2k_h265");
					boolean visualTinecode_link2kH265 = hasVisualTimecode(activeLang, jsonObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "stream_2k_h265");

					//for 4k download h264
					String download4KH264 = getVideoPath(activeLang, jsonObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "download_4k_h264");
					boolean visualTinecode_link4kDH264 = hasVisualTimecode(activeLang, jsonObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "download_4k_h264");

					//for 2k download h264
					String download2KH264 = getVideoPath(activeLang, jsonObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "download_2k_h264");
					boolean visualTinecode_link2kDH264 = hasVisualTimecode(activeLang, jsonObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "stream_2k_h264");

					//for 4k download h265
					String download4KH265 = getVideoPath(activeLang, jsonObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "download_4k_h265");
					boolean visualTinecode_link4kDH265 = hasVisualTimecode(activeLang, jsonObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "download_4k_h265");

					//for 2k download h265
					String download2KH265 = getVideoPath(activeLang, jsonObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "download_2k_h265");
					boolean visualTinecode_link2kDH265 = hasVisualTimecode(activeLang, jsonObj, "video_path", "video_languages", "video_language_default", "video_platform_default", "stream_2k_h265");

					// The project-level resource is always marked as the entry video and uses the
					// sanitized project id as its branch id, with still-menu fields off.
					LcResourceInfo branchRes = new LcResourceInfo(true, lcProjectInfo.id, link4kH264, visualTinecode_link4kH264, link2kH264, visualTinecode_link2kH264, link4kH265, visualTinecode_link4kH265, link2kH265, visualTinecode_link2kH265, download4KH264, visualTinecode_link4kDH264, download2KH264, visualTinecode_link2kDH264, download4KH265, visualTinecode_link4kDH265, download2KH265, visualTinecode_link2kDH265, xmlLocation, subtitle, audioTbe, audioCingo, assets, false, null, null, lcProjectInfo.title, -1);
					lcProjectInfo.branchVideoInfo.add(branchRes);
				}

			} catch (Exception ex) {
				// Any exception that escapes the per-field blocks ends the parse with false;
				// fields already set on lcProjectInfo keep their values.
				return false;
			}

			return true;
		} else {
			JsonConstants.PARSE_JSON_ERROR_CODE = -7;
			Log.e(TAG, "parseProjectJson: JSON is empty");
			return false;
		}

	}

	/**
	 * Returns the value for the active language when lcProjectInfo.languages contains it,
	 * otherwise the value for language_default. It returns null when neither gives a non-empty
	 * string.
	 */
	private static String getLocalizedValue(LcProjectInfo lcProjectInfo, String activeLang, JSONObject jsonLangObj) {
		//Default
		String returnVal = null;

		//Check valid data language or not
		if (lcProjectInfo.languages != null && lcProjectInfo.languages.contains(activeLang)) {
			// The membership test is a substring match on the space-separated languages string.
			// For example, languages "en fr" with activeLang "fr" reads the "fr" key.
			try {
				if (!jsonLangObj.isNull(activeLang)) {
					String temp = jsonLangObj.getString(activeLang);
					if (temp != null && !temp.equals("")) {
						returnVal = temp;
						return returnVal;
					}
				}
			} catch (Exception ex) {
			}
		}


		// An empty string counts as missing, so {"fr":"", "en":"Hello"} with default "en" returns
		// "Hello".
		try {
			if (!jsonLangObj.isNull(lcProjectInfo.language_default)) {
				String temp = jsonLangObj.getString(lcProjectInfo.language_default);
				if (temp != null && !temp.equals("")) {
					returnVal = temp;
					return returnVal;
				}
			}
		} catch (Exception ex) {
		}


		return returnVal;
	}

	//Should return boolean on Json file
	private static boolean isBranchVideo(String activeLang, JSONObject jsonObject) {
		//Default
		boolean isBranchVideo = false;

		// Expects {"languages":"en fr","language_default":"en","en":{"mobile":true}}; the language
		// defaults to "en" and the platform to "mobile" when those keys are absent.
		try {
			JSONObject branchObject = jsonObject.getJSONObject("is_branch_video");

			String languages = null;
			String languageDefault = "en";
			String platformDefault = "mobile";

			try {
				if (!branchObject.isNull("languages")) {
					languages = branchObject.getString("languages");
				}
			} catch (Exception ex) {
			}

			try {
				if (!branchObject.isNull("language_default")) {
					languageDefault = branchObject.getString("language_default");
				}
			} catch (Exception ex) {
			}

			try {
				if (!branchObject.isNull("platform_default")) {
					platformDefault = branchObject.getString("platform_default");
				}
			} catch (Exception ex) {
			}

			// When the languages key is absent, languages is null, this split throws, and the
			// catch leaves the result false.
			String[] splitLang = languages.split(" ");
			if (splitLang != null) {
				String curLang = null;
				//Get current language
				for (int i = 0; i < splitLang.length; i++) {
					try {

						String jsonLang = splitLang[i].toLowerCase().trim();
						if (jsonLang.equals(activeLang)) curLang = activeLang;
					} catch (Exception ex) {
					}
				}

				// When no listed language matches, the default is used. For example, activeLang
				// "de" with languages "en fr" reads the "en" object.
				if (curLang == null) curLang = languageDefault;

				// A missing language object or a missing platform boolean throws, and the method
				// returns false.
				JSONObject langPaths = branchObject.getJSONObject(curLang);
				if (!langPaths.isNull("mobile")) {
					isBranchVideo = langPaths.getBoolean("mobile");
				} else {
					isBranchVideo = langPaths.getBoolean(platformDefault);
				}


			} else {
				isBranchVideo = false;
			}
		} catch (Exception ex) {
		}

		return isBranchVideo;
	}

	/**
	 * Same language choice as findVideoObject, but reads a plain string stored directly under the
	 * chosen language key. It returns null when the language object is missing, the languages key
	 * is absent (the split throws), or the key has no value.
	 */
	private static String getLocalizedPath(String activeLang, JSONObject jsonObject, String pathName, String languageName, String defaultName) {

		String returnVal = null;
		try {
			JSONObject pathObject = jsonObject.getJSONObject(pathName);

			String languages = null;
			String languageDefault = "en";

			try {
				if (!pathObject.isNull(languageName)) {
					languages = pathObject.getString(languageName);
				}
			} catch (Exception ex) {
			}

			try {
				if (!pathObject.isNull(defaultName)) {
					languageDefault = pathObject.getString(defaultName);
				}
			} catch (Exception ex) {
			}

			String[] splitLang = languages.split(" ");
			if (splitLang != null) {
				String curLang = null;
				//Get current language
				for (int i = 0; i < splitLang.length; i++) {
					try {
						String jsonLang = splitLang[i].toLowerCase().trim();
						if (activeLang.equals(jsonLang)) curLang = activeLang;
					} catch (Exception ex) {
					}
				}

				// When the list has no match, the default language is used with no further check,
				// so a path exists for any language as long as the default has one.
				if (curLang == null) curLang = languageDefault;

				if (!pathObject.isNull(curLang)) {
					returnVal = pathObject.getString(curLang);
				}
			}
		} catch (Exception ex) {
		}
		return returnVal;

	}

	/**
	 * Like getLocalizedPath, but the default language comes only from defaultName, with no "en"
	 * fallback. The doNotFall key can name a language that must not fall back to the default.
	 */
	private static String getLocalizedPathWithDefault(String activeLang, JSONObject jsonObject, String pathName, String languageName, String defaultName, String doNotFall) {

		String returnVal = null;
		try {
			JSONObject pathObject = jsonObject.getJSONObject(pathName);

			String languages = null;
			String languageDefault = null;
			String doNotFallbackLanguage = null;

			try {
				if (!pathObject.isNull(languageName)) {
					languages = pathObject.getString(languageName);
				}
			} catch (Exception ex) {
			}

			try {
				if (!pathObject.isNull(defaultName)) {
					languageDefault = pathObject.getString(defaultName);
				}
			} catch (Exception ex) {
			}

			try {
				if (!pathObject.isNull(doNotFall)) {
					doNotFallbackLanguage = pathObject.getString(doNotFall);
				}
			} catch (Exception ex) {
			}

			String[] splitLang = languages.split(" ");
			if (splitLang != null) {
				String curLang = null;
				//Get current language
				for (int i = 0; i < splitLang.length; i++) {
					try {
						String jsonLang = splitLang[i].toLowerCase().trim();
						if (activeLang.equals(jsonLang)) curLang = activeLang;
					} catch (Exception ex) {
					}
				}

				//No fallback to the default language when the active one is excluded
				if (curLang == null) {
					// Example: languages "en fr", default "en", no-fallback "de". Active "de" gets
					// no value, while active "es" falls back to the "en" value.
					if (doNotFallbackLanguage != null && activeLang.equals(doNotFallbackLanguage.toLowerCase().trim())) {
						languageDefault = null;
					}
				} else {
					languageDefault = curLang;
				}

				// With languageDefault null, no key is looked up and the method returns null.
				if (!pathObject.isNull(languageDefault)) {
					returnVal = pathObject.getString(languageDefault);
				}
			}
		} catch (Exception ex) {
		}
		return returnVal;

	}

	/**
	 * Walks pathName → platformName (such as "tbe" or "cingo") → language → platform. The language
	 * is chosen as in getLocalizedPathWithDefault, except that it falls back to "en" when
	 * defaultName is absent.
	 */
	private static String getPlatformLocalizedValue(String activeLang,
													JSONObject jsonObject, String pathName, String platformName,
													String languageName, String defaultName, String defaultPlatform, String doNotFall) {

		String returnVal = null;
		try {
			JSONObject pathObject = jsonObject.getJSONObject(pathName).getJSONObject(
					platformName);

			String languages = null;
			String languageDefault = "en";
			String platformDefault = "mobile";
			String doNotFallbackLanguage = null;

			try {
				if (!pathObject.isNull(languageName)) {
					languages = pathObject.getString(languageName);
				}
			} catch (Exception ex) {
			}

			try {
				if (!pathObject.isNull(defaultName)) {
					languageDefault = pathObject.getString(defaultName);
				}
			} catch (Exception ex) {
			}

			try {
				if (!pathObject.isNull(defaultPlatform)) {
					platformDefault = pathObject.getString(defaultPlatform);
				}
			} catch (Exception ex) {
			}

			try {
				if (!pathObject.isNull(doNotFall)) {
					doNotFallbackLanguage = pathObject.getString(doNotFall);
				}
			} catch (Exception ex) {
			}

			String[] splitLang = languages.split(" ");
			if (splitLang != null) {
				String curLang = null;
				//Get current language
				for (int i = 0; i < splitLang.length; i++) {
					try {
						String jsonLang = splitLang[i].toLowerCase().trim();
						if (activeLang.equals(jsonLang)) curLang = activeLang;
					} catch (Exception ex) {
					}
				}

				//No fallback to the default language when the active one is excluded
				if (curLang == null) {
					if (doNotFallbackLanguage != null && activeLang.equals(doNotFallbackLanguage.toLowerCase().trim())) {
						languageDefault = null;
					}
				} else {
					languageDefault = curLang;
				}

				// A language cleared by the no-fallback rule, or a language with no object, makes
				// this throw, so the method returns null.
				JSONObject platformPaths = pathObject.getJSONObject(languageDefault);

				// The "mobile" string wins over the platform default; a language object with
				// neither gives null.
				if (!platformPaths.isNull("mobile")) {
					returnVal = platformPaths.getString("mobile");
				} else if (!platformPaths.isNull(platformDefault)) {
					returnVal = platformPaths.getString(platformDefault);
				}

			}
		} catch (Exception ex) {
		}
		return returnVal;

	}

	/**
	 * Returns the "path" string of the format object that findVideoObject locates; a failed lookup
	 * gives null.
	 */
	private static String getVideoPath(String activeLang,
									   JSONObject jsonObject, String pathName, String languageName,
									   String defaultName, String platDefault, String videoFormat) {

		String link = null;
		try {
			JSONObject getLink = findVideoObject(activeLang, jsonObject, pathName, languageName, defaultName, platDefault, videoFormat);
			if (!getLink.isNull("path")) {
				link = getLink.getString("path");
			}
		} catch (Exception ex) {
		}
		return link;
	}

	/**
	 * Returns the "id" string of the format object; a non-empty result is what switches a branch
	 * or project to the Vimeo path.
	 */
	private static String getVideoId(String activeLang,
									 JSONObject jsonObject, String pathName, String languageName,
									 String defaultName, String platDefault, String videoFormat) {

		String link = null;
		try {
			JSONObject getLink = findVideoObject(activeLang, jsonObject, pathName, languageName, defaultName, platDefault, videoFormat);
			if (!getLink.isNull("id")) {
				link = getLink.getString("id");
			}
		} catch (Exception ex) {
		}
		return link;
	}

	/**
	 * Reads the "visual_timecode" boolean of the format object; a missing object or key is logged
	 * at verbose level and treated as false.
	 */
	private static boolean hasVisualTimecode(String activeLang,
											 JSONObject jsonObject, String pathName, String languageName,
											 String defaultName, String platDefault, String videoFormat) {

		boolean isTimecode;
		try {
			JSONObject getLink = findVideoObject(activeLang, jsonObject, pathName, languageName, defaultName, platDefault, videoFormat);
			isTimecode = getLink.getBoolean("visual_timecode");
		} catch (Exception ex) {
			Log.v(TAG, ex.toString() + "isTimeCode");
			isTimecode = false;
		}
		return isTimecode;
	}

	/**
	 * Walks pathName → chosen language → "mobile" or platform default → videoFormat, and returns
	 * that object or null. Every call repeats the whole walk, so each getVideoPath, getVideoId and
	 * hasVisualTimecode call resolves the language again.
	 */
	private static JSONObject findVideoObject(String activeLang,
											  JSONObject jsonObject, String pathName, String languageName,
											  String defaultName, String platDefault, String videoFormat) {


		JSONObject jVideoPathObj = null;
		try {
			JSONObject pathObject = jsonObject.getJSONObject(pathName);

			String languages = null;
			String languageDefault = "en";
			String platformDefault = "mobile";

			try {
				if (!pathObject.isNull(languageName)) {
					languages = pathObject.getString(languageName);
				}
			} catch (Exception ex) {
			}

			try {
				if (!pathObject.isNull(defaultName)) {
					languageDefault = pathObject.getString(defaultName);
				}
			} catch (Exception ex) {
			}

			try {
				if (!pathObject.isNull(platDefault)) {
					platformDefault = pathObject.getString(platDefault);
				}
			} catch (Exception ex) {
			}

			String[] splitLang = languages.split(" ");
			if (splitLang != null) {
				String curLang = null;
				//Get current language
				for (int i = 0; i < splitLang.length; i++) {
					try {
						String jsonLang = splitLang[i].toLowerCase().trim();
						if (activeLang.equals(jsonLang)) curLang = activeLang;
					} catch (Exception ex) {
					}
				}

				if (curLang == null) curLang = languageDefault;
				// Written as soon as the language is known, before the platform lookup, so it
				// changes even when the later steps fail.
				activeLanguage = curLang; //for vimeo languages

				// The mobile object is taken when present; platformDefault is used only when
				// "mobile" is null or missing.
				JSONObject platformPaths = pathObject.getJSONObject(curLang);

				JSONObject platformObj;
				if (!platformPaths.isNull("mobile")) {
					platformObj = platformPaths.getJSONObject("mobile");
				} else {
					platformObj = platformPaths.getJSONObject(platformDefault);
				}

				// A missing format key, such as no "stream_4k_h265" entry, throws here and the
				// method returns null.
				jVideoPathObj = platformObj.getJSONObject(videoFormat);

			}
		} catch (Exception ex) {
		}
		return jVideoPathObj;
	}

	/**
	 * parseProjectJson calls this with "" and false, so only "mobile" counts there. parseListJson
	 * passes the enabled object's platform_default and true, so an entry with no readable flags
	 * counts as enabled.
	 */
	private static boolean isMobileEnabled(JSONObject platformObj,
										   String platformDefault, boolean bDefaultValue) {

		// Only the literal strings "true" and "false" under mobile decide the result; org.json
		// renders a JSON boolean as those same strings. The platform default is consulted when
		// mobile does not decide; when neither decides, bDefaultValue is returned.
		if (platformDefault == null)
			platformDefault = "mobile";

		try {
			if (!platformObj.isNull("mobile")) {
				String temp = platformObj.getString("mobile");

				if (temp.equals("true")) {
					return true;
				} else if (temp.equals("false")) {
					return false;
				}
			}
		} catch (Exception ex) {
		}
		if (platformDefault != null && !platformDefault.equals("")
				&& !platformDefault.equals("mobile")) {
			try {
				if (!platformObj.isNull(platformDefault)) {
					String temp = platformObj.getString(platformDefault);

					if (temp.equals("true")) {
						return true;
					} else if (temp.equals("false")) {
						return false;
					}
				}
			} catch (Exception ex2) {
				// A lookup failure gives the same result as falling through: the caller's default.
				return bDefaultValue;
			}
		}

		return bDefaultValue;

	}

	/** Fetch branch resources **/
	public static ArrayList<LcResourceInfo> fetchBranchResources(String rootProjectUrl, String urlStr, @Nullable String lang) {
		// Returns null for a null URL, a null stream or an empty body. Network or parse failures
		// instead set an error code and return the empty list created here.
		if (urlStr == null)
			return null;
		ArrayList<LcResourceInfo> mArr = new ArrayList<LcResourceInfo>();

		HttpURLConnection urlConnection = null;
		BufferedReader reader = null;

		try {
			URL url = new URL(urlStr);

			// Create the request to get the information
			urlConnection = (HttpURLConnection) url.openConnection();
			// A blocking GET, so this must run off the main thread on Android. The body is read
			// whole before parsing.
			urlConnection.setRequestMethod("GET");
			urlConnection.connect();

			// Read the input stream into a String
			InputStream inputStream = urlConnection.getInputStream();
			StringBuffer buffer = new StringBuffer();
			if (inputStream == null) {
				return null;
			}
			reader = new BufferedReader(new InputStreamReader(inputStream));

			String line;
			while ((line = reader.readLine()) != null) {
				// Since it's JSON, adding a newline isn't necessary (it won't
				// affect parsing)
				// But it does make debugging a *lot* easier if you print out
				// the completed
				// buffer for debugging.
				buffer.append(line + "\n");

			}

			// An empty body means no lines were read, since every line adds at least its newline.
			if (buffer.length() == 0) {
				// Stream was empty. No point in parsing.
				return null;
			}
			String jsonStr = buffer.toString();

			LcProjectInfo lcProjectInfo = new LcProjectInfo();
			//create fake view
			JsonContract.View fakeView = new NullJsonView((byte) 0);
			// The parser needs a JsonContract.View, so a NullJsonView stands in. Any error or
			// toast forwarded to it goes no further.
			JsonContract.Presenter presenter = new JsonProjectParser(fakeView);
			// The boolean result is ignored: whatever resources were added before a false return
			// are still returned. The geoblock flag is off, no Vimeo token is given and
			// non-recursive parsing is requested.
			presenter.parseProjectJson(rootProjectUrl, jsonStr, lcProjectInfo, false, null, lang, false, false);
			// json_id gets the sanitized project id, or null when the JSON had no id.
			json_id = lcProjectInfo.id;
			mArr = (ArrayList<LcResourceInfo>) lcProjectInfo.branchVideoInfo;
			return mArr;

		} catch (IOException e) {
			// IO failures set error code -3, JSON syntax errors thrown by parseProjectJson set -7,
			// and anything else sets -3; each path still returns the list.
			Log.e(TAG, "Error ", e);

			JsonConstants.PARSE_JSON_ERROR_CODE = -3;

			return mArr;
		} catch (JSONException e) {
			JsonConstants.PARSE_JSON_ERROR_CODE = -7;
			Log.e(TAG, e.getMessage(), e);
			e.printStackTrace();

			return mArr;
		} catch (Exception e) {
			Log.e(TAG, "Error ", e);
			JsonConstants.PARSE_JSON_ERROR_CODE = -3;
			return mArr;
		} finally {
			// Runs on every exit, including the early null returns, so the connection is released
			// and the reader closed whenever they were created.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (final IOException e) {
					Log.e(TAG, "Error closing stream", e);
				}
			}

		}

	}


	//List Json
	@Override
	public final ArrayList<LcProjectInfo> parseListJson(String projectUrl, String json, @Nullable String language, final boolean recursive, final boolean showGeoblock) throws Exception {

		// Groups and enabled projects come out in list order. Project entries carry only
		// project_url and feature; group entries carry their children in collectionVideoInfo.
		ArrayList<LcProjectInfo> videoList = new ArrayList<LcProjectInfo>();
		String activeLang = Locale.getDefault().getLanguage();
		if (!TextUtils.isEmpty(language)) {
			activeLang = language;
		}
		int groupCount = 0;
		// Like parseProjectJson, malformed JSON throws to the caller here. Later failures are only
		// logged, and the list built so far is returned.
		JSONObject listJsonObj = new JSONObject(json);
		try {

			try {
				listJsonObj.getInt("json_list_version");
			} catch (Exception ex) {
			}

			// Both "Videolist" and "videolist" are accepted. When neither exists, the loop below
			// throws on the null array and an empty list is returned after logging.
			JSONArray videoListArr = null;
			try {
				videoListArr = listJsonObj.getJSONArray("Videolist");
			} catch (Exception ex) {
			}
			try {
				if (videoListArr == null) {
					videoListArr = listJsonObj.getJSONArray("videolist");
				}
			} catch (Exception ex) {
			}

			for (int i = 0; i < videoListArr.length(); i++) { //For each JSON file

				JSONObject listJsonItem = videoListArr.getJSONObject(i);
				LcProjectInfo itemVideoListInfo;

				/* Check Group or Project */
				String type = "";
				try {
					if (!listJsonItem.isNull("type")) {
						type = listJsonItem.getString("type");
					}
				} catch (Exception ex) {
				}

				//Check Json version
				//look inside the list of json_versions, keep the last one this app can read
				int deviceVersion = 1;
				// Keeps the last listed version that is at most 1. For example, "1 2" gives 1, and
				// "3 0" gives 0. An entry that does not parse as an integer counts as 1.
				try {
					if (!listJsonItem.isNull("json_versions")) {
						String[] version_array = listJsonItem.getString("json_versions").split(" ");

						for (int j = 0; j < version_array.length; j++) {
							int temp_int = 1;
							try {
								temp_int = Integer.parseInt(version_array[j]);
							} catch (Exception ex1) {
							}
							if (1 >= temp_int) {
								deviceVersion = temp_int;
							}

						}
					} else {
						deviceVersion = 1;
					}

				} catch (Exception ex2) {

				}
				String projectUrlTemp = null;
				//Check latest version
				try{
					// version_paths maps version numbers, as strings, to project URLs, such as
					// {"1":"…/v1.json","2":"…/v2.json"}.
					JSONObject versionPaths = listJsonItem.getJSONObject("version_paths");

					//count projects that list a json version above the one this app reads
					List<String> versionList = new ArrayList<String>();
					Iterator<String> iter = versionPaths.keys();
					while (iter.hasNext()) {
						String key = iter.next();
						versionList.add(key);
					}

					String[] stockArr = versionList.toArray(new String[versionList.size()]);

					// The shared counter goes up at most once per item, when any key is higher
					// than deviceVersion. A non-numeric key throws, and the outer catch then skips
					// the URL lookup, leaving projectUrlTemp null.
					for(String str : stockArr)
					{
						if(Integer.parseInt(str) > deviceVersion) {
							ConstantLc.NUMBER_OF_VIDEO_NO_SHOW = ConstantLc.NUMBER_OF_VIDEO_NO_SHOW + 1;
							break;
						}
					}

					//use the path for the version this app can read
					try {
						// The key is the chosen version as a string; deviceVersion 1 reads the "1"
						// entry.
						if (!versionPaths.isNull("" + deviceVersion)) {
							projectUrlTemp = versionPaths.getString("" + deviceVersion);
						}

					} catch (Exception ex3) {
					}

				}catch (Exception e){

				}

				//Check if enabled on mobile
				boolean isMobileEnable = true;
				// Missing "enabled" data leaves the item enabled. Otherwise isMobileEnabled
				// decides, with true as its fallback.
				try {
					JSONObject enableArr = listJsonItem.getJSONObject("enabled");
					String platformDefault = "";
					try {
						if (!enableArr.isNull("platform_default")) {
							platformDefault = enableArr.getString("platform_default");
						}

					} catch (Exception ex) {
					}

					isMobileEnable = isMobileEnabled(enableArr, platformDefault, true);

				} catch (Exception ex) {
				}
				int feature = 0;
				try {
					feature = listJsonItem.getInt("feature");
				} catch (Exception ex) {
				}

				// Groups are added whatever their enabled flag or version paths are. Only projects
				// need a mobile-enabled flag and a non-empty URL.
				if (type.equals("group")) { //For group

					//Multiple json
					itemVideoListInfo = new LcProjectInfo();
					// groupCount is local, so ids restart at lc_group_0 for each call, including
					// each recursive call for nested groups.
					itemVideoListInfo.id = "lc_group_" + groupCount;

					groupCount++;

					try {
						if (!listJsonItem.isNull("languages")) {
							itemVideoListInfo.languages = listJsonItem.getString("languages").toLowerCase();
						}
					} catch (Exception ex) {
					}

					try {
						if (!listJsonItem.isNull("language_default")) {
							itemVideoListInfo.language_default = listJsonItem.getString("language_default");
						}
					} catch (Exception ex) {
					}

					//Poster Url
					try {
						JSONObject defaultPoster = listJsonItem.getJSONObject("poster_url");
						String platformDefaultPoster = null;

						try {
							if (!defaultPoster.isNull("poster_platform_default")) {
								platformDefaultPoster = defaultPoster.getString("poster_platform_default").toLowerCase();
							}
						} catch (Exception ex) {
						}

						// The group's own languages and language_default set just above drive this
						// lookup and the title lookup below.
						itemVideoListInfo.posterUrl = getLocalizedValue(itemVideoListInfo, activeLang, getPlatformObject(defaultPoster, platformDefaultPoster));

					} catch (Exception ex) {
					}

					//Get title
					try {
						JSONObject titleArr = listJsonItem.getJSONObject("title");
						itemVideoListInfo.title = getLocalizedValue(itemVideoListInfo, activeLang, titleArr);
					} catch (Exception ex) {
					}

					//Check collection
					itemVideoListInfo.collectionVideoInfo = parseListJson(projectUrl, listJsonItem.toString(), language, recursive, showGeoblock);
					//Mark as collection project
					if (itemVideoListInfo.collectionVideoInfo.size() > 0)
						itemVideoListInfo.iProjectType = 2;

					itemVideoListInfo.feature = feature;
					videoList.add(itemVideoListInfo);

				} else if (isMobileEnable && projectUrlTemp != null && !projectUrlTemp.equals("")) { //For project
					// Only the URL and feature are set here; nothing else about the project is
					// read at this stage.
					itemVideoListInfo = new LcProjectInfo();
					itemVideoListInfo.project_url = projectUrlTemp;
					itemVideoListInfo.feature = feature;
					videoList.add(itemVideoListInfo);
				}

			}

		} catch (Exception ex) {
			// Parsing stops at the first uncaught item error. Items before it stay in the returned
			// list, and items after it are dropped.
			Log.e("JsonHandler", "Parse JSON Error:" + ex.getMessage());
		}

		return videoList;

	}

	/**
	 * get Platform Object
	 */

	private static JSONObject getPlatformObject(JSONObject jsonObject,
												String platDefault) {

		// Returns the "mobile" object when present, else the platDefault object when platDefault
		// is non-empty and not "mobile", else null. Example: {"web":{…}} with platDefault "web"
		// returns the web object.
		if (platDefault == null)
			platDefault = "mobile";

		JSONObject returnVal = null;
		try {
			if (!jsonObject.isNull("mobile")) {
				returnVal = jsonObject.getJSONObject("mobile");
			}
		} catch (Exception ex) {
		}

		if (returnVal == null) {
			if (platDefault != null && !platDefault.equals("")
					&& !platDefault.equals("mobile")) {
				try {
					if (!jsonObject.isNull(platDefault)) {
						returnVal = jsonObject.getJSONObject(platDefault);
					}
				} catch (Exception ex) {
				}
			}
		}

		return returnVal;
	}

}
