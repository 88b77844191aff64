// Stands in for firebase-inappmessaging-display's FiamImageLoader (the library is not served):
// the image loader that the app's copy of its provider wraps around a Glide RequestManager.
// Nothing is fetched or shown here, so no image is loaded.
package com.google.firebase.inappmessaging.display.internal;

import com.bumptech.glide.RequestManager;

public class FiamImageLoader {
    public FiamImageLoader(RequestManager requestManager) {
    }
}
