package app.di2;

import app.config.AppConfig;
import app.data.BookmarkDeleteDaoImpl;
import app.drabera.DrabeRaMenuListener;
import async.AsyncSource;
import event.bus.EventSource;

public final class ConfigHolder {
    public final BookmarkDeleteDaoImpl config;
    public final EventSource dispatcher;

    public ConfigHolder(AsyncSource<AppConfig> configSource, EventSource dispatch) {
        BookmarkDeleteDaoImpl instance = new BookmarkDeleteDaoImpl();
        // The source is set before subscribing, so the instance is already linked to it when the
        // listener is notified.
        instance.source = configSource;

        configSource.subscribe(new DrabeRaMenuListener(instance, 1));

        this.config = instance;
        this.dispatcher = dispatch;
    }
}
