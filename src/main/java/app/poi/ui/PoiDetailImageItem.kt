/*
 * Groupie item that shows one image in the image_frame layout. Its model is built once from the
 * URL and the show-all flag. The image click is a PoiDetailIndexedCallback, so tapping the root
 * reports this item's fixed index to the header's page selection.
 */
package app.poi.ui

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.viewbinding.ViewBinding
import app.databinding.ImageFrameBinding
import app.R
import com.xwray.groupie.viewbinding.BindableItem as BindingItem

class PoiDetailImageItem(
    imageUrl: String,
    shouldShowAllImageView: Boolean,
    onImageClick: PoiDetailIndexedCallback,
    onClickShowAllImage: () -> Unit,
) : BindingItem<ViewBinding>() {
    val onImageClick: () -> Unit = onImageClick
    val onClickShowAll: () -> Unit = onClickShowAllImage
    val uiModel: PoiDetailImageUiModel = PoiDetailImageUiModel(imageUrl, shouldShowAllImageView)

    override fun getLayout(): Int = R.layout.image_frame

    override fun bind(viewBinding: ViewBinding, index: Int) {
        (viewBinding as ImageFrameBinding).apply {
            setItem(uiModel)
            root.setOnClickListener { onImageClick.invoke() }
            // Clicks on the binding's frameLayout run the show-all callback instead of the image
            // callback.
            frameLayout.setOnClickListener { onClickShowAll.invoke() }
        }
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        val binding = DataBindingUtil.bind<ImageFrameBinding>(view)!!
        return binding
    }
}
