/*
 * Keeps one process-wide instance that holds the application context; getInstance creates it on
 * the first call and returns that same instance afterwards.
 */
package fr.evdevio.mesure.library.android.queue.util;

import android.content.Context;

/**
 * One instance per process, bound to the application context.
 */
public final class GeoBlockChecker {
  private static GeoBlockChecker instance;

  private final Context context;

  private GeoBlockChecker(Context context) {
    this.context = context.getApplicationContext();
  }

  public static synchronized GeoBlockChecker getInstance(Context context) {
    if (instance == null) {
      instance = new GeoBlockChecker(context);
    }
    return instance;
  }
}
