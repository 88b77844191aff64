/*
 * Holds what the diagram-detail screen shows for a selected station: reading, line colour,
 * optional notice models, transport icon and an optional display-date attention text. Equality and
 * hashing are written by hand, so the screen state holding it can tell whether the shown content
 * changed.
 */
package app.ui.callbacks

import app.style.TextValue
import app.ui.routemodel.MinoToUiModel
import app.ui.routemodel.TransportIconUiModel
import app.ui.routemodel.TransportInformationUiModel

class DiagramDetailResultUiModel(
    val ruby: String,
    val lineColor: Int,
    val minoToModel: MinoToUiModel?,
    val transportInformation: TransportInformationUiModel?,
    val transportIcon: TransportIconUiModel,
    displayDateAttentionText: TextValue.RawText?,
) {
    /**
     * The constructor takes only RawText, but the property is exposed as the wider TextValue type.
     */
    val displayDateAttentionText: TextValue? = displayDateAttentionText
    /**
     * filterText is a val fixed at null in this class, so it is null on every instance and every
     * comparison.
     */
    val filterText: TextValue? = null
    /**
     * Computed once at construction, so it stays in step with displayDateAttentionText because
     * neither can change.
     */
    val hasDisplayDateAttentionText: Boolean = displayDateAttentionText != null

    /**
     * Two models are equal only when all seven properties match, checked in declaration order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiagramDetailResultUiModel) return false

        if (ruby != other.ruby) return false
        if (lineColor != other.lineColor) return false
        if (minoToModel != other.minoToModel) return false
        if (transportInformation != other.transportInformation) return false
        if (transportIcon != other.transportIcon) return false
        if (displayDateAttentionText != other.displayDateAttentionText) return false
        if (filterText != other.filterText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ruby.hashCode()
        result = 31 * result + lineColor
        result = 31 * result + (minoToModel?.hashCode() ?: 0)
        // Unlike equals, which compares the whole transportInformation, only its source feeds the
        // hash; a null object contributes 0.
        result = 31 * result + (transportInformation?.source?.hashCode() ?: 0)
        result = 31 * result + transportIcon.hashCode()
        result = 31 * result + (displayDateAttentionText?.hashCode() ?: 0)
        result = 31 * result + (filterText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DiagramDetailResultUiModel(" +
                "ruby=" + ruby +
                ", lineColor=" + lineColor +
                ", minoToModel=" + minoToModel +
                ", transportInformation=" + transportInformation +
                ", transportIcon=" + transportIcon +
                ", displayDateAttentionText=" + displayDateAttentionText +
                ", filterText=" + filterText +
                ')'
    }

    companion object
}
