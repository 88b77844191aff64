package app.messaging;

import com.lanretix.naviwalkplus.service.ZensanorFirebaseMessagingService;

/**
 * Injection entry point that a generated component implements to fill the messaging service's
 * fields.
 */
public interface MessagingInjector {
    void inject(ZensanorFirebaseMessagingService service);
}
