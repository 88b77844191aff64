package app.startup

/**
 * Gives the start-up use case in its two roles: the checks of the start-up flow, and the terms
 * version the service status check is made for.
 */
interface StartupUseCasePair {
    fun asStartupUseCase(): AppStartupUseCase

    fun asTermsUseCase(): AppStartupUseCase
}
