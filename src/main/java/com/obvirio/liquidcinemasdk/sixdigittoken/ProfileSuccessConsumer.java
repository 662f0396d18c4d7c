/*
 * Turns a profile result into a screen on the main thread. A profile with data shows success with
 * the presenter's sharing team, and a null one shows expired teams or an invalid token. Nothing is
 * shown once the weakly held view is gone.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken;

import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.UserProfile;

import io.reactivex.functions.Consumer;

final class ProfileSuccessConsumer implements Consumer {
    private SixDigitTokenPresenter presenter;

    ProfileSuccessConsumer(SixDigitTokenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object t) {
        UserProfile profile = (UserProfile) t;

        if (profile != null) {
            // A profile whose data is null shows no screen at all.
            if (profile.data == null || presenter.getView() == null) {
                return;
            } else {
                presenter.getView().showSuccessState(profile, presenter.sharingTeam);
            }
        } else if (presenter.teamsExpired) {
            if (presenter.getView() != null) {
                presenter.getView().showTeamsExpired();
            }
        } else if (presenter.getView() != null) {
            presenter.getView().showInvalidToken();
        }
    }
}
