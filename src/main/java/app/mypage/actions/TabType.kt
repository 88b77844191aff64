package app.mypage.actions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.route4.Route
import com.lanretix.naviwalkplus.mypage.R

/**
 * The help cards at the bottom of My Page, one per entry in declaration order. Each opens its web
 * page ([webTarget]) modally.
 */
enum class TabType(
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    @DrawableRes val iconRes: Int,
    val webTarget: Route,
) {
    /** How to use My Page ("howto-mypage"). */
    Guide(
        R.string.mypage_help_guide_title,
        R.string.mypage_help_guide_description,
        R.drawable.ic_guide_location,
        Route.NestedRedirectRoute,
    ),

    /** Opinions and inquiries ("contact-top"). */
    Inquiry(
        R.string.mypage_help_inquiry_title,
        R.string.mypage_help_inquiry_description,
        R.drawable.ic_opinion,
        Route.ExtraRoute,
    ),
}
