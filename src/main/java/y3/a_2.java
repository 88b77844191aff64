/*
 * Process-wide logger for the FirebasePerformance tag that stays silent until flag b is set to
 * true. d returns the single instance, which is created with double-checked locking on the
 * volatile field c. The constructor fetches the shared b_2 held in its static field a, creating it
 * under the b_2 class lock. The formatted variants call String.format with Locale.ENGLISH only
 * when logging is enabled, so disabled logging does no formatting work.
 */
package y3;

import android.util.Log;

import java.util.Locale;

public final class a_2 {
    public static volatile a_2 c;
    /**
     * Starts false, so every logging method does nothing until a caller sets it.
     */
    public boolean b = false;
    public final b_2 a;

    public a_2() {
        b_2 logger;
        synchronized (b_2.class) {
            if (b_2.a == null) {
                b_2.a = new b_2();
            }
            logger = b_2.a;
        }
        this.a = logger;
    }

    public static a_2 d() {
        if (c == null) {
            synchronized (a_2.class) {
                if (c == null) {
                    c = new a_2();
                }
            }
        }
        return c;
    }

    public final void a(String message) {
        if (this.b) {
            this.a.getClass();
            Log.d("FirebasePerformance", message);
        }
    }

    /**
     * For example, b("%d ms", 12) logs "12 ms" at debug level when logging is enabled.
     */
    public final void b(String format, Object... args) {
        if (this.b) {
            String formatted = String.format(Locale.ENGLISH, format, args);
            this.a.getClass();
            Log.d("FirebasePerformance", formatted);
        }
    }

    public final void c(String format, Object... args) {
        if (this.b) {
            String formatted = String.format(Locale.ENGLISH, format, args);
            this.a.getClass();
            Log.e("FirebasePerformance", formatted);
        }
    }

    public final void e(String format, Object... args) {
        if (this.b) {
            String formatted = String.format(Locale.ENGLISH, format, args);
            this.a.getClass();
            Log.i("FirebasePerformance", formatted);
        }
    }

    public final void f(String message) {
        if (this.b) {
            this.a.getClass();
            Log.w("FirebasePerformance", message);
        }
    }

    public final void g(String format, Object... args) {
        if (this.b) {
            String formatted = String.format(Locale.ENGLISH, format, args);
            this.a.getClass();
            Log.w("FirebasePerformance", formatted);
        }
    }
}
