/*
 * Keeps a process-wide log switch, on by default, behind a static getter and setter.
 */
package com.galmebex.tools.snslogin.utils;

public class LogHelper {

	private static boolean isLogOpen = true;
	public static boolean isLogOpen() {
		return isLogOpen;
	}
	public static void setLogOpen(boolean isLogOpen) {
		LogHelper.isLogOpen = isLogOpen;
	}

	public static void d(String tag, String message) {
	}

}
