package app.route.detail;

import android.view.View;

import com.takusemba.spotlight.Spotlight;

/**
 * Click-listener wrapper around a {@link Spotlight}: a click moves it to its next target.
 */
public final class OnClickDelegate implements View.OnClickListener {
    public final Spotlight action;

    public OnClickDelegate(Spotlight action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Every click moves the spotlight on; past its last target it finishes.
        this.action.next();
    }
}
