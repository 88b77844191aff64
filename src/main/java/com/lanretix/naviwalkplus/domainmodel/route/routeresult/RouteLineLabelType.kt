/*
 * Enumerates the route line labels a route result can carry, with NONE as the fallback entry. Each
 * entry is written to a Parcel as its name only, and CREATOR turns that name back into the entry
 * with valueOf, so parceling depends on entry names and not on their order. fromTypeString maps an
 * external type string to an entry by comparing it with each entry's toLabelName result. JSON
 * encoding and decoding is handed to RouteLineLabelTypeSerializer.
 */
package com.lanretix.naviwalkplus.domainmodel.route.routeresult

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.serialization.RouteLineLabelTypeSerializer
import kotlinx.serialization.Serializable
import routeline.label.toLabelName

/**
 * Keep tells code shrinkers to retain this enum and its members as declared.
 */
@Keep
@Serializable(with = RouteLineLabelTypeSerializer::class)
enum class RouteLineLabelType : Parcelable {
    // JR
    JR_TOKAIDO_TOKYO,
    JR_YOKOSUKA_SOBU_RAPID,
    JR_KEIHIN_TOHOKU,
    JR_YOKOHAMA,
    JR_NAMBU,
    JR_TSURUMI,
    JR_YAMANOTE,
    JR_CHUO_TOKYO,
    JR_CHUO_KOFU,
    JR_SOBU_LOCAL,
    JR_UTSUNOMIYA,
    JR_SAIKYO,
    JR_JOBAN_RAPID,
    JR_JOBAN_LOCAL,
    JR_KEIYO,
    JR_MUSASHINO,
    JR_SHONAN_SHINJUKU,

    // TOKYO_METRO
    TOKYO_METRO_GINZA,
    TOKYO_METRO_MARUNOUCHI_MAIN,
    TOKYO_METRO_MARUNOUCHI_BRANCH,
    TOKYO_METRO_HIBIYA,
    TOKYO_METRO_TOZAI_LINE,
    TOKYO_METRO_CHIYODA,
    TOKYO_METRO_YURAKUCHO,
    TOKYO_METRO_HANZOMON,
    TOKYO_METRO_NAMBOKU,
    TOKYO_METRO_FUKUTOSHIN,

    // Tokyo Toei
    TOKYO_TOEI_ASAKUSA,
    TOKYO_TOEI_MITA,
    TOKYO_TOEI_SHINJUKU,
    TOKYO_TOEI_OEDO,
    TOKYO_TOEI_SAKURATRAM,
    TOKYO_TOEI_NIPPORI_TONERI_LINER,

    SAITAMA_RAILWAY_HATOGAYA,

    // OTHERS
    TOYO_RAPID_YACHIYO,
    YURIKAMOME_ODAIBA,
    TSUKUBA_EXPRESS,
    RINKAI_TOKYOTELEPORT,

    // JR_CENTRAL
    JR_CHUO_NAGOYA,
    JR_GOTEMBA,
    JR_IIDA,
    JR_KANSAI_NAGOYA,
    JR_MINOBU,
    JR_TAITA,
    JR_TAKAYAMA_GIFU,
    JR_TAKETOYO,
    JR_TOKAIDO_NAGOYA,

    // JR_WEST
    JR_BANTAN_HIMEJI,
    JR_HANWA,
    JR_KAKOGAWA,
    JR_KANSAI_TSUGE,
    JR_KANSAI_AIRPORT,
    JR_KISEI_WAKAYAMA,
    JR_KISHIN_HIMEJI,
    JR_KOSEI,
    JR_MAIZURU,
    JR_SAKURAI,
    JR_NARA,
    JR_OSAKA_HIGASHI,
    JR_OSAKA_LOOP,
    JR_SANIN_KYOTO,
    JR_FUKUCHIYAMA,
    JR_TOKAIDO_SANYO_OSAKA,
    JR_TOZAI,
    JR_WAKAYAMA,
    JR_KANSAI_NAMBA,
    JR_SAKURAJIMA,

    // JR_KYUSHU
    JR_CHIKUHI_KARATSU,
    JR_GOTOJI,
    JR_HARUDA,
    JR_HITAHIKOSAN_KOKURA,
    JR_FUKUHOKU_YUTAKA,
    JR_KAGOSHIMA_KURUME,
    JR_KASHII,
    JR_NAGASAKI_TOSU,
    JR_NIPPO_KOKURA,
    JR_KAGOSHIMA_KOKURA,
    JR_WAKAMATSU,

