package a5game.common;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Engine helpers: drawing, loading from the game's assets and float comparison.
 */
public class XTool {
	private static final float	EPSILON	= 0.0001f;
	/**
	 * All fills share this paint and set its colour each time.
	 */
	private static final Paint	fillPaint	= new Paint();
	
	public static void fillRect(Canvas canvas, float x, float y, float w, float h, int color) {
		fillPaint.setColor(color);
		fillPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, fillPaint);
	}
	
	public static AssetManager getAssets() {
		return Common.getGame().getAssets();
	}
	
	/**
	 * Opens an asset of the game; null when it is missing.
	 */
	public static InputStream open(String path) {
		try {
			return getAssets().open(path);
		} catch (IOException e) {
			// Any failure to open gives null, not only a missing asset.
			return null;
		}
	}
	
	/**
	 * Loads an image from the game's assets: ARGB_8888 when high, else RGB_565. Null when missing.
	 */
	public static Bitmap createImage(String path, boolean high) {
		InputStream is = open(path);
		if (is == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 has no alpha channel and uses half the memory per pixel.
		options.inPreferredConfig = high ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
		try {
			// decodeStream returns null when the data cannot be decoded.
			return BitmapFactory.decodeStream(is, null, options);
		} finally {
			// The stream is closed whether or not decoding succeeds; an error on close is ignored.
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * The 3D objects of a serialized model in the game's assets.
	 */
	public static ArrayList<Object3D> LoadObjs(String path) {
		// The array is copied into a list that the caller may grow.
		return new ArrayList<Object3D>(Arrays.asList(Loader.loadSerializedObjectArray(open(path))));
	}
	
	public static boolean isEqual(float a, float b) {
		return isEqual(a, b, EPSILON);
	}
	
	public static boolean isEqual(float a, float b, float tolerance) {
		// Inclusive, so a difference equal to the tolerance counts as equal, e.g. 0.5 and 0.50005
		// with the default.
		return Math.abs(a - b) <= tolerance;
	}
}
