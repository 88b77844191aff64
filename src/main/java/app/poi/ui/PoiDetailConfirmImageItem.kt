/*
 * Groupie item that binds an image model into the thumbnail layout. On every bind it sets the
 * model and installs a new PoiDetailClickListener on the root view, so a tap runs onImageClick.
 */
package app.poi.ui

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.viewbinding.ViewBinding
import app.databinding.ThumbnailBinding
import app.R
import com.xwray.groupie.viewbinding.BindableItem as BindingItem

class PoiDetailConfirmImageItem(
    uiModel: PoiDetailConfirmImageUiModel,
    onImageClick: () -> Unit,
) : BindingItem<ViewBinding>() {
    val onImageClick: () -> Unit = onImageClick
    val uiModel: PoiDetailConfirmImageUiModel = uiModel

    override fun bind(viewBinding: ViewBinding, index: Int) {
        val binding = viewBinding as ThumbnailBinding
        binding.setThumbnail(uiModel)
        val view = binding.root
        // Type 0 must stay paired with this class, because the listener casts its owner to
        // PoiDetailConfirmImageItem for that type.
        val clickListener = PoiDetailClickListener(this, 0)
        view.setOnClickListener(clickListener)
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        return DataBindingUtil.bind<ThumbnailBinding>(view)!!
    }

    override fun getLayout(): Int = R.layout.thumbnail
}
