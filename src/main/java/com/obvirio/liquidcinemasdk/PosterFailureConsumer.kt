/*
 * Stateless singleton error handler that only logs that a poster load failed and ignores the error
 * it receives.
 */
package com.obvirio.liquidcinemasdk

import io.reactivex.functions.Consumer
import logging.AppLogger as Logger

object PosterFailureConsumer : Consumer<Any?> {
    override fun accept(t: Any?) {
        Logger.error("test516poster load poster failed ")
    }
}
