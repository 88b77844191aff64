/*
 * Turns a guidance kind and an optional route move into a square icon bitmap. resolveMoveDrawable
 * picks the drawable and whether it needs the ring frame. createMoveBitmap then layers it over the
 * ring and rasterises it at a size chosen by kind, returning null if any drawable lookup fails.
 */
package app.display

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import navigation.guide.GuideKind
import com.lanretix.naviwalkplus.R

/**
 * 案内種別に応じた移動手段アイコン Drawable と枠付き背景の要否のペア (`first` = drawable / `second` = needsTint) を返します。
 */
fun GuideKind.resolveMoveDrawable(
    context: Context,
    move: RouteSection.Move?,
): Pair<Drawable?, Boolean> {
    val iconRes = this.iconRes
    return when (this) {
        GuideKind.WALK -> AppCompatResources.getDrawable(context, iconRes) to true
        GuideKind.RIDE -> when {
            // A line label that is present and not NONE selects the move's own icon, without a
            // frame. The later `move.transport` compiles only because this null-safe chain
            // smart-casts move to non-null.
            move?.transport?.line?.lineLabel != null &&
                move.transport?.line?.lineLabel != RouteLineLabelType.NONE ->
                move.getMoveIcon(context) to false
            // Without a usable line label, the move's mobility type icon is used instead. It is
            // tinted with the base background colour and framed.
            move != null ->
                ContextCompat.getDrawable(context, move.mobilityType.iconRes)?.apply {
                    setTint(context.getColor(R.color.bg_base_primary))
                } to true
            else ->
                AppCompatResources.getDrawable(context, iconRes) to true
        }
        else -> AppCompatResources.getDrawable(context, iconRes) to true
    }
}

/**
 * 案内種別に応じた移動手段アイコンを [Bitmap] として生成します。
 *
 * [resolveMoveDrawable] で Drawable を解決し、枠付き背景が必要なら背景に重ねてから
 * 案内種別別のサイズでラスタライズします。
 */
fun GuideKind.createMoveBitmap(
    context: Context,
    move: RouteSection.Move?,
): Bitmap? {
    val (drawable, needsTint) = resolveMoveDrawable(context, move)
    val base = drawable ?: return null

    // Layer 1 (the icon) is inset by the ring inset on all four sides, so the ring at layer 0
    // stays visible around it.
    val composed = if (needsTint) {
        val inset = context.resources.getDimensionPixelSize(R.dimen.guide_icon_ring_inset)
        val ring = ContextCompat.getDrawable(context, R.drawable.circle_border_secondary) ?: return null
        LayerDrawable(arrayOf(ring, base)).apply {
            setLayerInset(1, inset, inset, inset, inset)
        }
    } else {
        base
    }

    val sizePx = when (this) {
        GuideKind.WALK, GuideKind.RIDE -> context.resources.getDimensionPixelSize(R.dimen.guide_icon_large)
        else -> context.resources.getDimensionPixelSize(R.dimen.guide_icon_small)
    }
    // The drawable is drawn into a sizePx by sizePx bitmap, so the result is square whatever the
    // drawable's intrinsic size.
    return composed.toBitmap(width = sizePx, height = sizePx)
}
