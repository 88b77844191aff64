/*
 * Shows one train fare section as a list row. Its header pairs the express fare, computed from the
 * fare and selection, with an IC or cash label picked from the display type. isSameAs matches rows
 * by fare and selection, hasSameContentAs compares the fare detail lists, and bind sets the header
 * and sends clicks on the first text to onSelected.
 */
package app.ui.fragment

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.viewbinding.ViewBinding
import app.binding2.TwoTextBinding
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.fare.FareCalculator
import app.route.selection.ExpressFareSelection
import app.style.TextValue
import app.util.isSameElements
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSectionFare
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType
import com.lanretix.naviwalkplus.R

class TrainFareItem(
    val fare: RouteSectionFare,
    val selection: ExpressFareSelection,
    displayType: FareDisplayType.Train,
    val onSelected: () -> Unit,
) : BindingItem<ViewBinding>() {
    /**
     * Built once at construction; displayType is not stored, so only this header reflects it.
     */
    val header = TrainFareHeaderUiModel(
        displayFare = TextValue.formatted(R.string.mapshelf_detail_train_fare, FareCalculator.expressFare(fare, selection)),
        icFareTextRes = when (displayType) {
            FareDisplayType.Train.IC -> R.string.mapshelf_detail_header_express_ic_fare
            FareDisplayType.Train.CASH -> R.string.mapshelf_detail_header_express_fare
        }
    )

    override fun getLayout(): Int = R.layout.viewholder_text_train_fare

    /**
     * Items of another class fall back to equals.
     */
    override fun isSameAs(other: com.xwray.groupie.Item<*>): Boolean =
        if (other is TrainFareItem) this.fare == other.fare && this.selection == other.selection else this == other

    // Contents are the same when both fare detail lists hold matching entries
    override fun hasSameContentAs(other: com.xwray.groupie.Item<*>): Boolean =
        if (other is TrainFareItem) {
            // Fare and selection already match by isSameAs, so only the detail lists decide
            // whether the row is redrawn.
            isSameElements(this.fare.fareDetailList, other.fare.fareDetailList) { first, second -> first == second }
        } else {
            this == other
        }

    override fun bind(binding: ViewBinding, position: Int) {
        // Assumes the binding made by initializeViewBinding; any other binding type throws
        // ClassCastException.
        with(binding as TwoTextBinding) {
            setItem(header)
            firstText.setOnClickListener { onSelected() }
        }
    }

    /**
     * The !! throws if the inflated view has no data binding attached.
     */
    override fun initializeViewBinding(view: View): ViewBinding = DataBindingUtil.bind<TwoTextBinding>(view)!!
}
