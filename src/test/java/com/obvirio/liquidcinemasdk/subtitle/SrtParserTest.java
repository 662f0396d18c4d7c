/*
 * Checks SrtParser on in-memory SRT text. parse wraps a string as a UTF-8 stream and returns the
 * entries in the iteration order of the collection's entries map. Each entry carries start and end
 * times in milliseconds and its text lines joined with <br />.
 */
package com.obvirio.liquidcinemasdk.subtitle;

import static org.junit.Assert.assertEquals;

import com.obvirio.liquidcinemasdk.AnimResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SrtParserTest {
    private static ArrayList<AnimResourceIds> parse(String srt) throws Exception {
        SubtitleCollection c = new SrtParser().parseFile("subtitle.srt",
                new ByteArrayInputStream(srt.getBytes(StandardCharsets.UTF_8)));
        return new ArrayList<>(c.entries.values());
    }

    @Test
    public void readsTimesAndMultiLineText() throws Exception {
        // The first entry has a byte order mark and CRLF endings, the second plain LF. Times are
        // in milliseconds: 01:02:03,004 is 3600000 + 120000 + 3000 + 4 = 3723004.
        ArrayList<AnimResourceIds> e = parse("\uFEFF1\r\n00:00:01,500 --> 00:00:03,250\r\nHello\r\nworld\r\n\r\n"
                + "2\n01:02:03,004 --> 01:02:04,000\nBye\n");
        assertEquals(2, e.size());
        assertEquals(1500, e.get(0).primarySubtitle.time);
        assertEquals(3250, e.get(0).secondarySubtitle.time);
        assertEquals("Hello<br />world<br />", e.get(0).subtitleText);
        assertEquals(3723004, e.get(1).primarySubtitle.time);
        assertEquals("Bye<br />", e.get(1).subtitleText);
    }

    @Test
    public void skipsMalformedEntry() throws Exception {
        // The first arrow has only one dash, so that entry is dropped while the next one is still
        // parsed.
        ArrayList<AnimResourceIds> e = parse("1\n00:00:01,000 -> 00:00:02,000\nBroken arrow\n\n"
                + "2\n00:00:05,000 --> 00:00:06,000\nKept\n");
        assertEquals(1, e.size());
        assertEquals(5000, e.get(0).primarySubtitle.time);
        assertEquals("Kept<br />", e.get(0).subtitleText);
    }
}
