/*
 * Wraps a typed saved-state factory and its parameter in a SavedStateViewModelFactory2. The
 * fragment acts as the saved-state owner and its arguments serve as the default args. Casting the
 * factory to an Any? parameter lets the wrapper store the parameter untyped. Type safety then
 * rests on Factory and Parameter matching.
 */
package app.viewmodel

import androidx.fragment.app.Fragment

interface FragmentViewModelFactoryProvider<Factory : SavedStateViewModelFactory<*, Parameter>, Parameter> {
    @Suppress("UNCHECKED_CAST")
    fun createFragmentFactory(owner: Fragment, factory: Factory, parameter: Parameter): SavedStateViewModelFactory2 =
        SavedStateViewModelFactory2(
            owner = owner,
            factory = factory as SavedStateViewModelFactory<*, Any?>,
            parameter = parameter,
            defaultArgs = owner.arguments,
        )
}
