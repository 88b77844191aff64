/*
 * Size-bounded map in least-recently-used order: the map keeps insertion order, get moves a hit to
 * the newest end by re-inserting it, and each insertion that passes capacity drops the oldest
 * entry and reports it to an optional listener.
 */
package app.map.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2<K, V> extends LinkedHashMap<K, V> {
    private int mCapacity;
    private EvictionListener<K, V> mOnLeavedEntryListener;

    public interface EvictionListener<K, V> {
        void onLeavedEntry(Map.Entry<K, V> eldest);
    }

    public LruCache2(int maxSize) {
        this(maxSize, null);
    }

    public LruCache2(int maxSize, EvictionListener<K, V> listener) {
        this.mCapacity = maxSize;
        this.mOnLeavedEntryListener = listener;
    }

    @Override
    public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // With capacity 2, putting a, b and then c grows the size to 3, so a is evicted and passed
        // to the listener.
        boolean removeEldest = this.size() > this.mCapacity;

        if (removeEldest && mOnLeavedEntryListener != null) {
            mOnLeavedEntryListener.onLeavedEntry(eldest);
        }

        return removeEldest;
    }

    @Override
    public V get(final Object key) {
        final V value = super.get(key);
        if (value != null) {
            // re-insert so the entry becomes the most recently used one
            remove(key);
            put((K) key, value);
        }
        return value;
    }

    public void setListener(EvictionListener<K, V> l) {
        mOnLeavedEntryListener = l;
    }

    /**
     * Only ever raises the limit: a smaller value is ignored, and no entries are dropped here.
     */
    public void jumpUpCapacity(final int capacityNew) {
        if (mCapacity < capacityNew) {
            mCapacity = capacityNew;
        }
    }
}
