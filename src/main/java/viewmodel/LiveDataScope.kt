package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext

/** The context LiveData built in a view model run in: they stop when the view model is cleared. */
fun ViewModel.liveDataScope(): CoroutineContext = viewModelScope.coroutineContext
