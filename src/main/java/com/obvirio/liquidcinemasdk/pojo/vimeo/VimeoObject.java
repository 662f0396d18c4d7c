/*
 * Pairs a Vimeo id and its Video with a saved-time value.
 */
package com.obvirio.liquidcinemasdk.pojo.vimeo;

import com.vimeo.networking.model.Video;

public class VimeoObject {
    public long savedDate;
    public String vimeoId;
    public Video video;
}
