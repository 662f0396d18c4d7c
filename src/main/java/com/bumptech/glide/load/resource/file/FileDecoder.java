/*
 * Turns any File into a FileResource as it is: handles accepts every file, and decode neither
 * opens nor reads it and ignores width, height and options.
 */
package com.bumptech.glide.load.resource.file;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.IOException;

public final class FileDecoder implements ResourceDecoder<File, File> {

  @Override
  public boolean handles(@NonNull File source, @NonNull Options options) throws IOException {
    return true;
  }

  @Override
  public Resource<File> decode(@NonNull File source, int width, int height, @NonNull Options options) throws IOException {
    return new FileResource(source);
  }
}
