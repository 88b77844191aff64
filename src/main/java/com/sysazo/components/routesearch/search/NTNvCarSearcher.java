/*
 * Wraps one native car route searcher. ndkNvCarSearcherCreate takes a common native handle and a
 * request id, and origin, destination and waypoint places are added as native handles. Search,
 * abort and clear then act on that same searcher. Car attribute, EV WLTC mode and road alert
 * settings are passed as long handles, and the remaining natives get or set single search options.
 * The searcher also owns amsExtLoader, which release frees after destroying the native searcher.
 */
package com.sysazo.components.routesearch.search;

import com.sysazo.components.common.internal.access.NTNvAmsExtLoader;

class NTNvCarSearcher {

	/**
	 * Zero means no native searcher, and release resets it to zero after destroying it.
	 */
	public long nativeHandle;
    /**
     * Assigned from outside. Once set, this searcher's release also releases the loader and drops
     * the reference.
     */
    public NTNvAmsExtLoader amsExtLoader;

	private native long ndkNvCarSearcherCreate(long nvCommon, String requestId);

	private native boolean ndkNvCarSearcherDestroy(long nativeHandle);

	private native boolean ndkNvCarSearcherAddOrigin(long nativeHandle, long place);

	private native boolean ndkNvCarSearcherAddDestination(long nativeHandle, long place);

	private native boolean ndkNvCarSearcherAddWayPoint(long nativeHandle, long place);

    private native boolean ndkNvCarSearcherClear(long nativeHandle);

    private native long ndkNvCarSearcherSearch(long nativeHandle);

    private native boolean ndkNvCarSearcherAbort(long nativeHandle);

	private native boolean ndkNvCarSearcherSetCarAttribute(long nativeHandle, long carAttribute);

	private native boolean ndkNvCarSearcherGetCarAttribute(long nativeHandle, long carAttribute);

	private native boolean ndkNvCarSearcherSetCarElectricVehicleWLTCMode(long nativeHandle, long carEVWLTCMode);

	private native boolean ndkNvCarSearcherGetCarElectricVehicleWLTCMode(long nativeHandle, long carEVWLTCMode);

	private native boolean ndkNvCarSearcherSetCarRoadAlert(long nativeHandle, long carRoadAlert);

    private native boolean ndkNvCarSearcherSetLicenseJson(long nativeHandle, long amsExtHandle, String licenseJson);

    private native boolean ndkNvCarSearcherSetPriority(long nativeHandle, int priority);

    private native int ndkNvCarSearcherGetPriority(long nativeHandle);

    private native boolean ndkNvCarSearcherSetWidePriority(long nativeHandle, int widePriority);

    private native int ndkNvCarSearcherGetWidePriority(long nativeHandle);

    private native boolean ndkNvCarSearcherSetVehicleSpeed(long nativeHandle, int vehicleSpeed);

    private native int ndkNvCarSearcherGetVehicleSpeed(long nativeHandle);

    private native boolean ndkNvCarSearcherSetUnwarrantedRoadRestriction(long nativeHandle, int uwrRestr);

    private native int ndkNvCarSearcherGetUnwarrantedRoadRestriction(long nativeHandle);

    private native boolean ndkNvCarSearcherSetSpecifyTime(long nativeHandle, int searchType, long specTime);

    private native boolean ndkNvCarSearcherSetSmartIC(long nativeHandle, boolean isSmartIC);

    private native boolean ndkNvCarSearcherGetSmartIC(long nativeHandle);

    private native boolean ndkNvCarSearcherSetFerry(long nativeHandle, int ferry);

    private native int ndkNvCarSearcherGetFerry(long nativeHandle);

    private native boolean ndkNvCarSearcherSetRestrictsEtcOnlyTollgate(long nativeHandle, boolean restrictsEtcOnlyTollgate);

    private native boolean ndkNvCarSearcherGetRestrictsEtcOnlyTollgate(long nativeHandle);

    private native boolean ndkNvCarSearcherSetJamAvoidance(long nativeHandle, int jamAvoidance);

    private native int ndkNvCarSearcherGetJamAvoidance(long nativeHandle);

    private native boolean ndkNvCarSearcherSetForceStraight(long nativeHandle, int forceStraight);

    private native int ndkNvCarSearcherGetForceStraight(long nativeHandle);

    private native boolean ndkNvCarSearcherSetTandem(long nativeHandle, boolean isTandem);

    private native boolean ndkNvCarSearcherGetTandem(long nativeHandle);

    private native boolean ndkNvCarSearcherGetAdjustEntry(long nativeHandle, long adjustEntry, long section);

    private native boolean ndkNvCarSearcherIsNearRoad(long nativeHandle, long streetId, int units);

	public final void release() {
		if (nativeHandle != 0) {
			ndkNvCarSearcherDestroy(nativeHandle);
		}
		nativeHandle = 0;
		// The loader is released after the native searcher is destroyed, then set to null, so a
		// second release, such as the one from finalize, skips it.
		if (amsExtLoader != null) {
		    amsExtLoader.release();
		}
		amsExtLoader = null;
	}
	
	@Override
    public final void finalize() throws Throwable {
	    try {
	        super.finalize();
	    } finally {
	        release();
	    }
	}

    static {
        // The three libraries load in this order when the class is first initialized, before any
        // native method here can run. A library that fails to load throws UnsatisfiedLinkError,
        // and the class does not initialize.
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvSearcher");
    }
}
