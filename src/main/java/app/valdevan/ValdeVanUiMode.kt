package app.valdevan

/** The bookmark list's mode: showing the bookmarks, or choosing bookmarks to delete. */
enum class ValdeVanUiMode {
    NORMAL, DELETE
}
