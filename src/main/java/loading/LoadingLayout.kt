package loading

/**
 * The loading overlay; [Status] is the state it shows.
 */
class LoadingLayout private constructor() {
    sealed interface Status {
        /** Nothing is loading. */
        object Idle : Status
    }
}
