/*
 * Holds the display values for a route summary section header, with value equality over its title,
 * background color, start icon and optional end icon.
 */
package app.routesummary

import app.style.ColorValue
import app.style.TextValue
import app.ui.image.DrawableValue
import app.ui.image.ImageSource

class RouteSummarySectionHeaderUiModel(
    title: TextValue.ResourceText,
    val backgroundColor: ColorValue,
    startIcon: DrawableValue.ResourceWithTint,
    val endIcon: ImageSource?,
) {
    /**
     * The constructor accepts only resource-based types, but the properties expose the wider
     * TextValue and DrawableValue types.
     */
    val title: TextValue = title
    val startIcon: DrawableValue = startIcon

    /**
     * Computed once at construction, which is sound because endIcon is a val.
     */
    val hasEndIcon: Boolean = endIcon != null

    override fun toString(): String {
        return "RouteSummarySectionHeaderUiModel(" +
            "title=$title, " +
            "backgroundColor=$backgroundColor, " +
            "startIcon=$startIcon, " +
            "endIcon=$endIcon)"
    }

    override fun hashCode(): Int {
        // Combines the same four fields that equals compares, with a null end icon hashing to 0,
        // so equal headers get equal hashes.
        return (((title.hashCode() * 31 +
            backgroundColor.hashCode()) * 31 +
            startIcon.hashCode()) * 31 +
            (endIcon?.hashCode() ?: 0))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouteSummarySectionHeaderUiModel) return false

        if (title != other.title) return false
        if (backgroundColor != other.backgroundColor) return false
        if (startIcon != other.startIcon) return false
        if (endIcon != other.endIcon) return false
        return true
    }
}
