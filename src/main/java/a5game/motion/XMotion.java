package a5game.motion;

/**
 * Something a node runs; it advances each time the node is visited.
 */
public abstract class XMotion {
	public int				tag;
	private XMotionDelegate	delegate;
	
	public void setDelegate(XMotionDelegate delegate) {
		this.delegate = delegate;
	}
	
	abstract void start(XMotionNode node);
	
	/**
	 * Advances by dt seconds; true once the motion has finished.
	 */
	abstract boolean step(XMotionNode node, float dt);
	
	/**
	 * The delegate hears of the end before the node drops the motion, and may start another on it.
	 */
	boolean finish(XMotionNode node) {
		if (delegate != null)
			delegate.onMotionFinish(this, node);
		return true;
	}
}
