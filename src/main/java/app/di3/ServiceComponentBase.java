/*
 * Abstract type that joins the service, service-component builder and service view-model entry
 * points; ActivityComponent extends it.
 */
package app.di3;

import app.service.ServiceEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import viewmodel2.ServiceComponentEntryPoint;
import viewmodel2.ViewModelEntryPoints;

public abstract class ServiceComponentBase implements ServiceEntryPoint, ServiceComponentEntryPoint.Builder, ViewModelEntryPoints.ServiceEntry, GeneratedComponent {
}
