package viewmodel2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.di3.ActivityComponent
import app.di3.ZensanorPlusAppComponent
import app.util.ByteEncoder
import app.util.CommonUtils
import viewmodel.BillingComponent
import viewmodel.BillingViewModel

class BillingViewModelFactory(
    private val appContext: Context
) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted: every request yields a BillingViewModel, built from the
     * component found through the application context.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val af = AndroidViewModelFactory()
        // Extras are attached before this factory is handed to the view model.
        af.extras = extras
        val component = CommonUtils.castComponent(
            BillingComponent::class.java,
            ByteEncoder.getApplication(appContext.applicationContext)
        ).componentBuilder()
        return BillingViewModel(
            ActivityComponent(component.component as ZensanorPlusAppComponent),
            af
        ) as T
    }
}
