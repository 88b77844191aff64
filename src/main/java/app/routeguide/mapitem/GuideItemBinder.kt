/*
 * Groupie item that renders one GuidePoint into an IconTextBinding2 row. It resolves the move icon
 * from the point's type and the optional route move, may layer that icon over a circle drawable,
 * and formats the distance to the next point. It then hands these values to the binding as a
 * RouteMapGuideItemUiModel. initializeViewBinding creates the binding from an existing view and
 * bind casts it back to IconTextBinding2, so the layout has to be bound to that class.
 */
package app.routeguide.mapitem

import androidx.databinding.DataBindingUtil
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.binding2.IconTextBinding2
import app.display.resolveMoveDrawable
import app.format.DistanceFormatter
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import navigation.guide.GuidePoint

internal class GuideItemBinder(
    val guidePoint: GuidePoint,
    private val move: RouteSection.Move?
) : BindingItem<ViewBinding>() {

    /**
     * The layout resource inflated for this item must produce an IconTextBinding2 for the cast in
     * bind.
     */
    override fun getLayout(): Int {
        return 2131493155
    }

    override fun bind(binding: ViewBinding, position: Int) {
        val binding2 = binding as IconTextBinding2
        val context = binding2.root.context
        val text = guidePoint.guideText
        val type = guidePoint.type
        // The returned pair holds the icon in first, which may be null, and the flag read on the
        // next lines in second.
        val resolveMoveDrawable = type.resolveMoveDrawable(context, move)
        var resolveMoveDrawable2 = resolveMoveDrawable.first

        val needAddCircle =
            resolveMoveDrawable.second //リソース画像を加工してイメージを生成し直すべき状態ならtrue が入る
        if (resolveMoveDrawable2 != null && needAddCircle) {
            // Layer the icon over a circular background, inset on every side; no background means no icon
            val padding = context.resources.getDimensionPixelSize(2131165370)
            var circle41 =
                ContextCompat.getDrawable(context, 2131230912)
            resolveMoveDrawable2 = circle41?.let {
                LayerDrawable(arrayOf<Drawable>(it, resolveMoveDrawable2)).also {
                    // Layer 1 is the move icon, so only the icon is inset, while the circle at
                    // layer 0 fills the bounds.
                    it.setLayerInset(
                        1,
                        padding,
                        padding,
                        padding,
                        padding
                    )
                }
            }
        }
        // The distance, formatted with its unit, is inserted into a string resource template.
        val textDistanceToNext = context.getString(
            2131952444,
            DistanceFormatter.formatDistanceWithUnit(guidePoint.distanceToNext.meterValue)
        )
        val isDestination = guidePoint.isDestination
        binding2.setIconData(
            RouteMapGuideItemUiModel(
                guideText = text,
                guideImage = resolveMoveDrawable2,
                distanceToNext = textDistanceToNext,
                isDestination = isDestination
            )
        )
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        // The non-null assertion throws if no data binding can be attached to the view.
        return DataBindingUtil.bind<IconTextBinding2>(view)!!
    }
}
