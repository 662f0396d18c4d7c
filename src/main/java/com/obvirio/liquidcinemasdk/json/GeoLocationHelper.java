package com.obvirio.liquidcinemasdk.json;

import android.text.TextUtils;
import android.util.Log;

import com.obvirio.liquidcinemasdk.ConstantLc;
import com.obvirio.liquidcinemasdk.data.LcProjectInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

import logging.AppLogger.Logger;

/**
 * Resolves the user's country from a server and decides geo blocking from whitelist and blacklist
 * strings; the result passes through the static JsonConstants.COUNTRY_CODE.
 */
public final class GeoLocationHelper {
    /* Country groups */
    private static final String[] EUR_DE_FR_COUNTRIES = new String[] { "be", "bl", "ch", "cp", "cy", "de", "fr", "gf", "gp", "li", "lu", "mc", "mf", "mq", "nc", "pf", "pm", "re", "tf", "wf", "yt" };
    /**
     * Group tables used by isCountryInGroup; entries must stay lowercase because the stored
     * country code is lowercased before any comparison.
     */
    private static final String[] DE_FR_COUNTRIES = new String[] { "bl", "cp", "cy", "de", "fr", "gf", "gp", "mf", "mq", "nc", "pf", "pm", "re", "tf", "wf", "yt" };
    private static final String[] SAT_COUNTRIES = new String[] { "ad", "at", "be", "bg", "bl", "ch", "cp", "cy", "cz", "de", "dk", "ee", "es", "fi", "fr", "gb", "gf", "gp", "gr", "hr", "hu", "ie", "is", "it", "li", "lt", "lu", "lv", "mc", "mf", "mq", "mt", "nc", "nl", "no", "pf", "pl", "pm", "pt", "re", "ro", "se", "si", "sk", "sm", "tf", "va", "wf", "yt" };

    /**
     * Reads the "countryCode" field of the given JSON content
     * @return the country code, or null if it could not be parsed
     */
    private static String parseCountryCode(String content) throws Exception {
        String countryCode = null;

        try {
            JSONObject projectJsonObject = new JSONObject(content);
            // A missing key or unparsable text is logged and yields null instead of an exception.
            countryCode = projectJsonObject.getString("countryCode");

        } catch (Exception e) {
            Log.e("GeoLocationHandler", "Parse JSON Error:" + e.getMessage());
        }

        return countryCode;
    }

    /**
     * Reads the "data" field of the given JSON content
     * @return the field value, or null if the content is empty or could not be parsed
     */
    private static String parseDataField(String content) throws Exception {
        String countryCode = null;

        try {
            // The empty check skips parsing when the fetch failed and returned null.
            if(!TextUtils.isEmpty(content)) {
                JSONObject projectJsonObject = new JSONObject(content);
                countryCode = projectJsonObject.getString("data");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("GeoLocationHandler", "Parse JSON Error:" + e.getMessage());
        }

        return countryCode;
    }

    /**
     * Try to resolve the user's country from the
     * geolocation server:
     * - first try to detect via countryCodeServerUrlEnc
     * - otherwise use countryCodeServerUrlCms
     * 
     * @param useDebugEnvironment
     *            not used
     * @return Two-letter country code, or null
     */
    public static String resolveCountryCode(boolean useDebugEnvironment, String countryCodeServerUrlEnc, String countryCodeServerUrlCms) {
        try {
            // With neither URL set nothing is fetched, and COUNTRY_CODE keeps its earlier value.
            if (TextUtils.isEmpty(countryCodeServerUrlEnc) && TextUtils.isEmpty(countryCodeServerUrlCms )) {
                return null;
            }

            String countryCode = null;

            // A non-empty first URL always wins; the second URL is only tried when the first is
            // empty, not when its fetch or parse fails.
            if (!TextUtils.isEmpty(countryCodeServerUrlEnc)) {
                String fetchedCountryCode = fetchUrlContent(countryCodeServerUrlEnc, true);

                countryCode = parseCountryCode(fetchedCountryCode);
                // Only a non-empty code overwrites COUNTRY_CODE, so a failed lookup keeps any
                // earlier value; the returned code is not lowercased and may be empty.
                if (countryCode != null && !countryCode.equals(""))
                    JsonConstants.COUNTRY_CODE = countryCode.toLowerCase();
            }else {
                Logger.info("countryCodeServerUrlCms"+countryCodeServerUrlCms, new Object[0]);

                String fetchedCountryCode = fetchUrlContent(countryCodeServerUrlCms, true);

                countryCode = parseDataField(fetchedCountryCode);
                if (countryCode != null && !countryCode.equals(""))
                    JsonConstants.COUNTRY_CODE = countryCode.toLowerCase();
            }

            return countryCode;
        } catch (Exception exc) {
            /* ignore failures */
        }
        return null;
    }
    
    /**
     * Fetches the URL content
     * @return string with the fetched content from the Server, or null on failure
     */
    private static String fetchUrlContent(String urlString, boolean bypassCaching){
        // Returns null on any failure; a connection that is not HTTP is never read, so it also
        // yields null.
        HttpURLConnection httpConnection = null;
        String content = null;
        try {
            StringBuilder sb = new StringBuilder();

            URL url = new URL(urlString);
             URLConnection urlConnection = url.openConnection();
            
            // Without caching, each lookup reaches the server instead of reusing an earlier
            // response.
            if (bypassCaching){
                urlConnection.setUseCaches(false);
            }
            
            if (urlConnection instanceof HttpURLConnection) {
                httpConnection = (HttpURLConnection) urlConnection;
                // Adding user agent and accept header
                httpConnection.setRequestProperty("User-Agent", ConstantLc.USER_AGENT);
                httpConnection.setRequestProperty("accept", "application/json");

                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are rejoined with '\n', so the content ends with a newline, which the
                    // JSON parser ignores.
                    sb.append(line).append('\n');
                }
                content = sb.toString();
            }
        }
        catch (Exception exception) {
            // ignore, no content is returned
        }
        finally{
            if (httpConnection != null) {
                try {
                    httpConnection.disconnect();
                } catch (Exception exc) {
                }
            }
        }
        return content;
    }
    
