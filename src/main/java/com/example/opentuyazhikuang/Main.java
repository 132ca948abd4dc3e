/*
 * One static entry point that forwards the activity, the order parameters and the listener
 * unchanged to EgamePay.pay.
 */
package com.example.opentuyazhikuang;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.Map;

public class Main {

	// 把订单交给爱游戏支付SDK
	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		EgamePay.pay(activity, params, listener);
	}
}
