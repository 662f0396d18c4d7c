/*
 * Accepts every Drawable and passes it through as a resource without decoding it. handles answers
 * true for any source, and decode ignores the requested width, height and options and wraps the
 * source through NonOwnedDrawableResource.newInstance.
 */
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public final class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {
  @Override
  public boolean handles(@NonNull Drawable source, @NonNull Options options) throws IOException {
    return true;
  }

  @Override
  @Nullable
  public Resource<Drawable> decode(@NonNull Drawable source, int width, int height,
                                   @NonNull Options options) throws IOException {
    return NonOwnedDrawableResource.newInstance(source);
  }
}
