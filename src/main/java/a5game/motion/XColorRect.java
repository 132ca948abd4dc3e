package a5game.motion;

import a5game.common.XTool;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A filled rectangle, anchored at its top-left corner; alpha scales the colour's own alpha.
 */
public class XColorRect extends XSprite {
	private final int	color;
	
	public XColorRect(float x, float y, float w, float h, int color) {
		setPos(x, y);
		setAnchorPoint(0, 0);
		width = w;
		height = h;
		this.color = color;
	}
	
	@Override
	protected void draw(Canvas canvas, Paint paint) {
		// A colour with alpha 128 at node alpha 128 draws at 128 * 128 / 255 = 64.
		int a = (color >>> 24) * alpha / 255;
		// Drawn at the origin of node space, which visit has moved to the top left.
		XTool.fillRect(canvas, 0, 0, width, height, (a << 24) | (color & 0xffffff));
	}
}
