/*
 * Drives the navigation drawer of MainActivity under Robolectric. Each test taps a drawer row,
 * checks the Intent it fires, then builds the target screen from that Intent to check its views
 * and what it hands back. The helpers chain together: tap or tapForResult clicks a view and takes
 * the next started Intent from the activity's shadow, open asserts the target class and builds the
 * screen, and returnResult delivers that screen's recorded result to the caller. Side effects are
 * checked through preferences and static fields such as Constants.IS_FIRST_TIME_LAUNCH,
 * ConstantLc.initialized and LcProjectInfo.availableLang.
 */
package com.obvirio.liquidcinemasdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvirio.arte360.R;
import com.obvirio.liquidcinemasdk.data.LcProjectInfo;
import com.obvirio.liquidcinemasdk.downloadManager.DownloadUtil;
import com.obvirio.liquidcinemasdk.sixdigittoken.SixDigitTokenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {
    /**
     * Kept alongside the activity so a test can drive the same MainActivity through pause and
     * resume.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the drawer views exist before any tap.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /**
     * getNextStartedActivity consumes the Intent, so each call returns the next one started, or
     * null if the click started nothing.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checking the class name first makes a wrong target fail with both names shown, rather than
     * building the wrong screen. It needs an explicit Intent, because getComponent() is null for
     * implicit ones.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The returned request keeps the original Intent, which returnResult needs to route the result
     * back to the matching request.
     */
    private static IntentForResult tapForResult(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Takes the code and Intent the screen recorded through setResult and delivers them to the
     * caller, so its onActivityResult runs as if the screen had finished.
     */
    private static void returnResult(Activity caller, IntentForResult request, Activity screen) {
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * The toolbar's navigation arrow is an ImageButton child. Every ImageButton child is clicked,
     * not just the first.
     */
    private static void tapBackArrow(Activity activity, int toolbarId) {
        ViewGroup toolbar = activity.findViewById(toolbarId);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    private SettingsActivity openSettings(IntentForResult request) {
        return open(SettingsActivity.class, request.intent);
    }

    @Test
    public void settingsStoresPrefsAndMainRefreshesOnRestartResult() {
        IntentForResult request = tapForResult(main, R.id.ll_nav_settings);
        SettingsActivity settings = openSettings(request);
        // The Wi-Fi row flips the stored preference from its default of true to false and updates
        // the static DownloadUtil flag too.
        settings.findViewById(R.id.ll_wifi).performClick();
        assertFalse(Util.getPrefBoolean(settings, "is_wifi_only", true));
        assertFalse(DownloadUtil.isDownloadOverWifiOnly);
        settings.findViewById(R.id.ll_settings_download_path).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the download-path dialog should store the app's external files directory as
        // the download location.
        shadowOf(dialog).clickOnItem(0);
        assertEquals(settings.getExternalFilesDir(null).getAbsolutePath(), Util.getPrefStringOrDefault(settings, "download_location", ""));
        // Admin mode was never enabled in this test, so the client login row and activation text
        // must stay hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.ll_settings_client_login).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_activation).getVisibility());
        tapBackArrow(settings, R.id.toolbar_about);
        // The back arrow should leave result code 2. The flag is cleared next so that the final
        // assertion proves that delivering this result to main sets it.
        assertEquals(2, shadowOf(settings).getResultCode());
        Constants.IS_FIRST_TIME_LAUNCH = false;
        returnResult(main, request, settings);
        assertTrue(Constants.IS_FIRST_TIME_LAUNCH);
    }

    @Test
    public void languageIsStoredAndReturns57() {
        // Adding "fr" to the static available-language list makes French appear as a row in the
        // language screen.
        LcProjectInfo.availableLang.add("fr");
        IntentForResult settingsRequest = tapForResult(main, R.id.ll_nav_settings);
        SettingsActivity settings = openSettings(settingsRequest);
        IntentForResult request = tapForResult(settings, R.id.ll_language);
        LanguageActivity language = open(LanguageActivity.class, request.intent);
        RecyclerView list = language.findViewById(R.id.langauge_list);
        // Without an explicit measure and layout, the RecyclerView has no child views, and the
        // loop below would click nothing.
        list.measure(0, 0);
        list.layout(0, 0, 500, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.text_language);
            if ("French".equals(name.getText().toString())) list.getChildAt(i).findViewById(R.id.ll_language_item).performClick();
        }
        // The choice is read back through main, so the preference is shared across activities and
        // not kept per screen.
        assertEquals("fr", Util.getPrefStringOrDefault(main, "app_language", null));
        assertEquals(57, shadowOf(language).getResultCode());
        // Delivering result 57 to settings should make it refresh the language label.
        returnResult(settings, request, language);
        assertEquals("French", ((TextView) settings.findViewById(R.id.tv_language)).getText().toString());
    }

    @Test
    public void aboutShowsVersionAndSendsMailAndOpensAboutUrl() {
        AboutActivity about = open(AboutActivity.class, tap(main, R.id.ll_nav_about));
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.tv_about_terms_link)).getText().toString().contains("Terms of use"));
        Intent mail = tap(about, R.id.iv_about_contact_arte);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mail body starts with the same version string the About screen shows.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("App version : 1.0.0\n"));
        assertArrayEquals(new String[]{AppConfig.INSTANCE.getSupportEmail()}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Intent web = tap(about, R.id.iv_about_liquidcinema);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(AppConfig.INSTANCE.getLiquidCinemaUrl(), web.getDataString());
    }

    @Test
    public void instructionsStreamTheTutorialVideo() {
        InstructionsActivity instructions = open(InstructionsActivity.class, tap(main, R.id.ll_nav_instruction));
        InstructionVideoActivity video = open(InstructionVideoActivity.class, tap(instructions, R.id.ib_instruction));
        VideoView view = video.findViewById(R.id.video_view);
        String url = shadowOf(view).getVideoURIString();
        // The pattern accepts 480, 720 or 1080, so the test does not pin which resolution the
        // screen picks.
        assertTrue(url, url.matches(".*/vr360/VR_Instructions/video/(480|720|1080)p/VR360_VR_\\d+p_en\\.mp4"));
        // The completion listener is called by hand with a null player, and the screen is expected
        // to finish itself.
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertTrue(video.isFinishing());
    }

    @Test
    public void shareAndContactSendTheirIntents() {
        Intent chooser = tap(main, R.id.ll_nav_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing goes through a chooser, so the real send Intent is the one wrapped in
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://market.android.com/details?id=" + main.getPackageName()));
        PackageInfo gmail = new PackageInfo();
        gmail.packageName = "com.google.android.gm";
        // Registers a package under that name in the shadow package manager before the contact
        // tap.
        shadowOf(main.getPackageManager()).installPackage(gmail);
        Intent contact = tap(main, R.id.ll_nav_contact);
        assertArrayEquals(new String[]{"hello@studio.example"}, contact.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // ShareActivity is built straight from share_text and share_link extras. Each icon then
        // fires a VIEW Intent whose data embeds the link or the text.
        ShareActivity screen = open(ShareActivity.class, new Intent(main, ShareActivity.class)
                .putExtra("share_text", "Look").putExtra("share_link", "http://x.example/p"));
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=http://x.example/p", tap(screen, R.id.iv_fb).getDataString());
        assertEquals("https://twitter.com/intent/tweet?text=Look", tap(screen, R.id.iv_tw).getDataString());
    }

    @Test
    public void tenTapsOnCopyrightUnlockTheLoginRow() {
        TextView copyRight = main.findViewById(R.id.tv_nav_copy_right);
        assertEquals(main.getString(R.string.nav_copy_right), copyRight.getText().toString());
        for (int i = 0; i < 10; i++) copyRight.performClick();
        assertTrue(Util.getPrefBoolean(main, "is_admin_enabled", false));
        SettingsActivity settings = openSettings(tapForResult(main, R.id.ll_nav_settings));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_settings_client_login).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_activation).getVisibility());
        IntentForResult login = tapForResult(settings, R.id.ll_settings_client_login);
        assertEquals(SixDigitTokenActivity.class.getName(), login.intent.getComponent().getClassName());
    }

    @Test
    public void unlockCounterCountsDownBeforeEnabling() {
        // Nine clicks leave the count one short. The toast reports the taps remaining and the
        // preference stays off.
        for (int i = 0; i < 9; i++) main.findViewById(R.id.tv_nav_copy_right).performClick();
        assertEquals("1 more taps to enable admin mode", ShadowToast.getTextOfLatestToast());
        assertFalse(Util.getPrefBoolean(main, "is_admin_enabled", false));
    }

    @Test
    public void mainReloadsOnlyWhenLanguageChanged() {
        // Clearing the flag and then resuming with an unchanged language leaves it false. Once a
        // different app_language is stored, the next resume re-initialises and sets it to true.
        ConstantLc.initialized = false;
        controller.pause().resume();
        assertFalse(ConstantLc.initialized);
        Util.putPrefString(main, "app_language", "de");
        controller.pause().resume();
        assertTrue(ConstantLc.initialized);
    }
}
