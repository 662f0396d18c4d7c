/*
 * Opens a support email from the about screen. On click it collects the app version, Android
 * release, manufacturer and model into a body text, then starts an ACTION_SEND intent addressed to
 * the configured support address with the about_email_title subject. When the Gmail app is
 * installed the intent is pinned to its package; otherwise the system chooses a handler. If
 * starting an activity fails, a short toast replaces the email.
 */
package com.obvirio.liquidcinemasdk;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.obvirio.arte360.R;

final class EmailFeedbackClickListener implements View.OnClickListener {

    private AboutActivity activity;
    EmailFeedbackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String appVersion = null;
        String osVersion = null;
        String manufacturer = null;
        String model = null;

        // If the package lookup throws, the Build fields after it are never read, so all four stay
        // null and the body is only a blank line.
        try {
            appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            osVersion = Build.VERSION.RELEASE;
            manufacturer = Build.MANUFACTURER;
            model = Build.MODEL;
        }
        catch (Exception ex) {}

        String message = "";

        // App version
        if (appVersion != null && !appVersion.equals("")) {
            message += activity.getString(R.string.about_email_app) + " : " + appVersion + "\n";
        }

        // OS Version
        if (osVersion != null && !osVersion.equals("")) {
            message += activity.getString(R.string.about_email_os) + " : " + osVersion + "\n";
        }

        // Model
        if ((manufacturer != null && !manufacturer.equals("")) || (model != null && !model.equals(""))) {
            // Added when either part is non-empty; both values are joined with a space as they
            // are.
            message += activity.getString(R.string.about_email_device) + " : " + manufacturer + " " + model + "\n";
        }

        message += "\n";

        // Prefer the Gmail app when it is installed
        try {
            // isPackageInstalled is provided by AboutActivity; the Gmail branch differs only by
            // setting the target package.
            if (activity.isPackageInstalled("com.google.android.gm")) {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setPackage("com.google.android.gm");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(R.string.about_email_title));
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{AppConfig.INSTANCE.getSupportEmail()});
                intent.putExtra(android.content.Intent.EXTRA_TEXT, message);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[]{AppConfig.INSTANCE.getSupportEmail()});
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.about_email_title));
                intent.putExtra(android.content.Intent.EXTRA_TEXT, message);
                activity.startActivity(intent);
            }
        }
        catch(Exception ex) {
            // Reached for example when no installed app can handle the send intent.
            Toast.makeText(activity, activity.getString(R.string.error_no_email_client), Toast.LENGTH_SHORT).show();
        }
    }
}
