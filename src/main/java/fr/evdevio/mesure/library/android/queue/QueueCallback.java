/*
 * Runs on the queue's handler thread and handles three message codes: 1 sends the head of the
 * persistent queue, 2 appends a request and resumes processing, and 3 sends a request directly
 * when there is no file queue.
 */
package fr.evdevio.mesure.library.android.queue;

import android.os.Message;

import fr.evdevio.mesure.library.android.queue.http.HttpClient;
import fr.evdevio.mesure.library.android.queue.request.EstatRequest;

final class QueueCallback implements android.os.Handler.Callback {

  @Override
  public final boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 1: {
        RequestQueue.discardExpiredRequests();
        EstatRequest request = RequestQueue.peekRequest();
        if (request != null) {
          if (HttpClient.isConnected(RequestQueue.context)) {
            // The head is removed only when send succeeds. A failed send stays queued and is
            // retried with the next hit or connectivity change.
            if (RequestQueue.send(request)) {
              RequestQueue.queue.remove();
            } else {
              // Returning here skips processQueue, so no further code 1 message is posted and
              // draining pauses.
              return true;
            }
          }
        }
        // Each code 1 message handles at most one request, then posts the next one; this stops
        // once the queue is empty or the device is offline.
        RequestQueue.processQueue();
        return true;
      }
      case 2: {
        EstatRequest remainingRequest = (EstatRequest) msg.obj;
        // Appending happens on the handler thread, so callers of enqueue never write to the file
        // queue themselves.
        RequestQueue.queue.add(remainingRequest);
        RequestQueue.discardExpiredRequests();
        RequestQueue.processQueue();
        return true;
      }
      case 3: {
        EstatRequest req = (EstatRequest) msg.obj;
        RequestQueue.send(req);
        return true;
      }
      default: {
        // Returning false lets the Handler fall back to its own handleMessage for unknown codes.
        return false;
      }
    }
  }
}
