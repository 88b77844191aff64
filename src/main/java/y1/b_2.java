package y1;

import androidx.annotation.NonNull;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class b_2 extends FloatingActionButton.OnVisibilityChangedListener {
    public final BottomAppBar b;
    public final int a;

    /**
     * mode is later passed unchanged to the bar's getFabTranslationX to get the button's X
     * translation.
     */
    public b_2(BottomAppBar bar, int mode) {
        this.b = bar;
        this.a = mode;
    }

    @Override
    public final void onHidden(@NonNull FloatingActionButton button) {
        // The button is moved to the offset getFabTranslationX returns before show registers the
        // nested callback.
        button.setTranslationX(this.b.getFabTranslationX(this.a));
        button.show(new FloatingActionButton.OnVisibilityChangedListener() {
            @Override
            public final void onShown(FloatingActionButton fab) {
                BottomAppBar bar = b_2.this.b;
                int value = BottomAppBar.DEF_STYLE_RES;
                bar.getClass();
            }
        });
    }
}
