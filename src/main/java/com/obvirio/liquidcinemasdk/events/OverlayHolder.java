/*
 * Pairs an Overlay with two file name strings. toString is its only logic.
 */
package com.obvirio.liquidcinemasdk.events;

public class OverlayHolder {
    public Overlay overlay;
    public String fileName;
    public String bitmapOverlayFile;

    @Override
    public String toString() {
        // A null fileName prints as fileName='null'.
        return "OverlayHolder{overlay=" + overlay + ", fileName='" + fileName + "', bitmapOverlayFile='" + bitmapOverlayFile + "'}";
    }
}
