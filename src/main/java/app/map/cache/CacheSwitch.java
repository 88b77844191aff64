/*
 * Holds one public mutable flag, true by default, that callers read and set directly.
 */
package app.map.cache;

/**
 * キャッシュを使用するかどうかの設定機能
 */
public final class CacheSwitch {
    public boolean enabled = true;

    public CacheSwitch() { }
}
