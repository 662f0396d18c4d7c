package com.obvirio.liquidcinemasdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obvirio.liquidcinemasdk.data.LcProjectInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Job 11: up next counts down, then opens the next item in the player. */
@RunWith(RobolectricTestRunner.class)
public class UpNextActivityTest {
    @Test
    public void countsDownThenPlaysNextItem() throws Exception {
        ArrayList<LcProjectInfo> items = new ArrayList<>();
        for (String id : new String[]{"a", "b"}) {
            LcProjectInfo p = new LcProjectInfo();
            p.id = id;
            p.title = "Title " + id;
            items.add(p);
        }
        ConstantLc.setLinearItems(items);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpNextActivity.class)
                .putExtra(ListMainAdapter.getPositionKey(), 0);
        UpNextActivity activity = Robolectric.buildActivity(UpNextActivity.class, intent).setup().get();
        assertEquals("Title b", ((TextView) activity.findViewById(R.id.tv_up_next_title)).getText().toString());

        TextView countdown = activity.findViewById(R.id.tv_countdown);
        VideoSixGridActivityTest.waitFor(() -> activity.countdownSeconds < 9);
        assertEquals(String.format("%02d", activity.countdownSeconds + 1), countdown.getText().toString());
        activity.countdownSeconds = 0;
        VideoSixGridActivityTest.waitFor(() -> activity.isFinishing());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoSixGridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("video", next.getStringExtra("extra_show_video_or_main"));
        assertEquals(1, next.getIntExtra("extra_linear_position", -1));
    }
}
