package route.screenshot.ui

import android.view.View
import androidx.viewbinding.ViewBinding
import app.binding2.ContentBinding
import item.BindingItem
import com.lanretix.naviwalkplus.R

/**
 * Header row whose layout needs no data, so binding does nothing.
 */
internal class RouteDetailScreenshotHeaderBinder: BindingItem() {
    override fun getLayoutId() = R.layout.item_route_detail_screenshot

    override fun bindItem(binding: ViewBinding, position: Int) = Unit

    override fun createBinding(view: View): ContentBinding =
        ContentBinding.bind(view)
}
