// Stand-in for Glide's RequestManager (com.github.bumptech.glide:glide is not served here): the
// in-app messaging wiring only passes one to its image loader; no image loading is rebuilt.
package com.bumptech.glide;

public class RequestManager {
}
