/*
 * Creates a ViewModel from a parameter and a SavedStateHandle supplied at creation.
 */
package app.viewmodel;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public interface SavedStateViewModelFactory<VM extends ViewModel, Parameter> {
    VM create(Parameter p, SavedStateHandle savedStateHandle);
}
