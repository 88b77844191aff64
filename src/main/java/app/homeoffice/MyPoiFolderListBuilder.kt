/*
 * The constructor arguments must match kind, because each branch casts the received value and both
 * captures to different types. A mismatch fails with ClassCastException.
 */
package app.homeoffice

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolder
import com.lanretix.naviwalkplus.menu.MenuTopViewModel
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiFragment
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiTabAdapter
import app.about.IndexedItemMapper
import app.about.LazyItemContent
import app.about.NullResultFunction

// kind 0: sets up the my-POI pager and tabs; otherwise: fills the menu list.
class MyPoiFolderListBuilder(
    private val kind: Int,
    private val firstCapture: Any?,
    private val secondCapture: Any?
) : (Any?) -> Unit {
    
    /**
     * The casts to List and function types check only the raw type at runtime, not the element or
     * parameter types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val folders = value as List<MyPoiFolder>
                val pager = firstCapture as ViewPager2
                val fragment = secondCapture as MyPoiFragment
                // Each page comes from the fragment's screenType argument together with the folder
                // list, so page positions follow the list order.
                pager.adapter = MyPoiTabAdapter(fragment, fragment.args.screenType, folders)

                val tab = fragment.binding.tabs
                // Each tab is titled with its folder's name.
                TabLayoutMediator(tab, pager) { t, position -> t.text = folders[position].name.value }.attach()
            }
            else -> {
                // In this branch the received value must be the LazyListScope that is being built.
                val scope = value as LazyListScope
                val viewModel = firstCapture as MenuTopViewModel
                val menuClickAction = secondCapture as (Any?) -> Unit
                val menuItems = viewModel.menuItems
                val itemContent = LazyItemContent(menuClickAction, menuItems)
                // Adds one entry per menu item with no keys (the null argument). The third
                // argument supplies each index's content type, and each entry's content is drawn
                // by LazyItemContent, which gets the click action.
                scope.items(
                    menuItems.size,
                    null,
                    IndexedItemMapper(NullResultFunction.INSTANCE, menuItems),
                    { index -> itemContent(this, index) }
                )
            }
        }
    }
}
