/*
 * Configures a ViewPager2 from two binding attributes, setting its page transformer offset and
 * keeping a single spacing decoration whose spacing equals the center margin.
 */
package app.adapters

import androidx.databinding.BindingAdapter
import androidx.viewpager2.widget.ViewPager2
import app.commonlist.SpacingItemDecoration

object PagePreviewBindings {
	@BindingAdapter(value = ["pagePreviewCenterItemMargin", "pagePreviewSideItemSize"])
	@JvmStatic fun ViewPager2.bindPagePreview(
		centerItemMargin: Float,
		sideItemSize: Float
	) {
		offscreenPageLimit = 1
		// Each float is truncated separately, so a side size of 24.7 and a margin of 16.9 give an
		// offset of 24 + 16 = 40.
		setPageTransformer(OffsetPageTransformer(sideItemSize.toInt() + centerItemMargin.toInt()))

		// Reuse the existing spacing decoration instead of stacking a new one on every rebind
		if (itemDecorationCount > 0) {
			// Decoration 0 must be a SpacingItemDecoration, or requireNotNull throws.
			val spacer = getItemDecorationAt(0)
				.let { requireNotNull(it as? SpacingItemDecoration) }
			spacer.spacing = centerItemMargin.toInt()
			invalidateItemDecorations()
		} else {
			SpacingItemDecoration()
				.apply { spacing = centerItemMargin.toInt() }
				.also { addItemDecoration(it) }
		}
	}
}
