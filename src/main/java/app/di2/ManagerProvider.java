package app.di2;

import android.app.Application;
import app.application.ApplicationProvider;
import app.clock.SystemClock2;
import app.data.Session;
import app.data.SessionManager;
import app.di.WebRequestProvider;
import app.net.WebRequest;
import app.util4.Settings;
import util.supplier.Supplier2;

/**
 * Builds a new SessionManager on every call from the application, web request, settings and clock.
 */
public final class ManagerProvider implements Supplier2 {
    public final ComponentHolder moduleHolder;
    public final Supplier2<Session> sessionProvider;
    public final Supplier2<Application> applicationProvider;
    public final Supplier2<WebRequest> configProvider;

    public ManagerProvider(ComponentHolder componentHolder, Supplier2 supplier, ApplicationProvider supplier2, WebRequestProvider supplier3) {
        this.moduleHolder = componentHolder;
        this.sessionProvider = supplier;
        this.applicationProvider = supplier2;
        this.configProvider = supplier3;
    }

    @Override
    public final Object get() {
        Application app = this.applicationProvider.get();
        WebRequest cfg = this.configProvider.get();
        ComponentHolder holder = this.moduleHolder;

        Settings settings = holder.settings;
        // The session supplier is passed on as is; get() is never called on it here.
        Supplier2<Session> sessionSuppl = this.sessionProvider;
        // This cast cannot fail, because ComponentHolder only stores a SystemClock2 in this field.
        SystemClock2 clientFactoryInstance = (SystemClock2) holder.clientFactory;

        return new SessionManager(sessionSuppl, settings, app, clientFactoryInstance, cfg);
    }
}
