package app.usecase.web

/**
 * Gives the use case that turns a route into a web page URL.
 */
interface UseCaseProvider {
    val useCase: WebUrlUseCase
}
