/*
 * Wraps a typed parameterized factory and its parameter in a ParameterViewModelFactory. The cast
 * to an Any? parameter erases the parameter type, so only the Factory and Parameter bound keeps
 * the pair consistent.
 */
package app.viewmodel

interface ViewModelFactoryProvider<Factory : ParameterizedViewModelFactory<*, Parameter>, Parameter> {
    @Suppress("UNCHECKED_CAST")
    fun createFactory(factory: Factory, parameter: Parameter): ParameterViewModelFactory =
        ParameterViewModelFactory(
            factory = factory as ParameterizedViewModelFactory<*, Any?>,
            parameter = parameter,
        )
}
