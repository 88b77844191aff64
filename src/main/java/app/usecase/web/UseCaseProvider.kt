package app.usecase.web

/**
 * Hands out the use case behind it, so callers can depend on the provider type.
 */
interface UseCaseProvider<T> {
    val useCase: T
}
