/*
 * Writes the tagging library's debug, info and error messages to the Android log under one shared
 * tag.
 */
package fr.evdevio.mesure.library.android.queue.util;

import android.util.Log;

/**
 * Log output of the tagging library.
 */
public final class Logger {
  private static final String TAG = "estat";

  public static void debug(String message) {
    Log.d(TAG, message);
  }

  public static void info(String message) {
    Log.i(TAG, message);
  }

  public static void error(String message) {
    Log.e(TAG, message);
  }
}
