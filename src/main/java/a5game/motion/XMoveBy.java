/*
 * Moves a node by a fixed offset over its duration, linearly from wherever the node stood when the
 * motion started.
 */
package a5game.motion;

public class XMoveBy extends XFiniteTimeMotion {
	private final float	dx;
	private final float	dy;
	private float		fromX;
	private float		fromY;
	
	public XMoveBy(float duration, float dx, float dy) {
		super(duration);
		this.dx = dx;
		this.dy = dy;
	}
	
	@Override
	void start(XMotionNode node) {
		super.start(node);
		// Read at start, so a restart, e.g. under XRepeatForever, moves on from the new position.
		fromX = node.getPosX();
		fromY = node.getPosY();
	}
	
	@Override
	void update(XMotionNode node, float t) {
		node.setPos(fromX + dx * t, fromY + dy * t);
	}
}
