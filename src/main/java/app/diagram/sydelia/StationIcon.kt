package app.diagram.sydelia

import app.style.ColorValue
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.domainmodel.diagram.StationNumberingUrl
import com.lanretix.naviwalkplus.diagram.R

sealed interface StationIcon {

    data class PassingStation(
        val icon: DrawableValue,
    ) : StationIcon

    data class SydeLia(
        val numberingUrl: String?,
        val fallbackIcon: DrawableValue,
    ) : StationIcon

    companion object {

        /**
         * Both variants are tinted with tintColor. For a stop station, numberingUrl is null when
         * numberingUrls is null or firstOrNull gives null, and the tinted stop dot then serves as
         * fallback.
         */
        fun create(
            isPassing: Boolean,
            numberingUrls: List<StationNumberingUrl>?,
            tintColor: ColorValue
        ): StationIcon =
            if (isPassing) {
                val icon = DrawableValue.ResourceWithTint(
                    resId = R.drawable.bg_dialy_diagram_dot_passing_sta,
                    tintColor = tintColor
                )
                PassingStation(icon)
            } else {
                SydeLia(
                    numberingUrl = (numberingUrls?.let { it.firstOrNull() } as StationNumberingUrl?)?.webp,
                    fallbackIcon = DrawableValue.ResourceWithTint(
                        resId = R.drawable.bg_dialy_diagram_dot_stop_sta,
                        tintColor = tintColor
                    )
                )
            }
    }
}
