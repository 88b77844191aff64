package injection;

import S.q_2;

public final class SettingsProvider implements Zc.c {
    public final AppComponent holder;

    public SettingsProvider(AppComponent appComponent) {
        this.holder = appComponent;
    }

    @Override
    public final Object get() {
        // Every call hands back the settings object held by the component.
        m3.f settings = this.holder.settings;
        q_2.a(settings);
        return settings;
    }
}
