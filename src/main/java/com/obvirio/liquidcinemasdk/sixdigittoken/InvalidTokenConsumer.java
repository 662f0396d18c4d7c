package com.obvirio.liquidcinemasdk.sixdigittoken;

import io.reactivex.functions.Consumer;

final class InvalidTokenConsumer implements Consumer {
    private SixDigitTokenPresenter presenter;

    InvalidTokenConsumer(SixDigitTokenPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Any stream error is shown to the user as an invalid token, or as expired teams. A null
     * profile also ends here, since RxJava 2 refuses null items.
     */
    @Override
    public final void accept(Object throwable) {
        new ProfileSuccessConsumer(presenter).accept(null);
    }
}
