package com.sysazo.components.positioning2.location;

/**
 * 測位位置のメッシュのM-Formatキャッシュ状態: no cached data, or data stored for offline use.
 */
public enum CacheState {
    NONE,
    OFFLINE
}
