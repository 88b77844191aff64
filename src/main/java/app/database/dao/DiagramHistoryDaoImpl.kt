/*
 * Stores and reads diagram history rows in the diagram_history table through Room, converting each
 * DiagramHistoryEntity field to a SQLite column value and back. Writes go through an insertion
 * adapter, whose bind method fills thirteen placeholders in a fixed order, and through three
 * statement helpers; each write runs inside a Room transaction via CoroutinesRoom.execute and
 * returns the helper's result unchanged. Reads acquire a pooled RoomSQLiteQuery, run it through
 * CoroutinesRoom.execute with a cancellation signal, map cursor rows by column name, and release
 * the query in a finally block. Enum fields are stored as their constant names through explicit
 * when tables, and the read side maps those names back with the two lookup functions at the end of
 * the class. Both directions throw IllegalArgumentException on a value outside their tables.
 */
package app.database.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.database.entity.DiagramHistoryEntity
import app.route2.toValueString
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import converters.LocalDateTimeConverters
import converters.TransportDirectionTypeConverters
import java.util.concurrent.Callable

/**
 * Every adapter, statement and query in this class is created against this one database, so all
 * reads and writes share its connection handling and its transaction support.
 */
class DiagramHistoryDaoImpl(val database: RoomDatabase) : DiagramHistoryDao {

    /**
     * Holds LocalDateTimeConverters. bind uses it to turn updateTime into the stored string, and
     * getAllDiagramHistory uses it to parse that string back, so both directions share one text
     * format.
     */
    val routeLabelConverter = LocalDateTimeConverters
    /**
     * Used only on the read side, to parse the direction column; the write side produces that text
     * with toValueString instead.
     */
    val directionConverter = TransportDirectionTypeConverters

