package a5game.motion;

import a5game.common.Common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * A node, with or without an image: a position, an anchor point in its own size, scale, alpha,
 * children in z order, and a running motion that advances one update period per visit.
 */
public class XSprite implements XMotionNode {
	private Bitmap					bitmap;
	protected float					width;
	protected float					height;
	private float					x;
	private float					y;
	protected float					anchorX		= 0.5f;
	protected float					anchorY		= 0.5f;
	private float					scaleX		= 1;
	private float					scaleY		= 1;
	protected int					alpha		= 255;
	private int						z;
	private ArrayList<XSprite>		children	= new ArrayList<XSprite>();
	private XMotion					motion;
	
	public XSprite() {
	}
	
	public XSprite(Bitmap bitmap) {
		this.bitmap = bitmap;
		// The bitmap must not be null; the size comes from it.
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}
	
	public void addChild(XSprite child) {
		addChild(child, 0);
	}
	
	/**
	 * Higher z draws later, over the others; equal z keeps the order of adding.
	 */
	public void addChild(XSprite child, int z) {
		child.z = z;
		int i = children.size();
		// Walks back past higher z values, so the child goes after equal ones: adding z 1 to 0, 1,
		// 1, 3 places it before the 3.
		while (i > 0 && children.get(i - 1).z > z)
			i--;
		children.add(i, child);
	}
	
	/**
	 * Stops the motions of this node and its children.
	 */
	public void cleanup() {
		motion = null;
		for (XSprite child : children)
			child.cleanup();
	}
	
	/**
	 * Draws this node at (0, 0) of its own space; children follow under the same transform.
	 */
	protected void draw(Canvas canvas, Paint paint) {
		if (bitmap != null) {
			// The shared paint's alpha is put back for the nodes drawn after this one.
			int a = paint.getAlpha();
			paint.setAlpha(alpha);
			canvas.drawBitmap(bitmap, 0, 0, paint);
			paint.setAlpha(a);
		}
	}
	
	public float getPosX() {
		return x;
	}
	
	public float getPosY() {
		return y;
	}
	
	public float getScaleX() {
		return scaleX;
	}
	
	public float getScaleY() {
		return scaleY;
	}
	
	/**
	 * Replaces the running motion.
	 */
	public void runMotion(XMotion motion) {
		this.motion = motion;
		// The motion this replaces is dropped without its delegate being told.
		motion.start(this);
	}
	
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}
	
	public void setAnchorPoint(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}
	
	public void setPos(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	public void setPosY(float y) {
		this.y = y;
	}
	
	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}
	
	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}
	
	public void visit(Canvas canvas, Paint paint) {
		XMotion m = motion;
		// A delegate may have started another motion on this node meanwhile; that one stays.
		if (m != null && m.step(this, Common.INTERVAL_UPDATE / 1000f) && motion == m)
			motion = null;
		canvas.save();
		// Position first, then scale about it, then a shift that puts the anchor on the position:
		// anchor 0.5 on a 100-wide sprite draws from -50.
		canvas.translate(x, y);
		canvas.scale(scaleX, scaleY);
		canvas.translate(-anchorX * width, -anchorY * height);
		draw(canvas, paint);
		for (XSprite child : children)
			child.visit(canvas, paint);
		// Restoring after the children lets them inherit this node's transform.
		canvas.restore();
	}
}
