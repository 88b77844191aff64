/*
 * A Groupie list item that shows the image of one ElmeLix in the item_poi_appeal_frame layout and
 * puts a click listener on that image. Groupie builds the binding once per view through
 * initializeViewBinding, then calls bind for each position shown.
 */
package app.calretia

import androidx.databinding.DataBindingUtil
import android.net.Uri
import android.view.View
import app.adapters.bindImage
import app.binding2.ImageOnlyBinding
import app.poi.searchtop.OfficeClickListener
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.elmelix.ElmeLix
import com.xwray.groupie.viewbinding.BindableItem

data class CalreTiaElmeLixItem(
    val elmeLix: ElmeLix,
    val onClick: (Uri?) -> Unit
) : BindableItem<ImageOnlyBinding>() {

    override fun getLayout(): Int = R.layout.item_poi_appeal_frame

    override fun bind(viewBinding: ImageOnlyBinding, position: Int) {
        viewBinding.image.setOnClickListener(OfficeClickListener(this, 1))
        viewBinding.image.bindImage(this.elmeLix.imageUrl, null, null)
    }

    override fun initializeViewBinding(view: View): ImageOnlyBinding {
        // The !! throws if the view was not inflated from a data-binding layout.
        return DataBindingUtil.bind<ImageOnlyBinding>(view)!!
    }
}
