package app.handler

/**
 * An error handler as createDefaultHandler hands it out.
 */
interface ErrorHandler
