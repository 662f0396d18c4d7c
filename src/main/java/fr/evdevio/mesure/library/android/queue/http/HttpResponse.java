package fr.evdevio.mesure.library.android.queue.http;

import java.io.InputStream;

/**
 * Status and body stream of a hit; the caller closes the body.
 */
public final class HttpResponse {
  public final int statusCode;
  public final InputStream body;

  HttpResponse(int statusCode, InputStream body) {
    this.statusCode = statusCode;
    this.body = body;
  }
}
