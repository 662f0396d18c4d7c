/*
 * Serializes a value into a JSON request body. The TypeAdapter writes through a UTF-8 writer into
 * an in-memory okio Buffer, and the buffer's bytes become a RequestBody typed as application/json
 * with a UTF-8 charset.
 */
package com.obvirio.liquidcinemasdk.converter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
  private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
  private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

  private final Gson gson;
  private final TypeAdapter<T> adapter;

  GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
    Log.e("test", "GsonRequestBodyConverter: " );
  }

  @Override public RequestBody convert(T value) throws IOException {
    // The value must be non-null, because getClass() is called on it before anything is
    // serialized.
    Log.e("test", "convert: " + value.getClass().getSimpleName());

    Buffer buffer = new Buffer();
    OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF8_CHARSET);
    JsonWriter jsonWriter = gson.newJsonWriter(writer);
    adapter.write(jsonWriter, value);
    // Closing the JsonWriter flushes the characters still held by the OutputStreamWriter into the
    // buffer. Reading the bytes before this point would drop the unflushed tail of the JSON.
    jsonWriter.close();

    // size() leaves the buffer intact for the request body
    Log.e("test", "convert: " + buffer.size());
    // readByteString() drains the buffer, so the body holds an immutable copy of the serialized
    // JSON.
    return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
  }
}
