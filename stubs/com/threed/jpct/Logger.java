/*
 * Stand-in for the jPCT 3D engine's Logger (com.threed.jpct, a renderer not served here).
 * Only the members the project calls.
 */
package com.threed.jpct;

public class Logger {
	public static void log(String msg) {
		System.out.println(msg);
	}
}
