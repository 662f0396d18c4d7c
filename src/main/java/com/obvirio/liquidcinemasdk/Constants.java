/*
 * Gathers intent and notification keys, content provider settings, CMS preference keys and image
 * file names for customization. It also holds static state shared across the app: the project
 * list, the customization data, the current team and a first-launch flag. The admin app content
 * URI is built from AUTHORITY and PATH when the class loads.
 */
package com.obvirio.liquidcinemasdk;

import android.net.Uri;

import com.obvirio.databinding.CustomizationData;
import com.obvirio.liquidcinemasdk.data.LcProjectInfo;

import java.util.ArrayList;
import java.util.HashSet;

final public class Constants{

    /**
     * The action and notification keys are prefixed with the package name so they do not clash
     * with other apps' extras.
     */
    public static final String ACTION_TYPE = "com.obvirio.liquidcinemasdk.action.type";

    public final static String NOTIFICATIONID_KEY = "com.obvirio.liquidcinemasdk.key.notificationid";
    public final static String TITLE_KEY = "com.obvirio.liquidcinemasdk.key.title";
    public final static String PROGRESS_KEY = "com.obvirio.liquidcinemasdk.key.KEY";

    // ContentResolver constants.
    public static final String AUTHORITY = "com.liquidcinema.admin.App";
    public static final String PATH = "/apps";
    public static final String APP_KEY = "app_key";
    public static final String APP_VALUE = "app_value";

    // ContentResolver key to pass super keys into super content provider.
    public static final String CLIENT_TOKEN_KEY_SUPER = "lc_client_token";
    /**
     * These *_SUPER keys are final copies of the values that CLIENT_*_KEY below also start with.
     */
    public static final String CLIENT_TEAMS_KEY_SUPER = "lc_client_teams";
    public static final String CLIENT_CURRENT_TEAM_KEY_SUPER = "lc_client_cur_team";

    //CMS constants
    public static final String KEY_DONWLOAD_ROOT_LOCATION = "download_root_location";
    public static final String KEY_DONWLOAD_LOCATION = "download_location";
    /**
     * CMS customizations
     */
    public static final String KEY_CUSTOM_LOGO = "customization_banner";
    /**
     * The customization preference keys are grouped with the fixed image file names below, under
     * which header, footer, logo and splash images are saved.
     */
    public static final String KEY_CUSTOM_COPY = "customization_copy";
    public static final String KEY_HEADER = "customization_header";
    public static final String KEY_FOOTER = "customization_footer";
    public static final String KEY_HEADER_URL = "customization_header_url";
    public static final String KEY_FOOTER_URL = "customization_footer_url";

    public static final String KEY_CUSTOMIZED_SPLASH_LANDSCAPE = "customization_splash_logo_landscape";
    public static final String KEY_CUSTOMIZED_SPLASH_PORTRAIT = "customization_splash_logo_portrait";

    public static final String FILENAME_FOOTER = "footer.png";
    public static final String FILENAME_HEADER = "header.png";
    public static final String FILENAME_CUSTOM_LOGO = "banner.png";

    public static final String FILENAME_CUSTOMIZED_SPLASH_LANDSCAPE = "splash_landscape.png";
    public static final String FILENAME_CUSTOMIZED_SPLASH_PORTRAIT = "splash_portrait.png";

    /**
     * Static and not persisted here, so it is true again after every process start until code
     * clears it.
     */
    public static boolean IS_FIRST_TIME_LAUNCH = true;

    protected static boolean initialized   = false;
    public static ArrayList<LcProjectInfo> mItems;
    static {
        new HashSet<>();
    }
    /**
     * Used as the "no value" sentinel, the same -1 that currentTeamId starts with. It is not
     * final, so it can be reassigned.
     */
    public static int DEFAULT_EMPTY_VALUE = -1;

    /*
     * Customization object to store customization data received from CMS.
     */
    public static CustomizationData CUSTOMIZATION_DATA = null;


    /**
     * Starts at -1, meaning no team is selected yet.
     */
    protected static int currentTeamId = -1;
    /**
     * Unlike the *_SUPER constants, these keys are not final, so other code can replace them at
     * runtime.
     */
    public static String CLIENT_TOKEN_KEY = "lc_client_token";
    public static String CLIENT_TEAMS_KEY = "lc_client_teams";
    public static String CLIENT_CURRENT_TEAM_KEY = "lc_client_cur_team";
    public static String CLIENT_SHARING_TEAM_KEY = "sharing_team";

    /**
     * Parsed once at class load, which gives the content scheme followed by AUTHORITY and PATH.
     */
    public static Uri ADMIN_APP_CONTENT_URI = Uri.parse("content://" + AUTHORITY + PATH);
}
