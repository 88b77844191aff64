/*
 * FrameLayout base for CurrentLocationView with Hilt injection. The two-argument constructor asks
 * a lazily created ViewComponentManager for the component, casts it to CurrentLocationViewInjector
 * and injects this view once.
 */
package app.currentlocation;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lanretix.naviwalkplus.mapui.widget.CurrentLocationView;

public abstract class CurrentLocationLayout extends FrameLayout implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public ViewComponentManager componentManager;
    /**
     * Guards the single injectView call per instance.
     */
    public boolean injected;

    public CurrentLocationLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (!this.injected) {
            this.injected = true;
            ((CurrentLocationViewInjector) generatedComponent()).injectView((CurrentLocationView) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Created lazily on first use, without locking, so generatedComponent() is expected on a single thread.
        if (this.componentManager == null) {
            this.componentManager = new ViewComponentManager(this, false);
        }
        return this.componentManager.generatedComponent();
    }

    /**
     * This constructor does not inject, so views built through it get no injectView call from this
     * class.
     */
    public CurrentLocationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
