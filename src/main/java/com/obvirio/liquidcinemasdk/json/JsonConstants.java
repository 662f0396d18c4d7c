/*
 * Project type keys plus two mutable statics shared across the JSON package; GeoLocationHelper
 * writes the lowercased country code into COUNTRY_CODE.
 */
package com.obvirio.liquidcinemasdk.json;

public final class JsonConstants {

    public static final String PROJECT_TYPE_DEFAULT = "default";
    public static final String PROJECT_TYPE_LIVE = "live";
    public static final String PROJECT_TYPE_VIMEO = "vimeo";
    public static final String PROJECT_TYPE_OCULUS_DEEPLINK = "external_link";

    public static String COUNTRY_CODE;
    public static int PARSE_JSON_ERROR_CODE;
}
