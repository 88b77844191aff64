package domain.repository;

import android.graphics.Bitmap;

public interface ImageStore {

    /**
     * Both methods return Object and hand their result through the supplied continuation type.
     */
    Object saveImage(Bitmap bitmap, String filename, SaveImageContinuation callback);

    Object uploadImage(Bitmap bitmap, UploadImageContinuation callback);
}
