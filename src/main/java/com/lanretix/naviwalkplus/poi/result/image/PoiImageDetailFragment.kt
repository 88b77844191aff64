/*
 * Shows a POI's images in a swipeable pager with a dot indicator, under a toolbar titled with the
 * POI name and a close button. The POI from the navigation argument becomes a PoiImageUiModel,
 * built once on first use and read by both the toolbar and the pager. Each image becomes one page
 * through a Groupie section, and the indicator is attached last, once the pager has its adapter.
 */
package com.lanretix.naviwalkplus.poi.result.image

import ru.tinkoff.scrollingpagerindicator.ViewPager2Attacher
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs
import app.databinding.ImagePagerBinding
import app.poi.image.BasePoiImageDetailFragment
import app.poi.image.PoiImageDetailFragmentArgs
import app.poi.image.PoiImageDetailItem
import app.poi.image.SetCurrentItemRunnable
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarOwner
import app.toolbar.ToolbarUiModel
import ui.binding.viewBindingDelegate

class PoiImageDetailFragment :
    BasePoiImageDetailFragment(2131493100),
    ToolbarHost,
    ToolbarOwner {

    val binding: ImagePagerBinding by viewBindingDelegate()

    val navArgs by navArgs<PoiImageDetailFragmentArgs>()

    /**
     * Built on first read, whether by the toolbar getters or by onViewCreated, then reused;
     * fromSpot throws IllegalArgumentException if the spot carries no image list.
     */
    private val uiModel by lazy { PoiImageUiModel.fromSpot(navArgs.input.poi) }

    override fun getToolbar(): Toolbar = binding.toolbar.toolbar

    override fun getToolbarUiModel(): ToolbarUiModel =
        ToolbarUiModel(TextValue.raw(uiModel.poiName), BackButtonKind.CLOSE)

    override fun getNavigationClickAction(): (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands the whole ui model to the layout binding before the pager is filled.
        binding.setImage(uiModel)
        val pager = binding.pager
        // One page per image, in list order, so page index n shows poiImageList[n].
        val items = uiModel.poiImageList.map { image -> PoiImageDetailItem(image) }
        val section = com.xwray.groupie.Section()
        section.update(items)
        // A Groupie adapter holding the single section; pages come from the section's items.
        val adapter: com.xwray.groupie.GroupAdapter<com.xwray.groupie.GroupieViewHolder> = com.xwray.groupie.GroupieAdapter()
        adapter.add(section)
        pager.adapter = adapter
        // Moves the pager to the selected image once it has been laid out
        pager.post(SetCurrentItemRunnable(pager, this))
        // Attached only after pager.adapter is set, because the attacher reads the pager's adapter
        // to count the dots.
        binding.pagerIndicator.attachToPager(pager, ViewPager2Attacher())
    }
}
