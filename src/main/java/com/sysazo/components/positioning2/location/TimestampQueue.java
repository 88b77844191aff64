/*
 * Holds a list of timestamps and the last timestamp seen, where -1 in lastTimestamp means none has
 * been recorded yet.
 */
package com.sysazo.components.positioning2.location;

import java.util.LinkedList;

/**
 * タイムスタンプ管理クラス.
 */
public final class TimestampQueue {

    public final LinkedList<Long> timestamps;

    public long lastTimestamp;

    public TimestampQueue() {
        timestamps = new LinkedList<>();
        synchronized (timestamps) {
            timestamps.clear();
        }
        lastTimestamp = -1;
    }
}
