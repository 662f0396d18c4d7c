package com.obvirio.liquidcinemasdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.File;

/**
 * A class holding an OpenGL texture.
 */
public class GLTexture
{
	/**
	 * 0 means no texture, since glGenTextures never hands out name 0. Width and height are the
	 * bitmap's pixel size.
	 */
	public int textureId 	= 0;

	public int width 		= 0;
	public int height 		= 0;

	/**
	 * Loads a new texture from the specified image source and uploads it to the GPU. <b>This must be
	 * invoked from the OpenGL thread.</b> If the imageSource is http:.., download from internet
	 * @param imageSource      The source of image, from internet or local.
	 * @return A new instance of {@link GLTexture} if the texture was successfully uploaded to the
	 * GPU or no bitmap could be loaded, null otherwise.
	 */
	protected static GLTexture loadFromSource(String imageSource, boolean enableMipmaps)
	{
		// A null or empty source returns null. A failed download or decode returns an empty
		// GLTexture with textureId 0.
		if (imageSource == null || imageSource.equals("")) return null;

		GLTexture texture = new GLTexture();

		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		// Disable any type of scaling. This improves quality a tiny bit
		bitmapOptions.inScaled = false;

		Bitmap bitmap = null;
		// Any source starting with "http" is downloaded, https included; everything else is
		// treated as a file path.
		if(imageSource.startsWith("http"))
		{
			try {
				bitmap = Util.downloadBitmap(imageSource);
			} catch (Exception e) {
				Log.e("GLTexture", "download bitmap error:" + e.getMessage());
			}
		}
		else
		{
			//a path of a local file
			File coverImageFile = new File("", imageSource);
			// With an empty parent, File resolves the path against the filesystem root, so
			// "a/b.png" becomes "/a/b.png".
			String coverImagePath = coverImageFile.getAbsolutePath();

			bitmap = BitmapFactory.decodeFile(coverImagePath, bitmapOptions);
		}
		if (bitmap != null) {
			return uploadBitmap(bitmap, enableMipmaps);
		}

		return texture;
	}
	/**
	 * Loads a new texture from the specified bitmap and uploads it to the GPU. <b>This must be
	 * invoked from the OpenGL thread.</b>
	 * @param bitmap The bitmap to upload into the GPU.
	 * @return A new instance of {@link GLTexture} if the texture was successfully uploaded to the
	 * GPU, null otherwise.
	 */
	protected static GLTexture uploadBitmap(Bitmap bitmap, boolean enableMipmaps)
	{
		if (bitmap == null) {
			return null;
		}

		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);

		int textureId = textures[0];
		if (textureId != 0)
		{
			GLTexture texture = new GLTexture();
			texture.textureId = textureId;
			texture.width = bitmap.getWidth();
			texture.height = bitmap.getHeight();

			// Clamp to edge on both axes
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

			// The texture must be bound first, because these parameters and texImage2D apply to
			// the bound texture.
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

			// Builds full mipmap chain in level 0.
			if (enableMipmaps)
			{
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
				// The mipmap chain is generated from level 0, which must already be uploaded.
				GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
			}
			else
			{
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			}

			// Double-check that everything uploaded correctly
			int err = GLES20.glGetError();
			// Errors are only logged; the texture is still returned.
			if ( err != GLES20.GL_NO_ERROR )
			{
				Log.e("VideoRenderer", "OpenGL Error : " + GLUtils.getEGLErrorString(err));
			}

			// The caller's bitmap is recycled after upload and must not be used afterwards. When
			// textureId is 0 it is left untouched.
			bitmap.recycle();

			return texture;
		}

		return null;
	}

	protected static void deleteTexture(int textureId)
	{
		int[] textures = new int[1];
		textures[0] = textureId;

		GLES20.glDeleteTextures(1, textures, 0);
	}
}
