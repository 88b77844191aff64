/*
 * Builds Hilt ViewModels. Each create makes a fresh ViewModelComponent2 from the stored app and
 * activity components plus a SavedStateHandle drawn from the extras. It then looks the class up in
 * two entry-point maps, plain providers and assisted factories. Exactly one map must hold the
 * class, and assisted creation also needs a callback in the extras.
 */
package viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.di3.ActivityComponent;
import app.di3.ZensanorPlusAppComponent;
import app.di3.ViewModelComponent2;
import app.di3.ViewModelParams;

import dagger.hilt.EntryPoints;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

public final class ModelCreator implements ViewModelProvider.Factory {
    public final ViewModelParams componentManager;

    public ModelCreator(ViewModelParams viewModelParams) {
        this.componentManager = viewModelParams;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    @NonNull
    public final <T extends ViewModel> T create(@NonNull Class<T> cls, @NonNull CreationExtras creationExtras) {
        // Created for each ViewModel and attached at the end as a closeable, so its callbacks run
        // when that ViewModel is cleared.
        MainThreadCallbacks mainThreadCallbacks = new MainThreadCallbacks();
        SavedStateHandle createSavedStateHandle = SavedStateHandleSupport.createSavedStateHandle(creationExtras);
        ViewModelParams viewModelParams = this.componentManager;
        Objects.requireNonNull(viewModelParams);
        Objects.requireNonNull(createSavedStateHandle);
        ActivityComponent activityComponent = viewModelParams.activityComponent;
        ZensanorPlusAppComponent zensanorPlusAppComponent = viewModelParams.app;
        ViewModelComponent2 viewModelComponent = new ViewModelComponent2(zensanorPlusAppComponent, activityComponent, createSavedStateHandle);
        // Null when the class has no plain provider.
        Provider<ViewModel> supplier2 = EntryPoints.get(viewModelComponent, HiltViewModelFactory.FactoryEntryPoint.class).getViewModelFactories().get(cls);
        // Callback supplied by the caller; null when the extras lack it.
        Function1 create = creationExtras.get(HiltViewModelFactory.CREATION_CALLBACK_KEY);
        Object obj = EntryPoints.get(viewModelComponent, HiltViewModelFactory.FactoryEntryPoint.class).getAssistedFactories().get(cls);
        ViewModel viewModel;
        // Outcomes: with no factory and no callback, an existing provider is used. With no
        // factory, a callback or a missing provider throws IllegalStateException. A factory
        // together with a provider throws AssertionError. A factory without a callback throws
        // IllegalStateException. A factory with a callback is passed to that callback.
        if (obj == null) {
            if (create != null) {
                throw new IllegalStateException("Found creation callback but class " + cls.getName() + " does not have an assisted factory specified in @HiltViewModel.");
            }
            if (supplier2 == null) {
                throw new IllegalStateException("Expected the @HiltViewModel-annotated class " + cls.getName() + " to be available in the multi-binding of @HiltViewModelMap but none was found.");
            }
            viewModel = supplier2.get();
        } else if (supplier2 != null) {
            throw new AssertionError("Found the @HiltViewModel-annotated class " + cls.getName() + " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.");
        } else if (create == null) {
            throw new IllegalStateException("Found @HiltViewModel-annotated class " + cls.getName() + " using @AssistedInject but no creation callback was provided in CreationExtras.");
        } else {
            viewModel = (ViewModel) create.invoke(obj);
        }
        // The method reference serves as the closeable's close, which only runs on the main
        // thread.
        viewModel.addCloseable(mainThreadCallbacks::runCallbacks);
        return (T) viewModel;
    }
}
