/*
 * Guidance step, allowed in every state, that holds a positioning result and an optional
 * route-match result. On execute it converts both into positioning data through
 * PositioningDataConverter and hands that to the navigation state, just as PositioningDataStep
 * hands over its raw sample. prepare does nothing, and execute always returns true.
 */
package guidance;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.libra.core.LibraContext;

import com.sysazo.components.positioning2.location.PositioningDataConverter;

import app.guidance.NaviGuidanceController;

import navigation.guidance.state.LibraState;

/**
 * 測位結果でナビゲーションの位置を更新するステップ。
 */
public final class PositioningResultStep implements GuidanceStep {

    public final NTPositioningResult positioningResult;
    /**
     * May be null; it is passed unchanged to PositioningDataConverter.toPositioningData.
     */
    public final @Nullable NTRouteMatchResult routeMatchResult;

    /**
     * 測位情報を元にして位置更新ステップを作成する。
     * @param positioningResult 測位結果情報
     * @param routeMatchResult マップマッチング情報
     */
    public PositioningResultStep(@NonNull NTPositioningResult positioningResult,
                                 @Nullable NTRouteMatchResult routeMatchResult) {
        this.positioningResult = positioningResult;
        this.routeMatchResult = routeMatchResult;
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
        NTPositioningResult result = positioningResult;
        NTRouteMatchResult matchResult = routeMatchResult;
        // Conversion and update both run under the monitor PositioningDataStep also uses, so
        // updates from the two step types are applied one at a time.
        synchronized (navigation) {
            navigation.navigation.navigationState.onPositioningUpdate(
                PositioningDataConverter.toPositioningData(result, matchResult));
        }

        return true;
    }

}
