/*
 * Turns an untyped value into another by a fixed kind: kind 0 yields a response's spot
 * information, and any other kind ignores the input and yields a navigation action.
 */
package app.datasource.poi

import androidx.navigation.ActionOnlyNavDirections
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.infra.response.PoiDetailResponse
import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment

class PoiDetailResultMapper(
    private val kind: Int
) : Function1<Any?, Any?> {
    override operator fun invoke(response: Any?): Any? =
        when (kind) {
            0 -> (response as PoiDetailResponse).spotInformation
            else -> {
                CalreTiaFragment.Companion
                ActionOnlyNavDirections(R.id.action_CalreTiaFragment_to_set_destination)
            }
        }
}
