/*
 * Robolectric tests of SixDigitTokenActivity that type a code into its hidden field and wait for
 * what it shows or stores. They cover an unknown code, a valid token whose profile has a live
 * team, a token whose only team's trial has ended, and a sharing code. StandIn starts one HTTP
 * server and, before each test, empties its data and the app's HTTP cache, so each test puts only
 * the responses it needs. Stored values are read back through the app's
 * SharedPreferencesRepository.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvirio.arte360.R;
import com.obvirio.databinding.CustomizationData;
import com.obvirio.liquidcinemasdk.BaseApplication;
import com.obvirio.liquidcinemasdk.data.source.SharedPreferencesRepository;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SixDigitTokenActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // start returns early if a server already exists, and it sets the server URL property
        // before any activity is built.
        StandIn.start();
    }

    @Before
    public void data() throws Exception {
        // Keeps a response put by one test, or cached by the app's client, from answering in the
        // next.
        StandIn.clear();
    }

    private SixDigitTokenActivity enter(String code) throws Exception {
        // The activity is fully set up before the text is set; setting the text alone submits the
        // code, and no button is pressed.
        SixDigitTokenActivity activity = Robolectric.buildActivity(SixDigitTokenActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_hidden_entry)).setText(code);
        return activity;
    }

    private static SharedPreferencesRepository prefs() {
        return ((BaseApplication) RuntimeEnvironment.getApplication()).getComponent().sharedPreferencesRepository();
    }

    @Test
    public void invalidCodeShowsInvalidState() throws Exception {
        // No file answers this code, so the lookup finds nothing and the invalid state is shown.
        SixDigitTokenActivity a = enter("zzz999");
        TextView message = a.findViewById(R.id.tv_invalid_token);
        StandIn.waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.sixdigittoken_invalid), message.getText().toString());
    }

    @Test
    public void validCodeStoresTokenAndProfileAndShowsUserAndTeam() throws Exception {
        // The typed abc123 is answered at ABC-123, so the code is upper-cased and split three and
        // three with a dash before the request.
        StandIn.put("api/sixdigit/ABC-123", "{\"data\":{\"token\":\"secret-token-1\"}}");
        StandIn.put("api/profile", StandIn.profile("[{\"id\":\"t1\",\"name\":\"Team One\",\"current_billing_plan\":\"pro\"}]"));
        SixDigitTokenActivity a = enter("abc123");
        View success = a.findViewById(R.id.co_token_success);
        // Both conditions are awaited, because the checks below read views as well as stored
        // preferences.
        StandIn.waitFor(() -> success.getVisibility() == View.VISIBLE && prefs().getString("lc_client_teams") != null);
        assertEquals("Ann", ((TextView) a.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("Team One", ((TextView) a.findViewById(R.id.tv_team_name)).getText().toString());
        // The token is stored scrambled, so it is compared after unscrambleString.
        assertEquals("secret-token-1", CustomizationData.unscrambleString(prefs().getString("lc_client_token")));
        assertTrue(prefs().getString("lc_client_teams").contains("Team One"));
    }

    @Test
    public void codeWhoseTeamsAllExpiredShowsTeamsExpired() throws Exception {
        StandIn.put("api/sixdigit/ABC-123", "{\"data\":{\"token\":\"secret-token-1\"}}");
        // The only team has no billing plan and a trial end long past, so every team counts as
        // expired.
        StandIn.put("api/profile", StandIn.profile("[{\"id\":\"t1\",\"name\":\"Old\",\"trial_ends_at\":\"2001-01-01 10:00:00\"}]"));
        SixDigitTokenActivity a = enter("abc123");
        TextView message = a.findViewById(R.id.tv_invalid_token);
        StandIn.waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.sixdigittoken_team_expired), message.getText().toString());
        // A login whose teams have all expired leaves no token stored.
        assertEquals(null, prefs().getString("lc_client_token"));
    }

    @Test
    public void sharingCodeStoresSharingTeamAndReturnsResult2() throws Exception {
        // Only the sharing path answers; the sixdigit path has no file, so the code resolves as a
        // sharing code.
        StandIn.put("api/sharing/short/ABC-123", "{\"data\":{\"uuid\":\"shared-team\"}}");
        SixDigitTokenActivity a = enter("abc123");
        // Result code 2 marks a sharing code and is distinct from RESULT_OK, which is -1.
        StandIn.waitFor(() -> shadowOf(a).getResultCode() == 2);
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals("shared-team", prefs().getString("sharing_team"));
    }
}
