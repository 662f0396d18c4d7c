/*
 * Retrofit converter factory that turns request and response body types into Gson-backed
 * converters. create() builds a default Gson. Both factory methods fetch a TypeAdapter for the
 * requested type from that one Gson and wrap it in a GsonResponseBodyConverter or a
 * GsonRequestBodyConverter, so reading and writing share its configuration.
 */
package com.obvirio.liquidcinemasdk.converter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory2 extends Converter.Factory {
  public static GsonConverterFactory2 create() {
    Gson gson = new Gson();
    return new GsonConverterFactory2(gson);
  }

  private final Gson gson;

  private GsonConverterFactory2(Gson gson) {
    this.gson = gson;
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
      Retrofit retrofit) {
    Log.e("test", "responseBodyConverter() ");

    // This method returns a converter rather than null. Retrofit uses the first factory that
    // returns non-null, so this factory claims every body type it is asked about.
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonResponseBodyConverter<>(gson, adapter);
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    Log.e("test", "requestBodyConverter() ");
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonRequestBodyConverter<>(gson, adapter);
  }
}
