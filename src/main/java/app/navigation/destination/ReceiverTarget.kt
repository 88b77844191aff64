/*
 * A parcelable sealed choice of target: Normal holds a NavigationId marked as a resource id, and
 * PoiSearch holds a POI search type, so when expressions can cover both.
 */
package app.navigation.destination

import android.os.Parcelable
import androidx.annotation.IdRes
import app.navigation.model2.NavigationId
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import kotlinx.parcelize.Parcelize

sealed interface ReceiverTarget : Parcelable {

    @Parcelize
    data class Normal(@IdRes val receiver: NavigationId) : ReceiverTarget

    @Parcelize
    data class PoiSearch(val poiType: PoiSearchTypeParameter) : ReceiverTarget
}