    CHIBA_URBAN_MONORAIL,
    CHOSHI_ELECTRIC_RAILWAY,
    ECHIGO_TOKIMEKI_RAILWAY,
    ENOSHIMA_ELECTRIC_RAILWAY,
    IWATE_GALAXY_RAILWAY,
    KEIKYU,
    SAITAMA_NEW_URBAN_TRANSIT,
    SOTETSU,
    TAMA_INTERCITY_MONORAIL,

    KEIO_KEIO,
    KEIO_INOKASHIRA,
    HOKUSO_RAILWAY,
    KEISEI_ELECTRIC_RAILWAY,
    SHIBAYAMA_RAILWAY,
    SHIN_KEISEI_ELECTRIC_RAILWAY,

    ODAKYU_ODAWARA,
    HAKONE_TOZAN_RAILRAY,
    ODAKYU_ENOSHIMA,
    ODAKYU_TAMA,

    SEIBU_IKEBUKURO,
    SEIBU_KOKUBUNJI,
    SEIBU_SHINJUKU,
    SEIBU_TAMAGAWA,
    SEIBU_TAMAKO,
    SEIBU_YAMAGUCHI,

    TOBU_ISESAKI,
    TOBU_NIKKO,
    TOBU_URBAN_PARK,
    TOBU_SKY_TREE,
    TOBU_TOJO,

    TOKYU_TOYOKO,
    MINATO_MIRAI,
    TOKYU_MEGURO,
    TOKYU_TAMAGAWA,
    TOKYU_IKEGAMI,
    TOKYU_DENENTOSHI,
    TOKYU_OIMACHI,
    TOKYU_KODOMONOKUNI,
    TOKYU_SETAGAYA,

    // YOKOHAMA METRO
    YOKOHAMA_MUNICIPAL_SUBWAY_BLUE, // Blue
    YOKOHAMA_MUNICIPAL_SUBWAY_GREEN, // Green

    // NAGOYA METRO
    NAGOYA_MUNICIPAL_SUBWAY_HIGASHIYAMA,
    NAGOYA_MUNICIPAL_SUBWAY_KAMIIIDA,
    NAGOYA_MUNICIPAL_SUBWAY_MEIJO,
    NAGOYA_MUNICIPAL_SUBWAY_MEIKO,
    NAGOYA_MUNICIPAL_SUBWAY_SAKURADORI,
    NAGOYA_MUNICIPAL_SUBWAY_TSURUMAI,

    // OSAKA METRO
    OSAKA_METRO_IMAZATOSUJI,
    OSAKA_METRO_CHUO, // Chuo Line
    OSAKA_METRO_MIDOSUJI,
    OSAKA_METRO_NAGAHORI_TSURUMIRYOKUCHI,
    OSAKA_METRO_SAKAISUJI,
    OSAKA_METRO_SENNICHIMAE,
    OSAKA_METRO_TANIMACHI,
    OSAKA_METRO_YOTSUBASHI,
    OSAKA_METRO_NEW_TRAM,

    /**
     * NONE is what fromTypeString returns when no label name matches; being declared last, it is
     * also the last entry that search compares.
     */
    NONE;

    /**
     * Returning 0 states that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Only the name is written and flags are ignored, so KEIKYU goes into the parcel as the string
     * "KEIKYU".
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteLineLabelType> = object :
            Parcelable.Creator<RouteLineLabelType> {
            override fun createFromParcel(parcel: Parcel): RouteLineLabelType {
                // The non-null assertion throws if the parcel slot holds null, and valueOf throws
                // IllegalArgumentException if the string matches no entry name, so both sides of a
                // parcel must use the same set of names.
                return valueOf(parcel.readString()!!)
            }

            // The returned array is filled with nulls and is populated by the Parcel framework.
            override fun newArray(size: Int): Array<RouteLineLabelType?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns the [RouteLineLabelType] whose label name equals the given string.
         *
         * @param typeStr `type string` of your interest
         * @return the matching entry, or [NONE] if no entry matches
         */
        fun fromTypeString(typeStr: String): RouteLineLabelType {
            // A linear scan in declaration order, and values() builds a new array on every call;
            // firstOrNull stops at the first hit, so if two entries share a label name the earlier
            // one always wins.
            val type = values().firstOrNull { it.toLabelName() == typeStr }
            // Any string that matches no label name yields NONE instead of null or an exception.
            return type ?: NONE
        }
    }
}
