/*
 * Stores bitmaps on the device for the ImageStore contract, with all file work on the IO
 * dispatcher. saveImage hands its work to SaveImageToExternalAction, cast to a coroutine block.
 * uploadImage writes a timestamped PNG to the external cache directory and returns a FileProvider
 * content URI for it, mapping IOException to an error result.
 */
package app.datasource

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import app.activity.ApiResult
import app.clock2.DateTimeProvider
import app.map.gl.DateTimeUtils
import domain.repository.ImageStore
import raltefen.TimeFormat
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageSaveLocalSource(
    @JvmField val context: Context,
    private val clock: DateTimeProvider,
) : ImageStore {
    @Suppress("UNCHECKED_CAST")
    override suspend fun saveImage(bitmap: Bitmap, displayName: String): ApiResult<*> =
        withContext(Dispatchers.IO, SaveImageToExternalAction(this, displayName, bitmap, null) as suspend CoroutineScope.() -> ApiResult<*>)

    override suspend fun uploadImage(bitmap: Bitmap): ApiResult<Uri> =
        withContext(Dispatchers.IO) {
            return@withContext try {
                // The name has one-second resolution, so two calls within the same second write
                // the same file and the later one overwrites it.
                val fileName = "zensanor_" + DateTimeUtils.formatJapanese(clock.now(), TimeFormat.yyyyMMddHHmmss) + ".png"
                val file = File(context.externalCacheDir, fileName)

                // PNG is lossless, so the quality value 100 has no effect.
                file.outputStream().use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                }

                // The authority must match a FileProvider declared for the app; otherwise
                // getUriForFile throws IllegalArgumentException, which is not an IOException and
                // propagates.
                val uri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".fileprovider",
                    file,
                )
                ApiResult.SuccessResult(uri, null)
            } catch (e: IOException) {
                ApiResult.ErrorResult(e, null)
            }
        }

    companion object
}
