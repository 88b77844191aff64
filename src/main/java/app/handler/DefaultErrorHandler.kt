package app.handler

/**
 * The default error handler; [instance] is the one that has been set, if any.
 */
class DefaultErrorHandler : ErrorHandler {
    companion object {
        @JvmField
        var instance: DefaultErrorHandler? = null
    }
}
