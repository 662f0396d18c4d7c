/*
 * Builds a new ByteBufferRewinder around each ByteBuffer it is given, and reports ByteBuffer as
 * the data class it serves.
 */
package com.bumptech.glide.load.resource.bytes;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.ByteBuffer;

public final class ByteBufferRewinderFactory implements DataRewinder.Factory<ByteBuffer> {
  @Override
  @NonNull
  public DataRewinder<ByteBuffer> build(ByteBuffer data) {
    return new ByteBufferRewinder(data);
  }

  @Override
  @NonNull
  public Class<ByteBuffer> getDataClass() {
    return ByteBuffer.class;
  }
}
