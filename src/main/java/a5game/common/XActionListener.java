/*
 * Receives a button's action when its XButtonGroup fires the click.
 */
package a5game.common;

public interface XActionListener {
	void actionPerformed(XActionEvent e);
}
