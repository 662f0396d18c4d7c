/*
 * GsonDeserializer variant that moves deserialization off the caller's thread. deserialize starts
 * a DeserializeTask, which calls back into deserializeObject here and reports the result to the
 * callback.
 */
package com.obvirio.liquidcinemasdk.vimeo;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.vimeo.networking.GsonDeserializer;
import com.vimeo.networking.callbacks.ModelCallback;

public final class GsonAsyncDeserializer extends GsonDeserializer
{
    @Override
    public void deserialize(Gson gson, Object data, ModelCallback callback)
    {
        // THREAD_POOL_EXECUTOR lets several deserializations run in parallel instead of queueing
        // on AsyncTask's serial default executor.
        new DeserializeTask(this, gson, data, callback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Declared here so that DeserializeTask, in this package, may call it.
    @Override
    protected Object deserializeObject(Gson gson, Object data, ModelCallback<Object> callback)
    {
        return super.deserializeObject(gson, data, callback);
    }
}
