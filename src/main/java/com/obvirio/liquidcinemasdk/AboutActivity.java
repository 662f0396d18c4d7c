/*
 * Builds the About screen. It locks the screen orientation based on the device's smallest width
 * and caps the content width on large screens. It applies the shared typeface, sets up the toolbar
 * with back navigation, wires the contact and company images to click listeners, and shows the
 * installed version name.
 */
package com.obvirio.liquidcinemasdk;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obvirio.arte360.R;

public class AboutActivity extends AppCompatActivity{

    private Toolbar toolbar;
    /**
     * Asks the package manager for the package's info. A successful lookup returns true, and
     * NameNotFoundException means the package is not installed, so it returns false.
     */
    final boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException NameNotFoundException) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Devices whose smallest width is at least 600dp are held in landscape. All others are
        // held in portrait.
        int sw = getResources().getConfiguration().smallestScreenWidthDp;
        if (sw >= 600)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_about);

        LinearLayout llInsideScroll = (LinearLayout)findViewById(R.id.ll_parent_inside_scroll);
        // Caps the scroll content width. For example, a smallest width of 700dp gives a 600dp-wide
        // column, 800dp gives 720dp, and below 600dp the layout's own parameters stay in place.
        // The dp value goes through Util.dpToPx and is truncated to int.
        if (sw >= 600 && sw < 720)
            llInsideScroll.setLayoutParams(new LinearLayout.LayoutParams((int)Util.dpToPx(600, this), LinearLayout.LayoutParams.WRAP_CONTENT));
        else if (sw >= 720)
            llInsideScroll.setLayoutParams(new LinearLayout.LayoutParams((int)Util.dpToPx(720, this), LinearLayout.LayoutParams.WRAP_CONTENT));

        // The typeface is loaded from assets only once per process and cached in ConstantLc.tf, so
        // later screens reuse the same instance.
        if (ConstantLc.tf == null)
            ConstantLc.tf = Typeface.createFromAsset(getAssets(), AppConfig.getFontRegularPath());
        Util.applyTypeface((ViewGroup) findViewById(R.id.ll_parent), ConstantLc.tf);

        toolbar = (Toolbar) findViewById(R.id.toolbar_about);
        // The toolbar is configured only if the layout contains it. getSupportActionBar is used
        // right after setSupportActionBar, which makes it non-null.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            Analytics.setTopLogo(this);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            toolbar.setNavigationOnClickListener(new BackNavigationListener(this));
        }

        // The fallback "1.0.0" stays on screen if the version lookup throws.
        String sVersion = "1.0.0";
        try {
            sVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {

        }

        // Any failure while setting the terms link is swallowed, so the rest of the screen is
        // still built.
        try {
            Analytics.setTermsLink(this);
        }
        catch (Exception e) {}
        ImageView iv;
        // The same variable is reused for both images. If either view is missing,
        // setOnClickListener throws NullPointerException.
        iv = findViewById(R.id.iv_about_contact_arte);
        iv.setOnClickListener(new EmailFeedbackClickListener(this));
        iv = findViewById(R.id.iv_about_liquidcinema);
        iv.setOnClickListener(new OpenUrlClickListener(this));

        ((TextView)findViewById(R.id.tv_app_version)).setText(sVersion);

    }
}
