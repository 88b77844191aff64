package app.wrapper

import app.handler.ErrorHandler

/**
 * An error handler of the given kind, handed out once a default handler is set.
 */
class WrappedHandler(val kind: Int) : ErrorHandler
