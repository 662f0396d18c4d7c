package com.obvirio.liquidcinemasdk.sixdigittoken;

import androidx.annotation.MainThread;

import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.Team;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.UserProfile;

/**
 * The token screen's contract. View and Presenter are the interfaces of the files
 * SixDigitTokenContract$View.java and SixDigitTokenContract$Presenter.java (same binary names).
 */
public interface SixDigitTokenContract {

    interface View {

        void showInvalidToken();

        void showSuccessState(UserProfile userProfile, Team sharingTeam);

        void showTeamsExpired();

        void loadSharingTeam(String teamId);
    }

    interface Presenter {

        @MainThread
        void validateToken(String token);

        void subscribe();

        void unsubscribe();

        @MainThread void cancelWork();
    }
}
