/*
 * Saves or caches bitmaps through an image store and emits each result on one of two private
 * flows, which callers observe as live events. Every emitted result carries the viewTag passed to
 * the call.
 */
package app.repository2

import android.graphics.Bitmap
import app.activity.ApiResult
import app.activity.Placeholder
import domain.repository.ImageStore
import kotlinx.coroutines.flow.MutableSharedFlow
import app.flow.toLiveEvent

class ImageSaveRepository(private val imageSaveDataSource: ImageStore): PathStatePair {
    private val saveFlow = MutableSharedFlow<ApiResult<*>>()
    private val cacheFlow = MutableSharedFlow<ApiResult<*>>()
    override fun firstPath() = this
    override fun secondPath() = this

    fun observeCachedImage(callTag: Placeholder) = cacheFlow.toLiveEvent()

    fun observeSavedImage(callTag: Placeholder) = saveFlow.toLiveEvent()

    /**
     * Caching goes through the store's upload call, and the result is tagged before it is emitted.
     */
    suspend fun cacheImageToExternal(bitmap: Bitmap, viewTag: Placeholder) {
        cacheFlow.emit(imageSaveDataSource.uploadImage(bitmap).withTag(viewTag))
    }

    /**
     * The store's saveImage call receives imageFormat.
     */
    suspend fun saveImageToExternal(bitmap: Bitmap, imageFormat: String, viewTag: Placeholder) {
        saveFlow.emit(imageSaveDataSource.saveImage(bitmap, imageFormat).withTag(viewTag))
    }
}
