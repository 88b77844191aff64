/*
 * Runnable that forwards one positioning result to the owner's listener as a Positioning2Session.
 * It skips the call when no listener is set and throws ClassCastException if the listener is
 * another type.
 */
package com.sysazo.components.positioning2.location;

import app.guidance.Positioning2Session;

/**
 * 測位結果をリスナに通知する
 */
public final class PositioningResultDispatcher implements Runnable {

    public final NTPositioningResult result;
    public final PositioningHandler owner;

    public PositioningResultDispatcher(PositioningHandler owner, NTPositioningResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (owner.mListener != null) {
            ((Positioning2Session) owner.mListener).onPositioningResult(result);
        }
    }
}
