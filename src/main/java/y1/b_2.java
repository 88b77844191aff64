package y1;

import androidx.annotation.NonNull;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class b_2 extends FloatingActionButton.a_2 {
    public final BottomAppBar b;
    public final int a;

    /**
     * mode is later passed unchanged to the bar's f to get the button's X translation.
     */
    public b_2(BottomAppBar bar, int mode) {
        this.b = bar;
        this.a = mode;
    }

    @Override
    public final void a(@NonNull FloatingActionButton button) {
        // The button is moved to the offset f returns before m registers the nested callback.
        button.setTranslationX(this.b.f(this.a));
        button.m(new FloatingActionButton.a_2() {
            @Override
            public final void b() {
                BottomAppBar bar = b_2.this.b;
                int value = BottomAppBar.r;
                bar.getClass();
            }
        }, true);
    }
}
