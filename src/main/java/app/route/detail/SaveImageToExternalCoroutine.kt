/*
 * Saves a bitmap through the image save use case's name-based call, handing it the view model's
 * image save event.
 */
package app.route.detail

import android.graphics.Bitmap
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel

class SaveImageToExternalCoroutine(
    private val viewModel: RouteDetailViewModel,
    private val bitmap: Bitmap,
) {

    suspend operator fun invoke() {
        viewModel.imageSaveUseCase.saveBitmapWithName(bitmap, viewModel.imageSaveEvent)
    }
}
