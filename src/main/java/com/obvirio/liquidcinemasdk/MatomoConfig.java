/*
 * Builds a string-keyed settings map for Matomo analytics tracking by filling fixed values in the
 * constructor, so the map itself is the configuration.
 */
package com.obvirio.liquidcinemasdk;

import java.util.HashMap;

final class MatomoConfig extends HashMap<String, Object>
{
    MatomoConfig(CustomApplication pApplication)
    {
        application = pApplication;

        put("log", "logc136");
        put("logSSL",  "logs1136");
        // Numbers are stored boxed as Integer and flags as Boolean, so readers must cast each
        // value by its key.
        put("site", 0);
        put("secure", false);
        put("identifier", "androidId");
        put("enableCrashDetection", true);
        put("plugins", "tvtracking");
        put("storage", "required");
        put("hashUserId", false);
        put("persistIdentifiedVisitor", true);
        put("tvtURL", "");
        put("tvtVisitDuration", 10);
        put("campaignLastPersistence", false);
        put("campaignLifetime", 30);
        put("sessionBackgroundDuration", 60);
    }

    private CustomApplication application;
}
