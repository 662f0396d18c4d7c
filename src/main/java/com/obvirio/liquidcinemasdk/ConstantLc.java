/*
 * Holds process-wide static state and fixed values shared across the app. The mutable state
 * includes the online flag, the cached typeface, the linear project list, and the CMS token and
 * team. The fixed values include folder names, render-update and renderer-type codes, project-type
 * and client numbers, a language name map, a user agent and backend URLs. Static fields initialize
 * in textual order, so every URL built from JSON_LOCATION_BASE is fixed when the class loads, and
 * reassigning the base later does not change them.
 */
package com.obvirio.liquidcinemasdk;

import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;

import com.obvirio.liquidcinemasdk.data.LcProjectInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ConstantLc {

    /** Where the played video comes from: a stream, a downloaded file, or not known yet. */
    public enum VideoType { STREAM, DOWNLOADED, UNKNOWN }

    public static boolean misSleep;
    public static final String FILENAME_STILLBRANCH_BACKGROUND = "still_menu_background.jpg";
    public static final String PIP_FOLDER_NAME = "pip";
    /**
     * These folder names carry leading and trailing slashes so they can be joined between a root
     * path and a file name. FOLDER_JSON_VALIDATION has the same value as FOLDER_JSON, so both
     * resolve to one folder.
     */
    public static final String FOLDER_DOWNLOADS = "/downloads/";
    public static final String FOLDER_JSON = "/json/";
    public static final String FOLDER_JSON_VALIDATION = "/json/";

    /**
     * The render update codes are 0, 1 and 2, each distinct, so callers can tell video, still and
     * menu updates apart.
     */
    public final static int RENDER_UPDATE_VIDEO 	= 0x00;
    public final static int RENDER_UPDATE_STILL = 0x01;
    public final static int RENDER_UPDATE_MENU = 0x02;

    /**
     * Renderer types are numbered 0 to 3 and must stay distinct from one another.
     */
    public final static int RENDERER_TYPE_LC 	= 0;
    public final static int RENDERER_TYPE_SDK	= 1;
    public final static int RENDERER_TYPE_WSJ	= 2;
    public final static int RENDERER_TYPE_NORTHPASS = 3;

    public final static String SHARE_GPU_KEY                    = "gpu_name";
    public final static String KEY_IS_WIFI_ONLY					= "is_wifi_only";
    static boolean initialized = false;
    /**
     * This is a File field, not a method, and it stays null until something assigns it.
     */
    public static File getCacheDir;

    public final static int DISMISS_NOTIFICATION_SEC			= 10;	//10s

    /**
     * Project types are numbered 0 to 3, each distinct.
     */
    public final static int PROJECTTYPE_Video = 0;
    public final static int PROJECTTYPE_LIVE = 1;
    public final static int PROJECTTYPE_COLLECTION = 2;
    public final static int PROJECTTYPE_STANDALONE = 3;
    public static boolean toLoad360flixSharingTeam = false;

    /**
     * A boxed Boolean, so it is null until first set. Unboxing it in that state throws
     * NullPointerException.
     */
    public static Boolean isOnline;

    public static final String EXTRA_SHOW_VIDEO_OR_MAIN = "extra_show_video_or_main";
    public static final String EXTRA_LINEAR_POSITION = "extra_linear_position";

    public static final String IS_LOCAL = "extra_IS_LOCAL";

    public static final int IS_TEAM_CHANGED = 56 ;
    public static final int IS_LANGUAGE_CHANGED = 57 ;

    protected static float thresholdSeconds = 30;

    /**
     * Shared list that setLinearItems assigns by reference, so callers and this field see the same
     * list object.
     */
    public static ArrayList<LcProjectInfo> mLinearItems;
    public static final String IS_FROMEADMIN = "is_from_admin";

    /**
     * Null until the first screen loads the font from assets, as AboutActivity does. Later screens
     * reuse it.
     */
    public static Typeface tf;

    public static final String KEY_IS_ADMIN_ENABLED =  "is_admin_enabled";

    /**
     * Maps language codes to English display names. The entries "System Default" and "All others"
     * map to themselves. The map is filled in the static block at class load, and as a HashMap its
     * iteration order is not defined.
     */
    public static final Map<String, String> LANGUAGE_DICTIONARY = new HashMap<>();
    static {
        LANGUAGE_DICTIONARY.put("en", "English");
        LANGUAGE_DICTIONARY.put("System Default", "System Default");
        LANGUAGE_DICTIONARY.put("All others", "All others");
        LANGUAGE_DICTIONARY.put("fr", "French");
        LANGUAGE_DICTIONARY.put("de", "German");
        LANGUAGE_DICTIONARY.put("ja", "Japanese");
        LANGUAGE_DICTIONARY.put("pl", "Polish");
        LANGUAGE_DICTIONARY.put("es", "Spanish");
        LANGUAGE_DICTIONARY.put("ar", "Arabic");
        LANGUAGE_DICTIONARY.put("it", "Italian");
    }

    /**
     * Client numbers run consecutively from 0 to 16, and each one is unique.
     */
    static public final int CLIENT_NUM_SDK = 0;
    static public final int CLIENT_NUM_ARTE = 1;
    static public final int CLIENT_NUM_LIQUID = 2;
    static public final int CLIENT_NUM_KONCEPTVR = 3;
    static public final int CLIENT_NUM_ZDF = 4;
    static public final int CLIENT_NUM_CREAM = 5;
    static public final int CLIENT_NUM_EAA = 6;
    static public final int CLIENT_NUM_JOVRNALISM = 7;
    static public final int CLIENT_NUM_MDR = 8;
    static public final int CLIENT_NUM_NORTHPASS = 9;
    static public final int CLIENT_NUM_BBC = 10;
    static public final int CLIENT_NUM_EQUATOR = 11;
    static public final int CLIENT_NUM_ANTHROPOCENE = 12;
    static public final int CLIENT_NUM_THREESIXTYFLIX = 13;
    static public final int CLIENT_NUM_ATT = 14;
    static public final int CLIENT_NUM_ImmersiveLink = 15;
    static public final int CLIENT_NUM_ADMIN = 16;

    /**
     * Built once at class load from the OS release, the default locale, the device name and the
     * build ID. A locale change after loading is not reflected, and there is no space after the
     * semicolon that follows the release.
     */
    static public final String USER_AGENT =  "Mozilla/5.0 ("
            + "Linux; U; Android " + Build.VERSION.RELEASE
            + ";" + Locale.getDefault().toString() + "; " + Build.DEVICE
            + "/" + Build.ID + ")";

    public static boolean IS_CMS = false;
    /**
     * The base comes from the system property "obvirio.server" when it is set, otherwise from the
     * default, with a trailing slash appended so the paths below can be joined directly.
     */
    public static String JSON_LOCATION_BASE = System.getProperty("obvirio.server", "http://backend.example") + "/";
    public static String SIXDIGITTOKEN_GET_ACTIVATION_URL = "https://help.example/support-articles/activating-android/";
    /**
     * %1$s is a String.format slot for the team. For example, formatting with "42" gives the base
     * followed by public/teams/42/projects/.
     */
    public static String JSON_STORAGE_LOCATION = JSON_LOCATION_BASE + "public/teams/%1$s/projects/";
    public static String JSON_LOCATION_CMS_LIST = JSON_LOCATION_BASE + "api/projects";
    public static String JSON_LOCATION_CMS_PROJECT_BRANCHING_PUBLIC = JSON_LOCATION_BASE + "api/published/branching/";
    public static String JSON_LOCATION_CMS_PROJECT_BRANCHING_PRIVATE = JSON_LOCATION_BASE + "api/branching/";
    public static String JSON_LOCATION_CMS_PROJECT_COLLECTION_PUBLIC = JSON_LOCATION_BASE + "api/published/collections/";
    public static String JSON_LOCATION_CMS_PROJECT_COLLECTION_PRIVATE = JSON_LOCATION_BASE + "api/collections/";
    /**
     * A query prefix that the token value is appended to.
     */
    public static String JSON_LOCATION_CMS_TOKEN_QUERY = "api_token=";
    public static String JSON_CMS_TOKEN = "";
    /**
     * Stays null until setCmsTeam stores a team.
     */
    public static String JSON_CMS_TEAM = null;

    /**
     * Logs the team at error level, then stores it in the shared static field.
     */
    public static void setCmsTeam(String jsonCmsTeam) {
        Log.e("jsonCmsTeam ConstantLC",jsonCmsTeam);
        ConstantLc.JSON_CMS_TEAM = jsonCmsTeam;
    }
    /**
     * Final and derived from the base at class load, like the URLs above.
     */
    public static final String JSON_LOCATION_CMS_AUTHENTICATE = JSON_LOCATION_BASE + "authenticate";

    public static int NUMBER_OF_VIDEO_NO_SHOW = 0;

    /**
     * Stores the caller's list reference directly without copying it.
     */
    public static void setLinearItems(ArrayList<LcProjectInfo> mLinearItems) {
        ConstantLc.mLinearItems = mLinearItems;
    }
}
