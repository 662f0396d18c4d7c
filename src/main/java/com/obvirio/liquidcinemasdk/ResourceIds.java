package com.obvirio.liquidcinemasdk;

/**
 * Fixed resource ids that must equal the app's generated R values.
 */
public final class ResourceIds {
    public static final int progress_colors = 2130903041;


    public static final int list_devices_2K = 2130903040;

}
