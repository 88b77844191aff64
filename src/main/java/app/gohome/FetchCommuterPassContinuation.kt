/*
 * Requests the commuter pass register status through the commuter pass route flow.
 */
package app.gohome

suspend fun GoHomeSettingViewModel.fetchCommuterPass() {
    commuterPassUseCaseProvider.getRouteFlow().fetchCommuterPassRegisterStatus()
}
