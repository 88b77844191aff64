package com.lanretix.naviwalkplus.poi.category

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.google.android.material.chip.ChipGroup
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.menu.tapNode
import com.lanretix.naviwalkplus.map.tapMapChip
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer

/**
 * The map's last chip ("other") opens the category list; a category shows the server's spots of
 * that category around the map's center.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CategorySearchTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun otherChipListsCategoriesAndACategorySearches() {
        val activity = SpotScreens.launch()
        SpotScreens.selectTab(activity, 1)
        // The last chip lies past the screen's edge: the user swipes the chip row to its end first.
        tapMapChip(activity, AppLauncher.find(SpotScreens.view(activity), ChipGroup::class.java).childCount - 1)
        SpotScreens.waitForScreen(activity, CategoryListFragment::class.java)

        // The category list is Compose: its row is tapped through the row's click action, as
        // accessibility taps it.
        val compose = SpotScreens.views(SpotScreens.view(activity), ComposeView::class.java).first()
        val root = (compose.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        val cafe = activity.getString(R.string.poi_category_cafe)
        fun row(node: SemanticsNode): SemanticsNode? =
            if (node.config.contains(SemanticsActions.OnClick) &&
                node.children.any { it.config.getOrElseNullable(SemanticsProperties.Text) { null }?.joinToString()?.contains(cafe) == true }
            ) node else node.children.firstNotNullOfOrNull { row(it) }
        tapNode(row(root)!!)

        SpotScreens.waitForScreen(activity, PoiResultContainerFragment::class.java)
        SpotScreens.row(activity, "道玄坂カフェ")
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))
    }
}
