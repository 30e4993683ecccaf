// Replacement for Google's APK expansion zip library, which no registry here serves: the
// expansion files, opened over java.util.zip.
package com.android.vending.expansion.zipfile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipFile;

public class ZipResourceFile {
	private final ArrayList<ZipFile> zipFiles = new ArrayList<ZipFile>();

	public ZipResourceFile(String... zipPaths) throws IOException {
		for (String path : zipPaths) {
			zipFiles.add(new ZipFile(path));
		}
	}
}
