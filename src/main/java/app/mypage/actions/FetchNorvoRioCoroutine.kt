/*
 * Fetches diagram detail for one source, using the view model's use case, its current time and its
 * refresh key.
 */
package app.mypage.actions

import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel

class FetchNorvoRioCoroutine(private val viewModel: MyPageTopViewModel,
    private val source: NorvoRioSource) {
  public suspend fun run() {
    val second = viewModel.norvoRioUseCase.second()
    val time = viewModel.dateProvider.now()
    second.fetchDiagramDetail(source, time, viewModel.diagramRefreshKey)
  }
}
