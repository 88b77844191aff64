/*
 * Carries the list of unused route sections back as a Parcelable result.
 */
package app.transport.parcel

import android.os.Parcelable
import com.lanretix.naviwalkplus.domainmodel.request.RouteUnUseSection
import kotlinx.parcelize.Parcelize

@Parcelize
data class MinoToDetailNavResult(
    val unUseSectionList: List<RouteUnUseSection>
) : Parcelable
