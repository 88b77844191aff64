/*
 * Builds a HiltViewModelFactory for a fragment. The bindings come from the fragment's entry point,
 * and the caller's factory becomes the delegate for classes that are not listed in the bindings
 * map.
 */
package viewmodel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;
import java.util.Objects;

import app.di3.ViewModelParams;

import dagger.hilt.EntryPoints;

public final class ViewModelFactories {

    /**
     * Pairs the map of Hilt-built ViewModel classes with the params that ModelCreator needs.
     */
    public static final class ViewModelBindings {
        public final ViewModelParams componentManager;
        public final Map<Class<?>, Boolean> viewModelClasses;

        public ViewModelBindings(Map<Class<?>, Boolean> viewModelFactoryMap,
                ViewModelParams viewModelParams) {
            this.viewModelClasses = viewModelFactoryMap;
            this.componentManager = viewModelParams;
        }
    }

    public interface AssistedEntryPoint {
        ViewModelBindings getBindings();
    }

    public interface EntryPoint {
        ViewModelBindings getBindings();
    }

    public static HiltViewModelFactory create(Fragment fragment, ViewModelProvider.Factory factory) {
        ViewModelBindings bindings = EntryPoints.get(fragment, EntryPoint.class).getBindings();
        // A null delegate fails here with NullPointerException, after the bindings have been
        // fetched.
        Objects.requireNonNull(factory);
        ViewModelParams componentManager = bindings.componentManager;
        Map<Class<?>, Boolean> viewModelClasses = bindings.viewModelClasses;
        return new HiltViewModelFactory(viewModelClasses, factory, componentManager);
    }
}
