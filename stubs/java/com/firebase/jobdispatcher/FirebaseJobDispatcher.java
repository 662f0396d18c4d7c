// Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher under the minified names its caller
// uses: a() = newJobBuilder(), a(Job) = mustSchedule(job).
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {
    private final e driver;

    public FirebaseJobDispatcher(e driver) {
        this.driver = driver;
    }

    public Job.Builder a() {
        return new Job.Builder();
    }

    public void a(Job job) {
        driver.schedule(job);
    }
}
