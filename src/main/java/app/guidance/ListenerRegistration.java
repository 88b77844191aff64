/*
 * Each instance adds itself to the sensor registry's registration list under that list's lock.
 * Calling release notifies every registered callback, then clears the callbacks and all
 * registrations, including those of other instances.
 */
package app.guidance;

import androidx.annotation.NonNull;

import registry.SensorRegistry;

/** レジストリへの登録と一括解除 */
public final class ListenerRegistration {

	@NonNull
	public final SensorRegistry registry;

	public ListenerRegistration(@NonNull SensorRegistry sensorRegistry) {
		registry = sensorRegistry;
		synchronized (sensorRegistry.registrations) {
			sensorRegistry.registrations.add(this);
		}
	}

	public final void release() {
		SensorRegistry registry = this.registry;
		for (SensorRegistry.Callback callback : registry.callbacks) {
			callback.onRelease();
		}
		registry.callbacks.clear();
		synchronized (registry.registrations) {
			registry.registrations.clear();
		}
	}
}
