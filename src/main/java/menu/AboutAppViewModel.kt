/*
 * Supplies the About screen's toolbar state and a text flow that starts as " - " and is replaced
 * by the current version name.
 */
package menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usecase.appinfo.DualPanelProvider
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarUiModel
import app.style.TextValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import com.lanretix.naviwalkplus.R

/**
 *
 * [ToolbarUiModel] : user interface model contains required toolbar properties.
 */
class AboutAppViewModel(private val useCase: DualPanelProvider) : ViewModel() {
    val separator = MutableStateFlow(" - ")

    val toolbarState = ToolbarUiModel(
        title = TextValue.ResourceText(R.string.about_app),
        navigationType = BackButtonKind.BACK
    )

    init {
        // Runs once from init in viewModelScope, so the lookup is cancelled if the ViewModel is
        // cleared first.
        viewModelScope.launch {
            val appDataUseCase = useCase.getPrimaryPanel()
            val newAppVersion = appDataUseCase.getCurrentVersionName()
            separator.emit(newAppVersion)
        }
    }
}
