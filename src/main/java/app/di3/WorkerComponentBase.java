/*
 * Abstract type that joins the background navigation service and messaging injectors with Hilt's
 * ServiceComponent marker; ServiceInjector extends it.
 */
package app.di3;

import app.messaging.MessagingInjector;
import background.BackgroundNavigationServiceInjector;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.components.ServiceComponent;

public abstract class WorkerComponentBase implements BackgroundNavigationServiceInjector, MessagingInjector, ServiceComponent, GeneratedComponent {
}
