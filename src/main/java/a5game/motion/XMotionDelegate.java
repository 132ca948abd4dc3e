/*
 * Told by XMotion.finish when a motion has ended on a node.
 */
package a5game.motion;

public interface XMotionDelegate {
	void onMotionFinish(XMotion motion, XMotionNode node);
}
