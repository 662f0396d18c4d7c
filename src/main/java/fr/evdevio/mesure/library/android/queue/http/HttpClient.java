/*
 * Reports whether the device has a connected network, and runs one HTTP request per call. execute
 * opens the connection, installs a TLS socket factory for HTTPS and writes an optional body. It
 * then returns the status along with whichever stream carries the reply.
 */
package fr.evdevio.mesure.library.android.queue.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Network state and HTTP requests of the tagging library.
 */
public final class HttpClient {

  public static boolean isConnected(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Both a missing connectivity service and a missing active network count as offline.
    NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }

  /**
   * GET of url, or POST of body (with its content type) when body is not null.
   */
  public static HttpResponse execute(String url, byte[] body, String contentType)
      throws IOException, KeyManagementException, NoSuchAlgorithmException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    if (connection instanceof HttpsURLConnection) {
      SSLContext ssl = SSLContext.getInstance("TLS");
      // Passing null managers and a null random source makes the context use the platform's
      // default key and trust managers.
      ssl.init(null, null, null);
      ((HttpsURLConnection) connection).setSSLSocketFactory(ssl.getSocketFactory());
    }
    if (body != null) {
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", contentType);
      OutputStream out = connection.getOutputStream();
      try {
        out.write(body);
        out.close();
      } catch (IOException e) {
        // When the write fails, the stream is closed and the connection dropped before the error
        // is rethrown, so a failed POST leaves nothing open.
        try {
          out.close();
        } catch (IOException ignored) {
        }
        connection.disconnect();
        throw e;
      }
    }
    int status = connection.getResponseCode();
    // Statuses from 400 up carry their body on the error stream, because getInputStream throws for
    // them.
    return new HttpResponse(status, status < 400 ? connection.getInputStream() : connection.getErrorStream());
  }
}
