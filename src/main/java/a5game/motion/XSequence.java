package a5game.motion;

/**
 * Runs its motions one after another; each step informs its own delegate when it ends.
 */
public class XSequence extends XMotion {
	private final XFiniteTimeMotion[]	motions;
	private int							index;
	
	public XSequence(XFiniteTimeMotion[] motions) {
		this.motions = motions;
	}
	
	@Override
	void start(XMotionNode node) {
		index = 0;
		// Needs at least one motion.
		motions[0].start(node);
	}
	
	@Override
	boolean step(XMotionNode node, float dt) {
		if (motions[index].step(node, dt)) {
			if (++index == motions.length)
				return finish(node);
			// The next motion starts now and takes its first step on the following call.
			motions[index].start(node);
		}
		return false;
	}
}
