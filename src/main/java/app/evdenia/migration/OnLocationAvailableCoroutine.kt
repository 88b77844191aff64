/*
 * Wraps one suspend step that initializes user data with the given context.
 */
package app.evdenia.migration

import android.content.Context

class OnLocationAvailableCoroutine(
    private val viewModel: V8ZensanorViewModel,
    private val context: Context
) {
    suspend fun run() {
        viewModel.v8UserDataUseCase.initialize(context)
    }
}
