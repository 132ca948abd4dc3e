package a5game.motion;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Text wrapped at a maximum width (0: no wrapping) and at line breaks. The alignment flags are
 * J2ME anchors: HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16, BOTTOM 32; they place the text
 * block around the position and each line within the block.
 */
public class XLabel extends XSprite {
	private final String			text;
	private final Paint				paint	= new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ArrayList<String>	lines	= new ArrayList<String>();
	private int						color	= 0xff000000;
	private int						lineSpace;
	private int						maxWidth;
	
	public XLabel(String text, int size, int align) {
		this.text = text;
		paint.setTextSize(size);
		// RIGHT takes precedence over HCENTER; LEFT, or no horizontal flag, gives 0.
		anchorX = (align & 8) != 0 ? 1 : (align & 1) != 0 ? 0.5f : 0;
		anchorY = (align & 32) != 0 ? 1 : (align & 2) != 0 ? 0.5f : 0;
		wrap();
	}
	
	@Override
	protected void draw(Canvas canvas, Paint p) {
		paint.setColor(color);
		paint.setAlpha((color >>> 24) * alpha / 255);
		float lineHeight = paint.getTextSize() + lineSpace;
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			// Each line is aligned within the block by the same anchor, so under a right anchor a
			// short line's slack goes on its left.
			float x = (width - paint.measureText(line)) * anchorX;
			// y is each line's top, moved down by the negative ascent to its baseline.
			canvas.drawText(line, x, i * lineHeight - paint.ascent(), paint);
		}
	}
	
	public void setColor(int color) {
		this.color = color;
	}
	
	public void setLineSpace(int lineSpace) {
		this.lineSpace = lineSpace;
		wrap();
	}
	
	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
		wrap();
	}
	
	/**
	 * Breaks the text into lines of at least one character and sizes the block.
	 */
	private void wrap() {
		lines.clear();
		width = 0;
		// The -1 keeps trailing empty strings, so a final newline adds an empty line.
		for (String para : text.split("\n", -1)) {
			do {
				// A line takes at least one character even when it is wider than maxWidth, so
				// wrapping always advances; an empty paragraph adds one empty line.
				int end = para.isEmpty() ? 0 : 1;
				while (end < para.length() && (maxWidth <= 0 || paint.measureText(para, 0, end + 1) <= maxWidth))
					end++;
				lines.add(para.substring(0, end));
				width = Math.max(width, paint.measureText(para, 0, end));
				para = para.substring(end);
			} while (!para.isEmpty());
		}
		// Three lines at size 20 with lineSpace 4 give 3 * 24 - 4 = 68, with no space after the
		// last line.
		height = lines.size() * (paint.getTextSize() + lineSpace) - lineSpace;
	}
}
