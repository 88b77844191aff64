/*
 * Presents one text label with an optional icon as a list row. The constructor packs the arguments
 * into a CommonTextSelectableListUiModel, and bind passes that same model to the flat label layout
 * each time the row is shown.
 */
package app.commonlist

import androidx.databinding.DataBindingUtil
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import android.view.View
import app.databinding2.IconLabelBinding
import app.style.TextValue
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.R

class TextSelectableListItem(
    mainText: TextValue,
    mainTextMaxLines: Int,
    icon: DrawableValue?
) : BindingItem<IconLabelBinding>() {
    companion object {
    }

    private val model = CommonTextSelectableListUiModel(
        mainText = mainText,
        mainTextMaxLines = mainTextMaxLines,
        icon = icon,
    )

    override fun getLayout() = R.layout.item_flat_label

    override fun initializeViewBinding(view: View) = DataBindingUtil.bind<IconLabelBinding>(view)!!

    override fun bind(binding: IconLabelBinding, position: Int) {
        binding.setItem(model)
    }
}
