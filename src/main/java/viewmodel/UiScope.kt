package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext

/**
 * The context a view model's UI-facing LiveData run in: the view model's own scope, on the main
 * thread, cancelled when the view model is cleared.
 */
fun ViewModel.uiScope(): CoroutineContext = viewModelScope.coroutineContext
