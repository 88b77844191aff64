package analytics.bridge

/**
 * How a screen is opened: the four animations of its navigation (ActionNavigator puts them into
 * the NavOptions). NORMAL pushes a screen, MODAL slides it up from the bottom, and AFTER_MODAL
 * opens a screen while a modal is closing, so the new screen comes in without an animation of its
 * own.
 */
enum class NavigationType(
    val enter: TransitionType,
    val exit: TransitionType,
    val popEnter: TransitionType,
    val popExit: TransitionType,
) {
    NORMAL(TransitionType.ENTER, TransitionType.EXIT, TransitionType.POP_ENTER, TransitionType.POP_EXIT),
    MODAL(TransitionType.MODAL, TransitionType.NONE, TransitionType.NONE, TransitionType.MODAL_POP_EXIT),
    AFTER_MODAL(TransitionType.NONE, TransitionType.NONE, TransitionType.POP_ENTER, TransitionType.POP_EXIT),
}
