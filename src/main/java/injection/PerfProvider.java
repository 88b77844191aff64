package injection;

import S.q_2;

public final class PerfProvider implements Zc.c {
    public final AppComponent holder;

    public PerfProvider(AppComponent appComponent) {
        this.holder = appComponent;
    }

    @Override
    public final Object get() {
        // Fails fast when no component was supplied.
        this.holder.getClass();
        // The returned instance comes from a static accessor, not from any of the component's
        // fields.
        w3.a_2 instance = w3.a_2.e();
        q_2.a(instance);
        return instance;
    }
}
