package injection;

import E0.i;

import S.q_2;

public final class DiagnosticsProvider implements Zc.c {
    public final AppComponent holder;

    public DiagnosticsProvider(AppComponent appComponent) {
        this.holder = appComponent;
    }

    @Override
    public final Object get() {
        // Hands back the provider stored in the component rather than resolving it.
        l3.b_2<i> provider = this.holder.diagnosticsProvider;
        q_2.a(provider);
        return provider;
    }
}
