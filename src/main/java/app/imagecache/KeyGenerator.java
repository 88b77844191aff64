/*
 * Contract for turning an item and Coil request options into a string cache key.
 */
package app.imagecache;

import coil.request.Options;

public interface KeyGenerator<T> {

    String keyOf(T item, Options options);

}
