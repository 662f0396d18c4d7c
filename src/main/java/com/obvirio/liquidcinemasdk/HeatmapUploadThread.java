/*
 * Sends one heatmap record to the server on its own thread. run builds a form body from several
 * values: version, team, project and branch ids, the API base, the initial-project flag, and the
 * time, rotation, count and vr values. It then posts the body through
 * LicenseValidator.postRequest. It stops silently when any id, the API base, time, hrot, vrot or
 * count is empty, and any exception from the post is swallowed.
 */
package com.obvirio.liquidcinemasdk;

import android.app.Activity;
import android.text.TextUtils;

final class HeatmapUploadThread extends Thread {
    private String branchId;
    private String count;
    private String hrot;
    private boolean initialProject;
    private String projectId;
    private String teamId;
    private String time;
    private String vr;
    private String vrot;
    private int version;
    private Activity activity;

    /**
     * s is the thread name handed to Thread.
     */
    HeatmapUploadThread(final String s, final int version, final String teamId, final String projectId, final String branchId, final boolean initialProject, final String time, final String hrot, final String vrot, final String count, final String vr, final Activity activity) {
        super(s);
        this.version = version;
        this.teamId = teamId;
        this.projectId = projectId;
        this.branchId = branchId;
        this.initialProject = initialProject;
        this.time = time;
        this.hrot = hrot;
        this.vrot = vrot;
        this.count = count;
        this.vr = vr;
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        try {
            String postParameters = "version=" + this.version;
            if (TextUtils.isEmpty(this.teamId)) {
                return;
            }
            final String string = postParameters + "&team_id=" + this.teamId;
            if (TextUtils.isEmpty(this.projectId)) {
                return;
            }
            final String string2 = string + "&project_id=" + this.projectId;
            if (TextUtils.isEmpty(this.branchId)) {
                return;
            }
            final String string3 = string2 + "&branch_id=" + this.branchId;
            if (TextUtils.isEmpty(ConstantLc.JSON_LOCATION_BASE)) {
                return;
            }
            String s;
            // A single trailing slash is cut, so a base ending in x/ is sent ending in x.
            if (ConstantLc.JSON_LOCATION_BASE.endsWith("/")) {
                s = ConstantLc.JSON_LOCATION_BASE.substring(0, ConstantLc.JSON_LOCATION_BASE.length() - 1);
            }
            else {
                s = ConstantLc.JSON_LOCATION_BASE;
            }
            postParameters = string3 + "&api=" + s;
            final String s2 = "&initial_project=";
            String s3;
            if (this.initialProject) {
                s3 = "YES";
            }
            else {
                s3 = "NO";
            }
            postParameters = postParameters + s2 + s3;
            // initial_branch is always YES and the platform value is fixed, whatever the fields
            // hold.
            postParameters += "&initial_branch=YES";
            final String string4 = postParameters + "&platform=DEVICE_PLATFORM_ANDROID";
            // vr is not checked, so it may be empty. A null vr is appended as the text null.
            if (TextUtils.isEmpty(this.time) || TextUtils.isEmpty(this.hrot) || TextUtils.isEmpty(this.vrot) || TextUtils.isEmpty(this.count)) {
                return;
            }
            if (TextUtils.isEmpty(this.count)) {
                return;
            }
            final String s4 = string4 + "&time=" + this.time;
            final String s5 = s4 + "&hrot=" + this.hrot;
            final String s6 = s5 + "&vrot=" + this.vrot;
            final String s7 = s6 + "&count=" + this.count;
            final String s8 = s7 + "&vr=" + this.vr;
            // The server base comes from the obvirio.server system property when set, otherwise
            // from the built-in default, and the import path is appended to it.
            LicenseValidator.postRequest(System.getProperty("obvirio.server", "https://webplayer.stats-service.example") + "/heatmap_db/cms_import.php", s8);
        }
        catch (Exception ex) {}
    }
}
