// Stand-in for the cocos2d-x engine's own helper, which is not this project's: it keeps what the
// engine was told, so that a run can read it.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
	public static String s_apkPath = null;
	public static String s_dialogTitle = null;
	public static String s_dialogMessage = null;

	public static void nativeSetApkPath(String apkPath) {
		s_apkPath = apkPath;
	}

	public static void showDialog(String title, String message) {
		s_dialogTitle = title;
		s_dialogMessage = message;
	}
}
