/*
 * Groupie list row for one fare detail: the constructor turns the RouteFareDetail into a
 * FareListUiModel once, and bind sets that model on the IconTextDetailBinding that
 * initializeViewBinding creates. Two rows count as the same item when isSameFare matches them, and
 * as unchanged only when their fares are equal.
 */
package fare

import androidx.databinding.DataBindingUtil
import app.display.iconRes
import android.view.View
import androidx.viewbinding.ViewBinding
import app.binding2.IconTextDetailBinding
import app.style.TextValue
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteFareDetail
import routefare.isSameFare
import com.lanretix.naviwalkplus.R

class FareDetailItem(
    private val fare: RouteFareDetail
) : BindingItem<ViewBinding>() {

    private val uiModel = fare.run {
        // Inside run, this is the RouteFareDetail, and the destructured fare shadows the item's
        // own property; normal fares keep distance and section and format this.fare.value, while
        // express fares put the train name in section and leave distance and fare null.
        val (distance, section, fare) = when (this) {
            is RouteFareDetail.NormalFare -> {

                Triple(
                    first = distance,
                    second = this.section,
                    third = TextValue.formatted(R.string.app_format_fare_b, this.fare.value)
                )
            }

            is RouteFareDetail.ExpressFare -> {
                Triple(
                    first = null,
                    second = trainName,
                    third = null
                )
            }
        }
        FareListUiModel(
            icon = mobilityType.iconRes,
            distance = distance,
            section = section,
            displayFare = fare
        )
    }

    override fun getLayout(): Int = R.layout.item_fare_detail
    /**
     * Items of any other type are compared with equals.
     */
    override fun hasSameContentAs(other: com.xwray.groupie.Item<*>): Boolean {
        return if (other is FareDetailItem) {
            fare == other.fare
        } else {
            this == other
        }
    }

    override fun isSameAs(other: com.xwray.groupie.Item<*>): Boolean {
        return if (other is FareDetailItem) {
            isSameFare(fare, other.fare)
        } else {
            this == other
        }
    }

    override fun bind(binding: ViewBinding, position: Int) {
        // Throws ClassCastException unless initializeViewBinding produced an IconTextDetailBinding.
        val b = binding as IconTextDetailBinding

        b.setDetailData(uiModel)
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        // The !! throws if the view was not inflated from a data-binding layout.
        return DataBindingUtil.bind<IconTextDetailBinding>(view)!!
    }
}
