/*
 * Runnable that reports a positioning error and message to a request listener. It reads the
 * owner's mRequestStatus when it runs, not when it is built.
 */
package com.sysazo.components.positioning2.location;

import app.guidance.Positioning2Session;

/**
 * エラーを通知するための Runnable の実装
 */
public final class ErrorNotifier implements Runnable {

    public final LocationEngine.RequestListener listener;
    public final String message;

    public final PositioningHandler owner;

    public ErrorNotifier(PositioningHandler owner, LocationEngine.RequestListener listener, String message) {
        this.owner = owner;
        this.listener = listener;
        this.message = message;
    }

    /**
     * The listener must be a Positioning2Session, or the cast throws ClassCastException.
     */
    @Override
    public void run() {
        ((Positioning2Session) listener).onPositioningError(owner.mRequestStatus, message);
    }
}
