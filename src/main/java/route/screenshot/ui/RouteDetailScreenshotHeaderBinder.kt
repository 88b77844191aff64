/*
 * Provides a list item for the screenshot layout that inflates a fixed layout and binds no data.
 * Its binding is created through data binding, and the non-null assertion throws if
 * DataBindingUtil.bind returns null.
 */
package route.screenshot.ui

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.viewbinding.ViewBinding
import app.binding2.ContentBinding
import com.lanretix.naviwalkplus.R
import com.xwray.groupie.viewbinding.BindableItem as BindingItem

internal class RouteDetailScreenshotHeaderBinder: BindingItem<ContentBinding>() {
    override fun getLayout() = R.layout.item_route_detail_screenshot

    override fun bind(binding: ContentBinding, position: Int) = Unit

    override fun initializeViewBinding(view: View): ContentBinding =
        DataBindingUtil.bind<ContentBinding>(view)!!
}
