// Stand-in for Glide's disk cache interface (com.github.bumptech.glide:glide is not served here):
// the two members app.util4.AppUtils implements, as a cache that keeps nothing.
package com.bumptech.glide.load.engine.cache;

import com.bumptech.glide.load.Key;

import java.io.File;

public interface DiskCache {
    File get(Key key);

    void put(Key key, Writer writer);

    interface Writer {
    }
}
