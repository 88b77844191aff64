/*
 * A Runnable that checks a GuidanceStep against the current guidance state when it runs. If the
 * step supports that state, it is executed with the state's context, and a false result falls back
 * to prepare. An unsupported state goes straight to prepare.
 */
package app.guidance;

import app.error.InvalidStateException;

import com.sysazo.libra.core.LibraContext;

import guidance.GuidanceStep;

import java.util.Objects;

import logging.AppLog;
import navigation.guidance.state.LibraState;
import navigation.guidance.state.RouteGuidanceState;

public final class StateTransitionRunner implements Runnable {
    public final LibraStateManager manager;
    public final GuidanceStep checker;

    public StateTransitionRunner(LibraStateManager m, GuidanceStep v) {
        manager = m;
        this.checker = v;
    }

    @Override
    public void run() {
        final GuidanceStep checker = this.checker;
        // An InvalidStateException from any of these calls is swallowed, so it never propagates
        // out of run.
        try {
            final RouteGuidanceState controller = manager.currentController();
            if (controller != null) {
                final LibraState state = controller.state;
                Objects.toString(state);
                AppLog logger = AppLog.INSTANCE;
                final boolean acceptable = checker.supports(state);
                final LibraContext context = controller.context;
                if (!acceptable) {
                    checker.prepare(context);
                } else if (!checker.execute(context)) {
                    checker.prepare(context);
                }
            }
        } catch (InvalidStateException ignored) {
        }
    }
}
