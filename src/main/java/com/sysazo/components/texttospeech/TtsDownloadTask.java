/*
 * Fetches one synthesis result over HTTP for a pending request, caches it, and reports the outcome
 * to every queued listener. On status 200 it reads the version, engine, speaker-revision and
 * content-type headers, then writes the body to the synthesizer's cache under its lock. A 5xx or
 * 403 starts a server-error back-off window on the synthesizer, and any other 4xx adds the
 * parameter to requestedParameters. Interruption is checked between steps; when interrupted the
 * task returns without calling listeners and without leaving pendingRequests.
 */
package com.sysazo.components.texttospeech;

import android.text.TextUtils;

import app.config.ConfigLock;
import app.util.device.Logger2;

import java.net.HttpURLConnection;

public final class TtsDownloadTask extends TtsSynthesizer.PendingSynthesis {

    public final String url;
    public final TtsSynthesizer downloader;

    public TtsDownloadTask(TtsSynthesizer synthesizer, NTTtsParameter parameter, TtsSynthesisListener listener, String url) {
        super(parameter, listener);
        downloader = synthesizer;
        this.url = url;
    }

    @Override
    public void run() {
        if (isInterrupted()) {
            return;
        }

        // Stays -1 unless a non-200 response carries a numeric Retry-After header.
        int retryAfter = -1;
        synchronized (ConfigLock.lock) {
        }

        NTTtsParameter param = parameter;
        int statusCode = -1;
        HttpURLConnection https = null;
        try {
            https = TtsSynthesizer.openConnection3(url, this.downloader.headerProvider);
            if (isInterrupted()) {
                return;
            }
            statusCode = https.getResponseCode();
            if (200 == statusCode) {
                boolean z;
                byte[] buffer;
                String strConnection = https.getHeaderField("X-com-sysazo-tts-version");


                // A header that is missing, empty or contains a non-digit becomes -1; for example
                // "12" gives 12 and "1.2" gives -1. A digit string too long for an int throws, and
                // the catch below handles it.
                if (TextUtils.isEmpty(strConnection) || !TextUtils.isDigitsOnly(strConnection)) {
                    z = false;
                } else {
                    z = true;
                }
                int version = z ? Integer.parseInt(strConnection) : -1;

                // The variable now holds the engine name, which is passed to the cache as read and
                // may be null.
                strConnection = https.getHeaderField("X-com-sysazo-tts-engine");

                String another = https.getHeaderField("X-com-sysazo-tts-speaker-revision");


                if (TextUtils.isEmpty(another) || !TextUtils.isDigitsOnly(another)) {
                    z = false;
                } else {
                    z = true;
                }
                int speakerRevision = z ? Integer.parseInt(another) : -1;

                another = https.getHeaderField("Content-Type");
                // The whole body is read before the lock is taken, so the lock is held only for
                // the cache write.
                buffer = TtsSynthesizer.readResponse(https);
                if (isInterrupted()) {
                    return;
                }

                this.downloader.lock.lock();
                try {
                    NTTtsCache ntTtsCache = downloader.cache;
                    // With no cache the body is discarded, but listeners are still told of
                    // success.
                    if (null != ntTtsCache) {
                        ntTtsCache.writeData(param, version, strConnection, speakerRevision, buffer, another);
                    }
                } finally {
                    this.downloader.lock.unlock();
                }
            } else {
                String headerField = https.getHeaderField("Retry-After");

                if (!TextUtils.isEmpty(headerField) && TextUtils.isDigitsOnly(headerField)) {
                    retryAfter = Integer.parseInt(headerField);
                }
            }
        } catch (Exception e) {
            Logger2.warning("f", e);
            retryAfter = -1;
            statusCode = -1;
        } finally {
            if (null != https) {
                https.disconnect();
            }
        }
        // An interrupt at this point leaves the task in pendingRequests and calls no listener.
        if (isInterrupted()) {
            return;
        }
        // Removal, back-off update and listener calls all happen while holding the pendingRequests
        // monitor.
        synchronized (this.downloader.pendingRequests) {
            this.downloader.pendingRequests.remove(this);
            // Integer division maps 500 to 599 onto 5 and 400 to 499 onto 4; a status of -1 gives
            // 0 and matches neither branch.
            if (5 == statusCode / 100|| 403 == statusCode) {
                TtsSynthesizer ttsSynthesizer = this.downloader;
                // Only the first server error opens a window; later errors keep the existing start
                // time and interval.
                if (-1 == ttsSynthesizer.lastServerErrorTime) {


                    // The default window is 300000 ms. A Retry-After value is read as seconds, so
                    // 120 becomes 120000 ms.
                    ttsSynthesizer.serverErrorIntervalMs = 300000L;
                    if (-1 != retryAfter) {
                        downloader.serverErrorIntervalMs = (long)(retryAfter * 1000);
                    }
                    downloader.lastServerErrorTime = System.currentTimeMillis();
                }
            } else if (4 == statusCode / 100) {

                // Reached for 4xx statuses other than 403, for example 400 or 404, which was
                // handled above.
                downloader.requestedParameters.add(param);
            }
            for (TtsSynthesisListener listener : callbacks) {
                // Only status 200 counts as success; every other outcome, including -1, calls
                // onFailure.
                if (200 == statusCode) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        }
    }
}
