/*
 * Static helpers for small UI setup (logo, terms link, activation background), share text and play
 * analytics. Play reports go either to an AT Internet tracker taken from the application
 * (trackPlay) or to an eStat streaming session (startTracking). The eStat path keeps one static
 * tagger shared across calls. A call with no open session builds it, each call queues one event on
 * a single background executor, and a stop code clears the tagger so the next call opens a new
 * session. Several members return null or have empty bodies.
 */
package com.obvirio.liquidcinemasdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.atinternet.tracker.CustomVar;
import com.atinternet.tracker.Tracker;
import com.obvirio.arte360.R;
import com.obvirio.liquidcinemasdk.data.LcProjectInfo;

import fr.evdevio.mesure.library.android.EstatStreamingTagger;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class Analytics {

    /**
     * The current eStat session, shared by all startTracking calls. Null means the next
     * initEstatSession builds a new one. It is read and written wherever initEstatSession runs,
     * which startTracking keeps on the main thread.
     */
    private static EstatStreamingTagger tagger;

    /**
     * A single thread runs every queued eStat notification, so events reach the tagger in the
     * order they were submitted and notifyEvent never runs on the calling thread.
     */
    private static final Executor EVENT_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Leaves the screen unchanged when the layout has no top_image view.
     */
    public static void setTopLogo(AppCompatActivity activity) {
        ImageView imageView = activity.findViewById(R.id.top_image);
        if (imageView != null)
            imageView.setImageResource(R.drawable.main_top_logo);
    }

    public static void setTermsLink(Activity activity) {
        // Any failure, such as a missing string resource, is swallowed and leaves the view as it
        // was.
        try {
            TextView tvTerms = activity.findViewById(R.id.tv_about_terms_link);
            if (tvTerms != null) {
                String tv_terms_string = activity.getResources().getString(R.string.about_terms_of_use);
                String term_url = activity.getResources().getString(R.string.about_terms_of_use_link);
                // Wraps the localized label in a bold anchor pointing to the localized URL;
                // Html.fromHtml turns it into a clickable span.
                String text = "<b><a href='" + term_url + "'>" + tv_terms_string + "</a></b>";
                tvTerms.setClickable(true);
                // Without LinkMovementMethod the anchor still renders, but tapping it does not
                // open the link.
                tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
                tvTerms.setText(Html.fromHtml(text));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shares the store text from getShareText, with line breaks, through AppUtil.shareText.
     */
    public static void shareApp(Activity activity, String title, String link) {
        if (!TextUtils.isEmpty(null)) {
            AppUtil.shareText(null, null, activity);
        } else {
            AppUtil.shareText(getShareText(activity, true), null, activity);
        }
    }

    public static void openInstructions(Activity activity) {
        activity.startActivity(new Intent(activity, InstructionsActivity.class), null);
    }

    /**
     * Builds the share message from up to two store links. Example: with no configured override
     * and an empty app store URL, only the package-based link plus a newline fills
     * share_app_android_only. With an app store URL set, share_app receives both links.
     */
    public static String getShareText(Activity activity, boolean forceNewLines) {
        String shareString;
        String playUrl;
        String market_url = null;

        // A non-empty configured value replaces the store link built from the package name.
        if (!TextUtils.isEmpty(AppConfig.getBlankValue())) {
            market_url = AppConfig.getBlankValue();
            if (forceNewLines) {
                market_url = market_url + "\n";
            }
        } else {
            market_url = "https://market.android.com/details?id=" + activity.getApplicationContext().getPackageName();
            if (forceNewLines) {
                market_url = market_url + "\n";
            }
        }

        playUrl = AppConfig.getAppStoreUrl();
        if (forceNewLines) {
            playUrl = playUrl + "\n";
        }

        if (TextUtils.isEmpty(AppConfig.getAppStoreUrl())) {
            shareString = String.format(activity.getString(R.string.share_app_android_only), market_url);
        } else {
            shareString = String.format(activity.getString(R.string.share_app), market_url, playUrl);
        }

        return shareString;
    }

    /**
     * Only streamed or downloaded plays are reported; other types return without touching the
     * tracker.
     */
    public static void trackPlay(ConstantLc.VideoType playType, String videoName, Activity activity) {
        if (playType == ConstantLc.VideoType.STREAM || playType == ConstantLc.VideoType.DOWNLOADED) {
            try {
                // The application must be a CustomApplication. A failed cast or any tracker error
                // is logged, and the play is not reported.
                CustomApplication application = (CustomApplication) activity.getApplication();
                Tracker tracker2 = application.getTracker2();

                String lang = getLanguageCode();

                // Example: the video "intro" on a German device gives "intro_de_android".
                tracker2.setParam("p", videoName + "_" + lang + "_android");
                tracker2.Screens().add(videoName).setLevel2(1);
                tracker2.Gestures().add("play").setLevel2(1).sendTouch();

                // Custom variables 1 to 3 carry the device class, the language and the platform,
                // and they are set before dispatch() is called.
                String deviceType = activity.getResources().getBoolean(R.bool.isTablet) ? "Tablet" : "Smartphone";
                tracker2.CustomVars().add(1, deviceType, CustomVar.CustomVarType.Screen);
                tracker2.CustomVars().add(2, lang, CustomVar.CustomVarType.Screen);
                tracker2.CustomVars().add(3, "Android", CustomVar.CustomVarType.Screen);

                UserIdLogger userId = new UserIdLogger(videoName);
                tracker2.getUserId(userId);

                Log.d("xitiTrack: ", "" + tracker2.getConfiguration());

                tracker2.dispatch();
            } catch (Exception e) {
                Log.e("Xiti", "Xiti track error: " + e.getMessage());
            }
        }
    }

    /**
     * Keeps the part before the first colon and appends " min", so "42:10" gives "42 min". Null or
     * empty input gives an empty string. A non-empty value with no colon makes indexOf return -1,
     * and substring then throws.
     */
    public static String formatDuration(String watchTime) {
        String watchTimeFull = "";
        if (!TextUtils.isEmpty(watchTime)) {
            watchTimeFull = watchTime.substring(0, watchTime.indexOf(":")) + " min";
        }
        return watchTimeFull;
    }

    /**
     * Reports a login only when the CMS backend is enabled and the stored user token is non-empty.
     * The context's application must be a BaseApplication.
     */
    public static boolean isLoggedIn(Context context) {
        if (AppConfig.getCmsBackendEnabled()) {
            BaseApplication app = (BaseApplication) context.getApplicationContext();
            return !TextUtils.isEmpty(app.getComponent().userProfileRepo().getToken());
        } else
            return false;
    }

    /**
     * True selects the landscape background. A null Boolean throws when it is unboxed.
     */
    public static void setActivationBackground(Boolean rotateValue, LinearLayout linearLayout) {
        if (rotateValue) {
            linearLayout.setBackgroundResource(R.drawable.lc_activation_bg_landscape);
        } else {
            linearLayout.setBackgroundResource(R.drawable.lc_activation_bg);
        }
    }

    /**
     * This getter and the next five always return null, so callers get no title, URLs or bitmaps
     * from here.
     */
    public static String getTitle() { return null; }

    public static String getSubtitle() { return null; }

    public static String getVideoUrl() { return null; }

    public static String getImageUrl() { return null; }

    public static Bitmap getBannerBitmap() { return null; }

    public static Bitmap getLogoBitmap() { return null; }

    public static void release() { }

    /**
     * eStat entry point that works from any thread. On the main thread it runs initEstatSession
     * directly; otherwise it posts the same call to the UI thread through startTrackingInternal.
     */
    public static void startTracking(String analyticsLabel, int contentId, String chapterTitle, int itemNumber, int playbackType, int positionOffset, int state, LcProjectInfo project, boolean isVr, boolean hasSubs, boolean isTablet, boolean isHigh, Activity activity) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            initEstatSession(analyticsLabel, contentId, itemNumber, playbackType, positionOffset, state, project, isVr, hasSubs, isTablet, isHigh);
        } else {
            activity.runOnUiThread(() -> Analytics.startTrackingInternal(analyticsLabel, contentId, chapterTitle, itemNumber, playbackType, positionOffset, state, project, isVr, hasSubs, isTablet, isHigh));
        }
    }

    private static void startTrackingInternal(String analyticsLabel, int contentId, String chapterTitle, int itemNumber, int playbackType, int positionOffset, int state, LcProjectInfo project, boolean isVr, boolean hasSubs, boolean isTablet, boolean isHigh) {
        initEstatSession(analyticsLabel, contentId, itemNumber, playbackType, positionOffset, state, project, isVr, hasSubs, isTablet, isHigh);
    }

    /**
     * Builds a tagger only when none exists, so a session's labels, levels, base position and
     * streaming type come from the call that opened it. Later calls only contribute their state
     * and position offset.
     */
    private static void initEstatSession(String analyticsLabel, int contentId, int itemNumber, int playbackType, int positionOffset, int state, LcProjectInfo project, boolean isVr, boolean hasSubs, boolean isTablet, boolean isHigh) {
        if (tagger == null) {

            // Playback type 1 maps to LIVE; every other value maps to REPLAY.
            fr.evdevio.mesure.library.android.StreamingType type = playbackType == 1
                    ? fr.evdevio.mesure.library.android.StreamingType.LIVE
                    : fr.evdevio.mesure.library.android.StreamingType.REPLAY;

            // The provider returns this creation-time offset for the whole session, while each
            // event passes its own offset to notifyEvent.
            PositionProvider position = new PositionProvider(positionOffset);

            fr.evdevio.mesure.library.android.TaggerParams params = new fr.evdevio.mesure.library.android.TaggerParams();
            params.setLevel1(getLanguageCode());

            // Example: a project whose 4K download size is 0.0 reports "2k" even when isHigh is
            // true. Both conditions must hold for "4k".
            boolean hasItemId = project.videosDownload4KSize != 0.0;
            params.setLevel2(hasItemId && isHigh ? "4k" : "2k");
            params.setLevel3(isVr ? "VR" : "-");
            params.setLevel4(hasSubs ? "SUB" : "-");
            params.setLevel5(project.id);

            params.setMediaGenre("VR_documentary");
            params.setMediaProvider("");

            tagger = fr.evdevio.mesure.library.android.EstatStreamingFactory.createTagger("ESTAT_SERIAL_PLACEHOLDER", analyticsLabel, contentId, project.id, itemNumber, type, position, params);

            // These levels are set on the tagger itself after creation, separately from the
            // TaggerParams levels above.
            tagger.setNewLevel1(isTablet ? "TABLET" : "MOBILE");
            tagger.setNewLevel2("Android");

            tagger.setMediaContentId(project.id);
            tagger.setMediaDiffMode("TVOD");
            tagger.setMediaChannel("950");
        }

        // Events are delivered in order on one background thread. A STOP clears the tagger here,
        // so the next startTracking builds a fresh session.
        final EstatStreamingTagger current = tagger;
        // The tagger is captured before it is cleared, so the queued STOP still reaches the
        // session it ends.
        if (state == 12) {
            tagger = null;
        }
        // If state 12 arrives with no open session, a fresh tagger is built, receives only STOP,
        // and is dropped at once.
        EVENT_EXECUTOR.execute(() -> notifyEstatEvent(current, state, positionOffset));
    }

    // player state codes: 5 play, 7 pause, 12 stop
    private static void notifyEstatEvent(EstatStreamingTagger current, int state, int positionOffset) {
        if (current != null) {
            if (state == 5) {
                current.notifyEvent(fr.evdevio.mesure.library.android.StreamingEvent.PLAY, positionOffset);
                Log.e("eStatSending", "eStatSending: PLAY");
            } else if (state == 7) {
                current.notifyEvent(fr.evdevio.mesure.library.android.StreamingEvent.PAUSE, positionOffset);
                Log.e("eStatSending", "eStatSending: PAUSE");
            } else if (state == 12) {
                current.notifyEvent(fr.evdevio.mesure.library.android.StreamingEvent.STOP, positionOffset);
                // State codes other than 5, 7 and 12 are ignored.
                Log.e("eStatSending", "eStatSending: STOP");
            }
        }
    }

    /**
     * Sends one Adjust event with a fixed token on each call.
     */
    public static void trackAdjustEvent() {
        Adjust.trackEvent(new AdjustEvent("ADJUST_EVENT_TOKEN_PLACEHOLDER"));
    }

    /**
     * Returns the default locale's language when it is fr, de, es, pl or it, and "en" otherwise;
     * for example, "ja" gives "en". The result feeds both the AT Internet page name and eStat
     * level 1.
     */
    private static String getLanguageCode() {
        String lang = Locale.getDefault().getLanguage();
        if (lang.equals("fr"))
            return lang;
        else if (lang.equals("de"))
            return lang;
        else if (lang.equals("es"))
            return lang;
        else if (lang.equals("pl"))
            return lang;
        else if (lang.equals("it"))
            return lang;
        else
            return "en";
    }

    /**
     * This method and the share-logging methods below only write debug log lines; they send
     * nothing to any tracker.
     */
    public static void selectRecycleVideo(Activity activity) {
        Log.d("Analytics", "select instruction video");
    }

    public static void selectRecycleInstructionPlay(Activity activity) {
        Log.d("Analytics", "select instruction play");
    }

    public static void logShareClicked() {
        Log.d("Analytics", "share clicked");
    }

    public static void logFacebookShare() {
        Log.d("Analytics", "share facebook");
    }

    public static void logTwitterShare() {
        Log.d("Analytics", "share twitter");
    }

    public static void logEmailShare() {
        Log.d("Analytics", "share email");
    }

    /**
     * These hooks, like onRefresh, onLoad and onHide below, have empty bodies, and getCachedData
     * always returns null.
     */
    protected static void onInit() {

    }

    protected static void onDestroyView() {

    }

    protected static void onAttach() {

    }

    protected static void onDetach() {

    }

    public static void onRefresh() {
    }

    public static void onLoad() {
    }

	public static Object getCachedData() {
		return null;
	}

    public static void onHide() {
    }
}
