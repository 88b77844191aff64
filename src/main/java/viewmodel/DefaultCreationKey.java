/*
 * CreationExtras key for a callback that turns an assisted factory into a ViewModel.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;

public final class DefaultCreationKey implements CreationExtras.Key<Function1<Object, ViewModel>> {
}
