// Stands in for the AT Internet tracker SDK (com.atinternet.tracker, no registry serves it): plain, the called members only.
package com.atinternet.tracker;

import java.util.HashMap;

public class ATInternet {
    private static final ATInternet INSTANCE = new ATInternet();
    private final HashMap<String, Tracker> trackers = new HashMap<>();

    public static ATInternet getInstance() {
        return INSTANCE;
    }

    public synchronized Tracker getTracker(String name, HashMap<String, Object> configuration) {
        Tracker tracker = trackers.get(name);
        if (tracker == null) {
            tracker = new Tracker(configuration);
            trackers.put(name, tracker);
        }
        return tracker;
    }
}
