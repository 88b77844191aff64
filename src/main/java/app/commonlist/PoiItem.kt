/*
 * Shows a nearby Poi row with its icon and name, plus a formatted distance when the search
 * location has a precise coordinate. The row model is computed once in init. isSameAs and
 * hasSameContentAs let Groupie's diffing match two PoiItems by Poi.isSame.
 */
package app.commonlist

import androidx.databinding.DataBindingUtil
import app.display.iconRes
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.databinding2.ItemBinding3
import app.format.DistanceFormatter
import app.style.TextValue
import app.ui.routemodel.AroundPoiUiModel
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation
import com.lanretix.naviwalkplus.domainmodel.unit.Distance
import com.lanretix.naviwalkplus.R

class PoiItem(
    internal val poi: Poi,
    location: PoiSearchLocation,
    internal val onClick: (Poi) -> Unit
) : BindingItem<ItemBinding3>() {
    private val uiModel: AroundPoiUiModel

    init {
        val coordinate = location.coordinateIfNotApproximate
        val icon = poi.iconRes
        // Without a precise coordinate the distance text is null and showDistance is false, so the
        // row shows no distance.
        val distanceText = location.coordinateIfNotApproximate?.let { current ->
            val value = poi.distance?.takeIf { it.meterValue > 0 }
            val distance = value ?: Distance.distanceBetween(poi.coord, current)
            TextValue.RawText(DistanceFormatter.formatDistanceWithUnit(distance.meterValue))
        }
        val showDistance = coordinate != null
        val poiName = poi.name
        uiModel = AroundPoiUiModel(
            icon = icon,
            distance = distanceText,
            showDistance = showDistance,
            name = poiName
        )
    }

    override fun getLayout() = R.layout.item_around_poi

    /**
     * Comparisons with any other kind of item fall back to equals.
     */
    override fun isSameAs(other: com.xwray.groupie.Item<*>): Boolean {
        return if (other is PoiItem) {
            poi.isSame(other.poi)
        } else {
            equals(other)
        }
    }

    /**
     * Content uses the same isSame check, so two matching PoiItems count as unchanged and are not
     * rebound, even if their distance text differs.
     */
    override fun hasSameContentAs(other: com.xwray.groupie.Item<*>): Boolean {
        return if (other is PoiItem) {
            poi.isSame(other.poi)
        } else {
            super.hasSameContentAs(other)
        }
    }

    override fun bind(viewBinding: ItemBinding3, position: Int) {
        viewBinding.setItem(uiModel)
        // Set on each bind so a recycled view always reports this item's Poi.
        viewBinding.root.setOnClickListener { onClick(poi) }
    }

    override fun initializeViewBinding(itemView: View): ItemBinding3 = DataBindingUtil.bind<ItemBinding3>(itemView)!!


}
