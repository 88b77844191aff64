/*
 * Stores and reads rows of the diagram_countdown_source table for NorvoRioSourceEntity, mapping
 * each entity to twelve columns and back. Writes use an INSERT OR REPLACE adapter whose bind step
 * turns the two enums into their constant names, the timestamp into text through
 * LocalDateTimeConverters and the direction through toValueString. Each public DAO method is a
 * suspend function that hands a callable to CoroutinesRoom.execute. The insert and both deletes
 * run inside a transaction, and the read, ordered by updateTime descending, runs outside one. The
 * string-to-enum helpers and their companion forwarders undo the write mapping when rows are read
 * back, so the paired when blocks must list the same constants with the same text.
 */
package app.database.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.util.createCancellationSignal
import androidx.sqlite.db.SupportSQLiteStatement
import app.database.entity.NorvoRioSourceEntity
import app.route2.toValueString
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import converters.LocalDateTimeConverters
import converters.TransportDirectionTypeConverters

/**
 * Implements CountdownSourceDao on top of one RoomDatabase, which every adapter and every
 * CoroutinesRoom.execute call in this class shares. Properties are set up in declaration order:
 * first the insertion adapter in init, then the deletion and update adapters, then the converter
 * references.
 */
@Suppress("FunctionName", "LocalVariableName", "UNUSED_PARAMETER", "UNCHECKED_CAST", "LABEL_NAME_CLASH", "REDUNDANT_ELSE_IN_WHEN")
internal class NorvoRioSourceDaoImpl(
  @JvmField val database: RoomDatabase,
) : CountdownSourceDao {
  /**
   * Built in init because the adapter is an anonymous subclass that needs database, and it has to
   * exist before any insert runs.
   */
  @JvmField val insertionAdapter:
      EntityInsertionAdapter<NorvoRioSourceEntity>
  /**
   * Only the anonymous adapter object is built here. Its bind body reads __timestampConverter,
   * which is assigned further down. That works because bind runs only when an insert executes,
   * long after construction is over. Moving that call into the init block itself would read the
   * field before it is set.
   */
  init {
    insertionAdapter = object :
        EntityInsertionAdapter<NorvoRioSourceEntity>(database) {
      // The column order in this list fixes the bind indexes used below: key is 1, updateTime is
      // 2, and so on up to directionType at 12. A column added, removed or reordered here needs
      // the same change in bind. With OR REPLACE, a row that breaks a uniqueness constraint
      // replaces the existing row instead of failing the insert.
      override fun createQuery(): String = "INSERT OR REPLACE INTO `diagram_countdown_source` (`key`,`updateTime`,`nodeId`,`nodeName`,`lineId`,`lineName`,`railColor`,`lineLabelType`,`mobilityType`,`stationNumberingWebpUrl`,`directionName`,`directionType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills the twelve placeholders for one entity. Nullable fields are checked first and bound
      // as SQL NULL when missing. mobilityType and directionType are bound with no null check, so
      // the entity must always carry them. Any value an enum mapping does not recognise throws
      // from here, which stops the insert of that entity.
      override fun bind(statement: SupportSQLiteStatement, entity: NorvoRioSourceEntity) {
        // A null key is written as SQL NULL rather than skipped, so every one of the twelve
        // placeholders always receives a value.
        if (entity.key == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.key)
        }
        // The timestamp is stored as the text the converter returns. If the converter returns
        // null, NULL is stored. getAll's ordering compares this stored text, not a date value.
        val _tmp: String? = __timestampConverter.localDateTimeToString(entity.updateTime)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        // nodeId through lineName each follow the same pattern: null becomes NULL, and anything
        // else is bound as text at its fixed index.
        if (entity.nodeId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.nodeId)
        }
        if (entity.nodeName == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.nodeName)
        }
        if (entity.lineId == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.lineId)
        }
        if (entity.lineName == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.lineName)
        }
        // railColor is the only field written as an INTEGER column. It goes through toLong because
        // bindLong takes a Long.
        if (entity.railColor == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, entity.railColor.toLong())
        }
        // A null label is stored as NULL. This is separate from the NONE constant, which is stored
        // as the text "NONE", so the two can be told apart when read back.
        if (entity.lineLabelType == null) {
          statement.bindNull(8)
        } else {
          // Each constant maps to text identical to its own name. toRouteLineLabelType matches
          // these exact strings, so renaming a constant or its text on one side only makes those
          // rows fail to read back.
          val _tmpLineLabelType: String = when (entity.lineLabelType) {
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
            RouteLineLabelType.YOKOHAMA_MUNICIPAL_SUBWAY_GREEN ->
                "YOKOHAMA_MUNICIPAL_SUBWAY_GREEN"
            RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_HIGASHIYAMA ->
                "NAGOYA_MUNICIPAL_SUBWAY_HIGASHIYAMA"
            RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_KAMIIIDA ->
                "NAGOYA_MUNICIPAL_SUBWAY_KAMIIIDA"
            RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_MEIJO -> "NAGOYA_MUNICIPAL_SUBWAY_MEIJO"
            RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_MEIKO -> "NAGOYA_MUNICIPAL_SUBWAY_MEIKO"
            RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_SAKURADORI ->
                "NAGOYA_MUNICIPAL_SUBWAY_SAKURADORI"
            RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_TSURUMAI ->
                "NAGOYA_MUNICIPAL_SUBWAY_TSURUMAI"
            RouteLineLabelType.OSAKA_METRO_IMAZATOSUJI -> "OSAKA_METRO_IMAZATOSUJI"
            RouteLineLabelType.OSAKA_METRO_CHUO -> "OSAKA_METRO_CHUO"
            RouteLineLabelType.OSAKA_METRO_MIDOSUJI -> "OSAKA_METRO_MIDOSUJI"
            RouteLineLabelType.OSAKA_METRO_NAGAHORI_TSURUMIRYOKUCHI ->
                "OSAKA_METRO_NAGAHORI_TSURUMIRYOKUCHI"
            RouteLineLabelType.OSAKA_METRO_SAKAISUJI -> "OSAKA_METRO_SAKAISUJI"
            RouteLineLabelType.OSAKA_METRO_SENNICHIMAE -> "OSAKA_METRO_SENNICHIMAE"
            RouteLineLabelType.OSAKA_METRO_TANIMACHI -> "OSAKA_METRO_TANIMACHI"
            RouteLineLabelType.OSAKA_METRO_YOTSUBASHI -> "OSAKA_METRO_YOTSUBASHI"
            RouteLineLabelType.OSAKA_METRO_NEW_TRAM -> "OSAKA_METRO_NEW_TRAM"
            // A constant missing from this list falls to the else branch and throws
            // IllegalArgumentException naming the value, so a new enum constant needs a line here
            // and in toRouteLineLabelType.
            RouteLineLabelType.NONE -> "NONE"
            else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: ${entity.lineLabelType}")
          }
          // Bound only after the mapping succeeds, so index 8 never receives a partial value.
          statement.bindString(8, _tmpLineLabelType)
        }
        // This when has no null branch, so index 9 always gets text. Any constant not listed,
        // including one added to MobilityType later, throws IllegalArgumentException instead of
        // writing an unknown value.
        val _tmpMobilityType: String = when (entity.mobilityType) {
          MobilityType.WALK -> "WALK"
          MobilityType.CAR -> "CAR"
          MobilityType.FERRY -> "FERRY"
          MobilityType.BICYCLE -> "BICYCLE"
          MobilityType.BUS -> "BUS"
          MobilityType.TRAIN -> "TRAIN"
          MobilityType.SUPER_EXPRESS_TRAIN -> "SUPER_EXPRESS_TRAIN"
          MobilityType.AIRPLANE -> "AIRPLANE"
          else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: ${entity.mobilityType}")
        }
        // The text written here must match a branch in toMobilityType, or reading the row back
        // throws.
        statement.bindString(9, _tmpMobilityType)
        // The optional URL and direction name follow the same null-to-NULL rule as the earlier
        // text columns.
        if (entity.stationNumberingWebpUrl == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, entity.stationNumberingWebpUrl)
        }
        if (entity.directionName == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, entity.directionName)
        }
        // The direction is stored as whatever toValueString returns. It is bound with no null
        // check, so directionType must always be present on the entity.
        statement.bindString(12, entity.directionType.toValueString())
      }
    }
  }

  /**
   * Created against the same database as the insertion adapter, so its statements run on the
   * connection that the execute calls below open.
   */
  @JvmField val deletionAdapter: NorvoRioDeleteAdapter =
      NorvoRioDeleteAdapter(database)

  /**
   * Built from the same database; only its construction is visible in this class.
   */
  @JvmField val updateAdapter: NorvoRioTrimStatement =
      NorvoRioTrimStatement(database)

  /**
   * Holds the converter object that bind uses for updateTime. It is assigned after the init block,
   * which is harmless because bind never runs during construction.
   */
  private val __timestampConverter: LocalDateTimeConverters = LocalDateTimeConverters

  private val __typeConverter: TransportDirectionTypeConverters =
      TransportDirectionTypeConverters

  /**
   * Runs SingleWidgetCallable with this DAO and the entity inside a transaction, then casts the
   * result to Long. The cast throws ClassCastException if the callable returns anything else.
   */
  public override suspend fun insertSource(entity: NorvoRioSourceEntity): Long {
    return CoroutinesRoom.execute(database, true, SingleWidgetCallable(0, this, entity)) as Long
  }

  /**
   * Runs WidgetListCallable inside a transaction and casts its result to Int. The return value is
   * whatever that callable produces for the given entity.
   */
  public override suspend fun deleteSource(entity: NorvoRioSourceEntity): Int {
    return CoroutinesRoom.execute(database, true, WidgetListCallable(0, this, entity)) as Int
  }

  /**
   * Passes except unchanged to DeleteByKeyCallable and runs it in a transaction. Which rows are
   * removed is decided entirely by that callable and its statement.
   */
  public override suspend fun deleteExceptLatest(except: Int): Int {
    return CoroutinesRoom.execute(database, true, DeleteByKeyCallable(this, except)) as Int
  }

  /**
   * Reads every row with no filter. An empty table gives whatever DiagramHistoryLoader builds from
   * an empty cursor.
   */
  public override suspend fun getAll(): List<NorvoRioSourceEntity> {
    // Sorting is done by SQLite on the stored updateTime text, largest value first.
    val _sql: String = "select * from diagram_countdown_source order by updateTime desc"
    // The query has no placeholders, so it is acquired with an argument count of zero.
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    // inTransaction is false because the query only reads. The cancellation signal lets a
    // cancelled coroutine stop the running query. The unchecked cast trusts DiagramHistoryLoader
    // to return a list of entities.
    return CoroutinesRoom.execute(database, false, createCancellationSignal(), DiagramHistoryLoader(0, this, _statement)
    ) as List<NorvoRioSourceEntity>
  }

  // Column value to enum, used when reading rows back
  internal fun toRouteLineLabelType(value: String): RouteLineLabelType {
    // Matching is exact and case-sensitive, so "jr_yamanote" or text with a trailing space does
    // not match. Stored NULLs are never passed here, because the parameter type is non-null. Any
    // text not listed throws IllegalArgumentException naming the value, instead of returning a
    // default constant.
    return when (value) {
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
      "NAGOYA_MUNICIPAL_SUBWAY_HIGASHIYAMA" ->
          RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_HIGASHIYAMA
      "NAGOYA_MUNICIPAL_SUBWAY_KAMIIIDA" -> RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_KAMIIIDA
      "NAGOYA_MUNICIPAL_SUBWAY_MEIJO" -> RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_MEIJO
      "NAGOYA_MUNICIPAL_SUBWAY_MEIKO" -> RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_MEIKO
      "NAGOYA_MUNICIPAL_SUBWAY_SAKURADORI" ->
          RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_SAKURADORI
      "NAGOYA_MUNICIPAL_SUBWAY_TSURUMAI" -> RouteLineLabelType.NAGOYA_MUNICIPAL_SUBWAY_TSURUMAI
      "OSAKA_METRO_IMAZATOSUJI" -> RouteLineLabelType.OSAKA_METRO_IMAZATOSUJI
      "OSAKA_METRO_CHUO" -> RouteLineLabelType.OSAKA_METRO_CHUO
      "OSAKA_METRO_MIDOSUJI" -> RouteLineLabelType.OSAKA_METRO_MIDOSUJI
      "OSAKA_METRO_NAGAHORI_TSURUMIRYOKUCHI" ->
          RouteLineLabelType.OSAKA_METRO_NAGAHORI_TSURUMIRYOKUCHI
      "OSAKA_METRO_SAKAISUJI" -> RouteLineLabelType.OSAKA_METRO_SAKAISUJI
      "OSAKA_METRO_SENNICHIMAE" -> RouteLineLabelType.OSAKA_METRO_SENNICHIMAE
      "OSAKA_METRO_TANIMACHI" -> RouteLineLabelType.OSAKA_METRO_TANIMACHI
      "OSAKA_METRO_YOTSUBASHI" -> RouteLineLabelType.OSAKA_METRO_YOTSUBASHI
      "OSAKA_METRO_NEW_TRAM" -> RouteLineLabelType.OSAKA_METRO_NEW_TRAM
      "NONE" -> RouteLineLabelType.NONE
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }
  }

  /**
   * Reverse of the mobility mapping in bind. Only the eight names written there are accepted, and
   * anything else throws IllegalArgumentException with the stored text in the message.
   */
  internal fun toMobilityType(value: String): MobilityType {
    return when (value) {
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

  companion object {
    /**
     * For the row readers kept outside this class (DiagramHistoryLoader).
     */
    @JvmStatic
    fun toRouteLineLabelType(dao: NorvoRioSourceDaoImpl, value: String): RouteLineLabelType = dao.toRouteLineLabelType(value)

    /**
     * Delegates to the instance method, so it throws in the same cases as toMobilityType.
     */
    @JvmStatic
    fun toMobilityType(dao: NorvoRioSourceDaoImpl, value: String): MobilityType = dao.toMobilityType(value)
  }
}
