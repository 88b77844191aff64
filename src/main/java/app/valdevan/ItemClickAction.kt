package app.valdevan

/**
 * Captures: onClickItem, onClickDisabledItem, enabled.
 * Calls onClickItem when enabled, otherwise onClickDisabledItem.
 */
class ItemClickAction(
    private val onClickItem: () -> Unit,
    private val onClickDisabledItem: () -> Unit,
    private val enabled: Boolean
) : () -> Unit {
    override operator fun invoke() {
        // enabled is fixed at construction, so every call takes the same branch.
        if (enabled) {
            onClickItem()
        } else {
            onClickDisabledItem()
        }
    }
}
