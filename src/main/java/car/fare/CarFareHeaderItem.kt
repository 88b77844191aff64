/*
 * Shows the car fare header in a Groupie list: it builds its UI model once from the section fare,
 * binds that model into the title binding, and answers the list's item identity and content checks
 * from the fare data.
 */
package car.fare

import androidx.databinding.DataBindingUtil
import android.view.View
import app.binding2.TitleBinding
import app.util.CommonUtils
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteFareDetail
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSectionFare
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.lanretix.naviwalkplus.R

/**
 * 車の支払いヘッダー部分のUIを処理するアイテムです
 * @param sectionFare 表示すべき車運賃情報です
 */
class CarFareHeaderItem(
    private val sectionFare: RouteSectionFare
) : BindableItem<TitleBinding>() {

    private val header: CarFareHeaderUiModel =
        CarFareHeaderUiModel.create(sectionFare)

    override fun getLayout(): Int = R.layout.fragment_car_fare_header

    override fun isSameAs(other: Item<*>): Boolean =
        if (other is CarFareHeaderItem) {
            // Items count as the same when their section fares are equal.
            this.sectionFare == other.sectionFare
        } else {
            equals(other)
        }

    override fun hasSameContentAs(other: Item<*>): Boolean =
        if (other is CarFareHeaderItem) {
            with(CommonUtils) {
                // Content matches when the two fare detail lists match through allHaveMatch, each
                // pair compared by equality.
                this@CarFareHeaderItem.sectionFare.fareDetailList.allHaveMatch(
                    other.sectionFare.fareDetailList,
                ) { (detail, otherDetail) -> detail == otherDetail }
            }
        } else {
            equals(other)
        }

    override fun bind(binding: TitleBinding, position: Int) {
        binding.setTitleData(header)
    }

    override fun initializeViewBinding(view: View): TitleBinding {
        // The !! throws if the view carries no data binding.
        return DataBindingUtil.bind<TitleBinding>(view)!!
    }
}
