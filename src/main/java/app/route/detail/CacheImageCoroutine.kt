/*
 * Saves a bitmap to the given placeholder destination through the view model's image save use
 * case, suspending until that call returns.
 */
package app.route.detail

import android.graphics.Bitmap
import app.activity.Placeholder
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel

class CacheImageCoroutine(
    private val viewModel: RouteDetailViewModel,
    private val bitmap: Bitmap,
    private val destination: Placeholder,
) {

    suspend operator fun invoke() {
        viewModel.imageSaveUseCase.saveBitmap(bitmap, destination)
    }
}
