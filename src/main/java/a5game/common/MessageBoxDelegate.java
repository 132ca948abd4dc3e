/*
 * Callback that receives the MessageBox that has just closed.
 */
package a5game.common;

public interface MessageBoxDelegate {
	void onMessageBoxClose(MessageBox box);
}
