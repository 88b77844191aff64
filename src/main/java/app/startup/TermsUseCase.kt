/*
 * Saves a terms version through the label provider's secondary label. It switches to the injected
 * dispatcher, so callers can invoke it from any coroutine.
 */
package app.startup

import app.provider4.LabelProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class TermsUseCase(
    val termsRepository: LabelProvider,
    private val dispatcher: CoroutineDispatcher
): TermsUseCaseProvider {

    suspend fun saveTermsVersion(version: String) {
        withContext(dispatcher) {
            termsRepository.getSecondaryLabel().saveLabel(version)
        }
    }

    override fun asTermsUseCase(): TermsUseCase {
        return this
    }
}
