/*
 * Holds customization image and text fields, with static helpers that shuffle strings and move
 * text between files and streams. The two shuffle methods run the same three steps in opposite
 * order: a mirror swap at the ends, a rotation of the odd-index characters, and a swap across the
 * middle. The file helpers delegate to the stream helpers, which close the streams they are given
 * and report errors as null or false.
 */
package com.obvirio.databinding;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class CustomizationData {
    public static final boolean IS_CONTROLLER_GO_SUPPORTED = true;
    public static final int CLIENT_NUM = 1;
    public static final int VR_MEDIA_CONTROLLER_TYPE = 0;

    public String header_image;
    public String footer_image;
    public String splash_landscape;
    public String custom_logo;
    public String copy;
    public String splash_portrait;

    /**
     * Shuffles the characters of a string; {@link #unscrambleString(String)} reverses it.
     * @return null on failure
     */
    public static String descrambleString(String scrambledStr) {
        // Null gives null; an empty string skips every loop and comes back empty.
        if (scrambledStr == null) return null;
        try {
            char[] data = scrambledStr.toCharArray();
            char lastInGroupChar;

            // Step one swaps every other index in the first quarter with its mirror from the end:
            // for length 8 only 0 and 7 swap, and for length 12, 0 with 11 and 2 with 9.
            for (int i = 0; i < scrambledStr.length() / 4; i += 2) {
                char temp = data[i];
                data[i] = data[scrambledStr.length() - 1 - i];
                data[scrambledStr.length() - 1 - i] = temp;
            }

            // The character at index 1 is saved to fill the last odd slot after the rotation. A
            // one-character input throws on this read, and the catch turns that into null.
            if (data.length>0) lastInGroupChar = data[1]; else lastInGroupChar=' ';
            // Step two moves each odd-index character down two places; the last odd index, which
            // has no character two places on, takes the saved one.
            for (int i = 1; i < scrambledStr.length(); i += 2) {
                if (i + 2 > scrambledStr.length() - 1) {
                    data[i] = lastInGroupChar;
                } else {
                    data[i] = data[i + 2];
                }
            }

            // Step three swaps indexes 1, 4, 7 and so on below a sixth of the length with the
            // index half the length further on; for length 12 only 1 and 7 swap.
            for (int i = 1; i < scrambledStr.length() / 6; i += 3) {
                char temp = data[i];
                //swap
                data[i] = data[i + scrambledStr.length() / 2];
                data[i + scrambledStr.length() / 2] = temp;
            }

            // Traced for "abcd": step one gives "dbca", step two gives "dacb", and step three is
            // skipped because 4/6 is 0.
            return new String(data);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Reverses {@link #descrambleString(String)}.
     * @return null on failure
     */
    public static String unscrambleString(String scrambledStr) {
        if (scrambledStr == null) return null;
        try {
            char[] scrambledStrToChars = scrambledStr.toCharArray();
            int i;
            // Step three is undone first: a swap is its own inverse, so the same pairs are swapped
            // again.
            for (i = 1; i < scrambledStr.length() / 6; i += 3) {
                char temp = scrambledStrToChars[i];
                //swap
                scrambledStrToChars[i] = scrambledStrToChars[i + scrambledStr.length() / 2];
                scrambledStrToChars[i + scrambledStr.length() / 2] = temp;
            }

            char lastCharInGroup;
            if (scrambledStrToChars.length>0)
            {
                // This moves the odd-index characters up two places, the reverse of the rotation
                // above. The last odd index is length-1 for an even length and length-2 for an odd
                // one, and its character goes to index 1; a one-character input reads index -1 and
                // ends in null.
                if (scrambledStr.length() % 2 == 0) {
                    lastCharInGroup = scrambledStrToChars[scrambledStr.length() - 1];
                    for (i = scrambledStr.length() - 1; i >= 0; i -= 2) {
                        if (i - 2 >= 0) {
                            scrambledStrToChars[i] = scrambledStrToChars[i - 2];
                        } else {
                            scrambledStrToChars[i] = lastCharInGroup;
                        }
                    }
                }
                else
                {
                    lastCharInGroup = scrambledStrToChars[scrambledStr.length() - 2];
                    for (i = scrambledStr.length() - 2; i >= 0; i -= 2) {
                        if (i - 2 >= 0) {
                            scrambledStrToChars[i] = scrambledStrToChars[i - 2];
                        } else {
                            scrambledStrToChars[i] = lastCharInGroup;
                        }
                    }
                }
            }

            // The mirror swap is undone last. Traced for "dacb": the rotation gives "dbca", and
            // this swap gives "abcd".
            for (i = 0; i < scrambledStr.length() / 4; i += 2) {
                char temp = scrambledStrToChars[i];
                scrambledStrToChars[i] = scrambledStrToChars[scrambledStr.length() - 1 - i];
                scrambledStrToChars[scrambledStr.length() - 1 - i] = temp;
            }
            return new String(scrambledStrToChars);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Reads file to string
     * @param in input file
     * @return null if fails; string if success
     */
    public static String readFileToString(File in){
        // Any failure, including a missing file, returns null; once the stream is open,
        // readStreamToString closes it.
        try {
            FileInputStream fis = new FileInputStream(in);
            return readStreamToString(fis);
        } catch (Exception e){
        }
        return null;
    }

    /**
     * Reads stream to string
     * @param fis input stream
     * @return null if fails; string if success
     */
    public static String readStreamToString(InputStream fis){
        InputStreamReader isReader = new InputStreamReader(fis);
        BufferedReader reader = new BufferedReader(isReader);


        StringBuilder sb = new StringBuilder();
        try {
            String line = "";
            // readLine drops each line terminator and a '\n' is added back, so "\r\n" becomes "\n"
            // and a non-empty result ends with '\n'. Text is decoded with the platform default
            // charset.
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            // The finally block still closes the stream and both readers before null is returned.
            return null;
        } finally {
            try {
                fis.close();
                isReader.close();
                reader.close();
            } catch (Exception e) {
            }
        }
        return sb.toString();

    }

    /**
     * Writes string to file
     * @param out output file
     * @param text string to write to file
     * @return true if success, false in case of failers
     */
    public static boolean writeStringToFile(File out, String text){
        try {
            // FileOutputStream replaces whatever the file held before.
            FileOutputStream fos = new FileOutputStream(out);
            return writeStringToStream(fos, text);
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes string to output
     * @param out output stream
     * @param text string to write to the stream
     * @return true if success, false in case of failers
     */
    private static boolean writeStringToStream(OutputStream out, String text){

        // Text is encoded with the platform default charset, and the caller's stream is closed
        // here whether the write succeeds or fails.
        OutputStreamWriter isWriter = new OutputStreamWriter(out);
        BufferedWriter writer = new BufferedWriter(isWriter);

        try {
            writer.write(text);
            // Flushing inside the try means a write error comes back as false instead of being
            // swallowed by the ignored close.
            writer.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                writer.close();
                out.close();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public String toString() {
        // Only the six fields come from state; the other keys always print fixed values of null,
        // false or 0.
        return "CustomizationData{" +
                "header_image='" + header_image + '\'' +
                ", footer_image='" + footer_image + '\'' +
                ", splash_landscape='" + splash_landscape + '\'' +
                ", custom_logo='" + custom_logo + '\'' +
                ", copy='" + copy + '\'' +
                ", app_default_lang='" + null + '\'' +
                ", xd_base='" + null + '\'' +
                ", splash_portrait='" + splash_portrait + '\'' +
                ", splash_logo_background='" + null + '\'' +
                ", vr_background='" + null + '\'' +
                ", top_logo='" + null + '\'' +
                ", hide_title=" + false +
                ", tier_level=" + 0 +
                ", about_languages=" + null +
                ", about_description_list=" + null +
                ", about_logo_list=" + null +
                '}';
    }
}
