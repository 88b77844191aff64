/*
 * Saves a Bitmap under a file name or uploads it, resuming a Continuation; an upload's ApiResult
 * carries a Uri.
 */
package domain.repository;

import android.graphics.Bitmap;
import android.net.Uri;

import app.activity.ApiResult;

import kotlin.coroutines.Continuation;

public interface ImageStore {

    Object saveImage(Bitmap bitmap, String filename, Continuation<? super ApiResult<?>> callback);

    Object uploadImage(Bitmap bitmap, Continuation<? super ApiResult<Uri>> callback);
}
