/*
 * Continuation state for StepCountMileageTopViewModel.sendStepCountMileageStartEventIfNeeded. It
 * holds the step label, the last resume value and a saved view model between that function's
 * suspension points. invokeSuspend re-enters the static function with this same object on each
 * resume.
 */
package app.ui.callbacks2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.lanretix.naviwalkplus.menu.mileage.StepCountMileageTopViewModel", f = "StepCountMileageTopViewModel.kt", l = {136,
        140}, m = "sendStepCountMileageStartEventIfNeeded")
public final class StepCountStartEventContinuation extends ContinuationImpl {
    public int label;
    // Lets the function get its view model back after a suspension point.
    public StepCountMileageTopViewModel savedViewModel;
    public Object result;
    public final StepCountMileageTopViewModel viewModel;

    public StepCountStartEventContinuation(StepCountMileageTopViewModel stepCountMileageTopViewModel, Continuation<? super StepCountStartEventContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = stepCountMileageTopViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Kept before re-entry so the function can read the previous step's outcome, or rethrow
        // its failure.
        this.result = obj;
        // Sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return StepCountMileageTopViewModel.sendStepCountMileageStartEventIfNeeded(this.viewModel, this);
    }
}
