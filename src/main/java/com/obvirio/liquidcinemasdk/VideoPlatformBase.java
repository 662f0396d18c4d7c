package com.obvirio.liquidcinemasdk;

/**
 * Adds only a log tag constant on top of BaseComponent.
 */
public class VideoPlatformBase extends BaseComponent {

    public static final String TAG = "VideoPlatformBase";

}
