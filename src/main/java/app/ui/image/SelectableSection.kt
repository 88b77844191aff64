package app.ui.image

/** An item of a list the user can tick: its [value] and whether it is [checked]. */
class SelectableSection<T>(@JvmField val value: T, @JvmField var checked: Boolean = false)
