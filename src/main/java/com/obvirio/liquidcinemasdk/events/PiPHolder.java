/*
 * Pairs a PiP with two file name strings; toString nests the PiP's own toString under the label
 * overlay.
 */
package com.obvirio.liquidcinemasdk.events;

public class PiPHolder {
    public PiP pip;
    public String fileName;
    public String bitmapOverlayFile;

    @Override
    public String toString() {
        return "PiPHolder{" +
                "overlay=" + pip +
                ", fileName='" + fileName + '\'' +
                ", bitmapOverlayFile='" + bitmapOverlayFile + '\'' +
                '}';
    }
}
