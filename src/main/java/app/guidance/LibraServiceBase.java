/*
 * Base service that owns one LibraContext guarded by a read-write lock. initialize builds and
 * wires the context under the write lock. requireLibraContext reads it under the read lock and
 * throws until initialization has completed. Once built, the context's handlers get listener
 * adapters that point back to this service. dispatch and post hand state actions and guidance
 * steps to the state manager, whose handler runs them.
 */
package app.guidance;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.error.InvalidStateException;
import app.error.WrappedException;
import app.navigation3.LibraServiceInitializer;

import com.sysazo.libra.core.LibraContext;

import guidance.GuidanceStep;

import util.ServiceRegistry;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import navigation.guidance.state.RouteGuidanceState;

public abstract class LibraServiceBase {

	/**
	 * Guards libraContext. The write lock is held for the whole build, so a reader blocks until
	 * the context and all its listeners are in place.
	 */
	public final ReentrantReadWriteLock stateLock;
	public LibraContext libraContext;

	@NonNull
	public final LibraContext requireLibraContext() {
		stateLock.readLock().lock();
		try {
			// A context that exists but reports itself uninitialized is treated the same as no
			// context.
			if (libraContext == null || !libraContext.isInitialized()) {
				throw new InvalidStateException("AbsLibraService::initializeService(AbsLibraServiceInitializer) needs to be called");
			}
			return libraContext;
		} finally {
			stateLock.readLock().unlock();
		}
	}

	public final boolean initialize(@NonNull LibraServiceInitializer initializer) {
		stateLock.writeLock().lock();
		try {
			// A second call after a successful one does nothing and returns false.
			if (libraContext == null || !libraContext.isInitialized()) {
				String tag = ServiceRegistry.TAG;
				LibraContext context;

				LibraEnvironment environment;
				try {
					// Only initializers that are also a LibraEnvironment are supported. A null
					// initializer casts to null and is rejected the same way as a failed cast.
					environment = LibraEnvironment.class.cast(initializer);
				} catch (ClassCastException e) {
					environment = null;
				}
				if (environment == null) {
					throw new WrappedException(new IllegalArgumentException("This initializer object is unsupported."));
				}

				context = LibraContextFactory.createContext(environment);

				context.getRouteSearchHandler().listener = new ServiceListenerAdapter(this);

				context.getRouteSimulationHandler().listener = new ServiceStateAdapter(this);

				context.getVoicePlaybackHandler().listener = new LibraNotifier(this);
				context.getNavigationHandler().listener = new ServiceAdapter(this);
				{
					LocationSessionBase positioning = context.getPositioningHandler();
					positioning.host = new LibraServiceBinding(this);
					positioning.config.state.getClass();
				}
				{
					ListenerRegistration obd = context.getObd2Handler();
					obd.getClass();
				}
				{
					FlagSettingProvider weather = context.getWeatherGuidanceHandler();
					if (weather != null) {
						weather.getClass();
					}
				}
				{
					NavigationServiceController controller = context.getGpsLogHandler();
					if (controller != null) {
						controller.bind(environment.getContext(), new LibraStateListener(this));
					}
				}
				// The field is assigned only after every listener is attached. If createContext
				// throws, libraContext keeps its old value and the lock is still released.
				this.libraContext = context;
				return true;
			} else {
				return false;
			}
		} finally {
			stateLock.writeLock().unlock();
		}
	}

	/**
	 * With no initialized context, the action is skipped, because the InvalidStateException is
	 * caught and ignored.
	 */
	public static void dispatch(LibraServiceBase service, LibraStateManager.StateAction action) {
		try {
			LibraStateManager manager = service.requireLibraContext().getStateHandler();
			// Run directly when already on the state thread, otherwise hand over to it
			if (TextUtils.equals(Thread.currentThread().getName(), "libra_state_thread")) {
				RouteGuidanceState state = manager.currentController();
				// On the state thread, a null current controller means the action is not applied.
				if (state != null) {
					action.apply(state);
				}
			} else {
				manager.handler.post(new StateActionRunner(manager, action));
			}
		} catch (InvalidStateException e) {}
	}

	/**
	 * Unlike dispatch, this throws InvalidStateException when the service is not initialized, and
	 * it always posts, even from the state thread.
	 */
	public final void post(@NonNull GuidanceStep step) {
		LibraStateManager manager = requireLibraContext().getStateHandler();
		manager.handler.post(new StateTransitionRunner(manager, step));
	}

	public LibraServiceBase() {
		this.stateLock = new ReentrantReadWriteLock();
	}
}
