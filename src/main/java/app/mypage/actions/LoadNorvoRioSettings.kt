/*
 * Suspends while the use case returned by second() reloads its entries ordered by time.
 */
package app.mypage.actions

import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel

class LoadNorvoRioSettings(private val viewModel: MyPageTopViewModel) {
    suspend operator fun invoke() {
        viewModel.norvoRioUseCase.second().loadOrderByTime()
    }
}
