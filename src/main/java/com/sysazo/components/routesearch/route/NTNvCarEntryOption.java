/*
 * Wraps a native car entry option object that is reached through a long handle. The constructor
 * creates the native object and stores its handle. release() destroys it and sets the handle to 0.
 * finalize() calls release() as a last step. Each native getter and setter takes the handle as its
 * first argument, so calls must happen between construction and release().
 */
package com.sysazo.components.routesearch.route;

import android.graphics.Point;

public class NTNvCarEntryOption {
    /**
     * Holds the handle of the native object. It is 0 when creation has not finished and after
     * release(). It is public, so other code can read it and pass it on.
     */
    public long nativeHandle;

    private native boolean ndkNvCarEntryOptionAddLabel(long handle, String key, String value);

    private native boolean ndkNvCarEntryOptionClear(long handle);

    private native long ndkNvCarEntryOptionCreate();

    private native boolean ndkNvCarEntryOptionDestroy(long handle);

    private native int ndkNvCarEntryOptionGetAlongSideOption(long handle);

    private native boolean ndkNvCarEntryOptionGetBothDirection(long handle);

    private native int ndkNvCarEntryOptionGetDirection(long handle);

    private native boolean ndkNvCarEntryOptionGetExcludeTunnel(long handle);

    private native int ndkNvCarEntryOptionGetLimitDistance(long handle);

    private native int ndkNvCarEntryOptionGetLinkID(long handle);

    private native boolean ndkNvCarEntryOptionGetLocation(long handle, Point point);

    private native int ndkNvCarEntryOptionGetMeshID(long handle);

    private native boolean ndkNvCarEntryOptionGetPairLink(long handle);

    private native boolean ndkNvCarEntryOptionGetRestrictsEtcOnlyTollgate(long handle);

    private native int ndkNvCarEntryOptionGetRoadCategory(long handle);

    private native int ndkNvCarEntryOptionGetStayTime(long handle);

    private native boolean ndkNvCarEntryOptionSetAlongSideOption(long handle, int option);

    private native boolean ndkNvCarEntryOptionSetDirection(long handle, int direction, boolean bothDirection);

    private native boolean ndkNvCarEntryOptionSetExcludeTunnel(long handle, boolean excludeTunnel);

    private native boolean ndkNvCarEntryOptionSetLimitDistance(long handle, int distance);

    private native boolean ndkNvCarEntryOptionSetLocation(long handle, int x, int y);

    private native boolean ndkNvCarEntryOptionSetRestrictsEtcOnlyTollgate(long handle, boolean restricts);

    private native boolean ndkNvCarEntryOptionSetRoadCategory(long handle, int roadCategory);

    private native boolean ndkNvCarEntryOptionSetSpecifyLink(long handle, int meshId, int linkId, boolean pairLink);

    private native boolean ndkNvCarEntryOptionSetStayTime(long handle, int stayTime);

    public NTNvCarEntryOption() {
        // The handle is set to 0 before the native create call, so a failure in that call leaves
        // the field at 0.
        this.nativeHandle = 0;
        this.nativeHandle = ndkNvCarEntryOptionCreate();
    }

    /**
     * Destroys the native object and then clears the handle. The boolean result of the destroy
     * call is discarded. A second call, including the one made from finalize() after an explicit
     * release(), passes 0 to the destroy call.
     */
    public final void release() {
        ndkNvCarEntryOptionDestroy(this.nativeHandle);
        this.nativeHandle = 0;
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
