/*
 * Checks a code the user typed against the backend and reports the outcome to a weakly held view.
 * validateToken formats the code and starts an RxJava stream whose deferred source,
 * ProfileCallable, runs fetchUserProfile on the io scheduler. The result reaches
 * ProfileSuccessConsumer on the main thread, and any error goes to InvalidTokenConsumer.
 * fetchUserProfile first tries a sharing-team lookup, then exchanges the code for an api token and
 * loads the profile, saving results in the repository. It passes state to the consumers through
 * the package-visible teamsExpired and sharingTeam fields, which it writes before it returns.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.obvirio.liquidcinemasdk.converter.GsonConverterFactory2;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileRepository;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.SixDigit.SixDigit;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.Team;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.UserProfile;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.teaminfo.TeamSharing;
import com.obvirio.liquidcinemasdk.util.ClientFactory;
import com.obvirio.liquidcinemasdk.AppConfig;
import com.example.android.architecture.blueprints.todoapp.util.AppExecutors;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public final class SixDigitTokenPresenter implements SixDigitTokenContract.Presenter {

    /**
     * Held weakly so a pending request does not keep the screen alive; callers get null from
     * getView once it is collected.
     */
    private final WeakReference<SixDigitTokenContract.View> viewRef;
    private UserProfileRepository repository;
    private Context context;

    /**
     * The latest validation stream; unsubscribe disposes it so a stale result never reaches the
     * view.
     */
    private Disposable disposable;

    @Override
    public final void cancelWork() {

    }

    /**
     * Written by fetchUserProfile on the io thread and read by ProfileSuccessConsumer on the main
     * thread after a null result.
     */
    boolean teamsExpired = false;
    /**
     * Starts as an empty Team and becomes the repository's current team after a profile with valid
     * teams loads; showSuccessState receives it.
     */
    Team sharingTeam = new Team();

    final SixDigitTokenContract.View getView() {
        return this.viewRef.get();
    }

    public SixDigitTokenPresenter(UserProfileRepository repository, @NonNull SixDigitTokenContract.View view,
                                  Context context) {
        super();
        this.viewRef = new WeakReference<>(view);
        this.repository = repository;
        this.context = context;
    }

    @MainThread
    @Override
    public final void validateToken(String token) {

        // Codes shorter than three characters are rejected here, because the formatting below
        // takes a three-character prefix.
        if (TextUtils.isEmpty(token) || token.length() < 3) {
            if (this.getView() != null) {
                getView().showInvalidToken();
            }
            return;
        }

        String upperCase = token.toUpperCase();
        // Example: "ab1234" becomes "AB1234" and then "AB1-234"; a three-character "abc" becomes
        // "ABC-".
        final String tokenText = upperCase.substring(0, 3) + "-" +
                upperCase.substring(3, upperCase.length());

        // Disposes any earlier validation first, so only the newest code's result reaches the
        // view.
        unsubscribe();
        // The deferred source runs on the io scheduler at subscription. Results are observed on
        // the main thread, success goes to ProfileSuccessConsumer, and errors go to
        // InvalidTokenConsumer.
        disposable =
                Observable
                        .defer(new ProfileCallable(this, tokenText))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProfileSuccessConsumer(this),
                                new InvalidTokenConsumer(this),
                                new CompletionAction(this));
    }

    @Override
    public final void subscribe() {
    }

    /**
     * Does nothing when no validation was started or the last one is already disposed.
     */
    @Override
    public final void unsubscribe() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * Blocking network chain run on the io thread. It returns an empty UserProfile for a sharing
     * token, the loaded profile when the user has valid teams, and null when no api token is
     * obtained, the profile is missing, no teams are valid or the profile step throws.
     */
    @NonNull
    final UserProfile fetchUserProfile(String tokenedtTextValue) {
        // A new client and Retrofit instance are built on every call.
        OkHttpClient okHttpClient =
                ClientFactory.Companion.createOkHttpClient(false, context);

        Retrofit retrofitBuilder =
                ClientFactory.Companion.createRetrofit(okHttpClient,
                        GsonConverterFactory2.create(),
                        AppConfig.INSTANCE.getBaseUrl());

        Call<TeamSharing> shortTokenCall =
                retrofitBuilder.create(SixDigitTokenPresenter$ValidateSharingTeam.class)
                        .validate(tokenedtTextValue);

        try {
            Response<TeamSharing> teamSharingResponse = shortTokenCall.execute();
            TeamSharing body = teamSharingResponse.body();
            // A matching sharing team stores its id and notifies the view on the main thread, then
            // skips the code exchange and profile requests.
            if (body != null && !TextUtils.isEmpty(body.data.uuid)) {
                repository.setSharingTeamId(body.data.uuid);
                new AppExecutors().mainThread().execute(new SharingTeamNotifier(this, body)
                );
                return new UserProfile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same formatted code, for example "AB1-234", is sent to the code-exchange endpoint.
        final Call<SixDigit> digitCall =
                retrofitBuilder.create(SixDigitTokenPresenter$ValidateSixDigitToken.class).validate(tokenedtTextValue);


        // Exchange the six-digit code for a token
        String token = null;
        try {
            Response<SixDigit> sixDigitResponse = digitCall.execute();
            SixDigit sixDigitApi = sixDigitResponse.body();
            if (sixDigitApi != null)
                token = sixDigitApi.data.token;
        } catch (Exception e) {
            Log.e("SixDigitTokenPresenter", "sixDigit: " + e.getMessage());
        }

        // With no api token, null is returned, which the stream turns into an error, so the user
        // sees the invalid-token or teams-expired screen.
        if (TextUtils.isEmpty(token)) {
            return null;
        }

        // Get user profile
        Call<UserProfile> userProfileCall =
                retrofitBuilder.create(GetProfile.class).getProfile(token);
        UserProfile userProfile = null;
        try {
            Response<UserProfile> response = userProfileCall.execute();
            userProfile = response.body();
            new Gson().toJson(userProfile);
            if (userProfile == null) {
                return null;
            }

            // The user is saved first, and only then is the repository asked for valid teams.
            repository.saveUserProfile(userProfile.data.user);
            List<Team> validTeams = repository.getValidTeams();
            // With at least one valid team, the api token is stored, sharingTeam takes the current
            // team, and the current team id is saved to preferences.
            if (validTeams != null && validTeams.size() > 0) {
                repository.setToken(token);
                sharingTeam = repository.getCurrentTeam();
                CurrentTeamPrefs.INSTANCE.setCurrentTeam(context,
                        repository.getCurrentTeamId());
            } else {
                // With no valid teams, the saved profile is cleared and teamsExpired is raised, so
                // the consumer shows the expired-teams screen.
                repository.saveUserProfile(null);
                teamsExpired = true;
                return null;
            }
        } catch (Exception e) {
            // Any failure in this step, such as a profile without data, yields null and therefore
            // the error path.
            Log.e("SixDigitTokenPresenter", "user profile: " + e.getMessage());
            return null;
        }

        return userProfile;
    }

    /** Loads the profile of the user an api token belongs to. */
    public interface GetProfile {
        /**
         * The no-cache header makes caches revalidate with the server instead of answering from a
         * stored profile.
         */
        @GET("api/profile")
        @Headers("Cache-Control: no-cache")
        Call<UserProfile> getProfile(@Query("api_token") String token);
    }
}
