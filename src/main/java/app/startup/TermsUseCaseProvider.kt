package app.startup

/**
 * Gives the use case that stores the version of the terms the user accepts.
 */
interface TermsUseCaseProvider {
    fun asTermsUseCase(): TermsUseCase
}
