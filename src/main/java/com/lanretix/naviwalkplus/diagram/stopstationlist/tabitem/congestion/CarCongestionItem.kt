/*
 * Groupie row for one car's congestion, bound through data binding. If the model has a congestion
 * colour, the title gets a shape drawable filled with that colour, and the first car uses a
 * different corner shape from the others. Without a colour, the title background is removed.
 */
package com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.lanretix.naviwalkplus.diagram.R
import app.databinding5.CongestionItemBinding
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

data class CarCongestionItem(
    private val uiModel: SydeLiaCongestionTabUiModel.CongestionItemUiModel.CarCongestionItemUiModel
) : com.xwray.groupie.viewbinding.BindableItem<CongestionItemBinding>() {

    override fun getLayout(): Int = R.layout.congestion_item

    /**
     * The model is bound first. The title background changes only when congestionColorRes is
     * non-null, otherwise it is cleared.
     */
    override fun bind(binding: CongestionItemBinding, position: Int) {
        // Binding the model first lets the layout's own expressions fill the text before the
        // background is set here.
        binding.setCongestionItem(uiModel)
        // 混雑度データの存在チェック
        uiModel.congestionColorRes?.let { color ->
            // 車両位置に応じた形状に混雑度の色を塗って背景に設定
            (if (uiModel.isFirstCar) {
                // Only the first car gets this shape overlay, and every later car shares the other
                // one.
                2132017578
            } else {
                2132017598
            }).let {
                // The style resource and the overlay chosen above are combined into one shape
                // model for the drawable.
                ShapeAppearanceModel.builder(
                    binding.root.context,
                    2132017575,
                    it
                ).build()
            }.let {
                // The colour resource is read as a ColorStateList, so a selector resource also
                // works as the fill.
                MaterialShapeDrawable(it).also { drawable ->
                    drawable.setFillColor(
                        AppCompatResources.getColorStateList(
                            binding.root.context,
                            color
                        )
                    )
                }
            }.let {
                binding.titleText.background = it
            }
        } ?: run {
            // Rows are recycled, so clearing the background keeps a previous car's colour from
            // showing on a car without data.
            binding.titleText.background = null
        }
    }

    /**
     * The non-null assertion throws if the view was not inflated from a data-binding layout.
     */
    override fun initializeViewBinding(view: View): CongestionItemBinding = DataBindingUtil.bind<CongestionItemBinding>(view)!!
}
