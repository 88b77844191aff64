/*
 * Groupie list row for one seat option: the seat becomes a FareSeatUiModel with a formatted fare
 * at construction, and bind sets that model on the binding and makes a tap anywhere on the row
 * pass the seat to onSeatClick.
 */
package fare

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.viewbinding.ViewBinding
import app.binding2.AbstractCardBinding
import app.style.TextValue
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.FareSeatDetail
import com.lanretix.naviwalkplus.R

class SeatFareItem(
    val seat: FareSeatDetail,
    private val showCheckIcon: Boolean,
    val onSeatClick: (FareSeatDetail) -> Unit
) : BindingItem<ViewBinding>() {

    private val uiModel = FareSeatUiModel(
        seatName = seat.caption,
        displayFare = TextValue.formatted(R.string.app_format_fare_b, seat.fare.value),
        showCheckIcon = showCheckIcon
    )

    override fun getLayout(): Int = R.layout.item_fare_seat

    override fun hasSameContentAs(other: com.xwray.groupie.Item<*>): Boolean {
        return if (other is SeatFareItem) {
            this.seat == other.seat && this.showCheckIcon == other.showCheckIcon
        } else {
            this == other
        }
    }

    /**
     * Rows match by seat caption alone, so a new fare or check state counts as a change to the
     * same row, which hasSameContentAs detects.
     */
    override fun isSameAs(other: com.xwray.groupie.Item<*>): Boolean {
        return if (other is SeatFareItem) {
            this.seat.caption == other.seat.caption
        } else {
            this == other
        }
    }

    override fun bind(binding: ViewBinding, position: Int) {
        val b = binding as AbstractCardBinding

        b.setModel(uiModel)

        // The listener is set again on every bind, replacing the one left by an earlier seat when
        // the view is recycled.
        b.root.setOnClickListener {
            onSeatClick(seat)
        }
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        return DataBindingUtil.bind<AbstractCardBinding>(view)!!
    }
}
