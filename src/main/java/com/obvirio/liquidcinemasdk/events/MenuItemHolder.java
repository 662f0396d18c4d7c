/*
 * Pairs a MenuItem with two file name strings. It has no logic.
 */
package com.obvirio.liquidcinemasdk.events;

public class MenuItemHolder {
    public MenuItem menuItem;
    public String fileName;
    public String bitmapOverlayFile;
}
