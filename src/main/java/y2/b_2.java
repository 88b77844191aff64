package y2;

import androidx.annotation.GuardedBy;

import java.util.ArrayList;

public final class b_2 {
    public final l3.a_2<s2.a_2> a;
    public volatile B2.b_2 c;
    @GuardedBy("this")
    public final ArrayList d;
    public volatile A2.a_2 b;

    /**
     * c starts as a B2.c and b as an A2.f. d must only be touched while holding this instance's
     * lock.
     */
    public b_2(l3.a_2<s2.a_2> source) {
        B2.c initialListener = new B2.c();
        A2.f initialSink = new A2.f();
        this.a = source;
        this.c = initialListener;
        this.d = new ArrayList<>();
        this.b = initialSink;
        // Registered last, so the callback only ever sees fully initialised fields.
        source.a(new B4.b_2(this, 2));
    }
}
