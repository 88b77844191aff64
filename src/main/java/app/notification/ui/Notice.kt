package app.notification.ui

import app.style.TextValue
import com.lanretix.naviwalkplus.R

/**
 * The notices listed under the operation information notification settings, one row each, in
 * declaration order; a tap opens the notice.
 */
enum class Notice(val label: TextValue) {
    NOTICE(TextValue.ResourceText(R.string.notice)),
}
