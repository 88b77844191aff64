package app.di3;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import viewmodel.HiltViewModelFactory;

/**
 * Exposes the view-model factory entry points to fragments; declares no members itself.
 */
public abstract class FragmentComponentBase implements HiltViewModelFactory.FactoryEntryPoint, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, ViewModelComponent, GeneratedComponent {
}
