/*
 * Owns one native electric-vehicle WLTC mode object through nativeHandle, with native getters and
 * setters for low, medium, high and total values as doubles. Construction creates the object and
 * release destroys it once. release then zeroes the handle, so later release or finalize calls
 * skip the destroy.
 */
package com.sysazo.components.routesearch.search;

class NTNvCarElectricVehicleWLTCMode {

    public long nativeHandle;

    private native long ndkNvCarElectricVehicleWLTCModeCreate();
    private native boolean ndkNvCarElectricVehicleWLTCModeDestroy(long nativeHandle);

    private native double ndkNvCarElectricVehicleWLTCModeGetLow(long nativeHandle);
    private native boolean ndkNvCarElectricVehicleWLTCModeSetLow(long nativeHandle, double low);

    private native double ndkNvCarElectricVehicleWLTCModeGetMedium(long nativeHandle);
    private native boolean ndkNvCarElectricVehicleWLTCModeSetMedium(long nativeHandle, double medium);

    private native double ndkNvCarElectricVehicleWLTCModeGetHigh(long nativeHandle);
    private native boolean ndkNvCarElectricVehicleWLTCModeSetHigh(long nativeHandle, double high);

    private native double ndkNvCarElectricVehicleWLTCModeGetTotal(long nativeHandle);
    private native boolean ndkNvCarElectricVehicleWLTCModeSetTotal(long nativeHandle, double total);

    public NTNvCarElectricVehicleWLTCMode() {
        nativeHandle = ndkNvCarElectricVehicleWLTCModeCreate();
    }

    public final void release() {
        // The zero check keeps the object from being destroyed twice when release is called
        // directly and then again from finalize.
        if (nativeHandle != 0) {
            ndkNvCarElectricVehicleWLTCModeDestroy(nativeHandle);
        }
        nativeHandle = 0;
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            super.finalize();
        } finally {
            release();
        }
    }
}
