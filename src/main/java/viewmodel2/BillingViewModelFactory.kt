/*
 * Supplies view models by reaching the Hilt application component through an entry point, wrapping
 * its app in an ActivityComponent and pairing it with a fresh StateHolder that carries the
 * creation extras.
 */
package viewmodel2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.di3.ActivityComponent
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts

class BillingViewModelFactory(
    private val appContext: Context
) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted: every request yields an ActivityComponentHolder.ComponentViewModel,
     * built from the component found through the application context.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val af = StateHolder()
        af.extras = extras
        // Each create call looks up the entry point again and builds a new ActivityComponent; the
        // factory caches nothing between calls.
        val component = EntryPoints.get(
            Contexts.getApplication(appContext.applicationContext),
            ViewModelEntryPoints.ViewModelEntry::class.java
        ).componentBuilder()
        return ActivityComponentHolder.ComponentViewModel(
            ActivityComponent(component.app),
            af
        ) as T
    }
}
