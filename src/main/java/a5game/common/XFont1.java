package a5game.common;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * An XFont that also draws. It measures with XFont's paint, the one it draws with, so widths match
 * the drawn text.
 */
public class XFont1 extends XFont {
	
	public XFont1(int size) {
		super(size);
	}
	
	/**
	 * The row height, from the paint's ascent to its descent.
	 */
	public int getHeight() {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// The ascent is negative, so an ascent of -15 and a descent of 4 give 19.
		return fm.descent - fm.ascent;
	}
	
	public int charWidth(char ch) {
		return stringWidth(String.valueOf(ch));
	}
	
	/**
	 * Draws text with its top left at x, y. A backColor that is not fully transparent fills the
	 * text's box first; fontType is a Typeface style (NORMAL, BOLD, ITALIC, BOLD_ITALIC).
	 */
	public void drawString(Canvas canvas, String text, float x, float y, int fontColor, int backColor, int fontType) {
		if (Color.alpha(backColor) != 0) {
			XTool.fillRect(canvas, x, y, stringWidth(text), getHeight(), backColor);
		}
		paint.setColor(fontColor);
		// The style stays on the shared paint, so later widths are measured in it too.
		paint.setTypeface(Typeface.defaultFromStyle(fontType));
		// drawText takes the baseline; subtracting the negative ascent moves it down so that y is
		// the top.
		canvas.drawText(text, x, y - paint.getFontMetricsInt().ascent, paint);
	}
}
