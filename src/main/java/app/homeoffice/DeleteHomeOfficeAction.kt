package app.homeoffice

import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType
import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeEditViewModel

/**
 * Deletes the home or office of the given type.
 */
class DeleteHomeOfficeAction(
    private val viewModel: HomeOfficeEditViewModel,
    private val type: HomeOfficeType,
) {
    suspend fun invoke() {
        // The type is fixed at construction, so each instance always deletes the same type.
        viewModel.useCase.secondary().deleteHomeOffice(type)
    }
}
