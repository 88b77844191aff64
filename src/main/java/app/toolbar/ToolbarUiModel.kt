package app.toolbar

import app.style.TextValue
import app.ui.image.DrawableValue

data class ToolbarUiModel @JvmOverloads constructor(
    val title: TextValue,
    val navigationType: BackButtonKind,
    val subTitle: TextValue? = null,
    val applyEdgeToEdge: Boolean = true,
    val action: Action? = null,
) {
    /** A toolbar action icon: what it shows, its spoken label and what a tap does. */
    data class Action(val iconRes: DrawableValue, val contentDescriptionRes: Int, val action: () -> Unit)

    /**
     * Declared in the class body, so it is left out of equals, hashCode and copy. It is null when
     * navigationType has no icon id.
     */
    val navigationIcon: DrawableValue.Resource? = navigationType
        .iconResId
        ?.let { DrawableValue.Resource(it) }
}
