/*
 * Abstract type that combines navigation, assisted view-model, fragment-builder and view-builder
 * entry points; ViewModelComponent extends it and implements them.
 */
package app.di3;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import navigation.NavigationComponent;
import viewmodel.ViewModelFactories;

public abstract class BaseComponent implements Injectable, NavigationComponent, ViewModelFactories.AssistedEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
}
