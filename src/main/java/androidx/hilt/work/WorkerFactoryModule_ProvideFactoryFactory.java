package androidx.hilt.work;

import androidx.work.ListenableWorker;

import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * What the Hilt compiler generates for hilt-work's WorkerFactoryModule: the application's
 * component builds its HiltWorkerFactory through it, from the factories of the app's workers.
 */
public final class WorkerFactoryModule_ProvideFactoryFactory {
    private WorkerFactoryModule_ProvideFactoryFactory() {
    }

    public static HiltWorkerFactory provideFactory(
            Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories) {
        return Preconditions.checkNotNullFromProvides(WorkerFactoryModule.provideFactory(workerFactories));
    }
}
