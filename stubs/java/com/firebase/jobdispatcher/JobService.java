// Stand-in for Firebase JobDispatcher's JobService under the minified names its subclass uses:
// a(JobParameters)=onStartJob, b(JobParameters)=onStopJob, b(JobParameters, boolean)=jobFinished.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    private e driver;

    public abstract boolean a(JobParameters params);

    public abstract boolean b(JobParameters params);

    public final void b(JobParameters params, boolean needsReschedule) {
        if (needsReschedule) {
            driver.retry(params);
        }
    }

    final void run(Context context, e driver, JobParameters params) {
        this.driver = driver;
        attachBaseContext(context);
        onCreate();
        a(params);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, unlike the library's JobService, which returns its binder.
        return null;
    }
}
