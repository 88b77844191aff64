/*
 * Wraps a deferred AnalyticsConnector in a BookmarkDeleteDaoImpl and keeps that together with an
 * event Subscriber.
 */
package app.di2;

import app.data.BookmarkDeleteDaoImpl;
import app.drabera.DrabeRaMenuListener;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Deferred;

public final class ConfigHolder {
    public final BookmarkDeleteDaoImpl config;
    public final Subscriber dispatcher;

    public ConfigHolder(Deferred<AnalyticsConnector> configSource, Subscriber dispatch) {
        BookmarkDeleteDaoImpl instance = new BookmarkDeleteDaoImpl();
        instance.source = configSource;

        // Deferred.whenAvailable calls the handler when the connector becomes available, or at
        // once if it already is.
        configSource.whenAvailable((Deferred.DeferredHandler) new DrabeRaMenuListener(instance, 1));

        this.config = instance;
        this.dispatcher = dispatch;
    }
}
