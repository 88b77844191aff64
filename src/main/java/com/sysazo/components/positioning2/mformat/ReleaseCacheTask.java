/*
 * Runnable that reports a finished cache release by calling onReleased on its listener when run; a
 * null listener makes run throw NullPointerException.
 */
package com.sysazo.components.positioning2.mformat;

public final class ReleaseCacheTask implements Runnable {

    public final MFormatFileSession.MFormatCacheListener callback;

    public ReleaseCacheTask(MFormatFileSession.MFormatCacheListener callback, String callId, long requestCode) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onReleased();
    }
}
