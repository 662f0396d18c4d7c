/*
 * Restarts queue processing on every broadcast it receives; RequestQueue registers it for
 * connectivity-change broadcasts.
 */
package fr.evdevio.mesure.library.android.queue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectivityReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		RequestQueue.processQueue();
	}
}
