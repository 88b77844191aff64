/*
 * Shows one transport link as a list row. The UI model is built once from the link's name and
 * transport label. A row click goes through TransportItemClickListener, which hands this item's
 * link to onClick.
 */
package app.poi.ui

import androidx.databinding.DataBindingUtil
import android.view.View
import app.R
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.databinding.ImageTextItemBinding
import app.poi.detail.PoiTransportLinkClickFunction
import app.poi.display.toTransportLabel
import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransportLink

class PoiTransportItem(
    val link: PoiTransportLink,
    val onClick: PoiTransportLinkClickFunction,
) : BindingItem<ImageTextItemBinding>() {
    override fun getLayout(): Int = R.layout.image_text_item

    /**
     * Built once per item at construction, so every bind reuses the same model instead of
     * rebuilding it.
     */
    private val uiModel = with(PoiTransportItemUiModel) {
        PoiTransportItemUiModel(
            lineName = link.name,
            lineIcon = link.toTransportLabel(),
        )
    }

    override fun bind(viewBinding: ImageTextItemBinding, position: Int) {
        with(viewBinding) {
            setItem(uiModel)
            root.setOnClickListener(
                TransportItemClickListener(
                    item = this@PoiTransportItem,
                ),
            )
        }
    }

    /**
     * The non-null assertion throws if the view carries no data binding.
     */
    override fun initializeViewBinding(view: View): ImageTextItemBinding = DataBindingUtil.bind<ImageTextItemBinding>(view)!!
}
