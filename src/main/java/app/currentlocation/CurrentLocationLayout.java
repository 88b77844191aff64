package app.currentlocation;

import Vc.i;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lanretix.naviwalkplus.mapui.widget.CurrentLocationView;

public abstract class CurrentLocationLayout extends FrameLayout implements Yc.b_2 {
    public i componentManager;
    public boolean injected;

    /**
     * Only this constructor injects; the injected flag keeps injection to once per instance.
     */
    public CurrentLocationLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (!this.injected) {
            this.injected = true;
            ((CurrentLocationViewInjector) j()).injectView((CurrentLocationView) this);
        }
    }

    @Override
    public final Object j() {
        // Created lazily on first use, without locking, so j() is expected on a single thread.
        if (this.componentManager == null) {
            this.componentManager = new i(this);
        }
        return this.componentManager.j();
    }

    /**
     * This constructor does not inject, so views built through it never reach injectView.
     */
    public CurrentLocationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
