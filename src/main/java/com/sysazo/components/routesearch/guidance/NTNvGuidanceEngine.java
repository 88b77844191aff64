/*
 * Owns a native guidance engine handle and two loader objects, and loads the native libraries
 * those methods need when the class initializes. release() destroys the engine when the handle is
 * non-zero and each loader that is present, then clears the fields. finalize() calls release after
 * the superclass finalizer as a fallback.
 */
package com.sysazo.components.routesearch.guidance;

import com.sysazo.components.common.internal.access.NTNvAmsExtLoader;
import com.sysazo.components.common.internal.access.NTNvLoader;

public class NTNvGuidanceEngine {
	static {
		System.loadLibrary("sqlite3");
		System.loadLibrary("TIAccess");
		System.loadLibrary("RS6");
		System.loadLibrary("GuidanceEngine");
		System.loadLibrary("NvSearcher");
		System.loadLibrary("NvGuidanceEngine");
	}

	private native long ndkNvGuidanceEngineCreate(String nvdataPath,
			long resultPointer, long searchHandle);

	private native boolean ndkNvGuidanceEngineDestroy(long handle);

	private native long ndkNvGuidanceEngineExecute(long handle,
			long resultPointer, boolean allUsePublic);

	private native boolean ndkNvGuidanceEngineIsUseExpressWayLaneInfo(
			long handle);

	private native void ndkNvGuidanceEngineSetUseExpressWayLaneInfo(
			long handle, boolean isUse);

	public long handle;
	public NTNvAmsExtLoader amsLoader;
	public NTNvAmsExtLoader extLoader;

	final public void release() {
		if (this.handle != 0) {
			ndkNvGuidanceEngineDestroy(this.handle);
		}
		// The handle is zeroed so that a later release or finalize does not destroy it a second
		// time.
		this.handle = 0L;

		NTNvLoader amsLoader = this.amsLoader;
		if (amsLoader != null) {
			amsLoader.destroy();
		}
		this.amsLoader = null;

		NTNvLoader extLoader = this.extLoader;
		if (extLoader != null) {
			extLoader.destroy();
		}
		this.extLoader = null;

	}

	@Override
	final public void finalize() throws Throwable {
		try {
			// The finally block makes release run even when the superclass finalizer throws.
			super.finalize();
		} finally {
		    this.release();
		}
	}
}
