package app.di3;

import dagger.hilt.internal.GeneratedComponent;
import viewmodel.HiltViewModelFactory;

/**
 * Exposes the view-model factory entry point to fragments; declares no members itself.
 */
public abstract class FragmentComponentBase implements HiltViewModelFactory.FactoryEntryPoint, GeneratedComponent {
}
