/*
 * Routes ViewModel creation: a class that is a key of viewModelClasses is built by ModelCreator,
 * and any other class by the delegate factory. Only the presence of the key counts; the Boolean
 * values are never read.
 */
package viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Map;

import javax.inject.Provider;

import app.di3.ViewModelParams;

public final class HiltViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Shared key under which CreationExtras carry the assisted creation callback that ModelCreator
     * reads.
     */
    public static final DefaultCreationKey CREATION_CALLBACK_KEY = new DefaultCreationKey();
    public final ModelCreator componentBuilder;
    public final ViewModelProvider.Factory delegate;
    public final Map<Class<?>, Boolean> viewModelClasses;

    /**
     * ModelCreator reads both maps, keyed by ViewModel class, from each new component.
     */
    public interface FactoryEntryPoint {
        Map<Class<?>, Provider<ViewModel>> getViewModelFactories();

        Map<Class<?>, Object> getAssistedFactories();
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    @NonNull
    public final <T extends ViewModel> T create(@NonNull Class<T> cls, @NonNull CreationExtras creationExtras) {
        return this.viewModelClasses.containsKey(cls) ? (T) this.componentBuilder.create(cls, creationExtras) : (T) this.delegate.create(cls, creationExtras);
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    @NonNull
    public final <T extends ViewModel> T create(@NonNull Class<T> cls) {
        // Uses the same routing as the extras overload, for callers that have no CreationExtras.
        return this.viewModelClasses.containsKey(cls) ? (T) this.componentBuilder.create(cls) : (T) this.delegate.create(cls);
    }

    public HiltViewModelFactory(@NonNull Map<Class<?>, Boolean> map, @NonNull ViewModelProvider.Factory factory, @NonNull ViewModelParams viewModelParams) {
        this.viewModelClasses = map;
        this.delegate = factory;
        // One ModelCreator is built here and reused for every routed class.
        this.componentBuilder = new ModelCreator(viewModelParams);
    }
}
