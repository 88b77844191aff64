/*
 * Groupie item that converts one PoiImage into a PoiImageDetailUiModel once, at construction, and
 * binds that model to the icon_text data-binding layout on every bind.
 */
package app.poi.image

import androidx.databinding.DataBindingUtil
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import android.view.View
import androidx.viewbinding.ViewBinding
import app.databinding.IconTextBinding
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.poi.PoiImage
import com.lanretix.naviwalkplus.R

class PoiImageDetailItem(
    poiImage: PoiImage
) : BindingItem<ViewBinding>() {
    public val uiModel: PoiImageDetailUiModel

    init {
        uiModel = PoiImageDetailUiModel(
            imageUrl = poiImage.path,
            copyright = poiImage.copyright?.let {
                TextValue.FormattedText(R.string.poi_search_image_list_copyright, it)
            }
        )
    }

    override fun getLayout(): Int = R.layout.icon_text

    override fun bind(binding: ViewBinding, position: Int) {
        // The cast relies on initializeViewBinding having produced an IconTextBinding for this
        // layout.
        val binding = binding as IconTextBinding
        binding.setState(uiModel)
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        // The !! throws if the inflated view carries no data-binding layout.
        return DataBindingUtil.bind<IconTextBinding>(view)!!
    }

}
