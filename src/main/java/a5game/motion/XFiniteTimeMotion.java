package a5game.motion;

/**
 * A motion that lasts a given number of seconds.
 */
public abstract class XFiniteTimeMotion extends XMotion {
	private final float	duration;
	private float		elapsed;
	
	protected XFiniteTimeMotion(float duration) {
		this.duration = duration;
	}
	
	@Override
	void start(XMotionNode node) {
		// Resetting lets the motion run again, as XRepeatForever does.
		elapsed = 0;
	}
	
	@Override
	boolean step(XMotionNode node, float dt) {
		elapsed += dt;
		// Clamped, so overshooting the time ends exactly at the target.
		update(node, Math.min(1, elapsed / duration));
		// finish informs the delegate and returns true, which ends the motion.
		return elapsed >= duration && finish(node);
	}
	
	/**
	 * Puts the node where the motion is at fraction t (0 to 1) of its time.
	 */
	abstract void update(XMotionNode node, float t);
}
