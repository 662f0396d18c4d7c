/*
 * Static helpers for the SDK: preference storage in one private SharedPreferences file, duration
 * and frame conversions, connectivity checks, asset copying, file and string downloads, file-name
 * cleanup, date helpers and small UI helpers. downloadFile2 delegates to downloadFileAttempt,
 * which retries by calling itself. downloadAsString2 builds a Retrofit client per call and goes
 * through Util$getProjectJSON. sanitizeFileName relies on getFileExtension and falls back to
 * sanitizeName, and deletePath wraps deleteRecursively. timeDiffMillis measures against getUtcNow.
 * The class keeps no mutable state between calls apart from its static fields.
 */
package com.obvirio.liquidcinemasdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TimingLogger;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.util.Pair;

import com.obvirio.liquidcinemasdk.data.LcResourceInfo;
import com.obvirio.liquidcinemasdk.util.ClientFactory;
import com.google.android.material.snackbar.Snackbar;

import logging.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ArrayBlockingQueue;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

final public class Util {
	private static String TAG = "Util";
	protected static boolean isSupported() {
		return true;
	}
	public static boolean isAccepted(String value) {
		return true;
	}
	static int colorDown = android.graphics.Color.GRAY;
	static int colorUp = android.graphics.Color.WHITE;
	public static int DOWNLOAD_TYPE_NORMAL = 0;
	public static int DOWNLOAD_TYPE_CMS_JSON = 1;
	public static final int EXIST_IN_SERVER_NOT_EXIST = 0;
	public static final int EXIST_IN_SERVER_EXIST = 1;
	public static final int EXIST_IN_SERVER_AUTH_ERROR = 2;
	public static final int EXIST_IN_HTTP_FORBIDDEN = 3;
	/**
	 * A null value removes the key instead of storing null; apply() writes to disk asynchronously,
	 * so the call returns before the write finishes.
	 */
	public static void putPrefString(Context context, String key, String value) {
		if (context == null) return;
		SharedPreferences settings = context.getSharedPreferences("PreferenceManager", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value);
		}
		editor.apply();
	}
	/**
	 * Same as putPrefString but commit() blocks until the value is on disk, for callers that need
	 * the write done before they continue.
	 */
	public static void commitPrefString(Context context, String key, String value) {
		if (context == null) return;
		SharedPreferences settings = context.getSharedPreferences("PreferenceManager", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value);
		}
		editor.commit();
	}
	/**
	 * Writes synchronously with commit(), like putPrefBoolean below; a null context is silently
	 * ignored.
	 */
	public static void putPrefLong(Context context, String key, long value) {
		if (context == null) return;
		SharedPreferences settings = context.getSharedPreferences("PreferenceManager", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	public static void putPrefBoolean(Context context, String key, boolean value) {
		if (context == null) return;
		SharedPreferences settings = context.getSharedPreferences("PreferenceManager", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	/**
	 * Returns null both for a missing key and for a null key or context.
	 */
	public static String getPrefString(Context context, String key) {
		if (key == null || context == null) return null;
		SharedPreferences settings = context.getSharedPreferences("PreferenceManager", Context.MODE_PRIVATE);
		return settings.getString(key, null);
	}
	/**
	 * Unlike the other getters, a null context yields null rather than defaultVal.
	 */
	public static String getPrefStringOrDefault(Context context, String key, String defaultVal) {
		if (context == null) return null;
		SharedPreferences settings = context.getSharedPreferences("PreferenceManager", Context.MODE_PRIVATE);
		return settings.getString(key, defaultVal);
	}
	/**
	 * A null key or context returns 0, not defaultVal, so callers that use a nonzero default can
	 * still see 0.
	 */
	public static long getPrefLong(Context context, String key, long defaultVal) {
		if (key == null || context == null) return 0;
		SharedPreferences settings = context.getSharedPreferences("PreferenceManager", Context.MODE_PRIVATE);
		return settings.getLong(key, defaultVal);
	}
	public static boolean getPrefBoolean(Context context, String key, boolean defaultVal) {
		if (key == null || context == null) return defaultVal;
		SharedPreferences settings = context.getSharedPreferences("PreferenceManager", Context.MODE_PRIVATE);
		return settings.getBoolean(key, defaultVal);
	}

	/**
	 * Returns null for null input; if the replacement throws, the original text comes back
	 * unchanged.
	 */
	protected static String convertNewlinesToBr(String msg) {
		String replacedMsg = null;
		if (msg == null) {
			return replacedMsg;
		}
		replacedMsg = msg;
		try {
			// The two-character pairs come first in the alternation so "\r\n" or "\n\r" becomes a
			// single <br /> rather than two, e.g. "a\r\nb" gives "a<br />b".
			replacedMsg = msg.replaceAll("(\r\n|\n\r|\r|\n)", "<br />");
		} catch (Exception e) {
		}
		return replacedMsg;
	}

    /**
     * Builds H:MM:SS when there are hours, M:SS when there are only minutes, and 0:SS otherwise.
     * Minutes are padded only when hours precede them. Examples: 3725 gives hr 1, min 2, sec 5, so
     * "1:02:05"; 65 gives "1:05"; 5 gives "0:05".
     */
    public static String formatDuration(int seconds) {
		int hr = seconds / 3600;
		int min = (seconds % 3600) / 60;
		int sec = seconds % 60;

		String formatted = "";

		if (hr > 0) {
			formatted += hr + ":";
		}

		if (min > 0 || hr > 0) {
			if (hr > 0) {
				formatted += padTwoDigits(min + "") + ":";
			} else {
				formatted += min + ":";
			}
		}

		if (formatted.equals("")) {
			return "0:" + padTwoDigits(sec + "");
		} else {
			formatted += padTwoDigits(sec + "");
		}
		return formatted;
	}

	/**
	 * Only pads single characters, so "7" becomes "07" and "12" is returned as is.
	 */
	protected static String padTwoDigits(String time) {
		if (time.length() < 2) {
			return "0" + time;
		}
		return time;
	}


	/**
	 * Divides the frame count by ConstantLc.thresholdSeconds, scales to milliseconds and rounds to
	 * the nearest value.
	 */
	protected static long toMillis(long frames) {
		return Math.round(frames / ConstantLc.thresholdSeconds * 1000);
	}

	/**
	 * Inverse of toMillis, but rounded up with ceil so any partial frame counts as a whole one.
	 */
	protected static long toFrames(long millis) {
		return (long) Math.ceil(millis * ConstantLc.thresholdSeconds / 1000);
	}

	/**
	 * Android's baseline density is 160 dpi, so a 480 dpi screen gives a factor of 3 and 10 dp
	 * becomes 30 px.
	 */
	protected static float dpToPx(float dp, Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float px = dp * (dm.densityDpi / 160f);
		return px;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	/**
	 * Returns 2 for Wi-Fi, 1 for mobile, and 0 for no active network or any other transport.
	 */
	public static int getNetworkType(Activity act) {
		ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI) {
			return 2;
		} else if (ni != null && ni.getType() == ConnectivityManager.TYPE_MOBILE) {
			return 1;
		} else {
			return 0;
		}
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		}
		// Asks about the Wi-Fi network specifically instead of the active network; a missing
		// ConnectivityManager counts as not connected.
		NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Walks the view tree depth first, setting the typeface on every TextView child and recursing
	 * into nested ViewGroups. Null arguments are a silent no-op.
	 */
	public static void applyTypeface(ViewGroup container, Typeface faceBold) {
		int i = 0;

		if (faceBold == null) return;
		if (container == null) return;
		int size = container.getChildCount();
		View c = null;
		for (i = 0; i < size; i++) {
			c = container.getChildAt(i);
			if (c instanceof TextView) {
				((TextView) c).setTypeface(faceBold);
			} else if (c instanceof Button) {
				((Button) c).setTypeface(faceBold);
			} else if (c instanceof ViewGroup)
				applyTypeface((ViewGroup) c, faceBold);
		}

	}

	/**
	 * Any IO failure returns null; decodeStream also returns null when the bytes are not a
	 * decodable image.
	 */
	protected static Bitmap downloadBitmap(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Returns true on success or when copying is skipped, and false for a null context, empty
	 * paths or an IO error. The streams are closed in finally, and errors while closing are
	 * ignored.
	 */
	public static boolean copyAsset(Context context, String src, String dest, boolean force) {
		AssetManager assetManager;
		InputStream in = null;
		OutputStream out = null;

        if (context == null || src.equals("") || dest == null || dest.equals("")) {
            return false;
        }
        try {
            // Without force, an existing dest counts as success and nothing is copied.
            if (!force) {
                File destFile = new File(dest);
                if (destFile.exists()) {
                    return true;
                }
            }

            assetManager = context.getAssets();
            try {
                in = assetManager.open(src);
                File destFile = new File(dest);
                destFile.createNewFile();
                // Opening a FileOutputStream truncates any existing file, so with force the old
                // content is fully replaced.
                out = new FileOutputStream(destFile);

                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                Log.e(TAG, "Failed to copy asset file: " + src, e);
                return false;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ex) {

                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ex) {

                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "copyAssets() error: " + e.getMessage());
            return false;
        }
    }

	/**
	 * True only when the attempt reports 1, so without force an existing file at dest already
	 * counts as success.
	 */
	@WorkerThread
	public static boolean downloadFile2(String src, String dest, @Nullable AsyncTask downloadTask, boolean force, int numRetry) {
		return (downloadFileAttempt(src, dest, downloadTask, force, numRetry, 0) == 1) ? true : false;
	}

	/**
	 * Returns 1 on success and 0 on failure or cancellation. The type argument is only passed on
	 * to retries. All exceptions are caught, so this method never throws.
	 */
	@WorkerThread
	private static int downloadFileAttempt(String src,
										   String dest, AsyncTask downloadTask, boolean force, int numRetry, int type) {
		TimingLogger timings = new TimingLogger("lc_performance", "downloadFile");

		AppLogger.log("test49 from " + src + " to " + dest, new Object[0]);
		try {
			boolean isSuccess = true;
			File destFile = new File(dest);
			// The existing-file shortcut runs before src is validated, so without force even an
			// invalid src reports success if dest exists.
			if (!force) {
				if (destFile.exists()) {
					return 1;
				}
			}
			// Only sources starting with "http" are fetched; local paths and empty values fail at
			// once.
			if (TextUtils.isEmpty(src) || !src.startsWith("http") || TextUtils.isEmpty(dest)) {
				return 0;
			}

			isSuccess = false;
			InputStream in = null;
			OutputStream out = null;
			try {
				in = new URL(src).openStream();
				try {
					// Errors here are only printed, because the FileOutputStream below creates the
					// file anyway or throws into the outer catch.
					destFile.createNewFile();
				} catch (Exception ee) {
					ee.printStackTrace();
				}
				out = new FileOutputStream(destFile);
				byte[] buffer = new byte[4096];
				while (true) {
					int count = in.read(buffer);
					if (count == -1) {
						isSuccess = true;
						break;
					}
					// Checked after each 4 KB read. The early return still runs the finally block,
					// which closes the streams and deletes the partial file.
					if (downloadTask != null && downloadTask.isCancelled()) {
						// cancelled: no retry
						return 0;
					}
					out.write(buffer, 0, count);
				}
			} catch (Exception ee) {
				Log.e("download", "downloadFile(2) error:" + ee.getMessage());
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception ee) {
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (Exception ee) {
					}
				}
				// A cancelled task never leaves a partial file behind, even if the read loop had
				// already finished.
				if (downloadTask != null && downloadTask.isCancelled()) {

					try {
						destFile.delete();
					} catch (Exception ee) {
					}
				}
				timings.dumpToLog();
			}
			if (isSuccess) {
				android.util.Log.d("", "downloadFile: isSuccess? " + isSuccess);
			} else {
				android.util.Log.e("lc_cms_json", "downloadFile: isSuccess? " + isSuccess);
			}

			if (!isSuccess) {
				Log.e("download", "downloadFile: source:" + src + " destination:" + dest + " numRetry:" + numRetry + " overwrite:" + force);
				try {
					(new File(dest)).delete();
				} catch (Exception ee) {
				}
				// recursively call
				if (numRetry > 0 && (downloadTask != null && !downloadTask.isCancelled())) {
					// Retries happen only with a non-null, uncancelled task, so a null
					// downloadTask means a single attempt. numRetry 2 allows up to three attempts,
					// and each failed attempt deletes dest first.
					return downloadFileAttempt(src, dest, downloadTask, force, --numRetry, type);
				}
			}
			return isSuccess ? 1 : 0;
		} catch (Exception ee) {
		}
		return 0;
	}

	/**
	 * Returns (1, body) on an HTTP success and (0, null) otherwise. The body can still be null on
	 * success. Exceptions are caught and reported as (0, null).
	 */
	@WorkerThread
	public static Pair<Integer, String> downloadAsString2(String path, int numRetry) {
		try {
			if (TextUtils.isEmpty(path) || !path.startsWith("http")) {
				return new Pair<>(0, null);
			}
			String content = null;
			boolean isSuccess = true;

			try {
				String api_token = "";
				// The base URL keeps everything through the last '/'. For a path ending in
				// "/p42?api_token=t7", projectId is "p42" (between the last '/' and the last '?')
				// and the token is "t7" (after the last '='). If "api_token" appears with no '?',
				// substring throws and the result is a failure.
				String baseUrl = path.substring(0, path.lastIndexOf('/') + 1);
				String projectId = "";
				if (path.contains("api_token")) {
					projectId = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('?'));
					api_token = path.substring(path.lastIndexOf("=") + 1);
				} else {
					projectId = path.substring(path.lastIndexOf('/') + 1);
				}

				Retrofit retrofit = ClientFactory.Companion.createRetrofit(
						ClientFactory.Companion.createOkHttpClient(false, null),
						ScalarsConverterFactory.create(),
						baseUrl);
				Call<String> call = null;
				// An empty token, as in "?api_token=", falls back to the plain request without the
				// query parameter.
				if (api_token.length() > 0) {
					call = retrofit.create(Util$getProjectJSON.class).getJSON(projectId, api_token);
				} else {
					call = retrofit.create(Util$getProjectJSON.class).getString(projectId);
				}
				Response<String> response = call.execute();
				content = response.body();
				// The scalars converter delivers the raw body text, and only the HTTP status
				// decides success.
				isSuccess = response.isSuccessful();
			} catch (Exception ee) {
				// the token is masked so it does not end up in the log
				Log.e("download", "downloadAsString(2) error:" + ee.getMessage() + " " + path.replaceAll("api_token=[^&]*", "api_token=***"));
				ee.printStackTrace();
				isSuccess = false;
			}
			ArrayBlockingQueue<String> queue = new ArrayBlockingQueue<String>(1);

			if (isSuccess) {
				return new Pair<>(1, content);
			} else {
				return new Pair<>(0, null);
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		return new Pair<>(0, null);
	}


	/**
	 * Children go first because File.delete fails on a non-empty directory. Each failed delete is
	 * ignored.
	 */
	public static void deleteRecursively(final File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles()) {
				Util.deleteRecursively(child);
			}
		}
		fileOrDirectory.delete();
	}

	/**
	 * Swallows every exception from the walk, so a null path, an empty path or an unlistable
	 * directory just stops quietly.
	 */
	public static void deletePath(String path) {
		try {
			if (TextUtils.isEmpty(path)) return;
			Util.deleteRecursively(new File(path));
		} catch (Exception ee) {
		}
	}

	/**
	 * Includes the dot, e.g. "a.b.json" gives ".json". Longer than 6 characters (dot plus five)
	 * counts as no extension. A name without a dot makes substring(-1) throw, and the result is
	 * null.
	 */
	private static String getFileExtension(String name) {
		String extension = null;
		try {
			extension = name.substring(name.lastIndexOf("."), name.length());
			if (extension != null && extension.length() > 6) {
				extension = null;
			}
		} catch (Exception ee) {
		}
		return extension;
	}

	/**
	 * "video.mp4" with suffix "low" gives "video_low.mp4". A name already ending in "_low" before
	 * the extension comes back unchanged. A name with no dot throws inside and the result is null.
	 */
	protected static String appendSuffix(String name, String suffix) {
		if (name == null) {
			return name;
		}
		if (TextUtils.isEmpty(suffix)) {
			return name;
		}
		String fileName = null;
		try {
			int extensionStart = name.lastIndexOf(".");
			String extension = name.substring(extensionStart, name.length());
			fileName = name.substring(0, extensionStart);
			if (!fileName.endsWith("_" + suffix)) {
				fileName += ("_" + suffix);
				fileName += extension;
			} else {
				fileName = name;
			}
		} catch (Exception ee) {
		}
		return fileName;
	}

	protected static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Strips spaces and lowercases, then keeps only [a-zA-Z0-9_-] in both the base and the
	 * extension. The dot is re-added because the filter removes it. Example: "My Clip!.MP4" gives
	 * "myclip.mp4". Without a usable extension, the original name goes through sanitizeName
	 * instead, so case is kept and spaces become underscores.
	 */
	public static String sanitizeFileName(String name) {
		String fileName = null;
		try {
			fileName = name;
			fileName = fileName.replace(" ", "");
			fileName = fileName.toLowerCase();

			// ascii file name
			String extension = getFileExtension(fileName);
			if (TextUtils.isEmpty(extension)) { // bogus file extension
				fileName = sanitizeName(name);
			} else {
				// Cuts at the last occurrence of the extension, so only the final one is separated
				// from the base.
				fileName = fileName.substring(0, fileName.lastIndexOf(extension));
				fileName = fileName.replaceAll("[^a-zA-Z0-9_-]+", "");
				extension = extension.replaceAll("[^a-zA-Z0-9_-]+", "");
				fileName += ("." + extension);
			}
		} catch (Exception ee) {
		}
		return fileName;
	}

	/**
	 * Example: "My Clip!" gives "My_Clip". Null input stays null because the exception is
	 * swallowed.
	 */
	public static String sanitizeName(String name) {
		String sanitized = null;
		try {
			sanitized = name;
			sanitized = sanitized.replace(" ", "_");
			sanitized = sanitized.replaceAll("[^a-zA-Z0-9_-]+", "");
		} catch (Exception ee) {
		}
		return sanitized;
	}

	/**
	 * Directories are reported as not existing; only regular paths count.
	 */
	protected static boolean isExistingFile(String path) {
		File file = new File(path);
		if (!file.exists() || file.isDirectory()) {
			return false;
		}
		return true;
	}

	/**
	 * Null or empty paths are returned as given instead of becoming a bare separator.
	 */
	protected static String ensureTrailingSeparator(String path) {
		if (TextUtils.isEmpty(path)) return path;
		if (!path.endsWith(File.separator)) {
			return path + File.separator;
		}
		return path;
	}

	/**
	 * @return -1: not found
	 */
	protected static int indexOfBranch(List<LcResourceInfo> downloadedBranches, String matchBranchId) {
		// Linear scan returning the first entry whose branchId equals matchBranchId.
		for (int i = 0; i < downloadedBranches.size(); i++) {
			LcResourceInfo branch = downloadedBranches.get(i);
			if (branch.branchId.equals(matchBranchId)) {
				return i;
			}
		}
		return -1;
	}

	protected static String bytesToUtf8(byte[] bytes) {
		return new String(bytes, Charset.forName("UTF-8"));
	}

	/**
	 * mkdirs also creates missing parents; a failure is ignored, so callers cannot tell if the
	 * directory now exists.
	 */
	public static void ensureDirectory(String dirPath) {
		try {
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} catch (Exception ee) {

		}
	}


	/**
	 * The layout flags are always set so content keeps its size while bars show or hide. Enabling
	 * adds the immersive flags that hide the status and navigation bars. Errors are only logged.
	 */
	protected static void setFullScreen(boolean enabled, Activity activity) {
		try {
			int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

			if (enabled) {
				// Aggressive hide navigation
				uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LOW_PROFILE;
			} else {
				// Disabling clears the window's FLAG_FULLSCREEN, and the visibility flags set
				// below drop the hide flags, so both bars come back.
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}

			View view = activity.getWindow().getDecorView();
			view.setSystemUiVisibility(uiFlags);
		} catch (Exception ex) {
            Log.e(TAG, "setFullScreen failed"+ex.getMessage());
		}
	}

	/**
	 * Any screen whose smallest width is at least 600 dp counts as a tablet. Otherwise, a device
	 * without a gyroscope is also treated as one.
	 */
	protected static boolean isTablet(Activity activity) {
		boolean largeWidth = activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;

		if (largeWidth) {
			return true;
		}

		// if not a tablet (based on width) then tablet if missing gyroscope
		if (lacksGyroscope(activity)) {
			return true;
		}

		return false;
	}

	/**
	 * If the feature query throws, this returns false, so the device counts as having a gyroscope.
	 */
	private static boolean lacksGyroscope(Activity activity) {
		try {
			PackageManager packageManager = activity.getPackageManager();
			boolean hasFeature = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);

			return !hasFeature;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Formats the current instant as UTC wall-clock text and reads it back.
	 */
	public static Date getUtcNow() {
		// create a date "now"
		Date date = new Date();  // java.util.Date

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		// Use SimpleDateFormat to format the date to a String
		// This will use the timezone assigned to sdf
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		String strDate = sdf.format(date);

		// create a new Date object using the timezone to get the date/time
		Date retval = null;
		// The deprecated Date(String) constructor parses in the device's local zone, so the result
		// is shifted from the true instant by the local offset from UTC.
		retval = new Date(strDate);
		return retval;
	}

	/**
	 * Expects "yyyy/MM/dd HH:mm:ss" in UTC and returns null when parsing fails, including for null
	 * input.
	 */
	public static Date parseUtcDate(String dateString) {
		Date date = null;
		try {

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			date = formatter.parse(dateString);
		} catch (Exception ee) {

		}
		return date;
	}

	/**
	 * Parses dateString in the default zone with the given pattern and subtracts getUtcNow(). A
	 * positive result means the date lies ahead, e.g. one hour ahead gives about 3600000. A parse
	 * failure returns -1.
	 */
	public static long timeDiffMillis(String format, String dateString) {
		Long diff = -1L;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			Date past = formatter.parse(dateString);
			Date now = Util.getUtcNow();

			diff = past.getTime() - now.getTime();
		} catch (Exception ee) {
		}
		return diff;
	}


	/**
	 * Context.getColor exists from API 23 (M); older releases use the Resources call instead.
	 */
	public static int getColorCompat(Context context, int colorId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return context.getColor(colorId);
		} else {
			return context.getResources().getColor(colorId);
		}
	}


	/**
	 * Prefers the app-specific external files directory, falling back to internal storage when
	 * that is unavailable. Returns null if either call throws.
	 */
	public static String getStoragePath(Context context) {
		try {
			String path;
			if (context.getExternalFilesDir(null) != null) {
				path = context.getExternalFilesDir(null).getPath();
			} else {
				path = context.getFilesDir().getPath();
			}
			return path;
		} catch (Exception ee) {
			return null;
		}
	}

	public static void showSnackbar(View view, String text) {
		Snackbar.make(view, text, Snackbar.LENGTH_LONG).show();
	}

	private static void ignoreDialogClick(DialogInterface dialog, int id) { }

	/**
	 * Shows title as the dialog message and, when urlMessage is given, a centred view below it
	 * with clickable web links. The dialog has a single OK button.
	 */
	public static void showDialog(Activity activity, String title, @Nullable DialogInterface.OnClickListener listener, String urlMessage) {
		if (listener == null) {
			// A no-op listener still lets OK dismiss the dialog when the caller passes none.
			listener = (dialog, which) -> ignoreDialogClick(dialog, which);
		}

		final TextView message = new TextView(activity);
		final SpannableString s;
		message.setGravity(Gravity.CENTER);

		if (urlMessage != null) {
			// Spaces are percent-encoded so Linkify sees a URL with spaces as one link instead of
			// stopping at the first space.
			urlMessage = urlMessage.replaceAll(" ", "%20");
			s = new SpannableString(urlMessage);
			Linkify.addLinks(s, Linkify.WEB_URLS);
			message.setText(s);
			message.setMovementMethod(LinkMovementMethod.getInstance());
		}

		final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, StyleRes.Theme_AlertDialog));
		builder.setMessage(title);
		// The dialog cannot be dismissed by Back or an outside touch, so OK is the only way out.
		builder.setCancelable(false);
		builder.setPositiveButton(activity.getString(android.R.string.ok), listener);
		if (urlMessage != null) {
			builder.setView(message);
		}

		final AlertDialog alert = builder.create();
		alert.show();
	}
}
