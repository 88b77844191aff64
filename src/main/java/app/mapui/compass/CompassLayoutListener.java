package app.mapui.compass;

import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.google.android.material.button.MaterialButton;

import kotlinx.coroutines.CoroutineScope;

import app.startup.flow.CollectFlowHelper;

public final class CompassLayoutListener implements View.OnLayoutChangeListener {
    public final AbstractCompassView stateSource;
    public final MaterialButton button;
    public final AbstractCompassViewModel compassViewModel;
    public final CoroutineScope scope;

    public CompassLayoutListener(MaterialButton button, AbstractCompassViewModel compassViewModel, LifecycleCoroutineScope scope, AbstractCompassView stateSource) {
        this.button = button;
        this.compassViewModel = compassViewModel;
        this.scope = scope;
        this.stateSource = stateSource;
    }

    @Override
    public final void onLayoutChange(View it, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removes itself first so the two flows below start collecting once, not on every later
        // layout pass.
        it.removeOnLayoutChangeListener(this);
        // The button's size is known now, so its center can serve as the rotation pivot.
        float px = (float) (button.getWidth() / 2);
        float py = (float) (button.getHeight() / 2);
        // Heading pairs rotate only the button; pointing pairs scale the whole stateSource view.
        // The jobs go to the view's list, so its detach cancels them.
        stateSource.getCollectorJobs().add(kotlinx.coroutines.flow.FlowKt.launchIn(new CollectFlowHelper(compassViewModel.heading, new RotateCompassAnimationCoroutine(px, py, button, null), 2), scope));
        stateSource.getCollectorJobs().add(kotlinx.coroutines.flow.FlowKt.launchIn(new CollectFlowHelper(compassViewModel.pointing, new ScaleCompassAnimationCoroutine(stateSource, null), 2), scope));
    }
}
