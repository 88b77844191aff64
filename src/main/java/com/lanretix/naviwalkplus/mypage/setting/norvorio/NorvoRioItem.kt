/*
 * Renders one NorvoRio source as a Groupie list row. The constructor turns the source and display
 * mode into a list-item UI model, bind pushes that model into the data-binding layout and wires
 * the row click, and initializeViewBinding supplies the binding that bind later casts.
 */
package com.lanretix.naviwalkplus.mypage.setting.norvorio

import androidx.databinding.DataBindingUtil
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import android.view.View
import androidx.viewbinding.ViewBinding
import app.binding.NorvoRioItemBinding
import app.norvorio.NorvoRioClickListener
import app.style.TextValue
import app.ui.routemodel.TransportIconUiModel
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import com.lanretix.naviwalkplus.mypage.R

class NorvoRioItem(
    mode: NorvoRioSettingUiState.DisplayMode,
    val source: NorvoRioSource,
    private val onClick: ((NorvoRioSource) -> Unit)?,
) : BindingItem<ViewBinding>() {
    /**
     * Built once in the constructor, so a mode change needs new NorvoRioItem instances before the
     * delete icon changes; the row is selectable exactly when a click callback is given.
     */
    private val item = NorvoRioListItemUiModel(
        icon = TransportIconUiModel.createWithDefaultSize(
            stationNumberingUrl = source.stationNumberingUrl,
            labelIconTypeList = source.lineLabelTypeList,
            lineColorInt = source.railColor,
            mobilityType = source.mobilityType,
        ),
        nodeName = source.node.name,
        railAndDirectionText = TextValue.formatted(
            resId = R.string.diagram_countdown_setting_list_item_rail_and_direction,
            source.line.name,
            source.direction.name,
        ),
        shouldShowDeleteIcon = mode == NorvoRioSettingUiState.DisplayMode.DELETE,
        isSelectable = onClick != null,
    )

    override fun getLayout(): Int = R.layout.diagram_countdown_item

    override fun bind(binding: ViewBinding, position: Int) {
        val b = binding as NorvoRioItemBinding
        b.setViewModel(item)
        if (onClick != null) {
            b.root.setOnClickListener(NorvoRioClickListener(onClick, this))
        } else {
            // Clearing the listener matters because Groupie reuses row views, so a recycled view
            // could otherwise keep the previous item's click handler.
            b.root.setOnClickListener(null)
        }
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        return DataBindingUtil.bind<NorvoRioItemBinding>(view)!!
    }
}
