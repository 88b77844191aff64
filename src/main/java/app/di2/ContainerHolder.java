package app.di2;

import app.data.ServiceHost;

public final class ContainerHolder {
    /**
     * Mutable and null until some caller assigns it.
     */
    public ServiceHost container;
}
