package app.usecase.web

/**
 * The views under which the URI request use case is handed to its users: one for observing the
 * posted results, one for posting requests. UriRequestUseCase returns itself for both.
 */
interface DefaultAction {
    fun asUseCase(): UriRequestUseCase

    fun asRequestUseCase(): UriRequestUseCase
}
