package pelsalio.coroutines

/**
 * Emits to the view model's session flow.
 * */
internal class DialogUiModelEmitter(private val viewModel: PelsaLioViewModel)
{
    /**
     * Carries no payload; collectors react only to the Unit signal.
     */
    suspend operator fun invoke()
    {
        viewModel.sessionFlow.emit(Unit)
    }
}
