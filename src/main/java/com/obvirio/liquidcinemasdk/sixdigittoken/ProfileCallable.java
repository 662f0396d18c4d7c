/*
 * Supplies the deferred source for token validation: when validateToken's stream is subscribed,
 * call runs the blocking fetchUserProfile on the io scheduler and wraps its profile in a one-item
 * Observable.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken;

import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.UserProfile;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

final class ProfileCallable implements Callable {
    private SixDigitTokenPresenter presenter;
    private String token;

    ProfileCallable(SixDigitTokenPresenter presenter, String token) {
        this.presenter = presenter;
        this.token = token;
    }

    @Override
    public final Object call() {
        return createProfileObservable();
    }

    private ObservableSource<? extends UserProfile> createProfileObservable() {
        try {
            return (Observable.just(presenter.fetchUserProfile(token)));
        } catch (Exception e) {
            // Any failure, including the NullPointerException that Observable.just throws for a
            // null profile, returns null, which defer turns into a stream error.
            return null;
        }
    }
}
