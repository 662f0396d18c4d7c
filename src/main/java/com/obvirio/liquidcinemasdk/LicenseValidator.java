/*
 * Holds two helpers. postRequest sends a form body by POST and reads the reply to its end.
 * checkLicense decides whether a license key belongs to an app id. The key passes through
 * translateCharacters, which applies unscramble, then stripSuffix, then a per-character
 * substitution. The decoded text is either the app id alone, or the app id and an expiry time in
 * milliseconds joined by ##. Results are 0 for a match, -1 for missing input, a mismatch or an
 * error, -2 for an expired key and -3 for the sample key.
 */
package com.obvirio.liquidcinemasdk;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class LicenseValidator {
    private char[] alphabet = { 'a', 'b', 'c', 'd', 'e', 'f', 'g',
            'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
            't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9' };
    /**
     * Offset used by translateCharacters. Changing it changes which keys validate.
     */
    private int shift = 5;

    /**
     * DataOutputStream.writeBytes keeps only the low byte of each char. getInputStream throws on
     * an error status, so a failed request surfaces as an exception. The reply text is read and
     * discarded.
     */
    protected static void postRequest(final String url, final String body) throws Exception {
        HttpURLConnection con = (HttpURLConnection)new URL(url).openConnection();
        con.setRequestMethod("POST");
        con.setRequestProperty("User-Agent", ConstantLc.USER_AGENT);
        con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
        con.setDoOutput(true);
        DataOutputStream writer = new DataOutputStream(con.getOutputStream());
        writer.writeBytes(body);
        writer.flush();
        writer.close();
        BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
        String readerLine;
        StringBuffer response;
        for(response = new StringBuffer(); (readerLine = reader.readLine()) != null; response.append(readerLine)) {}
        reader.close();
    }

    /*
    return 0 on success
     */
    protected int checkLicense(final String licenseKey, final String appId) {
        boolean matches;
        try {
            if (appId == null || appId.equals("")) {
                return -1;
            }
            if (licenseKey == null || licenseKey.equals("")) {
                return -1;
            }
            if (licenseKey.equals("liquidcinema_sdk_sample")) {
                return -3;
            }
            String key = this.translateCharacters(licenseKey);
            // With ##, strs[0] is compared with the app id ignoring case, and strs[1] is parsed as
            // a timestamp in milliseconds.
            if (key.contains("##")) {
                String[] strs = key.split("##");
                matches = strs[0].toLowerCase().equals(appId.toLowerCase());
                if (matches) {
                    try {
                        Long endTimestamp = Long.parseLong(strs[1]);
                        long now = System.currentTimeMillis();
                        // A timestamp equal to the current time still passes; only a past one
                        // returns -2.
                        if (endTimestamp - now < 0) {
                            return -2;
                        } else {
                            return 0;
                        }
                    } catch (Exception e) {
                        return 0;
                    }
                } else {
                    return -1;
                }
            } else {
                // Without ##, the whole decoded key must equal the app id, ignoring case.
                matches = key.toLowerCase().equals(appId.toLowerCase());
                if (matches) {
                    return 0;
                } else {
                    return -1;
                }
            }
        }
        catch (Exception e) {
            // translateCharacters returns null on failure, so key.contains throws and the result
            // here is -1.
            return -1;
        }
    }

    /**
     * Cuts the text at its last XX, so abcXXdef becomes abc. With no XX, lastIndexOf gives -1,
     * substring throws and the result is null.
     */
    private static String stripSuffix(String src) {
        if (src == null) {
            return null;
        }
        try {
            src = src.substring(0, src.lastIndexOf("XX"));
        } catch (final Exception e) {
            src = null;
        }
        return src;
    }

    /**
     * Rearranges a copy of the characters in three passes: fixed pair swaps across the middle, a
     * shift along every second position, then mirror swaps from both ends. An empty string passes
     * through unchanged.
     */
    private static String unscramble(String src) {
        if (src == null) {
            return null;
        }
        try {
            char[] chars = src.toCharArray();
            // Swaps position i with length/2 + i for i = 1, 4, 7 while i is below length/6. For
            // length 12, only positions 1 and 7 swap.
            for (int i = 1; i < src.length() / 6; i += 3) {
                char temp = chars[i];
                chars[i] = chars[src.length() / 2 + i];
                chars[src.length() / 2 + i] = temp;
            }
            // Even lengths shift the chain of odd positions ending at the last index; odd lengths
            // shift the chain ending at the second last. Each char moves two places later, and the
            // chain's final char wraps to its start.
            if (chars.length > 0) {
                if (src.length() % 2 == 0) {
                    char temp2 = chars[src.length() - 1];
                    for (int j = src.length() - 1; j >= 0; j -= 2) {
                        if (j - 2 >= 0) {
                            chars[j] = chars[j - 2];
                        } else {
                            chars[j] = temp2;
                        }
                    }
                } else {
                    char temp2 = chars[src.length() - 2];
                    for (int j = src.length() - 2; j >= 0; j -= 2) {
                        if (j - 2 >= 0) {
                            chars[j] = chars[j - 2];
                        } else {
                            chars[j] = temp2;
                        }
                    }
                }
            }
            // Swaps i with length - 1 - i for even i below length/4. For length 12, 0 swaps with
            // 11 and 2 with 9.
            for (int i = 0; i < src.length() / 4; i += 2) {
                char temp = chars[i];
                chars[i] = chars[src.length() - 1 - i];
                chars[src.length() - 1 - i] = temp;
            }
            src = new String(chars);
        } catch (final Exception e) {
            src = null;
        }
        return src;
    }

    /**
     * Maps each char by numeric code. Codes from 97 + shift to 122 drop by shift, and codes 48 to
     * 48 + shift map upward from 122 - shift. Codes 70 to 79 drop by 22, four single codes become
     * ., space, _ and #, and all others are copied. With shift 5, code 102 becomes 97. A null from
     * the earlier steps makes key.length() throw, so the method returns null.
     */
    private String translateCharacters(final String src) {
        try {
            final String key = stripSuffix(unscramble(src));
            final char[] chars = new char[key.length()];
            for (int i = 0; i < key.length(); ++i) {
                int convertedChar = key.charAt(i);
                if (convertedChar >= 97 + this.shift && convertedChar <= 122) {
                    chars[i] = (char) (convertedChar - this.shift);
                } else if (convertedChar >= 48 && convertedChar <= 48 + this.shift) {
                    chars[i] = (char) (122 - this.shift + (convertedChar - 48));
                } else if (convertedChar >= 70 && convertedChar <= 79) {
                    convertedChar -= 22;
                    chars[i] = (char) convertedChar;
                } else if (convertedChar == 83) {
                    chars[i] = '.';
                } else if (convertedChar == 84) {
                    chars[i] = ' ';
                } else if (convertedChar == 86) {
                    chars[i] = '_';
                } else if (convertedChar == 88) {
                    chars[i] = '#';
                } else {
                    chars[i] = (char) convertedChar;
                }
            }
            return new String(chars);
        } catch (final Exception e) {
            return null;
        }
    }
}
