/*
 * Posted to the main thread by fetchUserProfile once a short token matches a sharing team, this
 * passes that team's uuid to the view so the view can load it.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken;

import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.teaminfo.TeamSharing;

final class SharingTeamNotifier implements Runnable {
    private SixDigitTokenPresenter presenter;
    private TeamSharing sharing;

    SharingTeamNotifier(SixDigitTokenPresenter presenter, TeamSharing sharing) {
        this.presenter = presenter;
        this.sharing = sharing;
    }

    @Override
    public final void run() {
        presenter.getView().loadSharingTeam(sharing.data.uuid);
    }
}
