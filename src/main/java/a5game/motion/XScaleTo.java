/*
 * Scales a node linearly on both axes, from its scale when the motion starts to the target scale.
 */
package a5game.motion;

public class XScaleTo extends XFiniteTimeMotion {
	private final float	toX;
	private final float	toY;
	private float		fromX;
	private float		fromY;
	
	public XScaleTo(float duration, float scaleX, float scaleY) {
		super(duration);
		toX = scaleX;
		toY = scaleY;
	}
	
	@Override
	void start(XMotionNode node) {
		super.start(node);
		fromX = node.getScaleX();
		fromY = node.getScaleY();
	}
	
	@Override
	void update(XMotionNode node, float t) {
		// E.g. going from 1 to 2, t 0.25 gives 1 + (2 - 1) * 0.25 = 1.25.
		node.setScaleX(fromX + (toX - fromX) * t);
		node.setScaleY(fromY + (toY - fromY) * t);
	}
}
