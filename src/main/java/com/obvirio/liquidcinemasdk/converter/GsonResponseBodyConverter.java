/*
 * Turns a response body into an object of type T by streaming its characters through a Gson
 * JsonReader into the TypeAdapter.
 */
package com.obvirio.liquidcinemasdk.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private final Gson gson;
  private final TypeAdapter<T> adapter;

  GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public T convert(ResponseBody value) throws IOException {
    return readFromBody(value);
  }

  private T readFromBody(ResponseBody responseBody) throws IOException {
    JsonReader jsonReader = gson.newJsonReader(responseBody.charStream());
    try {
      return adapter.read(jsonReader);
    } finally {
      responseBody.close();
    }
  }
}
