// Replacement for Google's APK expansion zip library, which no registry here serves. Expansion
// files live in <external storage>/Android/obb/<package>/ as main.<version>.<package>.obb and
// patch.<version>.<package>.obb.
package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.IOException;

public class APKExpansionSupport {
	/**
	 * A patch version of 0 means no patch file. Throws IOException when a file is missing or not a zip.
	 */
	public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion)
			throws IOException {
		String packageName = ctx.getPackageName();
		String dir = Environment.getExternalStorageDirectory().getPath() + "/Android/obb/" + packageName;
		String main = dir + "/main." + mainVersion + "." + packageName + ".obb";
		if (patchVersion > 0) {
			return new ZipResourceFile(main, dir + "/patch." + patchVersion + "." + packageName + ".obb");
		}
		return new ZipResourceFile(main);
	}
}
