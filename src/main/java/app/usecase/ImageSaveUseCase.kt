/*
 * Saves and caches bitmaps through the repository pair and builds flows of their results. Writes
 * go to secondPath and observation to firstPath, and the same callTag links a write to the flow
 * that reports it. getHead and getTail both return this instance.
 */
package app.usecase

import android.graphics.Bitmap
import app.activity.Placeholder
import app.clock2.DateTimeProvider
import app.map.gl.DateTimeUtils
import app.repository2.PathStatePair
import app.ui.callbacks.DayTypeFilterFlow
import raltefen.TimeFormat

class ImageSaveUseCase(
    val imageSaveRepository: PathStatePair,
    val dateProvider: DateTimeProvider
) : PairSource {
    override fun getHead(): ImageSaveUseCase {
        return this
    }

    override fun getTail(): ImageSaveUseCase {
        return this
    }

    suspend fun saveBitmap(bitmap: Bitmap, callTag: Placeholder) {
        imageSaveRepository.secondPath().cacheImageToExternal(bitmap, callTag);
    }

    fun observeSaveResult(callTag: Placeholder): DayTypeFilterFlow {
        val secondPath = imageSaveRepository.firstPath();
        return DayTypeFilterFlow(secondPath.observeSavedImage(callTag), callTag, 1)
    }

    fun observeCacheResult(callTag: Placeholder): FlowMapper {
        val secondPath = imageSaveRepository.firstPath();
        return FlowMapper(secondPath.observeCachedImage(callTag), callTag, 0)
    }

    suspend fun saveBitmapWithName(bitmap: Bitmap, callTag: Placeholder) {
        // The name stamps the current time in yyyyMMddHHmmss form, so two calls in the same second
        // produce the same file name.
        val formattedTime = DateTimeUtils.formatJapanese(
            dateProvider.now(),
            TimeFormat.yyyyMMddHHmmss
        )

        val fileName = "zensanor_${formattedTime}.png"

        imageSaveRepository.secondPath().saveImageToExternal(bitmap, fileName, callTag);
    }
}
