/*
 * Wraps a tap as a no-argument function that opens the image detail screen as a modal from the
 * list fragment, passing the tapped image's index.
 */
package app.poi.image

import analytics.bridge.NavigationType
import app.navigation.sharedflow.ActionNavigator
import com.lanretix.naviwalkplus.poi.result.image.PoiImageListFragment

class OpenPoiImageSheetAction(
    val fragment: PoiImageListFragment,
    val imageIndex: Int
) : () -> Unit {

    override fun invoke() {
        fragment.navigate(fragment, NavigationType.MODAL, PoiImageNavigateAction(fragment, imageIndex))
    }

}
