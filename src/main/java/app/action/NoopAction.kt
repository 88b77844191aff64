package app.action

/**
 * The launch link without a path (the NOOP row): it opens the app as it is, selects no tab and
 * navigates nowhere, so handleDeepLinkAction has nothing to do for it.
 */
object NoopAction : DeepLinkAction {
    override val tab = null
    override val isLaunchable = false
}
