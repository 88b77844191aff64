/*
 * Groupie item for one thumbnail in the image list. It binds the URL and a placeholder drawable to
 * the selection layout and forwards taps to onClick.
 */
package app.poi.image

import androidx.databinding.DataBindingUtil
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import android.view.View
import androidx.viewbinding.ViewBinding
import app.databinding.SelectionBinding
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.R

class PoiImageThumbnailItem(
    val imageUrl: String,
    val onClick: () -> Unit
) : BindingItem<ViewBinding>() {

    override fun getLayout(): Int = R.layout.selection

    override fun bind(binding: ViewBinding, position: Int) {
        val binding = binding as SelectionBinding
        binding.setLabel(imageUrl)
        binding.setSelectedItem(DrawableValue.Resource(R.drawable.poi_thumb_photo_large))
        // The listener is reassigned on each bind, replacing whatever a recycled view held from
        // its previous item.
        binding.root.setOnClickListener { onClick() }
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        return DataBindingUtil.bind<SelectionBinding>(view)!!
    }

}
