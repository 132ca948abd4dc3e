/*
 * A rectangle that is tested for touches and, when made from a bitmap, also drawn. Its
 * package-visible status and listener are read and written by XButtonGroup, which presses, clicks
 * and fires it.
 */
package a5game.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A touch area, or an image button of its bitmap's size. Status 0 is idle, 1 pressed, 2 clicked
 * (its group fires the action on the next cycle).
 */
public class XButton {
	private float			x;
	private float			y;
	private final float		w;
	private final float		h;
	private float			anchorX;
	private float			anchorY;
	private Bitmap			img;
	byte					status;
	XActionListener			listener;
	
	public XButton(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
	
	/**
	 * The size comes from the bitmap and, w and h being final, cannot change later; position and
	 * anchor start at 0, 0.
	 */
	public static XButton createImgsButton(Bitmap img) {
		XButton button = new XButton(0, 0, img.getWidth(), img.getHeight());
		button.img = img;
		return button;
	}
	
	boolean contains(float px, float py) {
		// The anchor shifts the box: anchor 0.5 at x 100 with width 40 gives left 80, so 80 up to,
		// but not including, 120 counts as inside.
		float left = x - anchorX * w;
		float top = y - anchorY * h;
		return px >= left && px < left + w && py >= top && py < top + h;
	}
	
	void draw(Canvas canvas, Paint paint) {
		if (img != null)
			canvas.drawBitmap(img, x - anchorX * w, y - anchorY * h, paint);
	}
	
	public void setActionListener(XActionListener listener) {
		this.listener = listener;
	}
	
	public void setAnchorPoint(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}
	
	public void setPos(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	public void setStatus(byte status) {
		this.status = status;
	}
}
