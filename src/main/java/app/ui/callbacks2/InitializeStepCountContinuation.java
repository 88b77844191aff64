/*
 * Continuation state for StepCountMileageTopViewModel.initializeStepCount. It keeps the step
 * label, the last resume value and a saved view model between that function's suspension points.
 * Each resume re-enters the static function with this same object.
 */
package app.ui.callbacks2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.lanretix.naviwalkplus.menu.mileage.StepCountMileageTopViewModel", f = "StepCountMileageTopViewModel.kt", l = {146,
        147}, m = "initializeStepCount")
public final class InitializeStepCountContinuation extends ContinuationImpl {
    public int label;
    // Lets the function restore its view model reference after a suspension.
    public StepCountMileageTopViewModel savedViewModel;
    public Object result;
    public final StepCountMileageTopViewModel viewModel;

    public InitializeStepCountContinuation(StepCountMileageTopViewModel stepCountMileageTopViewModel, Continuation<? super InitializeStepCountContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = stepCountMileageTopViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Saved first so the re-entered function sees the previous step's value or failure.
        this.result = obj;
        // Sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return StepCountMileageTopViewModel.initializeStepCount(this.viewModel, this);
    }
}
