/*
 * Collects the service that a Hilt service component is built for, then produces a ServiceInjector
 * over the app component. The service method rejects null through checkNotNull, build fails
 * through checkBuilderRequirement when no service was set, and the injector it returns is given
 * only the app component.
 */
package app.di3;

import android.app.Service;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds a service's component; the service must be set before build.
 */
public final class ServiceInjectorBuilder implements ServiceComponentBuilder {
    public final ZensanorPlusAppComponent app;
    public Service service;

    public ServiceInjectorBuilder(ZensanorPlusAppComponent zensanorPlusAppComponent) {
        this.app = zensanorPlusAppComponent;
    }

    @Override
    public ServiceInjectorBuilder service(Service service) {
        this.service = Preconditions.checkNotNull(service);
        return this;
    }

    @Override
    public ServiceInjector build() {
        Preconditions.checkBuilderRequirement(this.service, Service.class);
        return new ServiceInjector(this.app);
    }
}
