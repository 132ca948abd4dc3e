/*
 * Stand-in for the egame billing SDK's exit callback (cn.egame.terminal.paysdk, not rebuilt here).
 */
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void cancel();

	void exit();
}
