/*
 * Carries a download task and a language onto another thread. There it prepares the task's branch
 * video list from the helper's activity, video type, resource info and project directory.
 */
package com.obvirio.liquidcinemasdk;

final class BranchVideoInfoRunnable implements Runnable {
    private DownloadResourcesTask task;
    private String language;

    BranchVideoInfoRunnable(DownloadResourcesTask task, String language) {
        this.task = task;
        this.language = language;
    }

    @Override
    public final void run() {
        EventHelper.prepareStreamBranches(this.task.videoHelper.activity, this.task.videoHelper.projectInfo.branchVideoInfo, null, this.language, this.task.videoHelper.videoType, this.task.videoHelper.resourceInfo, this.task.videoHelper.projectDirectory);
    }
}
