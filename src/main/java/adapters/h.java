package adapters;

import androidx.room.QueryInterceptorDatabase;

import com.google.android.material.timepicker.RadialViewGroup;

import fiam.SuppressibleFlag;

public final class h implements Runnable {
    public final int a;
    public final Object b;

    public h(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.beginTransactionWithListener$lambda$2(
                        (QueryInterceptorDatabase) this.b);
                return;
            case 1:
                ((RadialViewGroup) this.b).updateLayoutParams();
                return;
            default:
                SuppressibleFlag flag = (SuppressibleFlag) this.b;
                boolean current = flag.value;
                // Works out to value && !suppressed. A true value stays true only when not
                // suppressed, and false always stays false.
                flag.value = current && (!flag.suppressed || !current);
                return;
        }
    }
}
