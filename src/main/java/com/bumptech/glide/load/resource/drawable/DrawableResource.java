/*
 * Holds a drawable as a resource, readies its bitmap for drawing in initialize, and gives out
 * copies from get where possible. Only BitmapDrawable and GifDrawable are prepared; other kinds
 * pass through initialize untouched.
 */
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.media.MediaBrowserCompat;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public abstract class DrawableResource<T extends Drawable> implements Initializable, Resource {
  protected final T drawable;

  public DrawableResource(T drawable) {
    this.drawable = (T) MediaBrowserCompat.ConnectionCallback.checkNotNull(drawable, "Argument must not be null");
  }

  @Override
  public void initialize() {
    Drawable toInitialize = drawable;
    // prepareToDraw lets the platform build the bitmap's drawing caches now rather than on the
    // first draw; for a GIF only the first frame is prepared.
    if (toInitialize instanceof BitmapDrawable) {
      BitmapDrawable bitmapDrawable = (BitmapDrawable) toInitialize;
      bitmapDrawable.getBitmap().prepareToDraw();
    } else
    if (toInitialize instanceof GifDrawable) {
      GifDrawable drawableResource = (GifDrawable) toInitialize;
      drawableResource.getFirstFrame().prepareToDraw();
    }
  }

  @NonNull
  @Override
  public Object get() {
    // Hand out a fresh drawable when the constant state allows it.
    Drawable.ConstantState constantState = drawable.getConstantState();
    // Without a constant state no copy can be made, so every caller shares the held drawable and
    // its state.
    if (constantState == null) {
      return drawable;
    } else {
      return constantState.newDrawable();
    }
  }
}
