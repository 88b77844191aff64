/*
 * Reaches a spot's confirm screen from the NAVI tab's departure row through the search results.
 * From there the photo opens the image list, whose thumbnail count and layout are checked, and the
 * second thumbnail opens its full view. One backend server, started before the test and stopped
 * after it, answers every request.
 */
package com.lanretix.naviwalkplus.poi.result.image

import com.google.android.material.imageview.ShapeableImageView
import com.lanretix.naviwalkplus.AppLauncher
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.poi.SpotScreens
import com.lanretix.naviwalkplus.poi.result.PoiDetailConfirmFragment
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultListFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import server.BackendServer

/** A spot's photo on its confirm screen opens the list of its images, and one image its full view. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SpotImagesTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startServer() { server = BackendServer.startAndPointAppAtIt() }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    @Test
    fun photoOpensTheImageListAndAnImage() {
        val activity = SpotScreens.launch()
        // The departure row shows the current location text until a spot is picked, so that text
        // finds the row.
        SpotScreens.tapRow(activity, activity.getString(R.string.current_location))
        SpotScreens.waitForScreen(activity, PoiSearchTopFragment::class.java)
        SpotScreens.type(activity, "ハチ公", submit = true)
        SpotScreens.waitForScreen(activity, PoiSearchResultListFragment::class.java)
        SpotScreens.tapRow(activity, "ハチ公像")
        SpotScreens.waitForScreen(activity, PoiDetailConfirmFragment::class.java)
        SpotScreens.row(activity, "東京都渋谷区道玄坂二丁目")

        // The photo row of the confirm list.
        val photo = SpotScreens.views(SpotScreens.view(activity), ShapeableImageView::class.java).first()
        // The first rounded image view on the screen is the photo, and the tap goes to its parent
        // view, not to the image itself.
        AppLauncher.tap(photo.parent as android.view.View)
        SpotScreens.waitForScreen(activity, PoiImageListFragment::class.java)
        // The first list on the image list screen is the thumbnail strip.
        val thumbnails = SpotScreens.views(SpotScreens.view(activity), RecyclerView::class.java).first()
        // The server keeps two images of this spot.
        assertEquals(2, thumbnails.adapter!!.itemCount)
        assertEquals(emptyList<String>(), AppLauncher.overlaps(SpotScreens.view(activity)))

        // The second laid-out child is the second of the two images, so this only works once both
        // thumbnails are laid out as children.
        AppLauncher.tap(thumbnails.getChildAt(1))
        SpotScreens.waitForScreen(activity, PoiImageDetailFragment::class.java)
    }
}
