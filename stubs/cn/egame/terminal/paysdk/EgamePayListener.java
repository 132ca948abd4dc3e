/*
 * Stand-in for the egame billing SDK's pay callback (cn.egame.terminal.paysdk, not rebuilt here).
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map<String, String> params);

	void payFailed(Map<String, String> params, int errorInt);

	void payCancel(Map<String, String> params);
}
