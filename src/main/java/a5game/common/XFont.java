package a5game.common;

import android.graphics.Paint;

/**
 * A font of one pixel size that measures text as it is drawn.
 */
public class XFont {
	protected final Paint	paint	= new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public XFont(int size) {
		paint.setTextSize(size);
	}
	
	/**
	 * Rounded up to whole pixels, so the width covers the drawn text.
	 */
	public int stringWidth(String text) {
		return (int) Math.ceil(paint.measureText(text));
	}
}
