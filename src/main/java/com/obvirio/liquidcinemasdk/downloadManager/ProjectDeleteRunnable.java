/*
 * Meant for a background thread. Removes a project's download data, with the flag choosing how
 * much goes. Part rows are matched through the DAO's LIKE filter on projectId.
 */
package com.obvirio.liquidcinemasdk.downloadManager;

import com.obvirio.liquidcinemasdk.downloadManager.database.DatabaseCreator;

/**
 * Deletes a project's rows. For an asset update only the asset rows go and the status stays.
 */
final class ProjectDeleteRunnable implements Runnable {
    private final DatabaseCreator creator;
    private final boolean isUpdateAsset;
    private final String projectId;

    ProjectDeleteRunnable(DatabaseCreator creator, boolean isUpdateAsset, String projectId) {
        this.creator = creator;
        this.isUpdateAsset = isUpdateAsset;
        this.projectId = projectId;
    }

    @Override
    public void run() {
        // Nothing is deleted if the database is not open yet.
        if (creator.getDatabase() == null) {
            return;
        }
        if (isUpdateAsset) {
            creator.getDatabase().downloadDao().deleteByProjectIdAssetOnly(projectId);
        } else {
            // Without the asset flag, every part row goes, the isNoneAsset row included, and then
            // the status row.
            creator.getDatabase().downloadDao().deleteByProjectId(projectId);
            creator.getDatabase().downloadStatusdDao().deleteByProjectId(projectId);
        }
    }
}
