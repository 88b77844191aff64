/*
 * Runnable that reports a finished cache flush by calling onFlushed on its listener when run.
 */
package com.sysazo.components.positioning2.mformat;

public final class FlushCacheTask implements Runnable {

    public final MFormatFileSession.MFormatCacheListener callback;

    public FlushCacheTask(MFormatFileSession.MFormatCacheListener callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onFlushed();
    }
}
