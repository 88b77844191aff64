/*
 * Loads an image URL into a Bitmap through Coil's shared image loader, suspending until the
 * request finishes.
 */
package app.navigation2

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.SuccessResult

object BitmapLoader {
    suspend fun loadImageBitmap(context: Context, imageUrl: String): Bitmap? {
        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .build()
        val loader: ImageLoader = Coil.imageLoader(context)
        val result : ImageResult = loader.execute(request)
        // Any non-success result yields null instead of throwing.
        return (result as? SuccessResult)?.drawable?.toBitmap()
    }
}
