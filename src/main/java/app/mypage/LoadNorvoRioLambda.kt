/*
 * Suspending function object that calls loadOrderByTime on the view model's
 * norvoRioUseCase.second() and ignores its scope.
 */
package app.mypage

import kotlinx.coroutines.CoroutineScope

class LoadNorvoRioLambda(private val viewModel: MyPageSettingViewModel) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		this.viewModel.norvoRioUseCase.second().loadOrderByTime()
	}
}
