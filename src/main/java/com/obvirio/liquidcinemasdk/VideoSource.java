package com.obvirio.liquidcinemasdk;

/**
 * Result of source selection; isTimeCode comes from the same tier as url.
 */
public class VideoSource {
    public String url;          //Url to the stream or local file
    public boolean isTimeCode;  //Whether this is video time code
}
