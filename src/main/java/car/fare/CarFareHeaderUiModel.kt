/*
 * Holds the car fare header's display text, built by create from a section fare.
 */
package car.fare

import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteFareDetail
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSectionFare
import com.lanretix.naviwalkplus.R

/**
 * UIの表示＆利用情報が含まれます
 * @param displayFare 表示用料金情報
 */
data class CarFareHeaderUiModel(
    val displayFare: TextValue
) {

    companion object {
        /**
         * Only NormalFare details are summed: 300 and 500 plus another detail type give 800; none
         * gives 0. The total fills the string resource.
         */
        fun create(sectionFare: RouteSectionFare): CarFareHeaderUiModel {
            // 代表的な運賃情報。すべてのNormalFareを合計する
            val fare = sectionFare.fareDetailList
                .filterIsInstance<RouteFareDetail.NormalFare>()
                .sumBy { it.fare.value }

            return CarFareHeaderUiModel(
                displayFare = TextValue.resource(R.string.car_fare_fare, fare)
            )
        }
    }
}
