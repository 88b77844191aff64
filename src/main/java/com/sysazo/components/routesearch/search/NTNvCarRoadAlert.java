/*
 * Owns one native car road-alert object whose height, turn-angle and width caution and warning
 * values are set as ints through native setters. Unlike the attribute and WLTC wrappers, it has no
 * release method, so the native object is destroyed only when finalize runs.
 */
package com.sysazo.components.routesearch.search;

class NTNvCarRoadAlert {

    public long nativeHandle = 0;

    private native long ndkNvCarRoadAlertCreate();

    private native boolean ndkNvCarRoadAlertDestroy(long nativeHandle);

    private native boolean ndkNvCarRoadAlertSetHeightCaution(long nativeHandle, int value);

    private native boolean ndkNvCarRoadAlertSetHeightWarning(long nativeHandle, int value);

    private native boolean ndkNvCarRoadAlertSetTurnAngleCaution(long nativeHandle, int value);

    private native boolean ndkNvCarRoadAlertSetTurnAngleWarning(long nativeHandle, int value);

    private native boolean ndkNvCarRoadAlertSetWidthCaution(long nativeHandle, int value);

    private native boolean ndkNvCarRoadAlertSetWidthWarning(long nativeHandle, int value);

    public NTNvCarRoadAlert() {
        nativeHandle = ndkNvCarRoadAlertCreate();
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            super.finalize();
        } finally {
            // Destroys only a live handle, then zeroes it, so a repeated finalize call does
            // nothing.
            if (nativeHandle != 0) {
                ndkNvCarRoadAlertDestroy(nativeHandle);
            }
            nativeHandle = 0;
        }
    }
}