    /**
     * Determine if a country group is in the current user country
     *
     * @param str
     *            - the string to be checked
     * @return whether user is in country group
     */
    private static boolean isCountryInGroup(String str) {

        // make sure we have something to compare
        if ((JsonConstants.COUNTRY_CODE == null) || JsonConstants.COUNTRY_CODE.equals("")) {
            // With no known country every token counts as a match; isGeoBlockedByLists returns
            // before calling this when the code is empty.
            return true;
        }

        // the keyword ALL allows showing everything
        if (str.equals("all")) {
            return true;
        }

        // Tokens must match these names exactly; unknown tokens match nothing. Mixed case still
        // works because the caller lowercases the list, e.g. "DE_FR" becomes "de_fr".
        if (str.equals("de_fr")) {
            for (int i = 0; i < DE_FR_COUNTRIES.length; i++) {
                if (JsonConstants.COUNTRY_CODE.equals(DE_FR_COUNTRIES[i])) {
                    return true;
                }
            }
            return false;
        }

        if (str.equals("eur_de_fr")) {
            for (int i = 0; i < EUR_DE_FR_COUNTRIES.length; i++) {
                if (JsonConstants.COUNTRY_CODE.equals(EUR_DE_FR_COUNTRIES[i])) {
                    return true;
                }
            }
            return false;
        }

        if (str.equals("sat")) {
            for (int i = 0; i < SAT_COUNTRIES.length; i++) {
                if (JsonConstants.COUNTRY_CODE.equals(SAT_COUNTRIES[i])) {
                    return true;
                }
            }
            return false;
        } else
            return false;

    }

    /**
     * For the project, check to see if geo blocking is active for the current
     * user.
     *
     * @param project
     *            - the given project
     * @return true if the project is geo blocked for the current user
     */
    public static boolean isGeoBlocked(LcProjectInfo project) {
        try {
            // Any exception, such as one from a null project, is treated as not blocked.
            return isGeoBlockedByLists(project.geoBlockWhitelist, project.geoBlockBlacklist);
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Lists hold space-separated country codes or group names. The blacklist is checked first and
     * wins. Example: with code "fr", whitelist "de_fr" is not blocked, whitelist "gb" is blocked.
     */
    public static boolean isGeoBlockedByLists(String countryWhitelist, String countryBlacklist) {

        if (countryWhitelist == null && countryBlacklist == null) {
            return false;
        }

        // make sure we have something to test for blocking
        if ((JsonConstants.COUNTRY_CODE == null) || JsonConstants.COUNTRY_CODE.equals("")) {
            // Without a known country nothing is blocked.
            return false;
        }

        // TEST the BLACKLIST
        if (countryBlacklist != null && !countryBlacklist.equals("")) {
            // first see if any keyword is in the list
            String[] items = countryBlacklist.toLowerCase().split(" ");
            // split(" ") turns double spaces into empty tokens, and those match nothing.
            for (int i = 0; i < items.length; i++) {
                if (JsonConstants.COUNTRY_CODE.equals(items[i])) {
                    return true;
                }

                // test for any group codes that may be matched
                if (isCountryInGroup(items[i])) {
                    // A blacklist containing "all" blocks every user whose country is known.
                    return true;
                }
            }
        }

        // If the whitelist is not provided, then
        // not in the black list means it must be OK
        if (countryWhitelist == null || countryWhitelist.equals("")) {
            // An empty whitelist counts the same as no whitelist.
            return false;
        }

        // TEST THE WHITELIST
        // first see if any keyword is in the list
        String[] items = countryWhitelist.toLowerCase().split(" ");
        for (int i = 0; i < items.length; i++) {
            if (JsonConstants.COUNTRY_CODE.equals(items[i])) {
                return false;
            }

            // test for any group codes that may be matched
            if (isCountryInGroup(items[i])) {
                // A whitelist containing "all" admits every user.
                return false;
            }
        }

        // If whitelist exists, and is not empty, then user must match one of the
        // keywords
        return true;
    }

}
