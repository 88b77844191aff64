/*
 * Error-dialog listener that retries loading on a MyPoiEditViewModel. Each onAction launches the
 * folder-list fetch in the view model's scope, so the fetch is cancelled when the view model is
 * cleared.
 */
package app.homeoffice;

import androidx.lifecycle.ViewModelKt;

import app.route.ui.ErrorDialogViewModel;
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditViewModel;

public final class HomeOfficeEditLoadAction implements ErrorDialogViewModel.Listener {
    public final MyPoiEditViewModel viewModel;

    public HomeOfficeEditLoadAction(MyPoiEditViewModel myPoiEditViewModel) {
        this.viewModel = myPoiEditViewModel;
    }

    @Override
    public final void onAction() {
        MyPoiEditViewModel myPoiEditViewModel = this.viewModel;
        // Throws NullPointerException before any launch if the view model is null.
        myPoiEditViewModel.getClass();
        // Each call starts a new folder-list fetch; no earlier fetch is reused.
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(myPoiEditViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> FetchMyPoiFolderListCoroutineKt.fetchMyPoiFolderListTask(myPoiEditViewModel, continuation));
    }
}
