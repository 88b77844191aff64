/*
 * Keeps the date-time picker's time basis in step with the selected tab. The selected tab's
 * position is matched against TimeBasis ordinals. The view model's UI state flow is then replaced
 * with a copy that carries the new basis. Unselect and reselect events do nothing.
 */
package app.datepicker;

import com.google.android.material.tabs.TabLayout;
import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis;
import com.lanretix.naviwalkplus.route.datepicker.DateTimePickerDialogFragment;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class TimeBasisTabListener implements TabLayout.OnTabSelectedListener {
    public final DateTimePickerDialogFragment dialogFragment;

    public TimeBasisTabListener(DateTimePickerDialogFragment dateTimePickerDialogFragment) {
        this.dialogFragment = dateTimePickerDialogFragment;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // A null tab is ignored.
        if (tab != null) {
            // The tab order must match the TimeBasis declaration order, since position is compared
            // to ordinal: position 0 picks the first constant and position 1 the second.
            int position = tab.getPosition();
            TimeBasis.Companion.getClass();
            // The time basis whose ordinal matches the selected tab position
            TimeBasis[] values = TimeBasis.values();
            int length = values.length;
            int index = 0;
            TimeBasis timeBasis;
            while (true) {
                // The loop has passed every constant, so no basis has this ordinal.
                if (index >= length) {
                    timeBasis = null;
                    break;
                }
                timeBasis = values[index];
                if (timeBasis.ordinal() == position) {
                    break;
                }
                index++;
            }
            if (timeBasis != null) {
                DateTimePickerDialogFragment dateTimePickerDialogFragment = this.dialogFragment;
                DateTimePickerViewModel viewModel = dateTimePickerDialogFragment.getViewModel();
                MutableStateFlow uiState;
                Object value;
                DateTimePickerUiModel state;
                // Atomically replaces the picker state with one using the selected time basis
                do {
                    // Each pass rereads the flow and its value, and compareAndSet succeeds only if
                    // that value is still current, so a concurrent update triggers another pass
                    // instead of being overwritten. A null state is replaced with null. The copy
                    // keeps the selected date and the re-search flag, and takes the first-change
                    // flag from the view model.
                    uiState = viewModel.getUiState();
                    value = uiState.getValue();
                    state = (DateTimePickerUiModel) value;
                } while (!uiState.compareAndSet(value, state != null
                        ? state.copy(timeBasis, state.getSelectedDate(), state.isReSearch(), viewModel.isFirstChange())
                        : null));
                return;
            }
            // Reached when no constant's ordinal equals the position, for example a position past
            // the last constant.
            throw new IllegalArgumentException("Required value was null.".toString());
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
