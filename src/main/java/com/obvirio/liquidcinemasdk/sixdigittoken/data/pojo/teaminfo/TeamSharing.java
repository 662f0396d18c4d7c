/*
 * Gson model of the sharing-code answer; data and uuid stay null when their keys are missing.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.teaminfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Answer to a sharing short code: {"data":{"uuid":...}}. */
public class TeamSharing {
    @SerializedName("data")
    @Expose
    public Data data;

    public static class Data {
        /**
         * Read as plain text; its format is not checked here.
         */
        @SerializedName("uuid")
        @Expose
        public String uuid;
    }
}
