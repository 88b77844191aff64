package app.network;

import app.api.ServiceHost;

public final class CompanionInitializer implements Initializer {
    /**
     * The local is never read; the field access alone forces class initialization.
     */
    @Override
    public final void initialize() {
        // Referencing the companion makes sure ServiceHost is loaded and initialized.
        ServiceHost.Companion companion = ServiceHost.Companion;
    }
}
