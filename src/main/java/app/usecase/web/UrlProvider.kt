package app.usecase.web

/**
 * Gives the use case that builds the app's server URLs.
 */
interface UrlProvider {
    fun asUrlProvider(): ServerUrlProvider
}
