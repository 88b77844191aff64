package app.toolbar

import androidx.annotation.DrawableRes
import androidx.appcompat.R as AppCompatR

/**
 * The navigation button a toolbar shows: an arrow that goes back, a cross that closes a modal
 * screen, or none. [iconResId] is null for NONE.
 */
enum class BackButtonKind(@DrawableRes val iconResId: Int?) {
    BACK(AppCompatR.drawable.abc_ic_ab_back_material),
    CLOSE(AppCompatR.drawable.abc_ic_clear_material),
    NONE(null),
}
