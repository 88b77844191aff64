/*
 * Binds one notice to its click callback, giving a no-argument action.
 */
package app.notification.ui

class NoticeClickAction(
    val onClickNotice: (Notice) -> Unit,
    val notice: Notice
) : () -> Unit {
    override fun invoke() = onClickNotice(notice)
}
