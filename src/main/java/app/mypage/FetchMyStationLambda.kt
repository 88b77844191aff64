/*
 * Suspending function object that calls refreshMemberState on the view model and ignores its
 * scope.
 */
package app.mypage

import kotlinx.coroutines.CoroutineScope

class FetchMyStationLambda(private val viewModel: MyPageSettingViewModel) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		this.viewModel.refreshMemberState()
	}
}
