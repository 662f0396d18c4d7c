// Stand-in for Firebase JobDispatcher's Job and Job.Builder; the builder keeps the minified
// setter names its caller uses: a(Class)=setService, a(int...)=setConstraints,
// a(boolean)=setReplaceCurrent, a(RetryStrategy)=setRetryStrategy, a(ac)=setTrigger,
// a(String)=setTag, a()=build.
package com.firebase.jobdispatcher;

public final class Job {
    /** Constraint value the caller passes for "any network" (Constraint.ON_ANY_NETWORK). */
    static final int ON_ANY_NETWORK = 2;
    Class<? extends JobService> service;
    int[] constraints = new int[0];
    boolean replaceCurrent;
    RetryStrategy retryStrategy = RetryStrategy.DEFAULT_EXPONENTIAL;
    ac trigger;
    String tag;

    boolean needsNetwork() {
        for (int constraint : constraints) {
            if (constraint == ON_ANY_NETWORK) return true;
        }
        return false;
    }

    public static final class Builder {
        private final Job job = new Job();

        public Builder a(Class<? extends JobService> service) { job.service = service; return this; }

        public Builder a(int... constraints) { job.constraints = constraints; return this; }

        public Builder a(boolean replaceCurrent) { job.replaceCurrent = replaceCurrent; return this; }

        public Builder a(RetryStrategy retryStrategy) { job.retryStrategy = retryStrategy; return this; }

        public Builder a(ac trigger) { job.trigger = trigger; return this; }

        public Builder a(String tag) { job.tag = tag; return this; }

        public Job a() { return job; }
    }
}
