// Stand-in for the game's native library (its C++ side): a Robolectric shadow of DDAdmob's
// native methods that keeps what the game was told in public static fields.
package org.cocos2dx.lib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DDAdmob.class)
public class GameNatives {
	public static boolean inited;
	public static boolean paused;
	public static boolean neverRate;
	public static Boolean cached;
	public static boolean apkUsingExtention;
	public static int extentionVersionCode;

	/** Robolectric does not reset a shadow named in robolectric.properties: each test calls this. */
	public static void reset() {
		inited = false;
		paused = false;
		neverRate = false;
		cached = null;
		apkUsingExtention = false;
		extentionVersionCode = 0;
	}

	@Implementation
	protected void init() {
		inited = true;
	}

	@Implementation
	protected void pauseGame() {
		paused = true;
	}

	@Implementation
	protected void resumeGame() {
		paused = false;
	}

	@Implementation
	protected void neverRate() {
		neverRate = true;
	}

	@Implementation
	protected void cached(boolean is_success) {
		cached = is_success;
	}

	@Implementation
	protected static boolean nativeIsApkUsingExtention() {
		return apkUsingExtention;
	}

	@Implementation
	protected static int nativeGetExtentionVersionCode() {
		return extentionVersionCode;
	}
}
