// Stand-in for Glide's cache key interface (com.github.bumptech.glide:glide is not served here); no
// caller reads a member of it.
package com.bumptech.glide.load;

public interface Key {
}
