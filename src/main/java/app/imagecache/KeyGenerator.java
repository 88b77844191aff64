package app.imagecache;

import v.l;

/**
 * Builds a cache key for an item.
 */
public interface KeyGenerator<T> {

    String keyOf(T item, l options);

}
