package navigation.guidance.state;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import app.guidance.NotificationDriver;

/**
 * Driver callback with an empty body. Dispatching it calls nothing.
 */
public final class SettleAction implements LibraContext.a_2 {

    @Override
    public final void a(@NonNull NotificationDriver driver) {
        // Nothing.
    }
}
