/*
 * Sets up analytics when the process starts. It creates the AT Internet tracker, initializes the
 * streaming measurement library with this context, configures Adjust in its sandbox environment,
 * and registers an activity lifecycle tracker.
 */
package com.obvirio.liquidcinemasdk;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.atinternet.tracker.ATInternet;
import com.atinternet.tracker.Tracker;

public class CustomApplication extends BaseApplication {
    private int primarySiteId = 589670;
    private int secondarySiteId = 589671;
    private Tracker tracker;
    /**
     * Creates the tracker on the first call and returns that same instance afterwards.
     */
    public Tracker getTracker2() {
        if (tracker == null) {
            tracker = ATInternet.getInstance().getTracker("arte360_tracker", new MatomoConfig(this));
        }
        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        tracker = getTracker2();

        fr.evdevio.mesure.library.android.EstatStreamingFactory.initialize(this);


        AdjustConfig adjustConfig = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_SANDBOX);
        Adjust.onCreate(adjustConfig);
        // The tracker receives callbacks for each activity created after this registration.
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

}
