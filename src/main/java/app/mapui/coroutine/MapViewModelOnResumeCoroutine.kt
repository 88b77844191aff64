package app.mapui.coroutine

/**
 * Work done by the coroutine that [MapViewModel] launches when the map resumes.
 */
internal suspend fun MapViewModel.onResumeCoroutine() {
    // Runs on every resume, so positioning is started again each time the map comes back.
    positioningOperator.primary.start()
}
