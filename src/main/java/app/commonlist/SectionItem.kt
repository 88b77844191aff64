/*
 * Section header row that binds one TextValue into the section header layout and also implements
 * StickyHeaderMarker.
 */
package app.commonlist

import android.view.View
import androidx.databinding.DataBindingUtil
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.databinding2.ImageInfoBinding
import app.style.TextValue
import app.ui.sticky.StickyHeaderMarker
import com.lanretix.naviwalkplus.R

/**
 * No click handling and no diff overrides, so Groupie's default identity and content checks apply
 * to these rows.
 */
class SectionItem(
    private val model: TextValue
) : BindingItem<ImageInfoBinding>(), StickyHeaderMarker {

    override fun getLayout() = R.layout.item_section_header

    override fun bind(viewBinding: ImageInfoBinding, position: Int) {
        // Rebinding a recycled view replaces whatever text it showed before with this item's
        // model.
        viewBinding.setImageInfo(model)
    }

    override fun initializeViewBinding(itemView: View): ImageInfoBinding {
        return DataBindingUtil.bind<ImageInfoBinding>(itemView)!!
    }
}
