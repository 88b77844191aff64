package app.zensanor

/** How far the migration of the V8 Zensanor data has got. */
enum class V8PoiRecord {
    NONE, IN_PROGRESS, CANCELED, DONE
}
