package app.di3;

import dagger.hilt.internal.GeneratedComponent;
import navigation.NavigationComponent;
import viewmodel.ViewModelFactories;
import viewmodel2.ComponentContexts;
import viewmodel2.ComponentManagers;

/**
 * Abstract base that gathers the entry-point interfaces ViewModelComponent implements; it declares
 * nothing itself.
 */
public abstract class BaseComponent implements Injectable, NavigationComponent, ViewModelFactories.AssistedEntryPoint, ComponentManagers.ComponentManager, ComponentContexts.ComponentContextHolder, GeneratedComponent {
}
