/*
 * Stand-in for the jPCT 3D engine's Texture (com.threed.jpct, a renderer not served here): an
 * image decoded from a stream. Only the members the project calls.
 */
package com.threed.jpct;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Texture {
	final Bitmap bitmap;

	public Texture(InputStream is, boolean useAlpha) {
		bitmap = BitmapFactory.decodeStream(is);
		if (bitmap == null)
			throw new RuntimeException("Couldn't decode texture");
		try {
			is.close();
		} catch (IOException e) {
		}
	}
}
