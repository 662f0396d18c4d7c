package com.obvirio.liquidcinemasdk.sixdigittoken;

import io.reactivex.functions.Consumer;

final class InvalidTokenConsumer implements Consumer {
    private SixDigitTokenPresenter presenter;

    InvalidTokenConsumer(SixDigitTokenPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Any stream error is shown to the user as an invalid token.
     */
    @Override
    public final void accept(Object throwable) {
        presenter.getView().showInvalidToken();
    }
}
