/*
 * A Gson model of a team's branding response.
 */
package com.obvirio.liquidcinemasdk.branding.data.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A team's branding: {"data":[{"key","value","language"}], "xdBase": host of its images}. */
public class Branding {
    /**
     * Gson fills each field from the JSON key named in SerializedName; Expose takes effect only on
     * a Gson built with excludeFieldsWithoutExposeAnnotation.
     */
    @SerializedName("data")
    @Expose
    public List<Property> data;

    @SerializedName("xdBase")
    @Expose
    public String xdBase;

    /**
     * Static nested, so Gson can create Property objects without an enclosing Branding instance.
     */
    public static class Property {
        @SerializedName("key")
        @Expose
        public String key;

        @SerializedName("value")
        @Expose
        public String value;

        @SerializedName("language")
        @Expose
        public String language;
    }
}
