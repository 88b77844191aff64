package com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion

import android.view.View
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.diagram.databinding.CongestionTabBinding

data class CongestionSydeLiaItem(
    private val uiModel: SydeLiaCongestionTabUiModel.CongestionItemUiModel
) : com.xwray.groupie.viewbinding.BindableItem<CongestionTabBinding>() {

    override fun getLayout(): Int = R.layout.congestion_tab

    override fun bind(binding: CongestionTabBinding, position: Int) {
        binding.setCongestion(uiModel)
        // When there is no car list, neither an adapter nor a foreground is set on carCongestion.
        uiModel.carCongestionItemUiModelList?.map {
            CarCongestionItem(it)
        }?.let { list ->
            com.xwray.groupie.GroupieAdapter()
                .also {
                    com.xwray.groupie.Section().apply {
                        w(list)
                    }.let(it::h)
                }
                .also { binding.carCongestion.adapter = it }
                .let {
                    // The foreground is set after the adapter, so it draws over the car rows.
                    binding.carCongestion.foreground =
                        uiModel.carCongestionRecyclerViewForegroundDrawableRes.getDrawable(
                            binding.carCongestion.context
                        )
                }
        }
    }

    override fun initializeViewBinding(view: View): CongestionTabBinding = CongestionTabBinding.bind(view)
}
