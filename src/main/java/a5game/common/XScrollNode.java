/*
 * Sprite node that shifts the canvas by its scroll offset after drawing itself. Because visit
 * draws the children after draw, under the same saved canvas state, the children move by the
 * offset and the node itself does not.
 */
package a5game.common;

import a5game.motion.XSprite;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A node whose children are drawn shifted by its scroll offset.
 */
public class XScrollNode extends XSprite {
	private float	scrollX;
	private float	scrollY;
	
	@Override
	protected void draw(Canvas canvas, Paint paint) {
		super.draw(canvas, paint);
		canvas.translate(scrollX, scrollY);
	}
	
	public float getScrollX() {
		return scrollX;
	}
	
	public float getScrollY() {
		return scrollY;
	}
	
	public void setScrollX(float scrollX) {
		this.scrollX = scrollX;
	}
	
	public void setScrollY(float scrollY) {
		this.scrollY = scrollY;
	}
}
