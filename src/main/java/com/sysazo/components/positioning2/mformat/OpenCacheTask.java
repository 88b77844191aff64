/*
 * Runnable that reports the result of opening a cache: when run, it reads the status and the raw
 * error code from the session's cache and passes both to onOpened on the listener.
 */
package com.sysazo.components.positioning2.mformat;

import com.sysazo.components.positioning2.location.LocationEngine;

public final class OpenCacheTask implements Runnable {

    public final MFormatFileSession loader;
    public final MFormatFileSession.MFormatCacheListener callback;

    public OpenCacheTask(MFormatFileSession loader, MFormatFileSession.MFormatCacheListener callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void run() {
        MFormatFileSession loader = this.loader;
        LocationEngine.LocationStatus status = loader.cache.getCacheResult();
        int errorCode = loader.cache.getCacheErrorCode();
        callback.onOpened(status, errorCode);
    }
}
