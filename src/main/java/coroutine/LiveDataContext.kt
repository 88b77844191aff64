package coroutine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext

/**
 * The context a view model's LiveData is collected in: its viewModelScope's context, so collection
 * stops when the view model is cleared.
 */
fun ViewModel.liveDataContext(): CoroutineContext = viewModelScope.coroutineContext

@JvmName("liveDataContextOf")
fun liveDataContext(viewModel: ViewModel): CoroutineContext = viewModel.liveDataContext()
