/*
 * Lets one ByteBuffer be read again from the start: each rewindAndGet moves the shared buffer's
 * position back to zero and returns it, and cleanup releases nothing.
 */
package com.bumptech.glide.load.resource.bytes;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
  private final ByteBuffer buffer;

  public ByteBufferRewinder(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  /**
   * Only the position is reset and the limit is left as it is. The cast to Buffer binds the call
   * to Buffer.position(int) rather than the ByteBuffer override that only newer Java runtimes
   * have.
   */
  @Override
  @NonNull
  public ByteBuffer rewindAndGet() throws IOException {
    ((Buffer) buffer).position(0);
    return buffer;
  }

  @Override
  public void cleanup() {
    // Do nothing.
  }
}
