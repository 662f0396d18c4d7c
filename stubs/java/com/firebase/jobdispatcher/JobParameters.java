// Stand-in for Firebase JobDispatcher's JobParameters: the job being run and its failed runs so far.
package com.firebase.jobdispatcher;

public final class JobParameters {
    final Job job;
    final int failures;

    JobParameters(Job job, int failures) {
        this.job = job;
        this.failures = failures;
    }

    public String getTag() { return job.tag; }
}
