/*
 * Reads a SubRip stream as UTF-8 into a SubtitleCollection keyed by start time in milliseconds.
 * Each valid block gives one entry: its start in primarySubtitle, its end in secondarySubtitle,
 * its joined text. The stream is not closed here; the caller owns it.
 */
package com.obvirio.liquidcinemasdk.subtitle;

import com.obvirio.liquidcinemasdk.AnimResourceIds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses SubRip (.srt) text: blocks of an index line, a "start --> end" line and text lines,
 * separated by blank lines. Text lines are joined with "<br />" after each line. A block whose
 * index or times cannot be read is skipped.
 */
public class SrtParser {
    /**
     * Groups 1 to 4 are the start's hours, minutes, seconds and fraction, groups 5 to 8 the end's;
     * text after the end time is ignored.
     */
    private static final Pattern TIMES = Pattern.compile(
            "(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3}).*");

    public SubtitleCollection parseFile(String name, InputStream is) throws IOException {
        SubtitleCollection collection = new SubtitleCollection();
        collection.name = name;
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
        String line;
        boolean first = true;
        while ((line = reader.readLine()) != null) {
            // Only the first line of the stream can carry a byte order mark.
            if (first && line.startsWith("\uFEFF"))
                line = line.substring(1);
            first = false;
            line = line.trim();
            if (line.isEmpty())
                continue;
            String timeLine = reader.readLine();
            Matcher m = timeLine == null ? null : TIMES.matcher(timeLine.trim());
            StringBuilder text = new StringBuilder();
            String textLine;
            // Text is read before the block is checked, so a rejected block's lines are still
            // consumed and the next block starts at its index line.
            while ((textLine = reader.readLine()) != null && !textLine.trim().isEmpty())
                text.append(textLine.trim()).append("<br />");
            if (m == null || !m.matches() || !line.matches("\\d+"))
                continue;
            AnimResourceIds entry = new AnimResourceIds();
            entry.primarySubtitle = new SubtitleTrack(millis(m, 1));
            entry.secondarySubtitle = new SubtitleTrack(millis(m, 5));
            entry.subtitleText = text.toString();
            int key = entry.primarySubtitle.time;
            // Equal start times move up by 1 ms until a key is free: two cues at 1000 get keys
            // 1000 and 1001.
            while (collection.entries.containsKey(key))
                key++;
            collection.entries.put(key, entry);
        }
        return collection;
    }

    private static int millis(Matcher m, int group) {
        // Pads the fraction to three digits, so "5" is 500 ms and "05" is 50 ms; 01:02:03,5 gives
        // 3723 * 1000 + 500 = 3723500, and an int holds results below about 596 hours.
        String ms = (m.group(group + 3) + "00").substring(0, 3);
        return ((Integer.parseInt(m.group(group)) * 60 + Integer.parseInt(m.group(group + 1))) * 60
                + Integer.parseInt(m.group(group + 2))) * 1000 + Integer.parseInt(ms);
    }
}
