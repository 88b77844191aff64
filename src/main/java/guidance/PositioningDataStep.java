/*
 * Guidance step, allowed in every state, that carries one positioning sample and hands it to the
 * navigation state on execute. prepare does nothing, and execute always returns true.
 */
package guidance;

import androidx.annotation.NonNull;

import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.libra.core.LibraContext;

import app.guidance.NaviGuidanceController;

import navigation.guidance.state.LibraState;

/**
 * 測位データでナビゲーションの位置を更新するステップ。
 */
public final class PositioningDataStep implements GuidanceStep {

    /**
     * Set once at construction, so each execute delivers the same sample.
     */
    public final NTPositioningData positioningData;

    public PositioningDataStep(@NonNull NTPositioningData positioningData) {
        this.positioningData = positioningData;
    }

    @Override
    public boolean supports(@NonNull LibraState state) {
        // どのステートでも実行できる。
        return true;
    }

    @Override
    public void prepare(@NonNull LibraContext context) {
    }

    @Override
    public boolean execute(@NonNull LibraContext context) {

        NaviGuidanceController navigation = context.getNavigationHandler();
        NTPositioningData mapMatchingData = positioningData;
        // Locks the navigation controller so this update does not interleave with other code
        // holding the same monitor, such as PositioningResultStep.
        synchronized (navigation) {
            navigation.navigation.navigationState.onPositioningUpdate(mapMatchingData);
        }

        return true;
    }

}
