package app.toolbar

import app.style.TextValue
import app.ui.image.DrawableValue

data class ToolbarUiModel(
    val title: TextValue,
    val navigationType: BackButtonKind,
    val subTitle: TextValue? = null,
    val applyEdgeToEdge: Boolean = true,
) {
    /**
     * Declared in the class body, so it is left out of equals, hashCode and copy. It is null when
     * navigationType has no icon id.
     */
    val navigationIcon: DrawableValue.Resource? = navigationType
        .iconResId
        ?.let { DrawableValue.Resource(it) }
}
