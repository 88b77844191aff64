/*
 * Shows one saved station row with a transport icon, node and rail names and an optional delete
 * icon, and reports a click by passing the MyStation to onClick. Whether a click handler was
 * supplied decides both the model's isSelectable flag and whether bind installs a listener. The
 * model is built once from the MyStation at construction.
 */
package app.commonlist

import androidx.databinding.DataBindingUtil
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.databinding2.ProfileBinding
import app.ui.routemodel.MyStationListItemUiModel
import app.ui.routemodel.MyStationListItemMode
import app.ui.routemodel.TransportIconUiModel
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import com.lanretix.naviwalkplus.R

class MyStationItem(
    mode: MyStationListItemMode,
    val myStation: MyStation,
    private val onClick: ((MyStation) -> Unit)?
) : BindingItem<ProfileBinding>() {
    private val uiModel = myStation.let { myStation ->
        MyStationListItemUiModel(
            icon = TransportIconUiModel.createWithDefaultSize(
                myStation.stationNumberingUrl?.filterNotNull(),
                myStation.lineLabelList?.filterNotNull(),
                myStation.railColor,
                myStation.type
            ),
            shouldShowDeleteIcon = mode == MyStationListItemMode.DELETE,
            nodeName = myStation.nodeName,
            railName = myStation.railName,
            isSelectable = onClick != null
        )
    }

    override fun getLayout() = R.layout.item_my_station

    override fun bind(viewBinding: ProfileBinding, position: Int) {
        viewBinding.setItem(uiModel)
        if (onClick != null) {
            viewBinding.root.setOnClickListener {
                onClick.invoke(myStation)
            }
        } else {
            // Clearing matters because row views are recycled: without it, a view last bound to a
            // clickable station would keep that station's listener.
            viewBinding.root.setOnClickListener(null)
        }
    }

    override fun initializeViewBinding(itemView: View): ProfileBinding {
        return DataBindingUtil.bind<ProfileBinding>(itemView)!!
    }
}
