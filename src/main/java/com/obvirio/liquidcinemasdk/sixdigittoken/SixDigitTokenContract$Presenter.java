/*
 * Calls a token-entry screen makes on its presenter: validate a typed code, and start or stop
 * work.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken;

import androidx.annotation.MainThread;

public interface SixDigitTokenContract$Presenter {

    @MainThread
    void validateToken(String token);

    void subscribe();

    void unsubscribe();

    @MainThread void cancelWork();

}
