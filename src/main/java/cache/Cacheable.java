/*
 * Exposes an untyped payload and a string cache key through two getters.
 */
package cache;

public interface Cacheable {

    Object getPayload();

    String getCacheKey();
}
