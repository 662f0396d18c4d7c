/*
 * Wraps a byte array as a resource: the array is stored once, its length is the reported size, get
 * hands back that same array without copying, and recycle releases nothing.
 */
package com.bumptech.glide.load.resource.bytes;

import android.support.v4.media.MediaBrowserCompat;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

public final class ByteArrayResource implements Resource<byte[]> {

  private final byte[] bytes;

  public ByteArrayResource(byte[] bytes) {
    this.bytes = MediaBrowserCompat.ConnectionCallback.checkNotNull(bytes, "Argument must not be null");
  }

  @NonNull
  @Override
  public Class<byte[]> getResourceClass() {
    return byte[].class;
  }

  @Override
  public int getSize() {
    return bytes.length;
  }

  @NonNull
  @Override
  public byte[] get() {
    return bytes;
  }

  @Override
  public void recycle() {
    // Do nothing.
  }
}
