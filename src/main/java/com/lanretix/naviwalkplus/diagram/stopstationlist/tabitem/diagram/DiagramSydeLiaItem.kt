/*
 * A Groupie row that binds one diagram stop through data binding and adds one child view per
 * bus-location entry under it. bind sets the stop model, attaches a click listener only when the
 * stop has a time, then clears and refills the container.
 */
package com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram

import androidx.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.View
import com.lanretix.naviwalkplus.diagram.R
import app.databinding5.DiagramItemBinding
import app.databinding5.SydeLiaDiagramBinding
import com.xwray.groupie.viewbinding.BindableItem as BindingItem

internal data class DiagramSydeLiaItem(
    val uiModel: SydeLiaDiagramTabUiModel.DiagramItemUiModel,
    val clickAction: () -> Unit,
) : BindingItem<DiagramItemBinding>() {

    override fun getLayout(): Int = R.layout.diagram_item

    override fun bind(binding: DiagramItemBinding, position: Int) = with(binding) {

        setDiagramItem(uiModel)

        // Stops with neither arrival nor departure time get a null listener, so tapping them never
        // calls clickAction.
        root.setOnClickListener(if (uiModel.hasTime) View.OnClickListener { clickAction() } else null)

        // generate item views
        val container = container
        // The binding can be recycled from an earlier bind, so old child views must go first or
        // the previous stop's bus entries would remain alongside the new ones.
        container.removeAllViews()

        // Each child gets both the stop model and its own bus model, is inflated without a parent,
        // and is then added in list order.
        val itemBindings = uiModel.busLocationUiModelList.map {
            SydeLiaDiagramBinding
                .inflate(
                    LayoutInflater.from(root.context),
                    null,
                    false
                )
                .apply {
                    setStopModel(uiModel)
                    setDiagramModel(it)
                }
        }

        for (itemBinding in itemBindings) {
            container.addView(itemBinding.root)
        }
    }

    /**
     * The !! throws if the view's layout yields no data binding.
     */
    override fun initializeViewBinding(view: View): DiagramItemBinding = DataBindingUtil.bind<DiagramItemBinding>(view)!!
}
