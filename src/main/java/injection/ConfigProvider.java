package injection;

import I3.s_2;

import S.q_2;

public final class ConfigProvider implements Zc.c {
    public final AppComponent holder;

    public ConfigProvider(AppComponent appComponent) {
        this.holder = appComponent;
    }

    @Override
    public final Object get() {
        // The provider itself is returned, not a value taken from it.
        l3.b_2<s_2> provider = this.holder.configProvider;
        q_2.a(provider);
        return provider;
    }
}
