/*
 * Declares native bindings that create a handle for a file and load arrow or image bytes by ID,
 * after loading the MediaLoader library.
 */
package com.sysazo.components.routesearch.guidance;

public class NTNvGuidanceIllustLoader {
	static {
		System.loadLibrary("MediaLoader");
	}

	private native long create(long nativeLong, String filename);

	private native void destroy(long nativeLong);

	private native byte[] loadArrow(long nativeLong, int id);

	private native byte[] loadImage(long nativeLong, int id);
}
