/*
 * Groupie row for one congestion entry, bound through data binding. When the entry has a car list,
 * it builds a fresh nested horizontal list with one CarCongestionItem per car in a single Section.
 * It then puts a foreground drawable from the model over that list.
 */
package com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion

import android.view.View
import com.lanretix.naviwalkplus.diagram.R
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding5.CongestionTabBinding2

data class CongestionSydeLiaItem(
    private val uiModel: SydeLiaCongestionTabUiModel.CongestionItemUiModel
) : com.xwray.groupie.viewbinding.BindableItem<CongestionTabBinding2>() {

    override fun getLayout(): Int = R.layout.congestion_tab

    override fun bind(binding: CongestionTabBinding2, position: Int) {
        binding.setCongestion(uiModel)
        // When there is no car list, no layout manager, adapter or foreground is set on the car list.
        uiModel.carCongestionItemUiModelList?.map {
            CarCongestionItem(it)
        }?.let { list ->
            com.xwray.groupie.GroupieAdapter()
                .also {
                    // Holding all cars in one Section lets the whole car row be replaced with a
                    // single update.
                    com.xwray.groupie.Section().apply {
                        update(list)
                    }.let(it::add)
                }
                .also {
                    // The cars of the train side by side, the first car at the start.
                    binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
                    // Each bind makes a new adapter, so cars from an earlier entry are never kept
                    // when the row is reused.
                    binding.recyclerView.adapter = it
                }
                .let {
                    // The foreground resource is resolved with the list's context, so it follows
                    // that view's theme.
                    binding.recyclerView.foreground =
                        uiModel.carCongestionRecyclerViewForegroundDrawableRes.resolveDrawable(
                            binding.recyclerView.context
                        )
                }
        }
    }

    /**
     * Throws if the view has no data binding.
     */
    override fun initializeViewBinding(view: View): CongestionTabBinding2 = DataBindingUtil.bind<CongestionTabBinding2>(view)!!
}
