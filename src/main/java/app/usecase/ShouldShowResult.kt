/*
 * Three outcomes of RouteHistoryUseCase.shouldShow for the route history announcement.
 */
package app.usecase

enum class ShouldShowResult {
    ALREADY_SHOWED,
    SHOULD_SHOW,
    SHOULD_NOT_SHOW,
}
