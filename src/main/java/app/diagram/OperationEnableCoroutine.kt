/*
 * Reads the member type's canUse200Functions flag from the view model and hands it to the given
 * TabTopAction.
 */
package app.diagram

import com.lanretix.naviwalkplus.diagram.tabtop.DiagramTabTopViewModel

suspend fun operationEnableCoroutine(viewModel: DiagramTabTopViewModel, viewModelUseCase: TabTopAction) {
  viewModelUseCase(viewModel.memberUseCaseOutput.getMemberType().canUse200Functions())
}
