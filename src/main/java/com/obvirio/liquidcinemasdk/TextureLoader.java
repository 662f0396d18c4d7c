/*
 * Decodes a drawable resource into a bitmap, uploads it as a GL texture and, on success, records
 * it in two lists kept side by side.
 */
package com.obvirio.liquidcinemasdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

public final class TextureLoader {
	static void addTexture(final Context context, final ArrayList<TextureInterface> textures, final List<GLTexture> glTextures, final String name,
												 final int resId, final boolean fresh) {
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);
		GLTexture tex = GLTexture.uploadBitmap(bmp, true);
		// When the upload yields null neither list grows, so both lists stay the same length; the
		// entry copies name, texture id, width and height.
		if (null != tex) {
			TextureInterface texif = new TextureInterface();
			texif.Name = name;
			texif.TexId = tex.textureId;
			texif.Width = tex.width;
			texif.Heigth = tex.height;
			textures.add(texif);
			glTextures.add(tex);
		}
	}
}
