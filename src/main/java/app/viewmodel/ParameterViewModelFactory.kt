/*
 * A ViewModelProvider.Factory that ignores the requested class and always returns the result of
 * factory.create with the stored parameter.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ParameterViewModelFactory(
    private val factory: ParameterizedViewModelFactory<*, Any?>,
    private val parameter: Any?,
) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so a model of another class fails only where the caller uses it as T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        factory.create(parameter) as T
}
