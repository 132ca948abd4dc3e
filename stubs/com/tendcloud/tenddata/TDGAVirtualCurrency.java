/*
 * Stand-in for TalkingData's virtual-currency analytics (com.tendcloud.tenddata, not served here):
 * logs each call and its arguments with android.util.Log under the tag "TDGAVirtualCurrency".
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {
	public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
			double virtualCurrencyAmount, String paymentType) {
		Log.i("TDGAVirtualCurrency", "onChargeRequest(" + orderId + ", " + iapId + ", " + currencyAmount + ", "
				+ currencyType + ", " + virtualCurrencyAmount + ", " + paymentType + ")");
	}

	public static void onChargeSuccess(String orderId) {
		Log.i("TDGAVirtualCurrency", "onChargeSuccess(" + orderId + ")");
	}
}
