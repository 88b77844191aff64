/*
 * The base class builds the SavedStateHandle for the fragment, seeded from defaultArgs. create
 * ignores the key and the requested class, then passes the stored parameter and that handle to the
 * wrapped factory. A model of the wrong class surfaces only at the caller, because the cast is
 * unchecked.
 */
package app.viewmodel

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SavedStateViewModelFactory2(
    owner: Fragment,
    private val factory: SavedStateViewModelFactory<*, Any?>,
    private val parameter: Any?,
    defaultArgs: Bundle?,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        factory.create(parameter, handle) as T
}
