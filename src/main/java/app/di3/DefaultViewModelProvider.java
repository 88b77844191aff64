/*
 * Builds a SharedViewModel from its argument, which must be a WidgetArgs or the cast throws.
 */
package app.di3;

import androidx.lifecycle.ViewModel;

import app.shared.SharedViewModel;
import app.shared.WidgetArgs;

public final class DefaultViewModelProvider implements SharedViewModel.SharedViewModelFactory {
    @Override
    public final ViewModel create(Object arg) {
        WidgetArgs widgetArgs = (WidgetArgs) arg;
        return new SharedViewModel(widgetArgs);
    }
}
