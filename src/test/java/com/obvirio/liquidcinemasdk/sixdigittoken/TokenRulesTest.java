/*
 * Robolectric tests of the team rules and the six-digit code, run through the app's
 * UserProfileRepository from the Dagger component. Team objects are built by hand, saved with
 * saveUserProfile and read back through the repository's queries. The code test drives
 * SixDigitTokenPresenter and reads the requests the StandIn server recorded, which starts once for
 * the class.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken;

import com.obvirio.liquidcinemasdk.BaseApplication;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileRepository;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.Team;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.User;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.UserProfile;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TokenRulesTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    private static UserProfileRepository repository() {
        return ((BaseApplication) RuntimeEnvironment.getApplication()).getComponent().userProfileRepo();
    }

    /**
     * enterprise is a Boolean so a test can leave it null as well as set it to true or false;
     * trialEndsAt uses the text timestamp form of the profile.
     */
    private static Team team(String id, String plan, Boolean enterprise, String trialEndsAt) {
        Team t = new Team();
        t.id = id;
        t.currentBillingPlan = plan;
        t.enterprise = enterprise;
        t.trialEndsAt = trialEndsAt;
        return t;
    }

    @Test
    public void teamIsValidWithBillingPlanOrEnterpriseOrRunningTrial() {
        User user = new User();
        // paid has a plan; enterprise has an empty plan and an ended trial but enterprise true;
        // trial has no plan and a trial ending far ahead; ended has neither and a past trial, so
        // only it is left out.
        user.teams = Arrays.asList(team("paid", "pro", null, null), team("enterprise", "", true, "2001-01-01 10:00:00"),
                team("trial", null, false, "2999-01-01 10:00:00"), team("ended", null, false, "2001-01-01 10:00:00"));
        UserProfileRepository repository = repository();
        repository.saveUserProfile(user);
        List<String> valid = new ArrayList<>();
        for (Team t : repository.getValidTeams()) valid.add(t.id);
        // Valid teams keep the order in which they were saved.
        assertEquals(Arrays.asList("paid", "enterprise", "trial"), valid);
        // saveUserProfile marks isExpired on the same Team objects the user holds.
        assertFalse(user.teams.get(0).isExpired);
        assertTrue(user.teams.get(3).isExpired);
    }

    @Test
    public void profileWithoutTeamsHasNoCurrentTeam() {
        User user = new User();
        user.teams = new ArrayList<>();
        UserProfileRepository repository = repository();
        repository.saveUserProfile(user);
        // With no teams, every current-team query gives null rather than throwing.
        assertNull(repository.getCurrentTeamName());
        assertNull(repository.getCurrentTeam());
        assertNull(repository.getCurrentTeamPhotoUrl());
    }

    @Test
    public void codeIsUpperCasedAndDashedBeforeItIsSent() throws Exception {
        List<Boolean> invalid = new ArrayList<>();
        // Only showInvalidToken is recorded; the test uses it as the sign that both lookups have
        // been made.
        SixDigitTokenContract.View view = new SixDigitTokenContract.View() {
            public void showInvalidToken() { invalid.add(true); }
            public void showSuccessState(UserProfile userProfile, Team sharingTeam) { }
            public void showTeamsExpired() { }
            public void loadSharingTeam(String teamId) { }
        };
        int before = StandIn.server.received().size();
        // "x1y2z3" is upper-cased to "X1Y2Z3" and split by a dash after the third character,
        // giving "X1Y-2Z3".
        new SixDigitTokenPresenter(repository(), view, RuntimeEnvironment.getApplication()).validateToken("x1y2z3");
        StandIn.waitFor(() -> !invalid.isEmpty());
        // The two requests the code causes, in order: the short sharing lookup first, then the
        // six-digit one.
        List<String> received = StandIn.server.received().subList(before, before + 2);
        // The request text is the failure message, so a mismatch shows what was sent.
        assertTrue(received.get(0), received.get(0).startsWith("GET /api/sharing/short/X1Y-2Z3"));
        assertTrue(received.get(1), received.get(1).startsWith("GET /api/sixdigit/X1Y-2Z3"));
    }
}
