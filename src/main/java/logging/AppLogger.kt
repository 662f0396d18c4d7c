/*
 * Sends every log call to Timber at the matching level. The nested Logger forwards to the same
 * methods, so either name logs identically.
 */
package logging

import timber.log.Timber

/** The app's one logger (the code imports it under several names); it writes through Timber. */
object AppLogger {
    /**
     * The spread operator passes each argument separately, so Timber formats the message with them
     * rather than with one array.
     */
    @JvmStatic fun log(message: String?, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun debug(message: String?, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic fun error(message: String?, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun error(t: Throwable?, message: String?) = Timber.e(t, message)

    object Logger {
        @JvmStatic fun log(message: String?, vararg args: Any?) = AppLogger.log(message, *args)
        @JvmStatic fun debug(message: String?, vararg args: Any?) = AppLogger.debug(message, *args)
        @JvmStatic fun info(message: String?, vararg args: Any?) = AppLogger.info(message, *args)
        @JvmStatic fun error(t: Throwable?, message: String?) = AppLogger.error(t, message)
    }
}
