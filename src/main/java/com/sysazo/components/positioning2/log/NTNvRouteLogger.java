/*
 * Java wrapper over a native route logger in the Positioning2 library: loading the class loads the
 * library and runs ndkInit once, each instance creates its own native object, and destroy releases
 * it.
 */
package com.sysazo.components.positioning2.log;

public class NTNvRouteLogger {
    static {
        System.loadLibrary("Positioning2");
        ndkInit();
    }

    public NTNvRouteLogger() {
        ndkCreate();
    }

    public void destroy() {
        ndkDestroy();
    }

    public void setOutputPath(String path) {
        ndkSetOutputPath(path);
    }

    public void writeSearchResult(long searchResultPointer) {
        ndkWriteSearchResult(searchResultPointer);
    }

    private native static void ndkInit();

    private native void ndkCreate();

    private native void ndkDestroy();

    private native void ndkSetOutputPath(String path);

    private native void ndkWriteSearchResult(long searchResultPointer);

    private long mPointer;
}
