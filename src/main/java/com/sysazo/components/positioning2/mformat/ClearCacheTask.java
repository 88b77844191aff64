/*
 * Runnable that reports a finished cache clear by calling onCleared on its listener when run.
 */
package com.sysazo.components.positioning2.mformat;

public final class ClearCacheTask implements Runnable {

    public final MFormatFileSession.MFormatCacheListener callback;

    public ClearCacheTask(MFormatFileSession.MFormatCacheListener callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onCleared();
    }
}
