/*
 * Shows a POI's images as a list of thumbnails under a toolbar titled with the POI name and a back
 * button. As on the detail screen, a PoiImageUiModel is built once from the navigation argument's
 * POI. Each image becomes a thumbnail item holding its path and an OpenPoiImageSheetAction built
 * with this fragment and the image's position. The fragment is an ActionNavigator over
 * PoiImageDirections.Companion and supplies that companion as its input.
 */
package com.lanretix.naviwalkplus.poi.result.image

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs
import app.databinding.RecyclerBinding
import app.navigation.sharedflow.ActionNavigator
import app.poi.image.BasePoiImageListFragment
import app.poi.image.OpenPoiImageSheetAction
import app.poi.image.PoiImageListFragmentArgs
import app.poi.image.PoiImageThumbnailItem
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarOwner
import app.toolbar.ToolbarUiModel
import ui.binding.viewBindingDelegate

class PoiImageListFragment :
    BasePoiImageListFragment(2131493101),
    ToolbarHost,
    ToolbarOwner,
    ActionNavigator<PoiImageDirections.Companion> {

    /**
     * The PoiImageDirections companion object, which matches the navigator's type parameter.
     */
    override val input = PoiImageDirections

    val navArgs by navArgs<PoiImageListFragmentArgs>()

    private val binding: RecyclerBinding by viewBindingDelegate()

    /**
     * Built on first read and then reused; it throws IllegalArgumentException when the spot has no
     * image list.
     */
    private val uiModel by lazy { PoiImageUiModel.fromSpot(navArgs.input.poi) }

    override fun getToolbar(): Toolbar = binding.toolbar.toolbar

    override fun getToolbarUiModel(): ToolbarUiModel =
        ToolbarUiModel(TextValue.raw(uiModel.poiName), BackButtonKind.BACK)

    override fun getNavigationClickAction(): (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = binding.list
        // mapIndexed keeps each position, so the third thumbnail gets index 2, its place in
        // poiImageList.
        val items = uiModel.poiImageList.mapIndexed { index, image ->
            PoiImageThumbnailItem(image.path, OpenPoiImageSheetAction(this, index))
        }
        val section = com.xwray.groupie.Section()
        section.update(items)
        val adapter: com.xwray.groupie.GroupAdapter<com.xwray.groupie.GroupieViewHolder> = com.xwray.groupie.GroupieAdapter()
        adapter.add(section)
        // The adapter is set once here; the items reflect the list as it was when the ui model was
        // built.
        recyclerView.adapter = adapter
    }
}
