/*
 * Gson model of a six-digit code answer; a missing key leaves its field null.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.SixDigit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Answer to a six-digit code: {"data":{"token":...}}. */
public class SixDigit {
    @SerializedName("data")
    @Expose
    public Data data;

    public static class Data {
        /**
         * Null when the answer has no token.
         */
        @SerializedName("token")
        @Expose
        public String token;
    }
}
