package app.diagram.register

import app.diagram.register.DiagramRegisterTopViewModel.LoadState

suspend fun DiagramRegisterTopViewModel.fetchStateSuspend() {
    // The member type is read twice, once per check
    val notLoginUser = !memberUseCaseOutput.getMemberType().isLoginUser()
    val freeUser = memberUseCaseOutput.getMemberType().isFreeUser()
    // Branch order matters: the login check runs first, so Loading is set only for logged-in free
    // users.
    when {
        // not logged in
        notLoginUser -> {
            myStationState.value = LoadState.Idle
        }

        // free
        freeUser -> {
            myStationState.value = LoadState.Loading
        }

        // logged-in, non-free user
        else -> myStationUseCase.second().fetch(myStationNetworkInfo, false)
    }
}
