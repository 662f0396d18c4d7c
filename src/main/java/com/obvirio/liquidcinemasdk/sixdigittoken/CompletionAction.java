/*
 * Completion callback that validateToken passes to the profile stream; it keeps the presenter but
 * updates no view.
 */
package com.obvirio.liquidcinemasdk.sixdigittoken;

import io.reactivex.functions.Action;

final class CompletionAction implements Action {
    private SixDigitTokenPresenter presenter;

    CompletionAction(SixDigitTokenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {

    }
}