    /**
     * Built once and reused for every insert. Room compiles the SQL from createQuery into a
     * statement and calls bind for each entity before executing it, so every placeholder number in
     * bind must match its column's position in that SQL's column list.
     */
    val insertAdapter: EntityInsertionAdapter<DiagramHistoryEntity> = object : EntityInsertionAdapter<DiagramHistoryEntity>(database) {
        override fun bind(statement: SupportSQLiteStatement, entity: DiagramHistoryEntity) {
            // key goes to placeholder 1 and is bound as NULL when absent. getAllDiagramHistory
            // applies !! to this column, so reading back a row whose key is NULL throws
            // NullPointerException.
            if (entity.key == null)
                statement.bindNull(1) else statement.bindString(1, entity.key)
            // updateTime is converted to text first. A null result from the converter is stored as
            // NULL, and the read side then passes that column to the converter without an isNull
            // check and applies !! to the parsed result.
            val updateTimeString = routeLabelConverter.localDateTimeToString(entity.updateTime)
            if (updateTimeString == null) statement.bindNull(2) else statement.bindString(2,
                updateTimeString)
            // nodeId, nodeName, nodeNameRuby, lineId and lineName follow the same null check. All
            // five are read back with !!, so NULL in any of them makes getAllDiagramHistory throw
            // instead of returning a list.
            if (entity.nodeId == null)
                statement.bindNull(3) else statement.bindString(3, entity.nodeId)
            if (entity.nodeName == null)
                statement.bindNull(4) else statement.bindString(4, entity.nodeName)
            if (entity.nodeNameRuby == null)
                statement.bindNull(5) else statement.bindString(5, entity.nodeNameRuby)
            if (entity.lineId == null)
                statement.bindNull(6) else statement.bindString(6, entity.lineId)
            if (entity.lineName == null)
                statement.bindNull(7) else statement.bindString(7, entity.lineName)
            if (entity.lineColor == null)
                // The Int color is widened to a 64-bit value for SQLite, and the read side narrows
                // it back with getInt, which round-trips any Int. For example, 0xFF00FF00 as an
                // Int is -16711936, is stored as -16711936 and comes back as the same Int.
                statement.bindNull(8) else statement.bindLong(8, entity.lineColor.toLong())
            // lineLabel is stored as its constant's name, with one when branch per listed
            // constant; for example, NONE is stored as "NONE". toRouteLineLabelType performs the
            // reverse lookup, so a constant added to one table must also be added to the other, or
            // it will fail on write or on read.
            if (entity.lineLabel == null)
                statement.bindNull(9) else statement.bindString(9, when(entity.lineLabel) {
                RouteLineLabelType.JR_TOKAIDO_TOKYO -> "JR_TOKAIDO_TOKYO"
                RouteLineLabelType.JR_YOKOSUKA_SOBU_RAPID -> "JR_YOKOSUKA_SOBU_RAPID"
                RouteLineLabelType.JR_KEIHIN_TOHOKU -> "JR_KEIHIN_TOHOKU"
                RouteLineLabelType.JR_YOKOHAMA -> "JR_YOKOHAMA"
                RouteLineLabelType.JR_NAMBU -> "JR_NAMBU"
                RouteLineLabelType.JR_TSURUMI -> "JR_TSURUMI"
                RouteLineLabelType.JR_YAMANOTE -> "JR_YAMANOTE"
                RouteLineLabelType.JR_CHUO_TOKYO -> "JR_CHUO_TOKYO"
                RouteLineLabelType.JR_CHUO_KOFU -> "JR_CHUO_KOFU"
                RouteLineLabelType.JR_SOBU_LOCAL -> "JR_SOBU_LOCAL"
                RouteLineLabelType.JR_UTSUNOMIYA -> "JR_UTSUNOMIYA"
                RouteLineLabelType.JR_SAIKYO -> "JR_SAIKYO"
                RouteLineLabelType.JR_JOBAN_RAPID -> "JR_JOBAN_RAPID"
                RouteLineLabelType.JR_JOBAN_LOCAL -> "JR_JOBAN_LOCAL"
                RouteLineLabelType.JR_KEIYO -> "JR_KEIYO"
                RouteLineLabelType.JR_MUSASHINO -> "JR_MUSASHINO"
                RouteLineLabelType.JR_SHONAN_SHINJUKU -> "JR_SHONAN_SHINJUKU"
                RouteLineLabelType.TOKYO_METRO_GINZA -> "TOKYO_METRO_GINZA"
                RouteLineLabelType.TOKYO_METRO_MARUNOUCHI_MAIN -> "TOKYO_METRO_MARUNOUCHI_MAIN"
                RouteLineLabelType.TOKYO_METRO_MARUNOUCHI_BRANCH -> "TOKYO_METRO_MARUNOUCHI_BRANCH"
                RouteLineLabelType.TOKYO_METRO_HIBIYA -> "TOKYO_METRO_HIBIYA"
                RouteLineLabelType.TOKYO_METRO_TOZAI_LINE -> "TOKYO_METRO_TOZAI_LINE"
                RouteLineLabelType.TOKYO_METRO_CHIYODA -> "TOKYO_METRO_CHIYODA"
                RouteLineLabelType.TOKYO_METRO_YURAKUCHO -> "TOKYO_METRO_YURAKUCHO"
                RouteLineLabelType.TOKYO_METRO_HANZOMON -> "TOKYO_METRO_HANZOMON"
                RouteLineLabelType.TOKYO_METRO_NAMBOKU -> "TOKYO_METRO_NAMBOKU"
                RouteLineLabelType.TOKYO_METRO_FUKUTOSHIN -> "TOKYO_METRO_FUKUTOSHIN"
                RouteLineLabelType.TOKYO_TOEI_ASAKUSA -> "TOKYO_TOEI_ASAKUSA"
                RouteLineLabelType.TOKYO_TOEI_MITA -> "TOKYO_TOEI_MITA"
                RouteLineLabelType.TOKYO_TOEI_SHINJUKU -> "TOKYO_TOEI_SHINJUKU"
                RouteLineLabelType.TOKYO_TOEI_OEDO -> "TOKYO_TOEI_OEDO"
                RouteLineLabelType.TOKYO_TOEI_SAKURATRAM -> "TOKYO_TOEI_SAKURATRAM"
                RouteLineLabelType.TOKYO_TOEI_NIPPORI_TONERI_LINER -> "TOKYO_TOEI_NIPPORI_TONERI_LINER"
                RouteLineLabelType.SAITAMA_RAILWAY_HATOGAYA -> "SAITAMA_RAILWAY_HATOGAYA"
                RouteLineLabelType.TOYO_RAPID_YACHIYO -> "TOYO_RAPID_YACHIYO"
                RouteLineLabelType.YURIKAMOME_ODAIBA -> "YURIKAMOME_ODAIBA"
                RouteLineLabelType.TSUKUBA_EXPRESS -> "TSUKUBA_EXPRESS"
                RouteLineLabelType.RINKAI_TOKYOTELEPORT -> "RINKAI_TOKYOTELEPORT"
                RouteLineLabelType.JR_CHUO_NAGOYA -> "JR_CHUO_NAGOYA"
                RouteLineLabelType.JR_GOTEMBA -> "JR_GOTEMBA"
                RouteLineLabelType.JR_IIDA -> "JR_IIDA"
                RouteLineLabelType.JR_KANSAI_NAGOYA -> "JR_KANSAI_NAGOYA"
                RouteLineLabelType.JR_MINOBU -> "JR_MINOBU"
                RouteLineLabelType.JR_TAITA -> "JR_TAITA"
                RouteLineLabelType.JR_TAKAYAMA_GIFU -> "JR_TAKAYAMA_GIFU"
                RouteLineLabelType.JR_TAKETOYO -> "JR_TAKETOYO"
                RouteLineLabelType.JR_TOKAIDO_NAGOYA -> "JR_TOKAIDO_NAGOYA"
                RouteLineLabelType.JR_BANTAN_HIMEJI -> "JR_BANTAN_HIMEJI"
                RouteLineLabelType.JR_HANWA -> "JR_HANWA"
                RouteLineLabelType.JR_KAKOGAWA -> "JR_KAKOGAWA"
                RouteLineLabelType.JR_KANSAI_TSUGE -> "JR_KANSAI_TSUGE"
                RouteLineLabelType.JR_KANSAI_AIRPORT -> "JR_KANSAI_AIRPORT"
                RouteLineLabelType.JR_KISEI_WAKAYAMA -> "JR_KISEI_WAKAYAMA"
                RouteLineLabelType.JR_KISHIN_HIMEJI -> "JR_KISHIN_HIMEJI"
                RouteLineLabelType.JR_KOSEI -> "JR_KOSEI"
                RouteLineLabelType.JR_MAIZURU -> "JR_MAIZURU"
                RouteLineLabelType.JR_SAKURAI -> "JR_SAKURAI"
                RouteLineLabelType.JR_NARA -> "JR_NARA"
                RouteLineLabelType.JR_OSAKA_HIGASHI -> "JR_OSAKA_HIGASHI"
                RouteLineLabelType.JR_OSAKA_LOOP -> "JR_OSAKA_LOOP"
                RouteLineLabelType.JR_SANIN_KYOTO -> "JR_SANIN_KYOTO"
                RouteLineLabelType.JR_FUKUCHIYAMA -> "JR_FUKUCHIYAMA"
                RouteLineLabelType.JR_TOKAIDO_SANYO_OSAKA -> "JR_TOKAIDO_SANYO_OSAKA"
                RouteLineLabelType.JR_TOZAI -> "JR_TOZAI"
                RouteLineLabelType.JR_WAKAYAMA -> "JR_WAKAYAMA"
                RouteLineLabelType.JR_KANSAI_NAMBA -> "JR_KANSAI_NAMBA"
                RouteLineLabelType.JR_SAKURAJIMA -> "JR_SAKURAJIMA"
                RouteLineLabelType.JR_CHIKUHI_KARATSU -> "JR_CHIKUHI_KARATSU"
                RouteLineLabelType.JR_GOTOJI -> "JR_GOTOJI"
                RouteLineLabelType.JR_HARUDA -> "JR_HARUDA"
                RouteLineLabelType.JR_HITAHIKOSAN_KOKURA -> "JR_HITAHIKOSAN_KOKURA"
                RouteLineLabelType.JR_FUKUHOKU_YUTAKA -> "JR_FUKUHOKU_YUTAKA"
                RouteLineLabelType.JR_KAGOSHIMA_KURUME -> "JR_KAGOSHIMA_KURUME"
                RouteLineLabelType.JR_KASHII -> "JR_KASHII"
                RouteLineLabelType.JR_NAGASAKI_TOSU -> "JR_NAGASAKI_TOSU"
                RouteLineLabelType.JR_NIPPO_KOKURA -> "JR_NIPPO_KOKURA"
                RouteLineLabelType.JR_KAGOSHIMA_KOKURA -> "JR_KAGOSHIMA_KOKURA"
                RouteLineLabelType.JR_WAKAMATSU -> "JR_WAKAMATSU"
                RouteLineLabelType.CHIBA_URBAN_MONORAIL -> "CHIBA_URBAN_MONORAIL"
                RouteLineLabelType.CHOSHI_ELECTRIC_RAILWAY -> "CHOSHI_ELECTRIC_RAILWAY"
                RouteLineLabelType.ECHIGO_TOKIMEKI_RAILWAY -> "ECHIGO_TOKIMEKI_RAILWAY"
                RouteLineLabelType.ENOSHIMA_ELECTRIC_RAILWAY -> "ENOSHIMA_ELECTRIC_RAILWAY"
                RouteLineLabelType.IWATE_GALAXY_RAILWAY -> "IWATE_GALAXY_RAILWAY"
                RouteLineLabelType.KEIKYU -> "KEIKYU"
                RouteLineLabelType.SAITAMA_NEW_URBAN_TRANSIT -> "SAITAMA_NEW_URBAN_TRANSIT"
                RouteLineLabelType.SOTETSU -> "SOTETSU"
                RouteLineLabelType.TAMA_INTERCITY_MONORAIL -> "TAMA_INTERCITY_MONORAIL"
                RouteLineLabelType.KEIO_KEIO -> "KEIO_KEIO"
                RouteLineLabelType.KEIO_INOKASHIRA -> "KEIO_INOKASHIRA"
                RouteLineLabelType.HOKUSO_RAILWAY -> "HOKUSO_RAILWAY"
                RouteLineLabelType.KEISEI_ELECTRIC_RAILWAY -> "KEISEI_ELECTRIC_RAILWAY"
                RouteLineLabelType.SHIBAYAMA_RAILWAY -> "SHIBAYAMA_RAILWAY"
                RouteLineLabelType.SHIN_KEISEI_ELECTRIC_RAILWAY -> "SHIN_KEISEI_ELECTRIC_RAILWAY"
                RouteLineLabelType.ODAKYU_ODAWARA -> "ODAKYU_ODAWARA"
                RouteLineLabelType.HAKONE_TOZAN_RAILRAY -> "HAKONE_TOZAN_RAILRAY"
                RouteLineLabelType.ODAKYU_ENOSHIMA -> "ODAKYU_ENOSHIMA"
                RouteLineLabelType.ODAKYU_TAMA -> "ODAKYU_TAMA"
                RouteLineLabelType.SEIBU_IKEBUKURO -> "SEIBU_IKEBUKURO"
                RouteLineLabelType.SEIBU_KOKUBUNJI -> "SEIBU_KOKUBUNJI"
                RouteLineLabelType.SEIBU_SHINJUKU -> "SEIBU_SHINJUKU"
                RouteLineLabelType.SEIBU_TAMAGAWA -> "SEIBU_TAMAGAWA"
                RouteLineLabelType.SEIBU_TAMAKO -> "SEIBU_TAMAKO"
                RouteLineLabelType.SEIBU_YAMAGUCHI -> "SEIBU_YAMAGUCHI"
                RouteLineLabelType.TOBU_ISESAKI -> "TOBU_ISESAKI"
                RouteLineLabelType.TOBU_NIKKO -> "TOBU_NIKKO"
                RouteLineLabelType.TOBU_URBAN_PARK -> "TOBU_URBAN_PARK"
                RouteLineLabelType.TOBU_SKY_TREE -> "TOBU_SKY_TREE"
                RouteLineLabelType.TOBU_TOJO -> "TOBU_TOJO"
                RouteLineLabelType.TOKYU_TOYOKO -> "TOKYU_TOYOKO"
                RouteLineLabelType.MINATO_MIRAI -> "MINATO_MIRAI"
                RouteLineLabelType.TOKYU_MEGURO -> "TOKYU_MEGURO"
                RouteLineLabelType.TOKYU_TAMAGAWA -> "TOKYU_TAMAGAWA"
                RouteLineLabelType.TOKYU_IKEGAMI -> "TOKYU_IKEGAMI"
                RouteLineLabelType.TOKYU_DENENTOSHI -> "TOKYU_DENENTOSHI"
                RouteLineLabelType.TOKYU_OIMACHI -> "TOKYU_OIMACHI"
                RouteLineLabelType.TOKYU_KODOMONOKUNI -> "TOKYU_KODOMONOKUNI"
                RouteLineLabelType.TOKYU_SETAGAYA -> "TOKYU_SETAGAYA"
                RouteLineLabelType.YOKOHAMA_MUNICIPAL_SUBWAY_BLUE -> "YOKOHAMA_MUNICIPAL_SUBWAY_BLUE"
                RouteLineLabelType.YOKOHAMA_MUNICIPAL_SUBWAY_GREEN -> "YOKOHAMA_MUNICIPAL_SUBWAY_GREEN"
                RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_HIGASHIYAMA -> "NAGOYA_MUNICIPAL_SUBWAY_HIGASHIYAMA"
                RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_KAMIIIDA -> "NAGOYA_MUNICIPAL_SUBWAY_KAMIIIDA"
                RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_MEIJO -> "NAGOYA_MUNICIPAL_SUBWAY_MEIJO"
                RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_MEIKO -> "NAGOYA_MUNICIPAL_SUBWAY_MEIKO"
                RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_SAKURADORI -> "NAGOYA_MUNICIPAL_SUBWAY_SAKURADORI"
                RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_TSURUMAI -> "NAGOYA_MUNICIPAL_SUBWAY_TSURUMAI"
                RouteLineLabelType.OSAKA_METRO_IMAZATOSUJI -> "OSAKA_METRO_IMAZATOSUJI"
                RouteLineLabelType.OSAKA_METRO_CHUO -> "OSAKA_METRO_CHUO"
                RouteLineLabelType.OSAKA_METRO_MIDOSUJI -> "OSAKA_METRO_MIDOSUJI"
                RouteLineLabelType.OSAKA_METRO_NAGAHORI_TSURUMIRYOKUCHI -> "OSAKA_METRO_NAGAHORI_TSURUMIRYOKUCHI"
                RouteLineLabelType.OSAKA_METRO_SAKAISUJI -> "OSAKA_METRO_SAKAISUJI"
                RouteLineLabelType.OSAKA_METRO_SENNICHIMAE -> "OSAKA_METRO_SENNICHIMAE"
                RouteLineLabelType.OSAKA_METRO_TANIMACHI -> "OSAKA_METRO_TANIMACHI"
                RouteLineLabelType.OSAKA_METRO_YOTSUBASHI -> "OSAKA_METRO_YOTSUBASHI"
                RouteLineLabelType.OSAKA_METRO_NEW_TRAM -> "OSAKA_METRO_NEW_TRAM"
                // Any constant not listed in these branches falls to the else branch, which throws
                // IllegalArgumentException from bind and aborts the insert inside its transaction.
                RouteLineLabelType.NONE -> "NONE"
                else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: " + entity.lineLabel)
            })
            // directionName is free text and stays nullable on both the write and the read side.
            if (entity.directionName == null)
                statement.bindNull(10) else statement.bindString(10, entity.directionName)
            // mobilityType has no null check and is always bound as text. Like lineLabel, it is
            // stored as the constant name (BUS becomes "BUS"), an unlisted constant throws
            // IllegalArgumentException, and toMobilityType reverses this table on read.
            statement.bindString(11, when(entity.mobilityType) {
                MobilityType.WALK -> "WALK"
                MobilityType.CAR -> "CAR"
                MobilityType.FERRY -> "FERRY"
                MobilityType.BICYCLE -> "BICYCLE"
                MobilityType.BUS -> "BUS"
                MobilityType.TRAIN -> "TRAIN"
                MobilityType.SUPER_EXPRESS_TRAIN -> "SUPER_EXPRESS_TRAIN"
                MobilityType.AIRPLANE -> "AIRPLANE"
                else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: " + entity.mobilityType)
            })
            // numberIconUrl is also nullable on read, so NULL here never blocks loading a row.
            if (entity.numberIconUrl == null)
                statement.bindNull(12) else statement.bindString(12, entity.numberIconUrl)
            // The write side uses toValueString, while the read side uses
            // directionConverter.stringToTransportDirectionType. Both must produce and accept the same
            // text, or rows written here cannot be read back.
            val directionString = entity.direction.toValueString()
            // direction has no null check, and its text fills the thirteenth and last placeholder.
            statement.bindString(13, directionString)
        }

        // INSERT OR REPLACE makes SQLite delete any existing row that conflicts on a unique or
        // primary key constraint before inserting. Re-inserting an entity that collides on such a
        // constraint therefore replaces the old row instead of throwing. Which columns carry those
        // constraints is set by the table definition.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `diagram_history` (`key`,`updateTime`,`nodeId`,`nodeName`,`nodeNameRuby`,`lineId`,`lineName`,`lineColor`,`lineLabel`,`directionName`,`mobilityType`,`numberIconUrl`,`direction`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * Used only by deleteDiagramHistory, which passes the entity to its handle method.
     */
    val deleteAdapter: DiagramHistoryDeleteAdapter = DiagramHistoryDeleteAdapter(database)

    /**
     * Used only by deleteOldDiagramHistory, which passes routeIndex to its handle method and
     * returns the Int it produces.
     */
    val updateAdapter: DiagramHistoryTrimStatement = DiagramHistoryTrimStatement(database)

    /**
     * Used only by deleteAllDiagramHistory, through handle with no arguments.
     */
    val clearAdapter = DiagramHistoryClearStatement(database)

    /**
     * The true flag runs the block inside a Room transaction. insertAndReturnId executes the bound
     * INSERT and returns the SQLite row id it reports, and that id is what the caller receives.
     */
    override suspend fun insertDiagramHistory(entity: DiagramHistoryEntity): Long = CoroutinesRoom.execute(database, true, Callable {
        insertAdapter.insertAndReturnId(entity)
    })

    /**
     * Runs the delete helper inside a transaction and passes its Int result straight back to the
     * caller.
     */
    override suspend fun deleteDiagramHistory(entity: DiagramHistoryEntity): Int = CoroutinesRoom.execute(database, true, Callable {
        deleteAdapter.handle(entity)
    })

    /**
     * Same transactional pattern as the delete above. routeIndex is forwarded untouched, so its
     * meaning is set entirely by the helper's SQL.
     */
    override suspend fun deleteOldDiagramHistory(routeIndex: Int): Int =
        CoroutinesRoom.execute(database, true, Callable {
            updateAdapter.handle(routeIndex)
        })

    /**
     * Same transactional pattern with no argument; the returned Int comes from the helper
     * unchanged.
     */
    override suspend fun deleteAllDiagramHistory(): Int = CoroutinesRoom.execute(database, true, Callable {
        clearAdapter.handle()
    })

    /**
     * Reads pass false as the transaction flag. count(*) over a table yields a single row even
     * when the table is empty, in which case the value is 0.
     */
    override suspend fun countDiagramHistory(): Int? {
        val sql = "select count(*) from diagram_history"
        // acquire takes a query object from Room's shared pool with zero bind arguments. It must
        // be handed back with release, which the finally block below does.
        val statement = RoomSQLiteQuery.acquire(sql, 0)
        // The signal is passed to CoroutinesRoom.execute, which cancels it if the calling
        // coroutine is cancelled while the work is pending.
        val cancellationSignal = createCancellationSignal()

        return CoroutinesRoom.execute(database, false, cancellationSignal, Callable<Int?> {
            try {
                // use closes the cursor on every exit from the block. The query itself is run
                // without copying and with a null cancellation signal argument.
                query(database, statement, false, null).use {
                    // The result is null only when the cursor has no first row or column 0 is
                    // NULL; otherwise it is the count read from column 0.
                    if (it.moveToFirst() && it.isNull(0).not()) {
                        return@use it.getInt(0)
                    } else {
                        return@use null
                    }
                }
            } finally {
                // Releasing in finally returns the query to the pool even when running the query
                // or reading the cursor throws.
                statement.release()
            }
        })
    }

    /**
     * Rows are sorted newest first by updateTime. SQLite compares the stored text, so the order is
     * chronological only as far as the converter's string format sorts that way. An empty table
     * gives an empty list.
     */
    override suspend fun getAllDiagramHistory(): List<DiagramHistoryEntity> {
        val sql = "select * from diagram_history order by updateTime desc"
        val statement = RoomSQLiteQuery.acquire(sql, 0)
        // As in countDiagramHistory, this signal is cancelled by CoroutinesRoom.execute if the
        // caller's coroutine is cancelled first.
        val cancellationSignal = createCancellationSignal()

        return CoroutinesRoom.execute(database, false, cancellationSignal, Callable<List<DiagramHistoryEntity>> {
            try {
                query(database, statement, false, null).use {
                    // Each index is looked up by name once per query, so the column order produced
                    // by select * does not matter. A missing column throws
                    // IllegalArgumentException before any row is read.
                    val columnIndex0 = getColumnIndexOrThrow(it, "key")
                    val columnIndex1 = getColumnIndexOrThrow(it, "updateTime")
                    val columnIndex2 = getColumnIndexOrThrow(it, "nodeId")
                    val columnIndex3 = getColumnIndexOrThrow(it, "nodeName")
                    val columnIndex4 = getColumnIndexOrThrow(it, "nodeNameRuby")
                    val columnIndex5 = getColumnIndexOrThrow(it, "lineId")
                    val columnIndex6 = getColumnIndexOrThrow(it, "lineName")
                    val columnIndex7 = getColumnIndexOrThrow(it, "lineColor")
                    val columnIndex8 = getColumnIndexOrThrow(it, "lineLabel")
                    val columnIndex9 = getColumnIndexOrThrow(it, "directionName")
                    val columnIndex10 = getColumnIndexOrThrow(it, "mobilityType")
                    val columnIndex11 = getColumnIndexOrThrow(it, "numberIconUrl")
                    val columnIndex12 = getColumnIndexOrThrow(it, "direction")

                    // Rows are appended in cursor order, which keeps the updateTime ordering from
                    // the SQL.
                    val _result = mutableListOf<DiagramHistoryEntity>()
                    // The cursor starts before the first row, so moveToNext visits every row and
                    // returns false after the last; on an empty result the loop body never runs.
                    while (it.moveToNext()) {
                        val _item: DiagramHistoryEntity
                        // Each nullable column is checked with isNull before getString, so SQL
                        // NULL becomes Kotlin null rather than going through a typed getter.
                        val _tmpKey: String?
                        if (it.isNull(columnIndex0)) {
                            _tmpKey = null
                        } else {
                            _tmpKey = it.getString(columnIndex0)
                        }

                        // updateTime is read without an isNull check and parsed by the converter.
                        // A null from the converter makes !! throw NullPointerException, which
                        // ends the whole read with no partial list.
                        val _tmpUpdateTime = routeLabelConverter.stringToLocalDateTime(it.getString(columnIndex1))!!

                        val _tmpNodeId: String?
                        if (it.isNull(columnIndex2)) {
                            _tmpNodeId = null
                        } else {
                            _tmpNodeId = it.getString(columnIndex2)
                        }

                        val _tmpNodeName: String?
                        if (it.isNull(columnIndex3)) {
                            _tmpNodeName = null
                        } else {
                            _tmpNodeName = it.getString(columnIndex3)
                        }

                        val _tmpNodeNameRuby: String?
                        if (it.isNull(columnIndex4)) {
                            _tmpNodeNameRuby = null
                        } else {
                            _tmpNodeNameRuby = it.getString(columnIndex4)
                        }

                        val _tmpLineId: String?
                        if (it.isNull(columnIndex5)) {
                            _tmpLineId = null
                        } else {
                            _tmpLineId = it.getString(columnIndex5)
                        }

                        val _tmpLineName: String?
                        if (it.isNull(columnIndex6)) {
                            _tmpLineName = null
                        } else {
                            _tmpLineName = it.getString(columnIndex6)
                        }

                        // lineColor is read with getInt, which narrows the 64-bit value written by
                        // bind back to the same Int.
                        val _tmpLineColor: Int?
                        if (it.isNull(columnIndex7)) {
                            _tmpLineColor = null
                        } else {
                            _tmpLineColor = it.getInt(columnIndex7)
                        }

                        // lineLabel keeps NULL as null. Any other text goes through
                        // toRouteLineLabelType, which throws IllegalArgumentException for text
                        // outside its table.
                        val _tmpLineLabel: RouteLineLabelType?
                        val lineLabelValue: String?
                        if (it.isNull(columnIndex8)) {
                            lineLabelValue = null
                        } else {
                            lineLabelValue = it.getString(columnIndex8)
                        }
                        _tmpLineLabel = if (lineLabelValue == null) null else toRouteLineLabelType(lineLabelValue)
                        val _tmpDirectionName: String?
                        if (it.isNull(columnIndex9)) {
                            _tmpDirectionName = null
                        } else {
                            _tmpDirectionName = it.getString(columnIndex9)
                        }

                        // mobilityType is read with no null check and must hold one of the eight
                        // names toMobilityType accepts, such as "WALK"; any other text throws
                        // IllegalArgumentException.
                        val _tmpMobilityType: MobilityType
                        _tmpMobilityType = toMobilityType(it.getString(columnIndex10))

                        val _tmpNumberIconUrl: String?
                        if (it.isNull(columnIndex11)) {
                            _tmpNumberIconUrl = null
                        } else {
                            _tmpNumberIconUrl = it.getString(columnIndex11)
                        }

                        // direction is read without a null check and parsed by directionConverter,
                        // so its text must be in the form that converter accepts.
                        val _tmpDirection: TransportDirectionType
                        val directionValue: String
                        directionValue = it.getString(columnIndex12)
                        _tmpDirection = directionConverter.stringToTransportDirectionType(directionValue)
                        // Arguments are positional, in column order. key, nodeId, nodeName,
                        // nodeNameRuby, lineId and lineName are forced non-null with !!, so a
                        // single row with NULL in one of them throws and no list is returned.
                        // lineColor, lineLabel, directionName and numberIconUrl pass through as
                        // nullable values.
                        _item = DiagramHistoryEntity(_tmpKey!!,_tmpUpdateTime,_tmpNodeId!!,_tmpNodeName!!,_tmpNodeNameRuby!!,_tmpLineId!!,_tmpLineName!!,_tmpLineColor,_tmpLineLabel,_tmpDirectionName,_tmpMobilityType,_tmpNumberIconUrl,_tmpDirection)
                        _result.add(_item)
                    }
                    // The list is returned from inside use, so the cursor is already closed when
                    // the result leaves the callable.
                    return@use _result
                }
            } finally {
                // Release runs after the cursor has closed, and also when a row fails to map, so
                // the pooled query is returned on every path.
                statement.release()
            }
        })
    }

    // Maps a stored enum name back to its RouteLineLabelType
    fun toRouteLineLabelType(value: String) = when (value) {
        "JR_TOKAIDO_TOKYO" -> RouteLineLabelType.JR_TOKAIDO_TOKYO
        "JR_YOKOSUKA_SOBU_RAPID" -> RouteLineLabelType.JR_YOKOSUKA_SOBU_RAPID
        "JR_KEIHIN_TOHOKU" -> RouteLineLabelType.JR_KEIHIN_TOHOKU
        "JR_YOKOHAMA" -> RouteLineLabelType.JR_YOKOHAMA
        "JR_NAMBU" -> RouteLineLabelType.JR_NAMBU
        "JR_TSURUMI" -> RouteLineLabelType.JR_TSURUMI
        "JR_YAMANOTE" -> RouteLineLabelType.JR_YAMANOTE
        "JR_CHUO_TOKYO" -> RouteLineLabelType.JR_CHUO_TOKYO
        "JR_CHUO_KOFU" -> RouteLineLabelType.JR_CHUO_KOFU
        "JR_SOBU_LOCAL" -> RouteLineLabelType.JR_SOBU_LOCAL
        "JR_UTSUNOMIYA" -> RouteLineLabelType.JR_UTSUNOMIYA
        "JR_SAIKYO" -> RouteLineLabelType.JR_SAIKYO
        "JR_JOBAN_RAPID" -> RouteLineLabelType.JR_JOBAN_RAPID
        "JR_JOBAN_LOCAL" -> RouteLineLabelType.JR_JOBAN_LOCAL
        "JR_KEIYO" -> RouteLineLabelType.JR_KEIYO
        "JR_MUSASHINO" -> RouteLineLabelType.JR_MUSASHINO
        "JR_SHONAN_SHINJUKU" -> RouteLineLabelType.JR_SHONAN_SHINJUKU
        "TOKYO_METRO_GINZA" -> RouteLineLabelType.TOKYO_METRO_GINZA
        "TOKYO_METRO_MARUNOUCHI_MAIN" -> RouteLineLabelType.TOKYO_METRO_MARUNOUCHI_MAIN
        "TOKYO_METRO_MARUNOUCHI_BRANCH" -> RouteLineLabelType.TOKYO_METRO_MARUNOUCHI_BRANCH
        "TOKYO_METRO_HIBIYA" -> RouteLineLabelType.TOKYO_METRO_HIBIYA
        "TOKYO_METRO_TOZAI_LINE" -> RouteLineLabelType.TOKYO_METRO_TOZAI_LINE
        "TOKYO_METRO_CHIYODA" -> RouteLineLabelType.TOKYO_METRO_CHIYODA
        "TOKYO_METRO_YURAKUCHO" -> RouteLineLabelType.TOKYO_METRO_YURAKUCHO
        "TOKYO_METRO_HANZOMON" -> RouteLineLabelType.TOKYO_METRO_HANZOMON
        "TOKYO_METRO_NAMBOKU" -> RouteLineLabelType.TOKYO_METRO_NAMBOKU
        "TOKYO_METRO_FUKUTOSHIN" -> RouteLineLabelType.TOKYO_METRO_FUKUTOSHIN
        "TOKYO_TOEI_ASAKUSA" -> RouteLineLabelType.TOKYO_TOEI_ASAKUSA
        "TOKYO_TOEI_MITA" -> RouteLineLabelType.TOKYO_TOEI_MITA
        "TOKYO_TOEI_SHINJUKU" -> RouteLineLabelType.TOKYO_TOEI_SHINJUKU
        "TOKYO_TOEI_OEDO" -> RouteLineLabelType.TOKYO_TOEI_OEDO
        "TOKYO_TOEI_SAKURATRAM" -> RouteLineLabelType.TOKYO_TOEI_SAKURATRAM
        "TOKYO_TOEI_NIPPORI_TONERI_LINER" -> RouteLineLabelType.TOKYO_TOEI_NIPPORI_TONERI_LINER
        "SAITAMA_RAILWAY_HATOGAYA" -> RouteLineLabelType.SAITAMA_RAILWAY_HATOGAYA
        "TOYO_RAPID_YACHIYO" -> RouteLineLabelType.TOYO_RAPID_YACHIYO
        "YURIKAMOME_ODAIBA" -> RouteLineLabelType.YURIKAMOME_ODAIBA
        "TSUKUBA_EXPRESS" -> RouteLineLabelType.TSUKUBA_EXPRESS
        "RINKAI_TOKYOTELEPORT" -> RouteLineLabelType.RINKAI_TOKYOTELEPORT
        "JR_CHUO_NAGOYA" -> RouteLineLabelType.JR_CHUO_NAGOYA
        "JR_GOTEMBA" -> RouteLineLabelType.JR_GOTEMBA
        "JR_IIDA" -> RouteLineLabelType.JR_IIDA
        "JR_KANSAI_NAGOYA" -> RouteLineLabelType.JR_KANSAI_NAGOYA
        "JR_MINOBU" -> RouteLineLabelType.JR_MINOBU
        "JR_TAITA" -> RouteLineLabelType.JR_TAITA
        "JR_TAKAYAMA_GIFU" -> RouteLineLabelType.JR_TAKAYAMA_GIFU
        "JR_TAKETOYO" -> RouteLineLabelType.JR_TAKETOYO
        "JR_TOKAIDO_NAGOYA" -> RouteLineLabelType.JR_TOKAIDO_NAGOYA
        "JR_BANTAN_HIMEJI" -> RouteLineLabelType.JR_BANTAN_HIMEJI
        "JR_HANWA" -> RouteLineLabelType.JR_HANWA
        "JR_KAKOGAWA" -> RouteLineLabelType.JR_KAKOGAWA
        "JR_KANSAI_TSUGE" -> RouteLineLabelType.JR_KANSAI_TSUGE
        "JR_KANSAI_AIRPORT" -> RouteLineLabelType.JR_KANSAI_AIRPORT
        "JR_KISEI_WAKAYAMA" -> RouteLineLabelType.JR_KISEI_WAKAYAMA
        "JR_KISHIN_HIMEJI" -> RouteLineLabelType.JR_KISHIN_HIMEJI
        "JR_KOSEI" -> RouteLineLabelType.JR_KOSEI
        "JR_MAIZURU" -> RouteLineLabelType.JR_MAIZURU
        "JR_SAKURAI" -> RouteLineLabelType.JR_SAKURAI
        "JR_NARA" -> RouteLineLabelType.JR_NARA
        "JR_OSAKA_HIGASHI" -> RouteLineLabelType.JR_OSAKA_HIGASHI
        "JR_OSAKA_LOOP" -> RouteLineLabelType.JR_OSAKA_LOOP
        "JR_SANIN_KYOTO" -> RouteLineLabelType.JR_SANIN_KYOTO
        "JR_FUKUCHIYAMA" -> RouteLineLabelType.JR_FUKUCHIYAMA
        "JR_TOKAIDO_SANYO_OSAKA" -> RouteLineLabelType.JR_TOKAIDO_SANYO_OSAKA
        "JR_TOZAI" -> RouteLineLabelType.JR_TOZAI
        "JR_WAKAYAMA" -> RouteLineLabelType.JR_WAKAYAMA
        "JR_KANSAI_NAMBA" -> RouteLineLabelType.JR_KANSAI_NAMBA
        "JR_SAKURAJIMA" -> RouteLineLabelType.JR_SAKURAJIMA
        "JR_CHIKUHI_KARATSU" -> RouteLineLabelType.JR_CHIKUHI_KARATSU
        "JR_GOTOJI" -> RouteLineLabelType.JR_GOTOJI
        "JR_HARUDA" -> RouteLineLabelType.JR_HARUDA
        "JR_HITAHIKOSAN_KOKURA" -> RouteLineLabelType.JR_HITAHIKOSAN_KOKURA
        "JR_FUKUHOKU_YUTAKA" -> RouteLineLabelType.JR_FUKUHOKU_YUTAKA
        "JR_KAGOSHIMA_KURUME" -> RouteLineLabelType.JR_KAGOSHIMA_KURUME
        "JR_KASHII" -> RouteLineLabelType.JR_KASHII
        "JR_NAGASAKI_TOSU" -> RouteLineLabelType.JR_NAGASAKI_TOSU
        "JR_NIPPO_KOKURA" -> RouteLineLabelType.JR_NIPPO_KOKURA
        "JR_KAGOSHIMA_KOKURA" -> RouteLineLabelType.JR_KAGOSHIMA_KOKURA
        "JR_WAKAMATSU" -> RouteLineLabelType.JR_WAKAMATSU
        "CHIBA_URBAN_MONORAIL" -> RouteLineLabelType.CHIBA_URBAN_MONORAIL
        "CHOSHI_ELECTRIC_RAILWAY" -> RouteLineLabelType.CHOSHI_ELECTRIC_RAILWAY
        "ECHIGO_TOKIMEKI_RAILWAY" -> RouteLineLabelType.ECHIGO_TOKIMEKI_RAILWAY
        "ENOSHIMA_ELECTRIC_RAILWAY" -> RouteLineLabelType.ENOSHIMA_ELECTRIC_RAILWAY
        "IWATE_GALAXY_RAILWAY" -> RouteLineLabelType.IWATE_GALAXY_RAILWAY
        "KEIKYU" -> RouteLineLabelType.KEIKYU
        "SAITAMA_NEW_URBAN_TRANSIT" -> RouteLineLabelType.SAITAMA_NEW_URBAN_TRANSIT
        "SOTETSU" -> RouteLineLabelType.SOTETSU
        "TAMA_INTERCITY_MONORAIL" -> RouteLineLabelType.TAMA_INTERCITY_MONORAIL
        "KEIO_KEIO" -> RouteLineLabelType.KEIO_KEIO
        "KEIO_INOKASHIRA" -> RouteLineLabelType.KEIO_INOKASHIRA
        "HOKUSO_RAILWAY" -> RouteLineLabelType.HOKUSO_RAILWAY
        "KEISEI_ELECTRIC_RAILWAY" -> RouteLineLabelType.KEISEI_ELECTRIC_RAILWAY
        "SHIBAYAMA_RAILWAY" -> RouteLineLabelType.SHIBAYAMA_RAILWAY
        "SHIN_KEISEI_ELECTRIC_RAILWAY" -> RouteLineLabelType.SHIN_KEISEI_ELECTRIC_RAILWAY
        "ODAKYU_ODAWARA" -> RouteLineLabelType.ODAKYU_ODAWARA
        "HAKONE_TOZAN_RAILRAY" -> RouteLineLabelType.HAKONE_TOZAN_RAILRAY
        "ODAKYU_ENOSHIMA" -> RouteLineLabelType.ODAKYU_ENOSHIMA
        "ODAKYU_TAMA" -> RouteLineLabelType.ODAKYU_TAMA
        "SEIBU_IKEBUKURO" -> RouteLineLabelType.SEIBU_IKEBUKURO
        "SEIBU_KOKUBUNJI" -> RouteLineLabelType.SEIBU_KOKUBUNJI
        "SEIBU_SHINJUKU" -> RouteLineLabelType.SEIBU_SHINJUKU
        "SEIBU_TAMAGAWA" -> RouteLineLabelType.SEIBU_TAMAGAWA
        "SEIBU_TAMAKO" -> RouteLineLabelType.SEIBU_TAMAKO
        "SEIBU_YAMAGUCHI" -> RouteLineLabelType.SEIBU_YAMAGUCHI
        "TOBU_ISESAKI" -> RouteLineLabelType.TOBU_ISESAKI
        "TOBU_NIKKO" -> RouteLineLabelType.TOBU_NIKKO
        "TOBU_URBAN_PARK" -> RouteLineLabelType.TOBU_URBAN_PARK
        "TOBU_SKY_TREE" -> RouteLineLabelType.TOBU_SKY_TREE
        "TOBU_TOJO" -> RouteLineLabelType.TOBU_TOJO
        "TOKYU_TOYOKO" -> RouteLineLabelType.TOKYU_TOYOKO
        "MINATO_MIRAI" -> RouteLineLabelType.MINATO_MIRAI
        "TOKYU_MEGURO" -> RouteLineLabelType.TOKYU_MEGURO
        "TOKYU_TAMAGAWA" -> RouteLineLabelType.TOKYU_TAMAGAWA
        "TOKYU_IKEGAMI" -> RouteLineLabelType.TOKYU_IKEGAMI
        "TOKYU_DENENTOSHI" -> RouteLineLabelType.TOKYU_DENENTOSHI
        "TOKYU_OIMACHI" -> RouteLineLabelType.TOKYU_OIMACHI
        "TOKYU_KODOMONOKUNI" -> RouteLineLabelType.TOKYU_KODOMONOKUNI
        "TOKYU_SETAGAYA" -> RouteLineLabelType.TOKYU_SETAGAYA
        "YOKOHAMA_MUNICIPAL_SUBWAY_BLUE" -> RouteLineLabelType.YOKOHAMA_MUNICIPAL_SUBWAY_BLUE
        "YOKOHAMA_MUNICIPAL_SUBWAY_GREEN" -> RouteLineLabelType.YOKOHAMA_MUNICIPAL_SUBWAY_GREEN
        "NAGOYA_MUNICIPAL_SUBWAY_HIGASHIYAMA" -> RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_HIGASHIYAMA
        "NAGOYA_MUNICIPAL_SUBWAY_KAMIIIDA" -> RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_KAMIIIDA
        "NAGOYA_MUNICIPAL_SUBWAY_MEIJO" -> RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_MEIJO
        "NAGOYA_MUNICIPAL_SUBWAY_MEIKO" -> RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_MEIKO
        "NAGOYA_MUNICIPAL_SUBWAY_SAKURADORI" -> RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_SAKURADORI
        "NAGOYA_MUNICIPAL_SUBWAY_TSURUMAI" -> RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_TSURUMAI
        "OSAKA_METRO_IMAZATOSUJI" -> RouteLineLabelType.OSAKA_METRO_IMAZATOSUJI
        "OSAKA_METRO_CHUO" -> RouteLineLabelType.OSAKA_METRO_CHUO
        "OSAKA_METRO_MIDOSUJI" -> RouteLineLabelType.OSAKA_METRO_MIDOSUJI
        "OSAKA_METRO_NAGAHORI_TSURUMIRYOKUCHI" -> RouteLineLabelType.OSAKA_METRO_NAGAHORI_TSURUMIRYOKUCHI
        "OSAKA_METRO_SAKAISUJI" -> RouteLineLabelType.OSAKA_METRO_SAKAISUJI
        "OSAKA_METRO_SENNICHIMAE" -> RouteLineLabelType.OSAKA_METRO_SENNICHIMAE
        "OSAKA_METRO_TANIMACHI" -> RouteLineLabelType.OSAKA_METRO_TANIMACHI
        "OSAKA_METRO_YOTSUBASHI" -> RouteLineLabelType.OSAKA_METRO_YOTSUBASHI
        "OSAKA_METRO_NEW_TRAM" -> RouteLineLabelType.OSAKA_METRO_NEW_TRAM
        "NONE" -> RouteLineLabelType.NONE
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }

    // Maps a stored enum name back to its MobilityType
    fun toMobilityType(value: String) = when (value) {
        "WALK" -> MobilityType.WALK
        "CAR" -> MobilityType.CAR
        "FERRY" -> MobilityType.FERRY
        "BICYCLE" -> MobilityType.BICYCLE
        "BUS" -> MobilityType.BUS
        "TRAIN" -> MobilityType.TRAIN
        "SUPER_EXPRESS_TRAIN" -> MobilityType.SUPER_EXPRESS_TRAIN
        "AIRPLANE" -> MobilityType.AIRPLANE
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }
}
