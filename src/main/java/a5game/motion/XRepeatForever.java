/*
 * Restarts its motion each time it finishes and never reports finishing itself, so a node keeps it
 * until it is replaced or cleaned up.
 */
package a5game.motion;

public class XRepeatForever extends XMotion {
	private final XMotion	motion;
	
	public XRepeatForever(XMotion motion) {
		this.motion = motion;
	}
	
	@Override
	void start(XMotionNode node) {
		motion.start(node);
	}
	
	@Override
	boolean step(XMotionNode node, float dt) {
		if (motion.step(node, dt))
			motion.start(node);
		return false;
	}
}
