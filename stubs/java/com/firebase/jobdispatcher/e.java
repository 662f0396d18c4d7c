// Stand-in for Firebase JobDispatcher's GooglePlayDriver under the minified name its caller uses.
// Jobs run in this process: on the main thread once their trigger window opens and, for the
// "any network" constraint, once a network is connected.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class e {
    private static final Map<String, Runnable> pending = new HashMap<>();
    private static final long NETWORK_RECHECK_MS = 30_000;
    /** A job without trigger runs at once, within the library's one-second immediate window. */
    private static final long IMMEDIATE_MS = 1_000;
    private final Context context;
    /** One handler for every driver, so a job scheduled anew replaces the one pending under its tag. */
    private static Handler handler;

    public e(Context context) {
        this.context = context.getApplicationContext();
    }

    synchronized void schedule(Job job) {
        if (pending.containsKey(job.tag) && !job.replaceCurrent) return;
        post(new JobParameters(job, 0), job.trigger == null ? IMMEDIATE_MS : job.trigger.windowStart * 1000L);
    }

    synchronized void retry(JobParameters params) {
        int failures = params.failures + 1;
        post(new JobParameters(params.job, failures), params.job.retryStrategy.delaySeconds(failures) * 1000);
    }

    private void post(JobParameters params, long delayMs) {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) handler = new Handler(Looper.getMainLooper());
        handler.removeCallbacks(pending.remove(params.job.tag));
        Runnable run = () -> run(params);
        pending.put(params.job.tag, run);
        handler.postDelayed(run, delayMs);
    }

    private void run(JobParameters params) {
        synchronized (this) {
            pending.remove(params.job.tag);
            if (params.job.needsNetwork() && !isConnected()) {
                post(params, NETWORK_RECHECK_MS);
                return;
            }
        }
        try {
            params.job.service.newInstance().run(context, this, params);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
