package app.di3;

import app.messaging.MessagingInjector;
import background.BackgroundNavigationServiceInjector;
import generated.GeneratedComponent;

/**
 * Abstract base that ServiceInjector implements, covering background navigation and messaging
 * injection.
 */
public abstract class WorkerComponentBase implements BackgroundNavigationServiceInjector, MessagingInjector, GeneratedComponent {
}
