package app.provider

/**
 * Holds the source that HomeOfficeMenuClickListener.subscribe requires to be present.
 */
interface SourceHolder {
    val source: Any?
}
