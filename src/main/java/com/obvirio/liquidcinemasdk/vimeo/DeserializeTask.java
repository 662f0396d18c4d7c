/*
 * AsyncTask that deserializes data on a background thread through its owner's deserializeObject.
 * It then hands the result to the callback's success method on the main thread.
 */
package com.obvirio.liquidcinemasdk.vimeo;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.vimeo.networking.callbacks.ModelCallback;

/**
 * An AsyncTask to perform deserialization on a background thread
 */
final class DeserializeTask extends AsyncTask<Void, Void, Object>
{
    private Gson gson;

    private Object data;

    private ModelCallback callback;

    private GsonAsyncDeserializer owner;

    public DeserializeTask(GsonAsyncDeserializer owner, Gson gson, Object data, ModelCallback callback)
    {
        super();
        this.owner    = owner;
        this.gson     = gson;
        this.data     = data;
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(Object o)
    {
        // Receives whatever doInBackground returned, including null, and runs on the main thread.
        callback.success(o);
    }

    @Override
    protected Object doInBackground(Void... params)
    {
        return owner.deserializeObject(gson, data, callback);
    }
}
