/*
 * Drives the up-next screen end to end: the player finishes the project at position 1, and the
 * UpNextActivity it starts shows the next project's title and counts down. On reaching zero it
 * starts the player in video mode at position 2. The server, play and waitFor helpers of
 * VideoSixGridActivityTest are reused, so the same served data and class-level setup apply.
 */
package com.obvirio.liquidcinemasdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 11: up next counts down, then opens the next item in the player. */
@RunWith(RobolectricTestRunner.class)
public class UpNextActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // The server and its system property must exist before any activity is built, as the play
        // helper expects.
        VideoSixGridActivityTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        VideoSixGridActivityTest.stopServer();
    }

    @Test
    public void countsDownThenPlaysNextItem() throws Exception {
        VideoSixGridActivity player = VideoSixGridActivityTest.play(1);
        player.getMVideoHelper().playOnComplete();   // the video ends
        Intent intent = shadowOf(player).getNextStartedActivity();
        assertEquals(UpNextActivity.class.getName(), intent.getComponent().getClassName());
        UpNextActivity activity = Robolectric.buildActivity(UpNextActivity.class, intent).setup().get();
        assertEquals("Title t3", ((TextView) activity.findViewById(R.id.tv_up_next_title)).getText().toString());

        TextView countdown = activity.findViewById(R.id.tv_countdown);
        // Waiting until countdownSeconds drops below 9 catches the text mid-count; the display
        // shows one more than the field, so a field of 8 shows "09".
        VideoSixGridActivityTest.waitFor(() -> activity.countdownSeconds < 9);
        assertEquals(String.format("%02d", activity.countdownSeconds + 1), countdown.getText().toString());
        // Forcing the field to zero ends the countdown early; the test then waits for the activity
        // to finish and start the player.
        activity.countdownSeconds = 0;
        VideoSixGridActivityTest.waitFor(() -> activity.isFinishing());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoSixGridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("video", next.getStringExtra("extra_show_video_or_main"));
        // Position 2 follows the played position 1 in the list of three projects.
        assertEquals(2, next.getIntExtra("extra_linear_position", -1));
    }
}
